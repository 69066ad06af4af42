/*
 * Shows a modal dialog for one OLT device that joins a drawn chassis surface with SNMP-read power,
 * fan, temperature, type, serial and revision fields, plus a panel of basic system values that can
 * be queried and written. The constructor builds a single SnmpTarget from the node's address,
 * timeout and communities. Every SNMP exchange (background LED polling, refresh, set and
 * save-config) locks on that target, so one thread's OID list is not replaced by another's
 * mid-request. Opening the window centers the chassis view and starts a thread that polls LEDs
 * about every five seconds, repaints twice a second and runs one full query on its first pass;
 * closing the window clears the flag that ends that loop. Double-clicking a card on the surface
 * opens the matching slot's child node through the child's default action.
 */
package com.pl.ems.plugin.plepon.client.ui.classis;

import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.pl.ems.client.ui.Application;
import com.pl.ems.client.ui.frames.MessageDialog;
import com.pl.ems.client.ui.logger.LogListModel;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.plugin.plepon.client.ui.devcomp.ChassisSurfacePanel;
import com.pl.ems.plugin.plepon.client.ui.devcomp.EPonLedPoll;
import com.pl.ems.plugin.plepon.client.ui.devcomp.EponChassisUI;
import com.pl.ems.plugin.plepon.client.ui.devcomp.EponUIEvent;
import com.pl.ems.plugin.plepon.client.ui.devcomp.EponUIListener;
import com.pl.ems.plugin.plepon.client.ui.top.OltTreeNode;
import com.pl.ems.plugin.plepon.client.utils.StrPicker;
import com.pl.ems.plugin.plepon.nl.EPonMNPicker;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.plugin.utils.client.ui.basic.CardUI;
import com.pl.ems.resource.MibOperationsFactory;
import com.pl.ems.utils.component.DefaultMibPanelModel;
import com.pl.ems.utils.component.MibNodeTextEditor;
import com.pl.ems.utils.component.MibPanel;
import com.pl.ems.utils.component.SnmpRWException;
import com.pl.ems.utils.mibs.MibsLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

/**
 * 显示设备的机架信息的对话框。
 */
public class FrmOltChassis extends JDialog implements Runnable, EPonMibConstants, ActionListener {
    private static final long serialVersionUID = 1L;
    private static final StrPicker picker = StrPicker.instance();
    /**
     * Created once in the static block and handed to the target of every dialog this class builds.
     */
    private static final MibOperations mibs;

    /**
     * Shared loader used for localized border titles and for building the status and text editors;
     * getMibPane builds its own separate loader instead.
     */
    private static final MibsLoader mibsloader = new MibsLoader(EPonMNPicker
            .instance());

    /**
     * Keys passed as the third constructor argument of the status editors; both power editors and
     * all four fan editors receive the same SNMP value, and this key is the only thing that
     * differs between them.
     */
    public static final String POWERA = "powerA";
    public static final String POWERB = "powerB";
    public static final String FAN1 = "fan1";
    public static final String FAN2 = "fan2";
    public static final String FAN3 = "fan3";
    public static final String FAN4 = "fan4";
    /**
     * Action command of the save-config button, matched in actionPerformed.
     */
    public static final String SAVECONFIG = "saveconfig";

    static {
        mibs = MibOperationsFactory.createMibOptions();
    }

    private JPanel jPanel = null;
    private ChassisSurfacePanel pnlOltUI = null;
    private JPanel jPanel1 = null;
    private JPanel pnlLeft = null;
    private MibPanel mibPane = null;
    private JPanel pnlRight = null;
    private JScrollPane jScrollPane2 = null;
    private JPanel jPanel2 = null;
    private JButton btnSet = null;
    private JButton btnRefresh = null;

    /*用来处理基本信息的设置操作。*/
    private SetAct actSet = null;

    private OltTreeNode node = null;
    /**
     * The device's single SNMP session, also used as the lock object: it carries the current OID
     * list between setObjectIDList or setObjectID and the get or set that follows, so every such
     * call sequence must hold its monitor.
     */
    private SnmpTarget target = null;
    /**
     * Runs run(); created in initialize but started only in windowOpened.
     */
    private Thread surfacepoll = null;
    /**
     * Written by the event thread when the window closes and read by the poll thread on each pass,
     * hence volatile; once false, the loop exits after at most one more 500 ms sleep plus any poll
     * already under way.
     */
    private volatile boolean startpoll = true;
    /**
     * Read and written only on the poll thread, so the first full query runs once per dialog.
     */
    private boolean firstPoll = true;
    private JLabel jLabel = null;
    private PowerStatusEditor powerA = null;
    private JLabel jLabel1 = null;
    private PowerStatusEditor powerB = null;
    private JLabel jLabel2 = null;
    private FanStatusEditor fanA = null;
    private JLabel jLabel3 = null;
    private FanStatusEditor fanB = null;
    private JLabel jLabel4 = null;
    private FanStatusEditor fanC = null;
    private JLabel jLabel5 = null;
    private FanStatusEditor fanD = null;
    private JLabel jLabel6 = null;
    private MibNodeTextEditor eponchassis = null;
    private MibNodeTextEditor temperature = null;
    private MibNodeTextEditor serialNo = null;
    private MibNodeTextEditor revision = null;

