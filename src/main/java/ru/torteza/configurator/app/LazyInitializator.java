/*
 * Builds the configurator window and keeps the editable model behind it: the device type, port and
 * name for each device class, the serial ports with their parameters, and the watchdog
 * switch-to-channel map. Construction wires every panel control to a listener that receives this
 * object, reads the saved configuration into the model and fields, shows it, and only then clears
 * the modified flag. Listeners change the model and call updateGui and setModifyState. save writes
 * the model and fields back through Configuration, and restore reads the same keys. Dialogs and
 * keyboards are created on first request and reused after that.
 */
package ru.torteza.configurator.app;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.AbstractButton;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.application.Application;

import ru.torteza.app.configuration.AppDefaults;
import ru.torteza.app.configuration.Configuration;
import ru.torteza.configurator.LoadKeyDialog;
import ru.torteza.configurator.SelectKeyStoreDialog;
import ru.torteza.configurator.TerminalKey;
import ru.torteza.configurator.TestCashinDialog;
import ru.torteza.configurator.app.listeners.ChangeDocumentListener;
import ru.torteza.configurator.app.listeners.ChangeItemListener;
import ru.torteza.configurator.app.listeners.ConnectListener;
import ru.torteza.configurator.app.listeners.DisconnectListener;
import ru.torteza.configurator.app.listeners.ExitListener;
import ru.torteza.configurator.app.listeners.FiscalShareListener;
import ru.torteza.configurator.app.listeners.FolderChooserListener;
import ru.torteza.configurator.app.listeners.InitKkmListener;
import ru.torteza.configurator.app.listeners.IntegerEditListener;
import ru.torteza.configurator.app.listeners.LocalStoreListener;
import ru.torteza.configurator.app.listeners.MappingChannelSelectedListener;
import ru.torteza.configurator.app.listeners.PortConfListener;
import ru.torteza.configurator.app.listeners.PortDetailsListener;
import ru.torteza.configurator.app.listeners.PortSelectedListener;
import ru.torteza.configurator.app.listeners.PrinterPortDetailsListener;
import ru.torteza.configurator.app.listeners.ProximityTypeSelectedListener;
import ru.torteza.configurator.app.listeners.ScanAllHardwareListener;
import ru.torteza.configurator.app.listeners.ScanListener;
import ru.torteza.configurator.app.listeners.ScanModemListener;
import ru.torteza.configurator.app.listeners.ScanPrinterListener;
import ru.torteza.configurator.app.listeners.ScanWatchDogListener;
import ru.torteza.configurator.app.listeners.SyncTimeListener;
import ru.torteza.configurator.app.listeners.TestCoinListener;
import ru.torteza.configurator.app.listeners.TestConnectionListener;
import ru.torteza.configurator.app.listeners.TestModemListener;
import ru.torteza.configurator.app.listeners.TestPrinterListener;
import ru.torteza.configurator.app.listeners.TestValidatorListener;
import ru.torteza.configurator.app.listeners.TestValidatorWorkListener;
import ru.torteza.configurator.app.listeners.TestWatchDogListener;
import ru.torteza.configurator.app.listeners.TextEditListener;
import ru.torteza.configurator.app.listeners.TypeSelectedListener;
import ru.torteza.configurator.app.listeners.UpdateGuiListener;
import ru.torteza.configurator.app.listeners.UssdEditListener;
import ru.torteza.configurator.app.listeners.WatchDogChangeListener;
import ru.torteza.configurator.app.tasks.IppInitTask;
import ru.torteza.configurator.elements.ComboBoxItem;
import ru.torteza.configurator.keyboard.DigitalKeyboardDialog;
import ru.torteza.configurator.keyboard.LetterKeyboardDialog;
import ru.torteza.configurator.panels.CoinPanel;
import ru.torteza.configurator.panels.DevicePanel;
import ru.torteza.configurator.panels.ModemPanel;
import ru.torteza.configurator.panels.NetworkPanel;
import ru.torteza.configurator.panels.ProximityPanel;
import ru.torteza.configurator.panels.ValidatorPanel;
import ru.torteza.configurator.panels.WatchDogPanel;
import ru.torteza.configurator.panels.print.IppPrinterPanel;
import ru.torteza.configurator.panels.print.PrinterPanel;
import ru.torteza.configurator.resources.B;
import ru.torteza.configurator.serial.PortConfigurator;
import ru.torteza.configurator.task.Task;
import ru.torteza.configurator.task.TaskExecutor;
import ru.torteza.hardware.device.DeviceClass;
import ru.torteza.hardware.device.DeviceType;
import ru.torteza.hardware.device.watchdog.EventListener;
import ru.torteza.hardware.device.watchdog.WatchDogFactory;
import ru.torteza.hardware.lookup.DeviceDescription;
import ru.torteza.io.BasePort;
import ru.torteza.io.PortScanner;
import ru.torteza.io.PortType;
import ru.torteza.io.serial.SerialParams;
import ru.torteza.io.serial.SerialPort;
import ru.torteza.ppp.ConnectionManager;
import ru.torteza.srv.connector.ConnectorConfiguration;

/**
 * Builds the main frame, holds the model the listeners read and write, and creates each dialog on
 * first use.
 */
