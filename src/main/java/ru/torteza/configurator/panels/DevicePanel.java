/*
 * Builds a form with device type and port rows, each followed by an unlabelled description row.
 * Its components are exposed through getters for other code to fill and wire. The scan and test
 * buttons are created but not placed here, and a subclass puts them in a row, as ModemPanel does.
 */
package ru.torteza.configurator.panels;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * A device tab: type and port of the device, their descriptions, and the scan and test buttons.
 */
public class DevicePanel extends FormPanel {

    protected final JComboBox typeComboBox = new JComboBox();
    protected final JLabel descriptionLabel = new JLabel();
    protected final JComboBox portsComboBox = new JComboBox();
    protected final JButton portConfButton = button("DevicePanel.portConfButton.text");
    protected final JLabel portDescriptionLabel = new JLabel();
    protected final JButton scanButton = button("DevicePanel.scanButton.text");
    protected final JButton testButton = button("DevicePanel.testButton.text");

    public DevicePanel() {
        addRow("DevicePanel.typeLabel.text", typeComboBox);
        // A null key gives an empty label cell, so the description sits under the combo box
        // column.
        addRow(null, descriptionLabel);
        // With two components in the row, FormPanel.addRow gives neither any horizontal weight.
        addRow("DevicePanel.portLabel.text", portsComboBox, portConfButton);
        addRow(null, portDescriptionLabel);
    }

    public JComboBox getTypeComboBox() {
        return typeComboBox;
    }

    public JLabel getDescriptionLabel() {
        return descriptionLabel;
    }

    public JComboBox getPortsComboBox() {
        return portsComboBox;
    }

    public JButton getPortConfButton() {
        return portConfButton;
    }

    public JLabel getPortDescriptionLabel() {
        return portDescriptionLabel;
    }

    public JButton getScanButton() {
        return scanButton;
    }

    public JButton getTestButton() {
        return testButton;
    }
}
