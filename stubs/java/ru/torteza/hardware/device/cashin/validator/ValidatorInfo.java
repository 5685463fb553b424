// Stand-in for the kiosk platform library: what a validator tells about itself.
package ru.torteza.hardware.device.cashin.validator;

public class ValidatorInfo {

    private final String firmware;

    public ValidatorInfo(String firmware) {
        this.firmware = firmware;
    }

    public String getFirmware() {
        return firmware;
    }
}
