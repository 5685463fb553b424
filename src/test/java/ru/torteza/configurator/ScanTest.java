/*
 * Hardware scan tests against the stub bench. scan clicks a scan button, waits until
 * ScanHardwareDialog shows the finished text, closes the dialog and returns it. assertFound
 * compares the type and port that li recorded for a device class. The dialog's info label holds an
 * HTML table with a row for each port probed.
 */
package ru.torteza.configurator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.swing.AbstractButton;

import org.junit.Test;

import ru.torteza.configurator.app.NameExtractor;
import ru.torteza.configurator.elements.ComboBoxItem;
import ru.torteza.configurator.resources.B;
import ru.torteza.hardware.device.DeviceClass;
import ru.torteza.hardware.device.DeviceType;
import ru.torteza.hardware.device.watchdog.WatchDogFactory;

public class ScanTest extends GuiSupport {

    /**
     * The text the dialog shows when the scan thread ends; scan waits for it.
     */
    private static final String FINISHED = B.get("listener.scan-hardware.finish-thread");

    private ScanHardwareDialog scan(AbstractButton button) throws Exception {
        click(button);
        ScanHardwareDialog d = waitWindow(ScanHardwareDialog.class, FINISHED);
        click(d.getCloseButton());
        assertFalse(d.isShowing());
        return d;
    }

    private void assertFound(DeviceClass dc, DeviceType dt, String port) {
        assertEquals(dt, li.getDeviceTypes().get(dc));
        assertEquals(port, li.getDevicePorts().get(dc));
    }

    @Test
    public void scanAllFindsTheBenchDevicesAndSkipsTheBlacklist() throws Exception {
        ScanHardwareDialog d = scan((AbstractButton) find(li.getFrame().getContentPane(), "LazyInitializator.scanAllButton.text"));
        String table = d.getInfoLabel().getText();
        // Found ports get a lime row, and COM8 gets a red one.
        assertTrue(table, table.contains("<tr style=\"background-color:lime\"><td>COM1</td>"));
        assertTrue(table, table.contains("<tr style=\"background-color:red \"><td>COM8</td>"));
        assertFound(DeviceClass.CashAcceptor, DeviceType.BillValidator, "COM1");
        assertFound(DeviceClass.CoinAcceptor, DeviceType.CoinValidator, "COM2");
        assertFound(DeviceClass.Modem, DeviceType.GsmModem, "COM3");
        assertFound(DeviceClass.WatchDog, DeviceType.WatchDogLite, "COM4");
        assertFound(DeviceClass.FiscalPrinter, DeviceType.FiscalRegistrar, "COM5");
        assertFound(DeviceClass.PosPrinter, DeviceType.ReceiptPrinter, "COM6");
        assertFound(DeviceClass.ProximityReader, DeviceType.CardReader, "COM7");
        // The validator tab's type combo and port label follow the scan result.
        assertEquals(DeviceType.BillValidator, ((ComboBoxItem) li.getValidatorPanel().getTypeComboBox().getSelectedItem()).getObject());
        assertEquals("9600 8N1", li.getValidatorPanel().getPortDescriptionLabel().getText());
    }

    @Test
    public void cancelStopsTheScanAndKeepsWhatWasFound() throws Exception {
        click((AbstractButton) find(li.getFrame().getContentPane(), "LazyInitializator.scanAllButton.text"));
        // Waits until a lime row shows that a device was found, then cancels.
        ScanHardwareDialog d = waitWindow(ScanHardwareDialog.class, "lime");
        click(d.getCancelButton());
        waitWindow(ScanHardwareDialog.class, FINISHED);
        // Flushes so that updates queued as the scan ended have run before the checks.
        flush();
        assertFound(DeviceClass.CashAcceptor, DeviceType.BillValidator, "COM1");
        // The proximity reader on COM7 is expected not to have been reached.
        assertNull(li.getDeviceTypes().get(DeviceClass.ProximityReader));
    }

    @Test
    public void eachTabScansItsOwnClassOnly() throws Exception {
        String table = scan(li.getModemPanel().getScanButton()).getInfoLabel().getText();
        assertFound(DeviceClass.Modem, DeviceType.GsmModem, "COM3");
        // COM1 holds a bill validator: scanned for a modem, not found, and no other tab changes
        assertTrue(table, table.contains("<tr><td>COM1</td><td>" + NameExtractor.getDeviceName(DeviceType.GsmModem)));
        assertNull(li.getDeviceTypes().get(DeviceClass.CashAcceptor));
        scan(li.getWatchDogPanel().getScanButton());
        assertFound(DeviceClass.WatchDog, DeviceType.WatchDogLite, "COM4");
        // A watchdog scan also fills the switch map, and channel 1 gets WatchDogLite's default.
        assertEquals(WatchDogFactory.createDescriptor(DeviceType.WatchDogLite).getDefaultMapping().get(1),
                li.getWatchDogSwitchMap().get(1).getObject());
        // The printer tab scans the class chosen in its type combo, so the fiscal printer stays
        // unset.
        select(li.getPrinterPanel().getTypeComboBox(), DeviceClass.PosPrinter);
        scan(li.getPrinterPanel().getScanButton());
        assertFound(DeviceClass.PosPrinter, DeviceType.ReceiptPrinter, "COM6");
        assertNull(li.getDeviceTypes().get(DeviceClass.FiscalPrinter));
        scan(li.getValidatorPanel().getScanButton());
        assertFound(DeviceClass.CashAcceptor, DeviceType.BillValidator, "COM1");
        assertNull(li.getDeviceTypes().get(DeviceClass.ProximityReader));
    }
}
