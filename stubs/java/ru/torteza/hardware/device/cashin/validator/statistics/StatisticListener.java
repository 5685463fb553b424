// Stand-in for the kiosk platform library: receives a validator's statistic events.
package ru.torteza.hardware.device.cashin.validator.statistics;

public interface StatisticListener {

    void notify(Event event);
}
