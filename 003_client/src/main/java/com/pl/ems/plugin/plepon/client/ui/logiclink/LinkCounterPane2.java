/*
 * Shows the traffic and error counters of one logical link on a PON port and lets the user reset
 * them. A link table on the left lists the port's links, a direction combo picks the counter
 * direction, and the centre panel shows the counters of the selected link. setNode binds the port
 * and points the one shared SnmpTarget at its device, so it must run before any refresh, clear or
 * poll. queryLink reloads the link rows and keeps a row selected. queryCounter and clear then read
 * that row's hidden linkId and the chosen direction to build the SNMP index. Outcomes are written
 * to the operation log.
 */
package com.pl.ems.plugin.plepon.client.ui.logiclink;

import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.pl.ems.client.ui.Application;
import com.pl.ems.client.ui.logger.LogListModel;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.plugin.plepon.client.ui.IPoll;
import com.pl.ems.plugin.plepon.client.ui.top.PortTreeNode;
import com.pl.ems.plugin.plepon.client.utils.StrPicker;
import com.pl.ems.plugin.plepon.nl.EPonMNPicker;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.utils.component.DefaultMibPanelModel;
import com.pl.ems.utils.component.MibPanel;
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
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * This panel used to refresh and clear logic link counter
 */
public class LinkCounterPane2 extends JPanel implements ActionListener,
        EPonMibConstants, IPoll {

    private static final long serialVersionUID = 1L;

    /**
     * Action commands of the three buttons. actionPerformed compares them with ==, so each button
     * must be given these exact constant objects as its command.
     */
    private static final String REFRESH = "refresh";

    private static final String REF_LNK = "refresh link";

    private static final String CLEAR = "clear";

    /**
     * Shared by all instances and used for every label, title and log pattern.
     */
    private static final StrPicker picker = StrPicker.instance();

    /**
     * One MIB loader shared by the counter panel model and the link table model.
     */
    private static final MibsLoader mibsloader = new MibsLoader(EPonMNPicker
            .instance());

    /**
     * Maps the direction combo index to the direction index sent to the agent: item 0 (upstream)
     * gives 1 and item 1 (downstream) gives 2, so the combo items must stay in this order.
     */
    private static final int dirmap[] = { 1, 2 };

    /**
     * Null until setNode receives a PortTreeNode; every query and the clear dereference it.
     */
    private PortTreeNode port = null;

    /**
     * One SNMP session for the counter query, the link query and the clear; clear overwrites its
     * object ID, and setNode sets its host, timeout and communities.
     */
    private SnmpTarget target = null;

    private JPanel jPanel = null;

    private JScrollPane jScrollPane = null;

    private MibPanel linkCounterPane = null;

    private JScrollPane sclLink = null;

    private MibTable linkTable = null;

    private JPanel jPanel1 = null;

    private JButton btnRefresh = null;

    private JButton btnClear = null;

    private JButton btnRefreshLink = null;

    private JPanel jPanel2 = null;

    private JLabel jLabel = null;

    private JComboBox dirComb = null;

    /**
     * This method initializes
     * 
     */
    public LinkCounterPane2() {
        super();
        initialize();
    }

    /**
     * This method initializes this
     * 
     */
    private void initialize() {
        // Counter panel in the centre, link list and direction on the west, Refresh and Clear on
        // the south.
        this.setLayout(new BorderLayout());
        this.setSize(new Dimension(557, 284));
        this.setBorder(BorderFactory.createCompoundBorder(BorderFactory
                .createEmptyBorder(5, 5, 5, 5), BorderFactory
                .createEtchedBorder(EtchedBorder.LOWERED)));
        this.add(getJPanel(), BorderLayout.WEST);
        this.add(getJScrollPane(), BorderLayout.CENTER);
        this.add(getJPanel1(), BorderLayout.SOUTH);

        // The target is built after the widgets, but host and communities are only known once
        // setNode runs.
        target = new SnmpTarget();
        target.setAuthProtocol(20);
        target.setLoadFromCompiledMibs(true);
        target.setMibOperations(MibsLoader.getMibs());
        target.setSnmpVersion(1);
    }

    /**
     * (non-Javadoc)
     * 
     * @see com.pl.ems.plugin.plepon.client.ui.IPoll#initRight()
     */
    public void initRight() {
        // Only the Clear button depends on the right; both refresh buttons stay enabled for every
        // right. btnClear already exists here because initialize builds it.
        int right = Application.getCurrentRight();
        // right 3 is read-only access
        btnClear.setEnabled(right != 3);
    }

    /**
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        if (REFRESH == e.getActionCommand()) {
            queryCounter();
        } else if (REF_LNK == e.getActionCommand()) {
            queryLink();
        } else if (CLEAR == e.getActionCommand()) {
            clear();
        }
    }

    /**
     * query counter
     */
    private void queryCounter() {
        // The port's slot and port ID become the first two index parts; the link and direction
        // follow, so slot 2, port 3, link 5 and downstream give the index 2, 3, 5, 2.
        int slot = port.getSlotID();
        int ifidx = port.getPortID();
        MibTableModel lmd = this.linkTable.getModel();
        int row = this.linkTable.getSelectedRow();
        // With no link selected there is no linkId to index by, so nothing is queried or logged.
        if (row < 0) return;
        // linkId is read through the absolute accessor because that column is hidden in the table
        // view.
        int linkid = Integer.valueOf(lmd.getAbsoluteSnmpVarAt(
                row < 0 ? 0 : row, "linkId").toString());
        int dir = LinkCounterPane2.dirmap[this.getDirComb().getSelectedIndex()];

        String logpatt = picker.getString("log.query");
        String succ = picker.getString("log.success");
        String log = logpatt;
        String ret = "";
        try {
            ret = this.linkCounterPane.query(target, new Object[] {
                    Integer.valueOf(slot), Integer.valueOf(ifidx),
                    Integer.valueOf(linkid), Integer.valueOf(dir) });
            // An entry is logged only for error code 0 or for an SnmpRWException; another error
            // code without an exception adds no log line.
            if (target.getErrorCode() == 0) {
                // The log pattern takes the returned text, the success word and the port path, in
                // that order.
                log = String
                        .format(log, new Object[] { ret, succ,
                                this.port.getStringPath() });
                LogListModel.operationLogModel().addLogger(log, false);
            }
        } catch (SnmpRWException e) {
            // On failure the exception message fills the first slot and the success slot stays
            // empty.
            log = String.format(logpatt,
                    new Object[] { e.getMessage(), "", this.port.getStringPath() });
            LogListModel.operationLogModel().addLogger(log, false);
        }

    }

    /**
     * query link table
     */
    private void queryLink() {
        int slot = port.getSlotID();
        int ifidx = port.getPortID();
        MibTableModel lmd = this.linkTable.getModel();
        int row = this.linkTable.getSelectedRow();
        // Keeps the column 0 value of the selected row so the same link can be selected again
        // after the rows are reloaded.
        SnmpVar mac = row >= 0 ? lmd.getSnmpVarAt(row, 0) : null;
        try {
            // Reloads the whole link table for this slot and port, so the row indexes may change.
            lmd.query(target, new Object[] { Integer.valueOf(slot),
                    Integer.valueOf(ifidx) });
        } catch (SnmpRWException e1) {
            // A failed query is logged and the selection is dropped, so a following counter
            // query does not read a link from the old rows.
            String log = String.format(picker.getString("log.query"),
                    new Object[] { e1.getMessage(), "", this.port.getStringPath() });
            LogListModel.operationLogModel().addLogger(log, false);
            this.linkTable.clearSelection();
            return;
        }
        // Looks for the row whose column 0 value equals the kept one and selects it; if no row
        // matches, the method returns without selecting anything.
        if (null != mac) {
            for (int i = 0; i < lmd.getRowCount(); i++) {
                SnmpVar mc = lmd.getSnmpVarAt(i, 0);
                if (mc.equals(mac)) {
                    this.linkTable.setRowSelectionInterval(i, i);
                    this.linkTable.setColumnSelectionInterval(0, 0);
                    return;
                }
            }
            return;
        } else {
            // With no earlier selection the first row is picked when rows exist, so a following
            // counter query in poll has a link to read.
            if (lmd.getRowCount() > 0) {
                this.linkTable.setRowSelectionInterval(0, 0);
                this.linkTable.setColumnSelectionInterval(0, 0);
            }
            return;
        }
    }



    /**
     * clear 
     */
    private void clear() {
        int slot = port.getSlotID();
        int ifidx = port.getPortID();
        MibTableModel lmd = this.linkTable.getModel();
        int row = this.linkTable.getSelectedRow();
        // Same guard and index parts as queryCounter, so a clear always targets the link and
        // direction the user is looking at.
        if (row < 0) return;
        int linkid = Integer.valueOf(lmd.getAbsoluteSnmpVarAt(
                row < 0 ? 0 : row, "linkId").toString());
        int dir = LinkCounterPane2.dirmap[this.getDirComb().getSelectedIndex()];
        String oid = MibsLoader.getMibOid("llidStatsOperation",
                "PL-PERFORMANCE-MIB");
        // Appends slot, port, link and direction to the operation object's OID; for example slot
        // 1, port 4, link 7 and upstream add ".1.4.7.1".
        oid += "." + String.valueOf(slot) + "." + String.valueOf(ifidx) + "."
                + String.valueOf(linkid) + "." + String.valueOf(dir);
        this.target.setObjectID(oid);
        try {
            // The local counter display is emptied only when the agent reports error code 0; any
            // other code is logged. A DataException is only printed, so the displayed values stay
            // as they were.
            this.target.snmpSet("2");
            if(target.getErrorCode() == 0)
                this.linkCounterPane.getModel().setAll(null);
            else
                LogListModel.operationLogModel().addLogger(String.format(picker.getString("log.set"),
                        new Object[] { target.getErrorString(), picker.getString("log.fail"), this.port.getStringPath() }), false);
        } catch (DataException e) {
            e.printStackTrace();
        }  
    }

    /**
     * (non-Javadoc)
     * 
     * @see com.pl.ems.plugin.plepon.client.ui.IPoll#poll()
     */
    public void poll() {
        // The link list is refreshed first so that queryCounter reads the linkId from current rows
        // and has a selected row when any link exists.
        queryLink();
        queryCounter();
    }

    /**
     * (non-Javadoc)
     * 
     * @see com.pl.ems.plugin.plepon.client.ui.IPoll#setNode(com.pl.ems.client.ui.top.BasicDeviceTreeNode)
     */
    public void setNode(BasicDeviceTreeNode node) {
        // Nodes of other types are ignored, leaving the earlier port and target settings in place.
        if (node instanceof PortTreeNode) {
            port = (PortTreeNode) node;
            TopNodeInfo devInfo = port.getOlt().getNodeInfo();
            target.setTargetHost(devInfo.getIp());
            // The read timeout of the device is also used for the set sent by clear.
            target.setTimeout(devInfo.getGetTimeout());
            // Both communities are set because clear performs a set and the queries perform gets.
            target.setWriteCommunity(devInfo.getWriteComm());
            target.setCommunity(devInfo.getReadComm());
        }
    }
    
    /**
     * (non-Javadoc)
     * @see com.pl.ems.plugin.plepon.client.ui.IPoll#setOnline(boolean)
     */
    public void setOnline(boolean online) {
    }

    /**
     * This method initializes jPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel() {
        // Lays out the west column: the link refresh button in row 0, the link table in row 1
        // taking all extra height and width, and the direction selector in row 2.
        if (jPanel == null) {
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 0;
            gridBagConstraints12.weightx = 1.0;
            gridBagConstraints12.gridy = 2;
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.insets = new Insets(5, 5, 5, 5);
            gridBagConstraints11.gridy = 0;
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            gridBagConstraints.gridx = 0;
            jPanel = new JPanel();
            jPanel.setLayout(new GridBagLayout());
            // Fixes the west column at 135 pixels wide; the height comes from the border layout.
            jPanel.setPreferredSize(new Dimension(135, 0));
            jPanel.add(getBtnRefreshLink(), gridBagConstraints11);
            jPanel.add(getSclLink(), gridBagConstraints);
            jPanel.add(getJPanel2(), gridBagConstraints12);
        }
        return jPanel;
    }

    /**
     * This method initializes jScrollPane
     * 
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getJScrollPane() {
        if (jScrollPane == null) {
            jScrollPane = new JScrollPane();
            // Titled border with the counter title around an etched border, wrapping the counter
            // panel.
            jScrollPane.setBorder(BorderFactory.createCompoundBorder(
                    BorderFactory.createTitledBorder(
                            null,
                            picker.getString("title.linkcounter"),
                            TitledBorder.DEFAULT_JUSTIFICATION,
                            TitledBorder.DEFAULT_POSITION, new Font("Dialog",
                                    Font.BOLD, 12), new Color(51, 51, 51)),
                    BorderFactory.createEtchedBorder(EtchedBorder.LOWERED)));
            jScrollPane.setViewportView(getLinkCounterPane());
        }
        return jScrollPane;
    }

    /**
     * This method initializes linkCounterPane
     * 
     * @return com.pl.ems.utils.component.MibPanel
     */
    private MibPanel getLinkCounterPane() {
        if (linkCounterPane == null) {
            // The 25 counter objects of PL-PERFORMANCE-MIB shown for one link; queryCounter fills
            // them all with one query using the four index values. The names must match the MIB
            // objects as they are spelled there.
            String cols[] = new String[] { "llidOctetsTransferred",//$NON-NLS-1$
                    "llidTotFrameTransferred",//$NON-NLS-1$
                    "llidUniFrametransferred",//$NON-NLS-1$
                    "llidBroadFrametransferred",//$NON-NLS-1$
                    "llidMulFrametransferred",//$NON-NLS-1$
                    "llidCrc32Errors",//$NON-NLS-1$
                    "llidUndersizeFrames",//$NON-NLS-1$
                    "llidOversizeFrames",//$NON-NLS-1$
                    "llidFrom0to64OctetFrames",//$NON-NLS-1$
                    "llidFrom65to127OctetFrames",//$NON-NLS-1$
                    "llidFrom128to255OctetFrames",//$NON-NLS-1$
                    "llidFrom256to511OctetFrames",//$NON-NLS-1$
                    "llidFrom512to1023OctetFrames",//$NON-NLS-1$
                    "llidFrom1024to1518OctetFrames",//$NON-NLS-1$
                    "llidMore1519ctetFrames",//$NON-NLS-1$
                    "llidFramesDropped",//$NON-NLS-1$
                    "llidOctetsDropped",//$NON-NLS-1$
                    "llidOctetsDelayed",//$NON-NLS-1$
                    "llidOctetsGranted",//$NON-NLS-1$
                    "llidUnusedGrantedOctets",//$NON-NLS-1$
                    "llidMaximumDelay",//$NON-NLS-1$
                    "llidLineCodeViolation",//$NON-NLS-1$
                    "llidErrFrameSecond",//$NON-NLS-1$
                    "llidErrFramePeriod",//$NON-NLS-1$
                    "llidSumErrFrameSecond",//$NON-NLS-1$
            };
            // Uses the shared loader so names resolve through the same compiled MIBs as the link
            // table.
            DefaultMibPanelModel md = new DefaultMibPanelModel("PL-PERFORMANCE-MIB",
                    cols, mibsloader);
            linkCounterPane = new MibPanel(md, mibsloader);
        }
        return linkCounterPane;
    }

    /**
     * This method initializes sclLink
     * 
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getSclLink() {
        if (sclLink == null) {
            sclLink = new JScrollPane();
            sclLink.setViewportView(getLinkTable());
        }
        return sclLink;
    }

    /**
     * This method initializes linkTable
     * 
     * @return com.pl.ems.utils.component.MibTable
     */
    private MibTable getLinkTable() {
        if (linkTable == null) {
            // linkId is fetched but hidden; it is needed as the index for counter queries and the
            // clear, while llidMac is what the user sees.
            String cols[] = new String[] { "linkId",
                    "llidMac" };
            MibTableModel md = new MibTableModel("PL-OLT-MIB", cols,
                    mibsloader);
            md.setColumnVisible("linkId", false);
            linkTable = new MibTable(md);
            // Single selection makes getSelectedRow name exactly one link for queryCounter and
            // clear.
            linkTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            linkTable.setRowSelectionAllowed(true);
        }
        return linkTable;
    }

    /**
     * This method initializes jPanel1
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel1() {
        if (jPanel1 == null) {
            // Refresh sits in grid column 0 and Clear in column 1 on one row with 5-pixel insets.
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 1;
            gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
            gridBagConstraints2.gridy = 0;
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
            gridBagConstraints1.gridx = 0;
            jPanel1 = new JPanel();
            jPanel1.setLayout(new GridBagLayout());
            // Only the 40-pixel height matters here; the border layout stretches the width.
            jPanel1.setPreferredSize(new Dimension(0, 40));
            jPanel1.add(getBtnRefresh(), gridBagConstraints1);
            jPanel1.add(getBtnClear(), gridBagConstraints2);
        }
        return jPanel1;
    }

    /**
     * This method initializes btnRefresh
     * 
     * @return javax.swing.JButton
     */
    private JButton getBtnRefresh() {
        if (btnRefresh == null) {
            btnRefresh = new JButton();
            btnRefresh.setPreferredSize(new Dimension(84, 24));
            btnRefresh.setText(picker.getString("ui.btn.refresh"));
            btnRefresh.setActionCommand(REFRESH);
            btnRefresh.addActionListener(this);
        }
        return btnRefresh;
    }

    /**
     * This method initializes btnClear
     * 
     * @return javax.swing.JButton
     */
    private JButton getBtnClear() {
        if (btnClear == null) {
            btnClear = new JButton();
            btnClear.setPreferredSize(new Dimension(84, 24));
            btnClear.setText(picker.getString("ui.btn.clear"));
            btnClear.setActionCommand(CLEAR);
            btnClear.addActionListener(this);
        }
        return btnClear;
    }

    /**
     * This method initializes btnRefreshLink
     * 
     * @return javax.swing.JButton
     */
    private JButton getBtnRefreshLink() {
        if (btnRefreshLink == null) {
            btnRefreshLink = new JButton();
            btnRefreshLink.setPreferredSize(new Dimension(84, 24));
            // Shares its label with the counter Refresh button but sends REF_LNK, so only the link
            // list is reloaded.
            btnRefreshLink.setText(picker.getString("ui.btn.refresh"));
            btnRefreshLink.setActionCommand(REF_LNK);
            btnRefreshLink.addActionListener(this);
        }
        return btnRefreshLink;
    }

    /**
     * This method initializes jPanel2
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel2() {
        if (jPanel2 == null) {
            // The combo gets all horizontal weight and fills its cell, while the label keeps
            // default constraints.
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.fill = GridBagConstraints.BOTH;
            gridBagConstraints3.insets = new Insets(2, 2, 2, 2);
            gridBagConstraints3.weightx = 1.0;
            jLabel = new JLabel();
            jLabel.setText(picker.getString("ui.label.direction"));
            jPanel2 = new JPanel();
            jPanel2.setLayout(new GridBagLayout());
            jPanel2.add(jLabel, new GridBagConstraints());
            jPanel2.add(getDirComb(), gridBagConstraints3);
        }
        return jPanel2;
    }

    /**
     * This method initializes dirComb	
     * 	
     * @return javax.swing.JComboBox	
     */
    private JComboBox getDirComb() {
        if (dirComb == null) {
            dirComb = new JComboBox();
            // The order of these two items is tied to dirmap: index 0 is sent as direction 1 and
            // index 1 as direction 2.
            dirComb.addItem(picker.getString("ui.label.upstream"));
            dirComb.addItem(picker.getString("ui.label.downstream"));
            // The small preferred width is widened by the BOTH fill and weight in getJPanel2.
            dirComb.setPreferredSize(new Dimension(20, 22));
        }
        return dirComb;
    }

}
