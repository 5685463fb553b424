/*
 * Drives the device tabs through GuiSupport's helpers and checks what each test button reports;
 * expected texts are read through B, so the checks follow the bundle. Each test first works a
 * device on its bench port, then switches to COM9, where no device answers, and expects the
 * failure text. Printer tests clear LOG before a click so the search sees only that click's
 * output. The modem test swaps the bench file through a system property and restores it
 * afterwards.
 */
package ru.torteza.configurator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.text.MessageFormat;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.AbstractButton;
import javax.swing.JLabel;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

import ru.torteza.configurator.elements.ComboBoxItem;
import ru.torteza.configurator.panels.DevicePanel;
import ru.torteza.configurator.panels.ModemPanel;
import ru.torteza.configurator.panels.ValidatorPanel;
import ru.torteza.configurator.panels.WatchDogPanel;
import ru.torteza.configurator.panels.print.IppPrinterPanel;
import ru.torteza.configurator.panels.print.PrinterPanel;
import ru.torteza.configurator.resources.B;
import ru.torteza.hardware.device.DeviceClass;
import ru.torteza.hardware.device.DeviceType;
import ru.torteza.hardware.device.cashin.validator.status.ValidatorStatus;

public class DeviceCheckTest extends GuiSupport {

    private static void choose(DevicePanel p, DeviceType type, String port) throws Exception {
        select(p.getTypeComboBox(), type);
        select(p.getPortsComboBox(), port);
    }

