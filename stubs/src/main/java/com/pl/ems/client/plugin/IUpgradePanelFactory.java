// Stand-in for the host EMS platform's upgrade panel factory: the forms of a device type's
// upgrade and download settings (scalars, instance 0), which the host reads and writes.
package com.pl.ems.client.plugin;

import com.pl.ems.utils.component.MibPanel;

public interface IUpgradePanelFactory {
    MibPanel createUpgradePanel();

    MibPanel createDownloadPanel();
}
