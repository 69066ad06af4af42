/*
 * Builds an editor for each node of a MIB panel, choosing an option list, spinner or text editor
 * from the node's syntax, and gives the fieldValue node its own editor. That editor converts
 * between user text and a fixed-length octet value. The encoding depends on the field type held in
 * the panel's first editor: a dash-separated MAC, a hexadecimal number or a decimal number. Values
 * sit right-aligned in fieldValueLen bytes behind leading zero bytes, and toCharArray and toInt
 * pack and unpack the big-endian integers.
 */
package com.pl.ems.plugin.plepon.client.ui.poncard;

import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.pl.ems.plugin.plepon.nl.EPonMNPicker;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.utils.component.MibNodeEditor;
import com.pl.ems.utils.component.MibNodeOptionEditor;
import com.pl.ems.utils.component.MibNodeSpinnerEditor;
import com.pl.ems.utils.component.MibNodeTextEditor;
import com.pl.ems.utils.component.MibPanel;
import com.pl.ems.utils.component.MibPanelModel;
import com.pl.ems.utils.mibs.MibsLoader;

import java.awt.Component;

import javax.swing.JComponent;

public class ClauseMibPanel extends MibPanel implements EPonMibConstants {

	private static final long serialVersionUID = 1L;

	/**
	 * Total byte length of the encoded field value; a MAC fills its last 6 bytes and an integer
	 * its last 4.
	 */
	private int fieldValueLen = 6;

	/**
	 * mib操作实例
	 */
	private static final MibsLoader mibsloader = new MibsLoader(
			EPonMNPicker.instance());


	public ClauseMibPanel(MibPanelModel model) {
		super(model, mibsloader);
	}

	@Override
	protected JComponent createEditorComponent(MibNode mib) {
		Component component = null;

		int tp = mib.getSyntax().getType();
		// 判断是否是枚举类型
		if (mib.getSyntax().isEnumerated()) {
			// Enumerated syntax is tested before the type switch, so an enumerated integer gets an
			// option list rather than a spinner.
			component = new MibNodeOptionEditor(mib, mibsloader);
		} else {
			switch (tp) {
			// 整数、计数器、Gauge类型使用微调编辑器
			case 2:
			case 66:
			case 70:
			case 65:
				component = new MibNodeSpinnerEditor(mib);
				break;
			default: {
                // Among the remaining syntaxes only the node labelled fieldValue gets the
                // type-aware editor; all others get a plain text editor.
                if (mib.getLabel().equals("fieldValue")) {
                    component = new MibNodeFieldEditor(mib);
                }
				else {
				    component = new MibNodeTextEditor(mib, mibsloader);
				}
				break;
			}
			}
		}
		// An editor can be edited only when its node is writable and the panel itself is enabled.
		if (null != component) {
			((JComponent) component).setEnabled(mib.isWriteable() && isEnabled() );
		}
		return (JComponent)component;
	}

	/**
	 * A non-static inner class, so it can read the panel's editor at index 0 and the panel's
	 * fieldValueLen.
	 */
	public class MibNodeFieldEditor extends MibNodeTextEditor {

		private static final long serialVersionUID = 1L;

		private SnmpVar fieldvar = null;
		
		private MibNode node = null;

		public MibNodeFieldEditor(MibNode node) {
			super(node, mibsloader);
			this.node=node;
		}



		public SnmpVar getSnmpValue() {
			String txt = getText();
			SnmpVar var = null;
			// The field type is read from the first editor on every call, so a changed type takes
			// effect on the next conversion.
			fieldvar = ((MibNodeEditor) getEditor(0)).getSnmpValue();
			int i = Integer.valueOf(fieldvar.toString());
			switch (i) {
			case 1://mac clauseFieldMac
			case 2: {
				try {
					// With fieldValueLen 6, "00-1A-2B-3C-4D-5E" gives the six chars 0x00 through
					// 0x5E with no padding; with length 8, two zero chars come first.
					String[] mac = txt.split("\\-");
					int idx = 0;
					char[] mc = new char[fieldValueLen];
					int cur = 0;
					for (; cur < fieldValueLen; cur++) {
						if (cur < fieldValueLen - 6) {
							mc[cur] = '\0';
						} else {
							int b = Integer.parseInt(mac[idx++], 16);
							mc[cur] = (char) (b < 0 ? b + 256 : b);
						}
					}
					var = SnmpVar.createVariable(String.valueOf(mc), node
							.getSyntax().getType());
				} catch (SnmpException e) {
					e.printStackTrace();
				}

			}
				break;
			
			case 4://0xhex clauseFieldHex
			case 7: {
				
				// Parsing as long and then casting to int turns "FFFFFFFF" into -1, whose bytes
				// are FF FF FF FF. "1F" packs to 0,0,0,0x1F and is padded to 0,0,0,0,0,0x1F for
				// length 6.
				int v = (int) Long.parseLong(txt.trim(), 16);
				char[] c = toCharArray(v, 4);
				char[] res = new char[fieldValueLen];
				int cur = 0;
				for (; cur < fieldValueLen; cur++) {
					if (cur < fieldValueLen - 4) {
						res[cur] = '\0';
					} else {
						res[cur] = c[cur - (fieldValueLen - 4)];
					}
				}
				try {
					var = SnmpVar.createVariable(String.valueOf(res), node
							.getSyntax().getType());
				} catch (SnmpException e) {
					e.printStackTrace();
				}
			}
				break;
			case -1://clauseFieldDefault
			default: {
				
					// Decimal text is packed the same way; "256" gives the bytes 0,0,0,0,1,0.
					Integer v = Integer.valueOf(txt.trim());
					char[] c = toCharArray(v, 4);
					char[] res = new char[fieldValueLen];
					int cur = 0;
					for (; cur < fieldValueLen; cur++) {
						if (cur < fieldValueLen - 4) {
							res[cur] = '\0';
						} else {
							res[cur] = c[cur - (fieldValueLen - 4)];
						}
					}
					try {
						var = SnmpVar.createVariable(String.valueOf(res), node
								.getSyntax().getType());
					} catch (SnmpException e) {
						e.printStackTrace();
					}
				}
			}

			return var;
		}

