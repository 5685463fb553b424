/*
 * Runs a test print on the printer kind selected in the panel's type combo box: IPP, POS or
 * fiscal. A click reads the DeviceClass, gathers that printer's settings from the panel and from
 * the LazyInitializator's device types and ports, and builds the printer or device API on the
 * click thread. It then hands one of three inner Task objects to the TaskExecutor. Each task
 * prints a fixed sample receipt or template in execute and returns null on success or the caught
 * exception, which onResult turns into a success or failure text for initializator.getDialog. If
 * the printer or API cannot be built, an error text goes to getDialog and no task runs.
 */
package ru.torteza.configurator.app.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Locale;

import ru.torteza.app.configuration.AppDefaults;
import ru.torteza.application.kkm.SimpleKkmControl;
import ru.torteza.cash.Keeper;
import ru.torteza.cash.Sum;
import ru.torteza.cash.unit.CashUnit;
import ru.torteza.configurator.app.Helper;
import ru.torteza.configurator.app.LazyInitializator;
import ru.torteza.configurator.elements.ComboBoxItem;
import ru.torteza.configurator.panels.print.IppPrinterPanel;
import ru.torteza.configurator.panels.print.PrinterPanel;
import ru.torteza.configurator.resources.B;
import ru.torteza.configurator.task.Task;
import ru.torteza.configurator.task.TaskExecutor;
import ru.torteza.hardware.api.ApiFactory;
import ru.torteza.hardware.device.DeviceClass;
import ru.torteza.hardware.device.DeviceType;
import ru.torteza.hardware.device.print.Printer;
import ru.torteza.hardware.device.print.PrinterFactory;
import ru.torteza.hardware.device.print.ipp.IppPrinterOptions;
import ru.torteza.hardware.device.print.kkm.KkmOptions;
import ru.torteza.hardware.device.print.posprinter.PosPrinterOptions;
import ru.torteza.hardware.device.print.posprinter.api.PrinterDeviceApi;
import ru.torteza.hardware.device.print.render2.RenderData;
import ru.torteza.hardware.device.print.render2.RenderHelper;
import ru.torteza.input.model.InputElement;
import ru.torteza.io.PortScanner;
import ru.torteza.io.PortType;
import ru.torteza.io.parallel.ParallelPort;
import ru.torteza.io.serial.SerialPort;
import ru.torteza.io.usb.UsbPort;
import ru.torteza.operation.Operation;
import ru.torteza.reference.point.Dealer;
import ru.torteza.reference.point.Point;
import ru.torteza.reference.service.Service;
import ru.torteza.service.comission.Commission;
import ru.torteza.service.comission.CommissionType;
import ru.torteza.service.comission.SumResult;
import ru.torteza.system.util.ThreadUtil;

/**
 * Действие тестовой печати.
 */
public class TestPrinterListener implements ActionListener {

    /**
     * Supplies the configured device types, port names, serial ports and the dialog used for every
     * message; the listener and all three tasks share it.
     */
    private final LazyInitializator initializator;
    /**
     * Runs the task built for each click.
     */
    private final TaskExecutor executor;
    /**
     * Holds the type combo box and the IPP, POS and fiscal sub-panels, all read again on each
     * click.
     */
    private final PrinterPanel panel;

    public TestPrinterListener(LazyInitializator initializator, TaskExecutor executor, PrinterPanel panel) {
        this.initializator = initializator;
        this.executor = executor;
        this.panel = panel;
    }

