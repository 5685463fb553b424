/*
 * Gives the test code a modal, read-only text area, which it fills through getTextArea. Both ways
 * of closing run close, which hides the dialog and, if one is set, calls the single listener.
 * LazyInitializator reuses one instance, so the last listener given stays in place.
 */
package ru.torteza.configurator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import ru.torteza.configurator.resources.B;

/**
 * Shows what a bill or coin validator reports during a test. Closing it, by the button or the
 * window, hides it and tells the listener.
 */
public class TestCashinDialog extends JDialog {

    private final JTextArea textArea = new JTextArea();
    /**
     * Null until setListener is called; close then only hides the dialog.
     */
    private TestCashinDialogListener listener;

    public TestCashinDialog(JFrame owner) {
        super(owner, B.get("TestCashinDialog.title"), true);
        textArea.setEditable(false);
        JScrollPane scroll = new JScrollPane(textArea);
        scroll.setPreferredSize(new Dimension(450, 300));
        String key = "TestCashinDialog.closeButton.text";
        JButton close = new JButton(B.get(key));
        close.setName(key);
        close.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                close();
            }
        });
        // Window close events go to close instead of the default hide, so the listener is told
        // either way.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                close();
            }
        });
        JPanel buttons = new JPanel();
        buttons.add(close);
        add(scroll, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(owner);
    }

    private void close() {
        setVisible(false);
        if (listener != null) {
            listener.onClose();
        }
    }

    public JTextArea getTextArea() {
        return textArea;
    }

    /**
     * Replaces any earlier listener; passing null turns notification off.
     */
    public void setListener(TestCashinDialogListener listener) {
        this.listener = listener;
    }
}
