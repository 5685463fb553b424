// Stand-in for the kiosk platform library: the driver of a GSM modem; answers from the bench.
package ru.torteza.hardware.device.modem.drivers;

import java.io.IOException;

import org.apache.log4j.Logger;

import ru.torteza.hardware.api.SerialDeviceApi;
import ru.torteza.hardware.device.DeviceType;
import ru.torteza.io.BasePort;
import ru.torteza.io.Bench;

public class GenericModemApi implements SerialDeviceApi {

    private static final Logger log = Logger.getLogger(GenericModemApi.class);

    private final DeviceType type;
    private final String port;
    private boolean opened;

    public GenericModemApi(DeviceType type, BasePort port) {
        this.type = type;
        this.port = port.getName();
    }

    public void open() throws IOException {
        Bench.check(type, port);
        opened = true;
    }

    public void close() {
        opened = false;
    }

    public void command(String command) throws IOException {
        if (!opened) {
            throw new IOException("port not open: " + port);
        }
        Bench.check(type, port);
        log.debug(port + " <- " + command);
    }

    private String ask(String command, String key) throws IOException {
        command(command);
        String answer = Bench.answer(port, key);
        if (answer == null) {
            throw new IOException("no answer: " + command + " on " + port);
        }
        return answer.trim();
    }

    public String getImei() throws IOException {
        return ask("AT+CGSN", "imei");
    }

    public String getImsi() throws IOException {
        return ask("AT+CIMI", "imsi");
    }

    public String getOperatorName() throws IOException {
        return ask("AT+COPS?", "operator");
    }

    public int getOperatorId() throws IOException {
        return Integer.parseInt(ask("AT+COPS?", "operator-id"));
    }

    public String getModel() throws IOException {
        return ask("AT+CGMM", "model");
    }

    public String getVendor() throws IOException {
        return ask("AT+CGMI", "vendor");
    }

    public Registration getRegistration() throws IOException {
        return new Registration(Integer.parseInt(ask("AT+CREG?", "registration")));
    }

    public String executeUssd(String request, boolean pdu) throws IOException {
        return ask("AT+CUSD=1," + request + (pdu ? " (PDU)" : ""), "ussd." + request);
    }

    public static class Registration {

        private final int state;

        Registration(int state) {
            this.state = state;
        }

        // 1: registered in the home network.
        public int getState() {
            return state;
        }
    }
}
