// Stand-in for the kiosk platform library: a POS printer; answers from the bench, logs each command.
package ru.torteza.hardware.device.print.posprinter.api;

import java.io.IOException;

import org.apache.log4j.Logger;

import ru.torteza.hardware.api.SerialDeviceApi;
import ru.torteza.hardware.device.DeviceType;
import ru.torteza.hardware.device.print.posprinter.PosPrinterOptions;
import ru.torteza.io.BasePort;
import ru.torteza.io.Bench;

public class PrinterDeviceApi implements SerialDeviceApi {

    private static final Logger LOG = Logger.getLogger(PrinterDeviceApi.class);

    private final DeviceType type;
    private final BasePort port;
    private final EquipmentApi equipmentApi = new EquipmentApi();
    private boolean opened;

    public PrinterDeviceApi(DeviceType type, BasePort port) {
        this.type = type;
        this.port = port;
    }

    public void open() throws IOException {
        Bench.check(type, port.getName());
        opened = true;
        log("open");
    }

    public void close() {
        opened = false;
        log("close");
    }

    public EquipmentApi getEquipmentApi() {
        return equipmentApi;
    }

    private void log(String text) {
        LOG.info(type + " " + port.getName() + ": " + text);
    }

    public class EquipmentApi {

        public void reset() throws IOException {
            command("reset");
        }

        public void init(PosPrinterOptions options) throws IOException {
            command("init, scroll " + options.getScroll() + ", dispense " + options.getDispense());
        }

        public void print(String text) throws IOException {
            command("print:\n" + text);
        }

        public void scroll(int lines) throws IOException {
            command("scroll " + lines);
        }

        public void fullCut() throws IOException {
            command("full cut");
        }

        public void dispense(Integer length) throws IOException {
            command("dispense " + length);
        }

        private void command(String text) throws IOException {
            if (!opened) {
                throw new IOException("port not open: " + port.getName());
            }
            log(text);
        }
    }
}
