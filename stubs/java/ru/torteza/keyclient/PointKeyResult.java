// Stand-in for the kiosk platform library: the key server's answer.
package ru.torteza.keyclient;

public class PointKeyResult {

    private final int error;
    private final String serverAddress;
    private final int httpPort;
    private final int httpsPort;
    private final String openServerKey;

    public PointKeyResult(int error, String serverAddress, int httpPort, int httpsPort, String openServerKey) {
        this.error = error;
        this.serverAddress = serverAddress;
        this.httpPort = httpPort;
        this.httpsPort = httpsPort;
        this.openServerKey = openServerKey;
    }

    public int getError() {
        return error;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public int getHttpPort() {
        return httpPort;
    }

    public int getHttpsPort() {
        return httpsPort;
    }

    public String getOpenServerKey() {
        return openServerKey;
    }
}
