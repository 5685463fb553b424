// Stand-in for the kiosk platform library: a note or coin of a currency, with a count.
package ru.torteza.cash.unit;

import ru.torteza.cash.Sum;

public class CashUnit implements Comparable<CashUnit> {

    private final int currency;
    private final Sum value;
    private final int count;

    public CashUnit(int currency, Sum value, int count) {
        this.currency = currency;
        this.value = value;
        this.count = count;
    }

    public int getCurrency() {
        return currency;
    }

    public Sum getValue() {
        return value;
    }

    public int getCount() {
        return count;
    }

    @Override
    public int compareTo(CashUnit o) {
        return value.compareTo(o.value);
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
