package ru.torteza.configurator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import org.apache.commons.io.FileUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import ru.torteza.app.configuration.Configuration;
import ru.torteza.configurator.panels.NetworkPanel;
import ru.torteza.configurator.resources.B;
import ru.torteza.keyclient.KeyClient;
import ru.torteza.keyclient.KeyClientMessageExtractor;
import ru.torteza.stub.StandInServer;

public class NetworkTest extends GuiSupport {

    private static HttpServer server;
    private static String port;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back as text for the key files
        // and the port fields.
        server = StandInServer.start(0);
        port = String.valueOf(server.getAddress().getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    /** Opens a key file of the point through the key store choice. */
    private void openKeyFile(int point, boolean complete) throws Exception {
        Properties p = new Properties();
        p.setProperty("point", String.valueOf(point));
        p.setProperty("server", "127.0.0.1");
        p.setProperty("http-port", port);
        p.setProperty("https-port", port);
        // The key values are fixed strings. The server key is written only for a complete file; an
        // incomplete one makes the application's message mention server-key.
        p.setProperty("private-key", "cHJpdmF0ZQ==");
        p.setProperty("public-key", "cHVibGlj");
        if (complete) {
            p.setProperty("server-key", "c2VydmVy");
        }
        File file = new File(HOME, "point.tkey");
        OutputStream out = new FileOutputStream(file);
        p.storeToXML(out, null);
        out.close();
        click(li.getNetworkPanel().getLoadKeyButton());
        click((AbstractButton) find(waitWindow(SelectKeyStoreDialog.class, null), B.get("SelectKeyStoreDialog.file")));
        approve(file);
    }

    private void loadKey(int point) throws Exception {
        openKeyFile(point, true);
        // The loaded message is a fixed text followed by the point number, for example that text
        // plus 1001.
        message(B.get("LazyInitializator.key.loaded") + point);
    }

    @Test
    public void keyFileBecomesTheDefaultConnection() throws Exception {
        loadKey(1001);
        NetworkPanel n = li.getNetworkPanel();
        assertEquals("127.0.0.1", n.getServerAddressTextField().getText());
        assertEquals(port, n.getHttpsPortTextField().getText());
        // Loading also makes the key the default connection, whose point parameter is the text
        // 1001.
        assertEquals("1001", Configuration.getInstance().getDefaultConnectorConfiguration().getParams().get("point"));
        openKeyFile(1001, false);
        message("server-key");
    }

    /** Asks the key server through the load key dialog. */
    private void askKeyServer(String url, String password) throws Exception {
        // A null url writes an empty file, so no url key is present.
        FileUtils.write(new File(HOME, "resources/key-server.properties"), url == null ? "" : "url=" + url, "UTF-8");
        click(li.getNetworkPanel().getLoadKeyButton());
        click((AbstractButton) find(waitWindow(SelectKeyStoreDialog.class, null), B.get("SelectKeyStoreDialog.server")));
        LoadKeyDialog d = waitWindow(LoadKeyDialog.class, null);
        // Components 1 and 3 of the dialog's first panel are taken as the point and password
        // fields, and the point is always 1002.
        Container fields = (Container) d.getContentPane().getComponent(0);
        ((JTextField) fields.getComponent(1)).setText("1002");
        ((JTextField) fields.getComponent(3)).setText(password);
        click((AbstractButton) find(d, B.get("LoadKeyDialog.ok")));
    }

    @Test
    public void keyServerGivesANewKeyOrItsError() throws Exception {
        String url = "http://127.0.0.1:" + port + "/key";
        try {
            // A wrong password brings the key client's message and leaves LoadKeyDialog open, so
            // it is closed before the next try.
            askKeyServer(url, "wrong");
            message(KeyClientMessageExtractor.getMessage(KeyClient.WRONG_PASSWORD));
            close(waitWindow(LoadKeyDialog.class, null));
            askKeyServer(url, "secret2");
            message(B.get("LazyInitializator.key.loaded") + 1002);
            assertEquals(port, li.getNetworkPanel().getHttpPortTextField().getText());
            // No listener is expected on port 1, so this request should give the network error.
            askKeyServer("http://127.0.0.1:1/key", "secret2");
            message(B.get("LoadKeyDialog.error.network"));
            askKeyServer(null, "secret2");
            message(B.get("LoadKeyDialog.error.config.url"));
        } finally {
            // Copies the project's key-server.properties back over the edited copy.
            FileUtils.copyFile(new File("resources/key-server.properties"), new File(HOME, "resources/key-server.properties"));
        }
    }

    @Test
    public void connectionTestTellsOkKeyErrorAndNetworkError() throws Exception {
        AbstractButton test = li.getNetworkPanel().getTestConnectionButton();
        click(test);
        message(B.get("listener.test-connection.err.nokey"));
        loadKey(1001);
        click(test);
        close(waitWindow(TestConnectionDialog.class, B.get("listener.test-connection.ok")));
        loadKey(1999);
        click(test);
        close(waitWindow(TestConnectionDialog.class, B.get("listener.test-connection.err.key")));
        File defaults = new File(HOME, "resources/app.properties");
        String shipped = FileUtils.readFileToString(defaults, "UTF-8");
        // Replacing the key with # turns its line into a properties comment, so the test host is
        // unset and a network error is expected.
        FileUtils.write(defaults, shipped.replace("network.test.host=", "#"), "UTF-8");
        try {
            click(test);
            close(waitWindow(TestConnectionDialog.class, B.get("listener.test-connection.err.network")));
        } finally {
            FileUtils.write(defaults, shipped, "UTF-8");
        }
    }

    @Test
    public void syncTimeTakesTheServersClock() throws Exception {
        AbstractButton sync = li.getNetworkPanel().getSyncTimeButton();
        click(sync);
        // Without a key, with key 1001 and with key 1999, the sync shows three different messages.
        message("Не настроено подключение к серверу");
        loadKey(1001);
        click(sync);
        message("Время успешно синхронизировано!");
        loadKey(1999);
        click(sync);
        message("Нет прав доступа к серверу");
    }

    @Test
    public void dialUpConnectsAPeerWithAModemAndDisconnectsAll() throws Exception {
        NetworkPanel n = li.getNetworkPanel();
        // Exactly two dial-up connections are expected: modem-com3 connects, and modem-com9 fails
        // with a message naming COM9.
        assertEquals(2, n.getConnectionsComboBox().getItemCount());
        select(n.getConnectionsComboBox(), "modem-com3");
        click(n.getConnectButton());
        message(B.get("listener.connection.succsess"));
        select(n.getConnectionsComboBox(), "modem-com9");
        click(n.getConnectButton());
        assertTrue(message(B.get("listener.connection.fail")).contains("COM9"));
        click(n.getDisconnectButton());
        message(B.get("listener.disconnection.succsess"));
    }

    @Test
    public void fiscalShareIsSwitchedOffAndOn() throws Exception {
        File forward = new File("/proc/sys/net/ipv4/ip_forward");
        String was = FileUtils.readFileToString(forward, "UTF-8").trim();
        // The order ends in the state the file started in: when it reads 1, the share is disabled
        // and then enabled, otherwise enabled and then disabled.
        String[] order = "1".equals(was) ? new String[]{"disable", "enable"} : new String[]{"enable", "disable"};
        for (String command : order) {
            click("enable".equals(command) ? li.getModemPanel().getFiscalShareEnableButton() : li.getModemPanel().getFiscalShareDisableButton());
            message(B.get("ModemPanel.fiscalshare.dialog.success"));
            // After each command the file reads 1 for enable and 0 for disable.
            assertEquals("enable".equals(command) ? "1" : "0", FileUtils.readFileToString(forward, "UTF-8").trim());
        }
    }
}
