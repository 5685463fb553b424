// Stand-in for the kiosk platform library: the settings of a fiscal printer.
package ru.torteza.hardware.device.print.kkm;

public class KkmOptions {

    private int scroll;

    public int getScroll() {
        return scroll;
    }

    public void setScroll(int scroll) {
        this.scroll = scroll;
    }
}
