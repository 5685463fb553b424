/*
 * Checks the coin acceptor when its action fires. A device API is built from the device type and
 * serial port configured for the coin acceptor class. If that API is a validator, a task goes to
 * the task executor. The task opens the device, runs its test and reads the validator info,
 * closing the device in every case. onResult then shows the firmware in the panel or resets it,
 * and reports success or failure in a dialog.
 */
package ru.torteza.configurator.app.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.apache.log4j.Logger;

import ru.torteza.configurator.app.LazyInitializator;
import ru.torteza.configurator.panels.CoinPanel;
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

public class TestCoinListener implements ActionListener {

    private final LazyInitializator initializator;
    private final CoinPanel panel;
    private final TaskExecutor taskExecutor;
    private final Logger log;

    public TestCoinListener(LazyInitializator initializator, CoinPanel panel, TaskExecutor taskExecutor) {
        this.initializator = initializator;
        this.panel = panel;
        this.taskExecutor = taskExecutor;
        log = Logger.getLogger("scanner");
    }

    public void actionPerformed(ActionEvent e) {
        DeviceType dt = initializator.getDeviceTypes().get(DeviceClass.CoinAcceptor);
        SerialPort sp = initializator.getSerialPort(DeviceClass.CoinAcceptor);
        SerialDeviceApi api = ApiFactory.createDeviceApi(dt, sp);
        // instanceof is false for null, so either a missing API or one of another kind ends in the
        // creation error dialog, and no task is started.
        if (api == null || !(api instanceof ValidatorApi)) {
            initializator.getDialog(B.get("listener.coinacceptor.create.err"), true);
        } else {
            taskExecutor.execute(new ValidatorActionTask((ValidatorApi) api));
        }
    }

    private class ValidatorActionTask extends Task {

        private final ValidatorApi api;

        public ValidatorActionTask(ValidatorApi api) {
            this.api = api;
        }

        /**
         * Failures come back as the result value instead of being thrown, so onResult receives
         * either a ValidatorInfo or the caught Exception. close runs in finally, even when open or
         * test throws.
         */
        @Override
        public Object execute() {
            try {
                log.info(B.get("listener.coinacceptor.start"));
                api.open();
                api.test();
                log.info(B.get("listener.coinacceptor.finish"));
                return api.getValidatorInfo();
            } catch (Exception ex) {
                return ex;
            } finally {
                api.close();
            }
        }

        /**
         * Any result other than a ValidatorInfo, including a returned exception, resets the
         * firmware label to its default text. The object's string form is appended to the failure
         * message.
         */
        @Override
        public void onResult(Object object) {
            if (object instanceof ValidatorInfo) {
                ValidatorInfo info = (ValidatorInfo) object;
                panel.getFirmwareLabel().setText(info.getFirmware());
                initializator.getDialog(B.get("listener.coinacceptor.exec.succsess"), true);
            } else {
                panel.getFirmwareLabel().setText(B.get("CoinPanel.firmwareLabel.text"));
                initializator.getDialog(B.get("listener.coinacceptor.exec.fail") + object, true);
            }
        }
    }
}
