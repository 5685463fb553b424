/*
 * Lays out the connection checks as pairs of a fixed caption and a result label that starts empty.
 * The check code fills the result labels through the getters, along with a total line and help
 * text below them. The close button only hides the dialog, so the last run's results stay in the
 * labels until they are written again.
 */
package ru.torteza.configurator;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ru.torteza.configurator.resources.B;

/**
 * Shows the results of the connection checks that TestConnectionListener runs.
 */
public class TestConnectionDialog extends JDialog {

    private final JLabel pingPublicLabel = new JLabel();
    private final JLabel pingPsLabel = new JLabel();
    private final JLabel requestPsLabel = new JLabel();
    private final JLabel helpLabel = new JLabel();
    private final JLabel totalLabel = new JLabel();
    private final JButton closeButton = new JButton(B.get("TestConnectionDialog.close"));

    public TestConnectionDialog(JFrame owner, boolean modal) {
        super(owner, B.get("TestConnectionDialog.title"), modal);
        // Two columns, caption on the left and its result on the right; rows fill in the order the
        // labels are added.
        JPanel results = new JPanel(new GridLayout(0, 2, 10, 5));
        results.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        results.add(new JLabel(B.get("TestConnectionDialog.ping-public")));
        results.add(pingPublicLabel);
        results.add(new JLabel(B.get("TestConnectionDialog.ping-ps")));
        results.add(pingPsLabel);
        results.add(new JLabel(B.get("TestConnectionDialog.request-ps")));
        results.add(requestPsLabel);

        // Closing from the title bar falls to JDialog's default close operation, which also hides
        // the dialog.
        closeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });
        // total and help take the whole width: their texts are long
        JPanel bottom = new JPanel(new GridLayout(0, 1, 5, 5));
        bottom.setBorder(BorderFactory.createEmptyBorder(0, 10, 5, 10));
        bottom.add(totalLabel);
        bottom.add(helpLabel);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(closeButton);
        bottom.add(buttons);

        getContentPane().add(results, BorderLayout.CENTER);
        getContentPane().add(bottom, BorderLayout.SOUTH);
        // Uses a fixed size instead of pack because the result labels are still empty here, and
        // pack would size the window to them.
        setSize(600, 260);
    }

    public JLabel getPingPublicLabel() {
        return pingPublicLabel;
    }

    public JLabel getPingPsLabel() {
        return pingPsLabel;
    }

    public JLabel getRequestPsLabel() {
        return requestPsLabel;
    }

    public JLabel getHelpLabel() {
        return helpLabel;
    }

    public JLabel getTotalLabel() {
        return totalLabel;
    }

    public JButton getCloseButton() {
        return closeButton;
    }
}
