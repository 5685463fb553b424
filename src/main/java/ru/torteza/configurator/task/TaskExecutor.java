/*
 * Queues tasks on a single daemon worker thread, so they run one at a time in the order submitted
 * and never keep the JVM alive. While a task's execute runs on the worker, the status label shows
 * the task's name, or the bundle's wait text when the name is null or empty. The result goes to
 * onResult on the event thread, and the label is blanked after that.
 */
package ru.torteza.configurator.task;

import java.awt.EventQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.swing.JLabel;

import org.apache.log4j.Logger;

import ru.torteza.configurator.resources.B;

/**
 * Runs tasks one at a time on a worker thread and shows the running task's name in the status line.
 */
public class TaskExecutor {

    private final Logger log = Logger.getLogger(TaskExecutor.class);
    private final JLabel statusLabel;
    private final ExecutorService service = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "TaskExecutor");
            t.setDaemon(true);
            return t;
        }
    });

    public TaskExecutor(JLabel statusLabel) {
        this.statusLabel = statusLabel;
    }

    public void execute(final Task task) {
        service.submit(new Runnable() {
            @Override
            public void run() {
                setStatus(task.getName() == null || task.getName().isEmpty() ? B.get("task.wait") : task.getName());
                try {
                    final Object result = task.execute();
                    EventQueue.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            task.onResult(result);
                        }
                    });
                } catch (RuntimeException ex) {
                    log.error(B.get("task.error"), ex);
                } finally {
                    // Posted after onResult, so the event thread runs onResult first; a single
                    // space keeps the label's text height, which empty text would lose.
                    setStatus(" ");
                }
            }
        });
    }

    private void setStatus(final String text) {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                statusLabel.setText(text);
            }
        });
    }
}
