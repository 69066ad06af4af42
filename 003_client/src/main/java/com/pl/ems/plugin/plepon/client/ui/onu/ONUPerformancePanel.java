/*
 * A Swing panel that shows the UNI traffic counters of one ONU over SNMP. setNode points the
 * panel's SnmpTarget at the OLT that owns the ONU. poll, run by the refresh button, first sends an
 * SNMP set that writes the chosen UNI port and direction, plus the slot, port and ONU indices. It
 * then reads the counter scalars with a get and loads them into the scrollable table. The clean
 * button sends a set to the stats operation object and blanks the table. setNode must run before
 * poll or clean, because both use the node and the target settings it fills in.
 */
package com.pl.ems.plugin.plepon.client.ui.onu;

import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.pl.ems.client.ui.Application;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.plugin.plepon.client.ui.IPoll;
import com.pl.ems.plugin.plepon.client.ui.top.ONUTreeNode;
import com.pl.ems.plugin.plepon.client.ui.top.PortTreeNode;
import com.pl.ems.plugin.plepon.client.utils.StrPicker;
import com.pl.ems.plugin.plepon.nl.EPonMNPicker;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.resource.MibOperationsFactory;
import com.pl.ems.utils.component.DefaultMibPanelModel;
import com.pl.ems.utils.component.MibPanel;
import com.pl.ems.utils.component.MibPanelModel;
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
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Performance panel of ONU
 */
public class ONUPerformancePanel extends JPanel implements IPoll, ActionListener, EPonMibConstants {

	private static final long serialVersionUID = 1L;

	private static final StrPicker picker = StrPicker.instance();
	/**
	 * Static, so one MibOperations is shared by every panel instance and by each instance's
	 * SnmpTarget.
	 */
	private static final MibOperations mo = MibOperationsFactory.createMibOptions();
	private static final MibsLoader mibsloader = new MibsLoader(EPonMNPicker.instance());
	private static final String REFRESH = "refresh";
	private static final String CLEAN = "clean";

	/**
	 * Holds the selection inputs, uniPortId and directionId; poll reads them by position 0 and 1.
	 */
	private PortMibPanel cdtPanel = null;
	/**
	 * Table of counters that poll fills and clean blanks.
	 */
	private MibPanel pfmPanel = null;
	private JPanel pnl = null;
	private JScrollPane scrPane = null;
	/**
	 * Set only by setNode; poll dereferences it, so polling before any ONU node is set throws a
	 * NullPointerException.
	 */
	private ONUTreeNode onuNode = null;
	private SnmpTarget target = null;
	private JPanel jPanel = null;
	private JButton btnRefresh = null;
	private JButton btnClean = null;
	
	public ONUPerformancePanel() {
		initialize();
	} 
	
	private void initialize() {
		// Each panel has its own target; host, timeout and communities are filled later in
		// setNode.
		target = new SnmpTarget();
		target.setMibOperations(mo);
		target.setAuthProtocol(20);
		target.setLoadFromCompiledMibs(true);
		target.setSnmpVersion(1);
		
		this.setSize(new Dimension(506, 263));
		this.setBorder(BorderFactory.createCompoundBorder(
		         BorderFactory.createEmptyBorder(5,5,5,5),
		         BorderFactory.createEtchedBorder(EtchedBorder.LOWERED)));
		this.setLayout(new BorderLayout());
		this.add(getPnl(), BorderLayout.NORTH);
		this.add(getScrPane(), BorderLayout.CENTER);
	}

	@Override
	public void initRight() {
		int right = Application.getCurrentRight();
		// btnClean already exists here because the constructor builds it through getPnl and
		// getJPanel; the button is disabled only when the current right equals 3.
		btnClean.setEnabled(right != 3);
	}

	private PortMibPanel getCdtPanel() {
		if (null == cdtPanel) {
			String[] cols = new String[]{
					"uniPortId",
					"directionId"};
			// The order of the columns matters: poll takes model value 0 as the port and value 1
			// as the direction.
			MibPanelModel cdtmd = new DefaultMibPanelModel("PL-PERFORMANCE-MIB", cols, mibsloader);
			cdtPanel = new PortMibPanel(cdtmd, mibsloader);			
		}		
		return cdtPanel;
	}

	private JPanel getPnl() {
		if (null == pnl) {
			pnl = new JPanel();
			pnl.setLayout(new BorderLayout());
			pnl.add(getCdtPanel(), BorderLayout.CENTER);
			pnl.add(getJPanel(), BorderLayout.EAST);
		}
		return pnl;
	}
	
