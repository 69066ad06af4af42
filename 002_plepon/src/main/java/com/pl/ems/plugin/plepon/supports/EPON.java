/*
 * Constants shared by the EPON plugin. For each device type there is a display name, an EMS type
 * id and the value the device reports in its type property. The status beans switch on these
 * reported values to return the matching name and EMS id, and EPONTrapRules turns the trap codes
 * and N_ strings into rules. The poll arrays list property names that the beans read through
 * getProperty, such as ponCardType, ponCardRunningStatus, onuDeviceType and onuBaseMac.
 */
package com.pl.ems.plugin.plepon.supports;

import com.pl.ems.utils.EMSDevice;

/**
 * <li> 定义WT-test GEPON 相关标识
 */
public interface EPON extends EMSDevice{
	/**
	 * --------------------------------------------------------------------<br>
	 * -- 以下是 机箱/风扇/电源/互联端口/交换控制板   e.g.<br>
	 * ---------------------------------------------------------------------<br>
	 */
	/*
	 * 机箱
	 */
	public static final  String WT_TEST_1 = "GEPON OLT";		//wt_test网元名称
	/**
	 * EMS id of the chassis. EPONTrapRules stamps it into every rule it creates and returns it as
	 * the system id. ChassisStatus reports it only when chassisType matches WT_TEST_1_MIB_ID.
	 */
	public static final int WT_TEST_1_EMS_ID = 6000;			
	/**
	 * The chassisType value that ChassisStatus maps to WT_TEST_1 and WT_TEST_1_EMS_ID.
	 */
	public static final int WT_TEST_1_MIB_ID = 0x01010101;  	//wt_test mib值
	/*
	 * PON卡
	 */
	public static final  String WT_TEST_CARD_1 = "GEPON Card";		
	/**
	 * PonCardStatus returns this id both for a matching ponCardType and as the fallback for a
	 * missing or unmatched one.
	 */
	public static final int WT_TEST_CARD_1_EMS_ID = 6002;			
	/**
	 * The ponCardType value PonCardStatus matches. Any other non-null value gives the name
	 * "not-support", while the id still falls back to WT_TEST_CARD_1_EMS_ID.
	 */
	public static final int WT_TEST_CARD_1_MIB_ID = 0x60606062;  	

	/**
	 * PONIF信息获取
	 */
	public static final  String WT_TEST_PON_1 = "GEPON PON";		
	/**
	 * PonIfStatus returns this name and id for every port without reading any property.
	 */
	public static final int WT_TEST_PON_1_EMS_ID = 141;			
	public static final int WT_TEST_PON_1_MIB_ID = 0x01020301;  
	
