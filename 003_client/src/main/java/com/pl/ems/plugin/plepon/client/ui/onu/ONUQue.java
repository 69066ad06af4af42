/*
 * Reads an ONU's queue configuration as one SNMP variable, shows it as editable upstream queues
 * per LLID, a downstream queue list with a broadcast queue selector, and remaining-buffer labels,
 * and writes the edited values back as one encoded variable. setNode must come first: it points
 * the shared SnmpTarget at the OLT and fixes the ONU whose slot, port and index suffix every OID.
 * Refresh runs getOnuOnlineStatus, then a thread that fills ONUQueData through pollAll and copies
 * it into the widgets. Set runs a thread that copies the widgets back into ONUQueData, sums the
 * byte lengths the three set methods return and sends the result. Both threads hold the panel's
 * own lock, which getOnuOnlineStatus also takes, so a read and a write never touch ONUQueData at
 * the same time.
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
import com.pl.ems.client.ui.logger.LogListModel;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.plugin.plepon.client.ui.IPoll;
import com.pl.ems.plugin.plepon.client.ui.top.ONUTreeNode;
import com.pl.ems.plugin.plepon.client.utils.StrPicker;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.resource.MibOperationsFactory;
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
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ONUQue extends JPanel implements IPoll, ActionListener,
		EPonMibConstants
{

	private static final long serialVersionUID = 1L;

	/**
	 * Shared lookup for every label, question, log pattern and log word this panel shows.
	 */
	private static StrPicker picker = StrPicker.instance();

	/**
	 * One MibOperations for all instances; it serves the target and the lookups of the
	 * onuQueueCfgData and onuOnLineStatus nodes.
	 */
	private static final MibOperations mibs=MibOperationsFactory.createMibOptions();
	
	private JScrollPane jScrollPane = null;

	private JPanel jPanel = null;

	private JPanel jPanel1 = null;

	private JLabel lblLLIDCnt = null;

	private JSpinner spiLLIDCount = null;

	private QueConfigPanel llidQue = null;

	private JPanel jPanel2 = null;

	private QueConfigPanel dwnQue = null;

	private JScrollPane jScrollPane1 = null;

	private JPanel jPanel4 = null;

	private JLabel jLabel1 = null;

	private JComboBox jComboBox = null;

	private JLabel onuremainlbl = null;

	private JLabel jLabel3 = null;

	private JPanel jPanel3 = null;

	private JButton jRefreshBtn = null;

	private static final String refresh = "Refresh";

	private static final String set = "Set";

	/**
	 * Limit on the total queue count summed over all LLIDs, enforced by the LLID count listener
	 * and the LLID queCountChanged listener.
	 */
	private static final int llidquemax = 10;
	
	/**
	 * Limit on the downstream queue count spinner, applied in dwnQue's queCountChanged listener.
	 */
	private static final int onuquemax = 17; 

	private JButton jSetBtn = null;

	/**
	 * Used for the status read, the config read and the write, so each request sets its object ID
	 * just before it goes out.
	 */
	private SnmpTarget target = null;

	/**
	 * Null until setNode gets a non-null node; actionPerformed ignores every event while it is
	 * null, and the OID builders dereference it.
	 */
	private ONUTreeNode onuNode = null;

	private JPanel jPanel5 = null;

	private JLabel llidremainlbl = null;

	private JPanel jPanel6 = null;

	private JLabel jLabel5 = null;

	/**
	 * Cleared when a Set thread starts and restored when it ends; a Set thread that finds it false
	 * does nothing.
	 */
	private boolean bSet = true;
	
	/**
	 * Filled by pollAll and by the three set methods, read by the poll methods and encoded by
	 * setSendData; pollAll may replace the object, so all access happens under the panel lock.
	 */
	private ONUQueCfgData ONUQueData;

	/**
	 * This is the default constructor
	 */
	public ONUQue()
	{
		super();
		ONUQueData = new ONUQueCfgData();

		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize()
	{
		target = new SnmpTarget();
		target.setSnmpVersion(1);// SNMPv2
		target.setMibOperations(mibs);
		target.setAuthProtocol(20);
		target.setLoadFromCompiledMibs(true);

		setLayout(new BorderLayout());
		setSize(new Dimension(479, 298));
		setBorder(BorderFactory.createCompoundBorder(BorderFactory
				.createEmptyBorder(5, 5, 5, 5), BorderFactory
				.createEtchedBorder(BevelBorder.LOWERED)));
		// The centre panel is built before the south one; getJPanel2 builds the downstream pane,
		// which creates onuremainlbl, before getJPanel4 places that label.
		this.add(getJPanel(), BorderLayout.CENTER);
		this.add(getJPanel3(), BorderLayout.SOUTH);
	}

	/**
	 * This method initializes jScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane()
	{
		if (jScrollPane == null)
		{
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getLLIDQue());
		}
		return jScrollPane;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pl.ems.plugin.plepon.client.ui.IPoll#initRight()
	 */
	public void initRight()
	{
		int right = Application.getCurrentRight();
		// Set is disabled for right 3 and enabled for any other value.
		jSetBtn.setEnabled(right != 3);
	}

	/**
	 * Picks the combo entry whose index equals the decoded flood queue size; runs after pollONUQue
	 * has rebuilt the items. A size equal to or above the item count leaves the selection as it
	 * was.
	 */
	private void pollDownBroadQue()
	{

		if (ONUQueData != null)
		{
			int floodQueSize = ONUQueData.getFloodQueSize();

			if (floodQueSize < getJComboBox().getItemCount())
				getJComboBox().setSelectedIndex(floodQueSize);
		}

	}

	/**
	 * Shows port 0's queues: the count spinner gets the list length and each size spinner its
	 * size. The combo is cleared and refilled from the size pane labels only when there is at
	 * least one queue, so with zero queues the old entries stay.
	 */
	private void pollONUQue()
	{
		if (ONUQueData != null)
		{
			int portQueNum = ONUQueData.getPortQue(0).size();

			getDwnQue().getCountPane(0).getSpinner(0).setValue(portQueNum);

			if (portQueNum > 0)
				getJComboBox().removeAllItems();

			for (int i = 0; i < portQueNum; i++)
			{

				getDwnQue().getSizePane(0).getSpinner(i).setValue(
						ONUQueData.getPortQueSize(0, i));
				getJComboBox().addItem(
						getDwnQue().getSizePane(0).getLabel(i).getText());
			}
		}

	}

	/**
	 * Copies the link count and, for link i, its queue count and each queue size into pane i of
	 * the LLID panel.
	 */
	private void pollLLIDQue()
	{
		if (ONUQueData != null)
		{
			int lnkNum = ONUQueData.getLinkNumber();
			// The LLID panes are resized to the link count, and setting the count then fires the
			// spinner's change listener, before their spinners are filled below.
			getLLIDQue().setQueSize(lnkNum);
			getSpiLLIDCount().setValue(lnkNum);
			for (int i = 0; i < lnkNum; i++)
			{

				int lnkQueNum = ONUQueData.getLnkQue(i).size();
				getLLIDQue().getCountPane(i).getSpinner(0).setValue(
						lnkQueNum);
				// The size pane is sized to lnkQueNum before the loop below writes spinners 0 to
				// lnkQueNum-1 in it.
				getLLIDQue().getSizePane(i)
						.setQueSize(lnkQueNum);

				for (int j = 0; j < lnkQueNum; j++)
				{
					 getLLIDQue().getSizePane(i).getSpinner(j).setValue(
							 ONUQueData.getLnkQueSize(i,j));

				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pl.ems.plugin.plepon.client.ui.IPoll#poll()
	 */
	public void poll()
	{
		// Runs on the caller's thread and takes the panel lock, so it waits while an earlier poll
		// or Set thread still holds it.
		getOnuOnlineStatus();
		Runnable r = new Runnable()
		{
			@Override
			public void run()
			{
				// Refresh stays disabled while the thread works and comes back after the lock is
				// released, whatever the outcome.
				getJRefreshBtn().setEnabled(false);
				synchronized (ONUQue.this)
				{
					try
					{
						// pollAll must run first because the three copy steps read the data it
						// fills, and countRemainQue comes last so the labels match the filled
						// widgets. An exception ends the remaining steps without a message,
						// leaving the widgets partly updated.
						pollAll();
						pollLLIDQue();
						pollONUQue();
						pollDownBroadQue();
						countRemainQue();
					}
					catch (Exception e)
					{
					}
				}
				getJRefreshBtn().setEnabled(true);
				getJRefreshBtn().grabFocus();
			}
		};
		Thread thr = new Thread(r);
		thr.start();
	}

	/**
	 * The OID is the onuQueueCfgData OID plus this ONU's slot, port and index. A null variable,
	 * null value or non-zero error code swaps in a new empty ONUQueCfgData, so the widgets then
	 * show its defaults rather than the previous values; otherwise the value is decoded into the
	 * existing object.
	 */
	protected void pollAll()
	{
		String onuQueueCfgOID = MibsLoader.getMibOid("onuQueueCfgData",
				"PL-ONU-MIB");
		target.setObjectID(getMibNodeOID(onuQueueCfgOID));
		SnmpVar var = target.snmpGetVariable();
		if (var == null || var.toValue() == null || target.getErrorCode() != 0)
		{
			ONUQueData = new ONUQueCfgData();
		}
		else
		{
			ONUQueData.decode(var);
		}
	}

	/**
	 * Sums the sizes of the downstream queues on port 0 and turns the sum into a remaining size
	 * for llidremainlbl, red when negative.
	 */
	private int countLLIDQue()
	{
		int onuque = 0;
		int onuquenum = Integer.valueOf(getDwnQue().getCountPane(0)
				.getSpinner(0).getValue().toString());
		for (int k = 0; k < onuquenum; k++)
		{
			onuque += Integer.valueOf(getDwnQue().getSizePane(0).getSpinner(k)
					.getValue().toString());
		}
		
		// Example: a sum of 10 gives (10*4+32)/256 = 0, plus 1 is 1, (5-1)*256 - 72 = 952. A sum
		// of 60 gives 272/256 = 1, so (5-2)*256 - 72 = 696. From a sum of 248 on (1024/256 = 4)
		// the result is -72 or less.
		int llidremainque = (5 - ((onuque*4 + 32 )/256+1))*256 - 72;
		llidremainlbl.setText(picker.getString("ui.lbl.uremainque")
				+ String.valueOf(llidremainque) + "Kbytes");
		if (llidremainque < 0)
		{
			llidremainlbl.setForeground(Color.red);
		}
		else
		{
			llidremainlbl.setForeground(Color.black);
		}
		return llidremainque;
	}

	/**
	 * Sums the sizes of every queue on every LLID pane up to the LLID count and turns the sum into
	 * a remaining size for onuremainlbl. The LLID count spinner is re-read on each pass of the
	 * loop.
	 */
	private int countONUQue()
	{
		int llidque = 0;
		for (int i = 0; i < Integer.valueOf(getSpiLLIDCount().getValue()
				.toString()); i++)
		{
			int quenum = Integer.valueOf(getLLIDQue().getCountPane(i)
					.getSpinner(0).getValue().toString());
			for (int j = 0; j < quenum; j++)
			{
				llidque += Integer.valueOf(getLLIDQue().getSizePane(i)
						.getSpinner(j).getValue().toString());
			}
		}
		// Same shape as countLLIDQue with 72 and 32 swapped: a sum of 0 gives 72/256 = 0, so 4*256
		// - 32 = 992; a sum of 50 gives 272/256 = 1, so 3*256 - 32 = 736.
		int onuremainque = (5 - ((llidque*4+72)/256+1))*256 - 32;
		onuremainlbl.setText(picker.getString("ui.lbl.dremainque")
				+ String.valueOf(onuremainque) + "Kbytes");
		
		if(onuremainque <0)
			onuremainlbl.setForeground(Color.red);
		else
			onuremainlbl.setForeground(Color.black);
		return onuremainque;
	}

	/**
	 * Refreshes both labels; the computed values are not used further.
	 */
	private void countRemainQue()
	{
		countLLIDQue();
		countONUQue();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pl.ems.plugin.plepon.client.ui.IPoll#setNode(com.pl.ems.client.ui.top.BasicDeviceTreeNode)
	 */
	public void setNode(BasicDeviceTreeNode node)
	{
		// The cast comes before the null check, so a null node leaves onuNode null and the target
		// unchanged. Host, communities and timeout come from the OLT's node info; the ONU is
		// picked only through the OID suffix.
		this.onuNode = (ONUTreeNode) node;
		if (null != node)
		{
			TopNodeInfo info = this.onuNode.getOlt().getNodeInfo();
			target.setCommunity(info.getReadComm());
			target.setWriteCommunity(info.getWriteComm());
			target.setTimeout(info.getGetTimeout());
			target.setTargetHost(info.getIp());
		}
	}

	public void setOnline(boolean online)
	{
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (onuNode != null)
		{
			// The commands are compared by reference, which matches because both buttons take
			// their command from these same constants; a command with equal text in another String
			// object matches neither branch.
			if (e.getActionCommand() == set)
			{
				// Declining the question returns before any thread starts.
				if (!MessageDialog.QuesBox(this, picker
						.getString("quest.onuque")))
					return;
				Runnable r = new Runnable()
				{
					public void run()
					{
						if (bSet)
						{
							bSet = false;
							getJSetBtn().setEnabled(false);
							String logpatt = picker.getString("log.set");
							String log = logpatt;
							String ret = picker
									.getString("ui.onu.QueManage");
							String succ = picker.getString("log.success");
							String fail = picker.getString("log.fail");
							try
							{
								// The three set methods run in this order, each writing its part
								// of ONUQueData and returning its byte count; setSendData adds the
								// counts into the value length. Holding the lock keeps a poll from
								// replacing ONUQueData between these steps.
								synchronized (ONUQue.this)
								{
									int i = setLLIDQue();
									int j = setOnuQue();
									int k = setDownBroastQue();
									setSendData(i, j, k);
								}
								// The log pattern is filled with the operation name, the result
								// word and the node's path.
								log = String.format(log, ret, succ, onuNode
										.getStringPath());
								LogListModel.operationLogModel().addLogger(log);
							}
							catch (Exception e)
							{
								// Any exception from the four calls above, including a failed
								// number parse, is logged as a failure here.
								log = String.format(log, ret, fail, onuNode
										.getStringPath());
								LogListModel.operationLogModel().addLogger(log,
										false);
								getJSetBtn().setEnabled(true);
							}

							// Reached on success and on failure, so the button and bSet are always
							// restored.
							getJSetBtn().setEnabled(true);
							bSet = true;
						}
					}
				};
				Thread t = new Thread(r);
				t.start();
			}
			else if (e.getActionCommand() == refresh)
			{
				poll();
			}
		}
	}

	/**
	 * Stores i+j+k as the value length, encodes ONUQueData, and sends the encoded text as an
	 * SnmpVar of the syntax type the onuQueueCfgData node declares. A non-zero error code, a
	 * DataException or an SnmpException is rethrown as SnmpRWException.
	 */
	protected void setSendData(int i, int j, int k) throws SnmpRWException
	{

		// The cast to byte wraps sums above 127, for example 130 becomes -126.
		ONUQueData.setValueLength((byte) (i + j + k));
		String s = String.valueOf(ONUQueData.encode());

		MibNode mib = mibs.getMibNode("onuQueueCfgData");

		String oid = MibsLoader.getMibOid("onuQueueCfgData","PL-ONU-MIB");
		target.setObjectID(getMibNodeOID(oid));

		SnmpVar Var;
		try
		{
			Var = SnmpVar.createVariable(s, mib.getSyntax().getType());
			target.snmpSetVariable(Var);
			if (target.getErrorCode() != 0)
			{
				throw new SnmpRWException(target.getErrorString());
			}
		}
		catch (DataException e)
		{
			throw new SnmpRWException(e.getMessage());
		}
		catch (SnmpException e)
		{
			throw new SnmpRWException(e.getMessage());
		}
	}

	/**
	 * Marks the flood queue with 1 and stores the combo's selected index as its size; with nothing
	 * selected the index is -1. Always adds 2 bytes to the value length.
	 */
	protected int setDownBroastQue()
	{
		ONUQueData.setFloodQue((byte)1);
		ONUQueData.setFloodQueSize((byte)getJComboBox().getSelectedIndex());
		return 2;
	}

	/**
	 * Builds two port lists from the downstream pane: port 0 gets each queue size, port 1 stays
	 * empty. Returns one byte per queue plus 3, for example 4 queues give 7.
	 */
	private int setOnuQue()
	{
		int portNum = 2;
		List<List<Byte>> listPortQues = new ArrayList<List<Byte>>();
		List<Byte> listPortQueSize;
		byte pQueSize;
		int listByteLength = 0;
		int portQueSize;
		int portQueNum = Integer.valueOf(getDwnQue().getCountPane(0)
				.getSpinner(0).getValue().toString());
		for(int i = 0;i<portNum;i++)
		{
			listPortQueSize = new ArrayList<Byte>();
			// only the first port carries queue sizes
			for(int j=0;j<portQueNum && i!=1;j++)
			{
				portQueSize =Integer.valueOf(getDwnQue()
					.getSizePane(0).getSpinner(j).getValue().toString());
				// Sizes above 127 wrap in this cast.
				pQueSize = (byte)portQueSize;
				listPortQueSize.add(pQueSize);
				
				listByteLength += 1;
			}
			listPortQues.add(listPortQueSize);
		}
		ONUQueData.setPortQues(listPortQues);
		
		listByteLength += 3;

		return listByteLength;
	}

	/**
	 * Builds one list of queue sizes per LLID up to the LLID count. Returns the total queue count
	 * plus 1 plus the LLID count, for example 2 LLIDs with 3 and 1 queues give 4 + 1 + 2 = 7.
	 */
	private int setLLIDQue()
	{
		int listByteLength = 0;
		int lnkNum = Integer.valueOf(getSpiLLIDCount().getValue().toString());
		List<List<Integer>> listLLIDQue = new ArrayList<List<Integer>>();
		
		for (int i = 0; i < lnkNum; i++)
		{
			int lnkQueNum = Integer.valueOf(getLLIDQue().getCountPane(i)
					.getSpinner(0).getValue().toString());
			List<Integer> listLLIDQueSize = new ArrayList<Integer>();
			for (int j = 0; j < lnkQueNum; j++)
			{
				int lnkQueSize = Integer
						.valueOf(getLLIDQue().getSizePane(i)
								.getSpinner(j).getValue().toString());
				int lnkQSize = lnkQueSize;
				
				listLLIDQueSize.add(lnkQSize);
				
				listByteLength += 1;
			}
			listLLIDQue.add(listLLIDQueSize);
		}
		ONUQueData.setLnkQues(listLLIDQue);
		
		listByteLength += 1 + lnkNum;

		return listByteLength;
	}

	/**
	 * Appends slot, port and ONU index to the given OID, for example base B with slot 1, port 2,
	 * index 5 gives B.1.2.5; a null OID gives null.
	 */
	private String getMibNodeOID(String oid)
	{
		String ret = null;
		if (null != oid)
		{
			int ponSlotID = this.onuNode.getSlotID();// 槽位
			int ponIfID = this.onuNode.getPortID();// 端口
			int onuID = this.onuNode.getNodeInfo().getIndex();// 索引
			ret = oid + "." + ponSlotID + "." + ponIfID + "." + onuID;
		}
		return ret;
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
			jPanel.setBorder(BorderFactory.createTitledBorder(null, picker
					.getString("title.upquemgr"),
					TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION,
					new Font("Dialog", Font.BOLD, 12),
					new Color(51, 51, 51)));
			jPanel.add(getJPanel2(), BorderLayout.SOUTH);
			jPanel.add(getJPanel5(), BorderLayout.CENTER);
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
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.insets = new Insets(3, 0, 0, 5);
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.weightx = 1.0D;
			gridBagConstraints11.anchor = GridBagConstraints.EAST;
			gridBagConstraints11.gridx = 2;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints1.gridy = 0;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints.gridy = 0;
			lblLLIDCnt = new JLabel();
			lblLLIDCnt.setText(picker.getString("ui.label.llidcount"));
			jPanel1 = new JPanel();
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.setPreferredSize(new Dimension(0, 35));
			jPanel1.add(lblLLIDCnt, gridBagConstraints);
			jPanel1.add(getSpiLLIDCount(), gridBagConstraints1);
			// llidremainlbl must already exist here; getJPanel5 creates it before it calls this
			// method.
			jPanel1.add(llidremainlbl, gridBagConstraints11);
		}
		return jPanel1;
	}

	/**
	 * This method initializes spiLLIDCount
	 * 
	 * @return javax.swing.JSpinner
	 */
	private JSpinner getSpiLLIDCount()
	{
		if (spiLLIDCount == null)
		{
			spiLLIDCount = new JSpinner();
			spiLLIDCount.setPreferredSize(new Dimension(47, 22));
			SpinnerNumberModel md = new SpinnerNumberModel();

			// The LLID count runs from 0 to 8 in steps of 1.
			md.setMaximum(8);
			md.setMinimum(0);
			md.setValue(0);
			md.setStepSize(1L);
			spiLLIDCount.setModel(md);
			spiLLIDCount.addChangeListener(new ChangeListener()
			{

				// Adds up the queue counts of all current LLID panes. When they reach llidquemax
				// and the new count is not below the pane count, the spinner is set back to the
				// pane count, so adding LLIDs is blocked while removing stays allowed; the reset
				// fires this listener again, which sets the same value and stops. Example: panes
				// with 4, 4 and 2 queues block a raise from 3 to 4.
				public void stateChanged(ChangeEvent e)
				{
					int cnt = (Integer) spiLLIDCount.getValue();
					int allque = 0;
					for (int i = 0; i < llidQue.getQueSize(); i++)
					{
						int qs = Integer.valueOf(llidQue.getCountPane(i)
								.getSpinner(0).getValue().toString());
						allque += qs;
					}
					// no more LLIDs once all queues are used up
					if ((allque >= llidquemax)
							&& cnt >= llidQue.getQueSize())
					{
						cnt = llidQue.getQueSize();
						spiLLIDCount.setValue(cnt);

						return;
					}
					// Otherwise the panes follow the new count and both labels are recomputed.
					llidQue.setQueSize(cnt);
					countRemainQue();
				}
			});
		}
		return spiLLIDCount;
	}

	/**
	 * This method initializes llidQue
	 * 
	 * @return com.pl.ems.plugin.plepon.client.ui.onu.QueConfigPanel
	 */
	private QueConfigPanel getLLIDQue()
	{
		if (null == llidQue)
		{
			llidQue = new QueConfigPanel();
			llidQue.setListener(new QuePanelListener()
			{
				// Sums the queue counts and sizes of every LLID pane except the edited one. If the
				// edited count pushes the total over llidquemax, it is cut to what remains and its
				// size pane resized to match, for example 7 other queues and an entry of 5 become
				// 3. The edited pane's sizes are then added and onuremainlbl recomputed with the
				// countONUQue formula.
				public void queCountChanged(Object comp)
				{
					int quesize = 0;
					int quesum = 0;
					int llidnum = Integer.valueOf(getSpiLLIDCount().getValue()
							.toString());
					int compindex = -1;
					for (int i = 0; i < llidnum; i++)
					{
						if (getLLIDQue().getCountPane(i).getSpinner(0) != comp)
						{
							int quenum = Integer.valueOf(getLLIDQue()
									.getCountPane(i).getSpinner(0).getValue()
									.toString());
							quesum += quenum;
							for (int j = 0; j < quenum; j++)
							{
								quesize += Integer.valueOf(getLLIDQue()
										.getSizePane(i).getSpinner(j)
										.getValue().toString());
							}
						}
						else
						{
							compindex = i;
						}
					}
					int value = Integer.valueOf(((JSpinner) comp).getValue()
							.toString());
					if (value + quesum > llidquemax)
					{
						((JSpinner) comp).setValue(llidquemax - quesum);
						getLLIDQue().getSizePane(compindex).setQueSize(
								llidquemax - quesum);
					}
					
					int compquenum = Integer.valueOf(((JSpinner) comp)
							.getValue().toString());
					for(int k = 0; k<compquenum;k++)
					{
						
						quesize += Integer.valueOf(getLLIDQue()
							.getSizePane(compindex).getSpinner(k)
							.getValue().toString());
					}
					int onuremainque = (5 - ((quesize*4+72)/256+1))*256 - 32;
					onuremainlbl.setText(picker.getString("ui.lbl.dremainque")
							+ String.valueOf(onuremainque) + "Kbytes");
					if (onuremainque < 0)
					{
						onuremainlbl.setForeground(Color.red);
					}
					else
					{
						onuremainlbl.setForeground(Color.black);
					}
				}

				// Recomputes the sum of all LLID queue sizes after any size edit and refreshes
				// onuremainlbl with the countONUQue formula.
				public void queSizeChanged(Object comp)
				{
					int quesize = 0;
					int llidnum = Integer.valueOf(getSpiLLIDCount().getValue()
							.toString());
					for (int i = 0; i < llidnum; i++)
					{
						int quenum = Integer.valueOf(getLLIDQue().getCountPane(
								i).getSpinner(0).getValue().toString());

						for (int j = 0; j < quenum; j++)
						{
							quesize += Integer.valueOf(getLLIDQue()
									.getSizePane(i).getSpinner(j).getValue()
									.toString());
						}
					}
					int onuremainque = (5 - ((quesize*4+72)/256+1))*256 - 32;
					onuremainlbl.setText(picker.getString("ui.lbl.dremainque")
							+ String.valueOf(onuremainque) + "Kbytes");
					if(onuremainque <0)
						onuremainlbl.setForeground(Color.red);
					else
						onuremainlbl.setForeground(Color.black);
				}

			});
		}
		return llidQue;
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
			jPanel2.setPreferredSize(new Dimension(0, 110));
			jPanel2.add(getJScrollPane1(), BorderLayout.CENTER);
			jPanel2.add(getJPanel4(), BorderLayout.SOUTH);
		}
		return jPanel2;
	}

	/**
	 * This method initializes dwnQue
	 * 
	 * @return com.pl.ems.plugin.plepon.client.ui.onu.QueConfigPanel
	 */
	private QueConfigPanel getDwnQue()
	{
		if (dwnQue == null)
		{
			// onuremainlbl is created here because getJPanel4 and the LLID listeners use it once
			// this pane exists.
			onuremainlbl = new JLabel();
			onuremainlbl.setText(picker.getString("ui.lbl.dremainque"));
			onuremainlbl.setDisplayedMnemonic(KeyEvent.VK_UNDEFINED);
			dwnQue = new QueConfigPanel();
			// The downstream side has a single pane pair, always addressed as index 0.
			dwnQue.setQueSize(1);
			dwnQue.setCountPaneName(picker.getString("ui.label.quecount")
					, false);
			// Events from this pane reach actionPerformed, which acts on them only when their
			// command is one of the two constants.
			dwnQue.addActionListener(this);
			dwnQue.setListener(new QuePanelListener()
			{
				// Caps the downstream count at onuquemax, recomputes llidremainlbl with the
				// countLLIDQue formula over the first quenum sizes, and rebuilds the broadcast
				// combo from those queues' labels, which drops the earlier selection.
				public void queCountChanged(Object comp)
				{
					if (comp instanceof JSpinner)
					{
						int value = Integer.valueOf(((JSpinner) comp)
								.getValue().toString());
						if (value > onuquemax)
						{
							((JSpinner) comp).setValue(onuquemax);
						}

						int quesize = 0;
						int quenum = Integer.valueOf(((JSpinner) comp)
								.getValue().toString());
						for (int i = 0; i < quenum; i++)
						{
							quesize += Integer.valueOf(getDwnQue()
									.getSizePane(0).getSpinner(i).getValue()
									.toString());
						}
						int llidremainque = (5 - ((quesize*4+32)/256+1))*256 -72;
						llidremainlbl.setText(picker
								.getString("ui.lbl.uremainque")
								+ String.valueOf(llidremainque)
								+ "Kbytes");
						if (llidremainque < 0)
						{
							llidremainlbl.setForeground(Color.red);
						}
						else
						{
							llidremainlbl.setForeground(Color.black);
						}

						// 刷新下行广播ComboBox
						getJComboBox().removeAllItems();
						for (int j = 0; j < quenum; j++)
						{

							getJComboBox()
									.addItem(
											getDwnQue().getSizePane(0)
													.getLabel(j).getText());

						}

					}
				}

				// After a size edit only llidremainlbl is recomputed; the combo entries stay as
				// they are.
				public void queSizeChanged(Object comp)
				{
					if (comp instanceof JSpinner)
					{
						int quesize = 0;
						int quenum = Integer.valueOf(getDwnQue().getCountPane(
								0).getSpinner(0).getValue().toString());
						for (int i = 0; i < quenum; i++)
						{
							quesize += Integer.valueOf(getDwnQue()
									.getSizePane(0).getSpinner(i).getValue()
									.toString());
						}
						int llidremainque = (5 - ((quesize*4+32)/256+1))*256 -72;
						llidremainlbl.setText(picker
								.getString("ui.lbl.uremainque")
								+ String.valueOf(llidremainque)
								+ "Kbytes");
						if (llidremainque < 0)
						{
							llidremainlbl.setForeground(Color.red);
						}
						else
						{
							llidremainlbl.setForeground(Color.black);
						}
						
						
					}
				}

			});
		}

		return dwnQue;
	}

	/**
	 * This method initializes jScrollPane1
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane1()
	{
		if (jScrollPane1 == null)
		{
			jScrollPane1 = new JScrollPane();
			jScrollPane1.setBorder(BorderFactory.createCompoundBorder(
					BorderFactory.createTitledBorder(null, picker
							.getString("title.downquecfg"),
							TitledBorder.DEFAULT_JUSTIFICATION,
							TitledBorder.DEFAULT_POSITION, new Font("Dialog",
									Font.BOLD, 12), new Color(51, 51, 51)),
					BorderFactory.createEtchedBorder(BevelBorder.LOWERED)));
			jScrollPane1.setViewportView(getDwnQue());
		}
		return jScrollPane1;
	}

	/**
	 * This method initializes jPanel4
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel4()
	{
		if (jPanel4 == null)
		{
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 2;
			gridBagConstraints3.weightx = 3.0D;
			gridBagConstraints3.gridy = 0;
			jLabel3 = new JLabel();
			jLabel3.setText("");
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 3;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.gridy = 0;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.gridy = 0;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.weightx = 1.0;
			jLabel1 = new JLabel();
			jLabel1.setText(picker.getString("ui.lbl.downboardsel"));
			jPanel4 = new JPanel();
			jPanel4.setLayout(new GridBagLayout());
			jPanel4.add(jLabel1, gridBagConstraints6);
			jPanel4.add(getJComboBox(), gridBagConstraints4);
			jPanel4.add(onuremainlbl, gridBagConstraints5);
			jPanel4.add(jLabel3, gridBagConstraints3);
		}
		return jPanel4;
	}

	/**
	 * This method initializes jComboBox
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getJComboBox()
	{
		if (jComboBox == null)
		{
			jComboBox = new JComboBox();
			// Entries are the downstream queue labels, and the selected index is what
			// setDownBroastQue stores as the flood queue size.
			jComboBox.setPreferredSize(new Dimension(10, 27));
		}
		return jComboBox;
	}

	/**
	 * This method initializes jPanel3
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel3()
	{
		if (jPanel3 == null)
		{
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.gridy = 0;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.gridy = 0;
			jPanel3 = new JPanel();
			jPanel3.setLayout(new GridBagLayout());
			jPanel3.add(getJRefreshBtn(), gridBagConstraints7);
			jPanel3.add(getJSetBtn(), gridBagConstraints8);
		}
		return jPanel3;
	}

	/**
	 * This method initializes jRefreshBtn
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJRefreshBtn()
	{
		if (jRefreshBtn == null)
		{
			jRefreshBtn = new JButton();
			jRefreshBtn.setText(picker.getString("ui.btn.refresh"));
			jRefreshBtn.setPreferredSize(new Dimension(80, 24));
			jRefreshBtn.addActionListener(this);
			jRefreshBtn.setActionCommand(refresh);
		}
		return jRefreshBtn;
	}

	/**
	 * This method initializes jSetBtn
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJSetBtn()
	{
		if (jSetBtn == null)
		{
			jSetBtn = new JButton();
			jSetBtn.setPreferredSize(new Dimension(80, 24));
			jSetBtn.setText(picker.getString("ui.btn.set"));
			jSetBtn.addActionListener(this);
			jSetBtn.setActionCommand(set);
		}
		return jSetBtn;
	}

	/**
	 * This method initializes jPanel5
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel5()
	{
		if (jPanel5 == null)
		{
			llidremainlbl = new JLabel();
			llidremainlbl.setText(picker.getString("ui.lbl.uremainque"));
			jPanel5 = new JPanel();
			jPanel5.setLayout(new BorderLayout());
			jPanel5.add(getJPanel1(), BorderLayout.NORTH);
			jPanel5.add(getJScrollPane(), BorderLayout.CENTER);
			jPanel5.add(getJPanel6(), BorderLayout.SOUTH);
		}
		return jPanel5;
	}

	/**
	 * This method initializes jPanel6
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel6()
	{
		if (jPanel6 == null)
		{
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.weightx = 1.0D;
			gridBagConstraints9.gridy = 0;
			jLabel5 = new JLabel();
			jLabel5.setText("");
			jPanel6 = new JPanel();
			jPanel6.setLayout(new GridBagLayout());
			jPanel6.add(jLabel5, gridBagConstraints9);
		}
		return jPanel6;
	}

	/**
	 * Only a table column node gets an OID: its numbered OID plus slot, port and ONU index; any
	 * other node gives null.
	 */
	private String getTableNodeOID(ONUTreeNode onunode, MibNode node)
	{
		String ret = null;
		if (node.isTableColumn())
		{
			ret = node.getNumberedOIDString();
			String ponSlotID = String.valueOf(onunode.getSlotID());
			String ponIfID = String.valueOf(onunode.getPortID());
			String onuID = String.valueOf(onunode.getNodeInfo().getIndex());
			ret = ret + "." + ponSlotID + "." + ponIfID + "." + onuID;
		}
		return ret;
	}

	/**
	 * Set is disabled when the status read succeeds with any value other than 3. A failed read
	 * leaves the button untouched. A status of 3 restores a disabled button according to the
	 * current right.
	 */
	private synchronized void getOnuOnlineStatus()
	{
		String oid = getTableNodeOID(onuNode, mibs
				.getMibNode("onuOnLineStatus"));
		// The shared target is pointed at the status column before the read; pollAll and
		// setSendData set their own OID afterwards.
		target.setObjectID(oid);
		SnmpVar var = target.snmpGetVariable();
		if (null != var && var.toValue() != null && target.getErrorCode() == 0)
		{
			if (((Integer) var.toValue()).intValue() == 3)
			{
				if (!getJSetBtn().isEnabled())
					initRight();
			}
			else
			{
				getJSetBtn().setEnabled(false);
			}
		}
	}
}
