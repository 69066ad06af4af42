// Stand-in for the host EMS platform's DefaultMibPanelModel: the named objects of one MIB module (or the
// columns of one table entry) with their values.
package com.pl.ems.utils.component;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.pl.ems.utils.mibs.MibsLoader;

public class DefaultMibPanelModel implements MibPanelModel {

    private final List<MibNode> nodes = new ArrayList<MibNode>();
    private final MibsLoader loader;
    private final List<ChangeListener> listeners = new ArrayList<ChangeListener>();
    private SnmpVar[] values;

    /** labels: object labels of the module, or "MODULE.label"; module "" looks a label up in every module. */
    public DefaultMibPanelModel(String module, String[] labels, MibsLoader loader) {
        this.loader = loader;
        for (String label : labels) {
            nodes.add(resolve(module, label));
        }
        values = new SnmpVar[nodes.size()];
    }

    /** The columns of a table entry: the objects numbered entry.1, entry.2, ... up to the first gap. */
    public DefaultMibPanelModel(String module, String entryLabel, MibsLoader loader) {
        this.loader = loader;
        String entry = resolve(module, entryLabel).getNumberedOIDString();
        for (int n = 1;; n++) {
            MibNode col = MibsLoader.getMibNode(entry + "." + n);
            if (col == null || !col.getNumberedOIDString().equals(entry + "." + n)) {
                break;
            }
            nodes.add(col);
        }
        values = new SnmpVar[nodes.size()];
    }

    /** The object of a label ("MODULE.label" names its module); module "" searches all modules. */
    static MibNode resolve(String module, String label) {
        int dot = label.lastIndexOf('.');
        if (dot > 0) {
            module = label.substring(0, dot);
            label = label.substring(dot + 1);
        }
        MibNode node = module.isEmpty() ? MibsLoader.getMibs().getMibNode(label) : MibsLoader.getMibNode(label, module);
        if (node == null) {
            throw new IllegalArgumentException("no MIB object '" + label + "' in module '" + module + "'");
        }
        return node;
    }

    /** The position of an object label, or -1. */
    public int indexOf(String label) {
        for (int i = 0; i < nodes.size(); i++) {
            if (nodes.get(i).getLabel().equals(label)) {
                return i;
            }
        }
        return -1;
    }

    public int getSize() {
        return nodes.size();
    }

    public MibNode getMibNode(int i) {
        return nodes.get(i);
    }

    public List<MibNode> getMibNodes() {
        return Collections.unmodifiableList(nodes);
    }

    public String getLabel(int i) {
        return loader.getLocalizationMibName(nodes.get(i).getLabel(), nodes.get(i).getModuleName());
    }

    public SnmpVar getValue(int i) {
        return values[i];
    }

    public void setValue(int i, SnmpVar var) {
        values[i] = var;
        fire();
    }

    public void setAll(SnmpVar[] vars) {
        values = vars != null ? vars : new SnmpVar[nodes.size()];
        fire();
    }

    public void addChangeListener(ChangeListener l) {
        listeners.add(l);
    }

    private void fire() {
        ChangeEvent e = new ChangeEvent(this);
        for (ChangeListener l : listeners) {
            l.stateChanged(e);
        }
    }
}
