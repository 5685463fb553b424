// Stand-in for the kiosk platform library: sends a modem its start-up commands.
package ru.torteza.hardware.device.modem.batch;

import java.io.IOException;

import ru.torteza.hardware.device.modem.drivers.GenericModemApi;

public class ModemIniter {

    private final GenericModemApi api;

    public ModemIniter(GenericModemApi api) {
        this.api = api;
    }

    public void process() throws IOException {
        api.command("ATZ");
        api.command("ATE0");
        api.command("AT+CMEE=1");
    }
}
