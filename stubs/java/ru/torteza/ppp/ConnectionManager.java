// Stand-in for the kiosk platform library: dial-up connections, the files of the "ppp.peers" folder; one comes
// up only where the bench has a modem on the peer file's "port".
package ru.torteza.ppp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import ru.torteza.app.configuration.AppDefaults;
import ru.torteza.hardware.device.DeviceClass;
import ru.torteza.hardware.device.DeviceType;
import ru.torteza.io.Bench;
import ru.torteza.system.util.PathUtils;

public class ConnectionManager {

    private final File peers = new File(PathUtils.getAppHome(), String.valueOf(AppDefaults.getInstance().getProperty("ppp.peers")));
    private final Set<String> connected = new LinkedHashSet<>();

    public List<String> getConnections() {
        List<String> list = new ArrayList<>();
        File[] files = peers.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile()) {
                    list.add(f.getName());
                }
            }
        }
        Collections.sort(list);
        return list;
    }

    public synchronized OperationResult connect(String name) {
        Properties peer = new Properties();
        try (InputStream in = new FileInputStream(new File(peers, name))) {
            peer.load(in);
        } catch (IOException ex) {
            return new OperationResult(true, "нет файла соединения " + name);
        }
        String port = peer.getProperty("port");
        DeviceType type = Bench.deviceAt(port);
        if (type == null || type.getDeviceClass() != DeviceClass.Modem) {
            return new OperationResult(true, "на порту " + port + " нет модема");
        }
        connected.add(name);
        return new OperationResult(false, "соединение " + name + " установлено через " + port);
    }

    public synchronized OperationResult disconnectAll() {
        String text = "разорваны соединения: " + connected;
        connected.clear();
        return new OperationResult(false, text);
    }
}