public class LazyInitializator {

    /**
     * Every dialog made here uses this frame as owner, and its title carries the modified mark.
     */
    private final JFrame frame;
    /**
     * Base window title: setModifyState appends " *" to it, and getDialog uses it as the caption.
     */
    private final String title = B.get("app.title");
    /**
     * A single space keeps the status line one text line high while it is empty.
     */
    private final JLabel statusLabel = new JLabel(" ");
    /**
     * Queued tasks report through the status label; this one executor is handed to every dialog
     * and listener here that queues work.
     */
    private final TaskExecutor executor = new TaskExecutor(statusLabel);
    /**
     * Threads for work that does not go through the task executor; shared by the hardware scan and
     * the connection test.
     */
    private final ExecutorService executorService = Executors.newCachedThreadPool();
    /**
     * One manager is shared by the connect, disconnect, modem and watchdog listeners and the
     * hardware scan, so all of them see the same connections.
     */
    private final ConnectionManager connectionManager = new ConnectionManager();

    /**
     * restore adds only the classes that have a saved type; others are absent from the map rather
     * than mapped to null.
     */
    private final Map<DeviceClass, DeviceType> deviceTypes = new EnumMap<DeviceClass, DeviceType>(DeviceClass.class);
    /**
     * restore fills only the proximity reader's entry, while save writes a name for every class.
     */
    private final Map<DeviceClass, DeviceDescription> deviceNames = new EnumMap<DeviceClass, DeviceDescription>(DeviceClass.class);
    /**
     * restore puts every class here, with null when no port is saved; getSerialPort resolves the
     * name against ports.
     */
    private final Map<DeviceClass, String> devicePorts = new EnumMap<DeviceClass, String>(DeviceClass.class);
    /**
     * Serial ports by name in sorted order, each carrying the parameters that save writes. Seeded
     * with the system's serial ports and extended by scans that find new ones.
     */
    private final Map<String, SerialPort> ports = new TreeMap<String, SerialPort>();
    /**
     * Maps each watchdog switch id to its chosen channel item, in id order. Shared with the
     * watchdog listeners, shown as the mapping table's rows, and saved under watchdog.switch.
     * followed by the id.
     */
    private final Map<Integer, ComboBoxItem> watchDogSwitchMap = new TreeMap<Integer, ComboBoxItem>();

    private final NetworkPanel networkPanel = new NetworkPanel();
    private final ValidatorPanel validatorPanel = new ValidatorPanel();
    private final CoinPanel coinPanel = new CoinPanel();
    private final PrinterPanel printerPanel = new PrinterPanel();
    private final ModemPanel modemPanel = new ModemPanel();
    private final WatchDogPanel watchDogPanel = new WatchDogPanel();
    private final ProximityPanel proximityPanel = new ProximityPanel();
    /**
     * EnumMap iterates in DeviceClass declaration order, not in the order of the puts, so
     * attachListeners and updateGui visit the panels in that order. Both printer classes map to
     * sub-panels of the one printer tab.
     */
    private final Map<DeviceClass, DevicePanel> devicePanels = new EnumMap<DeviceClass, DevicePanel>(DeviceClass.class);
    /** Saved fields and boxes under their configuration keys. */
    private final Map<String, JTextField> textFields = new LinkedHashMap<String, JTextField>();
    /**
     * Each box is saved as "true" or "false"; a missing key restores as unchecked.
     */
    private final Map<String, AbstractButton> checkBoxes = new LinkedHashMap<String, AbstractButton>();
    /**
     * Enabled only while setModifyState reports unsaved changes.
     */
    private final JButton saveButton = new JButton(B.get("LazyInitializator.saveButton.text"));

    /**
     * These stay null until their getter is first called.
     */
    private PortConfigurator portConfigurator;
    private DigitalKeyboardDialog digitalKeyboard;
    private LetterKeyboardDialog letterKeyboard;
    private LoadKeyDialog loadKeyDialog;
    private TestCashinDialog cashinDialog;
    private SelectKeyStoreDialog selectKeyStoreDialog;
    private ScanAllHardwareListener scanAll;

