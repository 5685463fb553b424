/*
 * Refreshes the GUI on every item event without checking its state, so one combo box selection
 * change refreshes twice.
 */
package ru.torteza.configurator.app.listeners;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import ru.torteza.configurator.app.LazyInitializator;

public class UpdateGuiListener implements ItemListener {

	private final LazyInitializator initializator;

	public UpdateGuiListener(LazyInitializator initializator) {
		this.initializator = initializator;
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		initializator.updateGui();
	}
	
}