    /**
     * Picks the branch by the selected DeviceClass; a class other than the three printer classes
     * does nothing.
     */
    public void actionPerformed(ActionEvent e) {
        // Узнаем выбранную модель.
        ComboBoxItem cbi = (ComboBoxItem) panel.getTypeComboBox().getSelectedItem();

        // The selected item's object is cast to DeviceClass; an item that carries no object leaves
        // cl null and the click ends here.
        DeviceClass cl = (DeviceClass) cbi.getObject();

        if(cl == null) {
            return;
        }

        // В зависимости от класса устройства запускаем задачу.
        if (cl == DeviceClass.IppPrinter) {
            // Собираем настройки IPP принтера.
            IppPrinterPanel ipp = panel.getIppPrinterPanel();

            // The name stays null when no printer item is selected or the item has no object, and
            // is passed to the task as is.
            cbi = (ComboBoxItem) ipp.getPrintersComboBox().getSelectedItem();
            String name = null;
            if(cbi != null && cbi.getObject() != null) {
                name = (String) cbi.getObject();
            }

            // Options start at their defaults, and only settings that pass the checks below
            // overwrite them.
            IppPrinterOptions opt = new IppPrinterOptions();

            cbi = (ComboBoxItem) ipp.getFontsComboBox().getSelectedItem();
            if(cbi != null && cbi.getObject() != null) {
                opt.setFontFamily((String) cbi.getObject());
            }

            // Only text made solely of digits is parsed: "12" sets size 12, while "", "12pt" or
            // "-1" keep the default.
            if(ipp.getFontSizeTextField().getText().matches("^\\d+$")) {
                opt.setFontSize(Integer.parseInt(ipp.getFontSizeTextField().getText()));
            }

            // Same digits-only rule for the scroll amount.
            if(ipp.getScrollTextField().getText().matches("^\\d+$")) {
                opt.setScroll(Integer.parseInt(ipp.getScrollTextField().getText()));
            }

            // The IppTask constructor builds the printer here on the click thread, using the
            // printer.ipp.render property from AppDefaults.
            executor.execute(new IppTask(name, opt));
        }
        else if(cl == DeviceClass.PosPrinter) {
            // The POS printer's device type and port name are both looked up under
            // DeviceClass.PosPrinter.
            DeviceType dt = initializator.getDeviceTypes().get(DeviceClass.PosPrinter);
            String portName = initializator.getDevicePorts().get(DeviceClass.PosPrinter);
            PrinterDeviceApi api = null;

            // The port name decides the port object: a serial port comes from the initializator,
            // while parallel and USB ports are created from the name. Any other suggested type
            // leaves api null.
            if(PortScanner.suggestType(portName) == PortType.SerialPort) {
                api = (PrinterDeviceApi) ApiFactory.createDeviceApi(dt, initializator.getSerialPort(cl));
            } else if(PortScanner.suggestType(portName) == PortType.ParallelPort) {
                api = (PrinterDeviceApi) ApiFactory.createDeviceApi(dt, new ParallelPort(portName));
            } else if(PortScanner.suggestType(portName) == PortType.UsbPort) {
                api = (PrinterDeviceApi) ApiFactory.createDeviceApi(dt, new UsbPort(portName));
            }

            // A null api, whether from an unrecognised port type or from ApiFactory, ends in the
            // POS error text instead of a task.
            if(api != null) {
                // POS options are read from the POS sub-panel at click time and passed to the task
                // with the api.
                executor.execute(new PosPrinterTask(api, Helper.extractPosPrinterOptions(panel.getPosPrinterPanel())));
            } else {
                initializator.getDialog(B.get("listener.printer.pos.error"), true);
            }

        } // fiscal
        else if(cl == DeviceClass.FiscalPrinter) {
            // The fiscal printer always uses the serial port registered for
            // DeviceClass.FiscalPrinter.
            DeviceType dt = initializator.getDeviceTypes().get(DeviceClass.FiscalPrinter);
            SerialPort sp = initializator.getSerialPort(DeviceClass.FiscalPrinter);

            KkmOptions options = Helper.extractOption(panel.getFiscalPrinterPanel());
            // The printer-mode check box state, the KKM options from the fiscal sub-panel and a
            // new SimpleKkmControl go to the factory. A null result gives the KKM error text and
            // no task.
            Printer prn = PrinterFactory.createFiscalPrinterInstance(dt, sp,
                    panel.getFiscalPrinterPanel().getPrinterModeCheckBox().isSelected(),
                    options, new SimpleKkmControl());

            if(prn != null) {
                executor.execute(new FiscalPrinterTask(prn));
            } else {
                initializator.getDialog(B.get("listener.printer.kkm.error"), true);
            }

        }

    }

    // IPP печать
    private class IppTask extends Task {

        /**
         * Printer for the selected IPP printer name and options, built in the constructor.
         */
        private final Printer printer;
        private final RenderData data;
        /**
         * Sample operation and render data, created empty in the constructor and filled in execute
         * before printing.
         */
        private final Operation operation;

