// Stand-in for the host EMS platform's MibNodeEditor: the editor of one MIB object's value in a MIB panel.
package com.pl.ems.utils.component;

import java.awt.event.ActionListener;

import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpVar;

public interface MibNodeEditor {

    /** The value typed for the object's syntax; null when the input is not a valid value. */
    SnmpVar getSnmpValue();

    /** Shows the value; null or an SnmpNull empties the editor. */
    void setSnmpValue(SnmpVar var);

    MibNode getMibNode();

    boolean isInputValid();

    /** Rebuilds the localized texts. */
    void updateLocal();

    /** Restricts the choices (an option editor takes the localized labels it may offer). */
    void updateRange(Object range);

    void setEnabled(boolean enabled);

    /** The panel listens here; an editor fires when its value changes. */
    void addActionListener(ActionListener l);
}
