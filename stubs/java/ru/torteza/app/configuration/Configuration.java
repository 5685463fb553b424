// Stand-in for the kiosk platform library: the saved settings, <app home>/config/configuration.properties;
// the default connector configuration is kept under connector.type and connector.<param>.
package ru.torteza.app.configuration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import ru.torteza.srv.connector.ConnectorConfiguration;
import ru.torteza.system.util.PathUtils;

public class Configuration {

    private static final String CONNECTOR = "connector.";
    private static Configuration instance;

    private final File file = new File(PathUtils.getAppHome(), "config/configuration.properties");
    private final Properties properties = new Properties();

    private Configuration() {
        try (Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            properties.load(in);
        } catch (IOException ignored) {
            // nothing saved yet
        }
    }

    public static synchronized Configuration getInstance() {
        if (instance == null) {
            instance = new Configuration();
        }
        return instance;
    }

    public synchronized ConnectorConfiguration getDefaultConnectorConfiguration() {
        String type = properties.getProperty(CONNECTOR + "type");
        if (type == null) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        for (String key : properties.stringPropertyNames()) {
            if (key.startsWith(CONNECTOR) && !key.equals(CONNECTOR + "type")) {
                params.put(key.substring(CONNECTOR.length()), properties.getProperty(key));
            }
        }
        return new ConnectorConfiguration(type, params);
    }

    public synchronized void setDefaultConnectorConfiguration(ConnectorConfiguration conf) {
        for (String key : properties.stringPropertyNames()) {
            if (key.startsWith(CONNECTOR)) {
                properties.remove(key);
            }
        }
        if (conf != null) {
            properties.setProperty(CONNECTOR + "type", conf.getType());
            for (Map.Entry<String, String> e : conf.getParams().entrySet()) {
                if (e.getValue() != null) {
                    properties.setProperty(CONNECTOR + e.getKey(), e.getValue());
                }
            }
        }
    }

    public String getProperty(String key) {
        return properties.getProperty(key);
    }

    public void setProperty(String key, String value) {
        if (value == null) {
            properties.remove(key);
        } else {
            properties.setProperty(key, value);
        }
    }

    public synchronized void save() throws IOException {
        file.getParentFile().mkdirs();
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            properties.store(out, null);
        }
    }
}
