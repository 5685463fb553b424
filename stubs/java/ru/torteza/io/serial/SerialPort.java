// Stand-in for the kiosk platform library: a serial port with its line settings.
package ru.torteza.io.serial;

import ru.torteza.io.BasePort;

public class SerialPort extends BasePort {

    private final SerialParams params;

    public SerialPort(String name) {
        this(name, new SerialParams());
    }

    public SerialPort(String name, SerialParams params) {
        super(name);
        this.params = params;
    }

    public SerialParams getParams() {
        return params;
    }
}
