/*
 * Lays out components on a GridBagLayout, one grid row per addRow call, tracked by the row
 * counter. addGlue takes the next row for filler. button and checkBox label their component with
 * bundle text and use the key as its name.
 */
package ru.torteza.configurator.panels;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.configurator.resources.B;

/**
 * A panel of labelled rows; the label of a row is the bundle text of its key.
 */
public class FormPanel extends JPanel {

    private int row;

    public FormPanel() {
        super(new GridBagLayout());
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    }

    protected JLabel addRow(String key, JComponent... components) {
        GridBagConstraints c = new GridBagConstraints();
        // Post-increment makes the first row 0; each addRow or addGlue call takes the next row.
        c.gridy = row++;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(3, 3, 3, 3);
        JLabel label = new JLabel(key == null ? "" : B.get(key));
        add(label, c);
        c.fill = GridBagConstraints.HORIZONTAL;
        for (JComponent component : components) {
            // RELATIVE puts each component right after the previous cell, so the label comes first
            // and the components follow in argument order.
            c.gridx = GridBagConstraints.RELATIVE;
            // Only a lone component gets weight 1 and stretches with the panel. With two or more
            // components, for example a field plus an edit button, every component keeps weight 0.
            c.weightx = components.length == 1 ? 1 : 0;
            add(component, c);
        }
        return label;
    }

    /**
     * Pushes the rows to the top of the panel.
     */
    protected void addGlue() {
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = row++;
        // Weight 1 gives the glue row all leftover height. Any rows added after it land below that
        // space.
        c.weighty = 1;
        add(Box.createGlue(), c);
    }

    protected static JButton button(String key) {
        JButton button = new JButton(B.get(key));
        button.setName(key);
        return button;
    }

    protected static JCheckBox checkBox(String key) {
        JCheckBox box = new JCheckBox(B.get(key));
        box.setName(key);
        return box;
    }
}
