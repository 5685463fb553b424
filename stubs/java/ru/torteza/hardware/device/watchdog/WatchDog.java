// Stand-in for the kiosk platform library: the watchdog driver; answers from the bench.
package ru.torteza.hardware.device.watchdog;

import java.io.IOException;
import java.util.Map;

import org.apache.log4j.Logger;

import ru.torteza.hardware.device.DeviceType;
import ru.torteza.hardware.device.watchdog.EventListener.Event.Channel;
import ru.torteza.io.Bench;
import ru.torteza.io.serial.SerialPort;

public class WatchDog {

    private static final Logger log = Logger.getLogger(WatchDog.class);

    private final DeviceType type;
    private final SerialPort port;
    private final WatchDogSettings settings;
    private final WatchDogDescriptor descriptor;

    public WatchDog(DeviceType type, SerialPort port, WatchDogSettings settings, WatchDogDescriptor descriptor) {
        this.type = type;
        this.port = port;
        this.settings = settings;
        this.descriptor = descriptor;
    }

    public void resetModem() throws IOException {
        Integer channel = settings == null ? null : settings.getModemChannel();
        if (channel == null) {
            for (Map.Entry<Integer, Channel> e : descriptor.getDefaultMapping().entrySet()) {
                if (e.getValue() == Channel.Modem) {
                    channel = e.getKey();
                }
            }
        }
        if (channel == null || !descriptor.getSwitches().contains(channel)) {
            throw new IOException("no such switch: " + channel);
        }
        Bench.check(type, port.getName());
        log.info(type + " on " + port + ": reset modem, switch " + channel);
    }
}
