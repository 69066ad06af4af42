// Stand-in for the host EMS platform's BulkMibTableModel: a MibTableModel that reads a big table one
// page at a time with GETBULK, from the rows under an index prefix.
package com.pl.ems.utils.component;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.pl.ems.utils.mibs.MibsLoader;

public class BulkMibTableModel extends MibTableModel {

    private static final long serialVersionUID = 1L;

    /** Rows per page. */
    static final int PAGE = 20;

    private SnmpTarget target;
    private String prefix = "";
    /** The row index (after the prefix) the current page starts after; "" for the first page. */
    private String start = "";
    /** The starts of the pages before the current one. */
    private final Deque<String> before = new ArrayDeque<String>();
    private boolean more;

    public BulkMibTableModel(String module, String[] cols, MibsLoader mibLoader) {
        super(module, cols, mibLoader);
    }

    public void setTarget(SnmpTarget target) {
        this.target = target;
    }

    /** The index prefix of the rows to read; the next seek reads the first page. */
    public void setOriginalIdnex(Object[] idx) {
        prefix = MibPanel.suffix(idx);
        start = "";
        before.clear();
    }

    /** Reads the current page again. */
    public void seek() throws SnmpRWException {
        List<MibNode> nodes = getMibNodes();
        String[] roots = new String[nodes.size()];
        String[] from = new String[roots.length];
        for (int c = 0; c < roots.length; c++) {
            roots[c] = nodes.get(c).getNumberedOIDString() + prefix + ".";
            from[c] = nodes.get(c).getNumberedOIDString() + prefix + start;
        }
        target.setMaxRepetitions(PAGE + 1);
        target.setObjectIDList(from);
        SnmpVarBind[][] cols = target.snmpGetBulkVariableBindings();
        if (cols == null) {
            throw new SnmpRWException(target.getErrorString());
        }
        // The rows are the instances of the last column. A column with shorter instances (an index
        // object of another table, as linkId beside a link's rows per direction) gives each row its
        // value at the row's instance prefix, under the row's instance.
        List<java.util.Map<String, SnmpVarBind>> byInstance = new ArrayList<java.util.Map<String, SnmpVarBind>>();
        for (int c = 0; c < roots.length; c++) {
            java.util.Map<String, SnmpVarBind> m = new java.util.LinkedHashMap<String, SnmpVarBind>();
            for (int r = 0; r < cols[c].length && cols[c][r].getObjectID().toString().startsWith(roots[c]); r++) {
                m.put(cols[c][r].getObjectID().toString().substring(roots[c].length() - 1), cols[c][r]);
            }
            byInstance.add(m);
        }
        List<SnmpVarBind[]> rows = new ArrayList<SnmpVarBind[]>();
        for (String inst : roots.length == 0 ? new ArrayList<String>() : byInstance.get(roots.length - 1).keySet()) {
            SnmpVarBind[] row = new SnmpVarBind[roots.length];
            for (int c = 0; c < roots.length; c++) {
                for (String s = inst; row[c] == null && !s.isEmpty(); s = s.substring(0, s.lastIndexOf('.'))) {
                    SnmpVarBind vb = byInstance.get(c).get(s);
                    row[c] = vb == null || s.equals(inst) ? vb : new SnmpVarBind(
                            new com.adventnet.snmp.snmp2.SnmpOID(roots[c] + inst.substring(1)), vb.getVariable());
                }
            }
            rows.add(row);
        }
        more = rows.size() > PAGE;
        setValues(rows.subList(0, Math.min(PAGE, rows.size())).toArray(new SnmpVarBind[0][]));
    }

    void first() throws SnmpRWException {
        start = "";
        before.clear();
        seek();
    }

    void next() throws SnmpRWException {
        if (more && getRowCount() > 0) {
            String oid = commModel.getSnmpVarAt(getRowCount() - 1, 0).getObjectID().toString();
            before.push(start);
            start = oid.substring(getMibNodes().get(0).getNumberedOIDString().length() + prefix.length());
            seek();
        }
    }

    void previous() throws SnmpRWException {
        if (!before.isEmpty()) {
            start = before.pop();
            seek();
        }
    }

    /** 1 for the first page. */
    int getPage() {
        return before.size() + 1;
    }

    boolean hasNext() {
        return more;
    }
}
