/*
 * Menu action whose name is read once, at construction, from the ui.title.devinfo string. Running
 * it opens FrmOltChassis for the OLT node over the main frame and disposes the frame as soon as
 * setVisible returns.
 */
package com.pl.ems.plugin.plepon.client.ui.action;

import com.pl.ems.client.ui.frames.MainFrame;
import com.pl.ems.plugin.plepon.client.ui.classis.FrmOltChassis;
import com.pl.ems.plugin.plepon.client.ui.top.OltTreeNode;
import com.pl.ems.plugin.plepon.client.utils.StrPicker;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Menu action of the OLT node: opens its device info dialog (chassis, chassis info, base info).
 */
public class ViewChassisAct extends AbstractAction {

    private static final long serialVersionUID = 1L;

    private final OltTreeNode node;

    public ViewChassisAct(OltTreeNode node) {
        super(StrPicker.instance().getString("ui.title.devinfo"));
        this.node = node;
    }

    public void actionPerformed(ActionEvent e) {
        FrmOltChassis frm = new FrmOltChassis(node, MainFrame.instance());
        frm.setVisible(true);
        frm.dispose();
    }
}
