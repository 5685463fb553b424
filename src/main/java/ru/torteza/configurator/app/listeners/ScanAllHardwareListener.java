/*
 * Runs a serial-port hardware scan on a worker thread while a progress dialog reports on it. A
 * caller first calls init with the device classes to look for, or none for all. actionPerformed
 * then shows the dialog on the event thread and submits a LocalScanner to the executor, which may
 * disconnect managed connections, scans the ports skipping the blacklist, and hands the result to
 * the initializator back on the event thread. Meanwhile LocalObserver turns each progress snapshot
 * into an HTML table for the dialog, and the cancel button asks the scanner to stop. deviceClasses
 * persists between scans, so init should come before each actionPerformed.
 */
package ru.torteza.configurator.app.listeners;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import javax.swing.JFrame;

import org.apache.log4j.Logger;

import ru.torteza.app.configuration.AppDefaults;
import ru.torteza.configurator.ScanHardwareDialog;
import ru.torteza.configurator.app.LazyInitializator;
import ru.torteza.configurator.app.NameExtractor;
import ru.torteza.configurator.resources.B;
import ru.torteza.hardware.device.DeviceClass;
import ru.torteza.hardware.device.DeviceType;
import ru.torteza.hardware.scanner.Observer;
import ru.torteza.hardware.scanner.Scanner;
import ru.torteza.io.BasePort;
import ru.torteza.ppp.ConnectionManager;

public class ScanAllHardwareListener implements ActionListener {
    private final JFrame owner;
    private final ExecutorService executorService;
    private final Scanner scanner;
    private final Observer observer;
    /**
     * Built by getDialog on first use and reused for every later scan.
     */
    private ScanHardwareDialog dialog;
    private LocalScanner localScanner;
    private final Logger log = Logger.getLogger("scanner");
    /**
     * Null means every device class; init sets it and the worker reads it when it runs.
     */
    private List<DeviceClass> deviceClasses;
    private final LazyInitializator initializator;
    private final ConnectionManager manager;
    private final Set<String> blacklist;

    public ScanAllHardwareListener(JFrame owner, ExecutorService executorService,
                                   LazyInitializator initializator, ConnectionManager manager,
                                   Set<String> blacklist) {
        // With additivity off, messages to the "scanner" logger go only to its own appenders, not
        // to parent loggers'.
        log.setAdditivity(false);
        this.owner = owner;
        this.executorService = executorService;
        this.initializator = initializator;
        this.manager = manager;
        observer = new LocalObserver();
        // The scanner is built once with this listener's observer, so every scan reports progress
        // through the same LocalObserver.
        scanner = new Scanner(observer, AppDefaults.getInstance());
        this.blacklist = blacklist;
    }

    public void init(DeviceClass... dcs) {
        // No arguments, a null array or a single null element all mean scan everything; init(x)
        // with a null x arrives as a one-element array holding null.
        if (dcs == null || dcs.length == 0 || (dcs.length == 1 && dcs[0] == null))
            deviceClasses = null;
        else
            deviceClasses = Arrays.asList(dcs);
        // Clears the previous scan's table so the dialog does not show stale rows.
        getDialog().getInfoLabel().setText("");
    }

