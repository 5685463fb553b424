// Stand-in for the kiosk platform library: the line settings of a serial port.
package ru.torteza.io.serial;

public class SerialParams {

    public static final int PARITY_NONE = 0;
    public static final int PARITY_ODD = 1;
    public static final int PARITY_EVEN = 2;

    private int baudRate = 9600;
    private int dataBits = 8;
    private int stopBits = 1;
    private int parity = PARITY_NONE;

    public SerialParams() {
    }

    public SerialParams(int baudRate, int dataBits, int stopBits, int parity) {
        this.baudRate = baudRate;
        this.dataBits = dataBits;
        this.stopBits = stopBits;
        this.parity = parity;
    }

    public int getBaudRate() {
        return baudRate;
    }

    public int getDataBits() {
        return dataBits;
    }

    public int getStopBits() {
        return stopBits;
    }

    public int getParity() {
        return parity;
    }

    @Override
    public String toString() {
        return baudRate + " " + dataBits + "NOE".charAt(parity) + stopBits;
    }
}
