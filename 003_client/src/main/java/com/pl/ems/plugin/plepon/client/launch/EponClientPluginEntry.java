/*
 * Registers the EPON plugin's parts with the client's PluginManager and DeviceUIDataManager when
 * initialize runs. These parts are a trap handler and trap rules, tree node factories, an alarm
 * threshold factory, device type descriptors, card UI layouts read from XML resources, upgrade and
 * monitor panels, and map element classes. Every registration is keyed by a numeric device type
 * id, and the same ids recur across several methods. Adding a device model therefore means adding
 * its id to each method whose table it should appear in. The class keeps no state of its own.
 */
package com.pl.ems.plugin.plepon.client.launch;

import com.pl.ems.client.plugin.ClientPluginEntry;
import com.pl.ems.client.plugin.PluginManager;
import com.pl.ems.dbclient.beans.TypeInfo;
import com.pl.ems.plugin.plepon.client.trap.EPonTrapExternalHandler;
import com.pl.ems.plugin.plepon.client.ui.action.MonitorAction;
import com.pl.ems.plugin.plepon.client.ui.alarmThreshHold.EponAlarmThreshHoldFactory;
import com.pl.ems.plugin.plepon.client.ui.classis.EPonMonitPanelFactory;
import com.pl.ems.plugin.plepon.client.ui.classis.UpgradePanelFactory;
import com.pl.ems.plugin.plepon.client.ui.devcomp.EponCardUILoader;
import com.pl.ems.plugin.plepon.client.ui.devcomp.EponChassisUILoader;
import com.pl.ems.plugin.plepon.client.ui.map.OLTMapNode;
import com.pl.ems.plugin.plepon.client.ui.map.ONUMapNode;
import com.pl.ems.plugin.plepon.client.ui.map.OpticalSplitMapNode;
import com.pl.ems.plugin.plepon.client.ui.poncard.ONUDeleter;
import com.pl.ems.plugin.plepon.client.ui.top.EponTopNodeFactory;
import com.pl.ems.plugin.plepon.supports.EPON;
import com.pl.ems.plugin.plepon.supports.EPONTrapRules;
import com.pl.ems.plugin.utils.client.ui.DeviceUIDataManager;

import java.net.URL;

import javax.swing.AbstractAction;

public class EponClientPluginEntry implements ClientPluginEntry,EPON {
	
	/**
	 * ONUDeleter.instance() is called only so that object exists; its return value is discarded.
	 */
	public void initialize() {
		ONUDeleter.instance();
		registTrapHandler();
		registTrapRule();
		registTopNodeFactory();
		registAlarmThreshHoldFactory();
		registSupportTypes();
		registUI();
		registUpgradePanel();
		registMapNodeClass();
	}
	