    private JButton jreset = null;

    /**
     * Creates the chassis dialog for the given OLT node.
     */
    public FrmOltChassis(OltTreeNode node, Frame owner) throws HeadlessException {
        super(owner);
        initialize(node);
    }

    /**
     * This method initializes this
     */
    private void initialize(OltTreeNode node) {
        // The get timeout, host and both communities come from the node's stored info and must be
        // in place before any poll, which is why the target is set up before the thread is
        // created.
        target = new SnmpTarget();
        target.setAuthProtocol(20);
        target.setLoadFromCompiledMibs(true);
        target.setMibOperations(mibs);
        target.setTimeout(node.getNodeInfo().getGetTimeout());
        target.setTargetHost(node.getNodeInfo().getIp());
        target.setCommunity(node.getNodeInfo().getReadComm());
        target.setWriteCommunity(node.getNodeInfo().getWriteComm());

        // Must be stored before getJPanel() below, because building the chassis surface reads
        // node.getChassisUI() and its click handler walks node's children.
        this.node = (OltTreeNode) node;
        // Must exist before the panels are built, since getBtnSet installs it on the button, and
        // before initRight enables or disables it.
        actSet = new SetAct();

        this.setSize(new Dimension(960, 580));

        this.setContentPane(getJPanel());

        // Centers the dialog: on a 1920x1080 screen the 960x580 dialog lands at (480, 250); the
        // int cast applies to the difference before the integer division.
        Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
        this.setLocation((int) (dimension.getWidth() - this.getWidth()) / 2,
                (int) (dimension.getHeight() - this.getHeight()) / 2);

        // Modal, so the caller's setVisible blocks until the dialog closes, while polling carries
        // on in its own thread.
        this.setModal(true);
        this.setTitle(picker.getString("ui.title.devinfo"));
        this.surfacepoll = new Thread(this);
        this.surfacepoll.setName("Poll Chassis's LED thread");
        addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent e) {
                // Scrolls so the middle of the chassis surface is visible: with a 1200-pixel-wide
                // surface and a 940-pixel viewport, x = (1200 - 940) / 2 = 130.
                Rectangle rect = getJScrollPane2().getVisibleRect();
                int w = getPnlOltUI().getPreferredSize().width;
                rect.x = (w - rect.width) / 2;
                getJScrollPane2().getHorizontalScrollBar().setValue(rect.x);
                // windowOpened fires only the first time the window is made visible, so the thread
                // is started once.
                surfacepoll.start();
            }

