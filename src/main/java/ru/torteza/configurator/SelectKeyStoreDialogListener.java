package ru.torteza.configurator;

/**
 * The two ways of getting a terminal key offered by SelectKeyStoreDialog.
 */
public interface SelectKeyStoreDialogListener {

    void loadFromFile();

    void generateAndUpload();
}
