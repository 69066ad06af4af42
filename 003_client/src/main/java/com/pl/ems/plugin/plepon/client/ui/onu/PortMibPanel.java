/*
 * Extends MibPanel so that the uniPortId column gets a combo box editor listing the port
 * enumeration's localized labels, while every other column keeps the default editor. The editor
 * turns the chosen label, or a plain number after setPortNum, into an SNMP value of the port
 * object's syntax. getOnuPort reads that value through the editor kept in portedt.
 */
package com.pl.ems.plugin.plepon.client.ui.onu;

import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.pl.ems.plugin.plepon.nl.EPonMNPicker;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.resource.MibOperationsFactory;
import com.pl.ems.utils.component.MibNodeEditor;
import com.pl.ems.utils.component.MibPanel;
import com.pl.ems.utils.component.MibPanelModel;
import com.pl.ems.utils.mibs.MibsLoader;

import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JComponent;

public class PortMibPanel extends MibPanel implements EPonMibConstants {

	private static final long serialVersionUID = 1L;
	
	private static final MibOperations mibs=MibOperationsFactory.createMibOptions();
	private static final MibsLoader mibsloader=new MibsLoader(EPonMNPicker.instance());

	/**
	 * Set when the uniPortId editor is created; it stays null, and getOnuPort cannot be used,
	 * until createEditorComponent has seen that column.
	 */
	private ONUPortOptionEditor portedt;

	public PortMibPanel(MibPanelModel model, MibsLoader mibLoader) 
	{
		super(model, mibLoader);
	}
	
	protected JComponent createEditorComponent(MibNode mib) 
	{
		String oid=mib.getNumberedOIDString();
		// Columns are matched by numbered OID, not by label.
		String portoid=MibsLoader.getMibOid("uniPortId", "PL-ONU-MIB");
		if (oid.equals(portoid))
		{
			portedt=new ONUPortOptionEditor(mib);
			return portedt;
		}
		return super.createEditorComponent(mib);		
	}

	protected class ONUPortOptionEditor extends JComboBox implements MibNodeEditor 
	{
		private static final long serialVersionUID = 1L;

		private MibNode portnd;

		public ONUPortOptionEditor(MibNode node)
		{
			super();
			
			setPreferredSize(new Dimension(20, 22));
			setEditable(false);
			
			// The syntax and labels come from the uniPortId node looked up by name in the shared
			// MIB operations; the node argument only supplies the action command.
			portnd=mibs.getMibNode("uniPortId");
			String[] labels=mibsloader.getLocalizationEnumeratLabelName(portnd);
			for (int i = 0; i<labels.length ; i++) 
				addItem(labels[i]);
			
			setActionCommand(node.getLabel());
			// Selection changes reach the enclosing panel with the column label as the action
			// command.
			addActionListener(PortMibPanel.this);
		}
		
		/**
		 * Replaces the labels with Integers from 1 to num. getValue sends an Integer selection
		 * as its own number.
		 */
		public void setPortNum(int num)
		{
			removeAllItems();
			for (int i=1;i<=num;)
				addItem(i++);
		}

		public SnmpVar getValue() 
		{
			Object sel = getSelectedItem();

			try 
			{
				if (sel instanceof Integer)
					return SnmpVar.createVariable(sel.toString(), portnd.getSyntax().getType());
				// A String item is a localized label. It is mapped back to the MIB enumeration
				// label and then to that label's integer, which becomes the value.
				String txt = (String) sel;
				String sellabel=mibsloader.getLocalizationEnumeratLabel(txt, portnd);
				String altertxt=String.valueOf(portnd.getSyntax().getInt(sellabel));
				SnmpVar var = SnmpVar.createVariable(altertxt, portnd.getSyntax().getType());

				return var;
			} catch (SnmpException e) {
				// Returns null when no value of the port syntax can be built from the selection.
				return null;
			}
		}

		public void setValue(SnmpVar var) 
		{
			// A null variable or null value leaves the selection unchanged.
			if (null != var && null != var.toValue()) 
			{
				setSelectedItem(-1);
				setSelectedItem(mibsloader.getLocalizationEnumeratName(var, portnd));
			}
		}

		public String toString() 
		{
			return null == getSelectedItem() ? "" : getSelectedItem().toString();
		}

		
		public MibNode getMibNode() 
		{
			return portnd;
		}

		
		public SnmpVar getSnmpValue() {
			return null;
		}

		
		public boolean isInputValid() {
			return false;
		}
		
		public void setSnmpValue(SnmpVar var) {
		}

		
		public void updateLocal() {
		}

		
		public void updateRange(Object range) {
		}
	}
	
	public SnmpVar getOnuPort()
	{
		return portedt.getValue();
	}
}
