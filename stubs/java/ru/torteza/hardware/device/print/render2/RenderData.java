// Stand-in for the kiosk platform library: what a receipt adds to its operation.
package ru.torteza.hardware.device.print.render2;

import ru.torteza.hardware.device.DeviceClass;
import ru.torteza.hardware.device.DeviceType;

public class RenderData {

    private String advertisement;

    public String getAdvertisement() {
        return advertisement;
    }

    public void setAdvertisement(String advertisement) {
        this.advertisement = advertisement;
    }

    // The stand-in has one renderer: the device changes nothing.
    public void setDeviceType(DeviceType deviceType) {
    }

    public void setDeviceClass(DeviceClass deviceClass) {
    }
}
