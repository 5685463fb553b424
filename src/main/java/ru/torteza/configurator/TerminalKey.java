/*
 * Holds the terminal's key material, server host, both ports and point number as a value that
 * cannot change after construction. LazyInitializator.loadTerminalKey copies it into the default
 * connector configuration, where the HTTPS port goes under "port" and the HTTP port under
 * "http-port".
 */
package ru.torteza.configurator;

/**
 * The terminal's keys and the server connection they belong to.
 */
public class TerminalKey {

    private final String privateKey;
    private final String publicKey;
    private final String serverKey;
    private final String server;
    private final int httpPort;
    private final int httpsPort;
    /**
     * Stored as text under "point" and appended to the message shown after loading.
     */
    private final int point;

    public TerminalKey(String privateKey, String publicKey, String serverKey, String server, int httpPort,
            int httpsPort, int point) {
        this.privateKey = privateKey;
        this.publicKey = publicKey;
        this.serverKey = serverKey;
        this.server = server;
        this.httpPort = httpPort;
        this.httpsPort = httpsPort;
        this.point = point;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getServerKey() {
        return serverKey;
    }

    public String getServer() {
        return server;
    }

    public int getHttpPort() {
        return httpPort;
    }

    public int getHttpsPort() {
        return httpsPort;
    }

    public int getPoint() {
        return point;
    }
}
