// Stand-in for the host EMS platform's MibTableModel: the rows of some columns of one MIB table. query
// walks the columns (under an index prefix) or reads one row, set writes the changed cells. Column
// indexes are those of the visible columns unless a method says "value column" (constructor order).
package com.pl.ems.utils.component;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.SMIConstants;

import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpNull;
import com.adventnet.snmp.snmp2.SnmpOID;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.pl.ems.utils.arithmetic.JudgeString;
import com.pl.ems.utils.mibs.MibsLoader;

public class MibTableModel extends AbstractTableModel {

    private static final long serialVersionUID = 1L;

    /** SnmpTarget's error code for a missing object or instance. */
    private static final int NO_SUCH_NAME = 2;

    /** Cell editors and renderers by column (the column string as given to the constructor). */
    protected Map<String, TableCellEditor> editors = new HashMap<String, TableCellEditor>();
    protected Map<String, TableCellRenderer> renderers = new HashMap<String, TableCellRenderer>();
    protected MibsLoader mibLoader;
    /** The rows, by value column. */
    protected CommModel commModel = new CommModel();

    private final String[] columns;
    private final List<MibNode> nodes = new ArrayList<MibNode>();
    private final List<Integer> visible = new ArrayList<Integer>();
    private final Set<Integer> hexCols = new HashSet<Integer>();
    /** Per row, the value columns changed since the rows were loaded. */
    private final List<boolean[]> changed = new ArrayList<boolean[]>();
    private boolean updating;

    /** The row store: one SnmpVarBind per value column and row (null where none was read). */
    public static class CommModel {

        private final List<SnmpVarBind[]> rows = new ArrayList<SnmpVarBind[]>();

        public int getRowCount() {
            return rows.size();
        }

        public SnmpVarBind getSnmpVarAt(int row, int valueCol) {
            return rows.get(row)[valueCol];
        }
    }

    /** cols: object labels of the module, or "MODULE.label"; module "" looks a label up in every module. */
    public MibTableModel(String module, String[] cols, MibsLoader mibLoader) {
        this.mibLoader = mibLoader;
        this.columns = cols.clone();
        for (int i = 0; i < cols.length; i++) {
            nodes.add(DefaultMibPanelModel.resolve(module, cols[i]));
            visible.add(i);
            addColumnEdtRnd(nodes.get(i), cols[i]);
        }
    }

    /** Puts the cell editor and renderer of a column into editors and renderers. */
    protected void addColumnEdtRnd(MibNode node, String mibLabel) {
        editors.put(mibLabel, MibTableCellUIFactory.createCellEditor(node, mibLoader));
        renderers.put(mibLabel, MibTableCellUIFactory.createCellRenderer(node));
    }

    /**
     * Replaces the rows with those under the index prefix idx (all rows for none); when no row is under
     * it, idx is taken as one row's full index. Returns "(rows)".
     */
    public String query(SnmpTarget target, Object... idx) throws SnmpRWException {
        String suffix = MibPanel.suffix(idx);
        SnmpVarBind[][] rows = walk(target, suffix);
        if (rows == null) {
            throw new SnmpRWException(target.getErrorString());
        }
        if (rows.length == 0 && !suffix.isEmpty()) {
            target.setObjectIDList(oids(suffix));
            SnmpVarBind[] row = target.snmpGetVariableBindings();
            if (row == null && target.getErrorCode() != NO_SUCH_NAME) {
                throw new SnmpRWException(target.getErrorString());
            }
            rows = row == null ? rows : new SnmpVarBind[][] { row };
        }
        setValues(rows);
        return "(" + rows.length + ")";
    }

