/*
 * Offers two buttons, one for each way of getting the terminal key. Each button hides the
 * non-modal dialog and then calls the matching listener method, so the listener's work starts with
 * the dialog already out of view.
 */
package ru.torteza.configurator;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

import ru.torteza.configurator.resources.B;

/**
 * Asks where the terminal key comes from: a file or the key server.
 */
public class SelectKeyStoreDialog extends JDialog {

    public SelectKeyStoreDialog(JFrame owner, final SelectKeyStoreDialogListener listener) {
        super(owner, B.get("SelectKeyStoreDialog.title"), false);
        // One column, so the two buttons stack with 10-pixel gaps.
        JPanel panel = new JPanel(new GridLayout(0, 1, 10, 10));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        JButton fileButton = new JButton(B.get("SelectKeyStoreDialog.file"));
        fileButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
                listener.loadFromFile();
            }
        });
        JButton serverButton = new JButton(B.get("SelectKeyStoreDialog.server"));
        serverButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
                // The server button calls generateAndUpload.
                listener.generateAndUpload();
            }
        });
        panel.add(fileButton);
        panel.add(serverButton);
        setContentPane(panel);
        pack();
        setLocationRelativeTo(owner);
    }
}
