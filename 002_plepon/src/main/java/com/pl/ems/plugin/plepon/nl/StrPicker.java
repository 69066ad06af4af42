/*
 * Creates one shared picker over the nl.str bundle when the class loads. The constructor is
 * private, so instance() is the only way to reach it.
 */
package com.pl.ems.plugin.plepon.nl;

import com.pl.ems.resource.StringPicker;

/**
 * The plug-in's display strings (nl/str.properties).
 */
public class StrPicker extends StringPicker {
	private static final StrPicker picker = new StrPicker();

	private StrPicker() {
		super("com.pl.ems.plugin.plepon.nl.str");
	}

	public static StrPicker instance() {
		return picker;
	}
}
