/*
 * GUI tests of the device tabs. Each test drives the LazyInitializator that GuiSupport starts
 * before it: it picks combo items, clicks buttons and types on the on-screen keyboards, then reads
 * the panels and li's type, port, device-name and watchdog switch maps. Tests that edit the copied
 * app.properties under HOME put its text back in a finally block, because every test in the run
 * shares HOME.
 */
package ru.torteza.configurator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.EventQueue;
import java.io.File;
import java.text.MessageFormat;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

import ru.torteza.configurator.app.NameExtractor;
import ru.torteza.configurator.elements.ComboBoxItem;
import ru.torteza.configurator.keyboard.DigitalKeyboardDialog;
import ru.torteza.configurator.keyboard.LetterKeyboardDialog;
import ru.torteza.configurator.panels.ProximityPanel;
import ru.torteza.configurator.panels.ValidatorPanel;
import ru.torteza.configurator.resources.B;
import ru.torteza.configurator.serial.PortConfigurator;
import ru.torteza.hardware.device.DeviceClass;
import ru.torteza.hardware.device.DeviceType;
import ru.torteza.hardware.device.watchdog.WatchDogFactory;
import ru.torteza.hardware.lookup.DeviceDescription;
import ru.torteza.hardware.lookup.HardwareLookup;
import ru.torteza.io.PortScanner;

public class DeviceSettingsTest extends GuiSupport {

    @Test
    public void typeAndPortChoicesFillTheModelAndTheDescriptions() throws Exception {
        ValidatorPanel p = li.getValidatorPanel();
        // The type combo offers one item per model entry of the CashAcceptor class.
        assertEquals(NameExtractor.getModelByType(DeviceClass.CashAcceptor).size(), p.getTypeComboBox().getItemCount());
        // The ports combo holds one item beyond the scanned port names, so with n ports found the
        // count is n + 1.
        assertEquals(PortScanner.getPortNames().size() + 1, p.getPortsComboBox().getItemCount());
        select(p.getTypeComboBox(), DeviceType.BillValidator);
        select(p.getPortsComboBox(), "COM2");
        assertEquals(DeviceType.BillValidator, li.getDeviceTypes().get(DeviceClass.CashAcceptor));
        assertEquals("COM2", li.getDevicePorts().get(DeviceClass.CashAcceptor));
        assertEquals(NameExtractor.getDeviceDescription(DeviceType.BillValidator), p.getDescriptionLabel().getText());
        assertEquals("9600 8N1", p.getPortDescriptionLabel().getText());
        // Selecting no type removes the class from the type map, and the description falls back to
        // NameExtractor's text for a null type.
        select(p.getTypeComboBox(), null);
        assertNull(li.getDeviceTypes().get(DeviceClass.CashAcceptor));
        assertEquals(NameExtractor.getDeviceDescription((DeviceType) null), p.getDescriptionLabel().getText());
    }

    @Test
    public void deniedTypeIsNotOffered() throws Exception {
        // The edit goes to the copy under HOME, not to the project's resources folder.
        File defaults = new File(HOME, "resources/app.properties");
        String shipped = FileUtils.readFileToString(defaults, "UTF-8");
        // Putting WatchDogPro after the key denies that type, and the watchdog model is then
        // expected to hold two entries.
        FileUtils.write(defaults, shipped.replace("devices.denied=", "devices.denied=WatchDogPro"), "UTF-8");
        try {
            assertEquals(2, NameExtractor.getModelByType(DeviceClass.WatchDog).size());
        } finally {
            FileUtils.write(defaults, shipped, "UTF-8");
        }
    }

    @Test
    public void rosanReaderShowsTheMppkFolderInsteadOfThePort() throws Exception {
        ProximityPanel p = li.getProximityPanel();
        // These four buttons are disabled while the RosanProximityReader type is chosen and are
        // enabled again once another type is.
        AbstractButton[] controls = {p.getScanReaderButton(), p.getScanPortsButton(), p.getTestButton(), p.getPortConfButton()};
        select(p.getTypeComboBox(), DeviceType.RosanProximityReader);
        assertTrue(p.getMppkPathTextField().isVisible());
        assertFalse(p.getPortsComboBox().isEnabled());
        for (AbstractButton b : controls) {
            // The button text is the assertion message, so a failure names the button.
            assertFalse(b.getText(), b.isEnabled());
        }
        // The folder button opens a file chooser; approve picks HOME, and the field then shows its
        // absolute path.
        click(p.getMppkPathButton());
        approve(HOME);
        assertEquals(HOME.getAbsolutePath(), p.getMppkPathTextField().getText());
        // clearing the device clears the type too, and the tab leaves the Rosan mode
        DeviceDescription dd = addDevice("hidraw8");
        select(p.getDeviceComboBox(), dd);
        select(p.getDeviceComboBox(), null);
        assertNull(li.getDeviceTypes().get(DeviceClass.ProximityReader));
        assertFalse(p.getMppkPathTextField().isVisible());
        assertTrue(p.getScanReaderButton().isEnabled());
        select(p.getTypeComboBox(), DeviceType.CardReader);
        assertFalse(p.getMppkPathTextField().isVisible());
        for (AbstractButton b : controls) {
            assertTrue(b.getText(), b.isEnabled());
        }
    }

