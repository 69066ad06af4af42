// Stand-in for the host EMS platform's MibNodeSpinnerEditor: a spinner holding one numeric MIB object's
// value as a Long; a change fires an ActionEvent whose command is the object's label.
package com.pl.ems.utils.component;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import org.snmp4j.smi.SMIConstants;

import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpVar;

public class MibNodeSpinnerEditor extends JSpinner implements MibNodeEditor {

    private static final long serialVersionUID = 1L;

    private final MibNode node;

    public MibNodeSpinnerEditor(MibNode node) {
        super(new SpinnerNumberModel(Long.valueOf(0), min(node), max(node), Long.valueOf(1)));
        this.node = node;
        setEditor(new JSpinner.NumberEditor(this, "#"));
        addChangeListener(e -> {
            ActionEvent a = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, node.getLabel());
            for (ActionListener l : listenerList.getListeners(ActionListener.class)) {
                l.actionPerformed(a);
            }
        });
    }

    private static Long min(MibNode node) {
        return node.getSyntax().getType() == SMIConstants.SYNTAX_INTEGER ? Long.valueOf(Integer.MIN_VALUE) : Long.valueOf(0);
    }

    private static Long max(MibNode node) {
        switch (node.getSyntax().getType()) {
        case SMIConstants.SYNTAX_INTEGER:
            return Long.valueOf(Integer.MAX_VALUE);
        case SMIConstants.SYNTAX_COUNTER64:
            return Long.MAX_VALUE;
        default:
            return 0xFFFFFFFFL;
        }
    }

    /** Any number is kept as a Long. */
    @Override
    public void setValue(Object value) {
        super.setValue(value instanceof Number ? Long.valueOf(((Number) value).longValue()) : value);
    }

    public void addActionListener(ActionListener l) {
        listenerList.add(ActionListener.class, l);
    }

    public SnmpVar getSnmpValue() {
        try {
            return SnmpVar.createVariable(getValue().toString(), node.getSyntax().getType());
        } catch (SnmpException e) {
            return null;
        }
    }

    /** No number (none or an SnmpNull) shows 0. */
    public void setSnmpValue(SnmpVar var) {
        Object v = var == null ? null : var.toValue();
        setValue(v instanceof Number ? v : Long.valueOf(0));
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
        return getValue().toString();
    }
}
