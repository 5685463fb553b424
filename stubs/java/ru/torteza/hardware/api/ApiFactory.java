// Stand-in for the kiosk platform library: builds the driver of a device type on a port.
package ru.torteza.hardware.api;

import ru.torteza.hardware.device.DeviceType;
import ru.torteza.hardware.device.cashin.validator.ValidatorApi;
import ru.torteza.hardware.device.modem.drivers.GenericModemApi;
import ru.torteza.hardware.device.print.posprinter.api.PrinterDeviceApi;
import ru.torteza.io.BasePort;

public class ApiFactory {

    public static SerialDeviceApi createDeviceApi(DeviceType type, BasePort port) {
        if (type == null || port == null) {
            return null;
        }
        switch (type) {
            case BillValidator:
            case CoinValidator:
                return new ValidatorApi(type, port);
            case GsmModem:
                return new GenericModemApi(type, port);
            case ReceiptPrinter:
                return new PrinterDeviceApi(type, port);
            default:
                return null;
        }
    }
}
