/*
 * Puts an ONU on the topology map, all of its behaviour coming from MapElement.
 */
package com.pl.ems.plugin.plepon.client.ui.map;

import com.pl.ems.client.ui.ctrls.atlas.topmap.MapElement;
import com.pl.ems.dbclient.exbeans.ExTopMapNodeInfo;

/**
 * The map element of an ONU.
 */
public class ONUMapNode extends MapElement {
	private static final long serialVersionUID = 1L;

	public ONUMapNode(ExTopMapNodeInfo info) {
		super(info);
	}
}
