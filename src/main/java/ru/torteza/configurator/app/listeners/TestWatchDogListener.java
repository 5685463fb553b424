/*
 * Resets the modem through the watchdog device from the watchdog panel. The click reads the
 * watchdog device type and serial port from the LazyInitializator, builds WatchDogSettings from
 * the modem channel field and creates the WatchDog. It then hands a task to the TaskExecutor,
 * which calls resetModem and returns null or the caught exception. onResult turns that into a
 * success text or a failure text with the exception appended.
 */
package ru.torteza.configurator.app.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ru.torteza.configurator.app.LazyInitializator;
import ru.torteza.configurator.panels.WatchDogPanel;
import ru.torteza.configurator.resources.B;
import ru.torteza.configurator.task.Task;
import ru.torteza.configurator.task.TaskExecutor;
import ru.torteza.hardware.device.DeviceClass;
import ru.torteza.hardware.device.DeviceType;
import ru.torteza.hardware.device.watchdog.WatchDog;
import ru.torteza.hardware.device.watchdog.WatchDogFactory;
import ru.torteza.hardware.device.watchdog.WatchDogSettings;
import ru.torteza.io.serial.SerialPort;

public class TestWatchDogListener implements ActionListener {

    private final LazyInitializator initializator;
    private final WatchDogPanel panel;
    private final TaskExecutor taskExecutor;

    public TestWatchDogListener(LazyInitializator initializator, WatchDogPanel panel, TaskExecutor taskExecutor) {
        this.initializator = initializator;
        this.panel = panel;
        this.taskExecutor = taskExecutor;
    }

    public void actionPerformed(ActionEvent e) {
        DeviceType dt = initializator.getDeviceTypes().get(DeviceClass.WatchDog);
        SerialPort sp = initializator.getSerialPort(DeviceClass.WatchDog);

        WatchDogSettings wds = new WatchDogSettings();
        // An empty field leaves the modem channel at its default. Any other text is parsed as an
        // int on the click thread before the watchdog is built; text that is no number is reported.
        if(!panel.getModemChannelTextField().getText().isEmpty()) {
            try {
                wds.setModemChannel(Integer.parseInt(panel.getModemChannelTextField().getText()));
            } catch(NumberFormatException ex) {
                initializator.getDialog(B.get("listener.int.digit"), true);
                return;
            }
        }

        // A null watchdog from the factory gives the create error text, and no task starts.
        WatchDog wd = WatchDogFactory.createInstance(dt, sp, wds);
        if(wd != null) {
            taskExecutor.execute(new WatchDogActionTask(wd));
        } else {
            initializator.getDialog(B.get("listener.watchdog.create.err"), true);
        }
    }

    private class WatchDogActionTask extends Task {

        private final WatchDog watchDog;

        public WatchDogActionTask(WatchDog watchDog) {
            this.watchDog = watchDog;
        }

        /**
         * The watchdog is not opened or closed here; only resetModem is called, and any exception
         * it throws becomes the result.
         */
        public Object execute() {
            try {
                watchDog.resetModem();
            } catch(Exception ex) {
                return ex;
            }
            return null;
        }

        @Override
        public void onResult(Object object) {
            if(object == null) {
                initializator.getDialog(B.get("listener.watchdog.exec.succsess"), true);
            } else {
                // The failure text is followed by the exception's string form.
                initializator.getDialog(B.get("listener.watchdog.exec.fail") + object, true);
            }
        }
    }
}