    public LazyInitializator(Application application, JFrame frame) {
        this.frame = frame;
        // Only ports that PortScanner takes for serial get a SerialPort here; the port combo boxes
        // still list every port name.
        for (String name : PortScanner.getPortNames()) {
            if (PortScanner.suggestType(name) == PortType.SerialPort) {
                ports.put(name, new SerialPort(name));
            }
        }
        // Must be filled before attachListeners, which wires each entry's combo boxes and buttons.
        devicePanels.put(DeviceClass.CashAcceptor, validatorPanel);
        devicePanels.put(DeviceClass.CoinAcceptor, coinPanel);
        devicePanels.put(DeviceClass.FiscalPrinter, printerPanel.getFiscalPrinterPanel());
        devicePanels.put(DeviceClass.PosPrinter, printerPanel.getPosPrinterPanel());
        devicePanels.put(DeviceClass.Modem, modemPanel);
        devicePanels.put(DeviceClass.WatchDog, watchDogPanel);
        devicePanels.put(DeviceClass.ProximityReader, proximityPanel);
        // Order matters: attachListeners registers the field keys that restore reads, and restore
        // fills the model that updateGui shows. setModifyState(false) comes after all three, so
        // the window starts unmodified whatever the listeners set during setup.
        attachListeners(application);
        restore();
        updateGui();
        setModifyState(false);

        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab(B.get("LazyInitializator.networkTab.text"), networkPanel);
        tabs.addTab(B.get("LazyInitializator.validatorTab.text"), validatorPanel);
        tabs.addTab(B.get("LazyInitializator.coinTab.text"), coinPanel);
        tabs.addTab(B.get("LazyInitializator.printerTab.text"), printerPanel);
        tabs.addTab(B.get("LazyInitializator.modemTab.text"), modemPanel);
        tabs.addTab(B.get("LazyInitializator.watchDogTab.text"), watchDogPanel);
        tabs.addTab(B.get("LazyInitializator.proximityTab.text"), proximityPanel);
        JPanel root = new JPanel(new BorderLayout());
        root.add(tabs, BorderLayout.CENTER);
        JPanel south = new JPanel(new BorderLayout());
        south.add(statusLabel, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton scanAllButton = new JButton(B.get("LazyInitializator.scanAllButton.text"));
        scanAllButton.setName("LazyInitializator.scanAllButton.text");
        // Passes no device class, unlike the scan buttons on the tabs; scanAll already exists
        // because attachListeners ran above.
        scanAllButton.addActionListener(new ScanListener(null, scanAll));
        JButton exitButton = new JButton(B.get("LazyInitializator.exitButton.text"));
        exitButton.setName("LazyInitializator.exitButton.text");
        exitButton.addActionListener(new ExitListener(application));
        saveButton.setName("LazyInitializator.saveButton.text");
        saveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                save();
            }
        });
        buttons.add(scanAllButton);
        buttons.add(saveButton);
        buttons.add(exitButton);
        south.add(buttons, BorderLayout.EAST);
        root.add(south, BorderLayout.SOUTH);
        // pack sizes the frame to the filled panels; ConfiguratorApp shows it after this
        // constructor returns.
        frame.setContentPane(root);
        frame.pack();

        // Fills the IPP printer and font lists through the shared executor.
        executor.execute(new IppInitTask(printerPanel.getIppPrinterPanel()));
        // runs after the IPP lists are filled, and selects the saved printer and font
        executor.execute(new Task() {
            @Override
            public Object execute() {
                // Does no work of its own; it exists so onResult runs in its turn in the queue.
                return null;
            }

            @Override
            public void onResult(Object object) {
                IppPrinterPanel ipp = printerPanel.getIppPrinterPanel();
                String printer = Configuration.getInstance().getProperty("printer.ipp.name");
                // With no saved printer the list keeps its current choice; the font is selected
                // even when none is saved.
                if (printer != null) {
                    select(ipp.getPrintersComboBox(), printer);
                }
                select(ipp.getFontsComboBox(), Configuration.getInstance().getProperty("printer.ipp.font"));
                // attached once the lists are filled, so filling them is no edit
                ipp.getPrintersComboBox().addItemListener(new ChangeItemListener(LazyInitializator.this));
                ipp.getFontsComboBox().addItemListener(new ChangeItemListener(LazyInitializator.this));
            }
        });
    }

    private void attachListeners(Application application) {
        Set<String> blacklist = new HashSet<String>();
        // A comma-separated list of port names to leave out of scans; for example " COM1, ,COM2"
        // gives COM1 and COM2, with blanks and spaces dropped.
        String black = AppDefaults.getInstance().getProperty("scanner.blacklist");
        if (black != null) {
            for (String port : black.split(",")) {
                if (!port.trim().isEmpty()) {
                    blacklist.add(port.trim());
                }
            }
        }
        // Created first, since the scan listeners below take it.
        scanAll = new ScanAllHardwareListener(frame, executorService, this, connectionManager, blacklist);
        // One instance is shared by the type, port and check box controls below; the IPP lists get
        // their own instances in the constructor.
        ChangeItemListener changeItem = new ChangeItemListener(this);
        List<Object> portModel = new ArrayList<Object>();
        // The first entry holds a null object and stands for no port.
        portModel.add(new ComboBoxItem(null, NameExtractor.getComboBoxTitle(NameExtractor.getUndefinedName())));
        // Every port name is listed here, not only the serial ones kept in ports.
        for (String name : PortScanner.getPortNames()) {
            portModel.add(new ComboBoxItem(name, NameExtractor.getComboBoxTitle(name)));
        }
        for (Map.Entry<DeviceClass, DevicePanel> e : devicePanels.entrySet()) {
            DeviceClass dc = e.getKey();
            DevicePanel p = e.getValue();
            p.getTypeComboBox().setModel(new DefaultComboBoxModel(NameExtractor.getModelByType(dc).toArray()));
            if (dc == DeviceClass.WatchDog) {
                // added first, so it hears a choice after TypeSelectedListener has stored it
                p.getTypeComboBox().addItemListener(new WatchDogChangeListener(this, watchDogSwitchMap));
            }
            // The proximity reader's type box gets its own listener instead of
            // TypeSelectedListener; updateGui relies on that listener hearing changes.
            if (dc == DeviceClass.ProximityReader) {
                p.getTypeComboBox().addItemListener(new ProximityTypeSelectedListener(this, dc, proximityPanel));
            } else {
                p.getTypeComboBox().addItemListener(new TypeSelectedListener(this, dc));
            }
            p.getTypeComboBox().addItemListener(changeItem);
            // Each panel gets a new model over the same items, so a choice in one panel does not
            // move another's selection.
            p.getPortsComboBox().setModel(new DefaultComboBoxModel(portModel.toArray()));
            p.getPortsComboBox().addItemListener(new PortSelectedListener(dc, this));
            p.getPortsComboBox().addItemListener(changeItem);
            // Both printer classes open port details through a listener that also receives the
            // printer tab's class selector.
            if (dc == DeviceClass.FiscalPrinter || dc == DeviceClass.PosPrinter) {
                p.getPortConfButton().addActionListener(new PrinterPortDetailsListener(printerPanel.getTypeComboBox(), this));
            } else {
                p.getPortConfButton().addActionListener(new PortDetailsListener(dc, this));
            }
        }
        // network
        NetworkPanel n = networkPanel;
        // text registers each field under its configuration key for save and restore. save and
        // loadTerminalKey also copy the server and both port fields into the connector
        // configuration.
        text("network.server", n.getServerAddressTextField(), n.getServerAddressEditButton(), new TextEditListener(B.get("NetworkPanel.serverAddressLabel.text"), n.getServerAddressTextField(), 64, this));
        text("network.http-port", n.getHttpPortTextField(), n.getHttpPortEditButton(), new IntegerEditListener(1, 65535, B.get("NetworkPanel.httpPortLabel.text"), n.getHttpPortTextField(), this));
        text("network.https-port", n.getHttpsPortTextField(), n.getHttpsPortEditButton(), new IntegerEditListener(1, 65535, B.get("NetworkPanel.httpsPortLabel.text"), n.getHttpsPortTextField(), this));
        text("network.proxy.host", n.getProxyHostTextField(), n.getProxyHostEditButton(), new TextEditListener(B.get("NetworkPanel.proxyHostLabel.text"), n.getProxyHostTextField(), 64, this));
        text("network.proxy.port", n.getProxyPortTextField(), n.getProxyPortEditButton(), new IntegerEditListener(1, 65535, B.get("NetworkPanel.proxyPortLabel.text"), n.getProxyPortTextField(), this));
        text("network.proxy.user", n.getProxyUserTextField(), n.getProxyUserEditButton(), new TextEditListener(B.get("NetworkPanel.proxyUserLabel.text"), n.getProxyUserTextField(), 32, this));
        text("network.proxy.password", n.getProxyPasswordTextField(), n.getProxyPasswordEditButton(), new TextEditListener(B.get("NetworkPanel.proxyPasswordLabel.text"), n.getProxyPasswordTextField(), 32, this));
        check("network.proxy.use", n.getUseProxyCheckBox(), changeItem);
        check("network.proxy.auth", n.getUseProxyAuthCheckBox(), changeItem);
        n.getLoadKeyButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The dialog is created on the first press and reused after that.
                getSelectKeyStoreDialog().setVisible(true);
            }
        });
        n.getTestConnectionButton().addActionListener(new TestConnectionListener(frame, n, this, executorService));
        n.getSyncTimeButton().addActionListener(new SyncTimeListener(this, n, executor));
        // The connection list is read from the manager once, here at start-up.
        List<Object> connections = new ArrayList<Object>();
        for (String name : connectionManager.getConnections()) {
            connections.add(new ComboBoxItem(name, name));
        }
        n.getConnectionsComboBox().setModel(new DefaultComboBoxModel(connections.toArray()));
        n.getConnectButton().addActionListener(new ConnectListener(this, executor, n, connectionManager));
        n.getDisconnectButton().addActionListener(new DisconnectListener(this, executor, connectionManager));
        // cash acceptor and coin acceptor
        validatorPanel.getScanButton().addActionListener(new ScanListener(DeviceClass.CashAcceptor, scanAll));
        validatorPanel.getTestButton().addActionListener(new TestValidatorListener(this, validatorPanel, executor));
        // The same listener class serves both acceptors; only the device class passed differs.
        validatorPanel.getWorkTestButton().addActionListener(new TestValidatorWorkListener(this, DeviceClass.CashAcceptor));
        coinPanel.getScanButton().addActionListener(new ScanListener(DeviceClass.CoinAcceptor, scanAll));
        coinPanel.getTestButton().addActionListener(new TestCoinListener(this, coinPanel, executor));
        coinPanel.getWorkTestButton().addActionListener(new TestValidatorWorkListener(this, DeviceClass.CoinAcceptor));
        // printers
        printerPanel.getTypeComboBox().addItemListener(new UpdateGuiListener(this));
        printerPanel.getTypeComboBox().addItemListener(changeItem);
        printerPanel.getScanButton().addActionListener(new ScanPrinterListener(printerPanel, scanAll));
        printerPanel.getTestButton().addActionListener(new TestPrinterListener(this, executor, printerPanel));
        printerPanel.getFiscalPrinterPanel().getInitButton().addActionListener(new InitKkmListener(this, executor, printerPanel));
        check("printer.fiscal.mode", printerPanel.getFiscalPrinterPanel().getPrinterModeCheckBox(), changeItem);
        // field is reused for the registrations that follow; each text call reads it before it is
        // reassigned.
        JTextField field = printerPanel.getFiscalPrinterPanel().getScrollTextField();
        text("printer.fiscal.scroll", field, printerPanel.getFiscalPrinterPanel().getScrollEditButton(), new IntegerEditListener(0, 50, B.get("FiscalPrinterPanel.scrollLabel.text"), field, this));
        field = printerPanel.getPosPrinterPanel().getScrollTextField();
        text("printer.pos.scroll", field, printerPanel.getPosPrinterPanel().getScrollEditButton(), new IntegerEditListener(0, 50, B.get("PosPrinterPanel.scrollLabel.text"), field, this));
        IppPrinterPanel ipp = printerPanel.getIppPrinterPanel();
        text("printer.ipp.font-size", ipp.getFontSizeTextField(), ipp.getFontSizeEditButton(), new IntegerEditListener(6, 72, B.get("IppPrinterPanel.fontSizeLabel.text"), ipp.getFontSizeTextField(), this));
        text("printer.ipp.scroll", ipp.getScrollTextField(), ipp.getScrollEditButton(), new IntegerEditListener(0, 50, B.get("IppPrinterPanel.scrollLabel.text"), ipp.getScrollTextField(), this));
        // modem
        modemPanel.getScanButton().addActionListener(new ScanModemListener(scanAll, executor, connectionManager));
        modemPanel.getTestButton().addActionListener(new TestModemListener(this, executor, modemPanel, connectionManager));
        text("modem.ussd", modemPanel.getUssdTextField(), modemPanel.getUssdEditButton(), new UssdEditListener(B.get("ModemPanel.ussdLabel.text"), modemPanel.getUssdTextField(), this));
        check("modem.balance", modemPanel.getCheckBalanceCheckBox(), changeItem);
        check("modem.ussd.configure", modemPanel.getConfigureUssdCheckBox(), changeItem);
        // Both fiscal share buttons get separate instances of the same listener class, built with
        // the same arguments.
        modemPanel.getFiscalShareEnableButton().addActionListener(new FiscalShareListener(this, executor));
        modemPanel.getFiscalShareDisableButton().addActionListener(new FiscalShareListener(this, executor));
        // watchdog
        watchDogPanel.getScanButton().addActionListener(new ScanWatchDogListener(scanAll, executor, connectionManager));
        watchDogPanel.getTestButton().addActionListener(new TestWatchDogListener(this, watchDogPanel, executor));
        field = watchDogPanel.getModemChannelTextField();
        text("watchdog.modem-channel", field, watchDogPanel.getModemChannelEditButton(), new IntegerEditListener(1, 8, B.get("WatchDogPanel.modemChannelLabel.text"), field, this));
        DefaultTableModel mapping = watchDogPanel.getMappingTableModel();
        // The listener receives the shared switch map. The rows that updateGui clears and adds
        // also fire table events to it.
        mapping.addTableModelListener(new MappingChannelSelectedListener(this, watchDogSwitchMap, mapping));
        // proximity reader
        proximityPanel.getScanReaderButton().addActionListener(new ScanListener(DeviceClass.ProximityReader, scanAll));
        // The device list holds descriptions of category "hidraw"; restore matches the saved name
        // against these items.
        proximityPanel.getDeviceComboBox().setModel(new DefaultComboBoxModel(NameExtractor.getModelByCategoryDeviceDescription("hidraw").toArray()));
        proximityPanel.getDeviceComboBox().addItemListener(new TypeSelectedListener(this, DeviceClass.ProximityReader));
        proximityPanel.getDeviceComboBox().addItemListener(changeItem);
        field = proximityPanel.getMppkPathTextField();
        // Registered by hand rather than through text because its button opens a folder chooser.
        // It is still saved and restored under proximity.mppk-path.
        field.getDocument().addDocumentListener(new ChangeDocumentListener(this));
        textFields.put("proximity.mppk-path", field);
        proximityPanel.getMppkPathButton().addActionListener(new FolderChooserListener(frame, field));
    }

    private void text(String key, JTextField field, JButton editButton, ActionListener editListener) {
        // Insertion into the LinkedHashMap sets the order in which save writes and restore reads
        // these keys.
        textFields.put(key, field);
        field.getDocument().addDocumentListener(new ChangeDocumentListener(this));
        editButton.addActionListener(editListener);
    }

    private void check(String key, AbstractButton box, ItemListener changeItem) {
        // The box is registered under its key for save and restore and reports changes through the
        // shared listener.
        checkBoxes.put(key, box);
        box.addItemListener(changeItem);
    }

    /**
     * Selects the item holding the object without letting the configurator's listeners hear it.
     */
    private static void select(JComboBox comboBox, Object object) {
        List<ItemListener> own = new ArrayList<ItemListener>();
        for (ItemListener l : comboBox.getItemListeners()) {
            // Listeners are told apart by class name: any class whose name starts with ru.torteza,
            // nested classes included, is removed. Listeners from other packages stay attached and
            // still see the change.
            if (l.getClass().getName().startsWith("ru.torteza")) {
                own.add(l);
                comboBox.removeItemListener(l);
            }
        }
        comboBox.setSelectedItem(new ComboBoxItem(object, null));
        // Re-added after the selection, so later changes by the user reach them again.
        for (ItemListener l : own) {
            comboBox.addItemListener(l);
        }
    }

    private static Object selected(JComboBox comboBox) {
        // Assumes every item is a ComboBoxItem; an empty selection gives null.
        ComboBoxItem item = (ComboBoxItem) comboBox.getSelectedItem();
        return item == null ? null : item.getObject();
    }

    /**
     * Shows the model in the panels.
     */
    public void updateGui() {
        for (Map.Entry<DeviceClass, DevicePanel> e : devicePanels.entrySet()) {
            DeviceClass dc = e.getKey();
            DevicePanel p = e.getValue();
            if (dc == DeviceClass.ProximityReader) {
                // chosen so that ProximityTypeSelectedListener hears a change and switches the tab's controls
                p.getTypeComboBox().setSelectedItem(new ComboBoxItem(deviceTypes.get(dc), null));
            } else {
                // Other classes are set silently, so showing the model does not feed type changes
                // back into it through the listeners.
                select(p.getTypeComboBox(), deviceTypes.get(dc));
            }
            // The description and port labels are refreshed from the model on every call, whether
            // or not the combo box changed.
            p.getDescriptionLabel().setText(NameExtractor.getDeviceDescription(deviceTypes.get(dc)));
            select(p.getPortsComboBox(), devicePorts.get(dc));
            // getSerialPort gives null both for no port and for a port not kept in ports;
            // NameExtractor supplies the label text in that case.
            p.getPortDescriptionLabel().setText(NameExtractor.getPortDescription(getSerialPort(dc)));
        }
        DeviceDescription dd = deviceNames.get(DeviceClass.ProximityReader);
        // The proximity device list is also set silently from deviceNames.
        select(proximityPanel.getDeviceComboBox(), dd);
        proximityPanel.getDeviceComboBox().setToolTipText(NameExtractor.getDeviceDescription(dd));
        printerPanel.showSelectedClass();

        DefaultTableModel mapping = watchDogPanel.getMappingTableModel();
        // Rows are rebuilt from the switch map on each call, in ascending id order.
        mapping.setRowCount(0);
        for (Map.Entry<Integer, ComboBoxItem> e : watchDogSwitchMap.entrySet()) {
            mapping.addRow(new Object[]{e.getKey(), e.getValue()});
        }
        DeviceType wd = deviceTypes.get(DeviceClass.WatchDog);
        if (wd != null) {
            // Channel choices depend on the watchdog type, so the editor for column 1 is replaced;
            // with no watchdog type the previous editor stays.
            JComboBox channels = new JComboBox(NameExtractor.getWatchDogChannelsModel(WatchDogFactory.createDescriptor(wd)).toArray());
            watchDogPanel.getMappingTable().getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(channels));
        }
    }

    public void setModifyState(boolean modified) {
        saveButton.setEnabled(modified);
        // With modified set, a title "Config" shows as "Config *"; clearing it restores the plain
        // title.
        frame.setTitle(modified ? title + " *" : title);
    }

    /**
     * Shows a message; the text may hold HTML.
     */
    public JDialog getDialog(String text, boolean modal) {
        // Text that already starts with <html> is used as is; other text, such as "Saved", becomes
        // "<html>Saved</html>", so markup in it is rendered.
        JOptionPane pane = new JOptionPane(text.startsWith("<html>") ? text : "<html>" + text + "</html>", JOptionPane.INFORMATION_MESSAGE);
        JDialog dialog = pane.createDialog(frame, title);
        dialog.setModal(modal);
        // For a modal dialog this call returns only after the user closes it; a non-modal dialog
        // is returned while still open.
        dialog.setVisible(true);
        return dialog;
    }

    /**
     * Puts the found devices and their ports into the model.
     */
    public void processScanResult(List<DeviceClass> classes, Map<BasePort, DeviceType> found) {
        // When two entries share a device class, the entry visited later wins for both the type
        // and the port.
        for (Map.Entry<BasePort, DeviceType> e : found.entrySet()) {
            String name = e.getKey().getName();
            // chosen through the type combo box, so the tab's own listeners take the type
            devicePanels.get(e.getValue().getDeviceClass()).getTypeComboBox().setSelectedItem(new ComboBoxItem(e.getValue(), null));
            devicePorts.put(e.getValue().getDeviceClass(), name);
            // A newly found serial port is added with the parameters it was found with; ports
            // already known keep their stored parameters.
            if (e.getKey() instanceof SerialPort && !ports.containsKey(name)) {
                ports.put(name, (SerialPort) e.getKey());
            }
        }
        updateGui();
        // An empty result leaves the modified state as it was.
        if (!found.isEmpty()) {
            setModifyState(true);
        }
    }

    /**
     * Makes the key's connection the default connector configuration and shows it.
     */
    public void loadTerminalKey(TerminalKey key) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("server", key.getServer());
        params.put("http-port", String.valueOf(key.getHttpPort()));
        // The HTTPS port goes under "port" and the HTTP port under "http-port"; save writes the
        // fields back under the same names.
        params.put("port", String.valueOf(key.getHttpsPort()));
        params.put("point", String.valueOf(key.getPoint()));
        params.put("private-key", key.getPrivateKey());
        params.put("public-key", key.getPublicKey());
        params.put("server-key", key.getServerKey());
        // The key replaces the default connector configuration at once, before the user saves;
        // save later overwrites its server and ports from the fields.
        Configuration.getInstance().setDefaultConnectorConfiguration(new ConnectorConfiguration("http", params));
        // Setting these texts fires the fields' document listeners, just as typing would.
        networkPanel.getServerAddressTextField().setText(key.getServer());
        networkPanel.getHttpPortTextField().setText(String.valueOf(key.getHttpPort()));
        networkPanel.getHttpsPortTextField().setText(String.valueOf(key.getHttpsPort()));
        setModifyState(true);
        // For point 17 the message is the loaded text followed by 17; the modal dialog blocks
        // until it is closed.
        getDialog(B.get("LazyInitializator.key.loaded") + key.getPoint(), true);
    }

    /**
     * Writes every setting the panels show through Configuration.
     */
    public void save() {
        Configuration conf = Configuration.getInstance();
        for (DeviceClass dc : DeviceClass.values()) {
            DeviceType dt = deviceTypes.get(dc);
            DeviceDescription dd = deviceNames.get(dc);
            // Every device class is written, with null for any class that has no type, port or
            // name.
            conf.setProperty("device." + dc + ".type", dt == null ? null : dt.name());
            conf.setProperty("device." + dc + ".port", devicePorts.get(dc));
            conf.setProperty("device." + dc + ".name", dd == null ? null : dd.getName());
        }
        for (SerialPort sp : ports.values()) {
            SerialParams p = sp.getParams();
            // For example, baud rate 9600, 8 data bits, 1 stop bit and parity 0 give "9600,8,1,0",
            // the form that restore splits on commas.
            conf.setProperty("port." + sp.getName(), p.getBaudRate() + "," + p.getDataBits() + "," + p.getStopBits() + "," + p.getParity());
        }
        for (Map.Entry<String, JTextField> e : textFields.entrySet()) {
            conf.setProperty(e.getKey(), e.getValue().getText());
        }
        for (Map.Entry<String, AbstractButton> e : checkBoxes.entrySet()) {
            conf.setProperty(e.getKey(), String.valueOf(e.getValue().isSelected()));
        }
        Object printerClass = selected(printerPanel.getTypeComboBox());
        conf.setProperty("printer.class", printerClass == null ? null : printerClass.toString());
        // The cast means the IPP list items must hold strings.
        conf.setProperty("printer.ipp.name", (String) selected(printerPanel.getIppPrinterPanel().getPrintersComboBox()));
        conf.setProperty("printer.ipp.font", (String) selected(printerPanel.getIppPrinterPanel().getFontsComboBox()));
        for (Map.Entry<Integer, ComboBoxItem> e : watchDogSwitchMap.entrySet()) {
            Object channel = e.getValue().getObject();
            conf.setProperty("watchdog.switch." + e.getKey(), channel == null ? null : channel.toString());
        }
        // Without a loaded key there is no connector configuration, and only the network.*
        // properties carry the address and ports.
        ConnectorConfiguration cc = conf.getDefaultConnectorConfiguration();
        if (cc != null) {
            cc.getParams().put("server", networkPanel.getServerAddressTextField().getText());
            cc.getParams().put("http-port", networkPanel.getHttpPortTextField().getText());
            cc.getParams().put("port", networkPanel.getHttpsPortTextField().getText());
            conf.setDefaultConnectorConfiguration(cc);
        }
        try {
            conf.save();
            // Only a successful write clears the modified state; on failure the save button stays
            // enabled and the error is shown in a modal dialog.
            setModifyState(false);
        } catch (IOException ex) {
            getDialog(B.get("LazyInitializator.save.fail") + ex.getMessage(), true);
        }
    }

    /**
     * Reads back what save wrote.
     */
    private void restore() {
        Configuration conf = Configuration.getInstance();
        // Only ports present at start-up are looked up, so saved parameters of absent ports are
        // not read.
        for (String name : ports.keySet()) {
            String p = conf.getProperty("port." + name);
            if (p != null) {
                // Four numbers in the order save writes them: baud rate, data bits, stop bits,
                // parity.
                String[] v = p.split(",");
                ports.put(name, new SerialPort(name, new SerialParams(Integer.parseInt(v[0]), Integer.parseInt(v[1]), Integer.parseInt(v[2]), Integer.parseInt(v[3]))));
            }
        }
        for (DeviceClass dc : DeviceClass.values()) {
            String type = conf.getProperty("device." + dc + ".type");
            if (type != null) {
                deviceTypes.put(dc, DeviceType.valueOf(type));
            }
            // Put for every class, null when nothing is saved.
            devicePorts.put(dc, conf.getProperty("device." + dc + ".port"));
        }
        String name = conf.getProperty("device." + DeviceClass.ProximityReader + ".name");
        JComboBox devices = proximityPanel.getDeviceComboBox();
        // Matched by name against the combo box items, skipping items that hold null; a missing
        // saved name matches nothing and leaves the reader's name unset.
        for (int i = 0; i < devices.getItemCount(); i++) {
            Object dd = ((ComboBoxItem) devices.getItemAt(i)).getObject();
            if (dd != null && ((DeviceDescription) dd).getName().equals(name)) {
                deviceNames.put(DeviceClass.ProximityReader, (DeviceDescription) dd);
            }
        }
        for (Map.Entry<String, JTextField> e : textFields.entrySet()) {
            // A field with no saved value keeps the text it already has.
            if (conf.getProperty(e.getKey()) != null) {
                e.getValue().setText(conf.getProperty(e.getKey()));
            }
        }
        for (Map.Entry<String, AbstractButton> e : checkBoxes.entrySet()) {
            // parseBoolean gives false for a missing key, so such a box is cleared.
            e.getValue().setSelected(Boolean.parseBoolean(conf.getProperty(e.getKey())));
        }
        String printerClass = conf.getProperty("printer.class");
        // Selected silently, so restoring does not fire the printer type listeners.
        select(printerPanel.getTypeComboBox(), printerClass == null ? null : DeviceClass.valueOf(printerClass));
        DeviceType wd = deviceTypes.get(DeviceClass.WatchDog);
        if (wd != null) {
            // Only switches of the saved watchdog type get entries. A switch with no saved channel
            // maps to a null channel, titled from NameExtractor.getDeviceName(null).
            for (Integer id : WatchDogFactory.createDescriptor(wd).getSwitches()) {
                String channel = conf.getProperty("watchdog.switch." + id);
                watchDogSwitchMap.put(id, new ComboBoxItem(channel == null ? null : EventListener.Event.Channel.valueOf(channel),
                        NameExtractor.getComboBoxTitle(channel == null ? NameExtractor.getDeviceName(null) : channel)));
            }
        }
    }

    public JFrame getFrame() {
        return frame;
    }

    public NetworkPanel getNetworkPanel() {
        return networkPanel;
    }

    public ValidatorPanel getValidatorPanel() {
        return validatorPanel;
    }

    public CoinPanel getCoinPanel() {
        return coinPanel;
    }

    public PrinterPanel getPrinterPanel() {
        return printerPanel;
    }

    public ModemPanel getModemPanel() {
        return modemPanel;
    }

    public WatchDogPanel getWatchDogPanel() {
        return watchDogPanel;
    }

    public ProximityPanel getProximityPanel() {
        return proximityPanel;
    }

    /**
     * These getters return the live maps, not copies; listeners change the model through them.
     */
    public Map<DeviceClass, DeviceType> getDeviceTypes() {
        return deviceTypes;
    }

    public Map<DeviceClass, DeviceDescription> getDeviceNames() {
        return deviceNames;
    }

    public Map<DeviceClass, String> getDevicePorts() {
        return devicePorts;
    }

    public Map<String, SerialPort> getPorts() {
        return ports;
    }

    public Map<Integer, ComboBoxItem> getWatchDogSwitchMap() {
        return watchDogSwitchMap;
    }

    /**
     * The serial port chosen for the class, with its parameters; null when none is.
     */
    public SerialPort getSerialPort(DeviceClass deviceClass) {
        // For example, a class whose port is "COM3" gets ports' entry for COM3, or null when COM3
        // is not a kept serial port.
        String name = devicePorts.get(deviceClass);
        return name == null ? null : ports.get(name);
    }

    public PortConfigurator getPortConfigurator() {
        if (portConfigurator == null) {
            // Built on the first call. The subclass marks the state modified after the base
            // listener has handled the new port settings.
            portConfigurator = new PortConfigurator(frame, new PortConfListener(this) {
                @Override
                public void onResult(SerialPort port) {
                    super.onResult(port);
                    setModifyState(true);
                }
            });
        }
        return portConfigurator;
    }

    public DigitalKeyboardDialog getDigitalKeyboard() {
        if (digitalKeyboard == null) {
            digitalKeyboard = new DigitalKeyboardDialog(frame);
        }
        return digitalKeyboard;
    }

    public LetterKeyboardDialog getLetterKeyboard() {
        if (letterKeyboard == null) {
            letterKeyboard = new LetterKeyboardDialog(frame);
        }
        return letterKeyboard;
    }

    public LoadKeyDialog getLoadKeyDialog() {
        if (loadKeyDialog == null) {
            // Reused on later calls, which is why LoadKeyDialog.init clears its fields.
            loadKeyDialog = new LoadKeyDialog(frame, this, executor);
        }
        return loadKeyDialog;
    }

    public TestCashinDialog getCashinDialog() {
        if (cashinDialog == null) {
            cashinDialog = new TestCashinDialog(frame);
        }
        return cashinDialog;
    }

    public SelectKeyStoreDialog getSelectKeyStoreDialog() {
        if (selectKeyStoreDialog == null) {
            // Built on the first call; its listener receives the frame and this object.
            selectKeyStoreDialog = new SelectKeyStoreDialog(frame, new LocalStoreListener(frame, this));
        }
        return selectKeyStoreDialog;
    }
}
