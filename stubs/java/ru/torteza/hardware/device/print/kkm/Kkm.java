// Stand-in for the kiosk platform library: a fiscal printer; answers from the bench, logs each command.
package ru.torteza.hardware.device.print.kkm;

import java.io.IOException;

import org.apache.log4j.Logger;

import ru.torteza.hardware.device.DeviceType;
import ru.torteza.hardware.device.print.Printer;
import ru.torteza.hardware.device.print.render2.RenderData;
import ru.torteza.hardware.device.print.render2.RenderHelper;
import ru.torteza.io.Bench;
import ru.torteza.io.serial.SerialPort;
import ru.torteza.operation.Operation;

public class Kkm implements Printer {

    private static final Logger LOG = Logger.getLogger(Kkm.class);

    private final DeviceType type;
    private final SerialPort port;
    private final boolean printerMode;
    private final KkmOptions options;
    private boolean opened;

    public Kkm(DeviceType type, SerialPort port, boolean printerMode, KkmOptions options) {
        this.type = type;
        this.port = port;
        this.printerMode = printerMode;
        this.options = options;
    }

    public void open() throws IOException {
        Bench.check(type, port.getName());
        opened = true;
        log("open " + port.getParams());
    }

    public void init() throws IOException {
        command("init, mode " + (printerMode ? "printer" : "fiscal"));
    }

    public void print(Operation operation, RenderData data) throws IOException {
        command("print:\n" + RenderHelper.render(operation, data));
        command("scroll " + (options != null ? options.getScroll() : 0));
    }

    public void setDefaultValues() throws IOException {
        for (String value : new String[]{"auto-cut=1", "print-logo=0", "paper-check=1"}) {
            command("write " + value);
        }
    }

    public void close() {
        opened = false;
        log("close");
    }

    private void command(String text) throws IOException {
        if (!opened) {
            throw new IOException("port not open: " + port.getName());
        }
        log(text);
    }

    private void log(String text) {
        LOG.info(type + " " + port.getName() + ": " + text);
    }
}