	/*
	 * ONU-----------------------------------
	 */
	public static final  String WT_B1004_220AC = "EPN-104b220ac";		
	/**
	 * Each ONU entry from here on gives a display name, an EMS id and a MIB value. ONUStatus maps
	 * onuDeviceType through the MIB value to the other two, and anything not listed becomes
	 * WT_UNKNOW with WT_UNKNOW_EMS_ID.
	 */
	public static final int WT_B1004_220AC_EMS_ID = 150;			
	/**
	 * ONU MIB values are case labels in the ONUStatus switches, so they must stay distinct
	 * compile-time constants. A new ONU type needs a case in both getDeviceType and
	 * getDeviceTypeId.
	 */
	public static final int WT_B1004_220AC_MIB_ID = 0x01030101;  
	// 104b-2p
	public static final  String WT_104B_2P = "EPN-104b-2p";		
	public static final int WT_104B_2P_EMS_ID = 151;			
	public static final int WT_104B_2P_MIB_ID = 0x01030102;  
	// 104b48dc
	public static final  String WT_B1004_48DC = "EPN-104b48dc";		
	public static final int WT_B1004_48DC_EMS_ID = 152;			
	public static final int WT_B1004_48DC_MIB_ID = 0x01030103;  
	// 108b
	public static final  String WT_108B = "EPN-108b";		
	public static final int WT_108B_EMS_ID = 108;			
	public static final int WT_108B_MIB_ID = 0x01030104;  
	// 104h
	public static final  String WT_104H = "EPN-104h";		
	public static final int WT_104H_EMS_ID = 104;			
	public static final int WT_104H_MIB_ID = 0x01030105;  
	// 101h
	public static final  String WT_101H = "EPN-101h";		
	public static final int WT_101H_EMS_ID = 101;			
	public static final int WT_101H_MIB_ID = 0x01030106;  
	// 111h
	public static final  String WT_111H = "EPN-111h";		
	public static final int WT_111H_EMS_ID = 154;			
	public static final int WT_111H_MIB_ID = 0x01030107;  
	// 112h
	public static final  String WT_112H = "EPN-102";		
	public static final int WT_112H_EMS_ID = 153;			
	public static final int WT_112H_MIB_ID = 0x01030108;  
	// 104hpf
	public static final  String WT_104H_PF = "wt_104h_pf";		
	public static final int WT_104H_PF_EMS_ID = 1042;			
	public static final int WT_104H_PF_MIB_ID = 0x01030109;  
	//112h 有电池
	public static final  String WT_112H_PL = "EPN-103";		
	/**
	 * WT_112H_PL follows WT_104H_PF in the getDeviceType switch but comes last in getDeviceTypeId.
	 * Case order does not change either result because the labels are distinct.
	 */
	public static final int WT_112H_PL_EMS_ID = 155;			
	public static final int WT_112H_PL_MIB_ID = 0x0103010a;  
	// 204h
	public static final  String WT_204H = "EPN-204h";		
	public static final int WT_204H_EMS_ID = 204;			
	public static final int WT_204H_MIB_ID = 0x01030201;  
	// 204hpf
	public static final  String WT_204H_PF = "wt204h_pf";		
	public static final int WT_204H_PF_EMS_ID = 2042;			
	public static final int WT_204H_PF_MIB_ID = 0x01030202;  
	// 304h
	public static final  String WT_304H = "EPN-304h";		
	public static final int WT_304H_EMS_ID = 304;			
	public static final int WT_304H_MIB_ID = 0x01030301;  
	// 304hpf
	public static final  String WT_304H_PF = "EPN-304h_pf";		
	public static final int WT_304H_PF_EMS_ID = 3042;			
	public static final int WT_304H_PF_MIB_ID = 0x01030302;  
	// 404h
	public static final  String WT_404H = "EPN-404h";		
	public static final int WT_404H_EMS_ID = 404;			
	public static final int WT_404H_MIB_ID = 0x01030401;  
	// 404hpf
	public static final  String WT_404H_PF = "EPN-404h_pf";		
	public static final int WT_404H_PF_EMS_ID = 4042;			
	public static final int WT_404H_PF_MIB_ID = 0x01030402;  
	// UNKNOW
	public static final  String WT_UNKNOW = "ONU";		
	/**
	 * Fallback id for an unrecognised ONU. ONUStatus.isKnow compares against it, and since no
	 * listed ONU id equals 100, only an absent or unlisted onuDeviceType reads as unknown.
	 */
	public static final int WT_UNKNOW_EMS_ID = 100;			
	/**
	 * Zero has no case in the ONUStatus switches, so an onuDeviceType of 0 also lands in the
	 * WT_UNKNOW fallback.
	 */
	public static final int WT_UNKNOW_MIB_ID = 0x00000000; 
	
	
	/*
	 * 交换板卡
	 */
	public static final  String WT_TEST_SWITCH_1 = "wt_test_switch_1";		
	/**
	 * SwitchCardStatus returns this id for a matching mainCardType and also for a missing or
	 * unmatched one, while its name then becomes "not-support".
	 */
	public static final int WT_TEST_SWITCH_1_EMS_ID = 6004;			
	public static final int WT_TEST_SWITCH_1_MIB_ID = 0x60606064;  
	
