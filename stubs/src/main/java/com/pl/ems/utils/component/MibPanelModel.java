// Stand-in for the host EMS platform's MibPanelModel: the MIB objects of a MIB panel, their localized
// names and their values.
package com.pl.ems.utils.component;

import java.util.List;

import javax.swing.event.ChangeListener;

import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpVar;

public interface MibPanelModel {

    int getSize();

    MibNode getMibNode(int i);

    List<MibNode> getMibNodes();

    /** The localized name of object i. */
    String getLabel(int i);

    /** Null when no value is known. */
    SnmpVar getValue(int i);

    void setValue(int i, SnmpVar var);

    /** Takes the array itself as the values (null clears them all). */
    void setAll(SnmpVar[] vars);

    /** Told after every change of the values. */
    void addChangeListener(ChangeListener l);
}
