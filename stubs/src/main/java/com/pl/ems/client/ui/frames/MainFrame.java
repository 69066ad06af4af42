// Stand-in for the host EMS platform's main window: the device tree (icons by state, a node's
// popup menu on a right-click, its default action on a double-click), the operation log
// below it, the menus the plug-ins' actions go in and the device menu that opens the plug-ins'
// panels (alarm thresholds, upgrade, download, monitor) of the selected node's root device.
package com.pl.ems.client.ui.frames;

import com.adventnet.snmp.beans.SnmpTarget;
import com.pl.ems.client.plugin.AlarmThreshHold;
import com.pl.ems.client.plugin.AlarmThreshHoldFactory;
import com.pl.ems.client.plugin.IMonitPanelFactory;
import com.pl.ems.client.plugin.IUpgradePanelFactory;
import com.pl.ems.client.plugin.PluginManager;
import com.pl.ems.client.ui.Application;
import com.pl.ems.client.ui.actions.EMSAction;
import com.pl.ems.client.ui.ctrls.atlas.topmap.AtlasManipulator;
import com.pl.ems.client.ui.logger.LogListModel;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.client.ui.top.TopTreeModel;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.utils.component.MibPanel;
import com.pl.ems.utils.component.SnmpRWException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.function.Function;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

public class MainFrame extends JFrame {
    private static final long serialVersionUID = 1L;
    private static MainFrame frame;
    private final JTree tree = new JTree(TopTreeModel.instance());

    public static synchronized MainFrame instance() {
        if (frame == null) {
            frame = new MainFrame();
        }
        return frame;
    }

    private MainFrame() {
        super("EMS");
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        tree.setToggleClickCount(0);
        tree.setCellRenderer(new DefaultTreeCellRenderer() {
            private static final long serialVersionUID = 1L;

            public Component getTreeCellRendererComponent(JTree t, Object value, boolean sel, boolean exp,
                    boolean leaf, int row, boolean focus) {
                super.getTreeCellRendererComponent(t, value, sel, exp, leaf, row, focus);
                Icon icon = value instanceof BasicDeviceTreeNode ? ((BasicDeviceTreeNode) value).getIcon() : null;
                if (icon != null) {
                    setIcon(icon);
                }
                return this;
            }
        });
        tree.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) { popup(e); }
            public void mouseReleased(MouseEvent e) { popup(e); }

