package ru.torteza.configurator.panels.print;

import javax.swing.JButton;
import javax.swing.JTextField;

import ru.torteza.configurator.panels.DevicePanel;

/**
 * The receipt (POS) printer part of the printer tab; its port may be serial, LPT or USB.
 */
public class PosPrinterPanel extends DevicePanel {

    private final JTextField scrollTextField = new JTextField(3);
    private final JButton scrollEditButton = button("PosPrinterPanel.scrollEditButton.text");

    public PosPrinterPanel() {
        scrollTextField.setEditable(false);
        addRow("PosPrinterPanel.scrollLabel.text", scrollTextField, scrollEditButton);
        addGlue();
    }

    public JTextField getScrollTextField() {
        return scrollTextField;
    }

    public JButton getScrollEditButton() {
        return scrollEditButton;
    }
}
