// Stand-in for the kiosk platform library: where a cash-in device puts what it takes in.
package ru.torteza.cash.manager;

import ru.torteza.cash.unit.CashUnit;

public interface SessionCashStorage {

    boolean cashPermit(CashUnit cashUnit);

    void addCash(CashUnit cashUnit);
}
