package ru.torteza.configurator.serial;

import ru.torteza.io.serial.SerialPort;

/**
 * Gets the port with the settings chosen in the port configurator.
 */
public interface PortConfiguratorListener {

    void onResult(SerialPort port);
}
