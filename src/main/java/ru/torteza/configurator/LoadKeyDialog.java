/*
 * Collects a login and password in a non-modal dialog and passes them, together with
 * LazyInitializator, to a LoadKeyTask queued on the shared TaskExecutor. The dialog is only
 * hidden, never disposed. The same instance is shown again, so init must clear the previous entry
 * first.
 */
package ru.torteza.configurator;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import ru.torteza.configurator.app.LazyInitializator;
import ru.torteza.configurator.app.tasks.LoadKeyTask;
import ru.torteza.configurator.resources.B;
import ru.torteza.configurator.task.TaskExecutor;

/**
 * Asks the point's login and password and gets the terminal key from the key server.
 */
public class LoadKeyDialog extends JDialog {

    /**
     * Fifteen columns set the preferred width that pack uses for both fields.
     */
    private final JTextField loginField = new JTextField(15);
    private final JPasswordField passwordField = new JPasswordField(15);

    public LoadKeyDialog(JFrame owner, final LazyInitializator initializator, final TaskExecutor executor) {
        super(owner, B.get("LoadKeyDialog.title"), false);
        JPanel fields = new JPanel(new GridLayout(0, 2, 5, 5));
        fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        fields.add(new JLabel(B.get("LoadKeyDialog.login")));
        fields.add(loginField);
        fields.add(new JLabel(B.get("LoadKeyDialog.password")));
        fields.add(passwordField);

        JButton okButton = new JButton(B.get("LoadKeyDialog.ok"));
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Hidden before the task is queued, so the dialog is out of view while the task
                // runs; the fields keep their text until init.
                setVisible(false);
                // The login is trimmed, but the password is passed exactly as typed, spaces
                // included.
                executor.execute(new LoadKeyTask(loginField.getText().trim(),
                        new String(passwordField.getPassword()), initializator));
            }
        });
        JButton cancelButton = new JButton(B.get("LoadKeyDialog.cancel"));
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Cancel only hides the dialog: nothing is queued, and the typed text stays until
                // init.
                setVisible(false);
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);

        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Pressing Enter in either field presses OK.
        getRootPane().setDefaultButton(okButton);
        pack();
        setLocationRelativeTo(owner);
    }

    /**
     * Clears the fields before the dialog is shown again.
     */
    public void init() {
        loginField.setText("");
        passwordField.setText("");
    }
}
