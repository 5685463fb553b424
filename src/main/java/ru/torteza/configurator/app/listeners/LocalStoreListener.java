/*
 * Handles the two actions of the key-store selection dialog. The first loads a terminal key from a
 * file the user picks and passes it to the initializator. The second resets and shows the
 * initializator's key-generation dialog.
 */
package ru.torteza.configurator.app.listeners;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import ru.torteza.configurator.SelectKeyStoreDialogListener;
import ru.torteza.configurator.TerminalKey;
import ru.torteza.configurator.app.LazyInitializator;
import ru.torteza.configurator.resources.B;
import ru.torteza.configurator.utils.KeyLoader;

public class LocalStoreListener implements SelectKeyStoreDialogListener {

    private final JFrame owner;
    private final LazyInitializator initializator;

    public LocalStoreListener(JFrame owner, LazyInitializator initializator) {
        this.owner = owner;
        this.initializator = initializator;
    }

    @Override
    public void loadFromFile() {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);

        // The tkey/xml filter is added as a choice; the chooser's all-files filter stays
        // available, so any file can still be picked.
        FileNameExtensionFilter filter = new FileNameExtensionFilter(B.get("listener.loadkey.filter"), "tkey", "xml");
        fileChooser.addChoosableFileFilter(filter);

        if (fileChooser.showOpenDialog(owner) == JFileChooser.APPROVE_OPTION) {
            File file = fileChooser.getSelectedFile();
            try {
                // Failures while loading or applying the key are shown as an error dialog with the
                // exception's message, and nothing is rethrown.
                TerminalKey tk = KeyLoader.loadKey(file);
                initializator.loadTerminalKey(tk);
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(owner, ex.getMessage(), B.get("dialog.error"), JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    @Override
    public void generateAndUpload() {
        // init is called before the dialog is shown, so each opening starts from a fresh state.
        initializator.getLoadKeyDialog().init();
        initializator.getLoadKeyDialog().setVisible(true);
    }
}
