package com.pl.ems.plugin.plepon.client.ui.managecard;

import com.adventnet.snmp.mibs.MibNode;
import com.pl.ems.client.ui.frames.ExDialog;
import com.pl.ems.client.ui.frames.MainFrame;
import com.pl.ems.client.ui.frames.MessageDialog;
import com.pl.ems.plugin.plepon.client.utils.StrPicker;
import com.pl.ems.plugin.plepon.nl.EPonMNPicker;
import com.pl.ems.utils.arithmetic.JudgeString;
import com.pl.ems.utils.component.MibNodeOptionEditor;
import com.pl.ems.utils.mibs.MibsLoader;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The MAC range of an ONU authentication entry: begin and end MAC and the list (black or white) it
 * goes to. Checked as logiclink.AddStaticMacDialog checks its MAC; the result is 0 after OK.
 */
public class addMacArrayDialog extends ExDialog {

	private static final long serialVersionUID = 1L;
	private static final StrPicker picker = StrPicker.instance();
	private static final MibsLoader mibsloader = new MibsLoader(EPonMNPicker.instance());
	private final JTextField beginTxt = new JTextField(17);
	private final JTextField endTxt = new JTextField(17);
	private final MibNodeOptionEditor attr;

	/** beginMac, endMac: the range shown first ("xx-xx-xx-xx-xx-xx" or ""); index: the entry's, "" for a new one. */
	public addMacArrayDialog(MainFrame owner, boolean modal, MibNode beginNode, MibNode endNode, String beginMac,
			String endMac, String index) {
		super(owner, modal);
		MibNode attrNode = MibsLoader.getMibNode("macAttr", beginNode.getModuleName());
		attr = new MibNodeOptionEditor(attrNode, mibsloader);
		attr.setSelectedIndex(0);
		beginTxt.setText(beginMac);
		endTxt.setText(endMac);
		JPanel pane = new JPanel(new GridBagLayout());
		pane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		addRow(pane, 0, mibsloader.getLocalizationMibName(beginNode.getLabel(), beginNode.getModuleName()), beginTxt);
		addRow(pane, 1, mibsloader.getLocalizationMibName(endNode.getLabel(), endNode.getModuleName()), endTxt);
		addRow(pane, 2, mibsloader.getLocalizationMibName(attrNode.getLabel(), attrNode.getModuleName()), attr);
		addWorkSpacePane(pane);
	}

	private static void addRow(JPanel pane, int y, String label, JComponent editor) {
		GridBagConstraints c = new GridBagConstraints();
		c.gridy = y;
		c.insets = new Insets(2, 2, 2, 2);
		c.anchor = GridBagConstraints.WEST;
		pane.add(new JLabel(label), c);
		c.gridx = 1;
		c.weightx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		pane.add(editor, c);
	}

	/** OK closes only with two valid MACs. */
	@Override
	public boolean onOK() {
		if (JudgeString.isMacString(beginTxt.getText()) && JudgeString.isMacString(endTxt.getText())) {
			return true;
		}
		MessageDialog.ErrorBox(this, picker.getString("error.inputmacerror"));
		return false;
	}

	/** The begin MAC as shown in the range table ("00-0a-5e-01-01-01"). */
	public String getBeginMac() {
		return JudgeString.formatMac(beginTxt.getText());
	}

	public String getEndMac() {
		return JudgeString.formatMac(endTxt.getText());
	}

	/** The begin MAC's octets, one char each, for SnmpVar.createVariable. */
	public String getBeginMACIdx() {
		return JudgeString.string2Mac(beginTxt.getText());
	}

	public String getEndMACIdx() {
		return JudgeString.string2Mac(endTxt.getText());
	}

	/** The list as the macAttr value: "1" black, "2" white, "3" obsolete. */
	public String getAttr() {
		return attr.getSnmpValue().toString();
	}
}
