/*
 * Opens a directory-only chooser over the owner frame and writes the chosen folder's absolute path
 * into the linked text field.
 */
package ru.torteza.configurator.app.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTextField;

public class FolderChooserListener implements ActionListener {

    private final JFrame owner;
    private final JTextField textField;

    public FolderChooserListener(JFrame owner, JTextField textField) {
        this.owner = owner;
        this.textField = textField;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

        // Cancelling or closing the chooser leaves the text field unchanged.
        if (fileChooser.showOpenDialog(owner) == JFileChooser.APPROVE_OPTION) {
            File file = fileChooser.getSelectedFile();
            textField.setText(file.getAbsolutePath());
        }
    }
}
