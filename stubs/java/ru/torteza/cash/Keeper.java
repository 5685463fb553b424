// Stand-in for the kiosk platform library: the cash taken in for one operation.
package ru.torteza.cash;

import java.util.ArrayList;
import java.util.List;

import ru.torteza.cash.unit.CashUnit;

public class Keeper {

    private final List<CashUnit> cash = new ArrayList<>();

    public void addCash(CashUnit unit) {
        cash.add(unit);
    }

    public List<CashUnit> getCash() {
        return cash;
    }
}
