package com.pl.ems.plugin.plepon.client.ui.classis;

import static org.junit.Assert.assertEquals;

import com.pl.ems.plugin.plepon.client.launch.EponClientPluginEntry;
import com.pl.ems.plugin.plepon.client.ui.StandInOlt;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class EPonMonitPanelFactoryTest {

    /** The OLT's face lights its LEDs from the device: power A on, power B off (powerStatusBit 1). */
    @Test
    public void monitorShowsTheOltsLeds() throws Exception {
        try (StandInOlt olt = new StandInOlt()) {
            new EponClientPluginEntry().initialize();
            EPonMonitPanelFactory.MonitPanel p = (EPonMonitPanelFactory.MonitPanel) new EPonMonitPanelFactory().createMonitPanel(olt.olt);
            p.pollLeds();
            p.setSize(p.getPreferredSize());
            p.doLayout();
            p.getViewport().doLayout();
            BufferedImage img = new BufferedImage(p.getWidth(), p.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            p.printAll(g);
            g.dispose();
            // LEDs of ctrl_card.ui.xml at (10, 40) and (90, 40), the face 10 px in from the panel's edge
            int x = p.getInsets().left + 10, y = p.getInsets().top + 10;
            assertEquals(new Color(0x00e000), new Color(img.getRGB(x + 14, y + 44)));
            assertEquals(Color.DARK_GRAY, new Color(img.getRGB(x + 94, y + 44)));
        }
    }
}
