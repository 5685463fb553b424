// Stand-in for the kiosk platform library: one field of a payment form as the user filled it.
package ru.torteza.input.model;

public class InputElement {

    private final String id;
    private final String title;
    private final String value;
    private final String view;
    private final int order;

    public InputElement(String id, String title, String value, String view, int order) {
        this.id = id;
        this.title = title;
        this.value = value;
        this.view = view;
        this.order = order;
    }
}
