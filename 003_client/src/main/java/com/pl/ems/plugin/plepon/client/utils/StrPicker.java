/*
 * Holds one shared string lookup built on the base name com.pl.ems.plugin.plepon.client.utils.str,
 * reachable only through instance().
 */
package com.pl.ems.plugin.plepon.client.utils;

import com.pl.ems.resource.StringPicker;

/**
 * The client's display strings (client/utils/str.properties).
 */
public class StrPicker extends StringPicker {
	private static final StrPicker picker = new StrPicker();

	private StrPicker() {
		super("com.pl.ems.plugin.plepon.client.utils.str");
	}

	public static StrPicker instance() {
		return picker;
	}
}
