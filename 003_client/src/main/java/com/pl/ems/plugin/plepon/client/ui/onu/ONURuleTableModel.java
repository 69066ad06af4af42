package com.pl.ems.plugin.plepon.client.ui.onu;

import com.pl.ems.plugin.plepon.client.ui.poncard.ClauseTableModel2;
import com.pl.ems.plugin.plepon.client.utils.StrPicker;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The ACL rules of an ONU port, one row a clause (8-byte values), the rows of a rule together:
 * rule number, precedence, action, action parameter, field, operator and value.
 */
public class ONURuleTableModel extends AbstractTableModel {
	private static final long serialVersionUID = 1L;
	private static final StrPicker picker = StrPicker.instance();
	private static final String[] COLS = { "ui.label.ruleid", "ui.label.pirority", "ui.label.ruleaction",
			"ui.label.ruleactionpara", "ui.label.fieldsel", "ui.label.fieldrule", "ui.label.fieldvalue" };
	/** Action codes and the keys of their names, as ONUACLPanel2's action combo lists them. */
	private static final int[] ACTS = { 0, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 16, 18, 19, 20, 21, 22, 23,
			24, 25, 26, 27, 28, 29 };
	private static final String[] ACTKEYS = { "nooperation", "setdestination", "addvlantag", "deleteVlanTag",
			"setVidAddTag", "setCos", "replaceTag", "replaceTagSetVid", "clearAddTag", "clearDelTag",
			"clearDelTagAddTag", "copyFieldToCos", "copyFieldZToVid", "discard", "forward", "setDestinationForward",
			"addTagForward", "delTagForward", "setVidAddTagForward", "setCosForward", "replaceTagForward",
			"replaceTagSetVidForward", "clearAddTagForward", "clearDelTagForward", "clearDelTagAddTagForward",
			"copyFieldToCosForward", "copyFieldToVidForward" };

	private List<OnuRuleData> data = new ArrayList<OnuRuleData>();
	private int applyport = 1;

	public List<OnuRuleData> getData() {
		return data;
	}

	public void setData(List<OnuRuleData> data) {
		this.data = data;
		fireTableDataChanged();
	}

	public OnuRuleData getONURuleValueAt(int row) {
		return data.get(row);
	}

	/** Appends a clause row; the rows of one rule are added one after the other. */
	public void addONURuleData(OnuRuleData rule) {
		data.add(rule);
		fireTableDataChanged();
	}

	/** Removes every row of the rule. */
	public void removeONURuleData(int id) {
		for (int i = data.size() - 1; i >= 0; i--) {
			if (data.get(i).getId() == id) {
				data.remove(i);
			}
		}
		fireTableDataChanged();
	}

	public int getMaxID() {
		int max = 0;
		for (OnuRuleData r : data) {
			max = Math.max(max, r.getId());
		}
		return max;
	}

	/** Number of rules (distinct ids; the rows of a rule are together). */
	public int getRuleCount() {
		int n = 0;
		for (int i = 0; i < data.size(); i++) {
			n += i == 0 || data.get(i).getId() != data.get(i - 1).getId() ? 1 : 0;
		}
		return n;
	}

	public int getRuleClauseNum(int id) {
		int n = 0;
		for (OnuRuleData r : data) {
			n += r.getId() == id ? 1 : 0;
		}
		return n;
	}

	/** The interface port (1-based direction) the shown rules apply to. */
	public void setApplyport(int applyport) {
		this.applyport = applyport;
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
		OnuRuleData r = data.get(row);
		switch (column) {
		case 0:
			return r.getId();
		case 1:
			return r.getPrecedence();
		case 2:
			for (int i = 0; i < ACTS.length; i++) {
				if (ACTS[i] == r.getAction()) {
					return picker.getString("ui.value." + ACTKEYS[i]);
				}
			}
			return String.valueOf(r.getAction());
		case 3:
			byte[] p = r.getActpara();
			// destination actions carry port or LLID and queue, the others one big-endian number
			return r.getAction() == 2 || r.getAction() == 18 ? (p[0] & 0xFF) + "/" + (p[1] & 0xFF)
					: String.valueOf((p[0] & 0xFF) << 8 | (p[1] & 0xFF));
		default:
			return ClauseTableModel2.clauseText(column - 4, r.getField(), r.getOprt(), r.getValue(), 8);
		}
	}
}
