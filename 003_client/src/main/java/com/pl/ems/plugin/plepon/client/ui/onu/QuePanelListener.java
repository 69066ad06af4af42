package com.pl.ems.plugin.plepon.client.ui.onu;

/**
 * Told by a QueConfigPanel when a queue count or a queue size spinner changed (comp: that
 * spinner).
 */
public interface QuePanelListener {
	void queCountChanged(Object comp);

	void queSizeChanged(Object comp);
}
