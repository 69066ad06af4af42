// Stand-in for the host EMS platform's MibNodeTextEditor: a text field holding one MIB object's value
// (a MacAddress as "xx-xx-xx-xx-xx-xx").
package com.pl.ems.utils.component;

import javax.swing.JTextField;

import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpNull;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.pl.ems.utils.arithmetic.JudgeString;
import com.pl.ems.utils.mibs.MibsLoader;

public class MibNodeTextEditor extends JTextField implements MibNodeEditor {

    private static final long serialVersionUID = 1L;

    private final MibNode node;

    public MibNodeTextEditor(MibNode node, MibsLoader mibLoader) {
        this.node = node;
    }

    public SnmpVar getSnmpValue() {
        String text = isMac(node) ? octets(getText()) : getText();
        try {
            return text == null ? null : SnmpVar.createVariable(text, node.getSyntax().getType());
        } catch (SnmpException e) {
            return null;
        }
    }

    public void setSnmpValue(SnmpVar var) {
        setText(text(var, node));
    }

    public MibNode getMibNode() {
        return node;
    }

    public boolean isInputValid() {
        return getSnmpValue() != null;
    }

    public void updateLocal() {
    }

    public void updateRange(Object range) {
    }

    @Override
    public String toString() {
        return getText();
    }

    static boolean isMac(MibNode node) {
        return "MacAddress".equals(node.getSyntax().getName());
    }

    /** The text of a value: "" for none, "xx-xx-..." for a MacAddress. */
    static String text(SnmpVar var, MibNode node) {
        if (var == null || var instanceof SnmpNull) {
            return "";
        }
        return isMac(node) ? JudgeString.bytes2Mac(var.toBytes()) : var.toString();
    }

    /** "xx-xx-.." or "xx:xx:.." as one char per octet; null when it is no MAC. */
    static String octets(String mac) {
        String[] parts = mac.trim().split("[-:]");
        if (parts.length != 6) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            try {
                int b = Integer.parseInt(p, 16);
                if (p.length() > 2 || b < 0) {
                    return null;
                }
                sb.append((char) b);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return sb.toString();
    }
}
