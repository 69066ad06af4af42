/*
 * Builds a Swing panel that configures, starts and displays a loopback test on one ONU over SNMP.
 * setNode points the shared SnmpTarget at the parent OLT's address, timeout and communities, and
 * each MIB column is addressed by appending the ONU's slot, port and index to the column OID. The
 * Test button validates the frame count, length and VLAN tag, encodes them and sets
 * onuLoopTestData; run then polls onuLoopTestResult, keeping Test disabled while the status is 2
 * and calling poll once when a waited-for test ends. poll reads the online status, result and data
 * columns and fills the fields. Every SNMP exchange holds the target lock, because setObjectID
 * followed by a get or set must not interleave between the polling thread and the Swing thread.
 */
package com.pl.ems.plugin.plepon.client.ui.onu;

import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.pl.ems.client.ui.Application;
import com.pl.ems.client.ui.frames.MessageDialog;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.plugin.plepon.client.ui.IPoll;
import com.pl.ems.plugin.plepon.client.ui.top.ONUTreeNode;
import com.pl.ems.plugin.plepon.client.utils.StrPicker;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.resource.MibOperationsFactory;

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
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * IPoll and Runnable let a container drive the panel: poll refreshes every field, while each run
 * call performs one status check and a half-second pause.
 */
public class ONULoopbackPane extends JPanel implements IPoll, Runnable,
	ActionListener, EPonMibConstants
{
	private JButton btnRefresh;
	private JLabel lblAveDelay;
	private JTextField txtAveDelay;
	private JTextField txtMaxDelay;
	private JLabel lblMaxDelay;
	private JTextField txtMinDelay;
	private JLabel lblMinDelay;
	private JTextField txtErrFrame;
	private JLabel lblErrFrame;
	private JTextField txtRevdFrame;
	private JLabel lblRevdFrame;
	private JTextField txtSentFrame;
	private JLabel lblSentFrame;
	private JComboBox comboBox;
	private JTextField txtStatus;
	private static final long serialVersionUID = 1L;
	/**
	 * Shared by all instances of the panel, so every pane uses the same string source and the same
	 * loaded MIB operations.
	 */
	private static final StrPicker picker = StrPicker.instance();
	private static final MibOperations mibs = MibOperationsFactory
			.createMibOptions();
	private static final String LOOPBACK_TEST = "loop back test";
	private static final String RESET_TEST = "reset";
	private static final String REFRESH = "refresh";
	/**
	 * Holds the test conditions (location, frame count, length, VLAN tag) and the read-only status
	 * field, laid out in three grid rows.
	 */
	private JPanel cdtPane = null;
	private JPanel rstPane = null;
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private JButton btnTest = null;
	/** Set while a test runs on the agent (status 2) or was just started here. */
	private boolean testWaiting = false;
	private JPanel jPanel2 = null;
	private JTextField quanTextField = null;
	private JTextField lenTextField = null;
	private JTextField tagTextField = null;
	private JLabel modeJLabel = null;
	private JLabel quanJLabel = null;
	private JLabel lenJLabel = null;
	private JLabel tagJLabel = null;
	private JLabel resultJLabel = null;

	/**
	 * Stays null until setNode receives an ONU node; getTableNodeOID dereferences it, so poll, run
	 * and the Test button all need setNode to have been called first.
	 */
	private ONUTreeNode onuNode = null;
	/**
	 * One target serves every request from this pane; because its object ID is set per request,
	 * all use of it is synchronized on the target itself.
	 */
	private SnmpTarget target = null;
	/**
	 * Decoded holders reused across polls; poll overwrites onuLoopData with the agent's values,
	 * and loopbackTest then sets new fields on that same object before encoding it.
	 */
	private ONULoopTestResult onuLoopResult = new ONULoopTestResult();
	private ONULoopTestData onuLoopData = new ONULoopTestData();
	/**
	 * Static, so its value is shared by every pane; each new pane resets it to false during
	 * construction.
	 */
	public static volatile boolean stop = false;

	public ONULoopbackPane()
	{
		initialize();
	}

	private void initialize()
	{
		// Host, timeout and communities are left unset here and only filled in by setNode.
		target = new SnmpTarget();
		target.setSnmpVersion(1);
		target.setMibOperations(mibs);
		target.setAuthProtocol(20);
		target.setLoadFromCompiledMibs(true);

		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(545, 254));
		this.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder(5, 5, 5, 5), BorderFactory
						.createEtchedBorder(EtchedBorder.LOWERED)));

		// The conditions and buttons sit in the north area, the result grid in the center.
		add(getJPanel(), BorderLayout.NORTH);
		add(getJPanel2(), BorderLayout.CENTER);

		// Runs after the panels are built because it enables or disables the already created Test
		// button.
		initRight();
		stop = false;
	}

	/**
	 * Builds the condition grid once and caches it; later calls return the same panel.
	 */
	private JPanel getCdtPane()
	{
		if (null == cdtPane)
		{
			cdtPane = new JPanel();
			GridBagLayout gridBagLayout = new GridBagLayout();
			gridBagLayout.columnWidths = new int[]
			{ 0, 0, 0, 7 };
			cdtPane.setLayout(gridBagLayout);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.insets = new Insets(0, 4, 0, 0);
			gridBagConstraints.ipadx = 4;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			cdtPane.add(getmodeJLabel(), gridBagConstraints);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.insets = new Insets(0, 4, 0, 0);
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.gridx = 2;
			gridBagConstraints11.gridy = 0;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.insets = new Insets(1, 0, 1, 0);
			gridBagConstraints1.ipady = 4;
			gridBagConstraints1.ipadx = 4;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.gridx = 1;
			// Add order does not matter in this grid, since every component carries its own gridx
			// and gridy.
			cdtPane.add(getComboBox(), gridBagConstraints1);
			cdtPane.add(getquanJLabel(), gridBagConstraints11);
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints13.weightx = 1.0D;
			gridBagConstraints13.gridx = 3;
			gridBagConstraints13.gridy = 0;
			cdtPane.add(getquanTextField(), gridBagConstraints13);
			GridBagConstraints gridBagConstraints112 = new GridBagConstraints();
			gridBagConstraints112.insets = new Insets(0, 4, 0, 0);
			gridBagConstraints112.ipady = 4;
			gridBagConstraints112.ipadx = 4;
			gridBagConstraints112.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints112.gridx = 0;
			gridBagConstraints112.gridy = 1;
			cdtPane.add(getlenJLabel(), gridBagConstraints112);
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.insets = new Insets(1, 0, 1, 0);
			gridBagConstraints14.weightx = 1.0D;
			gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints14.gridx = 1;
			gridBagConstraints14.gridy = 1;
			cdtPane.add(getlenTextField(), gridBagConstraints14);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.insets = new Insets(0, 4, 0, 0);
			gridBagConstraints12.ipady = 4;
			gridBagConstraints12.ipadx = 4;
			gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints12.gridx = 2;
			gridBagConstraints12.gridy = 1;
			cdtPane.add(gettagJLabel(), gridBagConstraints12);
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints15.gridx = 3;
			gridBagConstraints15.gridy = 1;
			cdtPane.add(gettagTextField(), gridBagConstraints15);
			GridBagConstraints gridBagConstraints113 = new GridBagConstraints();
			gridBagConstraints113.insets = new Insets(0, 4, 0, 0);
			gridBagConstraints113.ipadx = 4;
			gridBagConstraints113.ipady = 4;
			gridBagConstraints113.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints113.gridx = 0;
			gridBagConstraints113.gridy = 2;
			cdtPane.add(getresultJLabel(), gridBagConstraints113);
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.insets = new Insets(1, 0, 1, 0);
			gridBagConstraints16.weightx = 1.0D;
			gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints16.gridy = 2;
			gridBagConstraints16.gridx = 1;
			cdtPane.add(getTxtStatus(), gridBagConstraints16);

		}
		return cdtPane;

	}

	public JLabel getmodeJLabel()
	{
		if (null == modeJLabel)
		{
			modeJLabel = new JLabel(picker.getString("ui.label.looplocation"));
		}
		return modeJLabel;
	}

	public JLabel getquanJLabel()
	{
		if (null == quanJLabel)
		{
			quanJLabel = new JLabel(picker.getString("ui.label.loopnum"));
		}
		return quanJLabel;
	}

	public JTextField getquanTextField()
	{
		if (null == quanTextField)
		{
			quanTextField = new JTextField();
		}
		return quanTextField;
	}

	public JLabel getlenJLabel()
	{
		if (null == lenJLabel)
		{
			lenJLabel = new JLabel(picker.getString("ui.label.looplen"));
		}
		return lenJLabel;
	}

	public JTextField getlenTextField()
	{
		if (null == lenTextField)
		{
			lenTextField = new JTextField();
		}
		return lenTextField;
	}

	public JLabel gettagJLabel()
	{
		if (null == tagJLabel)
		{
			tagJLabel = new JLabel(picker.getString("ui.label.looptag"));
		}
		return tagJLabel;
	}

	public JTextField gettagTextField()
	{
		if (null == tagTextField)
		{
			tagTextField = new JTextField();
		}
		return tagTextField;
	}

	public JLabel getresultJLabel()
	{
		if (null == resultJLabel)
		{
			resultJLabel = new JLabel(picker.getString("ui.label.loopstatus"));
		}
		return resultJLabel;
	}

	/**
	 * Lays out the six read-only result fields as label and field pairs in a three-row,
	 * four-column grid under a titled border.
	 */
	private JPanel getRstPane()
	{
		if (null == rstPane)
		{
			rstPane = new JPanel();
			GridBagLayout gridBagLayout = new GridBagLayout();
			gridBagLayout.rowHeights = new int[]
			{ 0, 7, 7 };
			gridBagLayout.columnWidths = new int[]
			{ 0, 7, 7, 7 };
			rstPane.setLayout(gridBagLayout);
			rstPane.setBorder(javax.swing.BorderFactory.createTitledBorder(null,
					picker.getString("ui.title.testresult"),
					TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Dialog",
							Font.BOLD, 12), new Color(51, 51, 51)));
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.ipadx = 4;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridx = 0;
			rstPane.add(getSentFrameLabel(), gridBagConstraints);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.insets = new Insets(1, 0, 1, 0);
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.gridx = 1;
			rstPane.add(getTxtSentFrame(), gridBagConstraints2);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.ipadx = 4;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.gridx = 2;
			rstPane.add(getLblRevdFrame(), gridBagConstraints3);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.insets = new Insets(1, 0, 1, 0);
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.gridx = 3;
			rstPane.add(getTxtRevdFrame(), gridBagConstraints4);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.ipadx = 4;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.gridy = 1;
			gridBagConstraints5.gridx = 0;
			rstPane.add(getLblErrFrame(), gridBagConstraints5);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.insets = new Insets(1, 0, 1, 0);
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.gridy = 1;
			gridBagConstraints6.gridx = 1;
			rstPane.add(getTxtErrFrame(), gridBagConstraints6);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.ipadx = 4;
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.gridy = 1;
			gridBagConstraints7.gridx = 2;
			rstPane.add(getLblMinDelay(), gridBagConstraints7);
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.insets = new Insets(1, 0, 1, 0);
			gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.gridy = 1;
			gridBagConstraints10.gridx = 3;
			rstPane.add(getTxtMinDelay(), gridBagConstraints10);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.ipadx = 4;
			gridBagConstraints8.gridy = 2;
			gridBagConstraints8.gridx = 0;
			rstPane.add(getLblMaxDelay(), gridBagConstraints8);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.insets = new Insets(1, 0, 1, 0);
			gridBagConstraints11.weightx = 1.0D;
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.gridy = 2;
			gridBagConstraints11.gridx = 1;
			rstPane.add(getTxtMaxDelay(), gridBagConstraints11);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.insets = new Insets(1, 0, 1, 0);
			gridBagConstraints12.weightx = 1.0D;
			gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints12.gridy = 2;
			gridBagConstraints12.gridx = 3;
			// The average-delay label takes row 2, column 2, and its field is added afterwards
			// with the row 2, column 3 constraints built above.
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.ipadx = 4;
			gridBagConstraints13.weightx = 0.0D;
			gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints13.gridy = 2;
			gridBagConstraints13.gridx = 2;
			rstPane.add(getLblAveDelay(), gridBagConstraints13);

			rstPane.add(getTxtAveDelay(), gridBagConstraints12);
		}
		return rstPane;
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel()
	{
		if (jPanel == null)
		{
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			jPanel.add(getCdtPane(), BorderLayout.CENTER);
			jPanel.add(getJPanel1(), BorderLayout.EAST);
		}
		return jPanel;
	}

	/**
	 * This method initializes jPanel1
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1()
	{
		if (jPanel1 == null)
		{
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.insets = new Insets(0, 0, 10, 0);
			jPanel1 = new JPanel();
			GridBagLayout gridBagLayout = new GridBagLayout();
			gridBagLayout.rowHeights = new int[]
			{ 0, 7 };
			jPanel1.setLayout(gridBagLayout);
			// A fixed 90-pixel preferred width keeps the two stacked buttons in a narrow east
			// column.
			jPanel1.setPreferredSize(new Dimension(90, 10));
			jPanel1.add(getBtnTest(), gridBagConstraints1);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridy = 1;
			gridBagConstraints.gridx = 0;
			jPanel1.add(getBtnRefresh(), gridBagConstraints);
		}
		return jPanel1;
	}

	/**
	 * This method initializes btnTest
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBtnTest()
	{
		if (btnTest == null)
		{
			btnTest = new JButton();
			btnTest.setPreferredSize(new Dimension(80, 24));
			btnTest.setText(picker.getString("ui.btn.test"));
			btnTest.setActionCommand(LOOPBACK_TEST);

			// The pane itself handles the click and dispatches on the action command.
			btnTest.addActionListener(this);

		}
		return btnTest;
	}

	/**
	 * Nodes of any other type are ignored, which leaves the target pointing at whatever host it
	 * had before.
	 */
	public void setNode(BasicDeviceTreeNode node)
	{
		if (node instanceof ONUTreeNode)
		{
			this.onuNode = (ONUTreeNode) node;
			if (null != onuNode)
			{
				// Connection settings come from the ONU's OLT node, so requests go to the OLT and
				// the ONU is selected only through the OID index suffix.
				TopNodeInfo devInfo = onuNode.getOlt().getNodeInfo();
				target.setTargetHost(devInfo.getIp());
				target.setTimeout(devInfo.getGetTimeout());
				target.setWriteCommunity(devInfo.getWriteComm());
				target.setCommunity(devInfo.getReadComm());
			}
		}
	}

	/**
	 * This method initializes jPanel2
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel2()
	{
		if (jPanel2 == null)
		{
			jPanel2 = new JPanel();
			jPanel2.setLayout(new BorderLayout());
			jPanel2.add(getRstPane(), BorderLayout.NORTH);
		}
		return jPanel2;
	}

	/**
	 * Test is disabled whenever the current right equals 3; queryStatus applies the same rule each
	 * time it re-enables the button.
	 */
	public void initRight()
	{
		int right = Application.getCurrentRight();
		getBtnTest().setEnabled(right != 3);
	}

	/**
	 * Online state is not taken through this call; getOnuOnlineStatus reads it over SNMP during
	 * poll.
	 */
	public void setOnline(boolean online)
	{
	}

	/**
	 * Any exception from the query is swallowed, so a failed SNMP read never escapes to the thread
	 * that calls run.
	 */
	public void run()
	{
		try
		{
			queryStatus();
		}
		catch (Exception e)
		{
		}
		try
		{
			// Paces callers that invoke run in a loop to roughly two status queries per second.
			Thread.sleep(500);
		}
		catch (InterruptedException e)
		{
		}
	}

	/**
	 * Reads only the result column, derives whether a test is running from its status, updates the
	 * Test button and the waiting flag, and triggers a full refresh on the transition out of a
	 * running test.
	 */
	private void queryStatus()
	{
		SnmpVar var;
		String oid = getTableNodeOID(onuNode, mibs.getMibNode("onuLoopTestResult"));
		boolean needquery = false;
		synchronized (target)
		{
			target.setObjectID(oid);
			var = target.snmpGetVariable();
			// On a null value or an SNMP error the method returns early, leaving testWaiting and
			// the Test button exactly as they were.
			if (null == var || var.toValue() == null
					|| target.getErrorCode() != 0)
				return;
			onuLoopResult.decode(var);
			// Here e means no test is running: for example status 3 gives true, status 2 gives
			// false.
			boolean e = (null != var && onuLoopResult.getStatus() != 2);
			// True only when the agent has just left status 2, or a test started here has ended.
			// The fields then refresh once through poll, rather than on every pass.
			if (e && testWaiting)
			{
				needquery = true;
			}
			// Trace: after a successful start testWaiting is true; a pass reading status 2 keeps
			// it true and Test disabled; the next pass reading 3 sets needquery, clears
			// testWaiting and re-enables Test.
			testWaiting = !e;
			// The field is used directly because construction has already created the button
			// through getJPanel1.
			btnTest.setEnabled(e && Application.getCurrentRight() != 3);
		}
		// poll takes the target lock itself, and runs here after this block has released it.
		if (needquery)
			poll();
	}

	/**
	 * Validates the three numeric fields, then writes the encoded test conditions to the ONU's
	 * onuLoopTestData column; any invalid field shows an error naming it and returns before any
	 * SNMP traffic.
	 */
	private void loopbackTest()
	{
		MibNode mib = mibs.getMibNode("onuLoopTestData");
		String oid = getTableNodeOID(onuNode, mib);
		String msg = picker.getString("error.clausefieldvalue") + "\n";

		// The location code is the combo index plus one, so MAC sends 1 and PHY sends 2.
		onuLoopData.setLocation((byte) (getComboBox().getSelectedIndex() + 1));

		// Empty or non-numeric text reads as -1, so it fails the range check below.
		int frameLength = parseField(getlenTextField());
		if (frameLength < 46 || frameLength > 1500)
		{
			MessageDialog.ErrorBox(this, msg + picker.getString("ui.label.looplen"));
			return;
		}
		onuLoopData.setFrameLength((short) frameLength);

		// Accepted ranges are 1 to 100 frames and, below, VLAN tag 0 to 4094; each short cast is
		// lossless within these bounds.
		int frameNumber = parseField(getquanTextField());
		if (frameNumber < 1 || frameNumber > 100)
		{
			MessageDialog.ErrorBox(this, msg + picker.getString("ui.label.loopnum"));
			return;
		}
		onuLoopData.setFrameNumber((short) frameNumber);

		int vlanTag = parseField(gettagTextField());
		if (vlanTag < 0 || vlanTag > 4094)
		{
			MessageDialog.ErrorBox(this, msg + picker.getString("ui.label.looptag"));
			return;
		}

		// Clears the previous status text so that a stale result is not shown while the new test
		// runs.
		getTxtStatus().setText("");
		onuLoopData.setVlanTag((short) vlanTag);
		// The encoded conditions are turned into a string and wrapped below in a variable of the
		// column's own MIB syntax type.
		String data = String.valueOf(onuLoopData.encode());
		synchronized (target)
		{
			target.setObjectID(oid);
			try
			{
				try
				{
					// An SnmpException is only printed; the error code check that follows then
					// decides whether to report a failure.
					target.snmpSetVariable(SnmpVar.createVariable(
							data, mib.getSyntax().getType()));
				}
				catch (SnmpException e)
				{
					e.printStackTrace();
				}
				// A nonzero error code shows the agent's error string and leaves the Test button
				// and the waiting flag unchanged.
				if (target.getErrorCode() != 0)
				{
					MessageDialog
							.ErrorBox(this, picker.getString("error.onulooptest")
									+ "\n" + target.getErrorString());
				}
				else
				{
					// Disabling Test and marking the test as waiting lets queryStatus re-enable
					// the button and refresh the fields once the agent reports a status other than
					// 2.
					btnTest.setEnabled(false);
					testWaiting = true;
				}
			}
			catch (DataException dataException)
			{
			}
		}

	}

	/**
	 * Returns the field's integer value, or -1 when Integer.valueOf rejects it; empty text,
	 * letters, surrounding spaces and values beyond the int range all give -1.
	 */
	private int parseField(JTextField field)
	{
		try
		{
			return Integer.valueOf(field.getText());
		}
		catch (NumberFormatException e)
		{
			return -1;
		}
	}

	/**
	 * Appends slot, port and ONU index to a table column's numbered OID; for example column OID
	 * plus slot 1, port 2 and index 5 gives that OID followed by ".1.2.5". Non-column nodes yield
	 * null.
	 */
	private String getTableNodeOID(ONUTreeNode onuNode, MibNode node)
	{
		String ret = null;
		if (node.isTableColumn())
		{
			ret = node.getNumberedOIDString();
			String ponSlotID = String.valueOf(onuNode.getSlotID());
			String ponIfID = String.valueOf(onuNode.getPortID());
			String onuID = String.valueOf(onuNode.getNodeInfo().getIndex());
			ret += "." + ponSlotID + "." + ponIfID + "." + onuID;
		}
		return ret;
	}

	/**
	 * Refreshes the whole panel in one locked pass: online status first, then the result column,
	 * then the condition column, each read only overwriting the UI when the read and its decode
	 * succeed.
	 */
	public void poll()
	{
		synchronized (target)
		{
			// Runs first and may disable Test when the ONU is not in online state 3.
			getOnuOnlineStatus();
			SnmpVar rstVar;
			String oidresult = getTableNodeOID(onuNode, mibs.getMibNode("onuLoopTestResult"));
			target.setObjectID(oidresult);
			rstVar = target.snmpGetVariable();
			// resultSetAll runs only when decode reports success, so a failed decode keeps the
			// previous result text.
			if (null != rstVar && rstVar.toValue() != null
					&& target.getErrorCode() == 0
					&& (onuLoopResult.decode(rstVar)))
			{
				resultSetAll();
			}

			SnmpVar cdtVar;
			// The status text set by dataSetAll depends on onuLoopResult, so the result column
			// must be decoded before this read.
			String oiddata = getTableNodeOID(onuNode, mibs.getMibNode("onuLoopTestData"));
			target.setObjectID(oiddata);
			cdtVar = target.snmpGetVariable();
			if (null != cdtVar && cdtVar.toValue() != null
					&& target.getErrorCode() == 0
					&& (onuLoopData.decode(cdtVar)))
			{
				dataSetAll();
			}
		}
	}

	/**
	 * Copies the six counters and delays of the last decoded result into the read-only fields as
	 * decimal text.
	 */
	public void resultSetAll()
	{
		this.getTxtSentFrame().setText(
				Integer.toString(onuLoopResult.getFrameSent()));
		this.getTxtRevdFrame().setText(
				Integer.toString(onuLoopResult.getFrameRevdOK()));
		this.getTxtErrFrame().setText(
				Integer.toString(onuLoopResult.getCorruptedFrame()));
		this.getTxtMinDelay().setText(
				Integer.toString(onuLoopResult.getMinDelay()));
		this.getTxtMaxDelay().setText(
				Integer.toString(onuLoopResult.getMaxDelay()));
		this.getTxtAveDelay().setText(
				Integer.toString(onuLoopResult.getAverageDelay()));
	}

	/**
	 * Shows the agent's test conditions in the editable fields and maps the last decoded result
	 * status to a status message.
	 */
	public void dataSetAll()
	{
		// Reverses the location encoding of loopbackTest: code 1 selects index 0 (MAC), code 2
		// selects index 1 (PHY).
		this.getComboBox().setSelectedIndex(onuLoopData.getLocation() - 1);
		this.getquanTextField().setText(
				Integer.toString(onuLoopData.getFrameNumber()));
		this.getlenTextField().setText(
				Integer.toString(onuLoopData.getFrameLength()));
		this.gettagTextField().setText(
				Integer.toString(onuLoopData.getVlanTag()));
		// Status comes from onuLoopResult, which poll decodes just before calling this method.
		byte bStatus = onuLoopResult.getStatus();
		switch (bStatus)
		{
		case 1:
			this.getTxtStatus().setText(
					picker.getString("ui.edit.loopstatus1"));
			break;
		case 2:
			this.getTxtStatus().setText(
					picker.getString("ui.edit.loopstatus2"));
			break;
		case 3:
			this.getTxtStatus().setText(
					picker.getString("ui.edit.loopstatus3"));
			break;
		case 4:
			this.getTxtStatus().setText(
					picker.getString("ui.edit.loopstatus4"));
			break;
		// Any status outside 1 to 4 clears the status text.
		default:
			this.getTxtStatus().setText("");
			break;
		}
	}

	/**
	 * Dispatches on the button's action command: the test command starts a loopback test and the
	 * refresh command runs a full poll.
	 */
	public void actionPerformed(ActionEvent e)
	{
		// The Test button's command is set from this same constant, so the reference comparison
		// matches its events.
		if (LOOPBACK_TEST == e.getActionCommand())
		{
			loopbackTest();
		}
		else if (!RESET_TEST.equals(e.getActionCommand())
				&& REFRESH.equals(e.getActionCommand()))
		{
			// The refresh runs its SNMP reads on the calling thread, which for a button click is
			// the Swing event thread.
			poll();
		}
	}

	/**
	 * This method initializes txtStatus
	 * 
	 * @return javax.swing.JTextField
	 */
	protected JTextField getTxtStatus()
	{
		// Read-only; loopbackTest clears it and dataSetAll fills it from the result status.
		if (txtStatus == null)
		{
			txtStatus = new JTextField();
			txtStatus.setEditable(false);
		}
		return txtStatus;
	}

	/**
	 * This method initializes comboBox
	 * 
	 * @return javax.swing.JComboBox
	 */
	protected JComboBox getComboBox()
	{
		if (comboBox == null)
		{
			// The order of items matters, because loopbackTest sends the selected index plus one
			// as the location code.
			comboBox = new javax.swing.JComboBox();
			comboBox.setPreferredSize(new Dimension(0, 22));
			comboBox.addItem("MAC");
			comboBox.addItem("PHY");
		}
		return comboBox;
	}

	/**
	 * This method initializes lblSentFrame
	 * 
	 * @return javax.swing.JLabel
	 */
	protected JLabel getSentFrameLabel()
	{
		if (lblSentFrame == null)
		{
			lblSentFrame = new JLabel();
			lblSentFrame.setText(picker.getString("ui.label.loopsendframe"));
		}
		return lblSentFrame;
	}

	/**
	 * This method initializes txtSentFrame
	 * 
	 * @return javax.swing.JTextField
	 */
	protected JTextField getTxtSentFrame()
	{
		// Result fields are display-only and are written solely by resultSetAll.
		if (txtSentFrame == null)
		{
			txtSentFrame = new JTextField();
			txtSentFrame.setEditable(false);
		}
		return txtSentFrame;
	}

	/**
	 * This method initializes lblRevdFrame
	 * 
	 * @return javax.swing.JLabel
	 */
	protected JLabel getLblRevdFrame()
	{
		if (lblRevdFrame == null)
		{
			lblRevdFrame = new JLabel();
			lblRevdFrame.setText(picker.getString("ui.label.looprevdframe"));
		}
		return lblRevdFrame;
	}

	/**
	 * This method initializes txtRevdFrame
	 * 
	 * @return javax.swing.JTextField
	 */
	protected JTextField getTxtRevdFrame()
	{
		if (txtRevdFrame == null)
		{
			txtRevdFrame = new JTextField();
			txtRevdFrame.setEditable(false);
		}
		return txtRevdFrame;
	}

	/**
	 * This method initializes lblErrFrame
	 * 
	 * @return javax.swing.JLabel
	 */
	protected JLabel getLblErrFrame()
	{
		if (lblErrFrame == null)
		{
			lblErrFrame = new JLabel();
			lblErrFrame.setText(picker.getString("ui.label.looperrframe"));
		}
		return lblErrFrame;
	}

	/**
	 * This method initializes txtErrFrame
	 * 
	 * @return javax.swing.JTextField
	 */
	protected JTextField getTxtErrFrame()
	{
		if (txtErrFrame == null)
		{
			txtErrFrame = new JTextField();
			txtErrFrame.setEditable(false);
		}
		return txtErrFrame;
	}

	/**
	 * This method initializes lblMinDelay
	 * 
	 * @return javax.swing.JLabel
	 */
	protected JLabel getLblMinDelay()
	{
		if (lblMinDelay == null)
		{
			lblMinDelay = new JLabel();
			lblMinDelay.setText(picker.getString("ui.label.loopmindelay"));
		}
		return lblMinDelay;
	}

	/**
	 * This method initializes txtMinDelay
	 * 
	 * @return javax.swing.JTextField
	 */
	protected JTextField getTxtMinDelay()
	{
		if (txtMinDelay == null)
		{
			txtMinDelay = new JTextField();
			txtMinDelay.setEditable(false);
		}
		return txtMinDelay;
	}

	/**
	 * This method initializes lblMaxDelay
	 * 
	 * @return javax.swing.JLabel
	 */
	protected JLabel getLblMaxDelay()
	{
		if (lblMaxDelay == null)
		{
			lblMaxDelay = new JLabel();
			lblMaxDelay.setText(picker.getString("ui.label.loopmaxdelay"));
		}
		return lblMaxDelay;
	}

	/**
	 * This method initializes txtMaxDelay
	 * 
	 * @return javax.swing.JTextField
	 */
	protected JTextField getTxtMaxDelay()
	{
		if (txtMaxDelay == null)
		{
			txtMaxDelay = new JTextField();
			txtMaxDelay.setEditable(false);
		}
		return txtMaxDelay;
	}

	/**
	 * This method initializes txtAveDelay
	 * 
	 * @return javax.swing.JTextField
	 */
	protected JTextField getTxtAveDelay()
	{
		if (txtAveDelay == null)
		{
			txtAveDelay = new JTextField();
			txtAveDelay.setEditable(false);
		}
		return txtAveDelay;
	}

	/**
	 * This method initializes lblAveDelay
	 * 
	 * @return javax.swing.JLabel
	 */
	protected JLabel getLblAveDelay()
	{
		if (lblAveDelay == null)
		{
			lblAveDelay = new JLabel();
			lblAveDelay.setText(picker.getString("ui.label.loopavedelay"));
		}
		return lblAveDelay;
	}

	/**
	 * This method initializes btnRefresh
	 * 
	 * @return javax.swing.JButton
	 */
	protected JButton getBtnRefresh()
	{
		// Refresh fires the refresh command, which actionPerformed turns into a poll.
		if (btnRefresh == null)
		{
			btnRefresh = new JButton();
			btnRefresh.setActionCommand(REFRESH);
			btnRefresh.setPreferredSize(new Dimension(80, 24));
			btnRefresh.setText(picker.getString("ui.button.refresh"));
			btnRefresh.addActionListener(this);
		}
		return btnRefresh;
	}

	/**
	 * Must run while the target lock is held, as it does inside poll, since it changes the
	 * target's object ID before reading.
	 */
	private void getOnuOnlineStatus(){
		String oid = getTableNodeOID(onuNode, mibs.getMibNode("onuOnLineStatus"));
		target.setObjectID(oid);
		SnmpVar var = target.snmpGetVariable();
		if (null != var && var.toValue() != null
				&& target.getErrorCode() == 0
				&& ((Integer)var.toValue()).intValue() != 3)
		{
			// Any online value other than 3 disables Test; this method never re-enables it, which
			// is left to queryStatus. The value is cast to Integer, so the column must decode to
			// an integer.
			getBtnTest().setEnabled(false);
		}
		
	}
	
}
