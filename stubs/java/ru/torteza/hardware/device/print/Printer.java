// Stand-in for the kiosk platform library: a receipt printer.
package ru.torteza.hardware.device.print;

import java.io.IOException;

import ru.torteza.hardware.device.print.render2.RenderData;
import ru.torteza.operation.Operation;

public interface Printer {

    void open() throws IOException;

    void init() throws IOException;

    void print(Operation operation, RenderData data) throws IOException;

    void close();
}
