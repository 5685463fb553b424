// Stand-in for the kiosk platform library: a field of a payment form (the receipt uses the form map).
package ru.torteza.input.model;

public class InputElement {

    public InputElement(String id, String title, String value, String view, int order) {
    }
}
