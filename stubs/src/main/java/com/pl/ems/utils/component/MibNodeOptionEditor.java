// Stand-in for the host EMS platform's MibNodeOptionEditor: a combo box of the localized enumeration
// labels of one MIB object (MibsLoader's localized names).
package com.pl.ems.utils.component;

import javax.swing.JComboBox;

import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.pl.ems.utils.mibs.MibsLoader;

public class MibNodeOptionEditor extends JComboBox<String> implements MibNodeEditor {

    private static final long serialVersionUID = 1L;

    private final MibNode node;
    private final MibsLoader loader;
    /** The localized labels offered; null offers them all. */
    private String[] range;

    public MibNodeOptionEditor(MibNode node, MibsLoader mibLoader) {
        this.node = node;
        this.loader = mibLoader;
        updateLocal();
        setSelectedIndex(-1);
    }

    public SnmpVar getSnmpValue() {
        Integer v = getSelectedItem() == null ? null : enumValue(loader, node, (String) getSelectedItem());
        try {
            return v == null ? null : SnmpVar.createVariable(v.toString(), node.getSyntax().getType());
        } catch (SnmpException e) {
            return null;
        }
    }

    /** Selects the label of the value (nothing for none, an SnmpNull or a value not offered). */
    public void setSnmpValue(SnmpVar var) {
        Object v = var == null ? null : var.toValue();
        String name = v instanceof Integer ? loader.getLocalizationEnumeratName((Integer) v, node) : null;
        int i = -1;
        for (int k = 0; name != null && k < getItemCount(); k++) {
            if (name.equals(getItemAt(k))) {
                i = k;
            }
        }
        if (i != getSelectedIndex()) {
            setSelectedIndex(i);
        }
    }

    public MibNode getMibNode() {
        return node;
    }

    public boolean isInputValid() {
        return getSnmpValue() != null;
    }

    /** Rebuilds the labels in the current language, keeping the selected value (else the first). */
    public void updateLocal() {
        fill(range != null ? range : loader.getLocalizationEnumeratLabelName(node));
    }

    /** range: the localized labels to offer (String[]); the selection stays if offered, else the first. */
    public void updateRange(Object range) {
        this.range = (String[]) range;
        fill(this.range);
    }

    private void fill(String[] names) {
        SnmpVar old = getSnmpValue();
        removeAllItems();
        for (String n : names) {
            addItem(n);
        }
        if (old != null) {
            setSnmpValue(old);
        }
        if (getSelectedIndex() < 0 && getItemCount() > 0) {
            setSelectedIndex(0);
        }
    }

    @Override
    public String toString() {
        return getSelectedItem() == null ? "" : getSelectedItem().toString();
    }

    /** The value of a localized enumeration label, a plain one or a number; null for none of them. */
    static Integer enumValue(MibsLoader loader, MibNode node, String text) {
        int v = loader.getEnumeratLabelAsInt(text, node);
        v = v != -1 ? v : node.getSyntax().getInt(text);
        try {
            return v != -1 ? Integer.valueOf(v) : Integer.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