    /** The label, once laid out, shows its whole text. */
    private static void assertWhole(final JLabel label) throws Exception {
        // A one-element array lets the anonymous Runnable hand the width back; the width is read
        // on the event thread, after the events already queued there.
        final int[] width = new int[1];
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                width[0] = label.getWidth();
            }
        });
        // A label narrower than its preferred width cuts off its text; the text is used as the
        // failure message.
        assertTrue(label.getText(), width[0] >= label.getPreferredSize().width);
    }

    /** Tests a validator on its port, then on a port without it. */
    private static void checkValidator(ValidatorPanel p, DeviceType type, String port, String firmware, String key) throws Exception {
        // Trace for the cash acceptor: BillValidator on COM1 passes and shows BV-1.04. On COM9 the
        // fail message must mention no answer, and the firmware label returns to the bundle text
        // keyed by the panel's class name, such as ValidatorPanel.firmwareLabel.text, so a panel
        // of another class must start from its own key.
        choose(p, type, port);
        click(p.getTestButton());
        message(B.get("listener." + key + ".exec.succsess"));
        assertEquals(firmware, p.getFirmwareLabel().getText());
        select(p.getPortsComboBox(), "COM9");
        click(p.getTestButton());
        assertTrue(message(B.get("listener." + key + ".exec.fail")).contains("no answer"));
        assertEquals(B.get(p.getClass().getSimpleName() + ".firmwareLabel.text"), p.getFirmwareLabel().getText());
    }

    @Test
    public void cashAcceptorTestShowsItsFirmware() throws Exception {
        checkValidator(li.getValidatorPanel(), DeviceType.BillValidator, "COM1", "BV-1.04", "cashacceptor");
    }

    @Test
    public void coinAcceptorTestShowsItsFirmware() throws Exception {
        checkValidator(li.getCoinPanel(), DeviceType.CoinValidator, "COM2", "CV-2.10", "coinacceptor");
    }

    @Test
    public void workTestListsTheCashTakenInAndCloseStopsTheDevice() throws Exception {
        ValidatorPanel p = li.getCoinPanel();
        choose(p, DeviceType.CoinValidator, "COM2");
        click(p.getWorkTestButton());
        // Waits for the dialog to report the 10.00 taken in; the dialog must also list the Init
        // state.
        TestCashinDialog d = waitWindow(TestCashinDialog.class, MessageFormat.format(B.get("listener.testcashin.oncash"), "10.00"));
        assertTrue(text(d).contains(MessageFormat.format(B.get("listener.testcashin.onstate"), ValidatorStatus.Init)));
        click((AbstractButton) find(d, "TestCashinDialog.closeButton.text"));
        String disabled = MessageFormat.format(B.get("listener.testcashin.onstate"), ValidatorStatus.Disabled);
        // Polls up to 40 times at 50 ms, about 2 s, for the Disabled state that closing should
        // bring.
        for (int i = 0; i < 40 && !text(d).contains(disabled); i++) {
            Thread.sleep(50);
        }
        assertTrue(text(d).contains(disabled));
        // Joins each thread, for up to 2000 ms if it is named TestValidator and 1 ms otherwise; no
        // TestValidator thread may still be alive, so closing must end the device's thread.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            t.join("TestValidator".equals(t.getName()) ? 2000 : 1);
            assertFalse("TestValidator".equals(t.getName()) && t.isAlive());
        }
        select(p.getPortsComboBox(), "COM9");
        click(p.getWorkTestButton());
        // On COM9 the dialog must report the Failure state; it is then closed.
        close(waitWindow(TestCashinDialog.class, MessageFormat.format(B.get("listener.testcashin.onstate"), ValidatorStatus.Failure)));
    }

    @Test
    public void modemTestShowsIdentityOperatorAndBalance() throws Exception {
        ModemPanel p = li.getModemPanel();
        choose(p, DeviceType.GsmModem, "COM3");
        // Runs the balance check first with USSD setup off, then with the custom code *102#, then
        // on an unregistered modem, and finally with no modem.
        p.getCheckBalanceCheckBox().setSelected(true);
        p.getConfigureUssdCheckBox().setSelected(false);
        click(p.getTestButton());
        String info = message("356938035643809");
        assertTrue(info, info.contains("250011234567890") && info.contains("25001") && info.contains("GenericModems GM-100"));
        assertTrue(info, info.contains("*100#") && info.contains("Баланс 150.00 р."));
        p.getConfigureUssdCheckBox().setSelected(true);
        p.getUssdTextField().setText("*102#");
        click(p.getTestButton());
        message("Остаток 75 минут");
        // A copy of the bench file with COM3's registration value turned from 1 to 0 makes the
        // modem report the registration error.
        File bench = new File(HOME, "unregistered.properties");
        FileUtils.write(bench, FileUtils.readFileToString(new File(System.getProperty("bench")), "UTF-8")
                .replace("COM3.registration=1", "COM3.registration=0"), "UTF-8");
        // setProperty returns the old path, which the finally block puts back so later tests see
        // the shipped bench.
        String shipped = System.setProperty("bench", bench.getPath());
        try {
            click(p.getTestButton());
            message(B.get("listener.modem.info.reg-err"));
        } finally {
            System.setProperty("bench", shipped);
        }
        select(p.getPortsComboBox(), "COM9");
        click(p.getTestButton());
        message(B.get("listener.modem.info.err"));
    }

    @Test
    public void watchDogTestResetsTheModemOnTheTypedChannel() throws Exception {
        WatchDogPanel p = li.getWatchDogPanel();
        choose(p, DeviceType.WatchDogLite, "COM4");
        // Trace: channel 2 resets switch 2, and an empty field falls back to switch 1. COM9 fails.
        // "x" gets the digit message even on COM9, so the channel is checked before the port is
        // used.
        p.getModemChannelTextField().setText("2");
        click(p.getTestButton());
        message(B.get("listener.watchdog.exec.succsess"));
        waitLog("COM4: reset modem, switch 2");
        p.getModemChannelTextField().setText("");
        click(p.getTestButton());
        message(B.get("listener.watchdog.exec.succsess"));
        waitLog("COM4: reset modem, switch 1");
        select(p.getPortsComboBox(), "COM9");
        click(p.getTestButton());
        message(B.get("listener.watchdog.exec.fail"));
        p.getModemChannelTextField().setText("x");
        click(p.getTestButton());
        message(B.get("listener.int.digit"));
    }

    @Test
    public void testPrintOnEachPrinterClass() throws Exception {
        PrinterPanel p = li.getPrinterPanel();
        select(p.getTypeComboBox(), DeviceClass.FiscalPrinter);
        choose(p.getFiscalPrinterPanel(), DeviceType.FiscalRegistrar, "COM5");
        // Checks the REMAINDER span that PrinterPanel gives the description label: once laid out,
        // the label must be at least as wide as its text.
        assertWhole(p.getFiscalPrinterPanel().getDescriptionLabel());
        // Cleared so the search below sees only this test print.
        LOG.setLength(0);
        click(p.getTestButton());
        message(B.get("listener.printer.exec.succsess"));
        assertTrue(LOG.toString(), LOG.indexOf(B.get("listener.printer.doc.point.address")) >= 0);
        select(p.getTypeComboBox(), DeviceClass.PosPrinter);
        // Serial, parallel and USB ports in turn; each log must name the port and hold the test
        // receipt text.
        for (String port : new String[]{"COM6", "LPT1", "USB001"}) {
            choose(p.getPosPrinterPanel(), DeviceType.ReceiptPrinter, port);
            assertWhole(p.getPosPrinterPanel().getDescriptionLabel());
            LOG.setLength(0);
            click(p.getTestButton());
            message(B.get("listener.printer.exec.succsess"));
            assertTrue(port + LOG, LOG.indexOf(port) >= 0 && LOG.indexOf("ТЕСТОВЫЙ ЧЕК") >= 0);
        }
        select(p.getPosPrinterPanel().getPortsComboBox(), "COM9");
        click(p.getTestButton());
        message(B.get("listener.printer.exec.fail"));
        select(p.getTypeComboBox(), DeviceClass.IppPrinter);
        LOG.setLength(0);
        click(p.getTestButton());
        // a print that fails, as with no print service here, is reported
        message(B.get(PrintServiceLookup.lookupDefaultPrintService() == null ? "listener.printer.exec.fail" : "listener.printer.ipp.send"));
        // Whichever message shows, the log must still hold the listener.printer.doc.adv text.
        waitLog(B.get("listener.printer.doc.adv"));
    }

    @Test
    public void ippListsHoldThePrintServicesAndFonts() throws Exception {
        IppPrinterPanel p = li.getPrinterPanel().getIppPrinterPanel();
        // Waits up to 100 times 50 ms, about 5 s, for the printer list to become enabled, then
        // calls flush before counting.
        for (int i = 0; i < 100 && !p.getPrintersComboBox().isEnabled(); i++) {
            Thread.sleep(50);
        }
        flush();
        // Each list holds one entry more than the services or font families found. The selected
        // printer's object must be the default service's name, or null when there is none.
        assertEquals(PrintServiceLookup.lookupPrintServices(null, null).length + 1, p.getPrintersComboBox().getItemCount());
        assertEquals(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames().length + 1, p.getFontsComboBox().getItemCount());
        PrintService def = PrintServiceLookup.lookupDefaultPrintService();
        assertEquals(def == null ? null : def.getName(), ((ComboBoxItem) p.getPrintersComboBox().getSelectedItem()).getObject());
    }

    @Test
    public void fiscalDefaultsAreWrittenToTheFiscalPrinterOnly() throws Exception {
        PrinterPanel p = li.getPrinterPanel();
        // Init on COM5 must succeed and log auto-cut=1; on COM9 it must fail.
        select(p.getTypeComboBox(), DeviceClass.FiscalPrinter);
        choose(p.getFiscalPrinterPanel(), DeviceType.FiscalRegistrar, "COM5");
        click(p.getFiscalPrinterPanel().getInitButton());
        message(B.get("listener.kkm.exec-init.succsess"));
        waitLog("auto-cut=1");
        select(p.getFiscalPrinterPanel().getPortsComboBox(), "COM9");
        click(p.getFiscalPrinterPanel().getInitButton());
        message(B.get("listener.kkm.exec-init.fail"));
        // With the POS class chosen, the fiscal card is hidden, yet clicking its init button must
        // still open no dialog within 300 ms.
        select(p.getTypeComboBox(), DeviceClass.PosPrinter);
        click(p.getFiscalPrinterPanel().getInitButton());
        Thread.sleep(300);
        for (Window w : Window.getWindows()) {
            assertFalse(w instanceof Dialog && w.isShowing());
        }
    }
}
