// Stand-in for the kiosk platform library: the settings of a POS (receipt) printer.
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

    public void setDispense(Integer dispense) {
        this.dispense = dispense;
    }
}
