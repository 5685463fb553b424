// Stand-in for the kiosk platform library: the application defaults, read from
// resources/app.properties under the app home.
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
        Reader in = null;
        try {
            in = new InputStreamReader(new FileInputStream(PathUtils.getAppHome() + "/resources/app.properties"), "UTF-8");
            properties.load(in);
        } catch (IOException ignored) {
            // no file: every default is unset
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Read anew on every call, so an edited file is seen at once.
     */
    public static AppDefaults getInstance() {
        return new AppDefaults();
    }

    public String getProperty(String key) {
        return properties.getProperty(key);
    }

    /**
     * A type is allowed unless "devices.denied" lists it.
     */
    public boolean isDeviceAllowed(DeviceType type) {
        return !Arrays.asList(properties.getProperty("devices.denied", "").split("\\s*,\\s*")).contains(type.name());
    }
}
