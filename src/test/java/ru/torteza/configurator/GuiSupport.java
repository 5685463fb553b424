/*
 * Harness for the GUI tests. A static block refills target/test-home with the resources and stub
 * peers, points app.home and bench at it and at the stub bench file, and collects log4j messages
 * into LOG. Before each test, start creates a LazyInitializator with a new frame on the event
 * thread, and after each test, stop disposes every window. Clicks and closes are posted to the
 * event queue and then flushed, while waitWindow and waitLog poll from the test thread.
 */
package ru.torteza.configurator;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.jdesktop.application.Application;
import org.junit.After;
import org.junit.Before;

import ru.torteza.app.configuration.Configuration;
import ru.torteza.configurator.app.LazyInitializator;
import ru.torteza.configurator.elements.ComboBoxItem;

/**
 * Starts the real LazyInitializator on a temporary app home and the shipped bench, works its
 * controls and waits for what it shows.
 */
public abstract class GuiSupport {

    protected static final File HOME = new File("target/test-home").getAbsoluteFile();
    /**
     * StringBuffer is synchronized, so logging threads can append while the test thread reads. It
     * is never cleared and holds the log of every test in the run.
     */
    protected static final StringBuffer LOG = new StringBuffer();

    static {
        try {
            // HOME is wiped and refilled only when the class is first loaded, not before each
            // test, so tests that edit files under it restore them themselves.
            FileUtils.deleteDirectory(HOME);
            FileUtils.copyDirectory(new File("resources"), new File(HOME, "resources"));
            FileUtils.copyDirectory(new File("stubs/peers"), new File(HOME, "stubs/peers"));
        } catch (IOException ex) {
            // A copy failure aborts loading of the class, so no test of a subclass runs.
            throw new IllegalStateException(ex);
        }
        System.setProperty("app.home", HOME.getPath());
        System.setProperty("bench", new File("stubs/bench.properties").getAbsolutePath());
        AppenderSkeleton appender = new AppenderSkeleton() {
            @Override
            protected void append(LoggingEvent event) {
                LOG.append(event.getRenderedMessage()).append('\n');
            }

            @Override
            public void close() {
            }

            @Override
            public boolean requiresLayout() {
                return false;
            }
        };
        Logger.getRootLogger().addAppender(appender);
        Logger.getLogger("scanner").addAppender(appender);
    }

    protected LazyInitializator li;

    @Before
    public void start() throws Exception {
        // Configuration is one shared instance, so a default connection left by a key loaded in an
        // earlier test is cleared first.
        Configuration.getInstance().setDefaultConnectorConfiguration(null);
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                // The Application's startup does nothing; the LazyInitializator only receives an
                // instance of it and a fresh JFrame.
                li = new LazyInitializator(new Application() {
                    @Override
                    protected void startup() {
                    }
                }, new JFrame());
                li.getFrame().setVisible(true);
            }
        });
    }

    @After
    public void stop() throws Exception {
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                // Every window is disposed, including dialogs that a failed test left open.
                for (Window w : Window.getWindows()) {
                    w.dispose();
                }
            }
        });
    }

    /** Selects the item holding the object, as a user would. */
    protected static void select(final JComboBox comboBox, final Object object) throws Exception {
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                // A non-editable JComboBox selects only an item equal to the argument, so when the
                // first item is a ComboBoxItem the object is wrapped in one with a null label; an
                // empty combo gets the bare object.
                boolean items = comboBox.getItemCount() > 0 && comboBox.getItemAt(0) instanceof ComboBoxItem;
                comboBox.setSelectedItem(items ? new ComboBoxItem(object, null) : object);
            }
        });
    }

    /** Clicks later, since a click may open a modal dialog. */
    protected static void click(final AbstractButton button) throws Exception {
        // A doClick that opens a modal dialog would block invokeAndWait. Posted later, the click
        // runs while flush waits, and the dialog's own event loop still dispatches flush's empty
        // task, so flush returns.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                button.doClick();
            }
        });
        flush();
    }

    /**
     * Returns once every event queued before it has been dispatched.
     */
    protected static void flush() throws InterruptedException, InvocationTargetException {
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /** Every text a window shows. */
    protected static String text(Component c) {
        StringBuilder sb = new StringBuilder();
        // A JOptionPane, JLabel or text component adds its text followed by a newline, and any
        // container then adds its children's text depth first.
        if (c instanceof JOptionPane) {
            sb.append(((JOptionPane) c).getMessage()).append('\n');
        } else if (c instanceof JLabel) {
            sb.append(((JLabel) c).getText()).append('\n');
        } else if (c instanceof JTextComponent) {
            sb.append(((JTextComponent) c).getText()).append('\n');
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                sb.append(text(child));
            }
        }
        return sb.toString();
    }

    /** Waits for a dialog of the type showing the text part (null: any text). */
    @SuppressWarnings("unchecked")
    protected static <T extends Window> T waitWindow(Class<T> type, String part) throws InterruptedException {
        // 200 tries 50 ms apart give about ten seconds, and only showing windows count.
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && type.isInstance(w) && (part == null || text(w).contains(part))) {
                    return (T) w;
                }
            }
            Thread.sleep(50);
        }
        StringBuilder shown = new StringBuilder();
        for (Window w : Window.getWindows()) {
            if (w.isShowing()) {
                shown.append(w.getClass().getSimpleName()).append(": ").append(text(w)).append('\n');
            }
        }
        // fail throws, ending the wait with the text of every showing window, so the return below
        // is never reached.
        fail("no " + type.getSimpleName() + " shows \"" + part + "\"; shown:\n" + shown);
        return null;
    }

    /** Waits for a message showing the text part, closes it and returns all its text. */
    protected static String message(String part) throws Exception {
        // Dialog matches any dialog, including a JDialog.
        final Dialog d = waitWindow(Dialog.class, part);
        String text = text(d);
        close(d);
        return text;
    }

    protected static void close(final Window w) throws Exception {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                w.setVisible(false);
                w.dispose();
            }
        });
        flush();
    }

    /** The component of that name under the container. */
    protected static <T extends Component> T find(Container container, String name) {
        for (Component c : container.getComponents()) {
            // Matches a component by name or a button by its text, depth first; a subtree without
            // a match gives null, and the loop moves on to the next child.
            if (name.equals(c.getName()) || c instanceof AbstractButton && name.equals(((AbstractButton) c).getText())) {
                return (T) c;
            }
            if (c instanceof Container && find((Container) c, name) != null) {
                return find((Container) c, name);
            }
        }
        return null;
    }

    /** Picks the file in the file chooser that is showing. */
    protected static void approve(final File file) throws Exception {
        // Takes the first showing JDialog it finds and uses its content pane's first component as
        // the chooser, so it must be called while the chooser's dialog is the one found.
        final JFileChooser chooser = (JFileChooser) waitWindow(JDialog.class, null).getContentPane().getComponent(0);
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                chooser.setSelectedFile(file);
                chooser.approveSelection();
            }
        });
        flush();
    }

    /** Waits until the log holds the text part. */
    protected static void waitLog(String part) throws InterruptedException {
        // Because LOG is never cleared, text logged by an earlier test also satisfies the wait.
        for (int i = 0; i < 200 && LOG.indexOf(part) < 0; i++) {
            Thread.sleep(50);
        }
        if (LOG.indexOf(part) < 0) {
            fail("log lacks \"" + part + "\"");
        }
    }
}
