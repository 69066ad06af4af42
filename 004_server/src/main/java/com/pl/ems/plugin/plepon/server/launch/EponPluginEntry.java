/*
 * Registers the EPON plugin with the server's PluginManager when start() is called. It adds a
 * poll-node factory and a trap handler, both under id 6000, plus a fixed set of device types and
 * one trap rule set. Each device type is built by newType, which fills a TypeInfo and reads its
 * display name from the shared static StrPicker, using the type name as the key.
 */
package com.pl.ems.plugin.plepon.server.launch;

import com.pl.ems.dbclient.beans.TypeInfo;
import com.pl.ems.plugin.plepon.nl.StrPicker;
import com.pl.ems.plugin.plepon.server.EPonPollNodeFactory;
import com.pl.ems.plugin.plepon.server.EPonTrapHandler;
import com.pl.ems.plugin.plepon.supports.EPON;
import com.pl.ems.plugin.plepon.supports.EPONTrapRules;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.server.plugin.ServerPluginEntry;
import com.pl.ems.server.startup.PluginManager;

public class EponPluginEntry implements ServerPluginEntry, EPON,
		EPonMibConstants {

	/**
	 * One picker is fetched when the class loads and reused by every newType call.
	 */
	private static final StrPicker picker = StrPicker.instance();

	public EponPluginEntry() {
	}

	/**
	 * Runs the four registration steps in a fixed sequence, each handing one kind of object to
	 * PluginManager.
	 */
	public void start() {
		registPollFactory();
		registWTEPonDeviceTypes();
		registTrapHandler();
		registTrapRule();
	}

	private static void registPollFactory() {
		// Id 6000 is the same id given to the "GEPON OLT" type below and to the trap handler, so
		// the three registrations line up.
		PluginManager.registPollNodeFactory(6000,
				EPonPollNodeFactory.instance());
	}

	private static void registWTEPonDeviceTypes() {
		// The flags are passed as root, mapVisible, treeVisible. This OLT is the only type marked
		// as root. "GEPON Card" (6002) appears only in the tree.
		PluginManager.registSupportType(newType(6000, "GEPON OLT",
				true, true, true));
		PluginManager.registSupportType(newType(6002, "GEPON Card",
				false, false, true));
		PluginManager.registSupportType(newType(141, "GEPON PON",
				false, false, true));

		PluginManager.registSupportType(newType(150,
				"EPN-104b220ac", false, true, true));

		PluginManager.registSupportType(newType(151,
				"EPN-104b-2p", false, true, true));
        PluginManager.registSupportType(newType(152,
                "EPN-104b48dc", false, true, true));

        PluginManager.registSupportType(newType(101,
                "EPN-101h", false, true, true));

        PluginManager.registSupportType(newType(154,
                "EPN-111h", false, true, true));

		PluginManager.registSupportType(newType(153,
				"EPN-102", false, true, true));
        PluginManager.registSupportType(newType(155,
                "EPN-103", false, true, true));

		// The splitter is the only type shown on the map but not in the tree.
		PluginManager.registSupportType(newType(
				1, "SPLITTER", false, true, false));

        PluginManager.registSupportType(newType(108,
                "EPN-108b", false, true, true));

        PluginManager.registSupportType(newType(104,
                "EPN-104h", false, true, true));

        PluginManager.registSupportType(newType(1042,
                "wt_104h_pf", false, true, true));

        PluginManager.registSupportType(newType(204,
                "EPN-204h", false, true, true));

        PluginManager.registSupportType(newType(2042,
                "wt204h_pf", false, true, true));

        PluginManager.registSupportType(newType(304,
                "EPN-304h", false, true, true));

        PluginManager.registSupportType(newType(3042,
                "EPN-304h_pf", false, true, true));

        PluginManager.registSupportType(newType(404,
                "EPN-404h", false, true, true));

        PluginManager.registSupportType(newType(4042,
                "EPN-404h_pf", false, true, true));

		PluginManager.registSupportType(newType(0, "ONU", false,
				true, true));

	}

	private static TypeInfo newType(int id, String typeName, boolean root,
			boolean mapVisible, boolean treeVisible) {
		TypeInfo ret = new TypeInfo();
		ret.setId(id);
		ret.setTypeName(typeName);
		// The display text comes from the picker keyed by typeName, so renaming a type also
		// changes which string is looked up.
		ret.setShowType(picker.getString(typeName));
		ret.setMapVisible(mapVisible);
		ret.setTreeVisible(treeVisible);
		ret.setRootDev(root);
		return ret;
	}

	private static void registTrapHandler() {
		// A new handler instance is created each time this method runs.
		PluginManager.registTrapHandler(6000, new EPonTrapHandler());
	}

	private static void registTrapRule() {
		// The trap rules are registered without an id, unlike the factory and the handler.
		PluginManager.registSupportTrap(new EPONTrapRules());
	}
}
