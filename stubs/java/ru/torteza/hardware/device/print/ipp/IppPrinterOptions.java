// Stand-in for the kiosk platform library: font and paper feed of a system (IPP) printer.
package ru.torteza.hardware.device.print.ipp;

public class IppPrinterOptions {

    private String fontFamily = "Monospaced";
    private int fontSize = 10;
    private int scroll;

    public String getFontFamily() {
        return fontFamily;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public int getScroll() {
        return scroll;
    }

    public void setScroll(int scroll) {
        this.scroll = scroll;
    }
}
