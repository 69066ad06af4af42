// Stand-in for the host EMS platform's main window: the device tree (icons by state, a node's
// popup menu on a right-click, its default action on a double-click), the operation log
// below it and the menus the plug-ins' actions go in.
package com.pl.ems.client.ui.frames;

import com.pl.ems.client.ui.Application;
import com.pl.ems.client.ui.actions.EMSAction;
import com.pl.ems.client.ui.ctrls.atlas.topmap.AtlasManipulator;
import com.pl.ems.client.ui.logger.LogListModel;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.client.ui.top.TopTreeModel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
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
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                new JScrollPane(tree), AtlasManipulator.instance().getTopMap()),
                new JScrollPane(new JList<String>(LogListModel.operationLogModel())));
        split.setDividerLocation(420);
        setContentPane(split);
        setJMenuBar(new JMenuBar());
        JMenu sys = new JMenu("System");
        sys.add("Exit").addActionListener(e -> System.exit(0));
        getJMenuBar().add(sys);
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