	private JScrollPane getScrPane() {
		if (null == scrPane) {
			scrPane = new JScrollPane();
			scrPane.setBorder(BorderFactory.createTitledBorder(null, picker.getString("ui.title.onucounter"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			scrPane.setViewportView(getPfmPanel());
		}
		return scrPane;
	}
	
	private MibPanel getPfmPanel() {
		if (null == pfmPanel) {
			String[] cols = new String[]{
					"onuUniOctetsTransferred",
					"onuUniTotFrameTransferred",
					"onuUniUniFrametransferred",
					"onuUniBroadFrametransferred",
					"onuUniMulFrametransferred",
					"onuUniCrc32Errors",
					"onuUniUndersizeFrames",
					"onuUniOversizeFrames",
					"onuUniCollosions",
					"onuUniFrom0to64OctetFrames",
					"onuUniFrom65to127OctetFrames",
					"onuUniFrom128to255OctetFrames",
					"onuUniFrom256to511OctetFrames",
					"onuUniFrom512to1023OctetFrames",
					"onuUniFrom1024to1518OctetFrames",
					"onuUniMore1519ctetFrames",
					"onuUniFramesDropped",
					"onuUniOctetsDropped",
					"onuUniOctetsDelayed",
					"onuUniOctetsGranted",
					"onuUniUnusedGrantedOctets",
					"onuUniCrc8Errors",
					"onuUniPauseFrames"};
			MibPanelModel pfmmd = new DefaultMibPanelModel("PL-PERFORMANCE-MIB", cols, mibsloader);
			pfmPanel = new MibPanel(pfmmd, mibsloader);			
		}
		return pfmPanel;
	}
	
	@Override
	public void poll() {
		// Pushes the current UI selection into the model, so the values read below reflect what
		// the user chose.
		getCdtPanel().setModelValue();
		MibNode nd;
		int slotid = onuNode.getSlotID();
		// Assumes the ONU's tree parent is a PortTreeNode; any other parent throws a
		// ClassCastException.
		int portid = ((PortTreeNode) onuNode.getParent()).getNodeInfo().getIndex();
		int onuid = onuNode.getNodeInfo().getIndex();
		int port = (Integer) getCdtPanel().getModel().getValue(0).toValue();
		int dir = (Integer) getCdtPanel().getModel().getValue(1).toValue();
		
		String slotOID = MibsLoader.getMibOid("ponCardSlotId", "PL-PERFORMANCE-MIB");
		String portOID = MibsLoader.getMibOid("oltId", "PL-PERFORMANCE-MIB");
		String onuOID = MibsLoader.getMibOid("onuId", "PL-PERFORMANCE-MIB");
		
		MibPanelModel md = getCdtPanel().getModel();

		// One slot for each selection column plus three for the slot, port and ONU scalars;
		// vars[k] must pair with oids[k] in the set request.
		SnmpVar[] vars = new SnmpVar[md.getMibNodes().size() + 3];
		Iterator<MibNode> itr = md.getMibNodes().iterator();
		List<String> oids = new ArrayList<String>();
		int i = 0;
		while (itr.hasNext()) {
			nd = itr.next();

			// Each selection column is written at a row indexed by slot, port, ONU and direction,
			// e.g. slot 2, port 1, ONU 5, direction 0 gives "<oid>.2.1.5.0".
			oids.add(nd.getNumberedOIDString() + "." + slotid + "." + portid + "." + onuid + "." + dir);

			// This relies on getValue(i) following the same order as the getMibNodes iteration.
			vars[i] = md.getValue(i);
			i++;
		}
		oids.add(slotOID + ".0");
		oids.add(portOID + ".0");
		oids.add(onuOID + ".0");
		
		try {
			// Each index value is built with the syntax type of its own MIB object so the set
			// carries matching types; an SnmpException ends poll and leaves the table unchanged.
			MibNode slotMib = mo.getMibNode(slotOID);
			vars[i++] = SnmpVar.createVariable(String.valueOf(slotid), slotMib.getSyntax().getType());
			MibNode portMib = mo.getMibNode(portOID);
			vars[i++] = SnmpVar.createVariable(String.valueOf(portid), portMib.getSyntax().getType());
			MibNode onuMib = mo.getMibNode(onuOID);
			vars[i++] = SnmpVar.createVariable(String.valueOf(onuid), onuMib.getSyntax().getType());
		} catch (SnmpException e) {
			return;
		}
			
		// All selection and index values go out in a single set; the counters are read only if it
		// succeeds, and an error code or DataException returns with the old counters still shown.
		target.setObjectIDList(oids.toArray(new String[oids.size()]));
		try {
			vars = target.snmpSetVariables(vars);
			if (target.getErrorCode() != 0) {
				return;
			}   
		} catch (DataException e1) {
			return;
		}
		
		DefaultMibPanelModel pfmmd = (DefaultMibPanelModel) getPfmPanel().getModel();
		Iterator<MibNode> pfmitr = pfmmd.getMibNodes().iterator();
		List<String> pfmoids = new ArrayList<String>();
		while (pfmitr.hasNext()) {
			nd = pfmitr.next();
			// Every counter is read as a scalar instance, hence the ".0" suffix.
			pfmoids.add(nd.getNumberedOIDString() + ".0");
		}
		target.setObjectIDList(pfmoids.toArray(new String[pfmmd.getMibNodes().size()]));
		SnmpVar[] vs = target.snmpGetVariables();
		// The table changes only on a non-null, error-free reply; otherwise the previous values
		// stay.
		if (null != vs && target.getErrorCode() == 0) {
			pfmmd.setAll(vs);
		}
	}
	
	@Override
	public void setNode(BasicDeviceTreeNode node) {
		// Nodes that are not ONUs are ignored, so the previous node and target settings remain in
		// use.
		if (node instanceof ONUTreeNode) {
			this.onuNode = (ONUTreeNode)node;
			if (null != node) {
				// SNMP settings come from the OLT above the ONU; the write community serves the
				// sets in poll and clean, the read community the gets.
				TopNodeInfo devInfo = onuNode.getOlt().getNodeInfo();
				target.setTargetHost(devInfo.getIp());
				target.setTimeout(devInfo.getGetTimeout());
				target.setWriteCommunity(devInfo.getWriteComm());
				target.setCommunity(devInfo.getReadComm());
			}
		}
	}
	
	/**
	 * This method initializes JPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			// Refresh sits in the default grid cell and clean at gridy 1 below it; the two
			// 10-pixel insets leave a 20-pixel gap between them.
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.insets = new Insets(0, 0, 10, 0);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.insets = new Insets(10, 0, 0, 0);
			gridBagConstraints1.gridy = 1;
			jPanel = new JPanel();
			jPanel.setLayout(new GridBagLayout());
			jPanel.setBorder(BorderFactory.createEmptyBorder(0,10,0,10));
			
			jPanel.add(getBtnRefresh(), gridBagConstraints2);
			jPanel.add(getBtnClean(), gridBagConstraints1);
		}
		return jPanel;
	}
	/**
	 * This method initializes btnRefresh	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnRefresh() {
		if (btnRefresh == null) {
			btnRefresh = new JButton();
			btnRefresh.setPreferredSize(new Dimension(80, 24));
			btnRefresh.setText(picker.getString("ui.btn.refresh"));
			btnRefresh.setActionCommand(REFRESH);
			btnRefresh.addActionListener(this);
		}
		return btnRefresh;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Dispatches on the action commands that getBtnRefresh and getBtnClean assign from the
		// REFRESH and CLEAN constants.
		if (REFRESH == e.getActionCommand()) {
			poll();
		} else if (CLEAN == e.getActionCommand()) {
			clean();
		}
	}

	private void clean() {
		String cleanOID = "onuUniStatsOperation.0";
		
		target.setObjectID(cleanOID);
		// On success the counter table is cleared; an error code or DataException returns and
		// leaves the old counters shown.
		try {
			target.snmpSet("2");
			if (target.getErrorCode() != 0) {
				return;
			}
		} catch (DataException e1) {
			return;
		}
		((DefaultMibPanelModel)pfmPanel.getModel()).setAll(null);
	}
	
	/**
	 * This method initializes btnClean	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnClean() {
		if (btnClean == null) {
			btnClean = new JButton();
			btnClean.setPreferredSize(new Dimension(80, 24));
			btnClean.setText(picker.getString("ui.btn.clean"));
			btnClean.setActionCommand(CLEAN);
			btnClean.addActionListener(this);
		}
		return btnClean;
	}

	/**
	 * Online state changes have no effect on this panel.
	 */
	@Override
	public void setOnline(boolean b) {
	}
}
