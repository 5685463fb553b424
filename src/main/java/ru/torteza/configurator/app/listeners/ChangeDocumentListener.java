/*
 * Marks the configuration as modified whenever text is inserted into, removed from or restyled in
 * the watched document. It calls setModifyState(true) on the shared initializator and never clears
 * the flag.
 */
package ru.torteza.configurator.app.listeners;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import ru.torteza.configurator.app.LazyInitializator;

public class ChangeDocumentListener implements DocumentListener {

    private final LazyInitializator initializator;

    public ChangeDocumentListener(LazyInitializator initializator) {
        this.initializator = initializator;
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        initializator.setModifyState(true);
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        initializator.setModifyState(true);
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        initializator.setModifyState(true);
    }

}
