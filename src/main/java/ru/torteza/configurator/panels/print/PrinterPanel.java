/*
 * Lays out the printer tab: a class combo box above a card panel that holds one card per printer
 * class plus an empty card, with shared scan and test buttons below. Nothing in this class listens
 * to the combo box, so the visible card changes only when a caller invokes showSelectedClass. The
 * constructor also widens the description label in the two DevicePanel parts after they are laid
 * out.
 */
package ru.torteza.configurator.panels.print;

import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import ru.torteza.configurator.app.NameExtractor;
import ru.torteza.configurator.elements.ComboBoxItem;
import ru.torteza.configurator.panels.DevicePanel;
import ru.torteza.configurator.panels.FormPanel;
import ru.torteza.hardware.device.DeviceClass;

/**
 * The printer tab: the printer class and the part of the chosen class.
 */
public class PrinterPanel extends FormPanel {

    /**
     * The first entry has a null object and stands for no class; it maps to the empty card keyed
     * "null".
     */
    private final JComboBox typeComboBox = new JComboBox(new Object[]{
            new ComboBoxItem(null, NameExtractor.getComboBoxTitle(NameExtractor.getUndefinedName())),
            new ComboBoxItem(DeviceClass.FiscalPrinter, NameExtractor.getComboBoxTitle(NameExtractor.getDeviceClassName(DeviceClass.FiscalPrinter))),
            new ComboBoxItem(DeviceClass.PosPrinter, NameExtractor.getComboBoxTitle(NameExtractor.getDeviceClassName(DeviceClass.PosPrinter))),
            new ComboBoxItem(DeviceClass.IppPrinter, NameExtractor.getComboBoxTitle(NameExtractor.getDeviceClassName(DeviceClass.IppPrinter)))});
    private final CardLayout cards = new CardLayout();
    private final JPanel cardPanel = new JPanel(cards);
    private final FiscalPrinterPanel fiscalPrinterPanel = new FiscalPrinterPanel();
    private final PosPrinterPanel posPrinterPanel = new PosPrinterPanel();
    private final IppPrinterPanel ippPrinterPanel = new IppPrinterPanel();
    private final JButton scanButton = button("PrinterPanel.scanButton.text");
    private final JButton testButton = button("PrinterPanel.testButton.text");

    public PrinterPanel() {
        // Card names must be what showSelectedClass produces: String.valueOf of the null object
        // gives "null", and each class's card is keyed by its name().
        cardPanel.add(new JPanel(), "null");
        cardPanel.add(fiscalPrinterPanel, DeviceClass.FiscalPrinter.name());
        cardPanel.add(posPrinterPanel, DeviceClass.PosPrinter.name());
        cardPanel.add(ippPrinterPanel, DeviceClass.IppPrinter.name());
        addRow("PrinterPanel.typeLabel.text", typeComboBox);
        addRow(null, cardPanel);
        // the model's description spans the port button column too, so it shows whole in the narrower part
        for (DevicePanel p : new DevicePanel[]{fiscalPrinterPanel, posPrinterPanel}) {
            // The cast assumes DevicePanel uses GridBagLayout; getConstraints returns a copy, so
            // the change takes effect only through setConstraints.
            GridBagLayout layout = (GridBagLayout) p.getLayout();
            GridBagConstraints c = layout.getConstraints(p.getDescriptionLabel());
            c.gridwidth = GridBagConstraints.REMAINDER;
            layout.setConstraints(p.getDescriptionLabel(), c);
        }
        addRow(null, scanButton, testButton);
        addGlue();
    }

    /**
     * Shows the part of the class chosen in the type combo box.
     */
    public void showSelectedClass() {
        // Example: with the FiscalPrinter entry selected, String.valueOf gives the constant's
        // string, which matches the card key from name() as long as DeviceClass keeps the default
        // toString; the first entry gives "null" and shows the empty card.
        cards.show(cardPanel, String.valueOf(((ComboBoxItem) typeComboBox.getSelectedItem()).getObject()));
    }

    public JComboBox getTypeComboBox() {
        return typeComboBox;
    }

    public FiscalPrinterPanel getFiscalPrinterPanel() {
        return fiscalPrinterPanel;
    }

    public PosPrinterPanel getPosPrinterPanel() {
        return posPrinterPanel;
    }

    public IppPrinterPanel getIppPrinterPanel() {
        return ippPrinterPanel;
    }

    public JButton getScanButton() {
        return scanButton;
    }

    public JButton getTestButton() {
        return testButton;
    }
}
