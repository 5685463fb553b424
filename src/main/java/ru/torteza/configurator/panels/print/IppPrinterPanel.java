/*
 * Lays out the IPP printer part: a print service list, a font list, and read-only font size and
 * scroll fields, each with an edit button. It extends FormPanel rather than DevicePanel and adds
 * no type or port choice of its own, and the scan and test buttons come from the enclosing printer
 * tab. Both lists start empty and are filled from outside through the getters.
 */
package ru.torteza.configurator.panels.print;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import ru.torteza.configurator.elements.ComboBoxItem;
import ru.torteza.configurator.panels.FormPanel;

/**
 * The IPP printer part of the printer tab: a print service of this machine and the receipt font.
 */
public class IppPrinterPanel extends FormPanel {

    private final JComboBox<ComboBoxItem> printersComboBox = new JComboBox<ComboBoxItem>();
    private final JComboBox<ComboBoxItem> fontsComboBox = new JComboBox<ComboBoxItem>();
    private final JTextField fontSizeTextField = new JTextField(3);
    private final JButton fontSizeEditButton = button("IppPrinterPanel.fontSizeEditButton.text");
    private final JTextField scrollTextField = new JTextField(3);
    private final JButton scrollEditButton = button("IppPrinterPanel.scrollEditButton.text");

    public IppPrinterPanel() {
        fontSizeTextField.setEditable(false);
        scrollTextField.setEditable(false);
        addRow("IppPrinterPanel.printerLabel.text", printersComboBox);
        addRow("IppPrinterPanel.fontLabel.text", fontsComboBox);
        addRow("IppPrinterPanel.fontSizeLabel.text", fontSizeTextField, fontSizeEditButton);
        addRow("IppPrinterPanel.scrollLabel.text", scrollTextField, scrollEditButton);
        addGlue();
    }

    /**
     * Selects the print service of that name, when the list has it.
     */
    public void setDefaultPrinter(String name) {
        // The probe item carries the name as both object and title. A non-editable JComboBox
        // selects the list entry that is equal to the probe under ComboBoxItem's equality, and
        // keeps its current selection when no entry is equal.
        printersComboBox.setSelectedItem(new ComboBoxItem(name, name));
    }

    public JComboBox<ComboBoxItem> getPrintersComboBox() {
        return printersComboBox;
    }

    public JComboBox<ComboBoxItem> getFontsComboBox() {
        return fontsComboBox;
    }

    public JTextField getFontSizeTextField() {
        return fontSizeTextField;
    }

    public JButton getFontSizeEditButton() {
        return fontSizeEditButton;
    }

    public JTextField getScrollTextField() {
        return scrollTextField;
    }

    public JButton getScrollEditButton() {
        return scrollEditButton;
    }
}
