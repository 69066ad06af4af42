/*
 * Puts the OLT on the topology map, all of its behaviour coming from MapElement.
 */
package com.pl.ems.plugin.plepon.client.ui.map;

import com.pl.ems.client.ui.ctrls.atlas.topmap.MapElement;
import com.pl.ems.dbclient.exbeans.ExTopMapNodeInfo;

/**
 * The map element of the OLT.
 */
public class OLTMapNode extends MapElement {
	private static final long serialVersionUID = 1L;

	public OLTMapNode(ExTopMapNodeInfo info) {
		super(info);
	}
}
