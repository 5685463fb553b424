// Stand-in for the kiosk platform library: a commission rule; the receipt shows its name only.
package ru.torteza.service.comission;

import ru.torteza.cash.Sum;

public class Commission {

    private final String name;

    public Commission(int id, String name, CommissionType type, double rate, Sum minimum) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
