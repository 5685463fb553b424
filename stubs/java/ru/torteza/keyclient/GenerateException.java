// Stand-in for the kiosk platform library: a key pair that could not be generated.
package ru.torteza.keyclient;

public class GenerateException extends Exception {

    public GenerateException(Throwable cause) {
        super(cause);
    }
}
