// Stand-in for the kiosk hardware: reads the bench file (stubs/bench.properties under the app home,
// or the system property "bench"): the ports, the device on each and its answers.
package ru.torteza.io;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import ru.torteza.hardware.device.DeviceType;
import ru.torteza.system.util.PathUtils;

public class Bench {

    // Read anew on every call, so a changed bench is seen at once.
    public static Properties load() {
        Properties p = new Properties();
        String path = System.getProperty("bench", PathUtils.getAppHome() + "/stubs/bench.properties");
        try (Reader in = new InputStreamReader(new FileInputStream(path), "UTF-8")) {
            p.load(in);
        } catch (IOException ignored) {
            // no bench: a machine without ports
        }
        return p;
    }

    public static List<String> ports() {
        List<String> list = new ArrayList<>();
        for (String s : load().getProperty("ports", "").split(",")) {
            if (!s.trim().isEmpty()) {
                list.add(s.trim());
            }
        }
        return list;
    }

    public static DeviceType deviceAt(String port) {
        String type = port == null ? null : load().getProperty(port);
        try {
            return type == null ? null : DeviceType.valueOf(type.trim());
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }

    public static void check(DeviceType type, String port) throws IOException {
        if (type == null || deviceAt(port) != type) {
            throw new IOException("no answer: " + type + " on " + port);
        }
    }

    public static String answer(String port, String name) {
        return load().getProperty(port + "." + name);
    }
}
