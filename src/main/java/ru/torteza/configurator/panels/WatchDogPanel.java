/*
 * Lays out the watchdog tab: a read-only modem channel field with its edit button, a two-column
 * switch-to-channel table in a scroll pane, and the inherited scan and test buttons. The table
 * model starts with no rows. Callers fill it through getMappingTableModel and read the user's
 * edits back from the same model.
 */
package ru.torteza.configurator.panels;

import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import ru.torteza.configurator.resources.B;

/**
 * The watchdog tab: the modem channel and the switch to channel table.
 */
public class WatchDogPanel extends DevicePanel {

    private final JTextField modemChannelTextField = new JTextField(3);
    private final JButton modemChannelEditButton = button("WatchDogPanel.modemChannelEditButton.text");
    private final DefaultTableModel mappingTableModel = new DefaultTableModel(
            new Object[]{B.get("WatchDogPanel.switchColumn.text"), B.get("WatchDogPanel.channelColumn.text")}, 0) {
        // Only column 1, the channel, can be edited; the switch column keeps what was filled in.
        @Override
        public boolean isCellEditable(int row, int column) {
            return column == 1;
        }
    };
    private final JTable mappingTable = new JTable(mappingTableModel);

    public WatchDogPanel() {
        // The user cannot type here; the text is set only by code.
        modemChannelTextField.setEditable(false);
        mappingTable.setRowHeight(30);
        JScrollPane scroll = new JScrollPane(mappingTable);
        // Fixes the table area at 400 by 160 pixels, so with 30-pixel rows only a few rows show
        // before the scroll bar takes over.
        scroll.setPreferredSize(new Dimension(400, 160));
        addRow("WatchDogPanel.modemChannelLabel.text", modemChannelTextField, modemChannelEditButton);
        addRow("WatchDogPanel.mappingLabel.text", scroll);
        addRow(null, scanButton, testButton);
        addGlue();
    }

    public JTextField getModemChannelTextField() {
        return modemChannelTextField;
    }

    public JButton getModemChannelEditButton() {
        return modemChannelEditButton;
    }

    public DefaultTableModel getMappingTableModel() {
        return mappingTableModel;
    }

    public JTable getMappingTable() {
        return mappingTable;
    }
}
