/*
 * Connects to the connection chosen in the network panel's combo box. The click only builds a
 * ConnectionTask and hands it to the TaskExecutor. The task's execute calls the connection
 * manager, and its onResult reports the outcome in a dialog from the initializator.
 */
package ru.torteza.configurator.app.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ru.torteza.configurator.app.LazyInitializator;
import ru.torteza.configurator.elements.ComboBoxItem;
import ru.torteza.configurator.panels.NetworkPanel;
import ru.torteza.configurator.resources.B;
import ru.torteza.configurator.task.Task;
import ru.torteza.configurator.task.TaskExecutor;
import ru.torteza.ppp.ConnectionManager;
import ru.torteza.ppp.OperationResult;

public class ConnectListener implements ActionListener {

    private final LazyInitializator initializator;
    private final TaskExecutor executor;
    private final NetworkPanel panel;
    private final ConnectionManager connectionManager;

    public ConnectListener(LazyInitializator initializator, TaskExecutor executor, NetworkPanel panel, ConnectionManager connectionManager) {
        this.initializator = initializator;
        this.executor = executor;
        this.panel = panel;
        this.connectionManager = connectionManager;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ComboBoxItem cbi = (ComboBoxItem) panel.getConnectionsComboBox().getSelectedItem();
        // The selected item's object is cast to String and used as the connection name.
        executor.execute(new ConnectionTask((String) cbi.getObject()));
    }

    private class ConnectionTask extends Task {

        private final String name;

        public ConnectionTask(String name) {
            // The connection name also serves as the task's name.
            super(name);
            this.name = name;
        }

        @Override
        public Object execute() {
            // The OperationResult returned here is what onResult casts its argument to.
            return connectionManager.connect(name);
        }

        @Override
        public void onResult(Object object) {
            OperationResult res = (OperationResult) object;
            if (res.isError()) {
                // On error the result text is appended to the localized failure message.
                initializator.getDialog(B.get("listener.connection.fail") + res.getResult(), true);
            } else {
                initializator.getDialog(B.get("listener.connection.succsess"), true);
            }
        }
    }
}
