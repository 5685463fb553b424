// Stand-in for the kiosk platform library: posts the terminal's public key to the key server.
package ru.torteza.keyclient;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Properties;

public class KeyClient {

    // Error codes of the key server's answer; 0 is success.
    public static final int UNKNOWN_LOGIN = 1;
    public static final int WRONG_PASSWORD = 2;
    public static final int BAD_REQUEST = 3;

    private final String url;
    private final String configurationId;

    public KeyClient(String url, String configurationId) {
        this.url = url;
        this.configurationId = configurationId;
    }

    // The answer is properties: error, server, http-port, https-port, server-key.
    public PointKeyResult sendPointKey(String login, String password, String publicKey) throws KeyClientException {
        try {
            String form = "login=" + URLEncoder.encode(login, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8")
                    + "&key=" + URLEncoder.encode(publicKey, "UTF-8")
                    + "&configuration=" + URLEncoder.encode(configurationId, "UTF-8");
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(10000);
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
            if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + c.getResponseCode());
            }
            Properties p = new Properties();
            try (InputStream in = c.getInputStream()) {
                p.load(in);
            }
            int error = Integer.parseInt(p.getProperty("error"));
            if (error != 0) {
                return new PointKeyResult(error, null, 0, 0, null);
            }
            return new PointKeyResult(0, p.getProperty("server"), Integer.parseInt(p.getProperty("http-port")),
                    Integer.parseInt(p.getProperty("https-port")), p.getProperty("server-key"));
        } catch (IOException ex) {
            throw new KeyClientException(ex.getMessage(), ex);
        } catch (RuntimeException ex) {
            throw new KeyClientException("Неверный ответ сервера ключей", ex);
        }
    }
}
