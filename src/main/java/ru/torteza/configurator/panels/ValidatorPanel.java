/*
 * Lays out the cash acceptor tab: a firmware row, then a row of scan, test and work-test buttons.
 * The protected constructor takes the firmware label's text key, so a subclass can start its label
 * from its own bundle text.
 */
package ru.torteza.configurator.panels;

import javax.swing.JButton;
import javax.swing.JLabel;

import ru.torteza.configurator.resources.B;

/**
 * The cash acceptor tab.
 */
public class ValidatorPanel extends DevicePanel {

    private final JLabel firmwareLabel;
    private final JButton workTestButton = button("ValidatorPanel.workTestButton.text");

    public ValidatorPanel() {
        this("ValidatorPanel.firmwareLabel.text");
    }

    protected ValidatorPanel(String firmwareKey) {
        firmwareLabel = new JLabel(B.get(firmwareKey));
        addRow("ValidatorPanel.firmware.text", firmwareLabel);
        addRow(null, scanButton, testButton, workTestButton);
        addGlue();
    }

    public JLabel getFirmwareLabel() {
        return firmwareLabel;
    }

    public JButton getWorkTestButton() {
        return workTestButton;
    }
}
