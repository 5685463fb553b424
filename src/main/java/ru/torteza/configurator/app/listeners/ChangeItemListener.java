/*
 * On any item state change, whether selection or deselection, flags the configuration as modified
 * through the shared initializator.
 */
package ru.torteza.configurator.app.listeners;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import ru.torteza.configurator.app.LazyInitializator;

public class ChangeItemListener implements ItemListener {

    private final LazyInitializator initializator;

    public ChangeItemListener(LazyInitializator initializator) {
        this.initializator = initializator;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        initializator.setModifyState(true);
    }
}
