/*
 * Launches the configurator through the Swing Application Framework with end() replaced, waits for
 * its main frame, and selects each tab in turn, checking that the tab's component becomes visible.
 * It then checks that no exception reached the default uncaught handler during start-up or tab
 * switching. Finally it clicks the exit button and waits for end() to run.
 */
package ru.torteza.configurator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;

import org.jdesktop.application.Application;
import org.junit.Test;

import ru.torteza.configurator.app.ConfiguratorApp;

public class StartTest {

    /** The real start class; only the final System.exit is left out. */
    public static class EndlessApp extends ConfiguratorApp {
        /**
         * Static, so the test can await it without a reference to the instance that
         * Application.launch creates.
         */
        static final CountDownLatch ENDED = new CountDownLatch(1);

        @Override
        protected void end() {
            ENDED.countDown();
        }
    }

    @Test
    public void windowShowsEveryTabAndExitEndsTheApplication() throws Exception {
        assertTrue(GuiSupport.HOME.isDirectory());
        final List<Throwable> errors = new ArrayList<Throwable>();
        // Collects exceptions that escape any thread lacking its own handler, the event dispatch
        // thread included, for the check after the tab loop.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                errors.add(e);
            }
        });
        // Returns before the window exists, since the framework starts the application on the
        // event dispatch thread; hence the wait that follows.
        Application.launch(EndlessApp.class, new String[0]);
        JFrame frame = GuiSupport.waitWindow(JFrame.class, null);
        // Relies on the tabbed pane being the content pane's first child; otherwise the cast
        // throws.
        final JTabbedPane tabs = (JTabbedPane) frame.getContentPane().getComponent(0);
        assertEquals(7, tabs.getTabCount());
        for (int i = 0; i < tabs.getTabCount(); i++) {
            final int index = i;
            // Selecting on the event dispatch thread and waiting for it ensures the switch is
            // complete before isShowing is read.
            EventQueue.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    tabs.setSelectedIndex(index);
                }
            });
            assertTrue(tabs.getTitleAt(i), tabs.getComponentAt(i).isShowing());
        }
        assertTrue(errors.toString(), errors.isEmpty());
        JButton exit = GuiSupport.find(frame.getContentPane(), "LazyInitializator.exitButton.text");
        GuiSupport.click(exit);
        // await gives false after 10 seconds without end(), which fails the test.
        assertTrue(EndlessApp.ENDED.await(10, TimeUnit.SECONDS));
    }
}
