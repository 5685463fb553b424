// Stand-in for the kiosk platform library: the device models; scannable ones a serial scan can find.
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

    // Types of the class (every class when null); with all false, only the scannable ones.
    public static List<DeviceType> getByDeviceClass(DeviceClass deviceClass, boolean all) {
        List<DeviceType> list = new ArrayList<>();
        for (DeviceType dt : values()) {
            if ((deviceClass == null || dt.deviceClass == deviceClass) && (all || dt.scannable)) {
                list.add(dt);
            }
        }
        return list;
    }
}
