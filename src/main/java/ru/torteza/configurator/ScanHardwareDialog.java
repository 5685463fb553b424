/*
 * Shows a scan's progress in a dialog whose controls are handed out through getters. The scanning
 * code writes the port table, the mode line and the progress bar through them and attaches the
 * cancel button's action itself. This class handles only the close button and the window's close
 * box, and both only hide the dialog.
 */
package ru.torteza.configurator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import ru.torteza.configurator.resources.B;

/**
 * Shows the progress of a hardware scan: the table of ports, the search mode and a progress bar.
 */
public class ScanHardwareDialog extends JDialog {

    private final JLabel infoLabel = new JLabel();
    /**
     * Starts as a single space so the label keeps one line of height when pack lays out the
     * dialog.
     */
    private final JLabel modeLabel = new JLabel(" ");
    private final JProgressBar progressBar = new JProgressBar();
    private final JButton cancelButton = button("ScanHardwareDialog.cancelButton.text");
    private final JButton closeButton = button("ScanHardwareDialog.closeButton.text");

    public ScanHardwareDialog(JFrame owner, boolean modal) {
        super(owner, B.get("ScanHardwareDialog.title"), modal);
        // Top alignment keeps short text at the top of the scroll pane instead of centring it
        // vertically.
        infoLabel.setVerticalAlignment(SwingConstants.TOP);
        JScrollPane scroll = new JScrollPane(infoLabel);
        // This preferred size, not the length of the text, decides the dialog's size at pack, so a
        // long port table scrolls.
        scroll.setPreferredSize(new Dimension(520, 300));
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });
        // The window closes only when the close button may be used, i.e. not while scanning.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                if (closeButton.isEnabled()) {
                    // doClick runs the close button's own listeners, so closing by the window and
                    // by the button take one path.
                    closeButton.doClick();
                }
            }
        });
        JPanel buttons = new JPanel();
        buttons.add(cancelButton);
        buttons.add(closeButton);
        JPanel south = new JPanel(new BorderLayout(5, 5));
        south.add(modeLabel, BorderLayout.NORTH);
        south.add(progressBar, BorderLayout.CENTER);
        south.add(buttons, BorderLayout.SOUTH);
        JPanel content = new JPanel(new BorderLayout(5, 5));
        content.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        content.add(scroll, BorderLayout.CENTER);
        content.add(south, BorderLayout.SOUTH);
        setContentPane(content);
        pack();
    }

    /**
     * Captions the button from the key and also uses the key itself as the component name.
     */
    private static JButton button(String key) {
        JButton b = new JButton(B.get(key));
        b.setName(key);
        return b;
    }

    public JLabel getInfoLabel() {
        return infoLabel;
    }

    public JLabel getModeLabel() {
        return modeLabel;
    }

    public JProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * No listener is attached to this button here; the caller adds whatever cancelling does.
     */
    public JButton getCancelButton() {
        return cancelButton;
    }

    public JButton getCloseButton() {
        return closeButton;
    }
}
