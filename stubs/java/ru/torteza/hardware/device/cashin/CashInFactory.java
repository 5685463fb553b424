// Stand-in for the kiosk platform library: builds the cash-in device of a type on a port.
package ru.torteza.hardware.device.cashin;

import ru.torteza.hardware.device.DeviceType;
import ru.torteza.hardware.device.cashin.validator.Validator;
import ru.torteza.io.serial.SerialPort;

public class CashInFactory {

    public static Validator createInstance(DeviceType type, SerialPort port) {
        return new Validator(type, port);
    }
}