		@Override
		public void setSnmpValue(SnmpVar var) {
			fieldvar = ((MibNodeEditor) getEditor(0)).getSnmpValue();
			int i = Integer.valueOf(fieldvar.toString());
			switch (i) {
			case 1://mac clauseFieldMac
			case 2: {

				StringBuffer sb = new StringBuffer();
				int j = fieldValueLen - 6;
				// Only the last six bytes are shown; the bytes 00 1A 2B 3C 4D 5E read as
				// "00-1A-2B-3C-4D-5E".
				byte[] mac = var.toBytes();
				for (; j < fieldValueLen; j++) {
					char m = (char) (mac[j] >= 0 ? mac[j] : mac[j] + 256);
					String s = Integer.toHexString(m);
					if (s.length() == 1)
						s = "0" + s;
					sb.append(s).append(" ");
				}
				
				setText(sb.toString().trim().replace(" ", "-").toUpperCase());
			}
				break;
			
			case 4:// 0xhex clauseFieldHex
			case 7: {
				// Built from the last four bytes as hex without leading zeros or prefix; 00 00 01
				// 00 shows as "100".
				int v = toInt(var.toBytes());
				String result = Integer.toHexString(v);
				setText(result);
			}
				break;
			// -1 is shown in decimal, like the default.
			case -1:// clauseFieldDefault
			default: {
				int v = toInt(var.toBytes());
				String result = String.valueOf(v);
				setText(result);
			}
			}
		}

		public boolean isInputValid() {
			String txt = getText();
			fieldvar = ((MibNodeEditor) getEditor(0)).getSnmpValue();
			int i = Integer.valueOf(fieldvar.toString());
			int index;
			try {
				switch (i) {
				case 1://mac clauseFieldMac
				case 2: {
					String[] mac = txt.split("\\-");
					index = 0;
					// Always expects six MAC parts, whatever fieldValueLen is. Fewer parts raise
					// an index error, which the outer catch turns into false.
					char[] mc = new char[6];
					int cur = 0;
					for (; cur < 6; cur++) {
						int b = Integer.parseInt(mac[index++], 16);
						mc[cur] = (char) (b < 0 ? b + 256 : b);
					}
					return (null != SnmpVar.createVariable(String.valueOf(mc),
							node.getSyntax().getType()));

				}

				case 4://0xhex clauseFieldHex
				case 7: {
					try {
						long l = Long.parseLong(txt.trim(), 16);
						// Accepts any value that fits 32 bits as signed or unsigned: "FFFFFFFF"
						// and "-1" pass, "100000000" fails.
						return l >= Integer.MIN_VALUE && l <= 0xFFFFFFFFL;
					} catch (Exception e) {
						return false;
					}
				}
				case -1://clauseFieldDefault
				default: {

					// Non-numeric text throws and lands in the outer catch, which returns false.
					int v = Integer.parseInt(txt.trim());
					return (null != SnmpVar.createVariable(String.valueOf(v),
							node.getSyntax().getType()));
				}
				}

			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}

	/**
	 * Splits iSource into big-endian bytes, each stored as a char from 0 to 255; 0x12345678 gives
	 * 0x12, 0x34, 0x56, 0x78. Only the first min(4, iArrayLen) slots are filled.
	 */
	protected char[] toCharArray(int iSource, int iArrayLen) {
		char[] bLocalArr = new char[iArrayLen];
		for (int i = 0; (i < 4) && (i < iArrayLen); i++) {
			byte b = (byte) ((iSource >> 8 * (3 - i)) & 0xFF);
			// The byte cast makes values of 128 and above negative; adding 256 restores the
			// unsigned value.
			bLocalArr[i] = (char) (b < 0 ? b + 256 : b);
		}
		return bLocalArr;
	}

	/**
	 * Reverse of toCharArray: reads the last four of fieldValueLen bytes as big-endian, so the
	 * array must be at least fieldValueLen long. For length 6, the bytes 0,0,0,0,1,0 give 256.
	 */
	protected int toInt(byte[] bRefArr) {
		int iOutcome = 0;
		byte bLoop;

		for (int i = fieldValueLen - 4; i < fieldValueLen; i++) {
			bLoop = bRefArr[i];
			iOutcome += (bLoop & 0xFF) << (8 * (fieldValueLen - 1 - i));
		}

		return iOutcome;
	}

	public int getFieldValueLen() {
		return fieldValueLen;
	}

	public void setFieldValueLen(int fieldValueLen) {
		this.fieldValueLen = fieldValueLen;
	}
}
