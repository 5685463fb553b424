// Stand-in for the kiosk platform library: sleeping without checked exceptions.
package ru.torteza.system.util;

public class ThreadUtil {

    /**
     * An interrupt ends the sleep early and stays set on the thread.
     */
    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
