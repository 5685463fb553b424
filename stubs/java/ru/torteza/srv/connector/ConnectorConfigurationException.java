// Stand-in for the kiosk platform library: a connector configuration that can't be used.
package ru.torteza.srv.connector;

public class ConnectorConfigurationException extends Exception {

    public ConnectorConfigurationException(String message) {
        super(message);
    }
}
