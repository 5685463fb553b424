// Stand-in for the kiosk platform library: a watchdog model's switches and default channels.
package ru.torteza.hardware.device.watchdog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.torteza.hardware.device.watchdog.EventListener.Event.Channel;

public class WatchDogDescriptor {

    private final Map<Integer, Channel> defaultMapping;

    public WatchDogDescriptor(Map<Integer, Channel> defaultMapping) {
        this.defaultMapping = defaultMapping;
    }

    public Set<Integer> getSwitches() {
        return defaultMapping.keySet();
    }

    public List<Channel> getChannels() {
        return Arrays.asList(Channel.values());
    }

    // Switch to channel; a switch may have none (null).
    public Map<Integer, Channel> getDefaultMapping() {
        return defaultMapping;
    }
}
