// Stand-in for the kiosk platform library: the service driver of a validator; answers from the bench.
package ru.torteza.hardware.device.cashin.validator;

import java.io.IOException;

import ru.torteza.hardware.api.SerialDeviceApi;
import ru.torteza.hardware.device.DeviceType;
import ru.torteza.io.BasePort;
import ru.torteza.io.Bench;

public class ValidatorApi implements SerialDeviceApi {

    private final DeviceType type;
    private final BasePort port;
    private boolean opened;

    public ValidatorApi(DeviceType type, BasePort port) {
        this.type = type;
        this.port = port;
    }

    public void open() throws IOException {
        Bench.check(type, port.getName());
        opened = true;
    }

    public void test() throws IOException {
        if (!opened) {
            throw new IOException("port not open: " + port);
        }
        Bench.check(type, port.getName());
    }

    public ValidatorInfo getValidatorInfo() throws IOException {
        test();
        return new ValidatorInfo(Bench.answer(port.getName(), "firmware"));
    }

    public void close() {
        opened = false;
    }
}
