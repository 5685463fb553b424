// Stand-in for the kiosk platform library: builds the "http" connector that pings the processing server.
package ru.torteza.srv.connector;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Date;

public class ConnectorFactory {

    public static ServerInterface createConnector(String type, ConnectorConfiguration conf, ProxyConfiguration proxy,
            AppStateWatcher watcher) throws ConnectorConfigurationException {
        if (!"http".equals(type)) {
            throw new ConnectorConfigurationException("Неизвестный тип соединения: " + type);
        }
        String server = conf.getParams().get("server");
        if (server == null || server.trim().isEmpty()) {
            throw new ConnectorConfigurationException("Не указан адрес сервера");
        }
        final String point = conf.getParams().get("point");
        final String url = "http://" + server.trim() + ":" + number(conf.getParams().get("http-port"), "Неверный HTTP порт сервера: ")
                + "/ping?point=";
        boolean useProxy = proxy != null && proxy.useProxy;
        final Proxy p = useProxy ? proxy(proxy) : Proxy.NO_PROXY;
        final String auth = useProxy && proxy.authProxy ? "Basic " + Base64.getEncoder().encodeToString(
                (proxy.proxyUser + ":" + proxy.proxyPassword).getBytes(StandardCharsets.UTF_8)) : null;
        return new ServerInterface() {
            @Override
            public Date ping() throws ConnectorException {
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(url
                            + URLEncoder.encode(point == null ? "" : point, "UTF-8")).openConnection(p);
                    c.setConnectTimeout(5000);
                    c.setReadTimeout(10000);
                    if (auth != null) {
                        c.setRequestProperty("Proxy-Authorization", auth);
                    }
                    int code = c.getResponseCode();
                    long date = c.getHeaderFieldDate("Date", 0);
                    c.disconnect();
                    if (code == HttpURLConnection.HTTP_FORBIDDEN) {
                        return null;
                    }
                    if (code != HttpURLConnection.HTTP_OK || date == 0) {
                        throw new IOException("Ответ сервера: HTTP " + code);
                    }
                    return new Date(date);
                } catch (IOException ex) {
                    throw new ConnectorException("Сервер недоступен: " + ex.getMessage(), ex);
                }
            }
        };
    }

    private static Proxy proxy(ProxyConfiguration proxy) throws ConnectorConfigurationException {
        int port = number(proxy.proxyPort, "Неверный порт прокси: ");
        try {
            return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxy.proxyHost, port));
        } catch (IllegalArgumentException ex) {
            throw new ConnectorConfigurationException("Неверный адрес прокси: " + proxy.proxyHost + ":" + port);
        }
    }

    private static int number(String s, String error) throws ConnectorConfigurationException {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException ex) {
            throw new ConnectorConfigurationException(error + s);
        }
    }
}
