/*
 * Builds a keyboard of seven centred rows: digits, three rows of Cyrillic letters and three rows
 * of Latin letters. A last row holds a shift toggle, the symbol keys and a wide space key. Letter
 * keys are collected so that shift can switch both their label and the character they type between
 * cases; digits stay unchanged.
 */
package ru.torteza.configurator.keyboard;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * Digits, Russian and Latin letters with a case key, and when symbols are asked for
 * . - _ @ : / and space.
 */
public class LetterKeyboardDialog extends KeyboardDialog {

    private static final String[] ROWS = {"1234567890", "йцукенгшщзхъ", "фывапролджэё", "ячсмитьбю",
            "qwertyuiop", "asdfghjkl", "zxcvbnm"};

    private final List<JButton> letters = new ArrayList<JButton>();

    public LetterKeyboardDialog(JFrame owner) {
        // A GridLayout with zero rows and one column stacks each panel made by row() on its own
        // full-width line.
        super(owner, new GridLayout(0, 1));
        for (String r : ROWS) {
            JPanel p = row();
            for (char c : r.toCharArray()) {
                JButton b = key(String.valueOf(c), false);
                if (Character.isLetter(c)) {
                    letters.add(b);
                }
                p.add(b);
            }
        }
        final JToggleButton shift = name(new JToggleButton(), "LetterKeyboardDialog.shiftButton.text");
        shift.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                for (JButton b : letters) {
                    // Each toggle recases every letter from its current text. The action command
                    // is updated too, because the typer appends the command, not the label.
                    String s = shift.isSelected() ? b.getText().toUpperCase() : b.getText().toLowerCase();
                    b.setText(s);
                    b.setActionCommand(s);
                }
            }
        });
        JPanel p = row();
        p.add(shift);
        for (char c : ".-_@:/".toCharArray()) {
            p.add(key(String.valueOf(c), true));
        }
        // name() replaces the label " " with bundle text, but the action command stays " ", so the
        // key still types a space.
        JButton space = name(key(" ", true), "LetterKeyboardDialog.spaceButton.text");
        space.setPreferredSize(new Dimension(150, 40));
        p.add(space);
    }

    /**
     * The panel is added to keys at once, so rows appear in the order row() is called.
     */
    private JPanel row() {
        JPanel p = new JPanel(new FlowLayout(FlowLayout.CENTER, 2, 2));
        keys.add(p);
        return p;
    }
}
