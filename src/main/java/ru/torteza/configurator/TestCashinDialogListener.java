package ru.torteza.configurator;

/**
 * Told when the cash-in test dialog is closed.
 */
public interface TestCashinDialogListener {

    void onClose();
}
