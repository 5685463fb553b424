// Stand-in for the kiosk platform library: the payment point (kiosk) as printed on a receipt.
package ru.torteza.reference.point;

public class Point {

    private final int id;
    private final String name;
    private final String address;

    public Point(int id, String name, String address) {
        this.id = id;
        this.name = name;
        this.address = address;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
