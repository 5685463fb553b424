/*
 * Starts a modem-only scan. It queues a task on the task executor that disconnects all managed
 * connections, then configures and triggers the shared scan listener for the modem class. The scan
 * worker also disconnects all connections itself, since modems are in its class list.
 */
package ru.torteza.configurator.app.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ru.torteza.configurator.task.Task;
import ru.torteza.configurator.task.TaskExecutor;
import ru.torteza.hardware.device.DeviceClass;
import ru.torteza.ppp.ConnectionManager;

public class ScanModemListener implements ActionListener {

    private final ScanAllHardwareListener scanAllHardwareListener;
    private final TaskExecutor executor;
    private final ConnectionManager connectionManager;

    public ScanModemListener(ScanAllHardwareListener scanAllHardwareListener, TaskExecutor executor, ConnectionManager connectionManager) {

        this.scanAllHardwareListener = scanAllHardwareListener;
        this.executor = executor;
        this.connectionManager = connectionManager;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The queued disconnect and the scan below are started one after the other, with no wait
        // between them here.
        executor.execute(new ConnectionTask());
        scanAllHardwareListener.init(DeviceClass.Modem);
        scanAllHardwareListener.actionPerformed(e);
    }

    private class ConnectionTask extends Task {

        public ConnectionTask() {
            super("");
        }

        @Override
        public Object execute() {
            return connectionManager.disconnectAll();
        }

        @Override
        public void onResult(Object object) {

        }
    }
}
