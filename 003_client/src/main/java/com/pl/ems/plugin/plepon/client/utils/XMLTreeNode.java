package com.pl.ems.plugin.plepon.client.utils;

import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A node of a panel list: its name and, for a panel, the panel's class. The panel is made on
 * first use (public no-arg constructor) and kept.
 */
public class XMLTreeNode extends DefaultMutableTreeNode {
	private static final long serialVersionUID = 1L;
	private static final Log logger = LogFactory.getLog(XMLTreeNode.class);
	private final String className;
	private Object config;

	public XMLTreeNode(String name, String className) {
		super(name);
		this.className = className;
	}

	/** The node's panel; null for a group or a class that cannot be made. */
	public Object getConfigObject() {
		if (null == config && null != className) {
			try {
				config = Class.forName(className).getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException | LinkageError e) {
				logger.error("panel " + className + " fail!", e);
			}
		}
		return config;
	}
}
