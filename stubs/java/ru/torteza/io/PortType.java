// Stand-in for the kiosk platform library: the kinds of ports.
package ru.torteza.io;

public enum PortType {
    SerialPort, ParallelPort, UsbPort
}
