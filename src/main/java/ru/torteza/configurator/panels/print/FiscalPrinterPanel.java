/*
 * Lays out the fiscal printer part: a printer-mode check box, a read-only scroll field with its
 * edit button, and an init button. Each control is reached through a getter so that outside code
 * can read and wire it. The scan and test buttons for the printer tab belong to the enclosing
 * printer panel.
 */
package ru.torteza.configurator.panels.print;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;

import ru.torteza.configurator.panels.DevicePanel;

/**
 * The fiscal printer part of the printer tab.
 */
public class FiscalPrinterPanel extends DevicePanel {

    private final JCheckBox printerModeCheckBox = checkBox("FiscalPrinterPanel.printerModeCheckBox.text");
    private final JTextField scrollTextField = new JTextField(3);
    private final JButton scrollEditButton = button("FiscalPrinterPanel.scrollEditButton.text");
    private final JButton initButton = button("FiscalPrinterPanel.initButton.text");

    public FiscalPrinterPanel() {
        // Not typable; its value is set only by code.
        scrollTextField.setEditable(false);
        addRow(null, printerModeCheckBox);
        addRow("FiscalPrinterPanel.scrollLabel.text", scrollTextField, scrollEditButton);
        addRow(null, initButton);
        addGlue();
    }

    public JCheckBox getPrinterModeCheckBox() {
        return printerModeCheckBox;
    }

    public JTextField getScrollTextField() {
        return scrollTextField;
    }

    public JButton getScrollEditButton() {
        return scrollEditButton;
    }

    public JButton getInitButton() {
        return initButton;
    }
}
