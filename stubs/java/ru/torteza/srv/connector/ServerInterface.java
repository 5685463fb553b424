// Stand-in for the kiosk platform library: the requests of a connector.
package ru.torteza.srv.connector;

import java.util.Date;

public interface ServerInterface {

    // The server's time; null when the server refuses the point.
    Date ping() throws ConnectorException;
}
