/*
 * Reads an XML properties file into a TerminalKey. Any failure to open or parse the file is
 * rethrown with the file name in the message. Each value is then required and trimmed, and the
 * ports and point are parsed as ints; a missing or bad value throws an exception that names its
 * key.
 */
package ru.torteza.configurator.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Properties;

import ru.torteza.configurator.TerminalKey;
import ru.torteza.configurator.resources.B;

/**
 * Reads a terminal key file: XML properties point, server, http-port, https-port, private-key,
 * public-key, server-key.
 */
public class KeyLoader {

    public static TerminalKey loadKey(File file) throws Exception {
        Properties p = new Properties();
        try {
            InputStream in = new FileInputStream(file);
            try {
                p.loadFromXML(in);
            } finally {
                in.close();
            }
        } catch (Exception ex) {
            // Only reading is wrapped here; errors from get and number below carry their own
            // messages.
            throw new Exception(MessageFormat.format(B.get("KeyLoader.error.read"), file.getName()), ex);
        }
        return new TerminalKey(get(p, "private-key"), get(p, "public-key"), get(p, "server-key"), get(p, "server"),
                number(p, "http-port"), number(p, "https-port"), number(p, "point"));
    }

    private static String get(Properties p, String key) throws Exception {
        String value = p.getProperty(key);
        if (value == null || value.trim().isEmpty()) {
            throw new Exception(MessageFormat.format(B.get("KeyLoader.error.missing"), key));
        }
        return value.trim();
    }

    private static int number(Properties p, String key) throws Exception {
        // Example: " 8080 " is trimmed to "8080" and parses to 8080, while "80a" fails with a
        // message holding both the key and the value.
        String value = get(p, key);
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException ex) {
            throw new Exception(MessageFormat.format(B.get("KeyLoader.error.number"), key, value));
        }
    }
}
