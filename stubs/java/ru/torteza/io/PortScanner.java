// Stand-in for the kiosk platform library: the bench's ports and a port's kind by its name.
package ru.torteza.io;

import java.util.List;

public class PortScanner {

    public static List<String> getPortNames() {
        return Bench.ports();
    }

    public static PortType suggestType(String name) {
        if (name == null) {
            return null;
        }
        String n = name.toUpperCase();
        if (n.startsWith("COM") || n.startsWith("/DEV/TTY")) {
            return PortType.SerialPort;
        } else if (n.startsWith("LPT")) {
            return PortType.ParallelPort;
        } else if (n.startsWith("USB")) {
            return PortType.UsbPort;
        }
        return null;
    }
}
