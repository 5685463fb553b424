/*
 * Opens the letter keyboard dialog from the initializator when the action fires, prefilled with
 * the field's current text. Whatever the keyboard returns is written back into the field. The
 * field, the length limit and the title are fixed at construction, so each listener serves one
 * field.
 */
package ru.torteza.configurator.app.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

import ru.torteza.configurator.app.LazyInitializator;
import ru.torteza.configurator.keyboard.KeyBoardListener;
import ru.torteza.configurator.keyboard.LetterKeyboardDialog;

public class TextEditListener implements ActionListener {

    private final String title;
    private final JTextField field;
    private final int maxLen;
	private final LazyInitializator initializator;

    public TextEditListener(String title, JTextField field, int maxLen, LazyInitializator initializator) {
        this.title = title;
        this.field = field;
        this.maxLen = maxLen;
		this.initializator = initializator;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
		final LetterKeyboardDialog kbd = initializator.getLetterKeyboard();
        // The callback both sets the field and hides the dialog. kbd is final so the anonymous
        // class can reach it.
        kbd.setKeyBoardListener(new KeyBoardListener() {
            @Override
            public void onResult(String data) {
                field.setText(data);
                kbd.setVisible(false);
            }
        });
        kbd.init(field.getText(), maxLen, true, title);
        kbd.setVisible(true);
    }
}
