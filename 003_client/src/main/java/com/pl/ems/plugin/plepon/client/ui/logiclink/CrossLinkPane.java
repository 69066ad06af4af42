/*
 * A MIB panel for a cross-connect link. Every node uses the superclass editor except
 * crossConnectLinkId, which gets a combo box that is kept in linkedts. setConnections fills that
 * combo box with the string form of each SNMP variable. Its getSnmpValue then converts the chosen
 * string back into a variable typed from the node's syntax. MacSnmpVar wraps an SNMP value and
 * renders its bytes as two-digit hex separated by spaces.
 */
package com.pl.ems.plugin.plepon.client.ui.logiclink;

import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.utils.component.MibNodeEditor;
import com.pl.ems.utils.component.MibPanel;
import com.pl.ems.utils.component.MibPanelModel;
import com.pl.ems.utils.mibs.MibsLoader;

import java.awt.Dimension;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;

/**
 * cross connect link panel
 */
public class CrossLinkPane extends MibPanel implements EPonMibConstants
{
    private static final long serialVersionUID = 1L;

    /**
     * This stays null until createEditorComponent meets the crossConnectLinkId node, and
     * setConnections does nothing until then.
     */
    private LinkOptionEditor linkedts;


    /**
     * constructor
     * @param model
     * @param mibLoader
     */
    public CrossLinkPane(MibPanelModel model, MibsLoader mibLoader)
    {
        super(model, mibLoader);
    }

    protected JComponent createEditorComponent(MibNode mib)
    {
        String label = mib.getLabel();
        // Only this one label swaps in the combo box; all other nodes keep the superclass editor.
        if(label.equals("crossConnectLinkId"))
        {
            return linkedts = new LinkOptionEditor(mib);
        }
        else
        {
            return super.createEditorComponent(mib);
        }
    }

    /**
     * user interface
     *
     */
    protected class LinkOptionEditor extends JComboBox implements MibNodeEditor
    {
        /**
         * serial version id
         */
        private static final long serialVersionUID = 1L;
        /**
         * mibnode 
         */
        private MibNode node;

        /**
         * constructor
         * @param node 
         */
        public LinkOptionEditor(MibNode node)
        {
            super();
            // The preferred width is kept small, so the layout decides how wide the combo box
            // actually appears.
            setPreferredSize(new Dimension(20, 22));
            this.node = node;
        }

        /**
         *@see com.pl.ems.utils.component.MibNodeEditor
         *@return selected value as snmp variable, or null on error
         */
        public SnmpVar getSnmpValue()
        {
            // Items are the strings added by setConnections, so the selection is cast to String
            // and converted using the node's syntax type. An SnmpException is printed and produces
            // null.
            String txt = (String)getSelectedItem();
            try
            {
                SnmpVar var = SnmpVar.createVariable(txt, node.getSyntax().getType());
                return var;
            }
            catch(SnmpException e)
            {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * @see com.pl.ems.utils.component.MibNodeEditor
         * @param var 
         */
        public void setSnmpValue(SnmpVar var)
        {
            // A null value clears the selection. Otherwise the value is matched by its string
            // form, and on a non-editable JComboBox an item that is not in the list leaves the
            // current selection unchanged.
            if(null == var)
                setSelectedIndex(-1);
            else
                setSelectedItem(var.toString());
        }

        /**
         * @see com.pl.ems.utils.component.MibNodeEditor
         * @return selected component's value
         */
        public String toString()
        {
            // This returns an empty string rather than null when nothing is selected.
            return null == getSelectedItem() ? "" : getSelectedItem().toString();
        }

        /**
         * @see com.pl.ems.utils.component.MibNodeEditor
         * @return mibnode 
         */ 
        public MibNode getMibNode()
        {
            return node;
        }

        /**
         * judge input validity
         * @return false 
         */
        public boolean isInputValid()
        {
            // The result here is always false, whatever the selection.
            return false;
        }

        /**
         * empty method
         * @see com.pl.ems.utils.component.MibNodeEditor#updateLocal()
         */
        public void updateLocal()
        {
        }
        
        /**
         * empty method
         * @param range 
         */
        public void updateRange(Object range)
        {
        }
    }

    /**
     * mib var 
     */
    protected class MacSnmpVar
    {
        /**
         * mib variables
         */
        private SnmpVar var;

        /**
         * constructor
         * @param var
         */
        public MacSnmpVar(SnmpVar var)
        {
            this.var = null;
            this.var = var;
        }

        /**
         * @return hex bytes separated by spaces
         */
        public String toString()
        {
            if(null == var)
            {
                return "";
            }
            else
            {
                StringBuffer sb = new StringBuffer();
                // Each byte is printed as lowercase two-digit hex followed by a space, so it keeps
                // a trailing space. For example, bytes 0x0A and 0xFF give "0a ff ".
                byte[] mac = var.toBytes();
                for(int i = 0; i < mac.length; i++)
                {
                    // A negative signed byte such as -1 is shifted by 256 to 255, which becomes
                    // "ff". The char then widens to an int for toHexString.
                    char m = (char)(mac[i] >= 0 ? mac[i] : 256 + mac[i]);
                    String s = Integer.toHexString(m);
                    if(s.length() == 1)
                    {
                        s = "0" + s;
                    }
                    sb.append(s).append(" ");
                }

                return sb.toString();
            }
        }
    }

    /**
     * set connections
     * @param lst
     */
    public void setConnections(List<SnmpVar> lst)
    {
        // Before the link editor has been created, the call returns and the list is dropped.
        if(null == linkedts)
        {
            return;
        }
        // The old items are removed first, so each call replaces the whole list. A null list
        // leaves the combo box empty, and a null element is added as a null item.
        linkedts.removeAllItems();
        if(lst != null)
            for(Iterator<SnmpVar> iterator = lst.iterator(); iterator.hasNext();)
            {
                SnmpVar var = iterator.next();
                linkedts.addItem(null == var ? null : var.toString());
            }
    }
}
