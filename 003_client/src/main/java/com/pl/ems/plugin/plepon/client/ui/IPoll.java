package com.pl.ems.plugin.plepon.client.ui;

import com.pl.ems.client.ui.top.BasicDeviceTreeNode;

/**
 * A panel of a device dialog that reads its device. The dialog hands it the node (setNode),
 * then calls initRight(), then poll() on a thread of its own.
 */
public interface IPoll {
	void setNode(BasicDeviceTreeNode node);

	void initRight();

	void poll();

	void setOnline(boolean online);
}
