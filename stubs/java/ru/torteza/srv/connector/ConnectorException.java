// Stand-in for the kiosk platform library: a failed server request.
package ru.torteza.srv.connector;

public class ConnectorException extends Exception {

    public ConnectorException(String message, Throwable cause) {
        super(message, cause);
    }
}
