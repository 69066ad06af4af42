// Stand-in for the host EMS platform's DeviceUIDataManager: the device faces by device type; each
// getDeviceUI builds a new face from the type's CardData with the loader installed with it.
package com.pl.ems.plugin.utils.client.ui;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import com.pl.ems.plugin.utils.client.ui.basic.CardUI;
import com.pl.ems.plugin.utils.client.ui.basic.conf.CardData;
import com.pl.ems.plugin.utils.client.ui.basic.conf.DeviceUILoader;

public class DeviceUIDataManager {

    private static final Map<Integer, Supplier<CardUI>> faces = new ConcurrentHashMap<Integer, Supplier<CardUI>>();

    /** The face of a type; a null CardData (no face file) leaves the type without a face. */
    public static void installUI(int type, CardData data, DeviceUILoader loader) {
        if (null == data) {
            faces.remove(type);
        } else {
            faces.put(type, () -> loader.createUI(data));
        }
    }

    /** A new face of the type, or null when the type has none. */
    public static CardUI getDeviceUI(int type) {
        Supplier<CardUI> face = faces.get(type);
        return null == face ? null : face.get();
    }
}
