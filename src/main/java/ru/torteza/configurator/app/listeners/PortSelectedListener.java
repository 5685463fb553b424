/*
 * Records the port chosen for a device class in the initializator's device-port map and refreshes
 * the GUI.
 */
package ru.torteza.configurator.app.listeners;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import ru.torteza.configurator.app.LazyInitializator;
import ru.torteza.configurator.elements.ComboBoxItem;
import ru.torteza.hardware.device.DeviceClass;

public class PortSelectedListener implements ItemListener {

    private final DeviceClass deviceClass;
    private final LazyInitializator initializator;

    public PortSelectedListener(DeviceClass deviceClass, LazyInitializator initializator) {
        this.deviceClass = deviceClass;
        this.initializator = initializator;
    }

    @Override
    public void itemStateChanged(ItemEvent event) {
        // Each selection change also fires DESELECTED for the previous item; only SELECTED events
        // are acted on.
        if (event != null && event.getStateChange() == ItemEvent.SELECTED) {
            ComboBoxItem cbi = (ComboBoxItem) event.getItem();
            // The undefined row carries a null object, so choosing it stores a null port name for
            // the class.
            String portName = (String) cbi.getObject();
            initializator.getDevicePorts().put(deviceClass, portName);
            initializator.updateGui();
        }
    }

}
