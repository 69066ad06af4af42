package com.pl.ems.plugin.plepon.client.ui.devcomp;

import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.pl.ems.plugin.utils.client.ui.basic.CardUI;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jdom.Element;

/**
 * Reads the objects that light the LEDs and ports of the faces from the device in one GET (one GET an
 * object when some instance is missing) and lights them. A face is online while the device answers.
 * The instance of a part is the face's index, a port's with its id appended.
 */
public class EPonLedPoll {

    /** SnmpTarget's error code for a missing object or instance. */
    private static final int NO_SUCH_NAME = 2;

    private final Set<EponCardUI> faces = new LinkedHashSet<EponCardUI>();
    private final List<EponCardUI> owners = new ArrayList<EponCardUI>();
    private final List<Element> parts = new ArrayList<Element>();
    private final List<String> oids = new ArrayList<String>();

    /** The chassis' own parts at instance 0, a PON card's at its ponCardSlotId (slot number - 1). */
    public static void pollChassUI(EponChassisUI ui, SnmpTarget target) {
        if (null == ui) {
            return;
        }
        EPonLedPoll poll = new EPonLedPoll();
        poll.add(ui, ".0");
        for (Map.Entry<Integer, CardUI> e : ui.getCards().entrySet()) {
            poll.add((EponCardUI) e.getValue(), "." + (e.getKey() - 1));
        }
        poll.run(target);
    }

    /** An ONU's parts at instance slot.ponIf.onuId. */
    public static void pollCardUI(CardUI ui, SnmpTarget target, int slot, int ponIf, int onuId) {
        if (!(ui instanceof EponCardUI)) {
            return;
        }
        EPonLedPoll poll = new EPonLedPoll();
        poll.add((EponCardUI) ui, "." + slot + "." + ponIf + "." + onuId);
        poll.run(target);
    }

    private void add(EponCardUI face, String index) {
        faces.add(face);
        for (Element part : face.getPolledParts()) {
            String port = "port".equals(part.getName()) ? "." + part.getAttributeValue("id") : "";
            owners.add(face);
            parts.add(part);
            oids.add(part.getAttributeValue("mib") + index + port);
        }
    }

    private void run(SnmpTarget target) {
        SnmpVar[] values = null;
        if (!oids.isEmpty()) {
            target.setObjectIDList(oids.toArray(new String[0]));
            values = target.snmpGetVariables();
            if (null == values && target.getErrorCode() == NO_SUCH_NAME) {
                values = new SnmpVar[oids.size()];
                for (int i = 0; null != values && i < oids.size(); i++) {
                    target.setObjectID(oids.get(i));
                    values[i] = target.snmpGetVariable();
                    if (null == values[i] && target.getErrorCode() != NO_SUCH_NAME) {
                        values = null;
                    }
                }
            }
        }
        for (EponCardUI face : faces) {
            face.setOnline(null != values);
        }
        for (int i = 0; i < parts.size(); i++) {
            owners.get(i).setValue(parts.get(i), null == values ? null : values[i]);
        }
    }
}
