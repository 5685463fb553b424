/*
 * Synchronises the local clock with the server's time. A click queues a TimeSyncTask whose execute
 * builds a proxy configuration from the network panel's current fields, creates a connector from
 * the default connector configuration and pings the server. Its onResult then interprets the
 * returned object and shows a message dialog through the initializator. The object's type carries
 * the outcome: null, Integer, Exception or Date, and only a Date leads to setting the
 * operating-system time.
 */
package ru.torteza.configurator.app.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import org.apache.log4j.Logger;

import ru.torteza.app.configuration.Configuration;
import ru.torteza.configurator.app.LazyInitializator;
import ru.torteza.configurator.panels.NetworkPanel;
import ru.torteza.configurator.task.Task;
import ru.torteza.configurator.task.TaskExecutor;
import ru.torteza.srv.connector.ConnectorConfiguration;
import ru.torteza.srv.connector.ConnectorFactory;
import ru.torteza.srv.connector.ProxyConfiguration;
import ru.torteza.srv.connector.ServerInterface;
import ru.torteza.system.util.os.OsApi;

public class SyncTimeListener implements ActionListener {

    private final LazyInitializator initializator;
    private final NetworkPanel panel;
    private final TaskExecutor taskExecutor;
    private final Logger log = Logger.getLogger("scanner");

    public SyncTimeListener(LazyInitializator initializator, NetworkPanel panel, TaskExecutor taskExecutor) {
        log.setAdditivity(false);
        this.initializator = initializator;
        this.panel = panel;
        this.taskExecutor = taskExecutor;
    }

    public void actionPerformed(ActionEvent e) {
        taskExecutor.execute(new TimeSyncTask());
    }

    private class TimeSyncTask extends Task {

        @Override
        public Object execute() {
            // When no default configuration exists, no network call is made and the Integer result
            // below is returned.
            ConnectorConfiguration configuration = Configuration.getInstance().getDefaultConnectorConfiguration();
            if (configuration != null) {
                try {
                    // Proxy settings are read from the panel's fields as they stand at this
                    // moment, so edits not yet saved elsewhere are used.
                    ProxyConfiguration proxy = new ProxyConfiguration();
                    proxy.setUseProxy(panel.getUseProxyCheckBox().isSelected());
                    proxy.setProxyHost(panel.getProxyHostTextField().getText());
                    proxy.setProxyPort(panel.getProxyPortTextField().getText());
                    proxy.setAuthProxy(panel.getUseProxyAuthCheckBox().isSelected());
                    proxy.setProxyUser(panel.getProxyUserTextField().getText());
                    proxy.setProxyPassword(panel.getProxyPasswordTextField().getText());
                    ServerInterface serverInterface = ConnectorFactory.createConnector(
                            configuration.getType(),
                            configuration,
                            proxy,
                            new AppStateWatcherStub());
                    return serverInterface.ping();
                } catch (Exception ex) {
                    return ex;
                }
            }
            // an Integer result means no server connection is configured
            return 1;
        }

        @Override
        public void onResult(Object object) {
            // A null ping result is reported as missing access rights to the server.
            if(object==null){
                initializator.getDialog("Нет прав доступа к серверу. Невозможно выполнить синхронизацию", true);
            } else if (object instanceof Integer) {
                initializator.getDialog("Не настроено подключение к серверу. Невозможно выполнить синхронизацию", true);
            } else if(object instanceof Exception){
                Exception ex = (Exception) object;
                initializator.getDialog("Произошел сетевой сбой при запросе времени сервера. Невозможно выполнить синхронизацию. Ошибка: "+ ex.getMessage(), true);
            } else if(object instanceof Date){
                Date date = (Date)object;
                // Local and server times are logged before the change, and local time again after
                // it, so the two can be compared.
                log.info("Локальное время: "+ new Date() +", время сервера: "+ date);
                int res = OsApi.getInstance().setLocalTime(date);
                log.info("Результат синхронизации: "+res+", локальное время: "+ new Date());
                // A code of 0 from setLocalTime counts as success; any other value is shown to the
                // user as the error code.
                if(res==0){
                    initializator.getDialog("Время успешно синхронизировано!", true);
                } else {
                    initializator.getDialog("Невозможно установить локальное время. Возможно не хватает прав. Код ошибки: " +res, true);
                }
            }
           
        }
    }
}
