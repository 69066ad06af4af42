package com.pl.ems.plugin.plepon.client.utils;

import java.io.IOException;
import java.io.InputStream;

import javax.swing.tree.DefaultTreeModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * The tree of a panel list file: each element with its attribute "name" (the text shown) and,
 * for a panel, "class"; nested elements make a group.
 */
public class XMLTreeModel extends DefaultTreeModel {
	private static final long serialVersionUID = 1L;
	private static final Log logger = LogFactory.getLog(XMLTreeModel.class);

	public XMLTreeModel() {
		super(new XMLTreeNode("", null));
	}

	/** Loads the list from a class-path resource; a missing or broken file leaves the tree empty. */
	public void loadFromFile(String path) {
		try (InputStream in = XMLTreeModel.class.getResourceAsStream(path)) {
			if (null == in) {
				logger.error(path + " not found");
				return;
			}
			setRoot(toNode(new SAXBuilder().build(in).getRootElement()));
		} catch (JDOMException | IOException e) {
			logger.error("load " + path + " fail!", e);
		}
	}

	private static XMLTreeNode toNode(Element el) {
		XMLTreeNode nd = new XMLTreeNode(el.getAttributeValue("name"), el.getAttributeValue("class"));
		for (Object child : el.getChildren()) {
			nd.add(toNode((Element) child));
		}
		return nd;
	}
}
