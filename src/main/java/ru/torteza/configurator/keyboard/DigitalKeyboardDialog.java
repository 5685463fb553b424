/*
 * Lays out a 4x3 phone-style keypad on the shared keyboard dialog.
 */
package ru.torteza.configurator.keyboard;

import java.awt.GridLayout;

import javax.swing.JFrame;

/**
 * Digits 0-9, with '*' and '#' when symbols are asked for.
 */
public class DigitalKeyboardDialog extends KeyboardDialog {

    public DigitalKeyboardDialog(JFrame owner) {
        super(owner, new GridLayout(4, 3, 4, 4));
        for (char c : "123456789*0#".toCharArray()) {
            // '*' and '#' fail isDigit, so they hide unless init asks for symbols.
            keys.add(key(String.valueOf(c), !Character.isDigit(c)));
        }
    }
}
