// Stand-in for the kiosk platform library: the watchdog models and their drivers.
package ru.torteza.hardware.device.watchdog;

import java.util.Map;
import java.util.TreeMap;

import ru.torteza.hardware.device.DeviceType;
import ru.torteza.hardware.device.watchdog.EventListener.Event.Channel;
import ru.torteza.io.serial.SerialPort;

public class WatchDogFactory {

    public static WatchDogDescriptor createDescriptor(DeviceType type) {
        Map<Integer, Channel> mapping = new TreeMap<>();
        if (type == DeviceType.WatchDogLite) {
            mapping.put(1, Channel.Modem);
            mapping.put(2, Channel.Computer);
        } else if (type == DeviceType.WatchDogPro) {
            mapping.put(1, Channel.Computer);
            mapping.put(2, Channel.Modem);
            mapping.put(3, Channel.Validator);
            mapping.put(4, null);
        } else {
            return null;
        }
        return new WatchDogDescriptor(mapping);
    }

    public static WatchDog createInstance(DeviceType type, SerialPort port, WatchDogSettings settings) {
        WatchDogDescriptor descriptor = createDescriptor(type);
        return descriptor == null || port == null ? null : new WatchDog(type, port, settings, descriptor);
    }
}
