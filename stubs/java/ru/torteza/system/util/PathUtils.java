// Stand-in for the kiosk platform library: the application's home folder.
package ru.torteza.system.util;

public class PathUtils {

    public static String getAppHome() {
        return System.getProperty("app.home", System.getProperty("user.dir"));
    }
}