        public IppTask(String name, IppPrinterOptions options) {
            this.printer = PrinterFactory.createIppPrinter(name, false, options,
                    AppDefaults.getInstance().getProperty("printer.ipp.render"));
            this.data = new RenderData();
            this.operation = new Operation();
        }

        /**
         * Builds a fixed sample receipt. Every text comes from a listener.printer.doc.* key, the
         * amounts are constants, and the one form field uses the same key "id1" in the form,
         * titles, views and input-element maps.
         */
        public Object execute() {
            operation.setCheckNumber(9999);
            operation.setCommission(new Commission(0, "5%", CommissionType.Direct, 5.0, new Sum(0)));
            operation.setIdOperation(123456);
            Keeper keeper = new Keeper();
            keeper.addCash(new CashUnit(0, new Sum(100.0), 3));
            operation.setKeeper(keeper);
            Service service = new Service();
            service.setId(0);
            service.setName(B.get("listener.printer.doc.service"));
            service.setPrintName(B.get("listener.printer.doc.service"));
            service.setPrintText(B.get("listener.printer.doc.text"));
            service.setProvider(new Dealer(B.get("listener.printer.doc.agent"), B.get("listener.printer.doc.agent.inn"),
                    B.get("listener.printer.doc.agent.address"), B.get("listener.printer.doc.agent.support"),
                    B.get("listener.printer.doc.agent.support-work-time")));
            operation.setService(service);

            // Fixed sample sums. The fiscal task passes 0.01, 0.0, 0.01, 0.0, 0.0 in the same
            // places instead of 100.0, 0.0, 90.0, 0.0, 10.0.
            operation.setSumResult(new SumResult(new Sum(100.0), new Sum(0.0), new Sum(90.0), new Sum(0.0), new Sum(10.0), new Sum(0), null, null));
            operation.getForm().put("id1", B.get("listener.printer.doc.number"));
            operation.getTitles().put("id1", B.get("listener.printer.doc.number.title"));
            operation.getViews().put("id1", B.get("listener.printer.doc.number.view"));
            operation.getInputElements().put("id1", new InputElement("id1",
                    B.get("listener.printer.doc.number.title"),
                    B.get("listener.printer.doc.number"),
                    B.get("listener.printer.doc.number.view"), 0));
            operation.setDealer(new Dealer(B.get("listener.printer.doc.agent"), B.get("listener.printer.doc.agent.inn"),
                            B.get("listener.printer.doc.agent.address"), B.get("listener.printer.doc.agent.support"),
                            B.get("listener.printer.doc.agent.support-work-time")));
            operation.setPoint(new Point(1, B.get("listener.printer.doc.point"),
                    B.get("listener.printer.doc.point.address")));
            // The render data carries the advertisement text and marks the job with the IPP device
            // type and class.
            data.setAdvertisement(B.get("listener.printer.doc.adv"));
            data.setDeviceType(DeviceType.IppPrinter);
            data.setDeviceClass(DeviceClass.IppPrinter);

            // An IOException becomes the result.
            try {
                printer.print(operation, data);
            } catch (IOException ex) {
                return ex;
            }
            return null;
        }

        @Override
        public void onResult(Object object) {
            // A null result means print returned without an IOException, and the ipp.send text is
            // shown; any returned object shows the generic failure text.
            initializator.getDialog(B.get(object == null ? "listener.printer.ipp.send" : "listener.printer.exec.fail"), true);
        }
    }

    private class PosPrinterTask extends Task {

        private final PrinterDeviceApi api;
        private final PosPrinterOptions options;

        public PosPrinterTask(PrinterDeviceApi api, PosPrinterOptions options) {
            this.api = api;
            this.options = options;
        }

