/*
 * A modal dialog for editing an LLID's bridge type and MAC entry limit through a MibPanel built on
 * PL-OLT-MIB. OK copies the editors into the model and calls checkInput; the dialog is disposed
 * only if every writable node has a value. Cancel clears the okay flag and disposes. After the
 * dialog closes, the caller checks isOkay. getValues, getOIDS and getValueLog then walk the nodes
 * in the same order, and each skips any editor that is disabled. The bridge-type editor, at index
 * 0, starts disabled until setTypeEnabled(true).
 */
package com.pl.ems.plugin.plepon.client.ui.logiclink;

import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.pl.ems.client.ui.frames.MessageDialog;
import com.pl.ems.plugin.plepon.client.utils.StrPicker;
import com.pl.ems.plugin.plepon.nl.EPonMNPicker;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.utils.component.DefaultMibPanelModel;
import com.pl.ems.utils.component.MibPanel;
import com.pl.ems.utils.component.MibPanelModel;
import com.pl.ems.utils.mibs.MibsLoader;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * FrmBridgeMD
 * @see JDialog
 *
 */
public class FrmBridgeMD extends JDialog implements ActionListener, EPonMibConstants
{
    private static final long serialVersionUID = 1L;
    /** language pack */
    private static final StrPicker picker = StrPicker.instance();
    /** ok static object */
    private static final String OK = "ok";
    /** cancel static object */
    private static final String CANCEL = "cancel";
    /** mib node laoder */
    private static final MibsLoader mibsloader = new MibsLoader(EPonMNPicker.instance());
    /** main panel */
    private JPanel jPanel = null;
    /** bridge panel */
    private MibPanel brgPane = null;
    /** button panel */
    private JPanel jPanel1 = null;
    /** bridge ok button */
    private JButton btnOk = null;
    /** bridge cancel button */
    private JButton btnCancel = null;
    /** bridge okay condition */
    private boolean okay = false;
    
    /**
     * @see JDialog
     * @throws HeadlessException
     */
    public FrmBridgeMD() throws HeadlessException
    {
        initialize();
    }

    /**
     * @see JDialog
     * @param owner parent
     * @throws HeadlessException
     */
    public FrmBridgeMD(Dialog owner) throws HeadlessException
    {
        super(owner);
        initialize();
    }

    /**
     * user interface initialization
     */
    private void initialize()
    {
        // The dialog is centred on the screen using its fixed size. For example, on a 1920x1080
        // screen it is placed at (797, 453).
        this.setSize(new Dimension(326, 173));
        this.setContentPane(getJPanel());
        this.setTitle(picker.getString("ui.title.bridgemd"));
        setModal(true);
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // This must come after setContentPane(getJPanel()), because brgPane is built there and
        // setTypeEnabled uses editor 0 directly.
        setTypeEnabled(false);
        Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
        this
        .setLocation(
        (int)(dimension.getWidth() - this.getWidth()) / 2,
        (int)(dimension.getHeight() - this.getHeight()) / 2);
    }

    /**
     * user interface builder
     * @return jpanel 
     */
    private JPanel getJPanel()
    {
        if(jPanel == null)
        {
            jPanel = new JPanel();
            jPanel.setLayout(new BorderLayout());
            jPanel.add(getBrgPane(), "Center");
            jPanel.add(getJPanel1(), "South");
            jPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        }
        return jPanel;
    }

    /**
     * @description MibPanel builder
     * @return bridge panel
     */
    private MibPanel getBrgPane()
    {
        if(null == brgPane)
        {
            // The order fixes the indexes used elsewhere: index 0 is the bridge type that
            // setTypeEnabled toggles, and index 1 is the MAC entry limit.
            String cols[] = 
            {
                "llidBridgeType", "llidMacEntryLimit"
            };
            DefaultMibPanelModel md = new DefaultMibPanelModel("PL-OLT-MIB", cols, mibsloader);
            brgPane = new MibPanel(md, mibsloader);
            brgPane.setCol(1);
        }
        return brgPane;
    }

    /**
     * bridge button
     * @return button panel
     */
    private JPanel getJPanel1()
    {
        if(jPanel1 == null)
        {
            GridBagConstraints cancelConstraints = new GridBagConstraints();
            cancelConstraints.gridx = 1;
            cancelConstraints.insets = new Insets(0, 10, 0, 0);
            cancelConstraints.gridy = 0;
            GridBagConstraints okConstraints = new GridBagConstraints();
            okConstraints.gridx = 0;
            okConstraints.insets = new Insets(0, 0, 0, 10);
            okConstraints.gridy = 0;
            jPanel1 = new JPanel();
            jPanel1.setLayout(new GridBagLayout());
            jPanel1.setPreferredSize(new Dimension(0, 30));
            jPanel1.add(getBtnOk(), okConstraints);
            jPanel1.add(getBtnCancel(), cancelConstraints);
        }
        return jPanel1;
    }

