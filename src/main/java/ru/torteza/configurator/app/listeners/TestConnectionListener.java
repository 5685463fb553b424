/*
 * Runs three connection checks for the settings in the network panel: a ping of the public
 * network, a ping of the configured server address, and a real connector request through the
 * panel's proxy settings. actionPerformed resets one shared dialog to its waiting state, builds
 * the run's configuration and zeroes the counter. It then submits the three runnables to the
 * executor. Each runnable sets its flag, posts its label change to the AWT event thread and calls
 * updateResult. The third call enables the close button and writes the summary, so a disabled
 * close button marks a run still in progress.
 */
package ru.torteza.configurator.app.listeners;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.ExecutorService;

import javax.swing.JFrame;

import org.apache.log4j.Logger;

import ru.torteza.app.configuration.Configuration;
import ru.torteza.configurator.TestConnectionDialog;
import ru.torteza.configurator.app.LazyInitializator;
import ru.torteza.configurator.panels.NetworkPanel;
import ru.torteza.configurator.resources.B;
import ru.torteza.srv.connector.ConnectorConfiguration;
import ru.torteza.srv.connector.ConnectorConfigurationException;
import ru.torteza.srv.connector.ConnectorException;
import ru.torteza.srv.connector.ConnectorFactory;
import ru.torteza.srv.connector.ProxyConfiguration;
import ru.torteza.srv.connector.ServerInterface;
import ru.torteza.system.util.network.Ping;

public class TestConnectionListener implements ActionListener {

    private final JFrame owner;
    private final NetworkPanel panel;
    private final LazyInitializator lazyInitializator;
    private final ExecutorService executorService;
    /**
     * Created on first use by getDialog and then reused by every later run and by all worker
     * callbacks.
     */
    private TestConnectionDialog dialog;
    /**
     * Rebuilt on each click before the workers are submitted. PingServer and RequestServer read it
     * from their own threads.
     */
    private ConnectorConfiguration configuration;
    private final Logger log;
    /**
     * Number of checks finished in the current run, from 0 to 3.
     */
    private int counter;
    /**
     * Written by the worker threads; networkOk and psReady decide the summary text.
     */
    private boolean networkOk;
    private boolean psOk;
    private boolean psReady;

    public TestConnectionListener(JFrame owner, NetworkPanel panel, LazyInitializator lazyInitializator,
            ExecutorService executorService) {
        this.owner = owner;
        this.panel = panel;
        this.lazyInitializator = lazyInitializator;
        this.executorService = executorService;
        this.log = Logger.getLogger("scanner");
        // With additivity off, events of the "scanner" logger go only to its own appenders, not to
        // parent loggers. Log4j returns one logger per name, so this also applies to other classes
        // using "scanner".
        this.log.setAdditivity(false);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Without a default connector configuration there is nothing to build the test
        // configuration from, so only the error dialog is shown.
        if (Configuration.getInstance().getDefaultConnectorConfiguration() != null) {

            // A click while the checks run shows their dialog again: the counter belongs to that run.
            if (dialog != null && !dialog.getCloseButton().isEnabled()) {
                dialog.setVisible(true);
                return;
            }
            log.info("-----------------------------------------------------------");
            TestConnectionDialog d = getDialog();
            d.getPingPublicLabel().setText(B.get("listener.test-connection.result.wait"));
            d.getPingPublicLabel().setForeground(Color.BLACK);
            d.getPingPsLabel().setText(B.get("listener.test-connection.result.wait"));
            d.getPingPsLabel().setForeground(Color.BLACK);
            d.getRequestPsLabel().setText(B.get("listener.test-connection.result.wait"));
            d.getRequestPsLabel().setForeground(Color.BLACK);
            d.getHelpLabel().setText("");
            d.getTotalLabel().setText(B.get("listener.test-connection.result.wait"));
            d.getCloseButton().setEnabled(false);
            d.setVisible(true);

            // Starts from the default configuration and overrides server, http-port and port with
            // the panel text. Note that "port" receives the HTTPS field.
            configuration = new ConnectorConfiguration(Configuration.getInstance().getDefaultConnectorConfiguration());
            configuration.getParams().put("server", panel.getServerAddressTextField().getText());

            configuration.getParams().put("http-port", panel.getHttpPortTextField().getText());
            configuration.getParams().put("port", panel.getHttpsPortTextField().getText());
            log.info(B.get("listener.test-connection.conf") + configuration);

            // Reset before the workers start, so updateResult counts only this run's three
            // callbacks.
            counter = 0;

            executorService.submit(new PingNetwork());
            executorService.submit(new PingServer());
            executorService.submit(new RequestServer());

        } else {
            lazyInitializator.getDialog(B.get("listener.test-connection.err.nokey"), true);
        }
    }

    /**
     * Creates the dialog once, positioned relative to the owner frame. All later calls return the
     * same instance.
     */
    private TestConnectionDialog getDialog() {
        if (dialog == null) {
            dialog = new TestConnectionDialog(owner, false);
            dialog.setLocationRelativeTo(owner);
        }
        return dialog;
    }

