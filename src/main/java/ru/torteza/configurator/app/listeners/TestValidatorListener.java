/*
 * Tests the cash acceptor configured in the LazyInitializator when a validator panel button is
 * clicked. The click builds a serial device API for DeviceClass.CashAcceptor and hands a task to
 * the TaskExecutor only if that API is a ValidatorApi. The task opens the device, runs its test
 * and returns the validator info or the caught exception. onResult then either writes the firmware
 * to the panel label or resets the label and reports failure.
 */
package ru.torteza.configurator.app.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.apache.log4j.Logger;

import ru.torteza.configurator.app.LazyInitializator;
import ru.torteza.configurator.panels.ValidatorPanel;
import ru.torteza.configurator.resources.B;
import ru.torteza.configurator.task.Task;
import ru.torteza.configurator.task.TaskExecutor;
import ru.torteza.hardware.api.ApiFactory;
import ru.torteza.hardware.api.SerialDeviceApi;
import ru.torteza.hardware.device.DeviceClass;
import ru.torteza.hardware.device.DeviceType;
import ru.torteza.hardware.device.cashin.validator.ValidatorApi;
import ru.torteza.hardware.device.cashin.validator.ValidatorInfo;
import ru.torteza.io.serial.SerialPort;

/**
 * Слушатель для всех объектов типа {@link javax.swing.AbstractButton}, в т. ч. {@link javax.swing.JButton} на панели {@link ValidatorPanel}.
 */
public class TestValidatorListener implements ActionListener {
    private final LazyInitializator initializator;
    private final ValidatorPanel panel;
    private final TaskExecutor taskExecutor;
    /**
     * Logger named "scanner"; the task logs the start and finish of each test to it.
     */
    private final Logger log;

    public TestValidatorListener(LazyInitializator initializator, ValidatorPanel panel, TaskExecutor taskExecutor) {
        this.initializator = initializator;
        this.panel = panel;
        this.taskExecutor = taskExecutor;
        log = Logger.getLogger("scanner");
    }

    public void actionPerformed(ActionEvent event) {
        DeviceType dt = initializator.getDeviceTypes().get(DeviceClass.CashAcceptor);
        SerialPort sp = initializator.getSerialPort(DeviceClass.CashAcceptor);

        // An API that is null or not a ValidatorApi gives the create error text, and no task
        // starts.
        SerialDeviceApi api = ApiFactory.createDeviceApi(dt, sp);
        if (api != null && api instanceof ValidatorApi) {
            taskExecutor.execute(new ValidatorActionTask((ValidatorApi) api));
        } else {
            initializator.getDialog(B.get("listener.cashacceptor.create.err"), true);
        }
    }

    private class ValidatorActionTask extends Task {
        private final ValidatorApi api;

        public ValidatorActionTask(ValidatorApi api) {
            this.api = api;
        }

        /**
         * The info is read after test, while the device is still open; close runs in finally after
         * success or failure.
         */
        public Object execute() {
            try {
                log.info(B.get("listener.cashacceptor.start"));
                api.open();
                api.test();
                log.info(B.get("listener.cashacceptor.finish"));
                return api.getValidatorInfo();
            } catch (Exception e) {
                return e;
            } finally {
                api.close();
            }
        }

        @Override
        public void onResult(Object object) {
            // Anything other than ValidatorInfo resets the label to its default text and appends
            // the object's string form to the failure text. That includes a returned exception or
            // a null info, which appends "null".
            if (object instanceof ValidatorInfo) {
                ValidatorInfo info = (ValidatorInfo) object;
                panel.getFirmwareLabel().setText(info.getFirmware());
                initializator.getDialog(B.get("listener.cashacceptor.exec.succsess"), true);
            } else {
                panel.getFirmwareLabel().setText(B.get("ValidatorPanel.firmwareLabel.text"));
                initializator.getDialog(B.get("listener.cashacceptor.exec.fail") + object, true);
            }
        }
    }
}
