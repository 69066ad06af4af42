/*
 * Swaps in a combo-box editor for the MIB node labelled crossConnectLinkId and keeps a reference
 * to it, so that setConnections can refill its choices from a list of SnmpVar values. The combo
 * stores string forms of the values. On read, it turns the selected string back into an SnmpVar of
 * the node's syntax type. Until createEditorComponent has built that combo, linkedts is null and
 * setConnections returns without doing anything. A nested helper renders an SnmpVar's bytes as
 * space-separated two-digit hex.
 */
package com.pl.ems.plugin.plepon.client.ui.onu;

import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.utils.component.MibNodeEditor;
import com.pl.ems.utils.component.MibPanel;
import com.pl.ems.utils.component.MibPanelModel;
import com.pl.ems.utils.mibs.MibsLoader;

import java.awt.Dimension;

import javax.swing.JComboBox;

/**
 * 绑定/解绑定(互联/反互联)
 */
public class CrossLinkPane extends MibPanel implements EPonMibConstants {
	private static final long serialVersionUID = 1;

	/**
	 * 包含互联新的idx
	 */
	private LinkOptionEditor linkedts;

	/**
	 * @param model
	 */
	public CrossLinkPane(MibPanelModel model, MibsLoader mibLoader) {
		super(model, mibLoader);
	}

	@Override
	protected javax.swing.JComponent createEditorComponent(MibNode mib) {

		// The label match is exact and case-sensitive. Every other node keeps the superclass
		// editor, and linkedts stays null if no node carries this label.
		if (mib.getLabel().equals("crossConnectLinkId")) {
			return linkedts = new LinkOptionEditor(mib);
		}

		return super.createEditorComponent(mib);
	}

	/**
	 * 互联端口编辑器
	 */
	protected class LinkOptionEditor extends JComboBox implements MibNodeEditor {

		private static final long serialVersionUID = 1;

		private MibNode node;

		public LinkOptionEditor(MibNode node) {
			super();
			setPreferredSize(new Dimension(20, 22));
			this.node = node;
		}

		public SnmpVar getSnmpValue() {
			// The items are the toString forms added by setConnections, so reading converts back
			// by the node's syntax type. If the conversion fails, the trace is printed and null is
			// returned.
			String txt = (String) getSelectedItem();
			try {
				SnmpVar var = SnmpVar.createVariable(txt, node.getSyntax().getType());
				return var;
			} catch (SnmpException e) {
				e.printStackTrace();
			}
			return null;
		}

		public void setSnmpValue(SnmpVar var) {
			// A null value clears the selection. Otherwise selection is by string form, and Swing
			// leaves a non-editable combo unchanged when that string is not among its items.
			if (null == var)
				this.setSelectedIndex(-1);
			else
				this.setSelectedItem(var.toString());

		}

		@Override
		public String toString() {
			return getSelectedItem() == null ? "" : getSelectedItem().toString();
		}

		@Override
		public void updateLocal() {
		}

		@Override
		public MibNode getMibNode() {
			return node;
		}

		@Override
		public void updateRange(Object range) {
		}

		public boolean isInputValid() {
			return false;
		}
	}

	/**
	 * 辅助类,对字符串作转换
	 *
	 * 字节 --> 以空格分隔的两位十六进制串, 如 "xx yy zz tt "
	 *
	 */
	protected class MacSnmpVar {
		private SnmpVar var = null;

		public MacSnmpVar(SnmpVar var) {
			this.var = var;
		}

		@Override
		public String toString() {
			if (null == var)
				return "";
			StringBuffer sb = new StringBuffer();
			byte[] mac = var.toBytes();
			for (int i = 0; i < mac.length; i++) {
				// Each byte becomes 0..255 before hex conversion. For example, byte -1 gives 256 +
				// -1 = 255, which is "ff", and byte 10 gives "a", padded to "0a". Every pair,
				// including the last, is followed by a space.
				char m = (char) (mac[i] >= 0 ? mac[i] : 256 + mac[i]);
				String s = Integer.toHexString(m);
				if (s.length() == 1)
					s = '0' + s;
				sb.append(s).append(' ');
			}
			return sb.toString();
		}

	}

	/**
	 * 设置现有的连接的以太口
	 *
	 * @param lst
	 */
	public void setConnections(java.util.List<SnmpVar> lst) {
		if (null == linkedts)
			return;
		// The old choices are dropped first. A null list leaves the combo empty, and a null
		// element is added as a null item.
		linkedts.removeAllItems();
		if (lst != null)
			for (SnmpVar var : lst) {
				linkedts.addItem(null == var ? null : var.toString());
			}
	}
}
