/*
 * A modal dialog for a serial port's line settings. The caller builds it once, calls init with a
 * port to fill in the name and select the current values, then shows it. OK builds a new
 * SerialPort with the same name and the chosen settings, hands it to the listener and hides the
 * dialog; Cancel only hides it. Because the dialog is modal, showing it blocks the caller until
 * one of the buttons hides it.
 */
package ru.torteza.configurator.serial;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.configurator.elements.ComboBoxItem;
import ru.torteza.configurator.resources.B;
import ru.torteza.io.serial.SerialParams;
import ru.torteza.io.serial.SerialPort;

/**
 * Edits the line settings of a serial port: baud rate, data bits, stop bits and parity.
 */
public class PortConfigurator extends JDialog {

    private final PortConfiguratorListener listener;
    private final JLabel nameLabel = new JLabel();
    /**
     * Only these rates can be chosen; when the port's rate is not listed, for example 14400, init
     * leaves the previous selection in place and OK then writes that value.
     */
    private final JComboBox<Integer> baudBox = new JComboBox<Integer>(
            new Integer[]{1200, 2400, 4800, 9600, 19200, 38400, 57600, 115200});
    private final JComboBox<Integer> dataBox = new JComboBox<Integer>(new Integer[]{5, 6, 7, 8});
    private final JComboBox<Integer> stopBox = new JComboBox<Integer>(new Integer[]{1, 2});
    private final JComboBox<ComboBoxItem> parityBox = new JComboBox<ComboBoxItem>(new ComboBoxItem[]{
            new ComboBoxItem(SerialParams.PARITY_NONE, B.get("PortConfigurator.parity.none")),
            new ComboBoxItem(SerialParams.PARITY_ODD, B.get("PortConfigurator.parity.odd")),
            new ComboBoxItem(SerialParams.PARITY_EVEN, B.get("PortConfigurator.parity.even"))});

    public PortConfigurator(JFrame owner, PortConfiguratorListener listener) {
        super(owner, B.get("PortConfigurator.title"), true);
        this.listener = listener;
        // Zero rows lets the grid add rows as needed; the two columns pair each label with its
        // control.
        JPanel form = new JPanel(new GridLayout(0, 2, 5, 5));
        form.add(new JLabel(B.get("PortConfigurator.portLabel.text")));
        form.add(nameLabel);
        form.add(new JLabel(B.get("PortConfigurator.baudLabel.text")));
        form.add(baudBox);
        form.add(new JLabel(B.get("PortConfigurator.dataBitsLabel.text")));
        form.add(dataBox);
        form.add(new JLabel(B.get("PortConfigurator.stopBitsLabel.text")));
        form.add(stopBox);
        form.add(new JLabel(B.get("PortConfigurator.parityLabel.text")));
        form.add(parityBox);
        JPanel buttons = new JPanel();
        buttons.add(button("PortConfigurator.okButton.text", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ok();
            }
        }));
        buttons.add(button("PortConfigurator.cancelButton.text", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Hides the dialog without calling the listener, so no result is reported.
                setVisible(false);
            }
        }));
        JPanel content = new JPanel(new BorderLayout(5, 5));
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
        content.add(form, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        pack();
    }

    private static JButton button(String key, ActionListener action) {
        JButton b = new JButton(B.get(key));
        // The text key doubles as the component name, so the button can be found by its key.
        b.setName(key);
        b.addActionListener(action);
        return b;
    }

    /**
     * Shows the port's name and selects its current settings.
     */
    public void init(SerialPort port) {
        SerialParams sp = port.getParams();
        nameLabel.setText(port.getName());
        baudBox.setSelectedItem(sp.getBaudRate());
        dataBox.setSelectedItem(sp.getDataBits());
        stopBox.setSelectedItem(sp.getStopBits());
        // The probe carries only the parity value and a null title; it selects an entry only when
        // ComboBoxItem equality compares the value alone.
        parityBox.setSelectedItem(new ComboBoxItem(sp.getParity(), null));
        // Centres the dialog over its owner on each init, before the caller shows it.
        setLocationRelativeTo(getOwner());
    }

    private void ok() {
        SerialParams sp = new SerialParams((Integer) baudBox.getSelectedItem(), (Integer) dataBox.getSelectedItem(),
                (Integer) stopBox.getSelectedItem(), (Integer) ((ComboBoxItem) parityBox.getSelectedItem()).getObject());
        // The port name is read from the label set in init, so the result keeps the port the
        // dialog was opened for; the listener runs on the event thread, before the dialog hides.
        listener.onResult(new SerialPort(nameLabel.getText(), sp));
        setVisible(false);
    }
}
