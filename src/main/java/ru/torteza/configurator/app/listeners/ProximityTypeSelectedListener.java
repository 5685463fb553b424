/*
 * Reacts to a new selection in a proximity-reader type combo box. It records the chosen device
 * type against this panel's device class in the initializator's shared type map. It then switches
 * the panel's controls between layouts for no type, the Rosan reader and any other type, and
 * finally asks the initializator to refresh the GUI.
 */
package ru.torteza.configurator.app.listeners;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import ru.torteza.configurator.app.LazyInitializator;
import ru.torteza.configurator.elements.ComboBoxItem;
import ru.torteza.configurator.panels.ProximityPanel;
import ru.torteza.hardware.device.DeviceClass;
import ru.torteza.hardware.device.DeviceType;

public class ProximityTypeSelectedListener implements ItemListener {

    private final LazyInitializator initializator;
    private final DeviceClass deviceClass;
    private final ProximityPanel proximityPanel;

    public ProximityTypeSelectedListener(LazyInitializator initializator, DeviceClass deviceClass, ProximityPanel proximityPanel) {

        this.deviceClass = deviceClass;
        this.initializator = initializator;
        this.proximityPanel = proximityPanel;
    }

    public void itemStateChanged(ItemEvent evt) {
        // Item listeners also fire for the entry being deselected; only the SELECTED event is
        // handled, so the map is written once per change.
        if (evt.getStateChange() == ItemEvent.SELECTED) {
            DeviceType dt = (DeviceType) ((ComboBoxItem) evt.getItem()).getObject();

            // A null type is put into the map as well, replacing whatever was stored for this
            // class before.
            initializator.getDeviceTypes().put(deviceClass, dt);
            // No type selected: the Mppk path elements are hidden and scanning and port selection
            // are turned back on.
            if (dt == null) {
                proximityPanel.setMppkPathElementsVisible(false);
                proximityPanel.getScanReaderButton().setEnabled(true);
                proximityPanel.getScanPortsButton().setEnabled(true);
                proximityPanel.getPortsComboBox().setEnabled(true);
            } else if (dt == DeviceType.RosanProximityReader) {
                proximityPanel.setMppkPathElementsVisible(true);
                proximityPanel.getScanReaderButton().setEnabled(false);
                proximityPanel.getTestButton().setEnabled(false);
                proximityPanel.getPortConfButton().setEnabled(false);
                proximityPanel.getScanPortsButton().setEnabled(false);
                proximityPanel.getPortsComboBox().setEnabled(false);
            } else {
                proximityPanel.setMppkPathElementsVisible(false);
                proximityPanel.getScanReaderButton().setEnabled(true);
                proximityPanel.getTestButton().setEnabled(true);
                proximityPanel.getPortConfButton().setEnabled(true);
                proximityPanel.getScanPortsButton().setEnabled(true);
                proximityPanel.getPortsComboBox().setEnabled(true);
            }
            initializator.updateGui();
        }
    }
}
