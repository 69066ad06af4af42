// Stand-in for the host EMS platform's device-face loader type, which DeviceUIDataManager.installUI
// takes: it builds a face from a CardData.
package com.pl.ems.plugin.utils.client.ui.basic.conf;

import com.pl.ems.plugin.utils.client.ui.basic.CardUI;

public interface DeviceUILoader {

    CardUI createUI(CardData data);
}
