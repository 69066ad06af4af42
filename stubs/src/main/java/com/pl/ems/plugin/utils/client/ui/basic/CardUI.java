// Stand-in for the host EMS platform's CardUI: the face of one device, built from its CardData.
package com.pl.ems.plugin.utils.client.ui.basic;

import com.pl.ems.plugin.utils.client.ui.basic.conf.CardData;

public class CardUI {

    private final CardData data;

    public CardUI(CardData data) {
        this.data = data;
    }

    /** The CardData this face is built from. */
    public Object getDeviceData() {
        return data;
    }
}
