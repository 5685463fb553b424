// Stand-in for the kiosk platform library: the device models, one generic type per class, two
// watchdogs with different switch sets, the Rosan reader and the IPP printer.
package ru.torteza.hardware.device;

import java.util.ArrayList;
import java.util.List;

public enum DeviceType {
    BillValidator(DeviceClass.CashAcceptor, true),
    CoinValidator(DeviceClass.CoinAcceptor, true),
    FiscalRegistrar(DeviceClass.FiscalPrinter, true),
    ReceiptPrinter(DeviceClass.PosPrinter, true),
    IppPrinter(DeviceClass.IppPrinter, false),
    GsmModem(DeviceClass.Modem, true),
    WatchDogLite(DeviceClass.WatchDog, true),
    WatchDogPro(DeviceClass.WatchDog, true),
    CardReader(DeviceClass.ProximityReader, true),
    RosanProximityReader(DeviceClass.ProximityReader, false);

    private final DeviceClass deviceClass;
    private final boolean scannable;

    DeviceType(DeviceClass deviceClass, boolean scannable) {
        this.deviceClass = deviceClass;
        this.scannable = scannable;
    }

    public DeviceClass getDeviceClass() {
        return deviceClass;
    }

    /**
     * Whether a serial port scan can find this type.
     */
    public boolean isScannable() {
        return scannable;
    }

    /**
     * Types of the class (every class when null); with all false, only those a serial scan can find.
     */
    public static List<DeviceType> getByDeviceClass(DeviceClass deviceClass, boolean all) {
        List<DeviceType> list = new ArrayList<DeviceType>();
        for (DeviceType dt : values()) {
            if ((deviceClass == null || dt.deviceClass == deviceClass) && (all || dt.scannable)) {
                list.add(dt);
            }
        }
        return list;
    }
}
