// Stand-in for the kiosk platform library: the settings a watchdog is built with.
package ru.torteza.hardware.device.watchdog;

public class WatchDogSettings {

    private Integer modemChannel;

    public void setModemChannel(int modemChannel) {
        this.modemChannel = modemChannel;
    }

    // Null: the model's default.
    public Integer getModemChannel() {
        return modemChannel;
    }
}
