// Stand-in for the kiosk platform library: the defaults, <app home>/resources/app.properties.
package ru.torteza.app.configuration;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Arrays;
import java.util.Properties;

import ru.torteza.hardware.device.DeviceType;
import ru.torteza.system.util.PathUtils;

public class AppDefaults {

    private final Properties properties = new Properties();

    private AppDefaults() {
        try (Reader in = new InputStreamReader(new FileInputStream(PathUtils.getAppHome() + "/resources/app.properties"), "UTF-8")) {
            properties.load(in);
        } catch (IOException ignored) {
            // no file: every default is unset
        }
    }

    // Read anew on every call, so an edited file is seen at once.
    public static AppDefaults getInstance() {
        return new AppDefaults();
    }

    public String getProperty(String key) {
        return properties.getProperty(key);
    }

    public boolean isDeviceAllowed(DeviceType type) {
        return !Arrays.asList(properties.getProperty("devices.denied", "").split("\\s*,\\s*")).contains(type.name());
    }
}
