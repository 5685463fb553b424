// Stand-in for the kiosk's servers: the key server (POST /key) and the processing server (GET /ping?point=N) on one
// loopback port; accounts from stubs/accounts.properties (or the system property "accounts"). Run: StandInServer <port>.
package ru.torteza.stub;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.io.IOUtils;

import ru.torteza.keyclient.X509Generator;

public class StandInServer {

    public static void main(String[] args) throws Exception {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("Stand-in server on http://127.0.0.1:" + server.getAddress().getPort() + " (/key, /ping)");
    }

    // Port 0 takes a free one; stop the server with stop(0).
    public static HttpServer start(int port) throws Exception {
        accounts(); // no accounts file: fail now, not on the first request
        final String serverKey = X509Generator.generatePrivateKey().getPublicKey();
        final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/key", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                if (!"POST".equals(ex.getRequestMethod())) {
                    reply(ex, 405, "");
                    return;
                }
                Map<String, String> form = parse(IOUtils.toString(ex.getRequestBody(), "UTF-8"));
                String password = accounts().getProperty(String.valueOf(form.get("login")));
                int error = password == null ? 1 : !password.equals(form.get("password")) ? 2
                        : form.get("configuration") == null || !isKey(form.get("key")) ? 3 : 0;
                Properties answer = new Properties();
                if (error == 0) {
                    int own = server.getAddress().getPort();
                    answer.setProperty("server", "127.0.0.1");
                    answer.setProperty("http-port", String.valueOf(own));
                    answer.setProperty("https-port", String.valueOf(own));
                    answer.setProperty("server-key", serverKey);
                }
                answer.setProperty("error", String.valueOf(error));
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                answer.store(out, null);
                reply(ex, 200, out.toString("ISO-8859-1"));
            }
        });
        server.createContext("/ping", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String point = parse(ex.getRequestURI().getRawQuery()).get("point");
                reply(ex, point != null && accounts().containsKey(point) ? 200 : 403, "");
            }
        });
        server.start();
        return server;
    }

    private static boolean isKey(String key) {
        try {
            KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(key)));
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    // Read on every request, so a changed file is seen at once.
    private static Properties accounts() throws IOException {
        Properties p = new Properties();
        try (Reader in = new InputStreamReader(new FileInputStream(System.getProperty("accounts", "stubs/accounts.properties")), "UTF-8")) {
            p.load(in);
        }
        return p;
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    private static void reply(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes("ISO-8859-1");
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=ISO-8859-1");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
