// Stand-in for the kiosk platform library: what a receipt adds to its operation.
package ru.torteza.hardware.device.print.render2;

import ru.torteza.hardware.device.DeviceClass;
import ru.torteza.hardware.device.DeviceType;

public class RenderData {

    private String advertisement;
    private DeviceType deviceType;
    private DeviceClass deviceClass;

    public String getAdvertisement() {
        return advertisement;
    }

    public void setAdvertisement(String advertisement) {
        this.advertisement = advertisement;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceClass(DeviceClass deviceClass) {
        this.deviceClass = deviceClass;
    }
}
