package com.pl.ems.plugin.plepon.nl;

import com.pl.ems.resource.StringPicker;

/**
 * Localized MIB and trap names (nl/mibname.properties), keyed "MODULE.label".
 */
public class EPonMNPicker extends StringPicker {
	private static final EPonMNPicker picker = new EPonMNPicker();

	private EPonMNPicker() {
		super("com.pl.ems.plugin.plepon.nl.mibname");
	}

	public static EPonMNPicker instance() {
		return picker;
	}
}
