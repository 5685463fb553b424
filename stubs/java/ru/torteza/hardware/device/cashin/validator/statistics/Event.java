// Stand-in for the kiosk platform library: a validator's statistic event, readable text.
package ru.torteza.hardware.device.cashin.validator.statistics;

public class Event {

    private final String text;

    public Event(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
