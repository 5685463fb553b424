/*
 * Builds a modal on-screen keyboard with a read-only text field on top, the subclass keys in the
 * centre, and backspace, clear, OK and cancel controls below. Every key made by key() shares one
 * typer listener, which appends that key's action command to the field while the text is shorter
 * than maxLen. init must run before the dialog is shown, because it sets the limit, the starting
 * text, which symbol keys are visible and the title. Until init runs, maxLen is 0, so typing adds
 * nothing. OK passes the text to the listener and leaves the dialog open; only cancel hides it.
 */
package ru.torteza.configurator.keyboard;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

import ru.torteza.configurator.resources.B;

/**
 * An on-screen keyboard: the text field, the keys a subclass lays out and the OK, cancel,
 * backspace and clear keys. OK hands the text to the listener and leaves hiding to it.
 */
public abstract class KeyboardDialog extends JDialog {

    /** The panel a subclass puts its keys on. */
    protected final JPanel keys;
    private final JTextField field = new JTextField();
    private final List<JButton> symbolKeys = new ArrayList<JButton>();
    /**
     * Appends the action command, not the label, so a subclass can change what a key types by
     * changing its command. Once the text reaches maxLen characters, further keys are ignored.
     */
    private final ActionListener typer = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            if (field.getText().length() < maxLen) {
                field.setText(field.getText() + e.getActionCommand());
            }
        }
    };
    private KeyBoardListener listener;
    private int maxLen;

    protected KeyboardDialog(JFrame owner, LayoutManager layout) {
        super(owner, true);
        keys = new JPanel(layout);
        // Not editable, so the text changes only through the on-screen keys and init.
        field.setEditable(false);
        field.setFont(field.getFont().deriveFont(20f));
        JPanel controls = new JPanel(new GridLayout(1, 4, 4, 4));
        controls.add(button("KeyboardDialog.backspaceButton.text", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String t = field.getText();
                // On empty text the text is left as is, which avoids substring(0, -1) throwing.
                field.setText(t.isEmpty() ? t : t.substring(0, t.length() - 1));
            }
        }));
        controls.add(button("KeyboardDialog.clearButton.text", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                field.setText("");
            }
        }));
        controls.add(button("KeyboardDialog.okButton.text", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // With no listener set, OK does nothing and the dialog stays open.
                if (listener != null) {
                    listener.onResult(field.getText());
                }
            }
        }));
        controls.add(button("KeyboardDialog.cancelButton.text", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Cancel only hides the dialog; the text stays in the field until the next init
                // replaces it.
                setVisible(false);
            }
        }));
        JPanel content = new JPanel(new BorderLayout(5, 5));
        content.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        content.add(field, BorderLayout.NORTH);
        content.add(keys, BorderLayout.CENTER);
        content.add(controls, BorderLayout.SOUTH);
        setContentPane(content);
    }

    /**
     * Sets the bundle text as the label and the key itself as the component name. It is
     * package-private and generic so LetterKeyboardDialog can label its toggle shift key and its
     * space key.
     */
    static <T extends AbstractButton> T name(T b, String key) {
        b.setText(B.get(key));
        b.setName(key);
        return b;
    }

    private static JButton button(String key, ActionListener action) {
        JButton b = name(new JButton(), key);
        b.addActionListener(action);
        return b;
    }

    /**
     * A key that types text; a symbol key is shown only when init asks for symbols.
     */
    protected JButton key(String text, boolean symbol) {
        JButton b = new JButton(text);
        // Name and action command start equal to the text; only the label and command can change
        // later.
        b.setName(text);
        b.setActionCommand(text);
        b.setPreferredSize(new Dimension(48, 40));
        // Clicking the key does not move focus to it.
        b.setFocusable(false);
        b.addActionListener(typer);
        if (symbol) {
            // Symbol keys are recorded so that init can show or hide them all together.
            symbolKeys.add(b);
        }
        return b;
    }

    public void setKeyBoardListener(KeyBoardListener listener) {
        this.listener = listener;
    }

    /**
     * Shows text (null as empty) under the title; typing stops at maxLen characters.
     */
    public void init(String text, int maxLen, boolean symbols, String title) {
        // The limit applies only to typing. Starting text longer than maxLen is shown whole,
        // typing then adds nothing, and backspace still removes characters.
        this.maxLen = maxLen;
        field.setText(text == null ? "" : text);
        for (JButton b : symbolKeys) {
            b.setVisible(symbols);
        }
        setTitle(title);
        // pack runs after the visibility changes so the dialog resizes to the keys now shown.
        pack();
        setLocationRelativeTo(getOwner());
    }
}
