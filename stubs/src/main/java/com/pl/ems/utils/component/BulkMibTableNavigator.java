// Stand-in for the host EMS platform's BulkMibTableNavigator: first / previous / next page buttons for a
// BulkMibTableModel and the page number; a failed page read goes to the log view with the device path.
package com.pl.ems.utils.component;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.pl.ems.client.ui.logger.LogListModel;

public class BulkMibTableNavigator extends JPanel {

    private static final long serialVersionUID = 1L;

    private final JButton first = new JButton("|<");
    private final JButton previous = new JButton("<");
    private final JButton next = new JButton(">");
    private final JLabel page = new JLabel();
    private BulkMibTableModel model;
    private String devPath = "";
    private LogListModel logview;

    public BulkMibTableNavigator() {
        super(new FlowLayout(FlowLayout.RIGHT));
        add(first);
        add(previous);
        add(next);
        add(page);
        first.addActionListener(e -> go(0));
        previous.addActionListener(e -> go(-1));
        next.addActionListener(e -> go(1));
        showPage();
    }

    public void setBulkMibTableModel(BulkMibTableModel model) {
        this.model = model;
        model.addTableModelListener(e -> showPage());
        showPage();
    }

    public void setLogview(LogListModel logview) {
        this.logview = logview;
    }

    /** Named in the log line of a failed read. */
    public void setDevPath(String devPath) {
        this.devPath = devPath;
    }

    private void go(int where) {
        try {
            if (where == 0) {
                model.first();
            } else if (where < 0) {
                model.previous();
            } else {
                model.next();
            }
        } catch (SnmpRWException e) {
            if (logview != null) {
                logview.addLogger(devPath + ": " + e.getMessage(), false);
            }
        }
    }

    private void showPage() {
        first.setEnabled(model != null && model.getPage() > 1);
        previous.setEnabled(model != null && model.getPage() > 1);
        next.setEnabled(model != null && model.hasNext());
        page.setText(model == null ? "" : String.valueOf(model.getPage()));
    }
}
