/*
 * Starts a watchdog scan only after connections are dropped. A click queues a task whose execute
 * calls disconnectAll. Its onResult then configures the shared scan listener for the watchdog
 * class and triggers it.
 */
package ru.torteza.configurator.app.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ru.torteza.configurator.task.Task;
import ru.torteza.configurator.task.TaskExecutor;
import ru.torteza.hardware.device.DeviceClass;
import ru.torteza.ppp.ConnectionManager;

public class ScanWatchDogListener implements ActionListener {

    private final ScanAllHardwareListener listener;
    private final TaskExecutor executor;
    private final ConnectionManager connectionManager;

    public ScanWatchDogListener(ScanAllHardwareListener listener, TaskExecutor executor, ConnectionManager connectionManager) {

        this.listener = listener;
        this.executor = executor;
        this.connectionManager = connectionManager;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Unlike the modem listener, the scan is not started here but from the task's result
        // callback.
        executor.execute(new ConnectionTask());

    }

    private class ConnectionTask extends Task{

        public ConnectionTask() {
            super("");
        }

        @Override
        public Object execute() {
            return connectionManager.disconnectAll();
        }

        @Override
        public void onResult(Object object) {
            listener.init(DeviceClass.WatchDog);
            // A null event is passed; the scan listener's actionPerformed never reads its event
            // argument.
            listener.actionPerformed(null);            
        }
    }
}
