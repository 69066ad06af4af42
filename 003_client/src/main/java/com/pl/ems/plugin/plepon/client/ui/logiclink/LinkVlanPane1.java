/*
 * Builds a Swing panel for one PON port: a bridge table on the left, filled over SNMP, and a VLAN
 * tag editor on the right. setNode must receive a PortTreeNode before poll runs, because poll
 * reads the stored port and the SNMP target that setNode points at the OLT's address and
 * communities. The one SnmpTarget is shared by poll, which fills the MibTable, and by the inner
 * VlanPane, whose query and set read and write a logical link's VLAN tag. A tag packs a 3-bit CoS
 * above a 13-bit VID, and the outer getCos, getVID and getVlanTag helpers do the packing for the
 * inner panes.
 */
package com.pl.ems.plugin.plepon.client.ui.logiclink;

import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.snmp2.SnmpVarBind;
import com.pl.ems.client.ui.frames.MessageDialog;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.plugin.plepon.client.ui.IPoll;
import com.pl.ems.plugin.plepon.client.ui.top.PortTreeNode;
import com.pl.ems.plugin.plepon.client.utils.StrPicker;
import com.pl.ems.plugin.plepon.nl.EPonMNPicker;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.utils.component.MibTable;
import com.pl.ems.utils.component.MibTableModel;
import com.pl.ems.utils.component.SnmpRWException;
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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Root component of the pane. The IPoll methods (setNode, poll, setOnline, initRight) are how
 * outside code feeds it a tree node and asks for a refresh. Child widgets are built lazily by the
 * get methods, each of which creates its widget on first call and returns the same instance
 * afterwards.
 */
public class LinkVlanPane1 extends JPanel implements IPoll,ActionListener,EPonMibConstants{

	private static final long serialVersionUID = 1L;
	
	private static final String REFRESH = "refresh";
    private static final String REF_BRG = "refresh bridge";
    private static final String SET_BRG = "set bridge";
    
    /**
     * Shared string lookup for localized label and error texts; both the outer pane and VlanPane
     * use it.
     */
    private static final StrPicker picker = StrPicker.instance();
    
