// Stand-in for the kiosk platform library: the cash units of the default currency (roubles).
package ru.torteza.cash;

import ru.torteza.cash.unit.CashUnit;

public class CashFactory {

    private static final CashFactory DEFAULT = new CashFactory();

    public static CashFactory getDefaultInstance() {
        return DEFAULT;
    }

    public CashUnit[] getCoinUnits() {
        return new CashUnit[]{unit(1), unit(2), unit(5), unit(10)};
    }

    private CashUnit unit(double value) {
        return new CashUnit(643, new Sum(value), 1);
    }
}
