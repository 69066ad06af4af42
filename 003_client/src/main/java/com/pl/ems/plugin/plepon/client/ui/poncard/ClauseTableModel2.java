package com.pl.ems.plugin.plepon.client.ui.poncard;

import com.pl.ems.plugin.plepon.client.utils.StrPicker;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The clauses of an ACL pane that are not sent yet, one row each: field, rule and value. The value
 * is shown by its field: a MAC in the last 6 of fieldValueLen bytes, an IP address in the last 4,
 * any other field as the number in the last 4.
 */
public class ClauseTableModel2 extends AbstractTableModel {
	private static final long serialVersionUID = 1L;
	protected static final StrPicker picker = StrPicker.instance();
	/** Field codes and the keys of their names, as the panes' field combos list them. */
	private static final int[] FIELDS = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 12, 14 };
	private static final String[] FIELDKEYS = { "ui.value.destmac", "ui.value.srcmac", "ui.value.linkindex",
			"ui.value.ethernettype", "ui.value.vlan", "ui.value.cospri", "ui.value.ipprotocol",
			"ui.value.L4dstport", "ui.value.L4srcport", "ui.value.tospre", "ui.value.ipdest", "ui.value.ipsrc" };
	/** Rule codes 0..7 are the rule combos' item order. */
	private static final String[] RULES = { "ui.value.nevermatch", "==", "!=", "<=", ">=", "ui.value.exists",
			"ui.value.notexists", "ui.value.alwaysmatch" };
	private static final String[] COLS = { "ui.label.fieldsel", "ui.label.fieldrule", "ui.label.fieldvalue" };

	private List<ClauseData> data = new ArrayList<ClauseData>();
	private int fieldValueLen = 6;

	public List<ClauseData> getData() {
		return data;
	}

	public void setData(List<ClauseData> data) {
		this.data = data;
		fireTableDataChanged();
	}

	public void addClauseData(ClauseData clause) {
		data.add(clause);
		fireTableRowsInserted(data.size() - 1, data.size() - 1);
	}

	public int getFieldValueLen() {
		return fieldValueLen;
	}

	public void setFieldValueLen(int fieldValueLen) {
		this.fieldValueLen = fieldValueLen;
	}

	public int getRowCount() {
		return data.size();
	}

	public int getColumnCount() {
		return COLS.length;
	}

	@Override
	public String getColumnName(int column) {
		return picker.getString(COLS[column]);
	}

	public Object getValueAt(int row, int column) {
		ClauseData c = data.get(row);
		return clauseText(column, c.getField(), c.getRule(), c.getValue(), fieldValueLen);
	}

	/** Column 0 the field's name, 1 the rule, 2 the value (see the class comment). */
	public static String clauseText(int column, byte field, byte rule, byte[] value, int len) {
		if (column == 0) {
			for (int i = 0; i < FIELDS.length; i++) {
				if (FIELDS[i] == field) {
					return picker.getString(FIELDKEYS[i]);
				}
			}
			return String.valueOf(field);
		}
		if (column == 1) {
			return rule >= 0 && rule < RULES.length ? picker.getString(RULES[rule]) : String.valueOf(rule);
		}
		if (rule == 0 || rule >= 5 || value == null || value.length < len) {
			return picker.getString("ui.value.ignore");
		}
		StringBuilder sb = new StringBuilder();
		if (field == 0 || field == 1) {
			for (int i = len - 6; i < len; i++) {
				sb.append(i > len - 6 ? "-" : "").append(String.format("%02X", value[i] & 0xFF));
			}
			return sb.toString();
		}
		if (field == 12 || field == 14) {
			for (int i = len - 4; i < len; i++) {
				sb.append(i > len - 4 ? "." : "").append(value[i] & 0xFF);
			}
			return sb.toString();
		}
		long v = 0;
		for (int i = len - 4; i < len; i++) {
			v = v << 8 | (value[i] & 0xFF);
		}
		return String.valueOf(v);
	}
}
