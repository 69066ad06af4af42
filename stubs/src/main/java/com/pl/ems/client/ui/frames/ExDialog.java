// Stand-in for the host EMS platform's OK/Cancel dialog: a work-space pane above OK and
// Cancel; OK closes the dialog only when onOK() accepts the input; the result is 0 after OK.
package com.pl.ems.client.ui.frames;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class ExDialog extends JDialog {
    private static final long serialVersionUID = 1L;
    private int modelResult = 1;

    public ExDialog() {
        this(null, true);
    }

    public ExDialog(Frame owner, boolean modal) {
        super(owner, modal);
        JButton ok = new JButton("OK");
        JButton cancel = new JButton("Cancel");
        ok.addActionListener(e -> {
            if (onOK()) {
                modelResult = 0;
                dispose();
            }
        });
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(ok);
    }

    public void addWorkSpacePane(JPanel pane) {
        getContentPane().add(pane, BorderLayout.CENTER);
        pack();
        setLocationRelativeTo(getOwner());
    }

    /** Checks the input when OK is pressed; false keeps the dialog open. */
    public boolean onOK() {
        return true;
    }

    /** 0 after OK, 1 after Cancel or close. */
    public int getModelResult() {
        return modelResult;
    }
}
