// Stand-in for the kiosk platform library: a USB printer port.
package ru.torteza.io.usb;

import ru.torteza.io.BasePort;

public class UsbPort extends BasePort {

    public UsbPort(String name) {
        super(name);
    }
}