	/*
	 * mib modules
	 */
	//chassis
	public static final  String WT_TEST_CHASSIS_MIB_MODULE = "PL-SYSTEM-MIB";		
	//swcard
	public static final  String WT_TEST_SWCARD_MIB_MODULE = "PL-SYSTEM-MIB";
	//poncard
	public static final  String WT_TEST_PONCARD_MIB_MODULE = "PL-SYSTEM-MIB";
	//ponif
	public static final  String WT_TEST_PONIF_MIB_MODULE = "PL-OLT-MIB";
	//onu
	public static final  String WT_TEST_ONU_MIB_MODULE = "PL-ONU-MIB";
	
	/**
	 * ****************************************************************************************<br>
	 * 各板卡批量获取
	 * 获取更多基本信息
	 * ****************************************************************************************<br>
	 */
	//chass
	public static final String[] CHASSIS_POLL = new String[]{"sysModel"};
	//pon card
	public static final String[] PON_POLL = new String[]{
		"ponCardType",
		"ponCardHwRev",
		"ponCardFwVer",
		"ponCardRunningStatus"
	};
	//ponif
	public static final String[] PONIF_POLL = new String[]{
			"oltWorkState",
			"accessedOnuNumber"
	};
	//onu
	public static final String[] ONU_POLL = new String[]{
			"onuDeviceType",
			"onuOnLineStatus",
			"onuHwRev",
			"onuFwRev",
			"onuBaseMac"
		};
	//onuport
	public static final String[] ONUPORT_POLL = new String[]{
		"uniPortLink"
	};
	/*
	 * TRAP通知
	 */
	//电源状态变化
	public static final int PWR_STA_CHANGE = 0x06010101;
	//风扇状态变化
	public static final int FAN_STA_CHANGE = 0x06010102;
	//SFP插入拔出
	public static final int SNI_SFP_PLUGIN = 0x06010201;
	/**
	 * Listed in SFPPLUGINCLEAN against SNI_SFP_PLUGIN. Both codes are registered with MINOR
	 * severity.
	 */
	public static final int SNI_SFP_PLUGOUT = 0x06010202;
	//上联端口linkup/down
	public static final int SNI_PORT_LINKUP = 0x06010203;
	/**
	 * Listed in SNIPORTLINKUPCLEAN against SNI_PORT_LINKUP, and both default to GENERAL.
	 */
	public static final int SNI_PORT_LINKDOWN = 0x06010204;
	/**
	 * Registered with MAJOR severity under the name N_SNI_PORT_TRAFFIC.
	 */
	public static final int SNI_PORT_TRAFFIC = 0x06010205;
	//PON卡插入拔出
	public static final int PON_CARD_PLUGIN = 0x06010301;
	/**
	 * Listed in PONCARDPLUGINCLEAN, but EPONTrapRules.init registers no rule for either card plug
	 * code.
	 */
	public static final int PON_CARD_PLUGOUT = 0x06010302;
	//卡状态变化
	public static final int PON_CARD_NARMAL = 0x06010303;
	/**
	 * Registered with MAJOR severity under a literal name, and listed in PONCARDNORMALCLEAN.
	 */
	public static final int PON_CARD_ABNARMAL = 0x06010304;
	//OLT流量变化
	public static final int OLT_TRAFFIC_CHANGE = 0x06010305;

	
	
