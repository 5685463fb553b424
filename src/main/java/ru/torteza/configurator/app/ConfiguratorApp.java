package ru.torteza.configurator.app;

import org.jdesktop.application.SingleFrameApplication;

/**
 * The configurator's start: builds the main frame through LazyInitializator and shows it.
 */
public class ConfiguratorApp extends SingleFrameApplication {

    @Override
    protected void startup() {
        new LazyInitializator(this, getMainFrame());
        show(getMainFrame());
    }

    public static void main(String[] args) {
        launch(ConfiguratorApp.class, args);
    }
}
