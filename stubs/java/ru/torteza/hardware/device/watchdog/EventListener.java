// Stand-in for the kiosk platform library: watchdog events and the channels (devices) its switches serve.
package ru.torteza.hardware.device.watchdog;

public interface EventListener {

    class Event {

        public enum Channel {
            Modem, Computer, Validator, Printer
        }
    }
}
