// Stand-in for the host EMS platform's MIB loader: the MIB objects of the MIB data files by label and
// module or by OID, and the instance indexes of an OID.
package com.pl.ems.utils.mibs;

import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.pl.ems.resource.StringPicker;

public class MibsLoader {

    private static MibOperations mibs;

    private final StringPicker picker;

    /** A loader whose localized names come from the picker's "MODULE.label" keys. */
    public MibsLoader(StringPicker picker) {
        this.picker = picker;
    }

    /** The picker's "MODULE.label" text, else the label itself. */
    public String getLocalizationMibName(String label, String module) {
        String key = module + "." + label;
        String ret = picker.getString(key);
        return key.equals(ret) ? label : ret;
    }

    /** The localized names of a node's enumeration labels, in the order of their values. */
    public String[] getLocalizationEnumeratLabelName(MibNode node) {
        String[] ret = node.getSyntax().getEnumlabels();
        for (int i = 0; i < ret.length; i++) {
            ret[i] = getLocalizationMibName(ret[i], node.getModuleName());
        }
        return ret;
    }

    /** The localized name of the enumeration label of a value. */
    public String getLocalizationEnumeratName(int value, MibNode node) {
        String label = node.getSyntax().getLabel(value);
        return label == null ? String.valueOf(value) : getLocalizationMibName(label, node.getModuleName());
    }

    public String getLocalizationEnumeratName(SnmpVar var, MibNode node) {
        return getLocalizationEnumeratName(Integer.parseInt(var.toString()), node);
    }

    /** The enumeration label whose localized name is given, or null. */
    public String getLocalizationEnumeratLabel(String name, MibNode node) {
        for (String label : node.getSyntax().getEnumlabels()) {
            if (getLocalizationMibName(label, node.getModuleName()).equals(name)) {
                return label;
            }
        }
        return null;
    }

    public String getLocalizationEnumeratLabel(String name, String label, String module) {
        return getLocalizationEnumeratLabel(name, getMibNode(label, module));
    }

    /** The enumeration value whose localized name is given, or -1. */
    public int getEnumeratLabelAsInt(String name, MibNode node) {
        return node.getSyntax().getInt(getLocalizationEnumeratLabel(name, node));
    }

    public String getLocalizationMibName(MibName name) {
        return getLocalizationMibName(name.getLabel(), name.getModule());
    }

    /** All MIB modules, loaded once. */
    public static synchronized MibOperations getMibs() {
        if (mibs == null) {
            mibs = new MibOperations();
        }
        return mibs;
    }

    /** Null when the module has no such object; module "" looks the label up in every module. */
    public static MibNode getMibNode(String label, String module) {
        return module.isEmpty() ? getMibs().getMibNode(label) : getMibs().getMibNode(label, module);
    }

    /** The object an OID names or belongs to (an instance OID gives its column or scalar), or null. */
    public static MibNode getMibNode(String oid) {
        return getMibs().getMibNode(oid);
    }

    /** The column or scalar OID without instance, e.g. ".1.3.6.1.4.1.10456.2.1.1.2"; null when unknown. */
    public static String getMibOid(String label, String module) {
        MibNode node = getMibNode(label, module);
        return node == null ? null : node.getNumberedOIDString();
    }

    /** The instance part of an OID as Integers (".0" of a scalar gives {0}); null for an unknown object. */
    public static Object[] getIndexs(String oid) {
        MibNode node = getMibNode(oid);
        if (node == null) {
            return null;
        }
        String rest = (oid.startsWith(".") ? oid : "." + oid).substring(node.getNumberedOIDString().length());
        if (rest.isEmpty()) {
            return new Object[0];
        }
        String[] parts = rest.substring(1).split("\\.");
        Object[] ret = new Object[parts.length];
        for (int i = 0; i < parts.length; i++) {
            ret[i] = Integer.valueOf(parts[i]);
        }
        return ret;
    }
}
