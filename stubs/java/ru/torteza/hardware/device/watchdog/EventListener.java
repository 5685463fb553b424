// Stand-in for the kiosk platform library: the channels (devices) watchdog switches serve.
package ru.torteza.hardware.device.watchdog;

public interface EventListener {

    class Event {

        public enum Channel {
            Modem, Computer, Validator, Printer
        }
    }
}
