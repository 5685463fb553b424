// Stand-in for the kiosk platform library: a device driven over a port.
package ru.torteza.hardware.api;

import java.io.IOException;

public interface SerialDeviceApi {

    void open() throws IOException;

    void close();
}
