// Stand-in for the kiosk platform library: receives a validator's states.
package ru.torteza.hardware.device.cashin.validator.status;

public interface ValidatorStatusListener {

    void update(ValidatorStatus status);
}