    public void actionPerformed(ActionEvent e) {
        log.info(B.get("listener.scan-hardware.start") + deviceClasses);
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                getDialog().getInfoLabel().setText(B.get("ScanAllHardwareListener.disconnetion.wait"));
                getDialog().getModeLabel().setText(B.get("listener.test-connection.result.wait"));
                // The close button stays disabled until the worker finishes or the observer's
                // finish re-enables it.
                getDialog().getCloseButton().setEnabled(false);
                getDialog().setVisible(true);
            }
        });
        // A fresh LocalScanner for each action; it reads deviceClasses when it runs, not when it
        // is submitted.
        localScanner = new LocalScanner();
        executorService.submit(localScanner);
    }

    private ScanHardwareDialog getDialog() {
        if (dialog == null) {
            dialog = new ScanHardwareDialog(owner, true);
            dialog.getCancelButton().addActionListener(
                    new LocalCancelListener());
            dialog.setLocationRelativeTo(null);
        }
        return dialog;
    }

    private class LocalScanner implements Runnable {
        public void run() {
            // Connections are dropped before probing whenever modems are among the targets, and a
            // null list counts as including them.
            if (deviceClasses == null || deviceClasses.contains(DeviceClass.Modem))
                manager.disconnectAll();
            log.info(B.get("listener.scan-hardware.start-thread")
                    + (deviceClasses == null ? B.get("listener.scan-hardware.all")
                    : deviceClasses));
            // The result maps ports to the device types found on them, and is final so the
            // event-thread task below can capture it.
            final Map<BasePort, DeviceType> devs = scanner.scanSerialPorts(deviceClasses, null, null, blacklist);
            EventQueue.invokeLater(new Runnable() {
                public void run() {
                    getDialog().getCloseButton().setEnabled(true);
                    getDialog().getModeLabel().setText(B.get("listener.scan-hardware.finish-thread"));
                    // The initializator receives the same class filter the scan used, together
                    // with the devices found.
                    initializator.processScanResult(deviceClasses, devs);
                }
            });
        }
    }

    private class LocalObserver implements Observer {
        /**
         * Builds the HTML on the scanner's thread and posts only the label update to the event
         * thread. Each port in the snapshot becomes a row. A non-null entry in result marks the
         * row lime and puts "yes" in the found column, and membership in finished sets the last
         * column.
         */
        public void update(Map<BasePort, DeviceType> snapshot, Map<BasePort, DeviceType> result, Set<BasePort> finished, final boolean preferred) {
            StringBuilder sb = new StringBuilder("<html>");
            sb.append("<table border=0 cellspacing=0 cellpadding=0>");
            sb.append(B.get("listener.scan-hardware.table"));
            for (BasePort bp : snapshot.keySet()) {
                sb.append("<tr")
                        .append(result.get(bp) != null ? " style=\"background-color:lime\"" : "")
                        .append("><td>")
                        .append(elipses(bp.getName()))
                        .append("</td><td>")
                        .append(NameExtractor.getDeviceName(snapshot.get(bp)))
                        .append("</td><td>")
                        .append(result.get(bp) != null ? B.get("listener.scan-hardware.yes") : B.get("listener.scan-hardware.no"))
                        .append("</td><td>")
                        .append(finished.contains(bp) ? B.get("listener.scan-hardware.yes") : B.get("listener.scan-hardware.no"))
                        .append("</td></tr>");
            }
            // Each blacklisted port name gets a red row with only its name filled in, so excluded
            // ports still appear in the table.
            if (blacklist != null)
            for(String p : blacklist){
                sb.append("<tr style=\"background-color:red \"><td>")
                        .append(p)
                        .append("</td><td></td><td></td></tr>");
            }
            sb.append("</table>");
            final String html = sb.toString();
            EventQueue.invokeLater(new Runnable() {
                public void run() {
                    getDialog().getInfoLabel().setText(html);
                    // The preferred flag chooses between the fast-search and accurate-search
                    // captions.
                    getDialog().getModeLabel().setText(preferred ?
                            B.get("listener.scan-hardware.fast-search") :
                            B.get("listener.scan-hardware.accurate-search"));
                }
            });
        }

        /**
         * While scanning, cancel is available, close is not, and the progress bar runs without a
         * fixed value.
         */
        public void start() {
            EventQueue.invokeLater(new Runnable() {
                public void run() {
                    getDialog().getCancelButton().setEnabled(true);
                    getDialog().getCloseButton().setEnabled(false);
                    getDialog().getProgressBar().setIndeterminate(true);
                }
            });
        }

        /**
         * Reverses start. The worker's own completion task also re-enables close.
         */
        public void finish() {
            EventQueue.invokeLater(new Runnable() {
                public void run() {
                    getDialog().getCancelButton().setEnabled(false);
                    getDialog().getCloseButton().setEnabled(true);
                    getDialog().getProgressBar().setIndeterminate(false);
                }
            });
        }

        private String elipses(String name) {
            // Names over 40 characters become the first 10, "..." and the last 10. For example, a
            // 50-character name is shown as 23 characters; names of 40 or fewer are unchanged.
            if (name.length() > 40)
                return name.substring(0, 10) + "..." + name.substring(name.length() - 10);
            else
                return name;
        }

    }

    private class LocalCancelListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            log.info(B.get("listener.scan-hardware.break"));
            // Only signals the scanner; the dialog stays open until closed with the close button.
            scanner.cancel();
        }
    }
}
