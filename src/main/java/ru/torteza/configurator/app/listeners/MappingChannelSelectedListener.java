/*
 * Keeps a channel mapping table and its backing map in step. Column 0 holds a numeric key and
 * column 1 a ComboBoxItem. When a row's item changes, the map entry for that key is replaced. Any
 * other row holding the same non-undefined item receives the edited row's previous item, so the
 * two rows swap. The configuration is then flagged as modified.
 */
package ru.torteza.configurator.app.listeners;

import java.util.Map;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import ru.torteza.configurator.app.LazyInitializator;
import ru.torteza.configurator.elements.ComboBoxItem;

public class MappingChannelSelectedListener implements TableModelListener {

    private final LazyInitializator initializator;
    private final Map<Integer, ComboBoxItem> mappingComboBoxes;
    private final TableModel tableModel;

    public MappingChannelSelectedListener(LazyInitializator initializator, Map<Integer, ComboBoxItem> mapping, TableModel model) {
        this.initializator = initializator;
        mappingComboBoxes = mapping;
        tableModel = model;
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        // Only UPDATE events are handled, and only their first row is read.
        if (e.getType() == TableModelEvent.UPDATE) {
            ComboBoxItem it = (ComboBoxItem) tableModel.getValueAt(e.getFirstRow(), 1);
            // The previous item is read from the map before the put below replaces it. Example:
            // keys 1→A and 2→B; setting row 2 to A puts 2→A, and row 1, which also holds A, is set
            // to B.
            ComboBoxItem oldvalue = mappingComboBoxes.get(Integer.parseInt(tableModel.getValueAt(e.getFirstRow(), 0).toString()));
            // A null cell value leaves the map and the other rows untouched and does not mark the
            // configuration modified.
            if (it != null) {
                mappingComboBoxes.put(Integer.parseInt(tableModel.getValueAt(e.getFirstRow(), 0).toString()), it);
                // a channel may be mapped only once: other rows holding it get the previous value
                for (int i = 0; i < tableModel.getRowCount(); i++) {
                    if (i != e.getFirstRow()) {
                        // The undefined item, whose object is null, may appear in several rows
                        // without being displaced.
                        if (it.getObject() != null && it.equals(tableModel.getValueAt(i, 1))) {
                            tableModel.setValueAt(oldvalue, i, 1);
                        }
                    }
                }
                initializator.setModifyState(true);
            }
        }
    }
}
