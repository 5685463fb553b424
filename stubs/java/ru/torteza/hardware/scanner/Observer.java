// Stand-in for the kiosk platform library: follows a port scan step by step.
package ru.torteza.hardware.scanner;

import java.util.Map;
import java.util.Set;

import ru.torteza.hardware.device.DeviceType;
import ru.torteza.io.BasePort;

public interface Observer {

    // snapshot: port to the type tried last; result: port to the type found.
    void update(Map<BasePort, DeviceType> snapshot, Map<BasePort, DeviceType> result, Set<BasePort> finished,
                boolean preferred);

    void start();

    void finish();
}
