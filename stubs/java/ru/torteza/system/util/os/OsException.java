// Stand-in for the kiosk platform library: a failed operating system command.
package ru.torteza.system.util.os;

public class OsException extends Exception {

    public OsException(String message) {
        super(message);
    }
}
