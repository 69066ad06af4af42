// Stand-in for the host EMS platform's CardData: one device face as its device-face XML describes it
// (the root element, whose children are the shapes on the face).
package com.pl.ems.plugin.utils.client.ui.basic.conf;

import org.jdom.Element;

public class CardData {

    private final Element root;

    public CardData(Element root) {
        this.root = root;
    }

    public Element getRoot() {
        return root;
    }

    /** The number of UNI ports (root attribute portnumber), as text. */
    public String getPortnumber() {
        return root.getAttributeValue("portnumber");
    }
}