    /**
     * The rows under the suffix, in instance order. A column that is an INTEGER index of the table's entry
     * (the entry of the first column that is no index of it) takes its value from the row's instance; the
     * others are walked one by one and joined by instance, a cell the agent lacks staying null; a row
     * with no cell of a column of a table entry is left out. Null on error.
     */
    private SnmpVarBind[][] walk(SnmpTarget target, String suffix) {
        int[] part = indexParts();
        TreeMap<OID, SnmpVarBind[]> rows = new TreeMap<OID, SnmpVarBind[]>();
        for (int c = 0; c < nodes.size(); c++) {
            String col = nodes.get(c).getNumberedOIDString();
            target.setObjectIDList(new String[] { col + suffix });
            SnmpVarBind[][] cells = part[c] >= 0 ? new SnmpVarBind[0][] : target.snmpGetAllVariableBindings();
            if (cells == null) {
                return null;
            }
            for (SnmpVarBind[] cell : cells) {
                OID inst = new OID(cell[0].getObjectID().toString().substring(col.length() + 1));
                rows.computeIfAbsent(inst, k -> new SnmpVarBind[nodes.size()])[c] = cell[0];
            }
        }
        // A row read only from objects outside every table entry (statsId, whose instances several
        // tables share) is no row of this table.
        List<Integer> entryCols = new ArrayList<Integer>();
        for (int c = 0; c < nodes.size(); c++) {
            String oid = nodes.get(c).getNumberedOIDString();
            MibNode entry = MibsLoader.getMibNode(oid.substring(0, oid.lastIndexOf('.')));
            if (part[c] < 0 && entry != null && entry.getIndexes() != null) {
                entryCols.add(c);
            }
        }
        if (!entryCols.isEmpty()) {
            rows.values().removeIf(row -> entryCols.stream().allMatch(c -> row[c] == null));
        }
        for (Map.Entry<OID, SnmpVarBind[]> row : rows.entrySet()) {
            for (int c = 0; c < nodes.size(); c++) {
                if (part[c] >= 0 && part[c] < row.getKey().size()) {
                    row.getValue()[c] = new SnmpVarBind(new SnmpOID(nodes.get(c).getNumberedOIDString() + "."
                            + row.getKey()), SnmpVar.of(new Integer32(row.getKey().get(part[c]))));
                }
            }
        }
        return rows.values().toArray(new SnmpVarBind[0][]);
    }

    /** Per column, its position in the instance when it is an INTEGER index of the table's entry, else -1. */
    private int[] indexParts() {
        int[] ret = new int[nodes.size()];
        Arrays.fill(ret, -1);
        List<String> index = null;
        for (MibNode n : nodes) {
            String oid = n.getNumberedOIDString();
            MibNode entry = MibsLoader.getMibNode(oid.substring(0, oid.lastIndexOf('.')));
            if (index == null && entry != null && entry.getIndexes() != null && !entry.getIndexes().contains(n.getLabel())) {
                index = entry.getIndexes();
            }
        }
        for (int c = 0; index != null && c < ret.length; c++) {
            int p = index.indexOf(nodes.get(c).getLabel());
            boolean ints = p >= 0;
            for (int k = 0; ints && k <= p; k++) {
                MibNode ix = MibsLoader.getMibs().getMibNode(index.get(k));
                ints = ix != null && ix.getSyntax() != null && ix.getSyntax().getType() == SMIConstants.SYNTAX_INTEGER;
            }
            ret[c] = ints ? p : -1;
        }
        return ret;
    }

    /**
     * Replaces the rows with one row per LLID, read at the index idx.llid, in the order of llids; the
     * cells of an LLID the agent lacks hold SnmpNulls. Returns "(rows)".
     */
    public String query4llidMac(SnmpTarget target, int[] llids, Object[] idx) throws SnmpRWException {
        List<SnmpVarBind[]> rows = new ArrayList<SnmpVarBind[]>();
        for (int llid : llids) {
            String[] oids = oids(MibPanel.suffix(idx) + "." + llid);
            target.setObjectIDList(oids);
            SnmpVarBind[] row = target.snmpGetVariableBindings();
            if (row == null) {
                if (target.getErrorCode() != NO_SUCH_NAME) {
                    throw new SnmpRWException(target.getErrorString());
                }
                row = new SnmpVarBind[oids.length];
                for (int i = 0; i < oids.length; i++) {
                    row[i] = new SnmpVarBind(new SnmpOID(oids[i]), SnmpVar.of(Null.noSuchInstance));
                }
            }
            rows.add(row);
        }
        setValues(rows.toArray(new SnmpVarBind[0][]));
        return "(" + rows.size() + ")";
    }

    /** SETs the changed cells, one request per row. Returns one "index(label:value;...)" per row written. */
    public String[] set(SnmpTarget target) throws SnmpRWException {
        return set(target, false);
    }

    /**
     * As set, but writes every writable column of a row that has a change, so that values checked against
     * each other (a link's SLA bandwidths) reach the agent together.
     */
    public String[] setForSla(SnmpTarget target) throws SnmpRWException {
        return set(target, true);
    }