	/**
	 * ****************************************************************************************<br>
	 * ONUID资源耗尽-
	 * ****************************************************************************************<br>
	 */
	public static final int ONU_RESOURCE_EXHAUST = 0x06010306;
	/**
	 * ****************************************************************************************<br>
	 * lnkID资源耗尽-
	 * ****************************************************************************************<br>
	 */	
	public static final int LNK_RESOURCE_EXHAUST = 0x06010307;
	/**
	 * ****************************************************************************************<br>
	 * 非法注册-
	 * ****************************************************************************************<br>
	 */
	public static final int ILLEGAL_REGIST = 0x0601030B;
	/**
	 * ****************************************************************************************<br>
	 * ONU流量变化
	 * ****************************************************************************************<br>
	 */
	public static final int ONU_TRAFFIC_CHANGE = 0x06010308;
	/**
	 * ****************************************************************************************<br>
	 * linkUP-1
	 * ****************************************************************************************<br>
	 */
	public static final int ONU_LINK_UP = 0x06010309;
	/**
	 * ****************************************************************************************<br>
	 * linkDOWN -2
	 * ****************************************************************************************<br>
	 */
	public static final int ONU_LINK_DOWN = 0x0601030A;
	/**
	 * ****************************************************************************************<br>
	 * ONUONLINE
	 * ****************************************************************************************<br>
	 */
	public static final int ONU_ONLINE = 0x06010403;
	/**
	 * ****************************************************************************************<br>
	 * ONUOFFLINE -3
	 * ****************************************************************************************<br>
	 */
	public static final int ONU_OFFLINE = 0x06010404;
	/**
	 * ****************************************************************************************<br>
	 * ONUPOWERDOWN -4
	 * ****************************************************************************************<br>
	 */
	public static final int ONU_POWER_DOWN = 0x06010407;
	
	/**
	 * ****************************************************************************************<br>
	 * ONUPORT -5
	 * ****************************************************************************************<br>
	 */	
	public static final int ONU_PORT_UP = 0x06010405;
	/**
	 * ****************************************************************************************<br>
	 * ONUPORTDOWN -6
	 * ****************************************************************************************<br>
	 */
	public static final int ONU_PORT_DOWN = 0x06010406;
	
	public static final int WT_TEST_TRAP_ID = 0x06060606;
	/**
	 * Prefix for trap labels: getTrapLocalName looks up this value followed by a dot and the
	 * rule's trap name.
	 */
	public static final String WT_TRAP_NAME = "PL_TRAP_NAME";
	
	/*
	 * 事件通知string
	 */
	public static final String N_SNI_SFP_PLUGIN = "SNI_SFP_PLUGIN";
	/**
	 * Each N_ string spells the identifier of the int trap code it goes with. The same string
	 * becomes the rule's trap name, the trap element text in the saved XML and the tail of the
	 * label lookup key, so renaming one changes all three.
	 */
	public static final String N_SNI_SFP_PLUGOUT = "SNI_SFP_PLUGOUT";
	public static final String N_SNI_PORT_LINKUP = "SNI_PORT_LINKUP";
	public static final String N_SNI_PORT_LINKDOWN = "SNI_PORT_LINKDOWN";
	public static final String N_SNI_PORT_TRAFFIC = "SNI_PORT_TRAFFIC";
	public static final String N_OLT_TRAFFIC_CHANGE = "OLT_TRAFFIC_CHANGE";
	/**
	 * The resource exhaustion and illegal registration rules default to MAJOR.
	 */
	public static final String N_ONU_RESOURCE_EXHAUST = "ONU_RESOURCE_EXHAUST";
	public static final String N_LNK_RESOURCE_EXHAUST = "LNK_RESOURCE_EXHAUST";
	public static final String N_ILLEGAL_REGIST = "ILLEGAL_REGIST";
	public static final String N_ONU_LINK_UP = "ONU_LINK_UP";
	public static final String N_ONU_LINK_DOWN = "ONU_LINK_DOWN";
	/**
	 * ONU_ONLINE is grouped with the offline and power-down codes in ONUONLINECLEAN. Their rules
	 * default to MINOR, MINOR and MAJOR.
	 */
	public static final String N_ONU_ONLINE = "ONU_ONLINE";
	public static final String N_ONU_OFFLINE = "ONU_OFFLINE";
	public static final String N_ONU_POWER_DOWN = "ONU_POWER_DOWN";
	public static final String N_ONU_PORT_UP = "ONU_PORT_UP";
	public static final String N_ONU_PORT_DOWN = "ONU_PORT_DOWN";
	/**
	 * Registered with MINOR severity and listed in no CLEAN array.
	 */
	public static final String N_ONU_TRAFFIC_CHANGE = "ONU_TRAFFIC_CHANGE";
}
