// Stand-in for the kiosk platform library: the settings of a POS printer; dispense stays unset.
package ru.torteza.hardware.device.print.posprinter;

public class PosPrinterOptions {

    private int scroll;
    private Integer dispense;

    public int getScroll() {
        return scroll;
    }

    public void setScroll(int scroll) {
        this.scroll = scroll;
    }

    public Integer getDispense() {
        return dispense;
    }
}
