package ru.torteza.configurator.panels;

/**
 * The coin acceptor tab.
 */
public class CoinPanel extends ValidatorPanel {

    public CoinPanel() {
        super("CoinPanel.firmwareLabel.text");
    }
}
