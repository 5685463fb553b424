/*
 * Ends the application by calling exit on the Swing application it was given when the bound action
 * fires.
 */
package ru.torteza.configurator.app.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.jdesktop.application.Application;

public class ExitListener implements ActionListener {

    private final Application application;

    public ExitListener(Application application) {
        this.application = application;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        application.exit();
    }
}
