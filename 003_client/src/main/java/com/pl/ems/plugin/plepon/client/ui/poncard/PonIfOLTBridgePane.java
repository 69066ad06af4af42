/*
 * Shows and edits the bridge parameters of one PON port of an OLT through a single MibPanel over
 * SNMP, with Refresh and Set buttons underneath. One SnmpTarget is built in initialize with fixed
 * protocol settings, and setNode re-addresses it to the port's OLT. setNode must therefore receive
 * a port node before poll or Set runs. Both buttons route through actionPerformed, which
 * dispatches on the action command to poll or setOLTBridge. Both paths index the panel's row by
 * the port's slot and port IDs and report the outcome in the operation log.
 */
package com.pl.ems.plugin.plepon.client.ui.poncard;

import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibOperations;
import com.pl.ems.client.ui.Application;
import com.pl.ems.client.ui.logger.LogListModel;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.plugin.plepon.client.ui.IPoll;
import com.pl.ems.plugin.plepon.client.ui.top.PortTreeNode;
import com.pl.ems.plugin.plepon.client.utils.StrPicker;
import com.pl.ems.plugin.plepon.nl.EPonMNPicker;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.resource.MibOperationsFactory;
import com.pl.ems.utils.component.DefaultMibPanelModel;
import com.pl.ems.utils.component.MibPanel;
import com.pl.ems.utils.component.SnmpRWException;
import com.pl.ems.utils.mibs.MibsLoader;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * pon interface bridge setup pane
 * 
 */
public class PonIfOLTBridgePane extends JPanel implements IPoll, ActionListener,EPonMibConstants {

	private static final long serialVersionUID = 1L;

	/**
	 * Shared by all instances and handed to the target so MIB names resolve through the same
	 * operations object.
	 */
	private static final MibOperations mo = MibOperationsFactory.createMibOptions();
	private static final StrPicker picker = StrPicker.instance();
    private static final MibsLoader mibsloader = new MibsLoader(EPonMNPicker.instance());

	private PortTreeNode portTreeNode = null;
    
    private JButton jBtnSet = null;

    private JButton jBtnRefresh = null;

    private MibPanel mibPanel = null;

	/**
	 * Single target reused for every query and set; its host, communities and timeout come from
	 * the last non-null node given to setNode.
	 */
	private SnmpTarget target = null;
	/**
	 * Action command strings for the two buttons; actionPerformed compares against these same
	 * field values.
	 */
	private String refresh = "refresh";	
	private String set = "set";

	public PonIfOLTBridgePane() {
        initialize();
    }
    
    private void initialize() {

    	target = new SnmpTarget();
        target.setSnmpVersion(1);
        target.setMibOperations(mo);
        target.setAuthProtocol(20);
        target.setLoadFromCompiledMibs(true);

    	// The MIB panel spans both columns of row 0 and stretches horizontally. Below it in row 1,
    	// Refresh is anchored right in column 0 and Set left in column 1, so the two meet near the
    	// middle, separated by their 20-pixel inner insets.
    	GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
    	gridBagConstraints21.fill = GridBagConstraints.BOTH;
    	gridBagConstraints21.gridy = 0;
    	gridBagConstraints21.gridwidth = 2;
    	gridBagConstraints21.anchor = GridBagConstraints.NORTH;
    	gridBagConstraints21.weightx = 1.0;
    	gridBagConstraints21.gridx = 0;
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints4.insets = new Insets(20, 20, 5, 5);
        gridBagConstraints4.weighty = 1.0;
        gridBagConstraints4.gridy = 1;
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.insets = new Insets(20, 5, 5, 20);
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.gridy = 1;
        this.setLayout(new GridBagLayout());
        this.setSize(new Dimension(539, 265));
        this.setBorder(BorderFactory.createCompoundBorder(BorderFactory
                .createEmptyBorder(5, 5, 5, 5),BorderFactory.createEtchedBorder(EtchedBorder.LOWERED)));
        this.add(getMibPanel(), gridBagConstraints21);
        this.add(getJBtnRefresh(), gridBagConstraints2);
        this.add(getJBtnSet(), gridBagConstraints4);
    }
    
	@Override
	public void initRight() {
		int right = Application.getCurrentRight();
		// Only Set depends on rights and is disabled when the current right equals 3; Refresh is
		// always enabled.
		this.getJBtnSet().setEnabled(right != 3);
	}