	private void registUpgradePanel(){
		// Upgrade and monitor panels are registered only for type 6000, the one type marked as a
		// root device in registSupportTypes.
		PluginManager.registUpgradePanelFactory(6000,UpgradePanelFactory.instance());
		PluginManager.registMonitPanelFactory(6000, new EPonMonitPanelFactory());
	}
	private void registSupportTypes(){
		// The three flags after the name are root, mapVisible and treeVisible. Only 6000 is root
		// and map-visible; every other type here is visible in the tree only.
		PluginManager.registSupportType(newType(6000,"GEPON OLT" ,true ,true ,true));
		PluginManager.registSupportType(newType(6002,"GEPON Card" ,false,false,true));
		PluginManager.registSupportType(newType(141,"GEPON PON" ,false,false,true));
		PluginManager.registSupportType(newType(150,"EPN-104b220ac" ,false ,false,true));
		PluginManager.registSupportType(newType(151,"EPN-104b-2p" ,false ,false,true));
		PluginManager.registSupportType(newType(152,"EPN-104b48dc" ,false,false,true));
		PluginManager.registSupportType(newType(108,"EPN-108b" ,false,false,true));
		PluginManager.registSupportType(newType(104,"EPN-104h" ,false,false,true));
		PluginManager.registSupportType(newType(101,"EPN-101h" ,false,false,true));
		PluginManager.registSupportType(newType(154,"EPN-111h" ,false,false,true));
		PluginManager.registSupportType(newType(153,"EPN-102" ,false,false,true));
		PluginManager.registSupportType(newType(155,"EPN-103" ,false,false,true));
		PluginManager.registSupportType(newType(1042,"wt_104h_pf" ,false,false,true));
		PluginManager.registSupportType(newType(204,"EPN-204h" ,false,false,true));
		PluginManager.registSupportType(newType(2042,"wt204h_pf" ,false,false,true));
		
		PluginManager.registSupportType(newType(304,"EPN-304h" ,false,false,true));
		PluginManager.registSupportType(newType(3042,"EPN-304h_pf" ,false,false,true));
		PluginManager.registSupportType(newType(404,"EPN-404h" ,false,false,true));
		PluginManager.registSupportType(newType(4042,"EPN-404h_pf" ,false,false,true));
		
		// Type 100 is a generic ONU entry alongside the model-specific ids above.
		PluginManager.registSupportType(newType(100,"ONU" ,false,false,true));
	}
	/**
	 * The parameter order (root, mapVisible, treeVisible) differs from the order of the setter
	 * calls. This is harmless because each flag goes to its own setter.
	 */
	private static TypeInfo newType(int id,String typeName,boolean root,boolean mapVisible,boolean treeVisible){
		TypeInfo ret=new TypeInfo();
		ret.setId(id);
		ret.setTypeName(typeName);
		ret.setMapVisible(mapVisible);
		ret.setTreeVisible(treeVisible);
		ret.setRootDev(root);
		return ret;
	}
	protected void registTrapHandler(){
		PluginManager.registTrapHandler(6000,EPonTrapExternalHandler.instance());
	}
	protected void registTrapRule(){
		PluginManager.getTrapRules().addTrapRules(new EPONTrapRules());
	}
	protected void registTopNodeFactory(){
		// One factory instance serves all twenty ids below, which are exactly the ids registered
		// in registSupportTypes.
		EponTopNodeFactory factory=new EponTopNodeFactory();
		PluginManager.registTopNodeFactory(6000, factory);
		PluginManager.registTopNodeFactory(6002, factory);
		PluginManager.registTopNodeFactory(141, factory);
		PluginManager.registTopNodeFactory(150, factory);
		PluginManager.registTopNodeFactory(151, factory);
		PluginManager.registTopNodeFactory(152, factory);
		PluginManager.registTopNodeFactory(108, factory);
		PluginManager.registTopNodeFactory(104, factory);
		PluginManager.registTopNodeFactory(101, factory);
		PluginManager.registTopNodeFactory(154, factory);
		PluginManager.registTopNodeFactory(153, factory);
		PluginManager.registTopNodeFactory(155, factory);
		PluginManager.registTopNodeFactory(1042, factory);
		PluginManager.registTopNodeFactory(204, factory);
		PluginManager.registTopNodeFactory(2042, factory);
		
		PluginManager.registTopNodeFactory(304, factory);
		PluginManager.registTopNodeFactory(3042, factory);
		PluginManager.registTopNodeFactory(404, factory);
		PluginManager.registTopNodeFactory(4042, factory);
		PluginManager.registTopNodeFactory(100, factory);
	}
	protected void registAlarmThreshHoldFactory(){
		EponAlarmThreshHoldFactory factory=new EponAlarmThreshHoldFactory();
		// Alarm thresholds are registered only for the OLT type 6000.
		PluginManager.registAlarmThreshHoldFactory(6000, factory);
	}
	protected void registMapNodeClass(){
		// Id 1 gets OpticalSplitMapNode even though it is not registered as a support type. 6000
		// gets OLTMapNode and each ONU model id gets ONUMapNode, while the card ids 6002 and 141
		// get no map class.
		PluginManager.registMapElementClass(1, OpticalSplitMapNode.class);
		PluginManager.registMapElementClass(6000, OLTMapNode.class);
		PluginManager.registMapElementClass(101, ONUMapNode.class);
		PluginManager.registMapElementClass(154, ONUMapNode.class);
		PluginManager.registMapElementClass(153, ONUMapNode.class);
		PluginManager.registMapElementClass(155, ONUMapNode.class);
		
		PluginManager.registMapElementClass(150, ONUMapNode.class);
		PluginManager.registMapElementClass(151, ONUMapNode.class);
		PluginManager.registMapElementClass(152, ONUMapNode.class);
		
		PluginManager.registMapElementClass(108, ONUMapNode.class);
		PluginManager.registMapElementClass(104, ONUMapNode.class);
		PluginManager.registMapElementClass(1042, ONUMapNode.class);
		
		PluginManager.registMapElementClass(204, ONUMapNode.class);
		PluginManager.registMapElementClass(2042, ONUMapNode.class);
		
		PluginManager.registMapElementClass(304, ONUMapNode.class);
		PluginManager.registMapElementClass(3042, ONUMapNode.class);
		PluginManager.registMapElementClass(404, ONUMapNode.class);
		PluginManager.registMapElementClass(4042, ONUMapNode.class);
		
		PluginManager.registMapElementClass(100, ONUMapNode.class);
	}
	protected void registUI(){
		// Only the constructor's effects are wanted; the reference is dropped at once.
		new EponChassisUILoader();
		// This single loader both parses each XML layout and is installed as the UI handler for
		// every id below.
		EponCardUILoader cardloader=new EponCardUILoader();
		// 6000 uses the control-card layout and 6002 the EPON card layout. Type 141 gets no layout
		// anywhere in this method.
		DeviceUIDataManager.installUI(6000, cardloader.loadConfig(getConfigFile("ctrl_card.ui.xml")), cardloader);
		DeviceUIDataManager.installUI(6002, cardloader.loadConfig(getConfigFile("epon_card.ui.xml")), cardloader);
		
		DeviceUIDataManager.installUI(101, cardloader.loadConfig(getConfigFile("onu.fd101h.ui.xml")), cardloader);

		
		DeviceUIDataManager.installUI(154, cardloader.loadConfig(getConfigFile("onu.fd111h.ui.xml")), cardloader);
		DeviceUIDataManager.installUI(153, cardloader.loadConfig(getConfigFile("onu.fd112h.ui.xml")), cardloader);
		
		DeviceUIDataManager.installUI(155, cardloader.loadConfig(getConfigFile("onu.fd112h_pl.ui.xml")), cardloader);
		
		DeviceUIDataManager.installUI(108, cardloader.loadConfig(getConfigFile("onu.fd108b.ui.xml")), cardloader);
		DeviceUIDataManager.installUI(104, cardloader.loadConfig(getConfigFile("onu.fd104h.ui.xml")), cardloader);
		DeviceUIDataManager.installUI(1042, cardloader.loadConfig(getConfigFile("onu.fd104h_pf.ui.xml")), cardloader);
		
		DeviceUIDataManager.installUI(204, cardloader.loadConfig(getConfigFile("onu.fd204h.ui.xml")), cardloader);
		DeviceUIDataManager.installUI(2042, cardloader.loadConfig(getConfigFile("onu.fd204h_pf.ui.xml")), cardloader);
		
		DeviceUIDataManager.installUI(304, cardloader.loadConfig(getConfigFile("onu.fd304h.ui.xml")), cardloader);
		DeviceUIDataManager.installUI(3042, cardloader.loadConfig(getConfigFile("onu.fd304h_pf.ui.xml")), cardloader);
		DeviceUIDataManager.installUI(404, cardloader.loadConfig(getConfigFile("onu.fd404h.ui.xml")), cardloader);
		DeviceUIDataManager.installUI(4042, cardloader.loadConfig(getConfigFile("onu.fd404h_pf.ui.xml")), cardloader);

		
		// The three 15x models share onu.ui.xml. loadConfig is still called once per id even when
		// the file repeats.
		DeviceUIDataManager.installUI(150, cardloader.loadConfig(getConfigFile("onu.ui.xml")), cardloader);
		DeviceUIDataManager.installUI(151, cardloader.loadConfig(getConfigFile("onu.ui.xml")), cardloader);
		DeviceUIDataManager.installUI(152, cardloader.loadConfig(getConfigFile("onu.ui.xml")), cardloader);
		
		// The generic ONU type 100 reuses the same fd112h layout as type 153.
		DeviceUIDataManager.installUI(100, cardloader.loadConfig(getConfigFile("onu.fd112h.ui.xml")), cardloader);
		
	}
	/**
	 * The name is resolved against a fixed absolute classpath folder. Class.getResource returns
	 * null for an absent resource, and that null goes straight to loadConfig.
	 */
	protected URL getConfigFile(String name){
		return EponClientPluginEntry.class.getResource("/com/pl/ems/plugin/plepon/client/ui/conf/"+name);
	}
	public String getPluginName() {
		return "PLEPON Plugin";
	}

	/**
	 * A new MonitorAction is built on each call.
	 */
	public AbstractAction getPerformanceMonitor() {
		return new MonitorAction();
	}

}
