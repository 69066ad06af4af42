/*
 * A small dialog for entering one static MAC address as six hyphen-separated hex groups. onOK runs
 * checkMAC, which checks the trimmed text with JudgeString and shows an error box if it is
 * rejected. After that, callers can read the address back in one of two forms: getSnmpValue builds
 * an SNMP value typed from the staticMacAddr node of PL-OLT-MIB, and getMACAddr returns the string
 * from JudgeString.string2Mac. Both constructors reset the fields and run initialize, which
 * configures an SnmpTarget on the shared MibOperations before building the panel.
 */
package com.pl.ems.plugin.plepon.client.ui.logiclink;

import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.pl.ems.client.ui.frames.ExDialog;
import com.pl.ems.client.ui.frames.MessageDialog;
import com.pl.ems.plugin.plepon.client.utils.StrPicker;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.resource.MibOperationsFactory;
import com.pl.ems.utils.arithmetic.JudgeString;
import com.pl.ems.utils.mibs.MibsLoader;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Static mac add
 *
 */
public class AddStaticMacDialog extends ExDialog implements EPonMibConstants
{
    /**
     * SERIAL ID
     */
    private static final long serialVersionUID = 1L;
    /**
     * mib option table
     */
    private static final MibOperations mo = MibOperationsFactory
    .createMibOptions();
    /**
     * ui 
     */
    private JPanel jPanel;
    /**
     * language picker
     */
    private final static StrPicker picker = StrPicker.instance();
    /**
     * mac lable
     */
    private JLabel jMACLbl;
    /**
     * mac input text 
     */
    private JTextField jMACTxt;
    /**
     * snmp target
     */
    private SnmpTarget target;
    
    /**
     * @see ExDialog
     * @param owner
     * @param modal
     * @throws HeadlessException
     */
    public AddStaticMacDialog(Frame owner, boolean modal)
            throws HeadlessException
    {
        super(owner, modal);
        jPanel = null;
        jMACLbl = null;
        jMACTxt = null;
        target = null;
        initialize();
    }

    /**
     *@see ExDialog
     */
    public AddStaticMacDialog()
    {
        jPanel = null;
        jMACLbl = null;
        jMACTxt = null;
        target = null;
        initialize();
    }

    /**
     * ui initialization
     */
    private void initialize()
    {
        // The target is configured in full, sharing the class-wide MibOperations and reading
        // compiled MIBs, before the panel is built.
        target = new SnmpTarget();
        target.setSnmpVersion(1);
        target.setMibOperations(mo);
        target.setAuthProtocol(20);
        target.setLoadFromCompiledMibs(true);
        // getMainPanel creates the label and text field on first call, so jMACTxt exists once the
        // constructor returns.
        addWorkSpacePane(getMainPanel());
        setTitle(picker.getString("ui.title.addStaticMac"));
    }

    /**
     * @return jPanel 
     */
    private JPanel getMainPanel()
    {
        if(jPanel == null)
        {
            // Two-cell grid row: the label sits in column 0 and the text field in column 1, and
            // only the field gets weightx 1.0, so it takes all extra width.
            GridBagConstraints macConstraints = new GridBagConstraints();
            macConstraints.fill = GridBagConstraints.HORIZONTAL;
            macConstraints.gridx = 1;
            macConstraints.gridy = 1;
            macConstraints.weightx = 1.0D;
            macConstraints.insets = new Insets(2, 2, 2, 2);
            GridBagConstraints labelConstraints = new GridBagConstraints();
            labelConstraints.fill = GridBagConstraints.HORIZONTAL;
            labelConstraints.gridx = 0;
            labelConstraints.gridy = 1;
            labelConstraints.insets = new Insets(2, 2, 2, 2);
            jMACLbl = new JLabel();
            jMACLbl.setText(picker.getString("ui.lbl.mac"));
            jPanel = new JPanel();
            jPanel.setLayout(new GridBagLayout());
            jPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
            jPanel.add(jMACLbl, labelConstraints);
            jPanel.add(getJMACTxt(), macConstraints);
        }
        return jPanel;
    }

    /**
     * @return mac input text field
     */
    JTextField getJMACTxt()
    {
        if(jMACTxt == null)
            jMACTxt = new JTextField();
        return jMACTxt;
    }

    /**
     * @see com.pl.ems.client.ui.frames.ExDialog#onOK()
     * @return true if the mac address is valid
     */
    public boolean onOK()
    {
        // The check's outcome goes straight back to ExDialog, and a rejected entry has already
        // shown its error box.
        return checkMAC();
    }

    /**
     * mac address validity
     */
    private boolean checkMAC()
    {
        try
        {
            // Surrounding blanks are trimmed before validation, and getSnmpValue and getMACAddr
            // trim the same way.
            String txt = getJMACTxt().getText().trim();
            if(JudgeString.isMacString(txt))
                return true;
            MessageDialog.ErrorBox(this, picker.getString("error.inputmacerror"));
            return false;
        }
        catch(Exception e)
        {
            // Any exception during the check counts as bad input: it shows the same error box and
            // ends with false.
            e.printStackTrace();
            MessageDialog.ErrorBox(this, picker.getString("error.inputmacerror"));
        }
        return false;
    }

    /**
     * macaddr
     * @return mac address as snmp value, or null if it can't be built
     */
    public SnmpVar getSnmpValue()
    {
        String txt = getJMACTxt().getText().trim();
        try
        {
            // The text must hold at least six hyphen-separated hex groups; any extra groups are
            // ignored. For example, "00-1A-2B-3C-4D-5E" gives the chars 0x00, 0x1A, 0x2B, 0x3C,
            // 0x4D, 0x5E. With fewer groups, or a group that is not hex, an exception is thrown
            // and the method returns null.
            String mac[] = txt.split("\\-");
            int idx = 0;
            char mc[] = new char[6];
            for(int cur = 0; cur < 6; cur++)
            {
                int b = Integer.parseInt(mac[idx++], 16);
                // parseInt with radix 16 turns a group like "ff" into 255, and that value becomes
                // one char. The 256 + b branch maps a negative parse result into the 0..255 range.
                mc[cur] = (char)(b >= 0 ? b : 256 + b);
            }

            // The variable type is taken from the MIB node's syntax so that it matches the
            // staticMacAddr column. If the node lookup fails, the resulting exception also leads
            // to null.
            MibNode node = MibsLoader.getMibNode("staticMacAddr", "PL-OLT-MIB");
            return SnmpVar.createVariable(String.valueOf(mc), node.getSyntax().getType());
        }
        catch(Exception e)
        {
            return null;
        }
    }
     /**
      * @return mac address converted from the input text
     */
    public String getMACAddr()
    {
        String txt = getJMACTxt().getText().trim();
        // No validation happens here: the trimmed text goes to string2Mac exactly as entered, so
        // checkMAC is the only gate.
        return JudgeString.string2Mac(txt);
    }

}