    private String[] set(SnmpTarget target, boolean wholeRows) throws SnmpRWException {
        List<String> ret = new ArrayList<String>();
        for (int r = 0; r < getRowCount(); r++) {
            List<String> oids = new ArrayList<String>();
            List<SnmpVar> vars = new ArrayList<SnmpVar>();
            StringBuilder log = new StringBuilder("(");
            String index = index(r);
            boolean rowChanged = false;
            for (boolean b : changed.get(r)) {
                rowChanged |= b;
            }
            for (int c = 0; c < nodes.size(); c++) {
                if (changed.get(r)[c] || wholeRows && rowChanged && nodes.get(c).isWriteable()
                        && var(r, c) != null && !(var(r, c) instanceof SnmpNull)) {
                    oids.add(nodes.get(c).getNumberedOIDString() + index);
                    vars.add(commModel.rows.get(r)[c].getVariable());
                    log.append(localName(c)).append(':').append(display(r, c)).append(';');
                }
            }
            if (oids.isEmpty()) {
                continue;
            }
            target.setObjectIDList(oids.toArray(new String[0]));
            SnmpVar[] done;
            try {
                done = target.snmpSetVariables(vars.toArray(new SnmpVar[0]));
            } catch (DataException e) {
                throw new SnmpRWException(e.getMessage());
            }
            if (done == null || target.getErrorCode() != 0) {
                throw new SnmpRWException(target.getErrorString());
            }
            Arrays.fill(changed.get(r), false);
            ret.add(index.replaceFirst("^\\.", "") + log.append(')'));
        }
        return ret.toArray(new String[0]);
    }

    /** Holds back change events until endUpdating. */
    public void beginUpdating() {
        updating = true;
    }

    public void endUpdating() {
        updating = false;
        fireTableDataChanged();
    }

    /** The rows by value column (copies). */
    public SnmpVarBind[][] getValues() {
        SnmpVarBind[][] ret = new SnmpVarBind[getRowCount()][];
        for (int r = 0; r < ret.length; r++) {
            ret[r] = commModel.rows.get(r).clone();
        }
        return ret;
    }

    /** Replaces the rows (null clears them); rows[r] holds one binding per value column. */
    public void setValues(SnmpVarBind[][] rows) {
        commModel.rows.clear();
        changed.clear();
        for (SnmpVarBind[] row : rows == null ? new SnmpVarBind[0][] : rows) {
            commModel.rows.add(Arrays.copyOf(row, nodes.size()));
            changed.add(new boolean[nodes.size()]);
        }
        fire();
    }

    public void deleteRow(int row) {
        commModel.rows.remove(row);
        changed.remove(row);
        fire();
    }

    public int getRowCount() {
        return commModel.getRowCount();
    }

    public int getColumnCount() {
        return visible.size();
    }

    /** The localized name of the column's object. */
    @Override
    public String getColumnName(int col) {
        return localName(visible.get(col));
    }

    /** The label of the column's object. */
    public String getColumnMibName(int col) {
        return nodes.get(visible.get(col)).getLabel();
    }

    public int convertUIColToValueCol(int col) {
        return visible.get(col);
    }

    /** All columns' objects, in constructor order. */
    public List<MibNode> getMibNodes() {
        return Collections.unmodifiableList(nodes);
    }

    /** Hides or shows the column of an object label. */
    public void setColumnVisible(String label, boolean show) {
        List<Integer> now = new ArrayList<Integer>();
        for (int c = 0; c < nodes.size(); c++) {
            if (nodes.get(c).getLabel().equals(label) || columns[c].equals(label) ? show : visible.contains(c)) {
                now.add(c);
            }
        }
        visible.clear();
        visible.addAll(now);
        fireTableStructureChanged();
    }

    /** Shows a value column's numbers in hex. */
    public void addHexCol(int valueCol) {
        hexCols.add(valueCol);
    }

    public SnmpVarBind getSnmpVarBindAt(int row, int col) {
        return commModel.getSnmpVarAt(row, visible.get(col));
    }

    public SnmpVar getSnmpVarAt(int row, int col) {
        return var(row, visible.get(col));
    }

