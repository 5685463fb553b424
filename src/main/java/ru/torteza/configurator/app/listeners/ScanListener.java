/*
 * Starts a hardware scan limited to one fixed device class by configuring the shared scan listener
 * and then triggering it with the same event. A null class makes the scan cover everything.
 */
package ru.torteza.configurator.app.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ru.torteza.hardware.device.DeviceClass;

public class ScanListener implements ActionListener {

    private final DeviceClass deviceClass;
    private final ScanAllHardwareListener listener;

    public ScanListener(DeviceClass deviceClass, ScanAllHardwareListener listener) {

        this.deviceClass = deviceClass;
        this.listener = listener;
    }

    public void actionPerformed(ActionEvent e) {
        listener.init(deviceClass);
        listener.actionPerformed(e);
    }
}
