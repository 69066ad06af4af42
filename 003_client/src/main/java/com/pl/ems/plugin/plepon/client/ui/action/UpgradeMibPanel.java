/*
 * Builds a form for the upgrade settings in PL-SYSTEM-MIB from the eight object names in cols and
 * one shared MibsLoader, with the base MibPanel asking createEditorComponent for each node's
 * editor. That method substitutes custom editors for the server IP and the CRC value, and it keeps
 * references to them and to the file-type editor so later handlers can reach them. The CRC editor
 * is a button whose value calculateCRC sets from a chosen file when actionPerformed receives the
 * "calculate crc" command. The slot, port and ONU combo boxes form a cascade, in which each lower
 * list is refilled from the tree children of the item chosen above it.
 */
package com.pl.ems.plugin.plepon.client.ui.action;

import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.plugin.plepon.client.ui.top.OltTreeNode;
import com.pl.ems.plugin.plepon.client.ui.top.PonCardTreeNode;
import com.pl.ems.plugin.plepon.client.ui.top.PortTreeNode;
import com.pl.ems.plugin.plepon.nl.EPonMNPicker;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.resource.FilePicker;
import com.pl.ems.utils.arithmetic.CRC;
import com.pl.ems.utils.component.DefaultMibPanelModel;
import com.pl.ems.utils.component.MibNodeEditor;
import com.pl.ems.utils.component.MibNodeOptionEditor;
import com.pl.ems.utils.component.MibPanel;
import com.pl.ems.utils.mibs.MibsLoader;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class UpgradeMibPanel extends MibPanel implements ActionListener, EPonMibConstants {

    private static final long serialVersionUID = 1L;

    /**
     * Action command strings; actionPerformed compares incoming commands against these same
     * constants.
     */
    private static final String UpTarSelected = "Target Select";

    private static final String CalCRC = "calculate crc";

    /**
     * The order here is the order in which the MIB objects are handed to the panel model.
     */
    private static final String[] cols = new String[] {
            "ftpServerIp",
            "ftpServerUserName",
            "ftpServerUserPasswd",
            "ftpOperFileName",

            "dwLoadFileType",
            "dwLoadFileCrcCheck",
            "dwLoadFileCrcValue",
            "upgradeStatus",
    };

    private OltTreeNode olt;

    /**
     * These editor references are filled by createEditorComponent, so handlers can reach the
     * editors after the base panel builds them.
     */
    private IPEditor ipedt;

    private SlotOption slotSel;

    private EPonDevSelector ponifSel;

    private EPonDevSelector onuSel;

    private MibNodeOptionEditor uptaropt;

    private CRCCalculater crcValue;

    private MibNodeOptionEditor tarobj;

    /**
     * Static, so all instances of this panel share one loader.
     */
    private static final MibsLoader mibsloader = new MibsLoader(EPonMNPicker.instance());

    public UpgradeMibPanel() {
        super(new DefaultMibPanelModel("PL-SYSTEM-MIB", cols, mibsloader), mibsloader);
    }

    public OltTreeNode getOlt() {
        return olt;
    }

    /**
     * Called by the base panel once per MIB node. Besides choosing the editor, it stores the IP,
     * file-type and CRC editors in fields, so calculateCRC and installTarObj depend on this having
     * run for those nodes first.
     */
    protected JComponent createEditorComponent(MibNode mib) {
        String name = mib.getLabel();
        if("ftpServerIp".equals(name)) {
            ipedt = new IPEditor(mib);
            return ipedt;
        } else if("dwLoadFileType".equals(name)) {
            // The cast relies on the base editor for dwLoadFileType being a MibNodeOptionEditor,
            // and the reference is kept for installTarObj.
            tarobj = (MibNodeOptionEditor)super.createEditorComponent(mib);
            return tarobj;
        } else if("dwLoadFileCrcValue".equals(name)) {
            crcValue = new CRCCalculater(mib);
            // Tags the button's events with CalCRC so that actionPerformed routes them to
            // calculateCRC.
            crcValue.setActionCommand(CalCRC);
            return crcValue;
        } else {
            return super.createEditorComponent(mib);
        }
    }

    protected class IPEditor extends JTextField implements MibNodeEditor {

        private static final long serialVersionUID = 1L;

        private MibNode node;

        public IPEditor(MibNode node) {
            this.node = node;
        }

        public SnmpVar getSnmpValue() {
            String ip = this.getText();
            String[] s = ip.split("\\.");
            boolean valid = s.length == 4;
            if("".equals(ip) || "127.0.0.1".equals(ip)) {
                valid = false;
            }
            try {
                InetAddress inetIP = InetAddress.getByName(ip);
                valid = valid && null != inetIP;
            } catch (UnknownHostException e) {
                valid = false;
            }
            if(valid) {
                // A part that does not parse ends the loop at once, while a part outside 0 to 255
                // only clears valid.
                for(int snippet = 0; snippet < 4; snippet++) {
                    try {
                        int sni = Integer.parseInt(s[snippet].trim());
                        if(sni < 0 || sni > 255) {
                            valid = false;
                        }
                    } catch (Exception e) {
                        valid = false;
                        break;
                    }
                }
            }
            if(!valid) {
                return null;
            }
            try {
                return SnmpVar.createVariable(ip, node.getSyntax().getType());
            } catch (SnmpException e) {
                return null;
            }
        }

        public void setSnmpValue(SnmpVar var) {
            this.setText(null == var ? "" : var.toString());
        }

        public String toString() {
            return this.getText();
        }

        public MibNode getMibNode() {
            return node;
        }

        public boolean isInputValid() {
            return true;
        }

        @Override
        public void updateLocal() {
        }

        @Override
        public void updateRange(Object range) {
        }
    }

    /**
     * Combo box of PonCardTreeNode items whose SNMP value is zero-based, while the tree indices
     * are one-based.
     */
    protected class SlotOption extends JComboBox implements MibNodeEditor {

        private static final long serialVersionUID = 1L;

        private MibNode node;

        public SlotOption(MibNode node) {
            this.node = node;
            setPreferredSize(new Dimension(20, 22));
        }

        @Override
        public SnmpVar getSnmpValue() {
            PonCardTreeNode nd = (PonCardTreeNode)this.getSelectedItem();
            if(null != nd) {
                try {
                    // Example: a card with tree index 3 is sent as 2.
                    return SnmpVar.createVariable(String.valueOf(nd.getNodeInfo().getIndex() - 1),
                            node.getSyntax().getType());
                } catch (SnmpException e) {
                    return null;
                }
            }
            return null;
        }

        public void setSnmpValue(SnmpVar var) {
            if(null != var) {
                // This is the inverse of getSnmpValue, so value 2 selects the card with index 3.
                // If no card matches, the selection is left as it was.
                int id = (Integer)var.toValue();

                for(int i = 0; i < getItemCount(); i++) {
                    PonCardTreeNode nd = (PonCardTreeNode)getItemAt(i);
                    if(nd.getNodeInfo().getIndex() == id + 1) {
                        setSelectedIndex(i);
                        return ;
                    }
                }
            } else {
                setSelectedIndex(-1);
            }
        }

        @Override
        public String toString() {
            return getSelectedItem() == null ? "" : getSelectedItem().toString();
        }

        @Override
        public MibNode getMibNode() {
            return node;
        }

        @Override
        public void updateLocal() {
        }

        @Override
        public void updateRange(Object range) {
        }

        public boolean isInputValid() {
            return true;
        }

    }

    /**
     * Combo box of device tree nodes whose SNMP value is the node index with no offset, unlike
     * SlotOption.
     */
    protected class EPonDevSelector extends JComboBox implements MibNodeEditor {

        private static final long serialVersionUID = 1L;

        private MibNode node;

        public EPonDevSelector(MibNode node) {
            this.node = node;
            setPreferredSize(new Dimension(20, 22));
        }

        public SnmpVar getSnmpValue() {
            BasicDeviceTreeNode nd = (BasicDeviceTreeNode)this.getSelectedItem();
            if(null != nd) {
                try {
                    return SnmpVar.createVariable(String.valueOf(nd.getNodeInfo().getIndex()),
                            node.getSyntax().getType());
                } catch (SnmpException e) {
                    return null;
                }
            }
            return null;
        }

        public void setSnmpValue(SnmpVar var) {
            if(null != var) {
                // If no item has this index, the current selection stays, while a null var clears
                // the selection.
                int id = (Integer)var.toValue();

                for(int i = 0; i < getItemCount(); i++) {
                    BasicDeviceTreeNode nd = (BasicDeviceTreeNode)getItemAt(i);
                    if(nd.getNodeInfo().getIndex() == id) {
                        setSelectedIndex(i);
                        return ;
                    }
                }
            } else {
                setSelectedIndex(-1);
            }
        }

        public String toString() {
            return getSelectedItem() == null ? "" : getSelectedItem().toString();
        }

        public MibNode getMibNode() {
            return node;
        }

        public boolean isInputValid() {
            return true;
        }

        @Override
        public void updateLocal() {
        }

        @Override
        public void updateRange(Object range) {
        }
    }

    /**
     * Read-only button standing for the CRC value: it holds crc as a long, shows it in hex and
     * sends it as a decimal string.
     */
    protected class CRCCalculater extends JButton implements MibNodeEditor {

        private static final long serialVersionUID = 1L;

        private long crc = 0L;

        private MibNode node;

        public CRCCalculater(MibNode node) {
            this.node = node;
            setPreferredSize(new Dimension(20, 22));
        }

        @Override
        public SnmpVar getSnmpValue() {
            try {
                // crc starts at 0, so this sends 0 until a file is read or a value is loaded.
                return SnmpVar.createVariable(String.valueOf(crc), node.getSyntax().getType());
            } catch (SnmpException e) {
                return null;
            }
        }

        public void setSnmpValue(SnmpVar var) {
            if(null != var && var.toValue() != null) {
                try {
                    // If the text does not parse, crc keeps its previous value and that value is
                    // still displayed.
                    crc = Long.valueOf(var.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Example: a crc of 255 is shown as 0xFF.
                setText("0x" + Long.toHexString(crc).toUpperCase());
            } else {
                setText("");
            }
        }
        
        public void setCrc(long crc) {
            this.crc = crc;
            setText("0x" + Long.toHexString(crc).toUpperCase());
        }

        @Override
        public String toString() {
            return getText();
        }

        @Override
        public MibNode getMibNode() {
            return node;
        }

        public boolean isInputValid() {
            return true;
        }

        @Override
        public void updateLocal() {
        }

        @Override
        public void updateRange(Object range) {
        }
        
        /**
         * Reports the CRC as not editable by hand, so it changes only through setCrc or
         * setSnmpValue.
         */
        public boolean isEditable() {
            return false;
        }
    }

    /**
     * Rebuilds the file-type options from the given syntax values, labelling each one through the
     * node's MIB syntax. It then reselects the earlier choice if that label is still present.
     * Example: with the old choice "x" and values labelled [a, x], index 1 is selected.
     */
    private void installTarObj(int[] values) {
        Object obj = tarobj.getSelectedItem();
        tarobj.removeAllItems();
        MibNode nd = tarobj.getMibNode();
        for(int i : values) {
            String lb = nd.getSyntax().getLabel(i);
            tarobj.addItem(lb);
        }
        for(int i = 0; i < values.length; i++) {
            if(obj.equals(tarobj.getItemAt(i))) {
                tarobj.setSelectedIndex(i);
                break;
            }
        }
    }

    private void upTarSelected() {
    }

    /**
     * First step of the cascade: it clears the port list and fills it with the child nodes of the
     * selected card. It stops early when there is no port selector, or when no card is selected,
     * in which case the port list stays empty.
     */
    private void slotSelected() {
        if(null == ponifSel) {
            return ;
        }
        ponifSel.removeAllItems();
        PonCardTreeNode nd = (PonCardTreeNode)slotSel.getSelectedItem();
        if(null == nd) {
            return ;
        }
        for(int i = 0; i < nd.getChildCount(); i++) {
            ponifSel.addItem(nd.getChildAt(i));
        }
    }

    /**
     * Same pattern one level down: the ONU list is refilled from the children of the selected
     * port.
     */
    private void ponifSlected() {
        if(null == onuSel) {
            return ;
        }
        onuSel.removeAllItems();
        PortTreeNode nd = (PortTreeNode)ponifSel.getSelectedItem();
        if(null == nd) {
            return ;
        }
        for(int i = 0; i < nd.getChildCount(); i++) {
            onuSel.addItem(nd.getChildAt(i));
        }
    }

    /**
     * Needs crcValue to exist, which createEditorComponent ensures for the dwLoadFileCrcValue
     * node. Cancelling the chooser leaves the CRC unchanged.
     */
    private void calculateCRC() {
        JFileChooser dialog = new JFileChooser(FilePicker.getHomePath());
        dialog.setDialogTitle("Open");
        dialog.setDialogType(JFileChooser.OPEN_DIALOG);
        dialog.setSize(150, 200);

        if(dialog.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
            return ;
        }

        File selectFile = dialog.getSelectedFile();

        try {
            revalidate();
            // Shows a wait cursor while the file is read, and the finally block restores the
            // default cursor on both success and failure.
            setCursor(new Cursor(Cursor.WAIT_CURSOR));
            long crc = CRC.getFileCRCCode(selectFile);
            crcValue.setCrc(crc);
        } catch (IOException e) {
            e.printStackTrace();
            // A read failure is shown to the user and crc stays unchanged.
            JOptionPane.showMessageDialog(this, e.getMessage());
        } finally {
            setCursor(Cursor.getDefaultCursor());
        }
    }

    public void actionPerformed(ActionEvent e) {
        // Routes the two known commands, and any other command does nothing.
        if(UpTarSelected == e.getActionCommand()) {
            upTarSelected();
        } else if(CalCRC == e.getActionCommand()) {
            calculateCRC();
        }
    }

}
