// Stand-in for the kiosk platform library: a parallel (LPT) port.
package ru.torteza.io.parallel;

import ru.torteza.io.BasePort;

public class ParallelPort extends BasePort {

    public ParallelPort(String name) {
        super(name);
    }
}
