/*
 * Extends the device form with rows that follow the four rows added by DevicePanel's constructor,
 * which runs first. The new rows are balance and USSD check boxes, a read-only USSD field with an
 * edit button, the inherited scan and test buttons, and fiscal share enable and disable buttons.
 * Glue is added last.
 */
package ru.torteza.configurator.panels;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;

/**
 * The GSM modem tab, with the balance request and the fiscal share buttons.
 */
public class ModemPanel extends DevicePanel {

    private final JCheckBox checkBalanceCheckBox = checkBox("ModemPanel.checkBalanceCheckBox.text");
    private final JCheckBox configureUssdCheckBox = checkBox("ModemPanel.configureUssdCheckBox.text");
    private final JTextField ussdTextField = new JTextField(15);
    private final JButton ussdEditButton = button("ModemPanel.ussdEditButton.text");
    private final JButton fiscalShareEnableButton = button("ModemPanel.fiscalShareEnableButton.text");
    private final JButton fiscalShareDisableButton = button("ModemPanel.fiscalShareDisableButton.text");

    public ModemPanel() {
        // The field is not editable by typing.
        ussdTextField.setEditable(false);
        // Distinct action commands let a single listener tell the two fiscal share buttons apart
        // through ActionEvent.getActionCommand().
        fiscalShareEnableButton.setActionCommand("enable");
        fiscalShareDisableButton.setActionCommand("disable");
        addRow(null, checkBalanceCheckBox);
        addRow(null, configureUssdCheckBox);
        addRow("ModemPanel.ussdLabel.text", ussdTextField, ussdEditButton);
        // This places the scan and test buttons created in DevicePanel. Because the row has two
        // components, neither stretches.
        addRow(null, scanButton, testButton);
        addRow("ModemPanel.fiscalShareLabel.text", fiscalShareEnableButton, fiscalShareDisableButton);
        // Glue goes last; a row added after it would sit below the empty space.
        addGlue();
    }

    public JCheckBox getCheckBalanceCheckBox() {
        return checkBalanceCheckBox;
    }

    public JCheckBox getConfigureUssdCheckBox() {
        return configureUssdCheckBox;
    }

    public JTextField getUssdTextField() {
        return ussdTextField;
    }

    public JButton getUssdEditButton() {
        return ussdEditButton;
    }

    public JButton getFiscalShareEnableButton() {
        return fiscalShareEnableButton;
    }

    public JButton getFiscalShareDisableButton() {
        return fiscalShareDisableButton;
    }
}
