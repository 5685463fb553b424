/*
 * Lays out the proximity reader tab: a device choice, a row with a path field and its button, and
 * a row that puts a port-scan button between the inherited scan and test buttons. The path row
 * starts hidden and is shown or hidden as one unit through setMppkPathElementsVisible. The getters
 * hand each control to outside code, which fills and wires it.
 */
package ru.torteza.configurator.panels;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * The proximity card reader tab; the Rosan reader works through the MPPK folder instead of a port.
 */
public class ProximityPanel extends DevicePanel {

    private final JComboBox deviceComboBox = new JComboBox();
    private final JTextField mppkPathTextField = new JTextField(25);
    private final JButton mppkPathButton = button("ProximityPanel.mppkPathButton.text");
    /**
     * Taken from addRow's return value, so the row's label can be hidden together with its field
     * and button.
     */
    private final JLabel mppkPathLabel;
    private final JButton scanPortsButton = button("ProximityPanel.scanPortsButton.text");

    public ProximityPanel() {
        addRow("ProximityPanel.deviceLabel.text", deviceComboBox);
        mppkPathLabel = addRow("ProximityPanel.mppkPathLabel.text", mppkPathTextField, mppkPathButton);
        addRow(null, scanButton, scanPortsButton, testButton);
        addGlue();
        // Must come after the addRow that assigns mppkPathLabel, which is null until then.
        setMppkPathElementsVisible(false);
    }

    public void setMppkPathElementsVisible(boolean visible) {
        mppkPathLabel.setVisible(visible);
        mppkPathTextField.setVisible(visible);
        mppkPathButton.setVisible(visible);
    }

    public JComboBox getDeviceComboBox() {
        return deviceComboBox;
    }

    public JTextField getMppkPathTextField() {
        return mppkPathTextField;
    }

    public JButton getMppkPathButton() {
        return mppkPathButton;
    }

    public JButton getScanReaderButton() {
        return scanButton;
    }

    public JButton getScanPortsButton() {
        return scanPortsButton;
    }
}
