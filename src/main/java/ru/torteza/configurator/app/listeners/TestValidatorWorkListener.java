/*
 * Runs a live test of a bill validator or coin acceptor of the DeviceClass given at construction.
 * Each click builds a Validator on the configured serial port and attaches a test cash storage, a
 * status observer and a statistic listener. It then starts the validator on its own daemon thread
 * and shows the cash-in dialog. The callbacks read the validator, thread and dialog fields, so a
 * later click replaces what they refer to, and they post every text-area update to the Swing event
 * thread. Closing the dialog disables the validator and interrupts its thread.
 */
package ru.torteza.configurator.app.listeners;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.TreeSet;

import ru.torteza.cash.CashFactory;
import ru.torteza.cash.Sum;
import ru.torteza.cash.manager.SessionCashStorage;
import ru.torteza.cash.unit.CashBackCard;
import ru.torteza.cash.unit.CashUnit;
import ru.torteza.configurator.TestCashinDialog;
import ru.torteza.configurator.TestCashinDialogListener;
import ru.torteza.configurator.app.LazyInitializator;
import ru.torteza.configurator.resources.B;
import ru.torteza.hardware.device.DeviceClass;
import ru.torteza.hardware.device.DeviceType;
import ru.torteza.hardware.device.cashin.CashInFactory;
import ru.torteza.hardware.device.cashin.validator.Validator;
import ru.torteza.hardware.device.cashin.validator.statistics.Event;
import ru.torteza.hardware.device.cashin.validator.statistics.StatisticListener;
import ru.torteza.hardware.device.cashin.validator.status.ValidatorStatus;
import ru.torteza.hardware.device.cashin.validator.status.ValidatorStatusListener;
import ru.torteza.io.serial.SerialPort;
import ru.torteza.system.util.ThreadUtil;

/**
 * Слушатель для проверки работы валидаторов и монетоприемников.
 */
public class TestValidatorWorkListener  implements ActionListener {

    private final LazyInitializator initializator;
    private final DeviceClass deviceClass;

    /**
     * Set anew on each click and read by the inner listeners.
     */
    private Thread thread;
    private Validator validator;
    private TestCashinDialog dialog;

    public TestValidatorWorkListener(LazyInitializator initializator, DeviceClass deviceClass) {
        this.initializator = initializator;
        this.deviceClass = deviceClass;
    }

    public void actionPerformed(ActionEvent event) {

        DeviceType dt = initializator.getDeviceTypes().get(deviceClass);
        SerialPort sp = initializator.getSerialPort(deviceClass);

        // All observers are attached and the dialog field is set before the validator thread
        // starts, so callbacks from that thread find them in place.
        validator = CashInFactory.createInstance(dt, sp);
        validator.setCashStorage(new TestSessionCashStorage());
        validator.addStatusObserver(new TestStatusObserver());
        validator.addStatisticObserver(new LocalStatisticListener());

        dialog = initializator.getCashinDialog();
        dialog.getTextArea().setText(B.get("listener.testcashin.init.wait") + "\n");
        dialog.setListener(new LocalDialogListener());
        thread = new Thread(validator, "TestValidator");
        // A daemon thread does not keep the JVM running if the application exits while the test is
        // open.
        thread.setDaemon(true);
        thread.start();
        dialog.setVisible(true);
    }


    /**
     * Storage that accepts everything. The current sum is 0, the maximum and allowed sums are
     * 10000000, and every cash unit and sum is permitted. Accepted cash is only written to the
     * dialog, and cash-back cards are ignored.
     */
    private class TestSessionCashStorage implements SessionCashStorage {

        public Sum getCurrentSum() {
            return new Sum();
        }

        public Sum getMaximumSum() {
            return new Sum(10000000);
        }

        public Sum getAllowedSum() {
            return new Sum(10000000);
        }

        public boolean cashPermit(CashUnit cashUnit) {
            return true;
        }

        public void addCash(final CashUnit cashUnit) {
            // Posted with invokeLater so the text area is changed only on the event thread.
            EventQueue.invokeLater(new Runnable() {
            public void run() {

                dialog.getTextArea().append(
                        MessageFormat.format(B.get("listener.testcashin.oncash"),
                                cashUnit) + "\n");
            } });
        }

        public void addCbc(CashBackCard cbc) {
        }

        public boolean sumPermit(Sum sum) {
            return true;
        }
    }

    private class TestStatusObserver implements ValidatorStatusListener {

        public void update(final ValidatorStatus status) {
            EventQueue.invokeLater(new Runnable() {
            public void run() {

                dialog.getTextArea().append(
                        MessageFormat.format(B.get("listener.testcashin.onstate"), status) + "\n");
            } });

            // On Init, accepting is enabled for all default coin units in a sorted set, with null
            // as the first argument. The append below runs on the event thread.
            if (status == ValidatorStatus.Init) {
                validator.enable(null, new TreeSet<>(Arrays.asList(CashFactory.getDefaultInstance().getCoinUnits())));
                EventQueue.invokeLater(new Runnable() {
                public void run() {
                    dialog.getTextArea().append(B.get("listener.testcashin.init.ready") + "\n");
                } });
            }
        }
    }

    private class LocalDialogListener implements TestCashinDialogListener {

        /**
         * Runs when the dialog is closed: disable comes first, and the thread is interrupted only
         * after a 500 ms pause.
         */
        public void onClose() {
            validator.disable();
            ThreadUtil.sleep(500);
            thread.interrupt();
        }
    }

    private class LocalStatisticListener implements StatisticListener {

        /**
         * Each statistics event is formatted with the same onstate text as a status change and
         * posted to the event thread.
         */
        public void notify(final Event event) {
            EventQueue.invokeLater(new Runnable() {
            public void run() {
                dialog.getTextArea().append(
                        MessageFormat.format(B.get("listener.testcashin.onstate"), event) + "\n");
            } });
        }
    }
}
