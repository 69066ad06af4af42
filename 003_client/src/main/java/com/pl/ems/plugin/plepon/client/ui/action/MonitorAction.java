/*
 * Menu action that opens the performance monitor window. Its name is looked up through StrPicker
 * under "ui.title.pfmonitor", it reports "performance" as its parent menu, and each click builds
 * and shows a new PerformanceMonitor.
 */
package com.pl.ems.plugin.plepon.client.ui.action;

import com.pl.ems.client.ui.actions.EMSAction;
import com.pl.ems.plugin.plepon.client.ui.monitor.PerformanceMonitor;
import com.pl.ems.plugin.plepon.client.utils.StrPicker;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * 性能监视菜单操作事件
 */
public class MonitorAction extends AbstractAction implements EMSAction {

    private static final long serialVersionUID = 1L;

    private static final StrPicker picker = StrPicker.instance();

    public MonitorAction() {
        super(picker.getString("ui.title.pfmonitor"));
    }

    public String getParent() {
        return "performance";
    }

    /**
     * Parent and right are fixed, so these setters ignore their input.
     */
    public void setParent(String parent) {
    }

    public void setRight(int right) {
    }

    /**
     * Re-reads the localized name so the menu text follows the current string table.
     */
    public void updateName() {
        putValue("Name", picker.getString("ui.title.pfmonitor"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        System.out.println("点击WT性能");

        PerformanceMonitor dlg = new PerformanceMonitor();
        dlg.setVisible(true);
        dlg = null;
    }

}
