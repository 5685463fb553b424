// Stand-in for the kiosk platform library: what a connector tells the application (nothing here).
package ru.torteza.srv.connector;

public interface AppStateWatcher {
}
