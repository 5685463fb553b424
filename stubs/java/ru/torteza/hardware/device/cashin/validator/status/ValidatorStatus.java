// Stand-in for the kiosk platform library: the states a validator reports.
package ru.torteza.hardware.device.cashin.validator.status;

public enum ValidatorStatus {
    Init, Enabled, Disabled, Failure
}
