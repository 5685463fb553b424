// Stand-in for the kiosk platform library: a payable service and its provider.
package ru.torteza.reference.service;

import ru.torteza.reference.point.Dealer;

public class Service {

    private String name;
    private String printName;
    private String printText;
    private Dealer provider;

    // The receipt does not show the id.
    public void setId(int id) {
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrintName() {
        return printName != null ? printName : name;
    }

    public void setPrintName(String printName) {
        this.printName = printName;
    }

    public String getPrintText() {
        return printText;
    }

    public void setPrintText(String printText) {
        this.printText = printText;
    }

    public Dealer getProvider() {
        return provider;
    }

    public void setProvider(Dealer provider) {
        this.provider = provider;
    }
}
