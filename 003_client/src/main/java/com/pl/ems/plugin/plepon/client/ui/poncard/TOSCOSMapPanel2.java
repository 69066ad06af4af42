/*
 * Edits one SNMP octet-string object, priCopyMapData in PL-OLT-MIB, indexed by slot and port,
 * which packs a precedence mode, a default COS and two output-COS lists into a single value. poll
 * fetches the object and decode unpacks it into the combo box, the text field and the two tables.
 * setAction validates the default COS, packs the controls back into the same layout and writes it.
 * The layout is [precedence index, default COS, TOS count, TOS outputs…, COS count, COS outputs…].
 * setNode must supply a port first, because every request is addressed through it.
 */
package com.pl.ems.plugin.plepon.client.ui.poncard;

import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.pl.ems.client.ui.frames.MessageDialog;
import com.pl.ems.client.ui.logger.LogListModel;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.plugin.plepon.client.ui.IPoll;
import com.pl.ems.plugin.plepon.client.ui.top.PortTreeNode;
import com.pl.ems.plugin.plepon.client.utils.StrPicker;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.resource.MibOperationsFactory;
import com.pl.ems.utils.arithmetic.IntegerUtil;
import com.pl.ems.utils.mibs.MibsLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class TOSCOSMapPanel2 extends JPanel implements ActionListener, IPoll, EPonMibConstants {

	private static final long serialVersionUID = 1L;
	private static final String REFRESH = "refresh";
	private static final String SET = "set";

	private static final StrPicker picker = StrPicker.instance();
	/**
	 * Shared by all instances of the panel, and handed to each instance's SnmpTarget in
	 * initialize.
	 */
	private static final MibOperations mo = MibOperationsFactory.createMibOptions();

	private PortTreeNode port = null;
	private SnmpTarget target = null;

	private JPanel MainPanel = null;
	private JPanel btnPanel = null;
	private JButton refBtn = null;
	private JButton setBtn = null;

	private JPanel northPanel = null;
	private JPanel tablePanel = null;
	private JLabel jLabel = null;
	private JComboBox precedence = null;
	private JLabel jLabel1 = null;
	private JTextField defaultCOS = null;
	private JScrollPane COSMap1 = null;
	/**
	 * Both tables use TOSCOSTable but hold different models. setAction and decode cast getModel()
	 * to TOSTableModel or COSTableModel, so these concrete model types must not change.
	 */
	private TOSCOSTable TOSTable = null;
	private JScrollPane COSMap2 = null;
	private TOSCOSTable COSTable = null;

	public TOSCOSMapPanel2() {
		super();
		initialize();
	}

	private void initialize() {
		target = new SnmpTarget();
		target.setSnmpVersion(1);
		target.setMibOperations(mo);
		target.setAuthProtocol(20);
		target.setLoadFromCompiledMibs(true);
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(474, 240));
		this.add(getMainPanel(), BorderLayout.CENTER);
		this.add(getBtnPanel(), BorderLayout.SOUTH);
	}

	/**
	 * Button presses are ignored until setNode has supplied a port, since both actions build the
	 * OID from it.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (port != null) {
			if (e.getActionCommand().equals(REFRESH)) {
				poll();
			} else if (e.getActionCommand().equals(SET)) {
				setAction();
			}
		}

	}

	private void setAction() {

		// Nothing is written when the default COS is rejected, and the user has already seen an
		// error box.
		if (!CheckInput())
			return;
		TOSTableModel md1 = (TOSTableModel) getTOSTable().getModel();
		int toslen = md1.getRowCount();

		COSTableModel md2 = (COSTableModel) getCOSTable().getModel();
		int coslen = md2.getRowCount();

		// precedence, default COS, TOS count and COS count plus one entry per row
		int len = toslen + coslen + 4;
		// One entry per output plus four header entries: precedence, default COS, TOS count and
		// COS count. With 2 TOS rows and 3 COS rows, len is 9: index 0 holds precedence, 1 the
		// default COS, 2 the value 2, 3–4 the TOS outputs, 5 the value 3 and 6–8 the COS outputs.
		char[] data = new char[len];
		int index = 0;
		// The combo index itself is the value stored, so the order of items in getPrecedence must
		// match the device's encoding.
		data[index++] = (char) getPrecedence().getSelectedIndex();

		// Parsed again here; CheckInput has already confirmed that the text is an integer from 0
		// to 7.
		int defaultcos = Integer.valueOf(getDefaultCOS().getText().trim());
		data[index++] = (char) defaultcos;

		data[index++] = (char) toslen;
		for (int i = 0; i < toslen; i++) {
			TOSCOSPriData tos = md1.getPriValueAt(i);
			data[index++] = IntegerUtil.byte2Char(tos.getOutputCOS());
		}

		data[index++] = (char) coslen;

		for (int j = 0; j < coslen; j++) {
			TOSCOSPriData cos = md2.getPriValueAt(j);
			data[index++] = IntegerUtil.byte2Char(cos.getOutputCOS());
		}

		// The instance suffix is slot then port, the same as in poll, so reads and writes address
		// the same row.
		String oid = MibsLoader.getMibOid("priCopyMapData", "PL-OLT-MIB");
		oid = oid + "." + String.valueOf(port.getSlotID()) + "."
				+ String.valueOf(port.getPortID());
		target.setObjectID(oid);

		MibNode node = MibsLoader.getMibNode("priCopyMapData", "PL-OLT-MIB");

		SnmpVar var = null;
		try {
			// The packed chars become a string, and the variable is created with the syntax type
			// that the MIB node declares for priCopyMapData.
			var = SnmpVar.createVariable(String.valueOf(data), node.getSyntax().getType());
			target.snmpSetVariable(var);
			// A set can return without throwing and still carry an SNMP error, so the error code
			// picks between the ok and error messages.
			String log = picker.getString(target.getErrorCode() == 0 ? "log.olt.setcosok" : "log.olt.setcoserror");
			log = String.format(log, port.getStringPath());
			LogListModel.operationLogModel().addLogger(log);

		} catch (SnmpException e) {
			String log = picker.getString("log.olt.setcoserror");
			log = String.format(log, port.getStringPath());
			LogListModel.operationLogModel().addLogger(log);
			e.printStackTrace();
		} catch (DataException e) {
			String log = picker.getString("log.olt.setcoserror");
			log = String.format(log, port.getStringPath());
			LogListModel.operationLogModel().addLogger(log);
			e.printStackTrace();
		}
	}

	/**
	 * Accepts only an integer from 0 to 7. Empty or non-numeric text shows the error.inputcos
	 * message, and an out-of-range number shows error.inputcosvalue.
	 */
	private boolean CheckInput() {
		try {
			int defaultcos = Integer.valueOf(getDefaultCOS().getText().trim());
			if (defaultcos < 0 || defaultcos > 0x7) {
				MessageDialog.ErrorBox(picker.getString("error.inputcosvalue"));
				return false;
			}

		} catch (Exception e) {
			MessageDialog.ErrorBox(picker.getString("error.inputcos"));
			return false;
		}

		return true;
	}

	@Override
	public void initRight() {
	}

	/**
	 * Fetches the packed map for the current port. Any SNMP error code leaves every control as it
	 * was, and a reply shorter than 6 bytes clears both tables but keeps the precedence and
	 * default COS shown.
	 */
	@Override
	public void poll() {
		String oid = MibsLoader.getMibOid("priCopyMapData", "PL-OLT-MIB");
		oid = oid + "." + String.valueOf(port.getSlotID()) + "."
				+ String.valueOf(port.getPortID());
		target.setObjectID(oid);

		SnmpVar var = target.snmpGetVariable();
		if (target.getErrorCode() == 0) {
			byte data[] = var.toBytes();
			if (data.length < 6) {
				// A single empty list instance is given to both table models.
				List<TOSCOSPriData> datalist = new ArrayList<TOSCOSPriData>();;
				TOSTableModel md = (TOSTableModel) getTOSTable().getModel();
				md.setData(datalist);
				COSTableModel md2=(COSTableModel)getCOSTable().getModel();
				md2.setData(datalist);
			} else {
				decode(var);
			}
		}

	}

	/**
	 * Unpacks the same layout that setAction builds. Bytes [1, 5, 2, a, b, 3, c, d, e] give
	 * precedence item 1, default COS 5, TOS rows (0, a) and (1, b), and COS rows (0, c), (1, d)
	 * and (2, e). Each row's input priority is its position in its list.
	 */
	private void decode(SnmpVar var) {
		List<TOSCOSPriData> tosData = new ArrayList<TOSCOSPriData>();
		List<TOSCOSPriData> cosData = new ArrayList<TOSCOSPriData>();
		byte[] data = var.toBytes();
		int precedence = (int) data[0];
		getPrecedence().setSelectedIndex(precedence);
		// The byte is signed, so values of 0x80 and above would appear as negative numbers.
		getDefaultCOS().setText(String.valueOf(data[1]));
		// The count is a signed byte as well, so a count of 0x80 or above is negative and its loop
		// runs zero times.
		byte toslen = data[2];
		ByteArrayInputStream byteArray = new ByteArrayInputStream(var.toBytes());
		byte[] buff = new byte[1];
		// Skips the three header bytes (precedence, default COS, TOS count) that were already read
		// from the array above, so the stream starts at the first TOS output.
		byteArray.skip(3);
		for (int i = 0; i < toslen; i++) {
			byteArray.read(buff, 0, 1);
			TOSCOSPriData tos = new TOSCOSPriData();

			tos.setInputPri((byte) i);
			tos.setOutputCOS(buff[0]);
			tosData.add(tos);
		}

		TOSTableModel md1 = (TOSTableModel) getTOSTable().getModel();
		md1.setData(tosData);

		// The COS count byte sits right after the last TOS output, so it can only be found by
		// reading the stream in order.
		byteArray.read(buff, 0, 1);
		byte coslen = buff[0];

		for (int j = 0; j < coslen; j++) {
			byteArray.read(buff, 0, 1);
			TOSCOSPriData cos = new TOSCOSPriData();

			cos.setInputPri((byte) j);
			cos.setOutputCOS(buff[0]);
			cosData.add(cos);
		}

		COSTableModel md2 = (COSTableModel) getCOSTable().getModel();
		md2.setData(cosData);
	}

	/**
	 * Ignores nodes that are not ports. For a port, it points the target at the owning OLT's
	 * address with that OLT's timeout and communities.
	 */
	@Override
	public void setNode(BasicDeviceTreeNode node) {
		if (node instanceof PortTreeNode) {
			port = (PortTreeNode) node;
			if (node != null) {
				TopNodeInfo devInfo = port.getOlt().getNodeInfo();

				target.setTargetHost(devInfo.getIp());
				target.setTimeout(devInfo.getGetTimeout());
				target.setWriteCommunity(devInfo.getWriteComm());
				target.setCommunity(devInfo.getReadComm());

			}
		}
	}

	@Override
	public void setOnline(boolean online) {
	}

	private JPanel getMainPanel() {
		if (MainPanel == null) {
			// jLabel has to exist before getNorthPanel runs, because that method adds it to the
			// north panel without creating it.
			jLabel = new JLabel();
			jLabel.setText(picker.getString("ui.label.precedence"));
			MainPanel = new JPanel();
			MainPanel.setLayout(new BorderLayout());
			MainPanel.add(getNorthPanel(), BorderLayout.NORTH);
			MainPanel.add(getTablePanel(), BorderLayout.CENTER);
		}
		return MainPanel;
	}

	/**
	 * Both buttons use the default relative placement, so they appear in the order they are added:
	 * Refresh, then Set. The right inset of 5 plus the left inset of 5 leaves 10 pixels between
	 * them, and each keeps 10 pixels on its outer side.
	 */
	private JPanel getBtnPanel() {
		if (btnPanel == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();

			gridBagConstraints1.insets = new Insets(5, 5, 5, 10);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();

			gridBagConstraints.insets = new Insets(5, 10, 5, 5);
			btnPanel = new JPanel();
			btnPanel.setLayout(new GridBagLayout());
			btnPanel.add(getRefBtn(), gridBagConstraints1);
			btnPanel.add(getSetBtn(), gridBagConstraints);
		}
		return btnPanel;
	}

	private JButton getRefBtn() {
		if (refBtn == null) {
			refBtn = new JButton();
			refBtn.setText(picker.getString("ui.btn.refresh"));
			refBtn.setActionCommand(REFRESH);
			refBtn.addActionListener(this);
			refBtn.setPreferredSize(new Dimension(80, 24));
			refBtn.setMnemonic(0);
		}
		return refBtn;
	}

	private JButton getSetBtn() {
		if (setBtn == null) {
			setBtn = new JButton();
			setBtn.setText(picker.getString("ui.btn.set"));
			setBtn.setActionCommand(SET);
			setBtn.addActionListener(this);
			setBtn.setPreferredSize(new Dimension(80, 24));
			setBtn.setMnemonic(0);
		}
		return setBtn;
	}

	private JPanel getNorthPanel() {
		if (northPanel == null) {
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();

			gridBagConstraints5.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.gridx = 2;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints4.gridy = 0;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.insets = new Insets(2, 2, 2, 2);

			gridBagConstraints3.gridx = 3;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.weightx = 1.0;
			jLabel1 = new JLabel();
			jLabel1.setText(picker.getString("ui.label.defaultcos"));
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.weightx = 1.0;
			northPanel = new JPanel();
			northPanel.setLayout(new GridBagLayout());

			northPanel.add(jLabel, gridBagConstraints4);
			northPanel.add(getPrecedence(), gridBagConstraints2);
			northPanel.add(jLabel1, gridBagConstraints5);
			northPanel.add(getDefaultCOS(), gridBagConstraints3);
		}
		return northPanel;
	}

	/**
	 * Both scroll panes carry equal weights and fill BOTH, so the TOS and COS tables share the
	 * space side by side in equal halves.
	 */
	private JPanel getTablePanel() {
		if (tablePanel == null) {
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.fill = GridBagConstraints.BOTH;
			gridBagConstraints7.weighty = 1.0;
			gridBagConstraints7.weightx = 1.0;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.fill = GridBagConstraints.BOTH;
			gridBagConstraints6.weighty = 1.0;
			gridBagConstraints6.weightx = 1.0;
			tablePanel = new JPanel();
			tablePanel.setLayout(new GridBagLayout());
			tablePanel.add(getCOSMap1(), gridBagConstraints6);
			tablePanel.add(getCOSMap2(), gridBagConstraints7);
		}
		return tablePanel;
	}

	/**
	 * Holds four precedence modes in a fixed order, and both setAction and decode treat the
	 * selected index as the wire value.
	 */
	private JComboBox getPrecedence() {
		if (precedence == null) {
			precedence = new JComboBox();
			precedence.addItem(picker.getString("ui.value.mode a only"));
			precedence.addItem(picker.getString("ui.value.mode b only"));
			precedence.addItem(picker.getString("ui.value.mode a over b"));
			precedence.addItem(picker.getString("ui.value.mode b over a"));
			precedence.setPreferredSize(new Dimension(20, 22));
		}
		return precedence;
	}

	private JTextField getDefaultCOS() {
		if (defaultCOS == null) {
			defaultCOS = new JTextField();
		}
		return defaultCOS;
	}

	private JScrollPane getCOSMap1() {
		if (COSMap1 == null) {
			COSMap1 = new JScrollPane();
			COSMap1.setBorder(BorderFactory.createCompoundBorder(BorderFactory
					.createTitledBorder(null, picker.getString("title.tostbl"),
							TitledBorder.DEFAULT_JUSTIFICATION,
							TitledBorder.DEFAULT_POSITION, new Font("Dialog",
									Font.BOLD, 12), new Color(51, 51, 51)),
					BorderFactory.createEtchedBorder(EtchedBorder.LOWERED)));
			COSMap1.setViewportView(getTOSTable());
		}
		return COSMap1;
	}

	/**
	 * Created lazily so that setAction, decode and getCOSMap1 always share one table and model.
	 */
	private TOSCOSTable getTOSTable() {
		if (TOSTable == null) {
			TOSTableModel md = new TOSTableModel();
			TOSTable = new TOSCOSTable(md);
		}
		return TOSTable;
	}

	private JScrollPane getCOSMap2() {
		if (COSMap2 == null) {
			COSMap2 = new JScrollPane();
			COSMap2.setBorder(BorderFactory.createCompoundBorder(BorderFactory
					.createTitledBorder(null, picker.getString("title.costbl"),
							TitledBorder.DEFAULT_JUSTIFICATION,
							TitledBorder.DEFAULT_POSITION, new Font("Dialog",
									Font.BOLD, 12), new Color(51, 51, 51)),
					BorderFactory.createEtchedBorder(EtchedBorder.LOWERED)));
			COSMap2.setViewportView(getCOSTable());
		}
		return COSMap2;
	}

	private TOSCOSTable getCOSTable() {
		if (COSTable == null) {
			COSTableModel md = new COSTableModel();
			COSTable = new TOSCOSTable(md);
		}
		return COSTable;
	}

}