        /**
         * Drives the POS device one step at a time: open, reset, init with the panel options, then
         * print the custom template read from the jar for Locale.getDefault(), scroll by the
         * configured amount and do a full cut. Any exception is returned rather than thrown, and
         * close runs in finally whether or not a step failed.
         */
        public Object execute() {
            try {
                api.open();

                api.getEquipmentApi().reset();
                api.getEquipmentApi().init(options);
                String data = RenderHelper.getTemplateFromJar("/i18n/docs/pos/custom", Locale.getDefault());
                api.getEquipmentApi().print(data);
                api.getEquipmentApi().scroll(options.getScroll());
                api.getEquipmentApi().fullCut();
                // Dispense is optional, and a null value skips it.
                if(options.getDispense() != null) {
                    api.getEquipmentApi().dispense(options.getDispense());
                }

                // Waits one second after the last command before the finally block closes the API.
                ThreadUtil.sleep(1000);

                return null;
            } catch (Exception e) {
                return e;
            } finally {
                api.close();
            }
        }

        @Override
        public void onResult(Object object) {
            // Null means every step completed; any other value is the exception caught in execute.
            if(object == null) {
                initializator.getDialog(B.get("listener.printer.exec.succsess"), true);
            } else {
                initializator.getDialog(B.get("listener.printer.exec.fail"), true);
            }
        }
    }

    private class FiscalPrinterTask extends Task {

        /**
         * Fiscal printer built by PrinterFactory on the click thread.
         */
        private final Printer printer;

        public FiscalPrinterTask(Printer printer) {
            this.printer = printer;
        }

        /**
         * Prints the same sample receipt as IppTask, but the operation and render data are built
         * fresh on each run, with 0.01 in place of 100.0 for the cash unit and sums.
         */
        public Object execute() {
            Operation operation = new Operation();
            operation.setCheckNumber(9999);
            operation.setCommission(new Commission(0, "5%", CommissionType.Direct, 5.0, new Sum(0)));
            operation.setIdOperation(123456);
            Keeper keeper = new Keeper();
            keeper.addCash(new CashUnit(0, new Sum(0.01), 3));
            operation.setKeeper(keeper);
            Service service = new Service();
            service.setId(0);
            service.setName(B.get("listener.printer.doc.service"));
            service.setPrintName(B.get("listener.printer.doc.service"));
            service.setPrintText(B.get("listener.printer.doc.text"));
            service.setProvider(new Dealer(B.get("listener.printer.doc.agent"), B.get("listener.printer.doc.agent.inn"),
                    B.get("listener.printer.doc.agent.address"), B.get("listener.printer.doc.agent.support"),
                    B.get("listener.printer.doc.agent.support-work-time")));
            operation.setService(service);

            operation.setSumResult(new SumResult(new Sum(0.01), new Sum(0.0), new Sum(0.01), new Sum(0.0), new Sum(0.0), new Sum(0), null, null));
            operation.getForm().put("id1", B.get("listener.printer.doc.number"));
            operation.getTitles().put("id1", B.get("listener.printer.doc.number.title"));
            operation.getViews().put("id1", B.get("listener.printer.doc.number.view"));
            operation.getInputElements().put("id1", new InputElement("id1",
                    B.get("listener.printer.doc.number.title"),
                    B.get("listener.printer.doc.number"),
                    B.get("listener.printer.doc.number.view"), 0));
            operation.setDealer(new Dealer(B.get("listener.printer.doc.agent"), B.get("listener.printer.doc.agent.inn"),
                            B.get("listener.printer.doc.agent.address"), B.get("listener.printer.doc.agent.support"),
                            B.get("listener.printer.doc.agent.support-work-time")));
            operation.setPoint(new Point(1, B.get("listener.printer.doc.point"),
                    B.get("listener.printer.doc.point.address")));
            RenderData data = new RenderData();
            data.setAdvertisement(B.get("listener.printer.doc.adv"));
            data.setDeviceType(DeviceType.IppPrinter);
            data.setDeviceClass(DeviceClass.IppPrinter);

           // open, init and print run in that order on the one printer. Any exception becomes the
           // result, and close runs in finally even after a failure.
           try {
               printer.open();
               printer.init();
               printer.print(operation, data);
               return null;
           } catch(Exception e) {
               return e;
           } finally {
               printer.close();
           }
        }

        @Override
        public void onResult(Object object) {
            // Same success and failure texts as the POS task.
            if(object == null) {
                initializator.getDialog(B.get("listener.printer.exec.succsess"), true);
            } else {
                initializator.getDialog(B.get("listener.printer.exec.fail"), true);
            }
        }
    }
}
