// Stand-in for the kiosk platform library: sleeping without checked exceptions.
package ru.torteza.system.util;

public class ThreadUtil {

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