    @Test
    public void portButtonsEditThePortParameters() throws Exception {
        ValidatorPanel p = li.getValidatorPanel();
        // With no port chosen, the configure button opens nothing.
        select(p.getPortsComboBox(), null);
        click(p.getPortConfButton());
        assertFalse(li.getPortConfigurator().isShowing());
        select(p.getPortsComboBox(), "COM9");
        click(p.getPortConfButton());
        PortConfigurator pc = waitWindow(PortConfigurator.class, "COM9");
        // The speed combo is found by position, as component 3 of the content pane's first
        // container, so a layout change in PortConfigurator moves it; select wraps 19200 when the
        // items are ComboBoxItems.
        select((JComboBox) ((Container) pc.getContentPane().getComponent(0)).getComponent(3), 19200);
        click((AbstractButton) find(pc, "PortConfigurator.okButton.text"));
        // OK writes the new speed back, and the frame title gains the trailing * that the save
        // test also sees after a change.
        assertEquals("19200 8N1", p.getPortDescriptionLabel().getText());
        assertTrue(li.getFrame().getTitle().endsWith("*"));
        // the printer tab opens the port of the printer class chosen there
        select(li.getPrinterPanel().getTypeComboBox(), DeviceClass.FiscalPrinter);
        select(li.getPrinterPanel().getFiscalPrinterPanel().getPortsComboBox(), "COM9");
        click(li.getPrinterPanel().getFiscalPrinterPanel().getPortConfButton());
        close(waitWindow(PortConfigurator.class, "COM9"));
    }

    @Test
    public void digitalKeyboardTakesOnlyNumbersInRange() throws Exception {
        // Each pair is the field text before the keyboard opens and part of the message OK must
        // raise: empty, a letter, 0 below the minimum of 1, and 9 above the maximum of 8, so the
        // accepted range is 1 to 8.
        String[][] cases = {{"", B.get("listener.int.void")}, {"x", B.get("listener.int.digit")},
                {"0", MessageFormat.format(B.get("listener.int.min"), 1)}, {"9", MessageFormat.format(B.get("listener.int.max"), 8)}};
        for (String[] c : cases) {
            li.getWatchDogPanel().getModemChannelTextField().setText(c[0]);
            click(li.getWatchDogPanel().getModemChannelEditButton());
            DigitalKeyboardDialog kbd = waitWindow(DigitalKeyboardDialog.class, null);
            click((AbstractButton) find(kbd, "KeyboardDialog.okButton.text"));
            // A refused value leaves the keyboard showing, so it is closed by hand before the next
            // case.
            message(c[1]);
            assertTrue(kbd.isShowing());
            close(kbd);
        }
        li.getWatchDogPanel().getModemChannelTextField().setText("");
        assertEquals("5", type(li.getWatchDogPanel().getModemChannelEditButton(), DigitalKeyboardDialog.class, "5"));
    }

    @Test
    public void letterKeyboardWritesText() throws Exception {
        // The letter keyboard takes a Cyrillic letter and a digit, and the text reaches the proxy
        // user field and marks the title.
        assertEquals("ф1", type(li.getNetworkPanel().getProxyUserEditButton(), LetterKeyboardDialog.class, "ф", "1"));
        assertEquals("ф1", li.getNetworkPanel().getProxyUserTextField().getText());
        assertTrue(li.getFrame().getTitle().endsWith("*"));
    }

    @Test
    public void ussdKeyboardRefusesAnEmptyRequest() throws Exception {
        // OK on an empty USSD request raises a message; the full request *100# is then accepted.
        click(li.getModemPanel().getUssdEditButton());
        DigitalKeyboardDialog kbd = waitWindow(DigitalKeyboardDialog.class, null);
        click((AbstractButton) find(kbd, "KeyboardDialog.okButton.text"));
        message(B.get("listener.ussd.void"));
        close(kbd);
        assertEquals("*100#", type(li.getModemPanel().getUssdEditButton(), DigitalKeyboardDialog.class, "*", "1", "0", "0", "#"));
    }

    /** Opens the keyboard, types the keys, presses OK and returns the field's new text. */
    private String type(AbstractButton edit, Class<? extends java.awt.Window> keyboard, String... keys) throws Exception {
        // find matches keys by button text or component name, so each key string must equal a
        // key's label.
        click(edit);
        java.awt.Window kbd = waitWindow(keyboard, null);
        for (String key : keys) {
            click((AbstractButton) find(kbd, key));
        }
        click((AbstractButton) find(kbd, "KeyboardDialog.okButton.text"));
        assertFalse(kbd.isShowing());
        // text joins every label and text component of the dialog with newlines, and trim drops
        // the last newline, so the result equals the typed value only when that is the dialog's
        // only text.
        return text(kbd).trim();
    }

