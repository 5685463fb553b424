/*
 * Lets the user enter an integer through an on-screen digital keyboard and copies it into a text
 * field only if it parses and lies within the inclusive range [min, max]. On each action a new
 * keyboard listener is attached before the dialog is initialized with the field's current text and
 * shown. Invalid input shows an error over the keyboard and leaves it open; a valid value is
 * written to the field and hides the keyboard.
 */
package ru.torteza.configurator.app.listeners;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

import ru.torteza.configurator.app.LazyInitializator;
import ru.torteza.configurator.keyboard.DigitalKeyboardDialog;
import ru.torteza.configurator.keyboard.KeyBoardListener;
import ru.torteza.configurator.resources.B;

public class IntegerEditListener implements ActionListener {

    /**
     * Inclusive lower bound; a value equal to min is accepted.
     */
    private final int min;
    /**
     * Inclusive upper bound; its decimal length also sets the keyboard's input length.
     */
    private final int max;
    private final String title;

    private final JTextField field;

    private final LazyInitializator initializator;

    public IntegerEditListener(int min, int max, String title, JTextField field, LazyInitializator initializator) {
        this.min = min;
        this.max = max;
        this.title = title;
        this.field = field;
        this.initializator = initializator;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The dialog work is deferred onto the event dispatch thread.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                final DigitalKeyboardDialog kbd = initializator.getDigitalKeyboard();
                kbd.setKeyBoardListener(new KeyBoardListener() {
                    @Override
                    public void onResult(String data) {
                        // Empty or null input is rejected before parsing.
                        if (data == null || data.isEmpty()) {
                            JOptionPane.showMessageDialog(kbd, B.get("listener.int.void"), B.get("dialog.error"), JOptionPane.ERROR_MESSAGE);
                            return;
                        }
                        try {
                            // With min 1 and max 300, "0" gets the minimum message, "301" the
                            // maximum message, "abc" the digit message, and "150" is stored. Text
                            // beyond the int range also throws NumberFormatException and gets the
                            // digit message.
                            int val = Integer.parseInt(data);
                            if (val < min) {
                                JOptionPane.showMessageDialog(kbd, MessageFormat.format(B.get("listener.int.min"), min), B.get("dialog.error"), JOptionPane.ERROR_MESSAGE);
                                return;
                            }
                            if (val > max) {
                                JOptionPane.showMessageDialog(kbd, MessageFormat.format(B.get("listener.int.max"), max), B.get("dialog.error"), JOptionPane.ERROR_MESSAGE);
                                return;
                            }
                            // The field receives the raw input string, not the parsed value.
                            field.setText(data);
                            kbd.setVisible(false);
                        } catch (NumberFormatException ex) {
                            JOptionPane.showMessageDialog(kbd, B.get("listener.int.digit"), B.get("dialog.error"), JOptionPane.ERROR_MESSAGE);
                        }
                    }
                });
                // The length limit is the number of characters in max, so max 300 allows 3
                // characters.
                kbd.init(field.getText(), Integer.toString(max).length(), false, title);
                kbd.setVisible(true);
            }
        });
    }

}
