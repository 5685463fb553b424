// Stand-in for the kiosk platform library: finds devices on serial ports by trying each type.
package ru.torteza.hardware.scanner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.torteza.app.configuration.AppDefaults;
import ru.torteza.hardware.device.DeviceClass;
import ru.torteza.hardware.device.DeviceType;
import ru.torteza.io.BasePort;
import ru.torteza.io.Bench;
import ru.torteza.io.PortScanner;
import ru.torteza.io.PortType;
import ru.torteza.io.serial.SerialPort;
import ru.torteza.system.util.ThreadUtil;

public class Scanner {

    private final Observer observer;
    private final AppDefaults defaults;
    private volatile boolean cancelled;

    public Scanner(Observer observer, AppDefaults defaults) {
        this.observer = observer;
        this.defaults = defaults;
    }

    public void cancel() {
        cancelled = true;
    }

    // Preferred pairs first, then each allowed type of the classes (null: all) on each port (null: all serial ones).
    public Map<BasePort, DeviceType> scanSerialPorts(List<DeviceClass> classes, Map<BasePort, DeviceType> preferred,
                                                     List<SerialPort> ports, Set<String> blacklist) {
        cancelled = false;
        List<DeviceType> types = new ArrayList<>();
        for (DeviceClass dc : classes == null ? Collections.<DeviceClass>singletonList(null) : classes) {
            for (DeviceType dt : DeviceType.getByDeviceClass(dc, false)) {
                if (defaults.isDeviceAllowed(dt)) {
                    types.add(dt);
                }
            }
        }
        if (ports == null) {
            ports = new ArrayList<>();
            for (String name : PortScanner.getPortNames()) {
                if (PortScanner.suggestType(name) == PortType.SerialPort) {
                    ports.add(new SerialPort(name));
                }
            }
        }
        Map<BasePort, DeviceType> snapshot = new LinkedHashMap<>();
        Map<BasePort, DeviceType> result = new LinkedHashMap<>();
        Set<BasePort> finished = new HashSet<>();
        for (BasePort p : ports) {
            if (blacklist == null || !blacklist.contains(p.getName())) {
                snapshot.put(p, null);
            }
        }
        observer.start();
        try {
            if (preferred != null) {
                for (Map.Entry<BasePort, DeviceType> e : preferred.entrySet()) {
                    if (!cancelled && snapshot.containsKey(e.getKey()) && types.contains(e.getValue())) {
                        probe(e.getKey(), e.getValue(), snapshot, result, finished, true);
                    }
                }
            }
            // probe only replaces values: iterating the keys stays safe
            for (BasePort p : snapshot.keySet()) {
                for (DeviceType dt : types) {
                    if (cancelled || finished.contains(p)) {
                        break;
                    }
                    probe(p, dt, snapshot, result, finished, false);
                }
                if (cancelled) {
                    break;
                }
                if (finished.add(p)) {
                    observer.update(snapshot, result, finished, false);
                }
            }
        } finally {
            observer.finish();
        }
        return result;
    }

    private void probe(BasePort port, DeviceType type, Map<BasePort, DeviceType> snapshot,
                       Map<BasePort, DeviceType> result, Set<BasePort> finished, boolean preferred) {
        snapshot.put(port, type);
        ThreadUtil.sleep(80);
        if (Bench.deviceAt(port.getName()) == type) {
            result.put(port, type);
            finished.add(port);
        }
        observer.update(snapshot, result, finished, preferred);
    }
}
