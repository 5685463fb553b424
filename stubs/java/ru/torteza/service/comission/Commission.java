// Stand-in for the kiosk platform library: a commission rule of a service.
package ru.torteza.service.comission;

import ru.torteza.cash.Sum;

public class Commission {

    private final int id;
    private final String name;
    private final CommissionType type;
    private final double rate;
    private final Sum minimum;

    public Commission(int id, String name, CommissionType type, double rate, Sum minimum) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.rate = rate;
        this.minimum = minimum;
    }

    public String getName() {
        return name;
    }
}