	@Override
	public void poll() {

        	// Reads slot and port before the try, so portTreeNode must be non-null. A query result
        	// or exception message is formatted into log.query with the success or failure word
        	// and the port path.
        	int slot = portTreeNode.getSlotID();
            int ifidx = portTreeNode.getPortID();
            String logpatt = picker.getString("log.query");
            String log = logpatt;
            String ret = "";
            String succ = picker.getString("log.success");
            try {
                // Indexes are passed as autoboxed Integers; slot 1 and port 4 give {1, 4}.
                ret = mibPanel.query(target,new Object[]{slot,ifidx});
                log = String.format(log, ret,succ,portTreeNode.getStringPath());
                LogListModel.operationLogModel().addLogger(log, false);
            } catch (SnmpRWException e) {
                log = String.format(logpatt, e.getMessage(),picker.getString("log.fail"),portTreeNode.getStringPath());
                LogListModel.operationLogModel().addLogger(log, false);
            }
	}   

	@Override
	public void setNode(BasicDeviceTreeNode node) {
		this.portTreeNode = (PortTreeNode)node; 
		// A null node only clears portTreeNode; the target keeps the previous device's host,
		// communities and timeout.
		if (null != portTreeNode) {
			TopNodeInfo info = portTreeNode.getOlt().getNodeInfo();

			target.setCommunity (info.getReadComm());
			target.setWriteCommunity(info.getWriteComm());
			target.setTimeout(info.getGetTimeout());
			target.setTargetHost(info.getIp());
		}
	}

	@Override
	public void setOnline(boolean online) {
	}

	/**
     * This method initializes jBtnSet	
     * 	
     * @return javax.swing.JButton	
     */
    private JButton getJBtnSet() {
        if (jBtnSet == null) {
            jBtnSet = new JButton();
            jBtnSet.setPreferredSize(new Dimension(80, 24));
            jBtnSet.setText(picker.getString("ui.btn.set"));
            jBtnSet.setMnemonic(KeyEvent.VK_UNDEFINED);
            jBtnSet.setActionCommand(set);
            jBtnSet.addActionListener(this);
        }
        return jBtnSet;
    }

    /**
     * This method initializes jBtnRefresh	
     * 	
     * @return javax.swing.JButton	
     */
    private JButton getJBtnRefresh() {
        if (jBtnRefresh == null) {
            jBtnRefresh = new JButton();
            jBtnRefresh.setPreferredSize(new Dimension(80, 24));
            jBtnRefresh.setText(picker.getString("ui.button.refresh"));
            jBtnRefresh.setActionCommand(refresh);
            jBtnRefresh.addActionListener(this);

        }
        return jBtnRefresh;
    }

    /**
     * This method initializes mibPanel	
     * 	
     * @return com.pl.ems.utils.component.MibPanel	
     */
    private MibPanel getMibPanel() {
        if (mibPanel == null) {
        	String[] cols = new String[] {
       	     "dynMacAgeTime","bridgedVlanNumber","macOverWrite","discardUnknownMac",
             "forwardTagOnSimpleBridge"
        	};	
           DefaultMibPanelModel model = new DefaultMibPanelModel("PL-OLT-MIB",cols,mibsloader);
            mibPanel = new MibPanel(model,mibsloader);
            mibPanel.setBorder(BorderFactory.createTitledBorder(null,picker.getString("title.bridgeparacfg"),TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,new Font("Dialog", Font.BOLD, 12),new Color(51, 51, 51)));
        }
        return mibPanel;
    }

	@Override
	public void actionPerformed(ActionEvent e) {
        // Compares by reference, which matches because the buttons' commands were set from these
        // same set and refresh fields.
        if(e.getActionCommand() == set) {
        	setOLTBridge();
        } else if(e.getActionCommand() == refresh) {
        	poll();
        }
}


	/**
	 * Uses the same slot and port index as poll. A null result from set is not logged, while a
	 * non-null result or an exception message is logged with the success or failure word and the
	 * port path.
	 */
	private void setOLTBridge() {
		int slot = portTreeNode.getSlotID();
		int ifidx = portTreeNode.getPortID();
		String logpatt = picker.getString("log.set");
		String log = logpatt;
		String ret = null;

		try {
			ret = mibPanel.set(target,new Object[]{slot,ifidx});

			if (null != ret) {
				log = String.format(log, ret, picker.getString("log.success"),
						portTreeNode.getStringPath());
				LogListModel.operationLogModel().addLogger(log);
			}
		} catch (SnmpRWException e) {
			// log is still the raw pattern here, because it is reassigned only after set returns.
			LogListModel.operationLogModel().addLogger(
					String.format(log, e.getMessage(), picker
							.getString("log.fail"), portTreeNode.getStringPath()));
		}
	}

}