            public void windowClosing(WindowEvent e) {
                // Only signals the poll thread; it is neither interrupted nor joined, so a poll
                // already in progress finishes first.
                startpoll = false;
            }
        });

        // Applies the current user's right to the set action after the action and its button
        // exist.
        initRight();

    }

    /**
     * This method initializes jPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel() {
        if (jPanel == null) {
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridx = 0;
            gbc.gridy = 0;
            jPanel = new JPanel();
            jPanel.setLayout(new BorderLayout());
            // The chassis view sits on top at a preferred height of 180 pixels, and the info
            // panels fill the rest.
            jPanel.add(getJPanel1(), BorderLayout.CENTER);
            jPanel.add(getJScrollPane2(), BorderLayout.NORTH);
        }
        return jPanel;
    }

    /**
     * This method initializes pnlOltUI
     *
     * @return ChassisSurfacePanel
     */
    private ChassisSurfacePanel getPnlOltUI() {
        if (pnlOltUI == null) {
            // Starts offline; the surface is drawn from the node's chassis model, which run()
            // updates through EPonLedPoll.
            pnlOltUI = new ChassisSurfacePanel(node.getChassisUI());
            pnlOltUI.setOnline(false);
            pnlOltUI.addEponUIListener(new EponUIListener() {
                public void uiClicked(EponUIEvent event) {
                    // Only a left-button double click on a card does anything; single clicks and
                    // clicks on non-card elements are ignored.
                    if (event.getButton() != MouseEvent.BUTTON1 || event.getClickcount() != 2) {
                        return;
                    } else if (null == event.getUi() || !(event.getUi() instanceof CardUI)) {
                        return;
                    }

                    EponChassisUI ui = (EponChassisUI) pnlOltUI.getDeviceUI();
                    int slot = ui.getSlotOfUI((CardUI) event.getUi());
                    // -1 means the card is not in any slot of the chassis model, so there is
                    // nothing to open.
                    if (slot == -1) {
                        return;
                    }

                    BasicDeviceTreeNode child = null;
                    // Searches children from last to first and stops at the first whose index
                    // equals the slot, so with duplicate indices the later child wins; for
                    // example, slot 3 with children indexed 1, 2, 3 opens the third child.
                    for (int i = node.getChildCount() - 1; i >= 0; i--) {
                        BasicDeviceTreeNode cnd = (BasicDeviceTreeNode) node.getChildAt(i);
                        if (cnd.getNodeInfo().getIndex() == slot) {
                            child = cnd;
                            break;
                        }
                    }
                    if (null != child) {
                        // The child's default action is invoked directly, with a null ActionEvent.
                        child.getDefaultAction().actionPerformed(null);
                    }
                }
            });
        }
        return pnlOltUI;
    }

    /**
     * This method initializes jPanel1
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel1() {
        if (jPanel1 == null) {
            GridBagConstraints gbcBottom = new GridBagConstraints();
            // The lower panel (pnlLeft) has weighty 1 and takes all spare height; the upper one
            // (pnlRight, via gbcTop) has no weighty and keeps its preferred height.
            gbcBottom.fill = GridBagConstraints.BOTH;
            gbcBottom.weightx = 1.0;
            gbcBottom.weighty = 1.0;
            gbcBottom.gridx = 0;
            gbcBottom.gridy = 1;

            GridBagConstraints gbcTop = new GridBagConstraints();
            gbcTop.fill = GridBagConstraints.BOTH;
            gbcTop.weightx = 1.0;
            gbcTop.gridx = 0;
            gbcTop.gridy = 0;

            jPanel1 = new JPanel();
            jPanel1.setLayout(new GridBagLayout());
            jPanel1.add(getPnlRight(), gbcTop);
            jPanel1.add(getPnlLeft(), gbcBottom);
        }
        return jPanel1;
    }

    /**
     * This method initializes mibPane
     *
     * @return MibPanel
     */
    private MibPanel getMibPane() {
        if (null == mibPane) {            
        	// A new local loader, separate from the static mibsloader field.
        	MibsLoader mibsloader = new MibsLoader(EPonMNPicker
                    .instance());
            // Scalar columns of PL-SYSTEM-MIB shown and edited by the panel; query and set below
            // pass it an index array holding 0.
            String[] cols = { "sysModel", "sysMajAlarmLed", "sysCriAlarmLed", "sysAlarmDesc", "sysDesc",
                    "sysLocation", "sysContact" };
            DefaultMibPanelModel md = new DefaultMibPanelModel("PL-SYSTEM-MIB",
                    cols, mibsloader);
            mibPane = new MibPanel(md, mibsloader);
        }
        return mibPane;
    }

    /**
     * This method initializes pnlLeft
     *
     * @return javax.swing.JPanel
     */
    private JPanel getPnlLeft() {
        if (pnlLeft == null) {
            pnlLeft = new JPanel();
            pnlLeft.setLayout(new BorderLayout());
            pnlLeft.setBorder(BorderFactory.createTitledBorder(null,
                    mibsloader.getLocalizationMibName("sysBaseInfo", "PL-SYSTEM-MIB"),
                    TitledBorder.DEFAULT_JUSTIFICATION,
                    TitledBorder.DEFAULT_POSITION, new Font("Dialog",
                            Font.BOLD, 12), new Color(51, 51, 51)));
            // Basic-info fields go on top, with the refresh, set and save button row beneath them.
            pnlLeft.add(getMibPane(), BorderLayout.NORTH);
            pnlLeft.add(getJPanel2(), BorderLayout.CENTER);
        }
        return pnlLeft;
    }

    /**
     * This method initializes pnlRight
     *
     * @return javax.swing.JPanel
     */
    private JPanel getPnlRight() {
        if (pnlRight == null) {

            // Grid of four columns (label, value, label, value): row 0 holds power A/B, row 1 fans
            // A/B, row 2 fans C/D, row 3 temperature and chassis type, row 4 serial and revision.
            GridBagConstraints gbcFanD = new GridBagConstraints();
            gbcFanD.fill = GridBagConstraints.HORIZONTAL;
            gbcFanD.gridy = 2;
            gbcFanD.weightx = 1.0;
            gbcFanD.anchor = GridBagConstraints.WEST;
            gbcFanD.insets = new Insets(2, 2, 2, 2);
            gbcFanD.gridx = 3;

            GridBagConstraints gbcFanDLabel = new GridBagConstraints();
            gbcFanDLabel.gridx = 2;
            gbcFanDLabel.fill = GridBagConstraints.HORIZONTAL;
            gbcFanDLabel.insets = new Insets(2, 2, 2, 2);
            gbcFanDLabel.gridy = 2;
            jLabel5 = new JLabel();
            jLabel5.setText(picker.getString("label.fand"));

            GridBagConstraints gbcFanC = new GridBagConstraints();
            gbcFanC.fill = GridBagConstraints.HORIZONTAL;
            gbcFanC.gridy = 2;
            gbcFanC.weightx = 1.0;
            gbcFanC.insets = new Insets(2, 2, 2, 2);
            gbcFanC.anchor = GridBagConstraints.WEST;
            gbcFanC.gridx = 1;

            GridBagConstraints gbcFanCLabel = new GridBagConstraints();
            gbcFanCLabel.gridx = 0;
            gbcFanCLabel.insets = new Insets(2, 2, 2, 2);
            gbcFanCLabel.fill = GridBagConstraints.HORIZONTAL;
            gbcFanCLabel.gridy = 2;
            jLabel4 = new JLabel();
            jLabel4.setText(picker.getString("label.fanc"));

            GridBagConstraints gbcFanB = new GridBagConstraints();
            gbcFanB.fill = GridBagConstraints.HORIZONTAL;
            gbcFanB.gridy = 1;
            gbcFanB.weightx = 1.0;
            gbcFanB.insets = new Insets(2, 2, 2, 2);
            gbcFanB.anchor = GridBagConstraints.WEST;
            gbcFanB.gridx = 3;

            GridBagConstraints gbcFanBLabel = new GridBagConstraints();
            gbcFanBLabel.gridx = 2;
            gbcFanBLabel.insets = new Insets(2, 2, 2, 2);
            gbcFanBLabel.fill = GridBagConstraints.HORIZONTAL;
            gbcFanBLabel.gridy = 1;
            jLabel3 = new JLabel();
            jLabel3.setText(picker.getString("label.fanb"));

            GridBagConstraints gbcFanA = new GridBagConstraints();
            gbcFanA.insets = new Insets(2, 2, 2, 2);
            gbcFanA.fill = GridBagConstraints.HORIZONTAL;
            gbcFanA.gridy = 1;
            gbcFanA.weightx = 1.0;
            gbcFanA.anchor = GridBagConstraints.WEST;
            gbcFanA.gridx = 1;

            GridBagConstraints gbcFanALabel = new GridBagConstraints();
            gbcFanALabel.gridx = 0;
            gbcFanALabel.insets = new Insets(2, 2, 2, 2);
            gbcFanALabel.fill = GridBagConstraints.HORIZONTAL;
            gbcFanALabel.gridy = 1;
            jLabel2 = new JLabel();
            jLabel2.setText(picker.getString("label.fana"));

            GridBagConstraints gbcPwrBLabel = new GridBagConstraints();
            gbcPwrBLabel.gridx = 2;
            gbcPwrBLabel.insets = new Insets(2, 2, 2, 2);
            gbcPwrBLabel.fill = GridBagConstraints.HORIZONTAL;
            gbcPwrBLabel.gridy = 0;

            GridBagConstraints gbcPwrALabel = new GridBagConstraints();
            gbcPwrALabel.gridx = 0;
            gbcPwrALabel.insets = new Insets(2, 2, 2, 2);
            gbcPwrALabel.fill = GridBagConstraints.HORIZONTAL;
            gbcPwrALabel.gridy = 0;

            GridBagConstraints gbcPwrB = new GridBagConstraints();
            gbcPwrB.fill = GridBagConstraints.HORIZONTAL;
            gbcPwrB.gridx = 3;
            gbcPwrB.gridy = 0;
            gbcPwrB.insets = new Insets(2, 2, 2, 2);
            gbcPwrB.anchor = GridBagConstraints.WEST;
            gbcPwrB.weightx = 1.0;
            jLabel1 = new JLabel();
            jLabel1.setText(picker.getString("label.pwrb"));

            GridBagConstraints gbcPwrA = new GridBagConstraints();
            gbcPwrA.fill = GridBagConstraints.HORIZONTAL;
            gbcPwrA.gridx = 1;
            gbcPwrA.gridy = 0;
            gbcPwrA.insets = new Insets(2, 2, 2, 2);
            gbcPwrA.anchor = GridBagConstraints.WEST;
            gbcPwrA.weightx = 1.0;
            jLabel = new JLabel();
            jLabel.setText(picker.getString("label.pwra"));
            pnlRight = new JPanel();
            GridBagLayout gridBagLayout = new GridBagLayout();
            // Five rows, the last with a minimum height of 7 pixels; the first four take the
            // height of their content.
            gridBagLayout.rowHeights = new int[] { 0, 0, 0, 0, 7 };
            pnlRight.setLayout(gridBagLayout);
            pnlRight.setBorder(BorderFactory.createTitledBorder(null,
            		mibsloader.getLocalizationMibName("chassisInfo", "PL-SYSTEM-MIB"),
                    TitledBorder.DEFAULT_JUSTIFICATION,
                    TitledBorder.DEFAULT_POSITION, new Font("Dialog",
                            Font.BOLD, 12), new Color(51, 51, 51)));
            pnlRight.add(jLabel, gbcPwrALabel);
            pnlRight.add(getPowerA(), gbcPwrA);
            pnlRight.add(jLabel1, gbcPwrBLabel);
            pnlRight.add(getPowerB(), gbcPwrB);
            pnlRight.add(jLabel2, gbcFanALabel);
            pnlRight.add(getFanA(), gbcFanA);
            pnlRight.add(jLabel3, gbcFanBLabel);
            pnlRight.add(getFanB(), gbcFanB);
            pnlRight.add(jLabel4, gbcFanCLabel);
            pnlRight.add(getFanC(), gbcFanC);
            pnlRight.add(jLabel5, gbcFanDLabel);
            pnlRight.add(getFanD(), gbcFanD);

            JLabel lblTemperature = new JLabel();
            lblTemperature.setText(picker.getString("label.temperature"));
            GridBagConstraints gbcTempLabel = new GridBagConstraints();
            gbcTempLabel.fill = GridBagConstraints.HORIZONTAL;
            gbcTempLabel.insets = new Insets(2, 2, 2, 2);
            gbcTempLabel.gridy = 3;
            gbcTempLabel.gridx = 0;
            pnlRight.add(lblTemperature, gbcTempLabel);

            GridBagConstraints gbcTemp = new GridBagConstraints();
            gbcTemp.fill = GridBagConstraints.HORIZONTAL;
            gbcTemp.insets = new Insets(2, 2, 2, 2);
            gbcTemp.gridy = 3;
            gbcTemp.gridx = 1;
            // getTemperature only builds the editor; the text with the degree sign is set later by
            // pollChassisInfo.
            pnlRight.add(getTemperature(), gbcTemp);

            GridBagConstraints gbcRevision = new GridBagConstraints();
            gbcRevision.insets = new Insets(2, 2, 2, 2);
            gbcRevision.fill = GridBagConstraints.HORIZONTAL;
            gbcRevision.gridy = 4;
            gbcRevision.gridx = 3;
            // Order matters: the first call to getChassisRevision adds the chassis-type editor and
            // label at row 3, then the serial label, serial editor and revision label at row 4,
            // all to pnlRight as side effects, so it must run after pnlRight is assigned; only
            // then is the revision editor itself added at column 3, row 4.
            pnlRight.add(getChassisRevision(), gbcRevision);
        }
        return pnlRight;
    }

    /**
     * This method initializes jScrollPane2
     *
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getJScrollPane2() {
        if (jScrollPane2 == null) {
            jScrollPane2 = new JScrollPane();
            // Under BorderLayout.NORTH the width of 20 is stretched to the full width; only the
            // 180-pixel height counts.
            jScrollPane2.setPreferredSize(new Dimension(20, 180));
            jScrollPane2.setViewportView(getPnlOltUI());
        }
        return jScrollPane2;
    }

    /**
     * This method initializes jPanel2
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel2() {
        if (jPanel2 == null) {
            GridBagConstraints gbcReset = new GridBagConstraints();
            gbcReset.gridx = 2;
            gbcReset.insets = new Insets(2, 10, 2, 10);
            gbcReset.gridy = 0;
            GridBagConstraints gbcRefresh = new GridBagConstraints();
            gbcRefresh.gridx = 0;
            gbcRefresh.gridy = 0;
            gbcRefresh.fill = GridBagConstraints.BOTH;
            gbcRefresh.insets = new Insets(2, 2, 2, 10);
            GridBagConstraints gbcSet = new GridBagConstraints();
            gbcSet.gridx = 1;
            gbcSet.insets = new Insets(2, 10, 2, 10);
            gbcSet.fill = GridBagConstraints.BOTH;
            gbcSet.gridy = 0;
            jPanel2 = new JPanel();
            jPanel2.setLayout(new GridBagLayout());
            jPanel2.setPreferredSize(new Dimension(150, 30));
            jPanel2.add(getBtnRefresh(), gbcRefresh);
            jPanel2.add(getBtnSet(), gbcSet);
            jPanel2.add(getJreset(), gbcReset);
        }
        return jPanel2;
    }

    /**
     * This method initializes btnSet
     *
     * @return javax.swing.JButton
     */
    private JButton getBtnSet() {
        if (btnSet == null) {
            btnSet = new JButton();
            btnSet.setPreferredSize(new Dimension(80, 24));
            btnSet.setText(picker.getString("ui.btn.set"));
            // setAction replaces the text set above with the action's name, taken from the same
            // key, and ties the button's enabled state to actSet, so initRight controls it.
            btnSet.setAction(actSet);
        }
        return btnSet;
    }

    /**
     * This method initializes btnRefresh
     *
     * @return javax.swing.JButton
     */
    private JButton getBtnRefresh() {
        if (null == btnRefresh) {
            btnRefresh = new JButton();
            btnRefresh.setText(picker.getString("ui.btn.refresh"));
            btnRefresh.setPreferredSize(new Dimension(80, 24));
            btnRefresh.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    pollAgent();
                }
            });
        }
        return btnRefresh;
    }

    /**
     * Writes the edited basic-info values to the device through the mib panel while holding the
     * target lock; a null result logs nothing, and a non-null result is logged as a success.
     */
    protected class SetAct extends AbstractAction {
        private static final long serialVersionUID = 1L;

        public SetAct() {
            super(picker.getString("ui.btn.set"));
        }

        public void actionPerformed(ActionEvent e) {
            String logpatt = picker.getString("log.set");
            String log = logpatt;
            String ret = null;
            try {
                synchronized (target) {
                    ret = getMibPane().set(target, new Object[] { 0 });
                }
                if (null != ret) {
                    // The log.set pattern is formatted with three arguments: the panel's result
                    // text, a status word and an empty string.
                    log = String.format(log, ret, picker
                            .getString("log.success"), "");
                    LogListModel.operationLogModel().addLogger(log);
                }
            } catch (Exception error) {
                // Any exception, runtime ones included, ends up here; its message takes the place
                // of the result text, and the fail word the place of the status.
                LogListModel.operationLogModel().addLogger(
                        String.format(log, error.getMessage(), picker
                                .getString("log.fail"), ""));
            }
        }
    }

    /**
     * Poll agent for basic and chassis information.
     */
    public void pollAgent() {
        // Called from the refresh button on the event thread and once from the poll thread;
        // holding the target lock across both queries keeps an LED poll or a set from changing the
        // OID list in between, so a refresh clicked during an LED poll waits for that poll to
        // finish.
        synchronized (target) {
            pollBasicInfo();
            pollChassisInfo();
        }
    }

    /**
     * Reads the mib panel's columns and logs the result text; only SnmpRWException is caught, and
     * then the error message replaces the result and the status is left empty.
     */
    private void pollBasicInfo() {
        String logpatt = picker.getString("log.query");
        String log = logpatt;
        String ret = "";
        String succ = picker.getString("log.success");
        try {
            ret = getMibPane().query(target, new Object[] { 0 });
            getMibPane().updateUI();
            log = String.format(log, ret, succ, "");
            LogListModel.operationLogModel().addLogger(log, false);
        } catch (SnmpRWException e) {
            log = String.format(logpatt, e.getMessage(), "", "");
            LogListModel.operationLogModel().addLogger(log, false);
        }
    }

    private void pollChassisInfo() {
        // The order of OIDs fixes the index used for each value below: 0 type, 1 power bits, 2 fan
        // bits, 3 serial, 4 revision, 5 temperature; ".0" selects the scalar instance.
        String oids[] = new String[6];
        oids[0] = MibsLoader.getMibOid("chassisType", "PL-SYSTEM-MIB") + ".0";
        oids[1] = MibsLoader.getMibOid("powerStatusBit", "PL-SYSTEM-MIB") + ".0";
        oids[2] = MibsLoader.getMibOid("fanStatusBit", "PL-SYSTEM-MIB") + ".0";
        oids[3] = MibsLoader.getMibOid("chassisFactorySerial", "PL-SYSTEM-MIB") + ".0";
        oids[4] = MibsLoader.getMibOid("chassisRevision", "PL-SYSTEM-MIB") + ".0";
        oids[5] = MibsLoader.getMibOid("chassisTemperature", "PL-SYSTEM-MIB") + ".0";
        // Replaces the target's shared OID list, so callers must hold the target lock, as
        // pollAgent does.
        target.setObjectIDList(oids);
        SnmpVar[] values = target.snmpGetVariables();
        // When the get returns null, every field keeps whatever it showed before.
        if (values != null) {
            getChassisType().setSnmpValue(values[0]);
            getPowerA().setSnmpValue(values[1]);
            // Both power editors get the same value; the POWERA or POWERB key given at
            // construction is what tells them apart.
            getPowerB().setSnmpValue(values[1]);
            // The four fan editors likewise share one value and differ only by their FAN1 to FAN4
            // key.
            getFanA().setSnmpValue(values[2]);
            getFanB().setSnmpValue(values[2]);
            getFanC().setSnmpValue(values[2]);
            getFanD().setSnmpValue(values[2]);
            getSerialNo().setSnmpValue(values[3]);
            getChassisRevision().setSnmpValue(values[4]);
            // Temperature is shown as plain text rather than through setSnmpValue: a value of 45
            // becomes "45℃".
            String degree = values[5].toString();
            /*在温度后加摄氏度符号*/
            getTemperature().setText(degree + "℃");
        }
    }

    /**
     * tm starts at 0, so on the first pass the difference is the whole epoch time and the LED poll
     * runs at once; after that it runs only when more than 5000 ms have passed since the previous
     * poll ended, which with 500 ms sleeps is roughly every tenth pass.
     */
    public void run() {
        long tm = 0;
        long dif;
        while (startpoll) {
            dif = new Date().getTime() - tm;
            EponChassisUI ui = (EponChassisUI) getPnlOltUI().getDeviceUI();
            if (dif > 5000) {//超过5000
                synchronized (target) {
                    EPonLedPoll.pollChassUI(ui, target);
                }
                // Taken after the poll finishes, so a slow poll pushes the next one later rather
                // than letting polls pile up.
                tm = new Date().getTime();
            }
            // Repaints on every pass, about every 500 ms, whether or not an LED poll ran.
            getPnlOltUI().repaint();
            if (firstPoll) {
                // The first full query runs here, after the first LED poll and off the event
                // thread, so the dialog appears without waiting for it.
                pollAgent();
                firstPoll = false;
            }

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }
        }
    }

    public void initRight() {
        int right = Application.getCurrentRight();
        // Set is disabled when the current right equals 3 and enabled for any other value.
        actSet.setEnabled(right != 3);

    }

    private PowerStatusEditor getPowerA() {
        if (powerA == null) {
            // Both power editors, and all four fan editors below, are built from the same MIB
            // node; only the key differs.
            MibNode node = MibsLoader.getMibNode("powerStatusBit", "PL-SYSTEM-MIB");
            powerA = new PowerStatusEditor(node, mibsloader, POWERA);
        }
        return powerA;
    }

    private PowerStatusEditor getPowerB() {
        if (powerB == null) {
            MibNode node = MibsLoader.getMibNode("powerStatusBit", "PL-SYSTEM-MIB");
            powerB = new PowerStatusEditor(node, mibsloader, POWERB);
        }
        return powerB;
    }

    private FanStatusEditor getFanA() {
        if (fanA == null) {
            MibNode node = MibsLoader.getMibNode("fanStatusBit", "PL-SYSTEM-MIB");
            fanA = new FanStatusEditor(node, mibsloader, FAN1);
        }
        return fanA;
    }

    private FanStatusEditor getFanB() {
        if (fanB == null) {
            MibNode node = MibsLoader.getMibNode("fanStatusBit", "PL-SYSTEM-MIB");
            fanB = new FanStatusEditor(node, mibsloader, FAN2);
        }
        return fanB;
    }

    private FanStatusEditor getFanC() {
        if (fanC == null) {
            MibNode node = MibsLoader.getMibNode("fanStatusBit", "PL-SYSTEM-MIB");
            fanC = new FanStatusEditor(node, mibsloader, FAN3);
        }
        return fanC;
    }

    private FanStatusEditor getFanD() {
        if (fanD == null) {
            MibNode node = MibsLoader.getMibNode("fanStatusBit", "PL-SYSTEM-MIB");
            fanD = new FanStatusEditor(node, mibsloader, FAN4);
        }
        return fanD;
    }

    /**
     * Its first call also adds its label at column 2, row 3 of pnlRight, so pnlRight must already
     * exist; the editor itself is placed by getChassisRevision.
     */
    private MibNodeTextEditor getChassisType() {
        if (eponchassis == null) {
            MibNode node = MibsLoader.getMibNode("chassisType", "PL-SYSTEM-MIB");
            GridBagConstraints gbcChassisType = new GridBagConstraints();
            gbcChassisType.fill = GridBagConstraints.HORIZONTAL;
            gbcChassisType.gridx = 2;
            gbcChassisType.gridy = 3;
            /*增加标签*/
            jLabel6 = new JLabel();
            jLabel6.setText(picker.getString("label.chassistype"));
            pnlRight.add(jLabel6, gbcChassisType);

            eponchassis = new MibNodeTextEditor(node, mibsloader);
        }
        return eponchassis;
    }

    private MibNodeTextEditor getTemperature() {
        if (null == temperature) {
            MibNode node = MibsLoader.getMibNode("chassisTemperature", "PL-SYSTEM-MIB");
            temperature = new MibNodeTextEditor(node, mibsloader);
        }
        return temperature;
    }

    private MibNodeTextEditor getSerialNo() {
        if (serialNo == null) {
            MibNode node = MibsLoader.getMibNode("chassisFactorySerial", "PL-SYSTEM-MIB");
            serialNo = new MibNodeTextEditor(node, mibsloader);
        }
        return serialNo;
    }

    private MibNodeTextEditor getChassisRevision() {
        if (revision == null) {
            MibNode node = MibsLoader.getMibNode("chassisRevision", "PL-SYSTEM-MIB");
            GridBagConstraints gbcChassisTypePanel = new GridBagConstraints();
            gbcChassisTypePanel.fill = GridBagConstraints.HORIZONTAL;
            gbcChassisTypePanel.gridy = 3;
            gbcChassisTypePanel.weightx = 1.0;
            gbcChassisTypePanel.insets = new Insets(2, 2, 2, 2);
            gbcChassisTypePanel.anchor = GridBagConstraints.WEST;
            gbcChassisTypePanel.gridx = 3;
            // This call also triggers getChassisType's label insert, so the type label and editor
            // land in row 3 together.
            pnlRight.add(getChassisType(), gbcChassisTypePanel);

            JLabel serialLabel = new JLabel();
            serialLabel.setText(mibsloader.getLocalizationMibName("chassisFactorySerial", "PL-SYSTEM-MIB"));
            GridBagConstraints gbcSerialLabel = new GridBagConstraints();
            gbcSerialLabel.fill = GridBagConstraints.HORIZONTAL;
            gbcSerialLabel.gridy = 4;
            gbcSerialLabel.gridx = 0;

            pnlRight.add(serialLabel, gbcSerialLabel);

            GridBagConstraints gbcSerial = new GridBagConstraints();
            gbcSerial.insets = new Insets(2, 2, 2, 2);
            gbcSerial.fill = GridBagConstraints.HORIZONTAL;
            gbcSerial.gridy = 4;
            gbcSerial.gridx = 1;

            pnlRight.add(getSerialNo(), gbcSerial);

            JLabel revisionLabel = new JLabel();
            revisionLabel.setText(mibsloader.getLocalizationMibName("chassisRevision", "PL-SYSTEM-MIB"));
            GridBagConstraints gbcRevisionLabel = new GridBagConstraints();
            gbcRevisionLabel.fill = GridBagConstraints.HORIZONTAL;
            gbcRevisionLabel.gridy = 4;
            gbcRevisionLabel.gridx = 2;

            pnlRight.add(revisionLabel, gbcRevisionLabel);

            // Created last; the caller adds it to pnlRight at column 3, row 4.
            revision = new MibNodeTextEditor(node, mibsloader);
        }
        return revision;
    }

    /**
     * This method initializes jreset
     *
     * @return javax.swing.JButton
     */
    private JButton getJreset() {
        if (jreset == null) {
            jreset = new JButton();
            jreset.setText(picker.getString("ui.btn.saveconfig"));
            // Dispatched through the dialog's own actionPerformed by command string.
            jreset.setActionCommand(SAVECONFIG);
            jreset.addActionListener(this);
            jreset.setPreferredSize(new Dimension(80, 24));
            jreset.setMargin(new Insets(2, 2, 2, 2));
        }
        return jreset;
    }

    /*
     * (非 Javadoc)
     *
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        String str = e.getActionCommand();
        // Only the SAVECONFIG command is handled; any other command is ignored.
        if (str.equals(SAVECONFIG)) {
            saveconfigAction();
        }
    }

    /**
     * 保存设备端配置
     */
    private void saveconfigAction() {
        // Writes "4" to the sysOperate.0 scalar under the target lock; success is judged by
        // getErrorCode() returning 0 after the set.
        String oid = MibsLoader.getMibOid("sysOperate", "PL-SYSTEM-MIB") + ".0";
        synchronized (target) {
            target.setObjectID(oid);
            try {
                target.snmpSet("4");
                String log = picker.getString("log.epon.saveconfig");
                // The pattern receives the node's name, and the outcome word plus a newline are
                // appended to it.
                log = String.format(log, node.getName());
                if (target.getErrorCode() == 0) {
                    log += picker.getString("ui.optret.success") + "\n";
                    LogListModel.operationLogModel().addLogger(log);
                } else {
                    log += picker.getString("ui.optret.fail") + "\n";
                    // A failure is shown in an error box on this dialog and also logged, each with
                    // the target's error string appended.
                    MessageDialog.ErrorBox(this, log + target.getErrorString());
                    LogListModel.operationLogModel().addLogger(
                            log + target.getErrorString());
                }
            } catch (DataException e) {
                // A DataException only prints a stack trace; nothing is logged or shown to the
                // user.
                e.printStackTrace();
            }
        }
    }

}