    /**
     * Set only by setNode when the node is a PortTreeNode; poll dereferences it without a null
     * check.
     */
    private PortTreeNode port = null;
    /**
     * One SNMP target per pane. The non-static inner VlanPane uses it through the outer instance,
     * so an object ID set by query or set stays on it until the next call changes it.
     */
    private SnmpTarget target = null;
	private JPanel jPanel = null;
	private JScrollPane scpBrg = null;
	private JPanel jPanel1 = null;
	private MibTable tblBridges = null;
	private JPanel pnlUp = null;
	private JPanel pnlDown = null;
	private JPanel vlanPane = null;
	private JPanel transVlanPane = null;
	private JButton btnSetBrg = null;
	private JButton btnRefBrg = null;
	/**
	 * This is the default constructor
	 */
	public LinkVlanPane1() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
        this.setLayout(new BorderLayout());
        this.setSize(new Dimension(651, 353));
        this.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createEmptyBorder(5,5,5,5),
                BorderFactory.createEtchedBorder(EtchedBorder.LOWERED)));
        // The bridge table area takes the centre; the right column keeps its preferred width of
        // 250 in the east slot.
        this.add(this.getJPanel(), BorderLayout.CENTER);
        this.add(this.getJPanel1(), BorderLayout.EAST);
        
        // Host, timeout and communities are left unset here; setNode fills them in from the
        // selected node's OLT. Loading the shared compiled MIBs lets the target and the table
        // resolve object names.
        this.target = new SnmpTarget();
        this.target.setAuthProtocol(20);
        this.target.setLoadFromCompiledMibs(true);
        this.target.setMibOperations(MibsLoader.getMibs());
        this.target.setSnmpVersion(1);
		
	}

	public void initRight () {}
	
	/**
	 * Queries the bridge table rows for the current port. The slot index is the parent node's
	 * index minus one; for example, a parent index of 3 and a port index of 1 query with the index
	 * objects {2, 1}.
	 */
	public void poll () {
		MibTableModel md = this.tblBridges.getModel();
		// The parent is cast to BasicDeviceTreeNode, so this throws if the port's parent is of
		// another type.
		int slot = ((BasicDeviceTreeNode)this.port.getParent()).getNodeInfo().getIndex() - 1;
		int ifidx = this.port.getNodeInfo().getIndex();
		try {
			// An SnmpRWException is caught and dropped, so a failed query returns normally and
			// leaves no message for the user.
			md.query(target,new Object[]{slot,ifidx});
		} catch (SnmpRWException e)
		{
		}
	}
	
    /**
     * Any other node type is ignored, so the previous port and the previous target settings stay
     * in force.
     */
    public void setNode (BasicDeviceTreeNode node) {
        if (node instanceof PortTreeNode){
            this.port = (PortTreeNode)node;
            // The connection data comes from the OLT that owns the port, not from the port node
            // itself.
            TopNodeInfo devInfo = this.port.getOlt().getNodeInfo();
            this.target.setTargetHost(devInfo.getIp());
            this.target.setTimeout(devInfo.getGetTimeout());
            this.target.setWriteCommunity(devInfo.getWriteComm());
            this.target.setCommunity(devInfo.getReadComm());
        }
    }

	public void setOnline(boolean online) {
	}
	
    public void actionPerformed (ActionEvent e) {
    }

	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		// Row 0 holds the scrolling table across both columns and takes all the extra space; row 1
		// holds the two buttons side by side with 10-pixel insets.
		if (jPanel == null) {
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.insets = new Insets(10, 10, 10, 10);
			gridBagConstraints3.gridy = 1;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.insets = new Insets(10, 10, 10, 10);
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.gridy = 1;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.weighty = 1.0D;
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.gridwidth = 2;
			gridBagConstraints1.weightx = 1.0D;
			jPanel = new JPanel();
			jPanel.setLayout(new GridBagLayout());
			jPanel.setPreferredSize(new Dimension(0, 40));
			jPanel.add(this.getScpBrg(), gridBagConstraints1);
			jPanel.add(this.getBtnSetBrg(), gridBagConstraints2);
			jPanel.add(this.getBtnRefBrg(), gridBagConstraints3);
		}
		return jPanel;
	}

	/**
	 * This method initializes scpBrg	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getScpBrg() {
		if (scpBrg == null) {
			scpBrg = new JScrollPane();
			scpBrg.setBorder(BorderFactory.createCompoundBorder(
	                BorderFactory.createTitledBorder(null, "Bridges", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)),
	                BorderFactory.createEtchedBorder(EtchedBorder.LOWERED)));
			scpBrg.setViewportView(this.getTblBridges());
		}
		return scpBrg;
	}

	/**
	 * This method initializes jPanel1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel1() {
		// Stacks the upper VLAN pane over the lower pane. Equal weights make the two split the
		// column height evenly.
		if (jPanel1 == null) {
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.fill = GridBagConstraints.BOTH;
			gridBagConstraints5.weightx = 1.0D;
			gridBagConstraints5.weighty = 1.0D;
			gridBagConstraints5.gridy = 1;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.weighty = 1.0D;
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.gridy = 0;
			jPanel1 = new JPanel();
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.setPreferredSize(new Dimension(250, 0));
			jPanel1.add(this.getPnlUp(), gridBagConstraints4);
			jPanel1.add(this.getPnlDown(), gridBagConstraints5);
		}
		return jPanel1;
	}

	/**
	 * This method initializes tblBridges	
	 * 	
	 * @return com.pl.ems.utils.component.MibTable	
	 */
	private MibTable getTblBridges() {
		if (tblBridges == null) {
			// The column names are object names in FIBERWAY-MIB-V2, resolved through a loader
			// built on the EPON name picker. Rows are indexed by the slot and port pair that poll
			// passes in.
			String[] cols = new String[]{"logicalLink","bridgingType","macEntryLimit"};
			MibsLoader mibsloader = new MibsLoader(EPonMNPicker.instance());
			MibTableModel md = new MibTableModel("FIBERWAY-MIB-V2",cols,mibsloader);
			tblBridges = new MibTable(md);
		}
		return tblBridges;
	}

	/**
	 * This method initializes pnlUp	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPnlUp() {
		if (pnlUp == null) {
			pnlUp = new JPanel();
			pnlUp.setLayout(new BorderLayout());
			pnlUp.setBorder(BorderFactory.createTitledBorder(null, "", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			pnlUp.add(this.getVlanPane(), BorderLayout.CENTER);
		}
		return pnlUp;
	}

	/**
	 * This method initializes pnlDown	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPnlDown() {
		if (pnlDown == null) {
			pnlDown = new JPanel();
			pnlDown.setLayout(new GridBagLayout());
			pnlDown.setBorder(BorderFactory.createTitledBorder(null, "", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
		}
		return pnlDown;
	}
	
	/**
	 * Editor for one logical link's VLAN tag. Being an inner class, it reaches the outer target,
	 * picker and tag helpers. The expected sequence is query to load the tag into the spinners,
	 * then set to write the edited value back.
	 */
	protected class VlanPane extends JPanel
	{

		private static final long serialVersionUID = 1L;
		private JLabel lblCos = null;
		private JSpinner spinerCos = null;
		private JLabel lblvid = null;
		private JSpinner spinVID = null;
		private JLabel lblVlanTag = null;
		private JLabel lblVlanTagValue = null;
		private JPanel jPanel2 = null;
		private JButton btnSetVlanTag = null;
		/**
		 * Binding from the last query that succeeded. Its OID is where set writes, and null means
		 * set does nothing.
		 */
		private SnmpVarBind var = null;
		/**
		 * This is the default constructor
		 */
		public VlanPane() {
			super();
			initialize();
		}

		/**
		 * This method initializes this
		 */
		private void initialize() {
			// Grid plan: row 0 is the CoS label and spinner and the VID label and spinner in
			// columns 0 to 3. Row 1 is the tag label and its value spanning three columns. Row 3
			// is the button panel spanning all four columns and taking the vertical slack.
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.fill = GridBagConstraints.BOTH;
			gridBagConstraints13.gridwidth = 4;
			gridBagConstraints13.weighty = 1.0D;
			gridBagConstraints13.gridy = 3;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 1;
			gridBagConstraints10.gridwidth = 3;
			gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints10.gridy = 1;
			lblVlanTagValue = new JLabel();
			// Matches the tag built from the spinners' starting values of CoS 0 and VID 0.
			lblVlanTagValue.setText("0x0000");
			lblVlanTagValue.setBorder(BorderFactory.createLineBorder(Color.gray, 1));
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints9.gridy = 1;
			lblVlanTag = new JLabel();
			lblVlanTag.setText(picker.getString("ui.lbl.vlantag"));
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 3;
			gridBagConstraints7.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints7.gridy = 0;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 2;
			gridBagConstraints6.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.gridy = 0;
			lblvid = new JLabel();
			lblvid.setText(picker.getString("ui.lbl.VID"));
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints5.gridy = 0;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.gridy = 0;
			lblCos = new JLabel();
			lblCos.setText(picker.getString("ui.lbl.vlancos"));
			this.setLayout(new GridBagLayout());
			this.setSize(new Dimension(238, 136));
			this.setBorder(BorderFactory.createTitledBorder(null, "Set/Clear VLAN Tag", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(51, 51, 51)));
			this.add(lblCos, gridBagConstraints4);
			this.add(this.getSpinerCos(), gridBagConstraints5);
			this.add(lblvid, gridBagConstraints6);
			this.add(this.getSpinVID(), gridBagConstraints7);
			this.add(lblVlanTag, gridBagConstraints9);
			this.add(lblVlanTagValue, gridBagConstraints10);
			this.add(this.getJPanel2(), gridBagConstraints13);
		}
		
		/**
		 * Besides hiding the CoS widgets, this controls whether CoS counts at all. The listeners
		 * and set test spinerCos.isVisible() and use 0 for CoS when it is hidden.
		 */
		public void setCosVisible(boolean vi) {
			this.lblCos.setVisible(vi);
			this.spinerCos.setVisible(vi);
			// move the VID label and spinner into the CoS columns when CoS is hidden
			GridBagLayout layout = (GridBagLayout)this.getLayout();
			// GridBagLayout.getConstraints returns a copy, so each edited copy must be passed back
			// through setConstraints to take effect.
			GridBagConstraints lblvidcons = layout.getConstraints(this.lblvid);
			lblvidcons.gridx = vi ? 2 : 0;
			layout.setConstraints(lblvid,lblvidcons);
			GridBagConstraints vidcons = layout.getConstraints(this.spinVID);
			vidcons.gridx = vi ? 3 : 1;
			vidcons.gridwidth = vi ? 1 : 3;
			layout.setConstraints(this.spinVID,vidcons);
		}
		/**
		 * This method initializes spinerCos	
		 * 	
		 * @return javax.swing.JSpinner	
		 */
		private JSpinner getSpinerCos() {
			if (spinerCos == null) {
				// A range of 0 to 7 keeps CoS within the 3 bits it occupies in the tag.
				SpinnerNumberModel md = new SpinnerNumberModel();
				md.setMinimum(new Integer(0));
				md.setMaximum(new Integer(7));
				md.setValue(new Integer(0));
				md.setStepSize(new Integer(1));
				spinerCos = new JSpinner(md);
				spinerCos.addChangeListener(new ChangeListener(){
					public void stateChanged(ChangeEvent e) {
						// Rebuilds the hex label from both spinners, with the same steps as the
						// VID listener. Example: CoS hidden and VID 100 give the tag 0x64; the
						// text "64" is padded to "0x0064", and toUpperCase turns it into "0X0064".
						int cos = spinerCos.isVisible() ? ((Integer)spinerCos.getValue()).intValue() : 0;
						int vid = ((Integer)spinVID.getValue()).intValue();
						String tg = Integer.toHexString(LinkVlanPane1.this.getVlanTag(cos,vid));
						// The highest tag the spinners can make is CoS 7 with VID 4094, which is
						// 0xEFFE. The hex text is therefore never longer than 4 digits, and the
						// substring length never goes below 0.
						tg = "0x" + "0000".substring(0,4 - tg.length()) + tg;
						lblVlanTagValue.setText(tg.toUpperCase());
					}
				});
			}
			return spinerCos;
		}

		/**
		 * This method initializes spinVID	
		 * 	
		 * @return javax.swing.JSpinner	
		 */
		private JSpinner getSpinVID() {
			if (spinVID == null) {
				SpinnerNumberModel md = new SpinnerNumberModel();
				md.setMinimum(new Integer(0));
				// 4094 fits in the 13-bit VID field masked by getVID, so the VID never spills into
				// the CoS bits.
				md.setMaximum(new Integer(4094));
				md.setValue(new Integer(0));
				md.setStepSize(new Integer(1));
				spinVID = new JSpinner(md);
				spinVID.addChangeListener(new ChangeListener(){
					public void stateChanged(ChangeEvent e) {
						int vid = ((Integer)spinVID.getValue()).intValue();
						int cos = spinerCos.isVisible() ? ((Integer)spinerCos.getValue()).intValue() : 0;
						String tg = Integer.toHexString(LinkVlanPane1.this.getVlanTag(cos,vid));
						tg = "0x" + "0000".substring(0,4 - tg.length()) + tg;
						lblVlanTagValue.setText(tg.toUpperCase());
					}
				});
			}
			return spinVID;
		}

		/**
		 * This method initializes jPanel2	
		 * 	
		 * @return javax.swing.JPanel	
		 */
		private JPanel getJPanel2() {
			if (jPanel2 == null) {
				GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
				gridBagConstraints11.gridx = 0;
				gridBagConstraints11.gridy = 0;
				jPanel2 = new JPanel();
				jPanel2.setLayout(new GridBagLayout());
				jPanel2.add(this.getBtnSetVlanTag(), gridBagConstraints11);
			}
			return jPanel2;
		}

		/**
		 * This method initializes btnSetVlanTag	
		 * 	
		 * @return javax.swing.JButton	
		 */
		private JButton getBtnSetVlanTag() {
			if (btnSetVlanTag == null) {
				btnSetVlanTag = new JButton();
				btnSetVlanTag.setPreferredSize(new Dimension(84, 24));
			}
			return btnSetVlanTag;
		}
		
		
		/**
		 * Assumes the variable's value is an Integer; the cast fails on any other type. Setting
		 * the spinners fires their change listeners when the value differs, which refreshes the
		 * hex label.
		 */
		private void setVarBind(SnmpVarBind bd) {
			this.var = bd;
			if (null != this.var) {
				int vlantag = (Integer)this.var.getVariable().toValue();
				int cos = getCos(vlantag);
				int vid = getVID(vlantag);
				this.spinerCos.setValue(new Integer(cos));
				this.spinVID.setValue(new Integer(vid));
			}
		}
		
		public void query (int slot,int ifidx,String mac) {
			// The instance suffix is slot, port index and MAC, appended in that order to the base
			// OID of logicalLinkvlanTag. For slot 2, port 1 and MAC m, the OID is the base OID
			// followed by ".2.1.m".
			String postfix = "."+ slot + "." + ifidx + "." + mac;
			String oid = MibsLoader.getMibOid("logicalLinkvlanTag",
			"FIBERWAY-MIB-V2") + postfix;
			target.setObjectID(oid);
			SnmpVarBind bds[][] = target.snmpGetAllVariableBindings();
			// The binding is cleared before checking the result, so a failed or empty read leaves
			// var null and disables set until the next successful query.
			this.setVarBind(null);
			if (target.getErrorCode()==0 && bds != null && bds.length > 0) {
				// Only the first binding of the first result row is kept.
				this.setVarBind(bds[0][0]);
			}
		}
		
		/**
		 * This writes back to the OID captured by the last successful query. With no binding it
		 * does nothing. A failed write is reported in a message dialog.
		 */
		public void set () {
			if (this.var != null){
				// With CoS hidden, as getVlanPane sets it, only the VID is written. For example,
				// VID 100 is sent as the decimal string "100".
				int cos = this.spinerCos.isVisible() ? ((Integer)this.spinerCos.getValue()).intValue() : 0;
				int vlantag = getVlanTag(cos,((Integer)this.spinVID.getValue()).intValue());
				target.setObjectID(this.var.getObjectID().toString());
				try {
					target.snmpSet(String.valueOf(vlantag));
					if (target.getErrorCode() != 0) {
						MessageDialog.ErrorBox(this, picker.getString("ui.lbl.vlantag")+picker.getString("ui.optret.fail")+"\n"+target.getErrorString());
					}
				} catch (DataException e){
					MessageDialog.ErrorBox(this, picker.getString("ui.lbl.vlantag")+picker.getString("ui.optret.fail")+"\n"+e.getMessage());
				}
			}
		}
	}
	
	/**
	 * Declares fields for a VID, an upper CoS and a maximum and minimum CoS, but its initialize
	 * only installs a GridBagLayout.
	 */
	protected class PriVlanPane extends JPanel
	{

		private static final long serialVersionUID = 1L;
		private JLabel lblvid = null;
		private JSpinner spinVID = null;
		private JLabel lblUpCos = null;
		private JSpinner spinUpCos = null;
		private JLabel lblMaxCos = null;
		private JSpinner spinMaxCos = null;
		private JLabel lblMinCos = null;
		private JSpinner spinMinCos = null;
		private JPanel jPanel2 = null;
		private JButton btnSetVlanTag = null;
		/**
		 * This is the default constructor
		 */
		public PriVlanPane() {
			super();
			initialize();
		}

		/**
		 * This method initializes this
		 */
		private void initialize() {
			this.setLayout(new GridBagLayout());
		}

	}
	
	// VLAN tag layout: CoS in bits 13-15, VID in the low bits
	private int getCos(int vlantag) {
		// Example: the tag 0xA064 masked with 0xE000 gives 0xA000. Rotating right by 13 gives 5,
		// and since the masked low 13 bits are zero, no bits wrap around.
		int cos = vlantag & 0xe000;
		return Integer.rotateRight(cos, 13);
	}
	private int getVID(int vlantag) {
		// Keeps the low 13 bits; 0xA064 gives 0x64, which is 100.
		return vlantag & 0x1fff;
	}
	private int getVlanTag(int cos,int vid) {
		// For CoS 0 to 7, rotating left by 13 equals shifting left, so 5 becomes 0xA000. The VID
		// is ORed in unmasked, so a VID over 0x1FFF would overlap the CoS bits.
		int vlantag = Integer.rotateLeft(cos,13);
		return vlantag | vid;
	}
	/**
	 * This method initializes vlanPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getVlanPane() {
		// The pane starts with CoS hidden, so tags shown and written from it carry CoS 0 unless
		// setCosVisible(true) is called later.
		if (vlanPane == null) {
			vlanPane = new VlanPane();
			((VlanPane)vlanPane).setCosVisible(false);
		}
		return vlanPane;
	}

	/**
	 * This method initializes transVlanPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getTransVlanPane() {
		if (transVlanPane == null) {
			// A plain GridBagLayout panel; its setSize has no effect once it is placed under a
			// layout manager that sets bounds.
			transVlanPane = new JPanel();
			transVlanPane.setLayout(new GridBagLayout());
			transVlanPane.setSize(new Dimension(242, 118));
		}
		return transVlanPane;
	}

	/**
	 * This method initializes btnSetBrg	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnSetBrg() {
		if (btnSetBrg == null) {
			btnSetBrg = new JButton();
			// The same fixed 84x24 preferred size as the refresh button, so the two buttons in row
			// 1 line up evenly.
			btnSetBrg.setPreferredSize(new Dimension(84, 24));
		}
		return btnSetBrg;
	}

	/**
	 * This method initializes btnRefBrg	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnRefBrg() {
		if (btnRefBrg == null) {
			btnRefBrg = new JButton();
			btnRefBrg.setPreferredSize(new Dimension(84, 24));
		}
		return btnRefBrg;
	}

}
