// Stand-in for the kiosk platform library: checks that a host answers (InetAddress.isReachable).
package ru.torteza.system.util.network;

import java.io.IOException;
import java.net.InetAddress;

import ru.torteza.app.configuration.AppDefaults;

public class Ping {

    public static boolean isAlive(String host) {
        if (host == null || host.trim().isEmpty()) {
            return false;
        }
        try {
            return InetAddress.getByName(host.trim()).isReachable(1500);
        } catch (IOException ex) {
            return false;
        }
    }

    public static boolean isNetworkAlive() {
        return isAlive(AppDefaults.getInstance().getProperty("network.test.host"));
    }
}
