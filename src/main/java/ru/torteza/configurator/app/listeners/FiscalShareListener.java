/*
 * Turns network sharing on or off through OsApi in a background task and reports the outcome in a
 * dialog. The action command picks the direction. The task returns either null or the caught
 * OsException, and onResult branches on that value.
 */
package ru.torteza.configurator.app.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ru.torteza.configurator.app.LazyInitializator;
import ru.torteza.configurator.resources.B;
import ru.torteza.configurator.task.Task;
import ru.torteza.configurator.task.TaskExecutor;
import ru.torteza.system.util.os.OsApi;
import ru.torteza.system.util.os.OsException;

public class FiscalShareListener implements ActionListener {

    private final TaskExecutor executor;
    private final LazyInitializator initializator;

    public FiscalShareListener(LazyInitializator initializator, TaskExecutor executor) {
        this.executor = executor;
        this.initializator = initializator;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Only the exact command "enable" turns sharing on; any other command, including null,
        // turns it off, since equals on the literal tolerates null.
        executor.execute(new FiscalShareTask("enable".equals(e.getActionCommand())));
    }

    private class FiscalShareTask extends Task {

        private final boolean enabled;

        public FiscalShareTask(boolean enabled) {
            super("");
            this.enabled = enabled;
        }

        @Override
        public Object execute() {
            try {
                OsApi.getInstance().sharingNetwork(enabled);
                return null;
            } catch (OsException ex) {
                // The exception is returned rather than thrown so that onResult can show it.
                return ex;
            }
        }

        @Override
        public void onResult(Object res) {
            if (res == null) {
                initializator.getDialog(B.get("ModemPanel.fiscalshare.dialog.success"), true);
            } else {
                // A non-null result is the OsException, and its string form is appended to the
                // failure message.
                initializator.getDialog(B.get("ModemPanel.fiscalshare.dialog.fail") + res, true);
            }
        }
    }
}