    /**
     * ok button
     * @return btnOk
     */
    private JButton getBtnOk()
    {
        if(btnOk == null)
        {
            btnOk = new JButton();
            btnOk.setPreferredSize(new Dimension(84, 24));
            btnOk.setText(picker.getString("ui.btn.ok"));
            btnOk.setActionCommand(OK);
            btnOk.addActionListener(this);
        }
        return btnOk;
    }

    /**
     * cancel button
     * @return btnCancel
     */
    private JButton getBtnCancel()
    {
        if(btnCancel == null)
        {
            btnCancel = new JButton();
            btnCancel.setPreferredSize(new Dimension(84, 24));
            btnCancel.setText(picker.getString("ui.btn.cancel"));
            btnCancel.setActionCommand(CANCEL);
            btnCancel.addActionListener(this);
        }
        return btnCancel;
    }

    /**
     * user acting
     */
    public void actionPerformed(ActionEvent e)
    {
        if(OK == e.getActionCommand())
        {
            okay();
        }
        else
        if(CANCEL == e.getActionCommand())
        {
            cancel();
        }
    }

    /**
     * execute onclick event at confirmation button 
     */
    private void okay()
    {
        // Failed input keeps the dialog open, and okay keeps its earlier value.
        if(checkInput())
        {
            okay = true;
            dispose();
        }
    }

    /**
     * execute onclick event at cancel button
     */
    private void cancel()
    {
        okay = false;
        dispose();
    }

    /**
     * mibnode value validity
     * @return false/true
     */
    private boolean checkInput()
    {
        // Editor contents are copied into the model first; without this, getValue would return
        // stale data.
        brgPane.setModelValue();
        MibPanelModel md = brgPane.getModel();
        int cols = md.getMibNodes().size();
        for(int i = 0; i < cols; i++)
        {
            SnmpVar v = md.getValue(i);
            MibNode nd = (MibNode)md.getMibNodes().get(i);
            // Only a writable node with a null value blocks OK, and read-only nodes may stay
            // empty. The first such node shows an error and takes focus.
            if((null == v) && nd.isWriteable())
            {
                String ifo = picker.getString("ui.err.paraneeded");
                // The localized message template receives the node's display label as its single
                // argument.
                ifo = String.format(ifo, new Object[]
                {
                    brgPane.getModel().getLabel(i)
                });
                MessageDialog.ErrorBox(this, ifo);
                brgPane.getEditor(i).grabFocus();
                return false;
            }
        }

        return true;
    }

    /**
     * return associated variable result 
     * @return variable result
     */
    public boolean isOkay()
    {
        return okay;
    }

    /**
     * set editor component enabled 
     * @param enb
     */
    public void setTypeEnabled(boolean enb)
    {
        // Only editor 0, the bridge type, is switched. Enabling or disabling it also decides
        // whether getValues, getOIDS and getValueLog include that node.
        brgPane.getEditor(0).setEnabled(enb);
    }

    /**
     * values of the enabled editors
     * @return snmpvar result
     */
    public List<SnmpVar> getValues()
    {
        // With the type editor disabled, this returns a single entry, the MAC entry limit. Its
        // order matches getOIDS, so the two lists pair up by index.
        List<SnmpVar> ret = new ArrayList<SnmpVar>();
        DefaultMibPanelModel md = (DefaultMibPanelModel)brgPane.getModel();
        for(int i = 0; i < md.getMibNodes().size(); i++)
            if(brgPane.getEditor(i).isEnabled())
                ret.add(md.getValue(i));

        return ret;
    }
     /**
      * return enabled components' oids
      * @return editor component's oid
     */
    public List<String> getOIDS()
    {
        List<String> ret = new ArrayList<String>();
        DefaultMibPanelModel md = (DefaultMibPanelModel)brgPane.getModel();
        for(int i = 0; i < md.getMibNodes().size(); i++)
            if(brgPane.getEditor(i).isEnabled())
                ret.add(md.getMibNode(i).getNumberedOIDString());

        return ret;
    }

    /**
     * set values
     * @param vars
     */
    public void setValues(SnmpVar vars[])
    {
        DefaultMibPanelModel md = (DefaultMibPanelModel)brgPane.getModel();
        // The array is expected in column order, with the bridge type first and the MAC entry
        // limit second.
        md.setAll(vars);
    }

    /**
     * return a string
     * @return labels and values of the enabled editors
     */
    public String getValueLog()
    {
        // Entries are joined with no separator. For example, if both editors are enabled with
        // labels A and B holding 1 and 2, the result is "(A:1B:2)".
        String ret = "(";
        DefaultMibPanelModel md = (DefaultMibPanelModel)brgPane.getModel();
        for(int i = 0; i < md.getMibNodes().size(); i++)
            if(brgPane.getEditor(i).isEnabled())
                ret = ret + md.getLabel(i) + ":" + brgPane.getEditor(i).toString();

        ret = ret + ")";
        return ret;
    }
}
