/*
 * A modal dialog for one ONU. Four cascading combos (OLT, PON card, PON port, ONU) pick the
 * device, a tree built from an XML resource picks the pane shown on the right of the split, and a
 * card surface at the top shows the ONU's LEDs. Choosing a combo entry clears the combos below it
 * and refills them from the child tree nodes of the chosen node. Selecting a tree entry whose pane
 * implements IPoll makes that pane curpoll, binds it to the selected ONU and flags it for a
 * refresh. A background thread, started when the window opens and stopped by clearing startpoll on
 * close, reads LEDs over SNMP, performs the flagged refresh and runs curpoll if it is Runnable.
 * The thread shares curpoll, tm and freshpane with the Swing listeners.
 */
package com.pl.ems.plugin.plepon.client.ui.onu;

import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibOperations;
import com.pl.ems.Filter;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.client.ui.top.TopTreeModel;
import com.pl.ems.plugin.plepon.client.ui.IPoll;
import com.pl.ems.plugin.plepon.client.ui.devcomp.CardSurfacePanel;
import com.pl.ems.plugin.plepon.client.ui.top.ONUTreeNode;
import com.pl.ems.plugin.plepon.client.ui.top.OltTreeNode;
import com.pl.ems.plugin.plepon.client.ui.top.PonCardTreeNode;
import com.pl.ems.plugin.plepon.client.ui.top.PortTreeNode;
import com.pl.ems.plugin.plepon.client.utils.StrPicker;
import com.pl.ems.plugin.plepon.client.utils.XMLTree;
import com.pl.ems.plugin.plepon.client.utils.XMLTreeModel;
import com.pl.ems.plugin.plepon.client.utils.XMLTreeNode;
import com.pl.ems.plugin.utils.client.ui.basic.CardUI;
import com.pl.ems.resource.MibOperationsFactory;
import com.pl.ems.utils.mibs.MibsLoader;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.event.MouseEvent;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class FrmOnuMgr extends JDialog implements Runnable {

    private static final long serialVersionUID = 1L;

    static private final StrPicker picker = StrPicker.instance();

    static private final TopTreeModel treeMD = TopTreeModel.instance();

    /**
     * One MibOperations is shared by every instance of the dialog and handed to each dialog's
     * SnmpTarget in initialize.
     */
    static private final MibOperations mibs = MibOperationsFactory
            .createMibOptions();

    private JPanel jPanel = null;

    private JScrollPane jScrollPane = null;

    private CardSurfacePanel onuSurface = null;

    private JSplitPane jSplitPane = null;

    private JScrollPane jScrollPane1 = null;

    private XMLTree xmlTree = null;

    private ONUTreeNode onuNode = null;

    /**
     * This is the right-hand pane when that pane implements IPoll. It stays null until the tree
     * selects such a pane. The tree listener sets it, while the ONU listener and the background
     * loop call it.
     */
    private IPoll curpoll;

    private JPanel jPanel1 = null;

    private JPanel jPanel2 = null;

    private JLabel jLabel = null;

    private JComboBox cmbOLT = null;

    private JLabel jLabel1 = null;

    private JComboBox cmbPonCard = null;

    private JLabel jLabel2 = null;

    private JComboBox cmbPonPort = null;

    private JLabel jLabel3 = null;

    private JComboBox cmbONU = null;

    /**
     * Configured once in initialize. The LED loop rewrites its host, timeout and communities from
     * the selected ONU's OLT before every read, and getSuppoerPortNum uses whatever the loop set
     * last.
     */
    private SnmpTarget target = null;

    private Thread surfacepoll = null;

    /**
     * Volatile so that the loop sees the value written on the event thread when the window closes.
     * The loop ends at its next check, up to one 500 ms sleep later.
     */
    private volatile boolean startpoll = true;

    /**
     * Time in milliseconds of the last LED read or ONU-change poll. The loop reads LEDs only when
     * more than 5000 ms have passed since then. For example, with tm = 10000, a pass at 14000
     * skips the read and a pass at 15500 performs it.
     */
    private long tm = 0;

    /**
     * Set when a new IPoll pane is selected. It is cleared only after that pane's poll returns
     * without throwing, so a failing poll is retried on each pass while an ONU is selected.
     */
    private boolean freshpane = false;

    public FrmOnuMgr() {

        // With no ONU, the combos are left unselected and the surface is built with a null UI.
        initialize(null);

    }

    /**
     * @param owner
     * @throws HeadlessException
     */
    public FrmOnuMgr(java.awt.Dialog owner, ONUTreeNode onuNode)
            throws HeadlessException {
        super(owner);
        initialize(onuNode);
    }

    /**
     * @param owner
     * @throws HeadlessException
     */
    public FrmOnuMgr(java.awt.Frame owner, ONUTreeNode onuNode)
            throws HeadlessException {
        super(owner);
        initialize(onuNode);
    }

    /**
     * This method initializes this
     *
     * @return void
     */
    private void initialize(ONUTreeNode onuNode) {
        target = new SnmpTarget();
        target.setAuthProtocol(20);
        target.setLoadFromCompiledMibs(true);
        target.setMibOperations(mibs);

        // Must be stored before setContentPane(getJPanel()), because building the panel calls
        // getONUSurface, which reads onuNode to choose the card UI.
        this.onuNode = onuNode;

        this.setSize(new Dimension(880, 550));
        this.setContentPane(getJPanel());
        this.setModal(true);
        this.setTitle(picker.getString("ui.title.mgronu"));
        // 居中
        java.awt.Toolkit kit = java.awt.Toolkit.getDefaultToolkit();
        java.awt.Dimension dimension = kit.getScreenSize();
        // Centres the dialog on the screen. On a 1920x1080 screen, the 880x550 dialog is placed at
        // (520, 265).
        this.setLocation((int) (dimension.getWidth() - this.getWidth()) / 2,
                (int) (dimension.getHeight() - this.getHeight()) / 2);

        // Each setSelectedItem fires that combo's listener, which refills the next combo. So these
        // four calls must run top-down, or the item to select is not in the list yet. curpoll is
        // still null here, so the ONU listener does not poll. Without an ONU nothing is selected
        // here.
        if (null != onuNode) {
            getCmbOLT().setSelectedItem(onuNode.getOlt());
            // Takes the ONU's parent as its PON port and the grandparent as its PON card, the same
            // shape run() casts to.
            getCmbPonCard().setSelectedItem(onuNode.getParent().getParent());
            getCmbPonPort().setSelectedItem(onuNode.getParent());
            getCmbONU().setSelectedItem(onuNode);
        }

        // Created here but started only in windowOpened, after the first tree row is selected.
        surfacepoll = new Thread(this);
        surfacepoll.setName("Poll ONU's LED Thread");

        this.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowOpened(java.awt.event.WindowEvent e) {
                // Selecting row 0 fires the tree selection listener, so the first pane is shown,
                // and becomes curpoll if it is an IPoll, before the thread starts.
                FrmOnuMgr.this.getXmlTree().setSelectionRow(0);
                FrmOnuMgr.this.surfacepoll.start();
            }

            public void windowClosing(java.awt.event.WindowEvent e) {
                // Closing only clears the flag. The thread exits on its own at its next loop check
                // and is not joined.
                FrmOnuMgr.this.startpoll = false;
                // 关闭对话框时停止环回面板的闪灯
                com.pl.ems.plugin.plepon.client.ui.onu.ONULoopbackPane.stop = true;
            }
        });
    }

    /**
     * This method initializes jPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel() {
        if (jPanel == null) {
            jPanel = new JPanel();
            jPanel.setLayout(new BorderLayout());
            jPanel.add(getJScrollPane(), BorderLayout.NORTH);
            jPanel.add(getJSplitPane(), BorderLayout.CENTER);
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
            jScrollPane.setViewportView(getONUSurface());
            // Under BorderLayout.NORTH the width is stretched, so only the preferred height of 100
            // matters. That height fixes the strip that holds the surface.
            jScrollPane.setPreferredSize(new Dimension(3, 100));
        }
        return jScrollPane;
    }

    /**
     * 获取ONU面板
     *
     * @return
     */
    private CardSurfacePanel getONUSurface() {
        if (null == onuSurface) {
            onuSurface = new CardSurfacePanel(null == onuNode ? null : onuNode.getONUUI());
        }

        return onuSurface;
    }

    /**
     * This method initializes jSplitPane
     *
     * @return javax.swing.JSplitPane
     */
    private JSplitPane getJSplitPane() {
        if (jSplitPane == null) {
            jSplitPane = new JSplitPane();
            // The left side holds the combos and the tree. The right side stays empty until a tree
            // entry with a JComponent is selected.
            jSplitPane.setDividerLocation(190);
            jSplitPane.setOneTouchExpandable(true);
            jSplitPane.setLeftComponent(getJPanel1());
            jSplitPane.setDividerSize(6);
        }
        return jSplitPane;
    }

    /**
     * This method initializes jScrollPane1
     *
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getJScrollPane1() {
        if (jScrollPane1 == null) {
            jScrollPane1 = new JScrollPane();
            jScrollPane1.setViewportView(getXmlTree());
        }

        return jScrollPane1;
    }

    /**
     * This method initializes xmlTree
     *
     * @return com.pl.ems.plugin.plepon.client.utils.XMLTree
     */
    private XMLTree getXmlTree() {
        if (xmlTree == null) {
            XMLTreeModel model = new XMLTreeModel();
            model
                    .loadFromFile("/com/pl/ems/plugin/plepon/client/ui/onu/onutree.xml");
            xmlTree = new XMLTree(model);
            xmlTree
                    .addTreeSelectionListener(new javax.swing.event.TreeSelectionListener() {
                        public void valueChanged(
                                javax.swing.event.TreeSelectionEvent e) {
                            XMLTreeNode selected = (XMLTreeNode) e.getPath()
                                    .getLastPathComponent();
                            if (null != selected) {
                                Object obj = selected.getConfigObject();
                                if (null != obj && obj instanceof JComponent) {
                                    // The divider position is saved and restored around the swap
                                    // so that replacing the right component does not move it.
                                    int loc = getJSplitPane()
                                            .getDividerLocation();
                                    getJSplitPane().setRightComponent(
                                            (JComponent) obj);
                                    getJSplitPane().setDividerLocation(loc);
                                    getJSplitPane().updateUI();
                                    // Only IPoll panes replace curpoll. Selecting a plain
                                    // JComponent leaves curpoll pointing at the previous IPoll
                                    // pane, which the loop keeps polling and running.
                                    if (obj instanceof com.pl.ems.plugin.plepon.client.ui.IPoll) {
                                        ((com.pl.ems.plugin.plepon.client.ui.IPoll) obj)
                                                .setNode((BasicDeviceTreeNode) (getCmbONU()
                                                        .getSelectedItem()));
                                        curpoll = (IPoll) obj;
                                        curpoll.initRight();
                                        // The first poll of the new pane is left to the background
                                        // loop rather than run on the event thread. The loop
                                        // performs it only while an ONU is selected.
                                        freshpane = true;
                                    }
                                }
                            }
                        }
                    });
            xmlTree
                    .addMouseListener(new java.awt.event.MouseAdapter() {
                        @Override
                        public void mouseClicked(MouseEvent e) {
                            // A double-click anywhere in the tree re-expands every node from the
                            // root. This undoes any collapsing.
                            if (e.getClickCount() == 2) {
                                expandAll((XMLTreeNode) xmlTree.getModel()
                                        .getRoot());
                            }
                            super.mouseClicked(e);
                        }

                    });
            // The tree opens fully expanded.
            expandAll((XMLTreeNode) model.getRoot());
        }

        return xmlTree;
    }

    /**
     * 展开 nd 下子叶
     *
     * @param nd
     */
    private void expandAll(XMLTreeNode nd) {
        if (null == nd)
            return;
        // Depth-first expansion of nd and all its descendants. JTree ignores expandPath on a leaf,
        // so leaves cost only the call.
        xmlTree.expandPath(new TreePath(nd.getPath()));
        for (int i = 0; i < nd.getChildCount(); i++) {
            expandAll((XMLTreeNode) nd.getChildAt(i));
        }
    }

    /**
     * 向代理发送数据
     *
     * @param
     */
    public void pollAgent() {
        // Requires a tree pane implementing IPoll to have been selected first, because curpoll is
        // null until then.
        curpoll.poll();

    }

    /**
     * This method initializes jPanel1
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel1() {
        if (jPanel1 == null) {
            jPanel1 = new JPanel();
            jPanel1.setLayout(new BorderLayout());
            jPanel1.add(getJPanel2(), BorderLayout.NORTH);
            jPanel1.add(getJScrollPane1(), BorderLayout.CENTER);
        }
        return jPanel1;
    }

    /**
     * This method initializes jPanel2
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel2() {
        if (jPanel2 == null) {
            java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
            gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints1.gridy = 3;
            gridBagConstraints1.weightx = 1.0;
            gridBagConstraints1.insets = new java.awt.Insets(2, 2, 2, 2);
            gridBagConstraints1.gridx = 1;
            java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.insets = new java.awt.Insets(2, 2, 2, 2);
            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.gridy = 3;
            jLabel3 = new JLabel();
            jLabel3.setText(picker.getString("ui.lbl.onu"));
            java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
            gridBagConstraints7.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints7.insets = new java.awt.Insets(2, 2, 2, 2);
            java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
            gridBagConstraints6.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints6.gridy = 2;
            gridBagConstraints6.weightx = 1.0;
            gridBagConstraints6.insets = new java.awt.Insets(2, 2, 2, 2);
            gridBagConstraints6.gridx = 1;
            java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints5.insets = new java.awt.Insets(2, 2, 2, 2);
            gridBagConstraints5.gridy = 2;
            jLabel2 = new JLabel();
            jLabel2.setText(picker.getString("ui.lbl.ponport"));
            java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
            gridBagConstraints4.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints4.gridy = 1;
            gridBagConstraints4.weightx = 1.0;
            gridBagConstraints4.insets = new java.awt.Insets(2, 2, 2, 2);
            gridBagConstraints4.gridx = 1;
            java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints3.insets = new java.awt.Insets(2, 2, 2, 2);
            gridBagConstraints3.gridy = 1;
            jLabel1 = new JLabel();
            jLabel1.setText(picker.getString("ui.lbl.poncard"));
            java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
            gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.weightx = 1.0;
            gridBagConstraints2.insets = new java.awt.Insets(2, 2, 2, 2);
            gridBagConstraints2.gridx = 1;
            jLabel = new JLabel();
            jLabel.setText(picker.getString("ui.lbl.olt"));
            jPanel2 = new JPanel();
            jPanel2.setLayout(new GridBagLayout());
            jPanel2.setPreferredSize(new Dimension(20, 120));
            jPanel2
                    .setBorder(javax.swing.BorderFactory
                            .createCompoundBorder(
                                    javax.swing.BorderFactory
                                            .createEmptyBorder(2, 2, 2, 2),
                                    javax.swing.BorderFactory
                                            .createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED)));
            // The rows run OLT, card, port, ONU. Labels sit in column 0 and combos in column 1,
            // which takes all extra width through weightx 1. The OLT label uses default relative
            // constraints and, being added first, lands in the first cell.
            jPanel2.add(jLabel, gridBagConstraints7);
            jPanel2.add(getCmbOLT(), gridBagConstraints2);
            jPanel2.add(jLabel1, gridBagConstraints3);
            jPanel2.add(getCmbPonCard(), gridBagConstraints4);
            jPanel2.add(jLabel2, gridBagConstraints5);
            jPanel2.add(getCmbPonPort(), gridBagConstraints6);
            jPanel2.add(jLabel3, gridBagConstraints);
            jPanel2.add(getCmbONU(), gridBagConstraints1);

        }
        return jPanel2;
    }

    /**
     * This method initializes cmbOLT
     *
     * @return javax.swing.JComboBox
     */
    private JComboBox getCmbOLT() {
        if (cmbOLT == null) {
            // The list of OLTs is built once, from the nodes filterNodes returns when the dialog
            // is created. Swing's default model preselects the first OLT. The listener is added
            // afterwards, so that preselection does not fill the card combo.
            cmbOLT = new JComboBox(treeMD.filterNodes(new Filter() {
                public boolean accept(Object node) {
                    return node instanceof OltTreeNode;
                }
            }).toArray());
            cmbOLT.setPreferredSize(new Dimension(31, 22));
            cmbOLT
                    .addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(
                                java.awt.event.ActionEvent e) {
                            // The three lower combos are cleared before refilling, so a card, port
                            // or ONU from another OLT never stays listed.
                            getCmbPonCard().removeAllItems();
                            getCmbPonPort().removeAllItems();
                            getCmbONU().removeAllItems();
                            OltTreeNode nd = (OltTreeNode) FrmOnuMgr.this.cmbOLT
                                    .getSelectedItem();
                            getCmbPonCard().removeAllItems();
                            if (null != nd) {
                                int cnt = nd.getChildCount();
                                getCmbPonCard().setSelectedIndex(-1);
                                for (int i = 0; i < cnt; i++) {
                                    TreeNode cnd = nd.getChildAt(i);
                                    if (cnd instanceof PonCardTreeNode) {
                                        // Only PonCardTreeNode children are listed. Adding the
                                        // first item to an emptied combo makes Swing's default
                                        // model select it, which fires that combo's listener.
                                        // Picking an OLT therefore cascades down to its first
                                        // card, port and ONU.
                                        getCmbPonCard().addItem(cnd);
                                    }
                                }
                            }
                        }
                    });
        }
        return cmbOLT;
    }

    /**
     * This method initializes cmbPonCard
     *
     * @return javax.swing.JComboBox
     */
    private JComboBox getCmbPonCard() {
        if (cmbPonCard == null) {
            cmbPonCard = new JComboBox();
            cmbPonCard.setPreferredSize(new Dimension(31, 22));
            cmbPonCard
                    .addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(
                                java.awt.event.ActionEvent e) {
                            // Port and ONU lists are both cleared, so an ONU of a previously
                            // chosen card cannot remain.
                            getCmbPonPort().removeAllItems();
                            getCmbONU().removeAllItems();
                            PonCardTreeNode nd = (PonCardTreeNode) FrmOnuMgr.this.cmbPonCard
                                    .getSelectedItem();
                            if (null != nd) {
                                int cnt = nd.getChildCount();
                                for (int i = 0; i < cnt; i++) {
                                    TreeNode cnd = nd.getChildAt(i);
                                    // Only PortTreeNode children are listed. Other child types of
                                    // the card are skipped.
                                    if (cnd instanceof PortTreeNode) {
                                        getCmbPonPort().addItem(cnd);
                                    }
                                }
                            }

                        }
                    });
        }
        return cmbPonCard;
    }

    /**
     * This method initializes cmbPonPort
     *
     * @return javax.swing.JComboBox
     */
    private JComboBox getCmbPonPort() {
        if (cmbPonPort == null) {
            cmbPonPort = new JComboBox();
            cmbPonPort.setPreferredSize(new Dimension(31, 22));
            cmbPonPort
                    .addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(
                                java.awt.event.ActionEvent e) {
                            getCmbONU().removeAllItems();

                            PortTreeNode nd = (PortTreeNode) FrmOnuMgr.this.cmbPonPort
                                    .getSelectedItem();
                            if (null != nd) {
                                int cnt = nd.getChildCount();
                                for (int i = 0; i < cnt; i++) {
                                    TreeNode cnd = nd.getChildAt(i);
                                    // Only ONUTreeNode children of the port are offered.
                                    if (cnd instanceof ONUTreeNode) {
                                        getCmbONU().addItem(cnd);
                                    }
                                }
                            }

                        }
                    });
        }
        return cmbPonPort;
    }

    /**
     * This method initializes cmbONU
     *
     * @return javax.swing.JComboBox
     */
    private JComboBox getCmbONU() {
        if (cmbONU == null) {
            cmbONU = new JComboBox();
            cmbONU.setPreferredSize(new Dimension(31, 22));
            cmbONU
                    .addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(
                                java.awt.event.ActionEvent e) {
                            // Changing the ONU re-binds and polls the current pane at once on the
                            // event thread, and any exception is ignored. tm is reset, so the next
                            // LED read waits another five seconds.
                            if (null != curpoll) {
                                curpoll
                                        .setNode((BasicDeviceTreeNode) (cmbONU
                                                .getSelectedItem()));
                                try {
                                    curpoll.poll();
                                } catch (Exception exp) {
                                }

                                tm = new java.util.Date().getTime();
                            }
                        }
                    });

        }
        return cmbONU;
    }

    /**
     * 设备指示灯
     */
    public void run() {
        // A zero time makes the first pass read the LEDs immediately.
        tm = 0;
        while (startpoll) {
            ONUTreeNode onu = (ONUTreeNode) cmbONU.getSelectedItem();
            if (null != onu) {
                // Milliseconds since the last LED read or ONU-change poll. This is compared with
                // 5000 below.
                long dif = new java.util.Date().getTime() - tm;
                CardUI ui = (CardUI) getONUSurface().getDeviceUI();
                if (dif > 5 * 1000) {
                    // The target is re-pointed on every read from the ONU's OLT node info, because
                    // the selected ONU, and with it the OLT, can change between passes.
                    target
                            .setTimeout(onu.getOlt().getNodeInfo()
                                    .getGetTimeout());
                    target.setTargetHost(onu.getOlt().getNodeInfo().getIp());
                    target.setCommunity(onu.getOlt().getNodeInfo()
                            .getReadComm());
                    target.setWriteCommunity(onu.getOlt().getNodeInfo()
                            .getWriteComm());

                    // The PON card index is passed one lower than the card's stored index, while
                    // the port and ONU indexes are passed as stored. For example, card index 3,
                    // port 2 and ONU 7 are passed as 2, 2, 7.
                    int ponid = ((PonCardTreeNode) onu.getParent().getParent())
                            .getNodeInfo().getIndex() - 1;
                    int ponif = ((PortTreeNode) onu.getParent()).getNodeInfo()
                            .getIndex();
                    int onuid = onu.getNodeInfo().getIndex();

                    try {
                        com.pl.ems.plugin.plepon.client.ui.devcomp.EPonLedPoll
                                .pollCardUI(ui, target, ponid, ponif, onuid);
                    } catch (Exception e) {
                    }
                    // This is reached even when pollCardUI throws, so a failing read is retried
                    // after five seconds, not on every pass.
                    tm = new java.util.Date().getTime();
                }

                // Performs the refresh flagged by the tree listener on this thread instead of the
                // event thread.
                if (freshpane && null != curpoll) {
                    try {
                        curpoll.poll();
                        freshpane = false;
                    } catch (Exception e) {
                    }
                }

                // With an ONU selected, the surface is repainted on every pass, even when no LED
                // read took place.
                getONUSurface().repaint();

            }

            // Runs even when no ONU is selected, on every 500 ms pass and on this background
            // thread, with any exception ignored.
            if (null != curpoll && curpoll instanceof java.lang.Runnable) {
                try {
                    ((java.lang.Runnable) curpoll).run();
                } catch (Exception e) {
                }
            }

            try {
                // The 500 ms pause sets the pass rate and bounds how long the thread outlives the
                // closing of the window.
                Thread.sleep(500);
            } catch (InterruptedException e) {

            }

        }

    }

    public int getSuppoerPortNum(ONUTreeNode topnode) {
        System.out.println(topnode.getSlotID() + "======" + topnode.getPortID()
                + "========" + topnode.getId());
        // The instance OID is the supportUniPorts column of FD-ONU-MIB followed by slot, port and
        // ONU id. For example, slot 2, port 1 and id 5 append ".2.1.5". The host and communities
        // are whatever run() last put on target.
        target.setObjectID(MibsLoader.getMibOid("supportUniPorts",
                "FD-ONU-MIB") + "." + topnode.getSlotID() + "."
                + topnode.getPortID() + "." + topnode.getId());
        target.snmpGetVariable();
        int portNumber = 0;
        System.out
                .println("==================================================================" + portNumber);
        return portNumber;
    }
}
