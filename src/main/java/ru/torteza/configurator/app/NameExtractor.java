/*
 * Supplies display text and Swing combo-box models for the configurator screens. Names and
 * descriptions are looked up by key in the devices resource bundle, with a fallback string when
 * the lookup fails. Each model builder returns a new LinkedList whose first entry is an
 * "undefined" item holding a null object, followed by one item per device type, hardware
 * description or watchdog channel. Most titles go through getComboBoxTitle so the rows render as
 * HTML cells of the same height.
 */
package ru.torteza.configurator.app;

import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import ru.torteza.app.configuration.AppDefaults;
import ru.torteza.configurator.elements.ComboBoxItem;
import ru.torteza.hardware.device.DeviceClass;
import ru.torteza.hardware.device.DeviceType;
import ru.torteza.hardware.device.watchdog.EventListener;
import ru.torteza.hardware.device.watchdog.WatchDogDescriptor;
import ru.torteza.hardware.lookup.DeviceDescription;
import ru.torteza.hardware.lookup.HardwareLookup;
import ru.torteza.io.serial.SerialPort;

public class NameExtractor {

    /**
     * Looks up "device.<type>"; any exception, such as a missing bundle or key, yields the enum's
     * toString instead.
     */
    public static String getDeviceName(DeviceType deviceType) {
        try {
            return ResourceBundle.getBundle("ru.torteza.configurator.resources.devices").
                    getString("device." + deviceType);
        } catch (Exception ex) {
            return deviceType.toString();
        }
    }

    /**
     * Same lookup pattern as getDeviceName, using the "class.<class>" key and falling back to the
     * enum's toString.
     */
    public static String getDeviceClassName(DeviceClass deviceClass) {
        try {
            return ResourceBundle.getBundle("ru.torteza.configurator.resources.devices").
                    getString("class." + deviceClass);
        } catch (Exception ex) {
            return deviceClass.toString();
        }
    }

    public static String getUndefinedName() {
        try {
            return ResourceBundle.getBundle("ru.torteza.configurator.resources.devices").getString("undefined");
        } catch (Exception ex) {
            // Fallback used when even the "undefined" key cannot be read, so the first combo-box
            // row still has a title.
            return "<?>";
        }
    }

    public static List<ComboBoxItem> getModelByType(DeviceClass deviceClass) {
        List<ComboBoxItem> model = new LinkedList<ComboBoxItem>();
        // The null object marks "nothing selected"; callers that read getObject() must handle null
        // for this row.
        model.add(new ComboBoxItem(null, getComboBoxTitle(getUndefinedName())));

        for (DeviceType dt : DeviceType.getByDeviceClass(deviceClass, true)) {
            // Types returned for the class are skipped unless the application defaults allow them,
            // so the model can hold only the undefined row.
            if (AppDefaults.getInstance().isDeviceAllowed(dt)) {
                model.add(new ComboBoxItem( dt , getComboBoxTitle (getDeviceName(dt))));
            }
        }
        return model;
    }

    /**
     * Builds a model from whatever HardwareLookup reports for the category.
     */
    public static List<ComboBoxItem> getModelByCategoryDeviceDescription(String category){
        List<ComboBoxItem> model = new LinkedList<ComboBoxItem>();
        model.add(new ComboBoxItem(null, getComboBoxTitle(getUndefinedName())));
        
        for(DeviceDescription dd : HardwareLookup.lookup(category)){
            // Unlike the other models, these titles use the raw description name without the HTML
            // wrapper.
            model.add(new ComboBoxItem( dd , dd.getName()));
        }
        
        return model;
    }

    public static List<ComboBoxItem> getWatchDogChannelsModel(WatchDogDescriptor watchDogDescriptor) {
        List<ComboBoxItem> eventsModel = new LinkedList<ComboBoxItem>();
        eventsModel.add(new ComboBoxItem(null, getComboBoxTitle(getUndefinedName())));
        for (EventListener.Event.Channel ev : watchDogDescriptor.getChannels()) {
            // Channel titles come from the channel's toString rather than from the resource
            // bundle.
            eventsModel.add(new ComboBoxItem(ev, getComboBoxTitle(ev.toString())));
        }
        return eventsModel;
    }

    public static String getDeviceDescription(DeviceType deviceType) {
        try {
            return ResourceBundle.getBundle("ru.torteza.configurator.resources.devices").
                    getString("device." + deviceType + ".description");
        } catch (Exception ex) {
            // When the type-specific key is missing, the shared "device.null.description" text is
            // used; this second lookup is not guarded, so a failure here propagates to the caller.
            return ResourceBundle.getBundle("ru.torteza.configurator.resources.devices").
                    getString("device.null.description");
        }
    }
    
    public static String getDeviceDescription(DeviceDescription dd) {
        // A null description passes through as null.
        return dd == null ? null : dd.getDescription(); 
    }

    public static String getPortDescription(SerialPort port) {
        if (port == null) {
            // An absent port gives an empty string, so a label can show nothing rather than fail.
            return "";
        }
        return port.getParams().toString();
    }

    public static String getComboBoxTitle(String title) {
        // Swing renders text that starts with "<html>" as HTML; the table cell gives each row a
        // 25px height with left, vertically centred text. The title is inserted as is.
        return "<html><table><td style=\"height:25px;text-align:left;vertical-align:middle\">" + title + "</td></table>";
    }
}
