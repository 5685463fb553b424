// Stand-in for the kiosk platform library: the key server failed or answered nonsense.
package ru.torteza.keyclient;

public class KeyClientException extends Exception {

    public KeyClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
