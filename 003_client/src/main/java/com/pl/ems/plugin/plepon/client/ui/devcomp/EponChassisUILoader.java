package com.pl.ems.plugin.plepon.client.ui.devcomp;

import com.pl.ems.plugin.utils.client.ui.basic.CardUI;
import com.pl.ems.plugin.utils.client.ui.basic.conf.CardData;
import com.pl.ems.plugin.utils.client.ui.basic.conf.DeviceUILoader;

/**
 * Builds the chassis faces ("chassis" face files). Creating it makes the card loader hand such files to it.
 */
public class EponChassisUILoader implements DeviceUILoader {

    public EponChassisUILoader() {
        EponCardUILoader.chassisLoader = this;
    }

    public CardUI createUI(CardData data) {
        return new EponChassisUI(data);
    }
}
