package com.pl.ems.plugin.plepon.client.ui.devcomp;

import com.adventnet.snmp.snmp2.SnmpVar;
import com.pl.ems.plugin.utils.client.ui.basic.CardUI;
import com.pl.ems.plugin.utils.client.ui.basic.conf.CardData;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jdom.Element;

/**
 * The face of a card or an ONU (a "card" face file): the outline with its labels, LEDs and ports as
 * plain shapes. An LED or port with a "mib" attribute is lit from that object's value (EPonLedPoll):
 * when the value is one of "on", or has bit "bit" set; one without is lit while the face is online.
 */
public class EponCardUI extends CardUI {

    private static final Color OFF = Color.DARK_GRAY;
    private static final Color UNKNOWN = Color.LIGHT_GRAY;
    private static final int PORT_W = 18;
    private static final int PORT_H = 14;

    protected final Element root;
    /** Lit or not per part; no entry while its value is unknown. */
    private final Map<Element, Boolean> lit = new ConcurrentHashMap<Element, Boolean>();
    private volatile boolean online = false;

    public EponCardUI(CardData data) {
        super(data);
        root = data.getRoot();
    }

    Dimension getSize() {
        return new Dimension(attr(root, "width", 0), attr(root, "height", 0));
    }

    void setOnline(boolean online) {
        this.online = online;
    }

    /** The LEDs and ports lit from a MIB object. */
    List<Element> getPolledParts() {
        List<Element> ret = new ArrayList<Element>();
        for (Object o : root.getChildren()) {
            if (null != ((Element) o).getAttributeValue("mib")) {
                ret.add((Element) o);
            }
        }
        return ret;
    }

    /** Lights a part from its object's value; null or a non-number makes it unknown. */
    void setValue(Element part, SnmpVar value) {
        int v;
        try {
            v = Integer.parseInt(value.toString().trim());
        } catch (RuntimeException e) {
            lit.remove(part);
            return;
        }
        String bit = part.getAttributeValue("bit");
        String on = part.getAttributeValue("on", "");
        lit.put(part, null != bit ? (v >> Integer.parseInt(bit) & 1) == 1
                : Arrays.asList(on.split("[\\s,]+")).contains(String.valueOf(v)));
    }

    /** The face element at a point of the face: the face itself, or null outside it. */
    Object uiAt(int x, int y) {
        Dimension d = getSize();
        return x >= 0 && y >= 0 && x < d.width && y < d.height ? this : null;
    }

    /** Paints the face with its top left corner at the origin. */
    void paint(Graphics2D g) {
        Dimension d = getSize();
        g.setColor(Color.decode(root.getAttributeValue("color", "#5a6470")));
        g.fillRoundRect(0, 0, d.width, d.height, 8, 8);
        g.setColor(Color.BLACK);
        g.drawRoundRect(0, 0, d.width - 1, d.height - 1, 8, 8);
        g.setFont(new Font("Dialog", Font.PLAIN, 9));
        for (Object o : root.getChildren()) {
            Element part = (Element) o;
            int x = attr(part, "x", 0);
            int y = attr(part, "y", 0);
            String text = part.getAttributeValue("text", "");
            if ("label".equals(part.getName())) {
                g.setColor(Color.WHITE);
                g.setFont(new Font("Dialog", Font.BOLD, attr(part, "size", 9)));
                g.drawString(text, x, y);
                g.setFont(new Font("Dialog", Font.PLAIN, 9));
            } else if ("led".equals(part.getName())) {
                g.setColor(colorOf(part));
                g.fillOval(x, y, 8, 8);
                g.setColor(Color.BLACK);
                g.drawOval(x, y, 8, 8);
                g.setColor(Color.WHITE);
                g.drawString(text, x + 11, y + 8);
            } else if ("port".equals(part.getName())) {
                g.setColor(Color.BLACK);
                g.fillRect(x, y, PORT_W, PORT_H);
                g.setColor(Color.GRAY);
                g.drawRect(x, y, PORT_W, PORT_H);
                g.setColor(colorOf(part));
                g.fillRect(x + PORT_W - 6, y + 2, 4, 3);
                g.setColor(Color.WHITE);
                g.drawString(part.getAttributeValue("id", ""), x + 4, y + PORT_H + 10);
            }
        }
    }

    private Color colorOf(Element part) {
        Boolean on = null == part.getAttributeValue("mib") ? Boolean.TRUE : lit.get(part);
        if (!online || null == on) {
            return UNKNOWN;
        }
        return on ? Color.decode(part.getAttributeValue("color", "#00e000")) : OFF;
    }

    static int attr(Element e, String name, int def) {
        String v = e.getAttributeValue(name);
        return null == v ? def : Integer.parseInt(v.trim());
    }
}
