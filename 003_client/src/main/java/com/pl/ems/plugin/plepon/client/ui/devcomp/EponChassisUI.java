package com.pl.ems.plugin.plepon.client.ui.devcomp;

import com.pl.ems.plugin.utils.client.ui.basic.CardUI;
import com.pl.ems.plugin.utils.client.ui.basic.conf.CardData;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import org.jdom.Element;

/**
 * The face of an OLT chassis (a "chassis" face file): its own face plus the slots, numbered by the PON
 * card node index, each showing the face of the card inserted in it.
 */
public class EponChassisUI extends EponCardUI {

    /** Card face by slot number. */
    private final Map<Integer, CardUI> cards = new ConcurrentSkipListMap<Integer, CardUI>();

    public EponChassisUI(CardData data) {
        super(data);
    }

    /** Puts a card face in a slot; a null face or an unknown slot leaves the chassis as it is. */
    public void insertCard(int index, CardUI card) {
        if (null != card && null != slot(index)) {
            cards.put(index, card);
        }
    }

    /** The slot a card face is in, or -1. */
    public int getSlotOfUI(CardUI card) {
        for (Map.Entry<Integer, CardUI> e : cards.entrySet()) {
            if (e.getValue() == card) {
                return e.getKey();
            }
        }
        return -1;
    }

    Map<Integer, CardUI> getCards() {
        return cards;
    }

    @Override
    void setOnline(boolean online) {
        super.setOnline(online);
        for (CardUI card : cards.values()) {
            ((EponCardUI) card).setOnline(online);
        }
    }

    @Override
    Object uiAt(int x, int y) {
        for (Map.Entry<Integer, CardUI> e : cards.entrySet()) {
            if (bounds(slot(e.getKey())).contains(x, y)) {
                return e.getValue();
            }
        }
        return super.uiAt(x, y);
    }

    @Override
    void paint(Graphics2D g) {
        super.paint(g);
        for (Object o : root.getChildren("slot")) {
            Element slot = (Element) o;
            Rectangle r = bounds(slot);
            EponCardUI card = (EponCardUI) cards.get(attr(slot, "index", -1));
            if (null != card) {
                Graphics2D cg = (Graphics2D) g.create(r.x, r.y, r.width, r.height);
                card.paint(cg);
                cg.dispose();
            } else {
                g.setColor(new Color(40, 40, 40));
                g.fillRect(r.x, r.y, r.width, r.height);
                g.setColor(Color.GRAY);
                g.drawString(slot.getAttributeValue("text", ""), r.x + 6, r.y + 14);
            }
        }
    }

    private Element slot(int index) {
        for (Object o : root.getChildren("slot")) {
            if (attr((Element) o, "index", -1) == index) {
                return (Element) o;
            }
        }
        return null;
    }

    private static Rectangle bounds(Element slot) {
        return new Rectangle(attr(slot, "x", 0), attr(slot, "y", 0), attr(slot, "width", 0), attr(slot, "height", 0));
    }
}