    /** The value of a column by object label, hidden or not; null when there is none. */
    public SnmpVar getAbsoluteSnmpVarAt(int row, String label) {
        for (int c = 0; c < nodes.size(); c++) {
            if (nodes.get(c).getLabel().equals(label) || columns[c].equals(label)) {
                return var(row, c);
            }
        }
        return null;
    }

    /**
     * The shown value: the localized label of an enumeration, hex digits for a hex column, "xx-xx-.." for
     * a MacAddress, hex octets "01 00 .." for an OCTET STRING holding control characters, else
     * SnmpVar.toValue() (an Integer for INTEGER); null for no value.
     */
    public Object getValueAt(int row, int col) {
        return display(row, visible.get(col));
    }

    /** Writable objects are editable. */
    @Override
    public boolean isCellEditable(int row, int col) {
        return nodes.get(visible.get(col)).isWriteable();
    }

    /**
     * Takes an SnmpVar, or text: a localized or plain enumeration label, a MAC "xx-xx-..", or the value in
     * the column's syntax. A value that fits no syntax is ignored; a new value marks the cell for set.
     */
    @Override
    public void setValueAt(Object value, int row, int col) {
        int c = visible.get(col);
        MibNode node = nodes.get(c);
        SnmpVar var;
        if (value instanceof SnmpVar) {
            var = (SnmpVar) value;
        } else {
            String text = value == null ? "" : value.toString();
            if (node.getSyntax().isEnumerated()) {
                Integer v = MibNodeOptionEditor.enumValue(mibLoader, node, text);
                text = v == null ? text : v.toString();
            } else if (MibNodeTextEditor.isMac(node)) {
                text = MibNodeTextEditor.octets(text);
            }
            try {
                if (text == null) {
                    return;
                }
                var = SnmpVar.createVariable(text, node.getSyntax().getType());
            } catch (SnmpException e) {
                return;
            }
        }
        if (var.equals(var(row, c))) {
            return;
        }
        SnmpVarBind[] cells = commModel.rows.get(row);
        cells[c] = new SnmpVarBind(new SnmpOID(node.getNumberedOIDString() + index(row)), var);
        changed.get(row)[c] = true;
        if (!updating) {
            fireTableCellUpdated(row, col);
        }
    }

    TableCellEditor editorAt(int col) {
        return editors.get(columns[visible.get(col)]);
    }

    TableCellRenderer rendererAt(int col) {
        return renderers.get(columns[visible.get(col)]);
    }

    private String[] oids(String suffix) {
        String[] ret = new String[nodes.size()];
        for (int c = 0; c < ret.length; c++) {
            ret[c] = nodes.get(c).getNumberedOIDString() + suffix;
        }
        return ret;
    }

    private SnmpVar var(int row, int c) {
        SnmpVarBind vb = commModel.getSnmpVarAt(row, c);
        return vb == null ? null : vb.getVariable();
    }

    /** ".i0.i1.." of a row: a read cell's OID after its column's OID. */
    private String index(int row) {
        for (int c = 0; c < nodes.size(); c++) {
            SnmpVarBind vb = commModel.getSnmpVarAt(row, c);
            String col = nodes.get(c).getNumberedOIDString() + ".";
            if (vb != null && vb.getObjectID().toString().startsWith(col)) {
                return vb.getObjectID().toString().substring(col.length() - 1);
            }
        }
        return "";
    }

    private String localName(int c) {
        return mibLoader.getLocalizationMibName(nodes.get(c).getLabel(), nodes.get(c).getModuleName());
    }

    private Object display(int row, int c) {
        SnmpVar var = var(row, c);
        MibNode node = nodes.get(c);
        if (var == null || var instanceof SnmpNull) {
            return null;
        }
        Object v = var.toValue();
        if (node.getSyntax().isEnumerated() && v instanceof Integer) {
            return mibLoader.getLocalizationEnumeratName((Integer) v, node);
        }
        if (hexCols.contains(c) && v instanceof Number) {
            return Long.toHexString(((Number) v).longValue());
        }
        if (MibNodeTextEditor.isMac(node)) {
            return JudgeString.bytes2Mac(var.toBytes());
        }
        if (v instanceof String && ((String) v).chars().anyMatch(ch -> ch < 32)) {
            return JudgeString.bytes2Mac(var.toBytes()).replace('-', ' ');
        }
        return v;
    }

    private void fire() {
        if (!updating) {
            fireTableDataChanged();
        }
    }
}