    /**
     * Synchronized so increments from the three worker threads are not lost. Only the third call
     * schedules the summary on the event thread.
     */
    private synchronized void updateResult() {
        // Each of the three workers calls this exactly once per run, so the summary is scheduled
        // on the call that reaches 3. Every worker posts its label change before calling here, so
        // the event queue runs all label updates before the summary.
        counter++;
        if (counter == 3) {
            EventQueue.invokeLater(new Runnable() {

                @Override
                public void run() {
                    getDialog().getCloseButton().setEnabled(true);
                    String message = null;
                    // A successful server request wins. Otherwise a reachable public network
                    // points to the key error, and an unreachable one to the network error. For
                    // example, networkOk true with psReady false gives the err.key message.
                    if (psReady) {
                        message = B.get("listener.test-connection.ok");
                    } else {

                        if (networkOk) {
                            message = B.get("listener.test-connection.err.key");
                        } else {
                            message = B.get("listener.test-connection.err.network");
                        }
                    }

                    getDialog().getTotalLabel().setText(message);
                }
            });

        }
    }

    private class PingNetwork implements Runnable {

        @Override
        public void run() {
            // This runs on an executor thread, so every label change is posted with invokeLater
            // rather than made directly.
            log.info(B.get("listener.test-connection.ping-public"));
            networkOk = Ping.isNetworkAlive();

            if (!networkOk) {
                log.error(B.get("listener.test-connection.ping-public.err"));
                EventQueue.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        getDialog().getPingPublicLabel().setText(B.get("listener.test-connection.result.err"));
                        getDialog().getPingPublicLabel().setForeground(Color.RED);
                    }
                });
            } else {

                log.info(B.get("listener.test-connection.ping-public.ok"));
                EventQueue.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        getDialog().getPingPublicLabel().setText(B.get("listener.test-connection.result.succsess"));
                        getDialog().getPingPublicLabel().setForeground(Color.GREEN);
                    }
                });
            }
            updateResult();
        }
    }

    private class PingServer implements Runnable {

        @Override
        public void run() {
            // ip stays null when the configuration or its params are missing, and it is passed to
            // Ping.isAlive as is.
            String ip = configuration != null && configuration.getParams() != null
                    ? configuration.getParams().get("server") : null;

            log.info(B.get("listener.test-connection.ping-ps") + ip);
            psOk = Ping.isAlive(ip);

            if (!psOk) {
                log.error(B.get("listener.test-connection.ping-ps.err"));
                EventQueue.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        getDialog().getPingPsLabel().setText(B.get("listener.test-connection.result.err"));
                        getDialog().getPingPsLabel().setForeground(Color.RED);
                    }
                });
            } else {

                log.info(B.get("listener.test-connection.ping-ps.ok"));
                EventQueue.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        getDialog().getPingPsLabel().setText(B.get("listener.test-connection.result.succsess"));
                        getDialog().getPingPsLabel().setForeground(Color.GREEN);
                    }
                });
            }
            updateResult();
        }
    }

    private class RequestServer implements Runnable {

        @Override
        public void run() {
            log.info(B.get("listener.test-connection.request"));
            // Cleared first so that a failed request in this run cannot leave a true value from an
            // earlier run.
            psReady = false;

            try {
                log.info(B.get("listener.test-connection.request.create"));
                // The proxy values are read from the panel's components on this worker thread, at
                // the moment the check runs.
                ProxyConfiguration proxy = new ProxyConfiguration();
                proxy.setUseProxy(panel.getUseProxyCheckBox().isSelected());
                proxy.setProxyHost(panel.getProxyHostTextField().getText());
                proxy.setProxyPort(panel.getProxyPortTextField().getText());

                proxy.setAuthProxy(panel.getUseProxyAuthCheckBox().isSelected());
                proxy.setProxyUser(panel.getProxyUserTextField().getText());
                proxy.setProxyPassword(panel.getProxyPasswordTextField().getText());

                ServerInterface serverInterface = ConnectorFactory.createConnector(configuration.getType(),
                        configuration, proxy, new AppStateWatcherStub());
                log.info(B.get("listener.test-connection.request.exec"));
                // The label turns green whenever ping returns without throwing. psReady, which
                // drives the summary, additionally requires a non-null reply.
                psReady = serverInterface.ping() != null;
                log.info(B.get("listener.test-connection.request.succsess"));
                EventQueue.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        getDialog().getRequestPsLabel().setText(B.get("listener.test-connection.result.succsess"));
                        getDialog().getRequestPsLabel().setForeground(Color.GREEN);
                    }
                });
            } catch (ConnectorException ex) {
                log.info(B.get("listener.test-connection.request.error"), ex);
                EventQueue.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        getDialog().getRequestPsLabel().setText(B.get("listener.test-connection.result.err"));
                        getDialog().getRequestPsLabel().setForeground(Color.RED);
                    }
                });
            } catch (ConnectorConfigurationException ex) {
                log.info(B.get("listener.test-connection.request.error"), ex);
                EventQueue.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        getDialog().getRequestPsLabel().setText(B.get("listener.test-connection.result.err"));
                        getDialog().getRequestPsLabel().setForeground(Color.RED);
                    }
                });
            } catch (Throwable ex) {
                log.info(B.get("listener.test-connection.request.error"),ex);
                EventQueue.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        getDialog().getRequestPsLabel().setText(B.get("listener.test-connection.result.err"));
                        getDialog().getRequestPsLabel().setForeground(Color.RED);
                    }
                });
            }
            // Called after success or any failure; without this call the summary and the close
            // button would never be enabled.
            updateResult();
        }
    }
}
