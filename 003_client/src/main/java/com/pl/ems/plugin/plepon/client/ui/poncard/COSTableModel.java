package com.pl.ems.plugin.plepon.client.ui.poncard;

/**
 * The COS map of a port: one row an input COS and the COS it maps to.
 */
public class COSTableModel extends TOSTableModel {
	private static final long serialVersionUID = 1L;

	@Override
	protected String inputKey() {
		return "ui.label.incos";
	}
}
