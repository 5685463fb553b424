/*
 * Looks up UI texts in a resource bundle that is loaded once, when the class initializes. A
 * missing key comes back as the key itself, so an absent text shows its key instead of throwing.
 */
package ru.torteza.configurator.resources;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The UI texts: ru/torteza/configurator/resources/messages.properties.
 */
public class B {

    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("ru.torteza.configurator.resources.messages");

    public static String get(String key) {
        try {
            return BUNDLE.getString(key);
        } catch (MissingResourceException ex) {
            return key;
        }
    }
}
