// Stand-in for the kiosk platform library: the HTTP proxy a connector goes through.
package ru.torteza.srv.connector;

public class ProxyConfiguration {

    boolean useProxy;
    String proxyHost;
    String proxyPort;
    boolean authProxy;
    String proxyUser;
    String proxyPassword;

    public void setUseProxy(boolean useProxy) {
        this.useProxy = useProxy;
    }

    public void setProxyHost(String proxyHost) {
        this.proxyHost = proxyHost;
    }

    public void setProxyPort(String proxyPort) {
        this.proxyPort = proxyPort;
    }

    public void setAuthProxy(boolean authProxy) {
        this.authProxy = authProxy;
    }

    public void setProxyUser(String proxyUser) {
        this.proxyUser = proxyUser;
    }

    public void setProxyPassword(String proxyPassword) {
        this.proxyPassword = proxyPassword;
    }
}
