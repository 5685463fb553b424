/*
 * Disconnects every connection when the action fires. The click queues a task on the TaskExecutor;
 * the task calls disconnectAll on the connection manager. Its onResult then shows a success
 * dialog, or a failure dialog that includes the result text.
 */
package ru.torteza.configurator.app.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ru.torteza.configurator.app.LazyInitializator;
import ru.torteza.configurator.resources.B;
import ru.torteza.configurator.task.Task;
import ru.torteza.configurator.task.TaskExecutor;
import ru.torteza.ppp.ConnectionManager;
import ru.torteza.ppp.OperationResult;

public class DisconnectListener implements ActionListener {

    private final LazyInitializator initializator;
    private final TaskExecutor executor;
    private final ConnectionManager connectionManager;

    public DisconnectListener(LazyInitializator initializator, TaskExecutor executor, ConnectionManager connectionManager) {
        this.initializator = initializator;
        this.executor = executor;
        this.connectionManager = connectionManager;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        executor.execute(new ConnectionTask());
    }

    private class ConnectionTask extends Task {

        public ConnectionTask() {
            // The task is given an empty name.
            super("");
        }

        @Override
        public Object execute() {
            return connectionManager.disconnectAll();
        }

        @Override
        public void onResult(Object object) {
            // The cast matches the OperationResult returned by execute.
            OperationResult res = (OperationResult) object;
            if (res.isError()) {
                initializator.getDialog(B.get("listener.disconnection.fail") + res.getResult(), true);
            } else {
                initializator.getDialog(B.get("listener.disconnection.succsess"), true);
            }
        }
    }
}
