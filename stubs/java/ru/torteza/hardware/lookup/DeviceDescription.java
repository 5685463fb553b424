// Stand-in for the kiosk platform library: a device the system lists, by name.
package ru.torteza.hardware.lookup;

public class DeviceDescription {

    private final String name;
    private final String description;

    public DeviceDescription(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DeviceDescription && name.equals(((DeviceDescription) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
