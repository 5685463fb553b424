// Stand-in for the kiosk platform library: a connector that can't be built from its configuration.
package ru.torteza.srv.connector;

public class ConnectorConfigurationException extends Exception {

    public ConnectorConfigurationException(String message) {
        super(message);
    }
}
