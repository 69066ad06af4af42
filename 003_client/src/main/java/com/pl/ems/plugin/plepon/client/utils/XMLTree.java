package com.pl.ems.plugin.plepon.client.utils;

import javax.swing.JTree;

/**
 * The tree of a panel list; its root is hidden, so row 0 is the first entry.
 */
public class XMLTree extends JTree {
	private static final long serialVersionUID = 1L;

	public XMLTree(XMLTreeModel model) {
		super(model);
		setRootVisible(false);
		setShowsRootHandles(true);
	}
}
