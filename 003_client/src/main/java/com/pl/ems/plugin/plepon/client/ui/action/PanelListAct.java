/*
 * Subclasses only pick a string key and a panel-list resource on the classpath. The key gives both
 * the action's name and the first part of the dialog title, and updateName reads it again. Each
 * run of actionPerformed builds a new tree model from the list. The dialog is modal, so setVisible
 * blocks until the user closes it, and the dialog is disposed afterwards.
 */
package com.pl.ems.plugin.plepon.client.ui.action;

import com.pl.ems.client.ui.frames.MainFrame;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.plugin.plepon.client.ui.IPoll;
import com.pl.ems.plugin.plepon.client.utils.StrPicker;
import com.pl.ems.plugin.plepon.client.utils.XMLTree;
import com.pl.ems.plugin.plepon.client.utils.XMLTreeModel;
import com.pl.ems.plugin.plepon.client.utils.XMLTreeNode;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Menu action of a tree node: a modal dialog with the panels of an XML panel list on the left
 * and the selected one on the right. As in onu/FrmOnuMgr, the selected IPoll panel gets the
 * node (setNode), then initRight(), then poll() on a thread of its own.
 */
public abstract class PanelListAct extends AbstractAction {
	private static final long serialVersionUID = 1L;
	private static final StrPicker picker = StrPicker.instance();
	private final BasicDeviceTreeNode node;
	private final String nameKey;
	private final String list;

	/**
	 * Package-private, so only actions in this package can extend it.
	 */
	PanelListAct(BasicDeviceTreeNode node, String nameKey, String list) {
		super(picker.getString(nameKey));
		this.node = node;
		this.nameKey = nameKey;
		this.list = list;
	}

	public void updateName() {
		putValue(NAME, picker.getString(nameKey));
	}

	public void actionPerformed(ActionEvent e) {
		JDialog dlg = new JDialog(MainFrame.instance(), picker.getString(nameKey) + " - " + node.getName(), true);
		XMLTreeModel model = new XMLTreeModel();
		model.loadFromFile(list);
		XMLTree tree = new XMLTree(model);
		// getRowCount is read on every pass and grows as rows expand, so the loop also reaches
		// rows that earlier expansions reveal, opening every level.
		for (int i = 0; i < tree.getRowCount(); i++) {
			tree.expandRow(i);
		}
		final JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), new JPanel());
		// The divider is set again each time the right panel is swapped, keeping the tree 190
		// pixels wide.
		split.setDividerLocation(190);
		tree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent ev) {
				// Every tree node is cast to XMLTreeNode. A config object that is neither a
				// component nor an IPoll leaves the dialog unchanged.
				Object obj = ((XMLTreeNode) ev.getPath().getLastPathComponent()).getConfigObject();
				if (obj instanceof JComponent) {
					split.setRightComponent((JComponent) obj);
					split.setDividerLocation(190);
				}
				// Every selection, including picking the same panel again, rewires the panel and
				// starts a new poll thread.
				if (obj instanceof IPoll) {
					final IPoll p = (IPoll) obj;
					p.setNode(node);
					p.initRight();
					new Thread(new Runnable() {
						public void run() {
							// Polling runs off the event thread, so a slow device read does not
							// freeze the dialog.
							p.poll();
						}
					}, "Poll " + node.getName()).start();
				}
			}
		});
		// Selecting row 0 before the dialog is shown fires the listener, so the first panel is
		// displayed and polled when the dialog opens.
		tree.setSelectionRow(0);
		dlg.setContentPane(split);
		dlg.setSize(880, 550);
		dlg.setLocationRelativeTo(dlg.getOwner());
		dlg.setVisible(true);
		dlg.dispose();
	}
}
