// Stand-in for the kiosk platform library: the control a fiscal printer reports to (unused).
package ru.torteza.application.kkm;

public class SimpleKkmControl {
}
