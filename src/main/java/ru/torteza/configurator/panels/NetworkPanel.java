/*
 * Builds one form with eleven rows: server address, HTTP and HTTPS ports, a proxy check box, proxy
 * host and port, a proxy authentication check box, proxy user and password, a row of three action
 * buttons, and a connections combo box with connect and disconnect buttons. Glue is added last.
 * Each text field is read-only and paired with its own edit button. All edit buttons use one
 * bundle key, so they share both label and component name and are told apart only by reference
 * through the getters.
 */
package ru.torteza.configurator.panels;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * The network tab: the processing server, the proxy, the terminal key and the dial-up connections.
 */
public class NetworkPanel extends FormPanel {

    /**
     * Made by field(), so it is 20 columns wide and read-only.
     */
    private final JTextField serverAddressTextField = field();
    /**
     * Same key for every edit button, so button() gives each one the same text and the same name.
     */
    private final JButton serverAddressEditButton = button("NetworkPanel.editButton.text");
    private final JTextField httpPortTextField = field();
    private final JButton httpPortEditButton = button("NetworkPanel.editButton.text");
    private final JTextField httpsPortTextField = field();
    private final JButton httpsPortEditButton = button("NetworkPanel.editButton.text");
    private final JCheckBox useProxyCheckBox = checkBox("NetworkPanel.useProxyCheckBox.text");
    private final JTextField proxyHostTextField = field();
    private final JButton proxyHostEditButton = button("NetworkPanel.editButton.text");
    private final JTextField proxyPortTextField = field();
    private final JButton proxyPortEditButton = button("NetworkPanel.editButton.text");
    private final JCheckBox useProxyAuthCheckBox = checkBox("NetworkPanel.useProxyAuthCheckBox.text");
    private final JTextField proxyUserTextField = field();
    private final JButton proxyUserEditButton = button("NetworkPanel.editButton.text");
    private final JTextField proxyPasswordTextField = field();
    private final JButton proxyPasswordEditButton = button("NetworkPanel.editButton.text");
    private final JButton loadKeyButton = button("NetworkPanel.loadKeyButton.text");
    private final JButton testConnectionButton = button("NetworkPanel.testConnectionButton.text");
    private final JButton syncTimeButton = button("NetworkPanel.syncTimeButton.text");
    /**
     * Starts with no items.
     */
    private final JComboBox connectionsComboBox = new JComboBox();
    private final JButton connectButton = button("NetworkPanel.connectButton.text");
    private final JButton disconnectButton = button("NetworkPanel.disconnectButton.text");

    public NetworkPanel() {
        addRow("NetworkPanel.serverAddressLabel.text", serverAddressTextField, serverAddressEditButton);
        addRow("NetworkPanel.httpPortLabel.text", httpPortTextField, httpPortEditButton);
        addRow("NetworkPanel.httpsPortLabel.text", httpsPortTextField, httpsPortEditButton);
        // A null key leaves the label cell empty, so the check box lines up in the component
        // column.
        addRow(null, useProxyCheckBox);
        addRow("NetworkPanel.proxyHostLabel.text", proxyHostTextField, proxyHostEditButton);
        addRow("NetworkPanel.proxyPortLabel.text", proxyPortTextField, proxyPortEditButton);
        addRow(null, useProxyAuthCheckBox);
        addRow("NetworkPanel.proxyUserLabel.text", proxyUserTextField, proxyUserEditButton);
        addRow("NetworkPanel.proxyPasswordLabel.text", proxyPasswordTextField, proxyPasswordEditButton);
        // An unlabelled row of three buttons; with more than one component, none gets horizontal
        // weight.
        addRow(null, loadKeyButton, testConnectionButton, syncTimeButton);
        // The combo box shares its row with two buttons, so it does not stretch either.
        addRow("NetworkPanel.connectionsLabel.text", connectionsComboBox, connectButton, disconnectButton);
        addGlue();
    }

    /**
     * Each call makes a new field. The 20 columns set its preferred width, and it accepts no
     * typing, so only code sets its text.
     */
    private static JTextField field() {
        JTextField field = new JTextField(20);
        field.setEditable(false);
        return field;
    }

    /**
     * The getters return the components themselves, so callers attach listeners and set text on
     * them directly.
     */
    public JTextField getServerAddressTextField() {
        return serverAddressTextField;
    }

    public JButton getServerAddressEditButton() {
        return serverAddressEditButton;
    }

    public JTextField getHttpPortTextField() {
        return httpPortTextField;
    }

    public JButton getHttpPortEditButton() {
        return httpPortEditButton;
    }

    public JTextField getHttpsPortTextField() {
        return httpsPortTextField;
    }

    public JButton getHttpsPortEditButton() {
        return httpsPortEditButton;
    }

    public JCheckBox getUseProxyCheckBox() {
        return useProxyCheckBox;
    }

    public JTextField getProxyHostTextField() {
        return proxyHostTextField;
    }

    public JButton getProxyHostEditButton() {
        return proxyHostEditButton;
    }

    public JTextField getProxyPortTextField() {
        return proxyPortTextField;
    }

    public JButton getProxyPortEditButton() {
        return proxyPortEditButton;
    }

    public JCheckBox getUseProxyAuthCheckBox() {
        return useProxyAuthCheckBox;
    }

    public JTextField getProxyUserTextField() {
        return proxyUserTextField;
    }

    public JButton getProxyUserEditButton() {
        return proxyUserEditButton;
    }

    public JTextField getProxyPasswordTextField() {
        return proxyPasswordTextField;
    }

    public JButton getProxyPasswordEditButton() {
        return proxyPasswordEditButton;
    }

    public JButton getLoadKeyButton() {
        return loadKeyButton;
    }

    public JButton getTestConnectionButton() {
        return testConnectionButton;
    }

    public JButton getSyncTimeButton() {
        return syncTimeButton;
    }

    public JComboBox getConnectionsComboBox() {
        return connectionsComboBox;
    }

    public JButton getConnectButton() {
        return connectButton;
    }

    public JButton getDisconnectButton() {
        return disconnectButton;
    }
}
