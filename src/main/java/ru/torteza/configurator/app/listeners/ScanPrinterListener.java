/*
 * Starts a printer scan whose targets follow the type chosen on the printer panel's combo box,
 * then triggers the shared scan listener with the same event.
 */
package ru.torteza.configurator.app.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ru.torteza.configurator.elements.ComboBoxItem;
import ru.torteza.configurator.panels.print.PrinterPanel;
import ru.torteza.hardware.device.DeviceClass;

public class ScanPrinterListener implements ActionListener {
    private final PrinterPanel printerPanel;
    private final ScanAllHardwareListener listener;

    public ScanPrinterListener(PrinterPanel printerPanel,
                                      ScanAllHardwareListener listener) {
        this.printerPanel = printerPanel;
        this.listener = listener;
    }

    public void actionPerformed(ActionEvent e) {
        ComboBoxItem cbi = (ComboBoxItem) printerPanel.getTypeComboBox().getSelectedItem();
        // With nothing selected, no scan starts.
        if (cbi != null) {
            DeviceClass deviceClass = (DeviceClass) cbi.getObject();
            // Fiscal or POS selections scan that class alone. Any other object, including null,
            // scans both printer classes; for example, an item with no object leads to
            // init(FiscalPrinter, PosPrinter).
            if (deviceClass == DeviceClass.FiscalPrinter)
                listener.init(DeviceClass.FiscalPrinter);
            else if (deviceClass == DeviceClass.PosPrinter)
                listener.init(DeviceClass.PosPrinter);
            else
                listener.init(DeviceClass.FiscalPrinter, DeviceClass.PosPrinter);
            listener.actionPerformed(e);
        }
    }
}
