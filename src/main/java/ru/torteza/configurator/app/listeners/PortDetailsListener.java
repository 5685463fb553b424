/*
 * Opens the port configurator for the serial port currently assigned to this listener's device
 * class, after loading that port into it with init.
 */
package ru.torteza.configurator.app.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ru.torteza.configurator.app.LazyInitializator;
import ru.torteza.configurator.serial.PortConfigurator;
import ru.torteza.hardware.device.DeviceClass;
import ru.torteza.io.serial.SerialPort;

public class PortDetailsListener implements ActionListener {

    private final DeviceClass deviceClass;
    private final LazyInitializator initializator;

    public PortDetailsListener(DeviceClass deviceClass, LazyInitializator initializator) {
        this.deviceClass = deviceClass;
        this.initializator = initializator;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SerialPort sp = initializator.getSerialPort(deviceClass);
        // When no port is assigned to the class, the click does nothing.
        if (sp != null) {
            PortConfigurator pc = initializator.getPortConfigurator();
            pc.init(sp);
            pc.setVisible(true);
        }
    }
}
