/*
 * Opens the serial-port settings dialog for the printer class picked in a type combo box. On each
 * action it reads the selected item and asks the shared initializator for that class's serial
 * port. If a port comes back, it loads that port into the initializator's port configurator and
 * shows it.
 */
package ru.torteza.configurator.app.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

import ru.torteza.configurator.app.LazyInitializator;
import ru.torteza.configurator.elements.ComboBoxItem;
import ru.torteza.configurator.serial.PortConfigurator;
import ru.torteza.hardware.device.DeviceClass;
import ru.torteza.io.serial.SerialPort;

public class PrinterPortDetailsListener implements ActionListener {
    private final LazyInitializator initializator;
    private final JComboBox typeComboBox;

    public PrinterPortDetailsListener(JComboBox typeComboBox,
                                      final LazyInitializator initializator) {
        this.typeComboBox = typeComboBox;
        this.initializator = initializator;
    }

    public void actionPerformed(ActionEvent e) {
        ComboBoxItem cbi = (ComboBoxItem) typeComboBox.getSelectedItem();
        // The action does nothing when no item is selected or the item carries no device class.
        if (cbi != null && cbi.getObject() != null) {
            SerialPort sp = initializator.getSerialPort((DeviceClass) cbi.getObject());
            // No port known for the class also means no dialog.
            if (sp != null) {
                PortConfigurator pc = initializator.getPortConfigurator();
                pc.init(sp);
                pc.setVisible(true);
            }
        }
    }
}
