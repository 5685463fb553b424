/*
 * Stores a port returned by the port configurator in the initializator's port map under the port's
 * name, replacing any entry with that name, then refreshes the GUI.
 */
package ru.torteza.configurator.app.listeners;

import ru.torteza.configurator.app.LazyInitializator;
import ru.torteza.configurator.serial.PortConfiguratorListener;
import ru.torteza.io.serial.SerialPort;

public class PortConfListener implements PortConfiguratorListener {

    private final LazyInitializator initializator;

    public PortConfListener(LazyInitializator initializator) {
        this.initializator = initializator;
    }

    @Override
    public void onResult(SerialPort port) {
        initializator.getPorts().put(port.getName(), port);
        initializator.updateGui();
    }
}
