package ru.torteza.configurator.keyboard;

/**
 * Gets the text typed on an on-screen keyboard when OK is pressed.
 */
public interface KeyBoardListener {

    void onResult(String data);
}