            public void mouseClicked(MouseEvent e) {
                BasicDeviceTreeNode nd = nodeAt(e);
                if (nd != null && e.getClickCount() == 2 && nd.getDefaultAction() != null) {
                    nd.getDefaultAction().actionPerformed(new ActionEvent(tree, ActionEvent.ACTION_PERFORMED, "open"));
                }
            }
        });
        JSplitPane devices = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree),
                AtlasManipulator.instance().getTopMap());
        devices.setDividerLocation(260);
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, devices,
                new JScrollPane(new JList<String>(LogListModel.operationLogModel())));
        split.setDividerLocation(420);
        setContentPane(split);
        setJMenuBar(new JMenuBar());
        JMenu sys = new JMenu("System");
        sys.add("Exit").addActionListener(e -> System.exit(0));
        getJMenuBar().add(sys);
        JMenu dev = new JMenu("Device");
        dev.add("Alarm thresholds").addActionListener(e -> openPanel("Alarm thresholds", nd -> {
            AlarmThreshHoldFactory f = PluginManager.getAlarmThreshHoldFactory(nd.getType());
            AlarmThreshHold p = f == null ? null : f.createAlarmThreshHold(nd);
            if (p != null) {
                p.iniRight();
                new Thread(p::Poll, "Poll alarm thresholds").start();
            }
            return p;
        }));
        dev.add("Upgrade").addActionListener(e -> openPanel("Upgrade", nd -> settingsPanel(nd, true)));
        dev.add("Download").addActionListener(e -> openPanel("Download", nd -> settingsPanel(nd, false)));
        dev.add("Monitor").addActionListener(e -> openPanel("Monitor", nd -> {
            IMonitPanelFactory f = PluginManager.getMonitPanelFactory(nd.getType());
            return f == null ? null : f.createMonitPanel(nd);
        }));
        getJMenuBar().add(dev);
        setSize(1000, 600);
    }

    private BasicDeviceTreeNode nodeAt(MouseEvent e) {
        TreePath path = tree.getPathForLocation(e.getX(), e.getY());
        if (path == null || !(path.getLastPathComponent() instanceof BasicDeviceTreeNode)) {
            return null;
        }
        tree.setSelectionPath(path);
        return (BasicDeviceTreeNode) path.getLastPathComponent();
    }

    private void popup(MouseEvent e) {
        BasicDeviceTreeNode nd = e.isPopupTrigger() ? nodeAt(e) : null;
        if (nd != null) {
            nd.getPopupMenu().show(tree, e.getX(), e.getY());
        }
    }

    /** Shows the panel made for the root device of the selected node in a dialog of its own. */
    private void openPanel(String title, Function<BasicDeviceTreeNode, JComponent> make) {
        TreePath path = tree.getSelectionPath();
        Object root = path == null || path.getPathCount() < 2 ? null : path.getPathComponent(1);
        JComponent panel = root instanceof BasicDeviceTreeNode ? make.apply((BasicDeviceTreeNode) root) : null;
        if (panel == null) {
            MessageDialog.ErrorBox(this, root == null ? "Select a device in the tree" : title + ": none for " + root);
            return;
        }
        JDialog dlg = new JDialog(this, title + " - " + root, false);
        dlg.setContentPane(panel);
        dlg.pack();
        dlg.setSize(Math.max(dlg.getWidth(), 560), dlg.getHeight());
        dlg.setLocationRelativeTo(this);
        dlg.setVisible(true);
    }

    /** The upgrade or download form of the device's type, read at once, with Refresh and Set. */
    private JComponent settingsPanel(BasicDeviceTreeNode nd, boolean upgrade) {
        IUpgradePanelFactory f = PluginManager.getUpgradePanelFactory(nd.getType());
        MibPanel form = f == null ? null : upgrade ? f.createUpgradePanel() : f.createDownloadPanel();
        if (form == null) {
            return null;
        }
        TopNodeInfo info = nd.getNodeInfo();
        SnmpTarget target = new SnmpTarget();
        target.setTargetHost(info.getIp());
        target.setTimeout(info.getGetTimeout());
        target.setCommunity(info.getReadComm());
        target.setWriteCommunity(info.getWriteComm());
        JButton refresh = new JButton("Refresh");
        JButton set = new JButton("Set");
        refresh.addActionListener(e -> snmp(nd, () -> form.query(target, 0)));
        set.addActionListener(e -> snmp(nd, () -> form.set(target, 0)));
        set.setEnabled(Application.getCurrentRight() != 3);
        JPanel buttons = new JPanel();
        buttons.add(refresh);
        buttons.add(set);
        JPanel ret = new JPanel(new BorderLayout());
        ret.add(form, BorderLayout.CENTER);
        ret.add(buttons, BorderLayout.SOUTH);
        snmp(nd, () -> form.query(target, 0));
        return ret;
    }

    private interface SnmpCall {
        String run() throws SnmpRWException;
    }

    /** Logs a form's query or set, or shows why it failed. */
    private void snmp(BasicDeviceTreeNode nd, SnmpCall call) {
        try {
            String log = call.run();
            if (log != null) {
                LogListModel.operationLogModel().addLogger(nd.getStringPath() + ": " + log);
            }
        } catch (SnmpRWException ex) {
            MessageDialog.ErrorBox(this, nd.getStringPath() + ": " + ex.getMessage());
        }
    }

    /** Puts a plug-in's action in the menu its group names (created on first use). */
    public void addMenuAction(Action act) {
        String group = act instanceof EMSAction ? ((EMSAction) act).getParent() : "tools";
        if (act instanceof EMSAction) {
            ((EMSAction) act).setRight(Application.getCurrentRight());
        }
        JMenuBar bar = getJMenuBar();
        JMenu menu = null;
        for (int i = 0; i < bar.getMenuCount(); i++) {
            if (bar.getMenu(i).getText().equalsIgnoreCase(group)) {
                menu = bar.getMenu(i);
            }
        }
        if (menu == null) {
            menu = bar.add(new JMenu(Character.toUpperCase(group.charAt(0)) + group.substring(1)));
        }
        menu.add(act);
    }
}
