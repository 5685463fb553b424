// Stand-in for the kiosk platform library: the control a fiscal printer reports to (the stand-in needs none).
package ru.torteza.application.kkm;

public class SimpleKkmControl {
}