    @Test
    public void watchDogTypeRefillsTheMappingAndAChannelIsMappedOnce() throws Exception {
        final DefaultTableModel m = li.getWatchDogPanel().getMappingTableModel();
        select(li.getWatchDogPanel().getTypeComboBox(), DeviceType.WatchDogLite);
        assertEquals(2, m.getRowCount());
        select(li.getWatchDogPanel().getTypeComboBox(), DeviceType.WatchDogPro);
        Map<Integer, ?> defaults = WatchDogFactory.createDescriptor(DeviceType.WatchDogPro).getDefaultMapping();
        assertEquals(4, m.getRowCount());
        for (int i = 0; i < 4; i++) {
            // Column 0 holds the channel key, and column 1 holds a ComboBoxItem whose object is
            // the factory's default mapping for that key.
            assertEquals(defaults.get(m.getValueAt(i, 0)), ((ComboBoxItem) m.getValueAt(i, 1)).getObject());
        }
        final ComboBoxItem first = (ComboBoxItem) m.getValueAt(0, 1);
        final ComboBoxItem second = (ComboBoxItem) m.getValueAt(1, 1);
        // The model is changed on the event thread, as Swing models must be.
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                m.setValueAt(second, 0, 1);
            }
        });
        // Giving row 0 the item that row 1 already held swaps them: row 1 takes row 0's old item,
        // and the switch map follows.
        assertEquals(second, li.getWatchDogSwitchMap().get(m.getValueAt(0, 0)));
        assertEquals(first, li.getWatchDogSwitchMap().get(m.getValueAt(1, 0)));
        assertEquals(first, m.getValueAt(1, 1));
    }

    @Test
    public void saveWritesTheSettingsAndANewStartRestoresThem() throws Exception {
        // The save button is found by its text; it stays disabled until a setting changes, and it
        // is disabled again after saving.
        AbstractButton save = find(li.getFrame().getContentPane(), "LazyInitializator.saveButton.text");
        assertFalse(save.isEnabled());
        select(li.getCoinPanel().getTypeComboBox(), DeviceType.CoinValidator);
        assertTrue(save.isEnabled());
        assertTrue(li.getFrame().getTitle().endsWith("*"));
        select(li.getCoinPanel().getPortsComboBox(), "COM2");
        select(li.getWatchDogPanel().getTypeComboBox(), DeviceType.WatchDogPro);
        click(li.getModemPanel().getCheckBalanceCheckBox());
        li.getNetworkPanel().getProxyHostTextField().setText("proxy.local");
        click(save);
        assertFalse(save.isEnabled());
        // The saved file keys ports by class, as device.CoinAcceptor.port.
        assertTrue(FileUtils.readFileToString(new File(HOME, "config/configuration.properties"), "UTF-8")
                .contains("device.CoinAcceptor.port=COM2"));
        // stop disposes every window and start builds a new LazyInitializator on the same HOME, so
        // the checks below read what was written to disk; JUnit's After still runs stop once more
        // at the end.
        stop();
        start();
        assertEquals(DeviceType.CoinValidator, li.getDeviceTypes().get(DeviceClass.CoinAcceptor));
        assertEquals("COM2", ((ComboBoxItem) li.getCoinPanel().getPortsComboBox().getSelectedItem()).getObject());
        assertTrue(li.getModemPanel().getCheckBalanceCheckBox().isSelected());
        assertEquals("proxy.local", li.getNetworkPanel().getProxyHostTextField().getText());
        assertEquals(4, li.getWatchDogPanel().getMappingTableModel().getRowCount());
        assertFalse(save.isEnabled());
    }

    @Test
    public void proximityDevicesAreTheMachinesAndAChoiceIsKeptByName() throws Exception {
        JComboBox devices = li.getProximityPanel().getDeviceComboBox();
        // The device combo lists each hidraw device that the lookup finds, plus one more item.
        assertEquals(HardwareLookup.lookup("hidraw").size() + 1, devices.getItemCount());
        DeviceDescription dd = addDevice("hidraw9");
        select(devices, dd);
        assertEquals(dd, li.getDeviceNames().get(DeviceClass.ProximityReader));
    }

    /** Adds a device to the proximity device list, as if the machine had it. */
    private DeviceDescription addDevice(String name) throws Exception {
        final JComboBox devices = li.getProximityPanel().getDeviceComboBox();
        final DeviceDescription dd = new DeviceDescription(name, "/dev/" + name);
        // The combo's model is cast to DefaultComboBoxModel, and the item is added on the event
        // thread with the device as its object and its name as its label.
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                ((DefaultComboBoxModel) devices.getModel()).addElement(new ComboBoxItem(dd, dd.getName()));
            }
        });
        return dd;
    }
}
