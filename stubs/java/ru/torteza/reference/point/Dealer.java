// Stand-in for the kiosk platform library: an agent or provider as printed on a receipt.
package ru.torteza.reference.point;

public class Dealer {

    private final String name;
    private final String inn;
    private final String address;
    private final String support;
    private final String supportWorkTime;

    public Dealer(String name, String inn, String address, String support, String supportWorkTime) {
        this.name = name;
        this.inn = inn;
        this.address = address;
        this.support = support;
        this.supportWorkTime = supportWorkTime;
    }

    public String getName() {
        return name;
    }

    public String getInn() {
        return inn;
    }

    public String getAddress() {
        return address;
    }

    public String getSupport() {
        return support;
    }

    public String getSupportWorkTime() {
        return supportWorkTime;
    }
}
