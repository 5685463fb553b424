// Stand-in for the kiosk platform library: a validator at work; takes in the bench's cash once enabled.
package ru.torteza.hardware.device.cashin.validator;

import java.io.IOException;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import ru.torteza.cash.Sum;
import ru.torteza.cash.manager.SessionCashStorage;
import ru.torteza.cash.unit.CashUnit;
import ru.torteza.hardware.device.DeviceType;
import ru.torteza.hardware.device.cashin.validator.statistics.Event;
import ru.torteza.hardware.device.cashin.validator.statistics.StatisticListener;
import ru.torteza.hardware.device.cashin.validator.status.ValidatorStatus;
import ru.torteza.hardware.device.cashin.validator.status.ValidatorStatusListener;
import ru.torteza.io.Bench;
import ru.torteza.io.serial.SerialPort;

public class Validator implements Runnable {

    private final DeviceType type;
    private final String port;
    private final List<ValidatorStatusListener> statusObservers = new CopyOnWriteArrayList<>();
    private final List<StatisticListener> statisticObservers = new CopyOnWriteArrayList<>();
    private SessionCashStorage storage;
    private volatile Set<CashUnit> units;
    private volatile Sum limit;

    public Validator(DeviceType type, SerialPort port) {
        this.type = type;
        this.port = port == null ? null : port.getName();
    }

    public void setCashStorage(SessionCashStorage storage) {
        this.storage = storage;
    }

    public void addStatusObserver(ValidatorStatusListener listener) {
        statusObservers.add(listener);
    }

    public void addStatisticObserver(StatisticListener listener) {
        statisticObservers.add(listener);
    }

    // Takes in cash of the units' currency, each up to the limit (none when null).
    public void enable(Sum limit, Set<CashUnit> units) {
        this.limit = limit;
        this.units = units;
    }

    public void disable() {
        units = null;
    }

    public void run() {
        try {
            Bench.check(type, port);
        } catch (IOException e) {
            event(e.getMessage());
            status(ValidatorStatus.Failure);
            return;
        }
        status(ValidatorStatus.Init);
        try {
            while (units == null) {
                Thread.sleep(50);
            }
            status(ValidatorStatus.Enabled);
            String cash = Bench.answer(port, "cash");
            for (String value : cash == null ? new String[0] : cash.split(",")) {
                Thread.sleep(300);
                Set<CashUnit> u = units;
                if (u == null) {
                    break;
                }
                CashUnit unit = new CashUnit(u.isEmpty() ? 643 : u.iterator().next().getCurrency(),
                        new Sum(Double.parseDouble(value.trim())), 1);
                if ((limit == null || unit.getValue().compareTo(limit) <= 0) && storage.cashPermit(unit)) {
                    storage.addCash(unit);
                    event("Принято: " + unit);
                } else {
                    event("Возвращено: " + unit);
                }
            }
            while (units != null) {
                Thread.sleep(50);
            }
            status(ValidatorStatus.Disabled);
        } catch (InterruptedException ignored) {
        }
    }

    private void status(ValidatorStatus status) {
        for (ValidatorStatusListener l : statusObservers) {
            l.update(status);
        }
    }

    private void event(String text) {
        for (StatisticListener l : statisticObservers) {
            l.notify(new Event(text));
        }
    }
}
