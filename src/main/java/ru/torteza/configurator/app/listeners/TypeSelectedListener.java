/*
 * Records which device type or device description was picked for one device class in the
 * initializator's per-class maps, then refreshes the GUI. Only SELECTED events count, so the
 * DESELECTED event a combo box fires for the old item is ignored.
 */
package ru.torteza.configurator.app.listeners;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import ru.torteza.configurator.app.LazyInitializator;
import ru.torteza.configurator.elements.ComboBoxItem;
import ru.torteza.hardware.device.DeviceClass;
import ru.torteza.hardware.device.DeviceType;
import ru.torteza.hardware.lookup.DeviceDescription;

public class TypeSelectedListener implements ItemListener {

	private final LazyInitializator initializator;
	private final DeviceClass deviceClass;

	public TypeSelectedListener(LazyInitializator initializator, DeviceClass deviceClass) {
		this.initializator = initializator;
		this.deviceClass = deviceClass;
	}

	@Override
	public void itemStateChanged(ItemEvent evt) {
		if (evt.getStateChange() == ItemEvent.SELECTED) {
			// Choosing by payload type: a DeviceType updates only the types map, and a
			// DeviceDescription updates only the names map. Any other payload, null included,
			// clears both entries for the class.
			if (((ComboBoxItem) evt.getItem()).getObject() instanceof DeviceType) {
				DeviceType dt = (DeviceType) ((ComboBoxItem) evt.getItem()).getObject();
				initializator.getDeviceTypes().put(deviceClass, dt);
			} else if (((ComboBoxItem) evt.getItem()).getObject() instanceof DeviceDescription) {
				DeviceDescription dd = (DeviceDescription) ((ComboBoxItem) evt.getItem()).getObject();
				initializator.getDeviceNames().put(deviceClass, dd);
			} else {
				initializator.getDeviceNames().put(deviceClass, null);
				initializator.getDeviceTypes().put(deviceClass, null);
			}
			initializator.updateGui();
		}
	}
}
