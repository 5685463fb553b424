// Stand-in for the kiosk platform library: the classes of devices a kiosk can have.
package ru.torteza.hardware.device;

public enum DeviceClass {
    CashAcceptor, CoinAcceptor, FiscalPrinter, PosPrinter, IppPrinter, Modem, WatchDog, ProximityReader
}
