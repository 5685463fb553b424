// Stand-in for the kiosk platform library: the system's devices of a category, /sys/class/<category>.
package ru.torteza.hardware.lookup;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HardwareLookup {

    public static List<DeviceDescription> lookup(String category) {
        List<DeviceDescription> list = new ArrayList<>();
        File[] entries = new File("/sys/class", category).listFiles();
        if (entries != null) {
            Arrays.sort(entries);
            for (File f : entries) {
                String path;
                try {
                    path = f.getCanonicalPath();
                } catch (IOException e) {
                    path = f.getPath();
                }
                list.add(new DeviceDescription(f.getName(), path));
            }
        }
        return list;
    }
}
