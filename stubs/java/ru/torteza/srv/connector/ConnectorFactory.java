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
        String point = conf.getParams().get("point");
        int port = number(conf.getParams().get("http-port"), "Неверный HTTP порт сервера: ");
        Proxy p = Proxy.NO_PROXY;
        String auth = null;
        if (proxy != null && proxy.useProxy) {
            int proxyPort = number(proxy.proxyPort, "Неверный порт прокси: ");
            try {
                p = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxy.proxyHost, proxyPort));
            } catch (IllegalArgumentException ex) {
                throw new ConnectorConfigurationException("Неверный адрес прокси: " + proxy.proxyHost + ":" + proxyPort);
            }
            if (proxy.authProxy) {
                auth = "Basic " + Base64.getEncoder().encodeToString(
                        (proxy.proxyUser + ":" + proxy.proxyPassword).getBytes(StandardCharsets.UTF_8));
            }
        }
        return new HttpConnector("http://" + server.trim() + ":" + port + "/ping?point=", point, p, auth);
    }

    private static int number(String s, String error) throws ConnectorConfigurationException {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException ex) {
            throw new ConnectorConfigurationException(error + s);
        }
    }

    private static class HttpConnector implements ServerInterface {

        private final String url;
        private final String point;
        private final Proxy proxy;
        private final String auth;

        HttpConnector(String url, String point, Proxy proxy, String auth) {
            this.url = url;
            this.point = point;
            this.proxy = proxy;
            this.auth = auth;
        }

        @Override
        public Date ping() throws ConnectorException {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url
                        + URLEncoder.encode(point == null ? "" : point, "UTF-8")).openConnection(proxy);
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
    }
}
