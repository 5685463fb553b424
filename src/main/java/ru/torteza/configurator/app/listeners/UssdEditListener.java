/*
 * Opens the digital keyboard prefilled with the field's text and copies a non-empty result back
 * into the field.
 */
package ru.torteza.configurator.app.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

import ru.torteza.configurator.app.LazyInitializator;
import ru.torteza.configurator.keyboard.DigitalKeyboardDialog;
import ru.torteza.configurator.keyboard.KeyBoardListener;
import ru.torteza.configurator.resources.B;

public class UssdEditListener implements ActionListener {

    private final String title;
    private final JTextField field;
	private final LazyInitializator initializator;

    public UssdEditListener(String title, JTextField field, LazyInitializator initializator) {
        this.title = title;
        this.field = field;
		this.initializator = initializator;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        final DigitalKeyboardDialog kbd = initializator.getDigitalKeyboard();
        kbd.setKeyBoardListener(new KeyBoardListener() {
            @Override
            public void onResult(String data) {
                // A null or empty entry is refused. An error message appears over the keyboard,
                // the keyboard stays open, and the field keeps its old text.
                if(data == null || data.isEmpty()) {
                    JOptionPane.showMessageDialog(kbd, B.get("listener.ussd.void"), B.get("dialog.error"), JOptionPane.ERROR_MESSAGE);
                } else {
                    field.setText(data);
                    kbd.setVisible(false);
                }
            }
        });
        // Input is capped at a fixed 15 characters, unlike the letter keyboard listener, whose
        // limit is passed in.
        kbd.init(field.getText(), 15, true, title);
        kbd.setVisible(true);
    }
}
