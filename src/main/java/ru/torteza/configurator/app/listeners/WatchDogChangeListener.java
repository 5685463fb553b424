/*
 * Reacts to a watchdog device type being picked by refreshing the GUI. When the new type has a
 * different set of switch ids, it first loads that type's default channel mapping into the switch
 * map. The map is the caller's own object, updated in place, so whoever holds it sees the new
 * entries. When the id set is unchanged, the channel choices already in the map are kept.
 */
package ru.torteza.configurator.app.listeners;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Map;

import ru.torteza.configurator.app.LazyInitializator;
import ru.torteza.configurator.app.NameExtractor;
import ru.torteza.configurator.elements.ComboBoxItem;
import ru.torteza.hardware.device.DeviceType;
import ru.torteza.hardware.device.watchdog.EventListener;
import ru.torteza.hardware.device.watchdog.WatchDogDescriptor;
import ru.torteza.hardware.device.watchdog.WatchDogFactory;

public class WatchDogChangeListener implements ItemListener {

    private final LazyInitializator initializator;
    private final Map<Integer, ComboBoxItem> watchDogSwitchMap;

    public WatchDogChangeListener(LazyInitializator init, Map<Integer, ComboBoxItem> switchMap) {
        watchDogSwitchMap = switchMap;
        initializator = init;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            DeviceType type = (DeviceType) ((ComboBoxItem) e.getItem()).getObject();
            // A null payload changes nothing and does not refresh the GUI.
            if (type != null) {
                WatchDogDescriptor wdtdesc = WatchDogFactory.createDescriptor(type);
                // The two containsAll checks together test whether the id sets are equal. With map
                // keys {1,2} and switches {1,2,3}, the first check passes but the second fails, so
                // the defaults are loaded.
                if (!wdtdesc.getSwitches().containsAll(watchDogSwitchMap.keySet()) ||
                        !watchDogSwitchMap.keySet().containsAll(wdtdesc.getSwitches())) {
                    // если меняется набор каналов
                    for (Integer id : wdtdesc.getDefaultMapping().keySet()) {
                        EventListener.Event.Channel chan = wdtdesc.getDefaultMapping().get(id);
                        if (chan != null) {
                            watchDogSwitchMap.put(id, new ComboBoxItem(wdtdesc.getDefaultMapping().get(id), NameExtractor.getComboBoxTitle(chan.toString())));
                        } else {
                            watchDogSwitchMap.put(id, new ComboBoxItem(wdtdesc.getDefaultMapping().get(id), NameExtractor.getComboBoxTitle(NameExtractor.getDeviceName(null))));
                        }
                    }
                }
                initializator.updateGui();
            }
        }
    }
}
