package ru.torteza.configurator.app.listeners;

import ru.torteza.srv.connector.AppStateWatcher;

/**
 * The configurator has no application state for a connector to watch.
 */
public class AppStateWatcherStub implements AppStateWatcher {
}
