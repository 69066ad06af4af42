package com.pl.ems.plugin.plepon.client.ui.classis;

import com.pl.ems.client.plugin.IUpgradePanelFactory;
import com.pl.ems.plugin.plepon.client.ui.action.DownloadMibPanel;
import com.pl.ems.plugin.plepon.client.ui.action.UpgradeMibPanel;
import com.pl.ems.utils.component.MibPanel;

/**
 * The OLT's forms for the host's upgrade and download functions: the upgrade settings with the
 * file's CRC and the upgrade status, and the FTP download settings.
 */
public class UpgradePanelFactory implements IUpgradePanelFactory {

    private static final UpgradePanelFactory factory = new UpgradePanelFactory();

    private UpgradePanelFactory() {
    }

    public static UpgradePanelFactory instance() {
        return factory;
    }

    public MibPanel createUpgradePanel() {
        return new UpgradeMibPanel();
    }

    public MibPanel createDownloadPanel() {
        return new DownloadMibPanel();
    }
}
