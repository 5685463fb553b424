/*
 * Runs a default-values initialization on the configured fiscal printer when the action fires. The
 * panel's type combo box decides whether anything happens. The device type and serial port come
 * from the initializator. PrinterFactory builds the printer, and only a Kkm instance is passed to
 * a background task. The task opens the device, applies defaults and closes it, then returns null
 * or the exception for onResult to report in a dialog.
 */
package ru.torteza.configurator.app.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ru.torteza.application.kkm.SimpleKkmControl;
import ru.torteza.configurator.app.LazyInitializator;
import ru.torteza.configurator.elements.ComboBoxItem;
import ru.torteza.configurator.panels.print.PrinterPanel;
import ru.torteza.configurator.resources.B;
import ru.torteza.configurator.task.Task;
import ru.torteza.configurator.task.TaskExecutor;
import ru.torteza.hardware.device.DeviceClass;
import ru.torteza.hardware.device.DeviceType;
import ru.torteza.hardware.device.print.Printer;
import ru.torteza.hardware.device.print.PrinterFactory;
import ru.torteza.hardware.device.print.kkm.Kkm;
import ru.torteza.io.serial.SerialPort;

public class InitKkmListener implements ActionListener {

    private final LazyInitializator initializator;
    private final TaskExecutor executor;
    private final PrinterPanel panel;

    public InitKkmListener(LazyInitializator initializator, TaskExecutor executor, PrinterPanel panel) {
        this.initializator = initializator;
        this.executor = executor;
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ComboBoxItem cbi = (ComboBoxItem) panel.getTypeComboBox().getSelectedItem();
        // The undefined row holds a null class, so selecting it makes the button do nothing.
        DeviceClass cl = (DeviceClass) cbi.getObject();
        if (cl == null) {
            return;
        }
        // Any other selected class is ignored silently.
        if (cl == DeviceClass.FiscalPrinter) {
            DeviceType dt = initializator.getDeviceTypes().get(DeviceClass.FiscalPrinter);
            SerialPort sp = initializator.getSerialPort(DeviceClass.FiscalPrinter);

            // The printer-mode checkbox on the fiscal printer sub-panel is passed to the factory
            // along with the stored type and port.
            Printer prn = PrinterFactory.createFiscalPrinterInstance(dt, sp, panel.getFiscalPrinterPanel().getPrinterModeCheckBox().isSelected(), null, new SimpleKkmControl());
            // A null or non-Kkm printer leads to an error dialog instead of a task.
            if (prn != null && prn instanceof Kkm) {
                executor.execute(new KkmInitTask((Kkm) prn));
            } else {
                initializator.getDialog(B.get("listener.printer.kkm.error"), true);
            }
        }
    }

    private class KkmInitTask extends Task {

        private final Kkm kkm;

        public KkmInitTask(Kkm kkm) {
            this.kkm = kkm;
        }

        @Override
        public Object execute() {
            try {
                // open must come before setDefaultValues; if either throws, the exception becomes
                // the task's result.
                kkm.open();
                kkm.setDefaultValues();
                return null;
            } catch (Exception e) {
                return e;
            } finally {
                // close runs whether open, setDefaultValues or neither succeeded.
                kkm.close();
            }
        }

        @Override
        public void onResult(Object o) {
            // A null result means both steps completed.
            if (o == null) {
                initializator.getDialog(B.get("listener.kkm.exec-init.succsess"), true);
            } else {
                initializator.getDialog(B.get("listener.kkm.exec-init.fail") + o, true);
            }
        }
    }
}
