// Stand-in for the kiosk platform library: a named port of the machine.
package ru.torteza.io;

public class BasePort {

    private final String name;

    public BasePort(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BasePort && o.getClass() == getClass() && name.equals(((BasePort) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
