// Stand-in for the kiosk platform library: where a cash-in device puts what it takes in.
package ru.torteza.cash.manager;

import ru.torteza.cash.Sum;
import ru.torteza.cash.unit.CashBackCard;
import ru.torteza.cash.unit.CashUnit;

public interface SessionCashStorage {

    Sum getCurrentSum();

    Sum getMaximumSum();

    Sum getAllowedSum();

    boolean cashPermit(CashUnit cashUnit);

    void addCash(CashUnit cashUnit);

    void addCbc(CashBackCard cbc);

    boolean sumPermit(Sum sum);
}
