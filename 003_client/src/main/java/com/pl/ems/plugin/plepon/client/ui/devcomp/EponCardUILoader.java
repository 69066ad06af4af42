package com.pl.ems.plugin.plepon.client.ui.devcomp;

import com.pl.ems.plugin.utils.client.ui.basic.CardUI;
import com.pl.ems.plugin.utils.client.ui.basic.conf.CardData;
import com.pl.ems.plugin.utils.client.ui.basic.conf.DeviceUILoader;

import java.net.URL;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdom.input.SAXBuilder;

/**
 * Reads the device-face XML files (conf/*.ui.xml) and builds faces from them: a "card" face gives an
 * EponCardUI, a "chassis" face is handed to the chassis loader, once one has been created.
 */
public class EponCardUILoader implements DeviceUILoader {

    private static final Log logger = LogFactory.getLog(EponCardUILoader.class);

    static EponChassisUILoader chassisLoader = null;

    /** The face the file describes; null for a null URL or a file that cannot be read. */
    public CardData loadConfig(URL url) {
        if (null == url) {
            return null;
        }
        try {
            return new CardData(new SAXBuilder().build(url).getRootElement());
        } catch (Exception e) {
            logger.error("Cannot read device face " + url, e);
            return null;
        }
    }

    public CardUI createUI(CardData data) {
        if ("chassis".equals(data.getRoot().getName()) && null != chassisLoader) {
            return chassisLoader.createUI(data);
        }
        return new EponCardUI(data);
    }
}
