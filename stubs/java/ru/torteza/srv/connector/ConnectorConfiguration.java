// Stand-in for the kiosk platform library: a connector's type and parameters.
package ru.torteza.srv.connector;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class ConnectorConfiguration {

    private final String type;
    private final Map<String, String> params;

    public ConnectorConfiguration(String type, Map<String, String> params) {
        this.type = type;
        this.params = params == null ? new HashMap<>() : params;
    }

    public ConnectorConfiguration(ConnectorConfiguration other) {
        this(other.type, new HashMap<>(other.params));
    }

    public String getType() {
        return type;
    }

    public Map<String, String> getParams() {
        return params;
    }

    // Logged by the configurator: the keys are left out.
    @Override
    public String toString() {
        Map<String, String> shown = new TreeMap<>(params);
        shown.remove("private-key");
        shown.remove("public-key");
        shown.remove("server-key");
        return type + " " + shown;
    }
}
