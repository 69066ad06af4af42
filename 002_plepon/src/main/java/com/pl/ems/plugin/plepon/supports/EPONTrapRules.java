/*
 * Builds the trap rule table for the EPON OLT. The constructor first registers one rule per
 * handled trap code with a default severity, then load overlays filter and severity settings from
 * an XML file under the config path. save writes the current table back to that file. Each rule
 * carries the chassis EMS id as its system id, and its trap name doubles as the key for its
 * display label.
 */
package com.pl.ems.plugin.plepon.supports;

import com.pl.ems.dbclient.beans.TrapRuleInfo;
import com.pl.ems.plugin.plepon.nl.EPonMNPicker;
import com.pl.ems.resource.FilePicker;
import com.pl.ems.trap.AbstractTrapRules;
import com.pl.ems.trap.Severity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class EPONTrapRules extends AbstractTrapRules implements EPON {
	
	private static final EPonMNPicker picker = EPonMNPicker.instance();
	
	/**
	 * Arrays of trap codes listed against the event in each name; for example, ONUONLINECLEAN
	 * holds ONU_OFFLINE and ONU_POWER_DOWN. DEFAULTCLEAN holds only 0.
	 */
	public static final int[] DEFAULTCLEAN = new int[]{0};
	public static final int[] SFPPLUGINCLEAN = new int[]{SNI_SFP_PLUGOUT};
	public static final int[] SNIPORTLINKUPCLEAN = new int[]{SNI_PORT_LINKDOWN};
	public static final int[] PONCARDPLUGINCLEAN = new int[]{PON_CARD_PLUGOUT};
	public static final int[] PONCARDNORMALCLEAN = new int[]{PON_CARD_ABNARMAL};
	public static final int[] ONULINKUPCLEAN = new int[]{
			ONU_LINK_DOWN};
	public static final int[] ONUONLINECLEAN = new int[]{
			ONU_OFFLINE,ONU_POWER_DOWN};
	public static final int[] ONUPORTUPCLEAN = new int[]{
			ONU_PORT_DOWN};
	
	public EPONTrapRules() {
		// init must run before load so the defaults exist first and values read from the file
		// overlay them. A missing file leaves the defaults in place.
		init();
		load();
	}

	protected void init() {
		/*
		 * sniport 02
		 */
		addRule(newRule(SNI_SFP_PLUGIN, N_SNI_SFP_PLUGIN, false,
				Severity.MINOR));
		// These severities apply until load replaces them. No rule is registered for the power,
		// fan, card plug-in, plug-out or card normal codes.
		addRule(newRule(SNI_SFP_PLUGOUT, N_SNI_SFP_PLUGOUT, false,
				Severity.MINOR));
		
		addRule(newRule(SNI_PORT_LINKUP, N_SNI_PORT_LINKUP, false,
				Severity.GENERAL));
		addRule(newRule(SNI_PORT_LINKDOWN, N_SNI_PORT_LINKDOWN, false,
				Severity.GENERAL));
		addRule(newRule(SNI_PORT_TRAFFIC, N_SNI_PORT_TRAFFIC, false,
				Severity.MAJOR));
		
		/*
		 * poncard 03
		 */
		addRule(newRule(PON_CARD_ABNARMAL, "PON_CARD_ABNARMAL", false, Severity.MAJOR));
		// The card abnormal rule just before this one uses a literal name because EPON defines no
		// N_ string for it. Its label key is still PL_TRAP_NAME.PON_CARD_ABNARMAL.
		addRule(newRule(OLT_TRAFFIC_CHANGE, N_OLT_TRAFFIC_CHANGE, false,
				Severity.MINOR));
		/*
		 * onu 04
		 */
		addRule(newRule(ONU_RESOURCE_EXHAUST, N_ONU_RESOURCE_EXHAUST, false,
				Severity.MAJOR));
		addRule(newRule(LNK_RESOURCE_EXHAUST, N_LNK_RESOURCE_EXHAUST, false,
				Severity.MAJOR));
		addRule(newRule(ILLEGAL_REGIST, N_ILLEGAL_REGIST, false,
				Severity.MAJOR));
		addRule(newRule(ONU_LINK_UP, N_ONU_LINK_UP, false,
				Severity.GENERAL));
		addRule(newRule(ONU_LINK_DOWN, N_ONU_LINK_DOWN, false,
				Severity.MAJOR));
		addRule(newRule(ONU_ONLINE, N_ONU_ONLINE, false,
				Severity.MINOR));
		addRule(newRule(ONU_OFFLINE, N_ONU_OFFLINE, false,
				Severity.MINOR));
		addRule(newRule(ONU_POWER_DOWN, N_ONU_POWER_DOWN, false,
				Severity.MAJOR));
		
		addRule(newRule(ONU_PORT_UP, N_ONU_PORT_UP, false,
				Severity.GENERAL));
		addRule(newRule(ONU_PORT_DOWN, N_ONU_PORT_DOWN, false,
				Severity.MINOR));
		addRule(newRule(ONU_TRAFFIC_CHANGE, N_ONU_TRAFFIC_CHANGE, false,
				Severity.MINOR));
	}

	protected TrapRuleInfo newRule(int id, String trapName, boolean filter,
			Severity severity) {
		// Every rule gets WT_TEST_1_EMS_ID (6000) as its system id, matching getSystemId.
		return new TrapRuleInfo(id, WT_TEST_1_EMS_ID, trapName, filter, severity);
	}

	public void load() {
		// save builds the same path, so the two must stay in step or saved settings will not be
		// read back.
		File cfg = new File(FilePicker.getConfigPath() + "trap" + File.separator
				+ "fiberway.xml");
		if (!cfg.exists())
			return;
		SAXBuilder sb = new SAXBuilder();
		// no DTDs, so no external entities are resolved
		sb.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		try {
			Document doc = sb.build(cfg);
			Element root = doc.getRootElement();
			List<?> children = root.getChildren();
			for (Object obj : children) {
				Element child = (Element) obj;
				// Only children named rule, in any letter case, are read. A rule missing its trap,
				// filter or severity child makes getChild return null and throws out of load,
				// since only JDOMException and IOException are caught.
				if ("rule".equalsIgnoreCase(child.getName()))
					updateRule(element2Rule(child));
			}
		} catch (JDOMException e) {
		} catch (IOException e) {
		}
	}

	public void save() {
		File cfg = new File(FilePicker.getConfigPath() + "trap" + File.separator
				+ "fiberway.xml");
		Element rule = new Element("rule");
		List<TrapRuleInfo> rules = listRulesByID();
		for (TrapRuleInfo info : rules) {
			rule.addContent(rule2Element(info));
		}
		// The root element is also named rule, and load walks the root's children, so the nested
		// rule elements round-trip.
		Document doc = new Document(rule);
		Format format = Format.getCompactFormat();
		format.setIndent("    ");
		XMLOutputter XMLOut = new XMLOutputter(format);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(cfg);
			XMLOut.output(doc, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	protected Element rule2Element(TrapRuleInfo rule) {
		// Builds a rule element holding trap, filter and severity children. The numeric id is not
		// written, so a saved entry names its trap only by its trap name string.
		Element ret = new Element("rule");
		Element name = new Element("trap");
		name.setText(rule.getTrapName());
		ret.addContent(name);
		Element filter = new Element("filter");
		filter.setText(rule.isFilter() + "");
		ret.addContent(filter);
		Element severity = new Element("severity");
		severity.setText(rule.getSeverity().toString());
		ret.addContent(severity);
		return ret;
	}

	protected TrapRuleInfo element2Rule(Element e) {
		TrapRuleInfo ret = new TrapRuleInfo();
		ret.setTrapName(e.getChild("trap").getText());
		// Boolean.valueOf treats any text other than true, in any case, as false.
		ret.setFilter(Boolean.valueOf(e.getChild("filter").getText()));
		// The text must be something Severity.valueOf accepts, matching what rule2Element wrote
		// with toString.
		ret.setSeverity(Severity.valueOf(e.getChild("severity").getText()));
		return ret;
	}

	public int getSystemId() {
		return WT_TEST_1_EMS_ID;
	}

	public String getTrapLocalName(TrapRuleInfo rule) {
		// The key is the prefix, a dot and the trap name, for example PL_TRAP_NAME.ONU_OFFLINE.
		return picker.getString(WT_TRAP_NAME + "." + rule.getTrapName());
	}
	
	public String toString(){
		return WT_TEST_1;
	}

	public EPONTrapRules clone(){
		// The new instance runs init and load itself, and then each rule in this table's id_idx is
		// passed to its updateRule.
		EPONTrapRules ret = new EPONTrapRules();
		for(TrapRuleInfo rule:id_idx.values()){
			ret.updateRule(rule);
		}
		return ret;
	}

	@Override
	public TrapRuleInfo getCleanTrap(int key) {
		// The switch has only a default branch, so every key yields null and the CLEAN arrays are
		// not consulted here.
		switch(key){
		default:
			return null;
		}
	}
}
