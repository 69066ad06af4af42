/*
 * Collects the string keys a program uses to address SNMP data: MIB module names, plain object and
 * table names, and dotted numeric OIDs. Most name keys hold their own identifier as text. The OID
 * values are either written out in full or built by appending a sub-identifier to a base OID
 * constant declared earlier. Nothing here runs: every field is implicitly public, static and
 * final, so an implementing class, or any class that qualifies with EPonMibConstants, reads them
 * directly, along with the keys inherited from EMSMibConstants.
 */
package com.pl.ems.plugin.plepon.utils;

import com.pl.ems.utils.EMSMibConstants;

/**
 * Because this interface extends EMSMibConstants, a class that implements it sees both sets of
 * keys unqualified. A field here that reuses an inherited name hides the inherited one when
 * reached through EPonMibConstants. If a class implements two interfaces that both declare the
 * same field name, an unqualified use of that name does not compile and has to be qualified.
 */
public interface EPonMibConstants extends EMSMibConstants {

    // /////////////////////////////////////////////
    // / MIB Modules
    // /////////////////////////////////////////////
    // /////////////////////////////////////////////
    // / PL-SYSTEM-MIB
    // /////////////////////////////////////////////
    String FIBERWAY_SYSTEM_MIB = "PL-SYSTEM-MIB";

    // system group
    String systemInfo = "systemInfo";
    /**
     * From here on, most name keys hold their own identifier as their value, so sysBaseInfo is
     * "sysBaseInfo", and a search for either one finds the other. The fields that break this
     * pattern, or that hold a numeric OID, are noted where they occur. Renaming a field without
     * changing its value, or the reverse, breaks that correspondence.
     */
    String sysBaseInfo = "sysBaseInfo";

    String portMode = "portMode";
    String sysModel = "sysModel";
    String sysDesc = "sysDesc";
    String sysLocation = "sysLocation";
    String sysContact = "sysContact";
    String sysMajAlarmLed = "sysMajAlarmLed";
    String sysCriAlarmLed = "sysCriAlarmLed";
    String sysAlarmDesc = "sysAlarmDesc";

    /**
     * The system, chassis, card and other sections exist only in the layout and the separator
     * comments. The interface is one flat namespace, so no key records which group it belongs to,
     * and Java requires every field name to be unique within this interface.
     */
    String sysConfig = "sysConfig";
    String consolePortSpd = "consolePortSpd";
    String manageIpAddr = "manageIpAddr";
    String manageNetMask = "manageNetMask";
    String manageGateway = "manageGateway";
    /**
     * These two fields hold only the names of the objects that carry community strings, never the
     * strings themselves. The same is true of userPassword and ftpServerUserPasswd further down.
     */
    String snmpReadCommunity = "snmpReadCommunity";
    String snmpRWCommunity = "snmpRWCommunity";
    /**
     * configurationSave is a name key, while systemSaveConf further down is a separate numeric
     * OID. Nothing in this interface ties the two together, so changing one leaves the other as it
     * was.
     */
    String configurationSave = "configurationSave";
    /**
     * The four trap-destination keys are separate fields numbered 1 to 4, not an array or a
     * generated pattern. Code that covers every destination must name each one, and a fifth
     * destination would need a new field.
     */
    String trapDstIpAddr1 = "trapDstIpAddr1";
    String trapDstIpAddr2 = "trapDstIpAddr2";
    String trapDstIpAddr3 = "trapDstIpAddr3";
    String trapDstIpAddr4 = "trapDstIpAddr4";
    String sysOperate = "sysOperate";

    // chassis info group
    String chassisInfo = "chassisInfo";
    /**
     * ChassisInfoOID, declared much later, is a numeric base OID, and none of these chassis values
     * is built from it.
     */
    String chassisType = "chassisType";
    String chassisFactorySerial = "chassisFactorySerial";
    String chassisRevision = "chassisRevision";
    String chassisTemperature = "chassisTemperature";
    String powerStatusBit = "powerStatusBit";
    String fanStatusBit = "fanStatusBit";

    // main card group
    String mainCard = "mainCard";
    String mainCardType = "mainCardType";
    String mainCardFactorySerial = "mainCardFactorySerial";
    String mainCardHWRevision = "mainCardHWRevision";
    String mainCardSWVersion = "mainCardSWVersion";
    String mainCardRunningStatus = "mainCardRunningStatus";
    String mainCardRunningTime = "mainCardRunningTime";
    String mainCardOperate = "mainCardOperate";

    // PON card group
    String ponCardSlotId = "ponCardSlotId";
    /**
     * Compare PonSlotType further down, which is the full numeric OID SlotEntryOID + ".3" rather
     * than a name. The two are independent constants.
     */
    String ponCardType = "ponCardType";
    String ponCardFactorySerial = "ponCardFactorySerial";
    String ponCardHwRev = "ponCardHwRev";
    String ponCardFwVer = "ponCardFwVer";
    String ponCardRunningStatus = "ponCardRunningStatus";
    String ponCardRuningTime = "ponCardRuningTime";
    String ponCardOperate = "ponCardOperate";

    /**
     * ponCardUpgradeStat, oltUpgradeStat and onuUpgradeStat are three distinct keys, one for each
     * level named by its prefix. The generic upgradeStatus and the numeric UPGRADESTATUS are two
     * more.
     */
    String ponCardUpgradeStat = "ponCardUpgradeStat";

    // authentiaction group
    String authMethod = "authMethod";
    String nonAuthOper = "nonAuthOper";
    /**
     * The keys listed after onuAuthMacCfgEntry in this block include onuAuthMacRowStatus. Every
     * RowStatus key here follows the SNMPv2 RowStatus naming, which in SNMP marks the column used
     * to create and delete table rows.
     */
    String onuAuthMacCfgEntry = "onuAuthMacCfgEntry";
    String authMacEntryId = "authMacEntryId";
    String beginMacAddr = "beginMacAddr";
    String endMacAddr = "endMacAddr";
    String macAttr = "macAttr";
    String onuAuthMacRowStatus = "onuAuthMacRowStatus";
    String nonAuthOnuMacIndex = "nonAuthOnuMacIndex";
    String nonAuthOnuMac = "nonAuthOnuMac";

    // user manage group
    String userId = "userId";
    String userName = "userName";
    String userPassword = "userPassword";
    String userPermission = "userPermission";
    String userAccessDeviceMap = "userAccessDeviceMap";
    String loginTimeout = "loginTimeout";
    String userEntryRowStatus = "userEntryRowStatus";

    // download and upload operation
    String upgrade = "upgrade";
    /**
     * ftpServerIp is a name key. The numeric ftpServerHostIp is EPonUpgradeOID + ".1", which gives
     * ".1.3.6.1.4.1.10456.1.3.1.2.1". Both exist side by side and hold different kinds of value.
     */
    String ftpServerIp = "ftpServerIp";
    String ftpServerUserName = "ftpServerUserName";
    String ftpServerUserPasswd = "ftpServerUserPasswd";
    String ftpOperFileName = "ftpOperFileName";
    String ftpOperTarget = "ftpOperTarget";

    String dwLoadFileType = "dwLoadFileType";
    /**
     * dwLoadFileCrcValue is a name key. It is distinct from upgradeCrcValue, which is the numeric
     * OID EPonUpgradeOID + ".12".
     */
    String dwLoadFileCrcCheck = "dwLoadFileCrcCheck";
    String dwLoadFileCrcValue = "dwLoadFileCrcValue";

    String operDeviceMap = "operDeviceMap";
    String upgradeDeviceMap = "upgradeDeviceMap";
    String upgradeIngMap = "upgradeIngMap";
    /**
     * upgradeStatus and UPGRADESTATUS differ only in letter case, which Java treats as two
     * different identifiers. This field holds the name "upgradeStatus"; the other holds the OID
     * ".1.3.6.1.4.1.10456.1.3.1.2.13". Picking the wrong one still compiles.
     */
    String upgradeStatus = "upgradeStatus";
    String upgradeOperation = "upgradeOperation";
    String ftpProgress = "ftpProgress";

    // /////////////////////////////////////////////
    // / PL-SWITCH-MIB
    // /////////////////////////////////////////////
    String FIBERWAY_SWITCH_MIB = "PL-SWITCH-MIB";

    // switch group
    String switchConfig = "switchConfig";
    String destinedSNIPort = "destinedSNIPort";
    String ifDefautGateway = "ifDefautGateway";
    /**
     * ifShutDown and ifShutdown (in the net-interface block) are separate fields whose values
     * differ in the case of one letter. String.equals and switch on strings are case-sensitive, so
     * the two never match each other; equalsIgnoreCase would treat them as the same key.
     */
    String ifShutDown = "ifShutDown";
    String swSniPortId = "swSniPortId";
    String sfpPlugStauts = "sfpPlugStauts";
    String trsPower = "trsPower";
    String resPower = "resPower";
    String swPortLinkState = "swPortLinkState";
    String swPortProtStatus = "swPortProtStatus";
    String swPortWorkSpd = "swPortWorkSpd";
    String swPortWorkDup = "swPortWorkDup";
    String swPortWorkFlowCtr = "swPortWorkFlowCtr";
    /**
     * swPortId and portId in the SWITCH-PORT-MIB block are separate keys. The sw-prefixed port
     * keys here and the unprefixed ones there form two parallel sets, for example swPortCfgSpd and
     * portSpeed, and their values never coincide.
     */
    String swPortId = "swPortId";
    String sfpModeCfg = "sfpModeCfg";
    String swPortCfgSpd = "swPortCfgSpd";
    String swPortCfgDup = "swPortCfgDup";
    String swPortRstAuto = "swPortRstAuto";
    String swPortFlowCtl = "swPortFlowCtl";
    String swPortDftPri = "swPortDftPri";
    String swPortDftVid = "swPortDftVid";
    String swPortForceLinkDown = "swPortForceLinkDown";
    String swPortEnable = "swPortEnable";
    String swPortIngressFilter = "swPortIngressFilter";
    String swPortPermitFrameType = "swPortPermitFrameType";
    String swPortNestVlanEnable = "swPortNestVlanEnable";
    String swPortProtVlan = "swPortProtVlan";

    /**
     * IngressRateCtl and IngressRateCtlRate begin with a capital letter in both identifier and
     * value. They are the only keys in this switch block that do, which matters to any code that
     * builds keys by changing letter case.
     */
    String IngressRateCtl = "IngressRateCtl";
    String IngressRateCtlRate = "IngressRateCtlRate";
    String swPortRateCtlMode = "swPortRateCtlMode";

    /**
     * Two row names sit here, each followed by its own index, value and RowStatus keys:
     * proSupportedEntry with proSupportedId, and proVlanEntry with proVlanIdx. The protocol keys
     * in the SWITCH-VLAN-MIB block share no values with these.
     */
    String proSupportedEntry = "proSupportedEntry";
    String proSupportedId = "proSupportedId";
    String proSupported = "proSupported";
    String proSupportedRowStatus = "proSupportedRowStatus";

    String proVlanEntry = "proVlanEntry";
    String proVlanIdx = "proVlanIdx";
    String proVlanProtocol = "proVlanProtocol";
    String proVlanId = "proVlanId";
    String proVlanRowStatus = "proVlanRowStatus";

    // switch vlan group
    String qVlanId = "qVlanId";
    /**
     * The qVlan keys match, apart from their prefix, the standard dot1qVlanStaticTable column
     * names kept in the Q-BRIDGE-MIB block. Their values differ, so a lookup by one never finds
     * the other.
     */
    String qVlanStaticEgressPorts = "qVlanStaticEgressPorts";
    String qVlanStaticUntaggedPorts = "qVlanStaticUntaggedPorts";
    String qVlanRowStatus = "qVlanRowStatus";

    // switch trunk group
    String trunkBlance = "trunkBlance";
    /**
     * trunkGroupEntry and the keys after it are separate from trunkID, trunkMembers and
     * trunkRowStatus in the SWITCH-TRUNK-MIB block. Both sets exist and hold different strings.
     */
    String trunkGroupEntry = "trunkGroupEntry";
    String trunkGroupId = "trunkGroupId";
    String trunkGroupMembers = "trunkGroupMembers";
    String trunkGroupRowStatus = "trunkGroupRowStatus";
    String trunkOltEnable = "trunkOltEnable";

    // switch rstp group
    String rstpConfig = "rstpConfig";
    /**
     * rstpConfig, just above, and rstpconfig, in the bridge RSTP group near the end, differ only
     * in the case of one letter, so they are two keys. Both can appear as case labels in the same
     * string switch without a clash.
     */
    String rstpPortEntry = "rstpPortEntry";
    /**
     * The rstp-prefixed port keys have short counterparts in the switch-port RSTP group near the
     * end: pri, pathCost, mcheck, edgeCfg, operEdge, p2pCfg and operP2P. Each pair holds different
     * values.
     */
    String rstpPri = "rstpPri";
    String rstpPathCost = "rstpPathCost";
    String rstpMCheck = "rstpMCheck";
    String rstpEdgeConfig = "rstpEdgeConfig";
    String rstpOperEdge = "rstpOperEdge";
    String rstpP2PCfg = "rstpP2PCfg";
    String rstpOperP2P = "rstpOperP2P";

    // /////////////////////////////////////////////
    // / PL-OLT-MIB
    // /////////////////////////////////////////////
    String FIBERWAY_OLT_MIB = "PL-OLT-MIB";

    // OLT group
    String oltId = "oltId";
    String oltMacAddr = "oltMacAddr";
    String oltWorkState = "oltWorkState";
    String oltEnable = "oltEnable";
    /**
     * maxPermitLLIDNumber and registeredLLIDNumber are OLT keys. registeredLLIDNum in the ONU base
     * group is a separate, shorter key with a different value.
     */
    String maxPermitLLIDNumber = "maxPermitLLIDNumber";
    String registeredLLIDNumber = "registeredLLIDNumber";
    String accessedOnuNumber = "accessedOnuNumber";
    String oltOperate = "oltOperate";
    /**
     * These Exhaust and OverWrite keys are plain names. The trap names llidResourceExhaust and
     * onuidResourceExhaust in the trap block hold different values again.
     */
    String linkIdExhaust = "linkIdExhaust";
    String onuIdExhaust = "onuIdExhaust";
    String linkIdOverWrite = "linkIdOverWrite";
    String onuIdOverWrite = "onuIdOverWrite";
    String oltUpgradeStat = "oltUpgradeStat";
    String onuP2P = "onuP2P";

    /**
     * The oltChip version keys parallel the onuChip keys in the ONU block. Both sets exist and
     * their values do not overlap.
     */
    String oltChipProCode = "oltChipProCode";
    String oltChipVer = "oltChipVer";
    String oltChipFirmVer = "oltChipFirmVer";
    String oltChipBootVer = "oltChipBootVer";
    String oltChipPersVer = "oltChipPersVer";
    String oltChipApp0Ver = "oltChipApp0Ver";
    String oltChipApp1Ver = "oltChipApp1Ver";
    String oltChipDiagVer = "oltChipDiagVer";

    // OLT OAM group
    String minOamRate = "minOamRate";
    String maxOamRate = "maxOamRate";
    String oamRspTimeout = "oamRspTimeout";
    String discoverPeriod = "discoverPeriod";
    String discoverWindow = "discoverWindow";
    String discoverTimeoutVal = "discoverTimeoutVal";

    // OLT Advanced group
    String oltAddiVlanEthType = "oltAddiVlanEthType";
    String onuUltraLongDistanceTrans = "onuUltraLongDistanceTrans";
    String oltBroadCastRateCtl = "oltBroadCastRateCtl";
    String oltMultiCastRateCtl = "oltMultiCastRateCtl";
    String oltUnkUcCastRateCtl = "oltUnkUcCastRateCtl";
    String oltBroadCastRate = "oltBroadCastRate";

    // bridge configure group
    String oltBridgeConfigEntry = "oltBridgeConfigEntry";
    String dynMacAgeTime = "dynMacAgeTime";
    String downStreamResetAgeTimer = "downStreamResetAgeTimer";
    String bridgedVlanNumber = "bridgedVlanNumber";
    String macOverWrite = "macOverWrite";
    String discardUnknownMac = "discardUnknownMac";
    String forwardTagOnSimpleBridge = "forwardTagOnSimpleBridge";

    // link levle group
    String linkLevelSizeEntry = "linkLevelSizeEntry";
    /**
     * level0Links to level2Links have counterparts priority0Links to priority2Links in the PonPort
     * linkclass block. nonDbaLinks and tdmLinks have no such twin there, and tdmBlockSize appears
     * only in that later block.
     */
    String level0Links = "level0Links";
    String level1Links = "level1Links";
    String level2Links = "level2Links";
    String nonDbaLinks = "nonDbaLinks";
    String tdmLinks = "tdmLinks";

    // dba dropdown weight group
    String dbaDropDownWeightEntry = "dbaDropDownWeightEntry";
    /**
     * The level number is part of each name here rather than a parameter, so the three levels are
     * three separate fields. l0 to l2 DropDownWeight line up by number with dropDownForLevel0 to
     * dropDownForLevel2 further down, and l0 to l2 PollingRate line up with pollingRateAtlevel0 to
     * pollingRateAtlevel2; the values differ in every case.
     */
    String l0DropDownWeight = "l0DropDownWeight";
    String l1DropDownWeight = "l1DropDownWeight";
    String l2DropDownWeight = "l2DropDownWeight";

    // dba poll rate group
    String dbaPollRateEntry = "dbaPollRateEntry";
    String l0PollingRate = "l0PollingRate";
    String l1PollingRate = "l1PollingRate";
    String l2PollingRate = "l2PollingRate";

    // aggregate bandwidth group
    String aggreBandWidthEntry = "aggreBandWidthEntry";
    /**
     * The aggreBandWidth keys have later counterparts aggregateDirection, aggregateBandwidth and
     * oltMaxBurstSize, whose values are different strings.
     */
    String aggreBandWidthDirection = "aggreBandWidthDirection";
    String aggreBandWidth = "aggreBandWidth";
    String aggreMaxBurstSize = "aggreMaxBurstSize";

    // acl group
    String aclRuleEntry = "aclRuleEntry";
    String oltPortId = "oltPortId";
    String oltAclRuleData = "oltAclRuleData";

    String priCopyMapEntry = "priCopyMapEntry";
    String priCopyMapData = "priCopyMapData";

    // igmp group
    String igmpProxyConfigEntry = "igmpProxyConfigEntry";
    /**
     * maxIgmpGroups and the later maxIGMPGroups differ only in letter case, so they are two
     * distinct keys. queryRspTimeout and the later queryResTimeout also differ in spelling and are
     * distinct.
     */
    String maxIgmpGroups = "maxIgmpGroups";
    String robustCount = "robustCount";
    String queryRspTimeout = "queryRspTimeout";
    String queryMaxResTime = "queryMaxResTime";
    String startQueryCount = "startQueryCount";
    String igmpProxyOper = "igmpProxyOper";

    String igmpGroupEntry = "igmpGroupEntry";
    String igmpGroupIndex = "igmpGroupIndex";
    String igmpGroupVlan = "igmpGroupVlan";
    String igmpGroupIpAddr = "igmpGroupIpAddr";

    // access user identifier group
    String accessUserIdentiferConfigEntry = "accessUserIdentiferConfigEntry";
    String pppoePlusEnable = "pppoePlusEnable";
    String dhcpOption82 = "dhcpOption82";

    // llid manager group
    String llidConfigEntry = "llidConfigEntry";
    /**
     * linkId is its own key. It is separate from linkIdExhaust and linkIdOverWrite in the OLT
     * group, whose values merely start with the same text.
     */
    String linkId = "linkId";
    String llidAssigned = "llidAssigned";
    String associatedOnuId = "associatedOnuId";
    String llidMac = "llidMac";
    String linkOnLineStatus = "linkOnLineStatus";
    String keyChangeTimer = "keyChangeTimer";
    String llidBridgeType = "llidBridgeType";
    String llidMacEntryLimit = "llidMacEntryLimit";
    String crossConnectLinkId = "crossConnectLinkId";
    String llidOperation = "llidOperation";

    // llid oam manager group
    String maxLinkOamRate = "maxLinkOamRate";
    String minLinkOamRate = "minLinkOamRate";

    /**
     * Four SLA parameter names recur under several prefixes. They appear bare here; with a multi
     * prefix below (multiMinGuanBW is shortened); and with igmpSla and multicast prefixes later.
     * Each prefixed key is a separate literal, not built from these at run time.
     */
    String llidSlaEntry = "llidSlaEntry";
    String directionId = "directionId";
    String minGuaranteedBW = "minGuaranteedBW";
    String maxAllowedBW = "maxAllowedBW";
    String delaySensitive = "delaySensitive";
    String maxBurstSize = "maxBurstSize";

    /**
     * slaEnable and slaWeightEntry sit among the token keys (dbaTokens, schedulerMinTokens,
     * schedulerMaxTokens) and forceReport. Like every name key, they stay separate from the
     * numeric logicalLinkSLATable OID near the end.
     */
    String slaEnable = "slaEnable";
    String slaWeightEntry = "slaWeightEntry";
    String dbaTokens = "dbaTokens";
    String schedulerMinTokens = "schedulerMinTokens";
    String schedulerMaxTokens = "schedulerMaxTokens";
    String forceReport = "forceReport";

    String multiMinGuanBW = "multiMinGuanBW";
    String multiMaxAllowedBW = "multiMaxAllowedBW";
    String multiDelaySensitive = "multiDelaySensitive";
    String multiMaxBurstSize = "multiMaxBurstSize";

    // onu vlan manager group
    String llidVlanCfgEntry = "llidVlanCfgEntry";
    String llidVlanTag = "llidVlanTag";
    String llidVlanRowStatus = "llidVlanRowStatus";

    String vlanId = "vlanId";
    String linkIDsInVlan = "linkIDsInVlan";
    String netVlanId = "netVlanId";
    String upstreamCos = "upstreamCos";
    String priSelector = "priSelector";
    String minPriValue = "minPriValue";
    String maxPriValue = "maxPriValue";
    String transNonTosFrame = "transNonTosFrame";
    String priVlanRowStatus = "priVlanRowStatus";

    /**
     * blockedLinkEntry with blockedLinkMac and blockedMacOper, and dynMacOperEntry and dynMacEntry
     * with their keys, are separate row names. The later linkBlock, blockelogicalLink and unblock
     * keys hold different strings.
     */
    String blockedLinkEntry = "blockedLinkEntry";
    String blockedLinkMac = "blockedLinkMac";
    String blockedMacOper = "blockedMacOper";

    String dynMacOperEntry = "dynMacOperEntry";
    String dynMacOperation = "dynMacOperation";
    String dynMacEntry = "dynMacEntry";
    String dynMacIndex = "dynMacIndex";
    String dynMacAddr = "dynMacAddr";

    // static mac manager group
    String staticMacEntry = "staticMacEntry";
    /**
     * staticMacIndex here and oltStaticMacIndex in the PON interface block are distinct keys.
     */
    String staticMacAddr = "staticMacAddr";
    String staticMacIndex = "staticMacIndex";
    String staticMacRowStatus = "staticMacRowStatus";

    // /////////////////////////////////////////////
    // / PL-ONU-MIB
    // /////////////////////////////////////////////
    String FIBERWAY_ONU_MIB = "PL-ONU-MIB";

    // base manage group
    String onuBaseManageEntry = "onuBaseManageEntry";
    /**
     * onuId and the other ONU base names are plain text and are not built from the numeric
     * ONUBaseMgrOID. The OIDs derived from that base (onuAuthMode, onuDelete, resetOnu and
     * onuDefault) are declared further down.
     */
    String onuId = "onuId";
    String onuDeviceType = "onuDeviceType";
    String onuFactorySerial = "onuFactorySerial";
    String onuUserInfo = "onuUserInfo";
    String onuHwRev = "onuHwRev";
    String onuFwRev = "onuFwRev";

    String onuBaseMac = "onuBaseMac";
    String maxAllowedLLIDs = "maxAllowedLLIDs";
    String registeredLLIDNum = "registeredLLIDNum";
    String supportUniPorts = "supportUniPorts";

    String onuOnLineStatus = "onuOnLineStatus";
    String onuUserTrafficEnable = "onuUserTrafficEnable";
    String onuRangeValue = "onuRangeValue";

    String onuOperation = "onuOperation";
    String onuUpgradeStat = "onuUpgradeStat";
    String onuLinkIdMap = "onuLinkIdMap";
    String onuConnOpertion = "onuConnOpertion";

    // onu chip info group
    String onuChipInfoEntry = "onuChipInfoEntry";
    String onuChipProCode = "onuChipProCode";
    String onuChipProVer = "onuChipProVer";
    String onuChipId = "onuChipId";
    String onuChipVer = "onuChipVer";
    String onuBootVer = "onuBootVer";
    String onuPersVer = "onuPersVer";
    String onuChipApp0Ver = "onuChipApp0Ver";
    String onuChipApp1Ver = "onuChipApp1Ver";
    String onuChipDiagVer = "onuChipDiagVer";

    // onu advanced configure group
    String onuAdvancedConfigEntry = "onuAdvancedConfigEntry";
    String onuAddiVlanEthType = "onuAddiVlanEthType";
    String onuRstpEnable = "onuRstpEnable";

    // onu unipport group
    String onuUniPortEntry = "onuUniPortEntry";
    /**
     * The uniPort keys here and the onuUNIPort keys later (onuUNIPortSpeed, onuUNIPortDuplex and
     * the rest) are two sets with different values. onuUniPortEntry, just above, and
     * onuUNIPortEntry there differ only in letter case.
     */
    String uniPortId = "uniPortId";
    String uniPortUserInfo = "uniPortUserInfo";
    String uniPortLink = "uniPortLink";
    String uniPortAutoNego = "uniPortAutoNego";
    String uniPortSpeed = "uniPortSpeed";
    String uniPortDuplex = "uniPortDuplex";
    String uniPortFlowCtrl = "uniPortFlowCtrl";
    String uniPortMacEntryLimit = "uniPortMacEntryLimit";
    String uniPortMacAgeTime = "uniPortMacAgeTime";
    String uniPortFowardMode = "uniPortFowardMode";
    String uniPortEnable = "uniPortEnable";

    // onu port queue config group
    String onuQueueCfgEntry = "onuQueueCfgEntry";
    /**
     * Several ONU port groups are named by a single Data key rather than one key per field. These
     * are onuQueueCfgData, onuAclRuleCfgData, onuPortVlanData, igmpSnoopParaData,
     * igmpSnoopGroupData and onuLoopTestData.
     */
    String onuQueueCfgData = "onuQueueCfgData";

    // onu port acl rule config group
    String onuIntPortId = "onuIntPortId";
    String onuAclRuleCfgData = "onuAclRuleCfgData";

    // onu port vlan config group
    String onuPortId = "onuPortId";
    String onuPortVlanData = "onuPortVlanData";

    // onu port schedule config group
    String maxTrafficOutputRate = "maxTrafficOutputRate";
    /**
     * maxTrafficOutputRate and scheduleAlgorithm parallel maxOutputRate and schedulingAlgorithm in
     * the uni-port shaping block. policingTrafficType and maxTrafficInputRate parallel
     * typeOfTrafficToControl and maxInputRate. Within each pair the values differ.
     */
    String scheduleAlgorithm = "scheduleAlgorithm";

    // onu port policy config group
    String policingTrafficType = "policingTrafficType";
    String maxTrafficInputRate = "maxTrafficInputRate";

    // onu igmp snoop group
    String igmpSnoopParaData = "igmpSnoopParaData";
    String igmpSnoopGroupData = "igmpSnoopGroupData";

    // onu port loop test group
    String onuLoopTestData = "onuLoopTestData";
    String onuLoopTestResult = "onuLoopTestResult";

    // onu dyn mac manager group
    String onuDynMacOperation = "onuDynMacOperation";
    String onuDynMacIndex = "onuDynMacIndex";
    String onuDynMacAddr = "onuDynMacAddr";

    // /////////////////////////////////////////////
    // / PL-PERFORMANCE-MIB
    // /////////////////////////////////////////////
    String FIBERWAY_PERFORMANCE_MIB = "PL-PERFORMANCE-MIB";

    // slv counters group
    String statsId = "statsId";

    // sni port threshold entry group
    String sniPortThresholdLo = "sniPortThresholdLo";
    /**
     * Thresholds come as Lo/Hi pairs of separate keys for the SNI port, OLT and ONU UNI levels.
     * Each level also has a TrafficChangeVal key, and the trap block has matching names
     * swSniPortTrafficChange, oltTrafficChange and onuTrafficChange.
     */
    String sniPortThresholdHi = "sniPortThresholdHi";
    String swSniPortTrafficChangeVal = "swSniPortTrafficChangeVal";

    // olt threshold counter group
    String oltStatsId = "oltStatsId";
    String oltThresholdLo = "oltThresholdLo";
    String oltThresholdHi = "oltThresholdHi";
    String oltTrafficChangeVal = "oltTrafficChangeVal";

    // onu uni threshold counter group
    String onuUniStatsId = "onuUniStatsId";
    String onuUniThresholdLo = "onuUniThresholdLo";
    String onuUniThresholdHi = "onuUniThresholdHi";
    String onuTrafficChangeVal = "onuTrafficChangeVal";

    // llid statics counters group
    String upDownDirection = "upDownDirection";
    String llidStatsOperation = "llidStatsOperation";

    /**
     * The llid counter keys, the olt counter keys in the PON interface block and the link counter
     * keys near the end use the same suffixes with different prefixes, from OctetsTransferred to
     * SumErrFrameSecond. Capitalisation varies, as in llidMaximumDelay, oltmaximumDelay and the
     * bare maximumDelay, so building a key from prefix plus suffix does not reproduce every value.
     */
    String llidOctetsTransferred = "llidOctetsTransferred";
    String llidTotFrameTransferred = "llidTotFrameTransferred";
    String llidUniFrametransferred = "llidUniFrametransferred";
    String llidBroadFrametransferred = "llidBroadFrametransferred";
    String llidMulFrametransferred = "llidMulFrametransferred";
    String llidCrc32Errors = "llidCrc32Errors";
    String llidUndersizeFrames = "llidUndersizeFrames";
    String llidOversizeFrames = "llidOversizeFrames";
    /**
     * By name, the seven frame-size keys cover consecutive ranges: 0–64, 65–127, 128–255, 256–511,
     * 512–1023, 1024–1518, and 1519 upward. The last key is spelled More1519ctet, and the same
     * spelling recurs in the onuUni, olt and link sets.
     */
    String llidFrom0to64OctetFrames = "llidFrom0to64OctetFrames";
    String llidFrom65to127OctetFrames = "llidFrom65to127OctetFrames";
    String llidFrom128to255OctetFrames = "llidFrom128to255OctetFrames";
    String llidFrom256to511OctetFrames = "llidFrom256to511OctetFrames";
    String llidFrom512to1023OctetFrames = "llidFrom512to1023OctetFrames";
    String llidFrom1024to1518OctetFrames = "llidFrom1024to1518OctetFrames";
    String llidMore1519ctetFrames = "llidMore1519ctetFrames";
    String llidFramesDropped = "llidFramesDropped";
    String llidOctetsDropped = "llidOctetsDropped";
    String llidOctetsDelayed = "llidOctetsDelayed";
    String llidOctetsGranted = "llidOctetsGranted";
    String llidUnusedGrantedOctets = "llidUnusedGrantedOctets";
    String llidMaximumDelay = "llidMaximumDelay";
    String llidLineCodeViolation = "llidLineCodeViolation";
    String llidErrFrameSecond = "llidErrFrameSecond";
    String llidErrFramePeriod = "llidErrFramePeriod";
    String llidSumErrFrameSecond = "llidSumErrFrameSecond";

    // onu unicounters group
    String onuUniStatsOperation = "onuUniStatsOperation";

    /**
     * The onuUni counter set has keys the llid set lacks (onuUniCollosions, onuUniCrc8Errors,
     * onuUniPauseFrames). It also lacks the llid set's delay, line-code and errored-frame keys, so
     * the two sets cannot be walked with one suffix list.
     */
    String onuUniOctetsTransferred = "onuUniOctetsTransferred";
    String onuUniTotFrameTransferred = "onuUniTotFrameTransferred";
    String onuUniUniFrametransferred = "onuUniUniFrametransferred";
    String onuUniBroadFrametransferred = "onuUniBroadFrametransferred";
    String onuUniMulFrametransferred = "onuUniMulFrametransferred";
    String onuUniCrc32Errors = "onuUniCrc32Errors";
    String onuUniUndersizeFrames = "onuUniUndersizeFrames";
    String onuUniOversizeFrames = "onuUniOversizeFrames";
    String onuUniCollosions = "onuUniCollosions";
    String onuUniFrom0to64OctetFrames = "onuUniFrom0to64OctetFrames";
    String onuUniFrom65to127OctetFrames = "onuUniFrom65to127OctetFrames";
    String onuUniFrom128to255OctetFrames = "onuUniFrom128to255OctetFrames";
    String onuUniFrom256to511OctetFrames = "onuUniFrom256to511OctetFrames";
    String onuUniFrom512to1023OctetFrames = "onuUniFrom512to1023OctetFrames";
    String onuUniFrom1024to1518OctetFrames = "onuUniFrom1024to1518OctetFrames";
    String onuUniMore1519ctetFrames = "onuUniMore1519ctetFrames";
    String onuUniFramesDropped = "onuUniFramesDropped";
    String onuUniOctetsDropped = "onuUniOctetsDropped";
    String onuUniOctetsDelayed = "onuUniOctetsDelayed";
    String onuUniOctetsGranted = "onuUniOctetsGranted";
    String onuUniUnusedGrantedOctets = "onuUniUnusedGrantedOctets";
    String onuUniCrc8Errors = "onuUniCrc8Errors";
    String onuUniPauseFrames = "onuUniPauseFrames";

    // sni port historical group
    String swSniHisMonitorTimeSerial = "swSniHisMonitorTimeSerial";
    /**
     * Each historical group is a pair: a MonitorTimeSerial key and an OctetTransHis key, with
     * swSni, olt and onuUni prefixes respectively.
     */
    String swSniOctetTransHis = "swSniOctetTransHis";

    // olt historical group
    String oltHisMonitorTimeSerial = "oltHisMonitorTimeSerial";
    String oltOctetTransHis = "oltOctetTransHis";

    // onu uni port historical group
    String onuUniHisMonitorTimeSerial = "onuUniHisMonitorTimeSerial";
    String onuUniOctetTransHis = "onuUniOctetTransHis";

    // port monitor group
    String monitorTimeout = "monitorTimeout";
    /**
     * monitorTimeout and monitorOperator carry no level prefix. Each level then has its own
     * OctetsTrans key and MonitorMap key.
     */
    String monitorOperator = "monitorOperator";
    String swSniOctetsTrans = "swSniOctetsTrans";
    String swSniMonitorMap = "swSniMonitorMap";
    String oltOctetsTrans = "oltOctetsTrans";
    String oltMonitorMap = "oltMonitorMap";
    String onuUniOctetsTrans = "onuUniOctetsTrans";
    String onuUniMonitorMap = "onuUniMonitorMap";

    // /////////////////////////////////////////////
    // / PL-TRAP-MIB
    // /////////////////////////////////////////////
    String FIBERWAY_TRAP_MIB = "PL-TRAP-MIB";

    // Trap types
    String sniSFPStatusChange = "sniSFPStatusChange";
    /**
     * The trap keys are names rather than numeric trap OIDs. The numeric trap OIDs near the end
     * (pon_PlugIn and the others) are separate constants with no link to these.
     */
    String sniPortLinkChange = "sniPortLinkChange";
    String powerStatusChange = "powerStatusChange";
    String fanStatusChange = "fanStatusChange";
    String ponRunningStatusChange = "ponRunningStatusChange";
    String onuLinkStatusChange = "onuLinkStatusChange";
    String onuOnlineStatusChange = "onuOnlineStatusChange";
    String onuPortStatusChange = "onuPortStatusChange";
    String swSniPortTrafficChange = "swSniPortTrafficChange";
    String oltTrafficChange = "oltTrafficChange";
    String onuTrafficChange = "onuTrafficChange";
    /**
     * These two fields are the ones in the trap block whose value is not their own identifier: the
     * values are "linkIdResourceExhaust" and "onuIdResourceExhaust". Comparisons must use the
     * constant, because typing the field name as a string gives a different text.
     */
    String llidResourceExhaust = "linkIdResourceExhaust";
    String onuidResourceExhaust = "onuIdResourceExhaust";
    String illegalRegisterAlarm = "illegalRegisterAlarm";

    // /////////////////////////////////////////////
    // / SWITCH-PORT-MIB
    // /////////////////////////////////////////////
    String SWITCH_PORT_MIB = "SWITCH-PORT-MIB";
    /**
     * portId is the shared index key for the SWITCH-PORT-MIB keys below. It is distinct from
     * swPortId and swSniPortId in the switch group.
     */
    String portId = "portId";

    // Port Von configtable
    String pvid = "pvid";
    String defaultPriority = "defaultPriority";
    String ingressFilter = "ingressFilter";
    String accessFrameType = "accessFrameType";
    String portSpeed = "portSpeed";
    String portDuplex = "portDuplex";
    String portFlowControl = "portFlowControl";

    // Port Attribute table
    String portWorkSpeed = "portWorkSpeed";
    /**
     * The port attribute keys parallel the sw-prefixed keys in the switch group: portWorkSpeed
     * with swPortWorkSpd, portLinkStatus with swPortLinkState, portForceLinkDown with
     * swPortForceLinkDown, and so on. Each pair holds different strings.
     */
    String portWorkDuplex = "portWorkDuplex";
    String portWorkFollowControl = "portWorkFollowControl";
    String portRestartAutoNeg = "portRestartAutoNeg";
    String portForceLinkDown = "portForceLinkDown";
    String portLinkStatus = "portLinkStatus";
    String portProtStatus = "portProtStatus";
    String portEnable = "portEnable";
    String nestVlanEnable = "nestVlanEnable";
    String protocolVlanEnable = "protocolVlanEnable";
    /**
     * bcRateCtrl and bcRateThrs are separate from oltBroadCastRateCtl and oltBroadCastRate in the
     * OLT advanced group.
     */
    String bcRateCtrl = "bcRateCtrl";
    String bcRateThrs = "bcRateThrs";

    // /////////////////////////////////////////////
    // / SWITCH-VLAN-MIB
    // /////////////////////////////////////////////
    String SWITCH_VLAN_MIB = "SWITCH-VLAN-MIB";
    /**
     * protocolRowStatus and protocolvlanRowStatus are two distinct keys that differ by the
     * inserted "vlan". protocolVlanId here and protocolVlanEnable in SWITCH-PORT-MIB are different
     * keys too.
     */
    String protocol = "protocol";
    String protocolRowStatus = "protocolRowStatus";
    String protocolVlanId = "protocolVlanId";
    String protocolvlanRowStatus = "protocolvlanRowStatus";

    // /////////////////////////////////////////////
    // / SWITCH-NETINTERFACE-MIB
    // /////////////////////////////////////////////
    String SWITCH_NETINTERFACE_MIB = "SWITCH-NETINTERFACE-MIB";
    /**
     * The net-interface keys begin with ifIndex. ifShutdown here and ifShutDown in the switch
     * group are different strings.
     */
    String ifIndex = "ifIndex";
    String ifName = "ifName";
    String ifIpAddr = "ifIpAddr";
    String ifNetMask = "ifNetMask";
    String ifBroadcastIpaddr = "ifBroadcastIpaddr";
    String ifVlan = "ifVlan";
    String ifShutdown = "ifShutdown";
    String ifStatus = "ifStatus";
    String ifRowStatus = "ifRowStatus";

    // /////////////////////////////////////////////
    // / SWITCH-TRUNK-MIB
    // /////////////////////////////////////////////
    String SWITCH_TRUNK_MIB = "SWITCH-TRUNK-MIB";
    String trunkID = "trunkID";
    String trunkMembers = "trunkMembers";
    String trunkRowStatus = "trunkRowStatus";

    /**
     * balanceOperator belongs to SWITCH-TRUNK-MIB. It shares no value with trunkBlance in the
     * switch trunk group.
     */
    String balanceOperator = "balanceOperator";

    // /////////////////////////////////////////////
    // / Q-BRIDGE-MIB
    // /////////////////////////////////////////////
    String Q_BRIDGE_MIB = "Q-BRIDGE-MIB";
    // dot1qVlanStaticTable
    String dot1qVlanIndex = "dot1qVlanIndex";
    /**
     * These keys match the column names of the standard Q-BRIDGE-MIB dot1qVlanStaticTable. The
     * qVlan keys in the switch VLAN group are a separate set.
     */
    String dot1qVlanStaticEgressPorts = "dot1qVlanStaticEgressPorts";
    String dot1qVlanStaticUntaggedPorts = "dot1qVlanStaticUntaggedPorts";
    String dot1qVlanStaticRowStatus = "dot1qVlanStaticRowStatus";
    // ////////////////////////////////////////////////////////////////////////////////////////////////

    // //////////////////////mib////////////////////////////
    String FIBERWAY_MIB_MODULE = "FIBERWAY-MIB-V2";

    // /////////////////////system
    // info//////////////////////////////////////////////////////
    String SysInfoOID = ".1.3.6.1.4.1.10456.1.3.1.1";
    /**
     * systemSaveConf is SysInfoOID + ".5", which gives ".1.3.6.1.4.1.10456.1.3.1.1.5". The prefix
     * .1.3.6.1.4.1 is the SNMP private enterprises arc. A derived OID names its base by simple
     * name, and Java rejects an interface field initializer that reads a field declared later in
     * the text, so each base must stay above the fields built from it.
     */
    String systemSaveConf = SysInfoOID + ".5";
    // ///////////////////EPon system upgrade
    // information/////////////////////////////
    String EPonUpgradeOID = ".1.3.6.1.4.1.10456.1.3.1.2";
    /**
     * Each upgrade OID appends one sub-identifier to EPonUpgradeOID. For example, upgradeExec is
     * ".1.3.6.1.4.1.10456.1.3.1.2.14" and downloadOperation ends in ".20". Only arcs 1, 6 to 10,
     * 12, 13, 14 and 20 have names in this interface.
     */
    String ftpServerHostIp = EPonUpgradeOID + ".1";
    String upgradeTarget = EPonUpgradeOID + ".6";
    String upgradeTargetSlot = EPonUpgradeOID + ".7";
    String upgradeTargetInterface = EPonUpgradeOID + ".8";
    String upgradeOnuId = EPonUpgradeOID + ".9";

    String upgradeObject = EPonUpgradeOID + ".10";

    String upgradeCrcValue = EPonUpgradeOID + ".12";

    String UPGRADESTATUS = EPonUpgradeOID + ".13";
    String upgradeExec = EPonUpgradeOID + ".14";

    String downloadOperation = EPonUpgradeOID + ".20";

    // ///////////////////chassis //////////////////////////////////////////////
    String ChassisInfoOID = ".1.3.6.1.4.1.10456.1.3.1.3";
    // /////////////////////management card
    // information////////////////////////////
    String MgrCardInfoOID = ".1.3.6.1.4.1.10456.1.3.1.4";

    /**
     * ManageCardTypeOID is MgrCardInfoOID + ".1", which gives ".1.3.6.1.4.1.10456.1.3.1.4.1".
     * mainCardType in the system group is a separate name key.
     */
    String ManageCardTypeOID = MgrCardInfoOID + ".1";

    String MGRCARDRESETOID = MgrCardInfoOID + ".15";
    String upLinkManagerInfo = MgrCardInfoOID + ".16";
    /**
     * upLinkManagerEntry is built in two steps. MgrCardInfoOID + ".16" gives upLinkManagerInfo,
     * and adding ".1.1" gives ".1.3.6.1.4.1.10456.1.3.1.4.16.1.1". Changing MgrCardInfoOID moves
     * MGRCARDRESETOID, upLinkManagerInfo and this value together.
     */
    String upLinkManagerEntry = upLinkManagerInfo + ".1.1";
    /**
     * switchMode through criAlarm are plain name keys placed after the uplink OIDs. None of them
     * is built from upLinkManagerEntry.
     */
    String switchMode = "switchMode";
    String convergentPoint = "convergentPoint";
    String manaCardAlarmState = "manaCardAlarmState";
    String majAlarm = "majAlarm";
    String criAlarm = "criAlarm";

    // ////////////////////////pon slot
    // information///////////////////////////////////////////////
    String SlotEntryOID = ".1.3.6.1.4.1.10456.1.3.1.5.1.1";
    String ponSlotId = "ponSlotId";
    /**
     * SlotIDIndex is SlotEntryOID + ".1", which gives ".1.3.6.1.4.1.10456.1.3.1.5.1.1.1";
     * PonSlotType ends in ".3" and serviceCardReset in ".8". Under SNMP table conventions, a
     * column OID like these still needs a row index appended before a get or set addresses one
     * slot, and none is appended here.
     */
    String SlotIDIndex = SlotEntryOID + ".1";
    String PonSlotType = SlotEntryOID + ".3";

    String serviceCardReset = SlotEntryOID + ".8";

    // ///////////////////////////////////Pon interface basic
    // infor/////////////////////////////////////
    String PonIfBasicMgrOID = ".1.3.6.1.4.1.10456.1.3.1.6.1.1";

    /**
     * The ponIf keys are names, not OIDs. PonIfBasicMgrOID above is the only numeric value in this
     * block, and none of these keys is built from it.
     */
    String ponIfId = "ponIfId";
    String ponIfAdminState = "ponIfAdminState";

    String ponIfMACAddr = "ponIfMACAddr";
    String maxAccessONUNumber = "maxAccessONUNumber";
    String accessedONUNumber = "accessedONUNumber";
    String encryptionstate = "encryptionstate";
    String changedtime = "changedtime";
    String loopbackTimeOut = "loopbackTimeOut";
    String oltAllowedMaxLinks = "oltAllowedMaxLinks";
    String oltAdmin = "oltAdmin";
    String ponIfReset = "ponIfReset";
    String onuFresh = "onuFresh";

    String ponIfDefault = "ponIfDefault";

    // ///////////////////////////////////igmp Proxy
    // Config///////////////////////////////////
    String PonIfIGMPConfigOID = ".1.3.6.1.4.1.10456.1.3.1.6.2.1.1";
    /**
     * PonIfIGMPProxyDefault is PonIfIGMPConfigOID + ".13", which gives
     * ".1.3.6.1.4.1.10456.1.3.1.6.2.1.1.13"; PonIfIGMPGroupsFresh ends in ".14". PonIfIGMPGroupOID
     * is written as a separate literal and does not follow a change to PonIfIGMPConfigOID.
     */
    String PonIfIGMPProxyDefault = PonIfIGMPConfigOID + ".13";
    String PonIfIGMPGroupsFresh = PonIfIGMPConfigOID + ".14";

    String PonIfIGMPGroupOID = ".1.3.6.1.4.1.10456.1.3.1.6.2.2.1";

    String maxIGMPGroups = "maxIGMPGroups";
    String robustnessCount = "robustnessCount";
    String queryInterval = "queryInterval";
    String queryResTimeout = "queryResTimeout";
    String queryMessageMaxResTime = "queryMessageMaxResTime";
    String startupueryCount = "startupueryCount";
    String startupQueryInterval = "startupQueryInterval";
    String lastMemberQueryCount = "lastMemberQueryCount";
    String lastMemberQueryInterval = "lastMemberQueryInterval";
    String lastMemberQueryResTime = "lastMemberQueryResTime";
    String upstreamRetransCount = "upstreamRetransCount";
    String upstreamRetransInterval = "upstreamRetransInterval";
    /**
     * igmpProxyDefault and iGMPGroupsFresh are name keys that sit beside the numeric
     * PonIfIGMPProxyDefault and PonIfIGMPGroupsFresh. The identifiers differ in prefix and
     * capitalisation, and the values differ in kind.
     */
    String igmpProxyDefault = "igmpProxyDefault";
    String iGMPGroupsFresh = "iGMPGroupsFresh";
    String igmpQueues = "igmpQueues";
    String igmpSlaMinGuaranteedBW = "igmpSlaMinGuaranteedBW";
    String igmpSlaMaxAllowedBW = "igmpSlaMaxAllowedBW";
    String igmpSlaDelaySensitive = "igmpSlaDelaySensitive";
    String igmpSlaMaxBurstSize = "igmpSlaMaxBurstSize";

    // ////////////////////////////////////Pon interface bridge
    // parameter///////////////////////////////////
    String oltBridgeParaConfigEntry = "oltBridgeParaConfigEntry";
    String dropDownForLevel0 = "dropDownForLevel0";
    String dropDownForLevel1 = "dropDownForLevel1";
    String dropDownForLevel2 = "dropDownForLevel2";
    String pollingRateAtlevel0 = "pollingRateAtlevel0";
    String pollingRateAtlevel1 = "pollingRateAtlevel1";
    String pollingRateAtlevel2 = "pollingRateAtlevel2";

    // /////////////////////ponport aggregate
    // bandwidth/////////////////////////////////////
    String aggregateDirection = "aggregateDirection";
    String aggregateBandwidth = "aggregateBandwidth";
    String oltMaxBurstSize = "oltMaxBurstSize";

    // //////////////////////ponport basedata Count
    // information/////////////////////////////////////
    String oltCountersSlot = "oltCountersSlot";
    /**
     * The slot, ponif, direction and operation keys come before the counter value keys here, as
     * linkCounterSlot and its three companions do in the link block. The lower-case o in
     * oltCountersoperation and linkCounteroperation is part of the value.
     */
    String oltCountersPonif = "oltCountersPonif";
    String oltCountersDirection = "oltCountersDirection";
    String oltCountersoperation = "oltCountersoperation";
    String oltCountersTransferred = "oltCountersTransferred";
    String oltTotFrameTransferred = "oltTotFrameTransferred";
    String oltUniFrametransferred = "oltUniFrametransferred";
    String oltBroadFrametransferred = "oltBroadFrametransferred";
    String oltMulFrametransferred = "oltMulFrametransferred";
    String oltCrc32Errors = "oltCrc32Errors";
    String oltUndersizeFrames = "oltUndersizeFrames";
    String oltOversizeFrames = "oltOversizeFrames";
    String oltFrom0to64OctetFrames = "oltFrom0to64OctetFrames";
    String oltFrom65to127OctetFrames = "oltFrom65to127OctetFrames";
    String oltFrom128to255OctetFrames = "oltFrom128to255OctetFrames";
    String oltFrom256to511OctetFrames = "oltFrom256to511OctetFrames";
    String oltFrom512to1023OctetFrames = "oltFrom512to1023OctetFrames";
    String oltFrom1024to1518OctetFrames = "oltFrom1024to1518OctetFrames";
    String oltMore1519ctetFrames = "oltMore1519ctetFrames";
    String oltFramesDropped = "oltFramesDropped";
    String oltOctetsDropped = "oltOctetsDropped";
    String oltOctetsDelayed = "oltOctetsDelayed";
    String oltOctetsGranted = "oltOctetsGranted";
    String oltUnusedGrantedOctets = "oltUnusedGrantedOctets";
    String oltmaximumDelay = "oltmaximumDelay";
    String oltlineCodeViolation = "oltlineCodeViolation";
    String olterrFrameSecond = "olterrFrameSecond";
    String olterrFramePeriod = "olterrFramePeriod";
    String oltsumErrFrameSecond = "oltsumErrFrameSecond";

    // /////////////////////////////////////////////////////Pon interface
    // ACL/////////////////////////////////////////////////////////////////
    String oltLink = "oltLink";
    // /////////////////////////////ACL clause add Info/////////////////////////////////

    String clauseFieldSelect = "clauseFieldSelect";
    /**
     * The ACL clause keys come in four parallel sets: add (clause...), delete (deleteclause...),
     * delete by id (delClauseId and delDisplay...), and display (clauseId and display...). Every
     * key is its own literal, so the sets must be edited one by one.
     */
    String clauseOperator = "clauseOperator";
    String fieldValue = "fieldValue";
    String clauseOperation = "clauseOperation";
    // /////////////////////////////ACL clause delete Info/////////////////////////////////
    String deleteclauseFieldSelect = "deleteclauseFieldSelect";
    String deleteclauseOperator = "deleteclauseOperator";
    String deletefieldValue = "deletefieldValue";
    String deleteclauseOperation = "deleteclauseOperation";
    // //////////////////////////ACL clause delete by id/////////////////////////////////
    String delClauseId = "delClauseId";
    String delDisplayClauseFieldSelect = "delDisplayClauseFieldSelect";
    String delDisplayClauseOperator = "delDisplayClauseOperator";
    String delDisplayfieldValue = "delDisplayfieldValue";
    // //////////////////////////ACL display clause info/////////////////////////////////
    String clauseId = "clauseId";
    String displayClauseFieldSelect = "displayClauseFieldSelect";
    String displayClauseOperator = "displayClauseOperator";
    String displayfieldValue = "displayfieldValue";
    // //////////////////////////ACL Rule Creation for ONU/////////////////////////////////

    String oltRuleSlot = "oltRuleSlot";
    /**
     * The ONU ACL rule keys list slot, PON interface and direction first, then the apply,
     * priority, action, clause-map and operation keys. ruleApplyPort and the onuRule keys further
     * down are the uni-port counterparts.
     */
    String oltRulePonif = "oltRulePonif";
    String oltRuleDirection = "oltRuleDirection";
    String ruleApplyEntity = "ruleApplyEntity";
    String ruleApplyLinkAddr = "ruleApplyLinkAddr";
    String rulePriority = "rulePriority";
    String ruleAction = "ruleAction";
    String ruleClauseMap = "ruleClauseMap";
    String ruleOperation = "ruleOperation";
    // //////////////////////////////ACL Rule Creation for
    // EPon/////////////////////////////////
    String aclEponRuleId = "aclEponRuleId";
    /**
     * Four ACL rule sets follow, for Epon, Uplink, Oltlink and the intra-link rules. Each has rule
     * id, clause id, priority, action, field select, operator and field value keys, and the
     * Oltlink set also has aclRuleOltLink ahead of them.
     */
    String aclEponRuleClauseId = "aclEponRuleClauseId";
    String aclEponRulePriority = "aclEponRulePriority";
    String aclEponRuleAction = "aclEponRuleAction";
    String aclEponClauseFieldSelect = "aclEponClauseFieldSelect";
    String aclEponClauseOperator = "aclEponClauseOperator";
    String aclEponFieldValue = "aclEponFieldValue";
    // //////////////////////////////ACL Rule Creation for
    // uplink/////////////////////////////////
    String aclUplinkRuleId = "aclUplinkRuleId";
    String aclUplinkRuleClauseId = "aclUplinkRuleClauseId";
    String aclUplinkRulePriority = "aclUplinkRulePriority";
    String aclUplinkRuleAction = "aclUplinkRuleAction";
    String aclUplinkClauseFieldSelect = "aclUplinkClauseFieldSelect";
    String aclUplinkClauseOperator = "aclUplinkClauseOperator";
    String aclUplinkFieldValue = "aclUplinkFieldValue";
    // //////////////////////////////ACL Rule Creation for
    // oltlink/////////////////////////////////
    String aclRuleOltLink = "aclRuleOltLink";
    String aclOltlinkRuleId = "aclOltlinkRuleId";
    String aclOltlinkRuleClauseId = "aclOltlinkRuleClauseId";
    String aclOltlinkRulePriority = "aclOltlinkRulePriority";
    String aclOltlinkRuleAction = "aclOltlinkRuleAction";
    String aclOltlinkClauseFieldSelect = "aclOltlinkClauseFieldSelect";
    String aclOltlinkClauseOperator = "aclOltlinkClauseOperator";
    String aclOltlinkFieldValue = "aclOltlinkFieldValue";

    // ////////////////////////////////////Intra logicalLink "ACL Rule
    // creation"/////////////////////////////////
    String aclRuleId = "aclRuleId";
    String aclRuleClauseId = "aclRuleClauseId";
    String aclRulePriority = "aclRulePriority";
    String aclRuleAction = "aclRuleAction";
    String aclCaluseFieldSelect = "aclCaluseFieldSelect";
    String aclClauseOperator = "aclClauseOperator";
    String aclFieldValue = "aclFieldValue";

    // //////////////////////PonPort linkclass
    // information//////////////////////////////////////////
    String priority0Links = "priority0Links";
    /**
     * priority0Links to priority2Links line up by number with level0Links to level2Links in the
     * OLT block. tdmBlockSize has no counterpart there.
     */
    String priority1Links = "priority1Links";
    String priority2Links = "priority2Links";
    String tdmBlockSize = "tdmBlockSize";
    // ///////////////////////////Pon interface dynamic mac
    // Refresh//////////////////////////////////
    String oltDynFresh = "oltDynFresh";
    // //////////////////////Pon interface dynamic mac delete and
    // clear/////////////////////
    String oltDynClear = "oltDynClear";
    /**
     * macAddrIndex is shared within this dynamic-MAC area. oltDynFresh, oltDynClear and oltDynMac
     * are the operation and data keys around it.
     */
    String macAddrIndex = "macAddrIndex";
    // //////////////////////Pon interface dynamic mac
    // information//////////////////////
    String oltDynMac = "oltDynMac";
    // //////////////////////Pon interface static unicast mac
    // information//////////////////////
    String oltStaticMac = "oltStaticMac";
    String oltStaticMacIndex = "oltStaticMacIndex";

    // /////////////////////////pon if multicast
    // Sla/////////////////////////////////////////
    String multicastMinGuaranteedBW = "multicastMinGuaranteedBW";
    /**
     * The multicast SLA keys repeat the four SLA parameters with a multicast prefix.
     * multiMinGuanBW and the other multi keys in the OLT group are different strings.
     */
    String multicastMaxAllowedBW = "multicastMaxAllowedBW";
    String multicastDelaySensitive = "multicastDelaySensitive";
    String multicastMaxBurstSize = "multicastMaxBurstSize";
    // ////////////////////////Pon Onu
    // infor////////////////////////////////////////////////////////////
    // //////////////////////////onu baseinfo///////////////////////////////////////////////////
    String ONUBaseMgrOID = ".1.3.6.1.4.1.10456.1.3.1.7.1.1";
    /**
     * onuAuthMode, onuDelete, resetOnu and onuDefault append ".13", ".16", ".17" and ".18" to
     * ONUBaseMgrOID. onuDelete, for instance, is ".1.3.6.1.4.1.10456.1.3.1.7.1.1.16".
     */
    String onuAuthMode = ONUBaseMgrOID + ".13";
    String onuDelete = ONUBaseMgrOID + ".16";
    String resetOnu = ONUBaseMgrOID + ".17";
    String onuDefault = ONUBaseMgrOID + ".18";
    // //////////////////////////uni port
    // info/////////////////////////////////////////////////
    String ONUUNIPortEntryOID = ".1.3.6.1.4.1.10456.1.3.1.7.2.1";
    String onuUNIPortEntry = "onuUNIPortEntry";
    /**
     * ONUUNIPortOID is written as a literal even though its value equals ONUUNIPortEntryOID +
     * ".1". Editing ONUUNIPortEntryOID does not change it, so the two must be edited together.
     */
    String ONUUNIPortOID = ".1.3.6.1.4.1.10456.1.3.1.7.2.1.1";
    /**
     * The onuUNIPort column keys after ONUUNIPortOID are names, not numeric OIDs.
     */
    String onuUNIPortId = "onuUNIPortId";
    String onuUNIPortName = "onuUNIPortName";
    String onuUNIPortAdminState = "onuUNIPortAdminState";
    String onuUNIPortLinkState = "onuUNIPortLinkState";
    String onuUNIPortAuto = "onuUNIPortAuto";
    String onuUNIPortSpeed = "onuUNIPortSpeed";
    String onuUNIPortDuplex = "onuUNIPortDuplex";
    String onuUNIPortFlowControl = "onuUNIPortFlowControl";
    String onuUNIPortSupportedMaxFrameSize = "onuUNIPortSupportedMaxFrameSize";
    // /////////////////////////Bridge mode config
    // information//////////////////////////////////////////
    String onuBridgingModeEntry = "onuBridgingModeEntry";
    // //////////////////////////////////////Onu mac
    // Delete/////////////////////////////////////
    String macTableClear = "macTableClear";
    /**
     * macTableClear and macTableGet are operation keys. onuMacManagerEntry with macindex and
     * macAddr names the row, and these are distinct from macAddrIndex and onuDynMacIndex
     * elsewhere.
     */
    String macTableGet = "macTableGet";
    String onuMacManagerEntry = "onuMacManagerEntry";
    String macindex = "macindex";
    String macAddr = "macAddr";
    // /////////////////////////////////////////////////////loop
    // test/////////////////////////////////////////////////
    String ONULoopbackOID = ".1.3.6.1.4.1.10456.1.3.1.7.5";
    /**
     * The loopback OIDs append ".1", ".2", ".3" and ".8" to ONULoopbackOID. So testonuId is
     * ".1.3.6.1.4.1.10456.1.3.1.7.5.3" and loopBackTest is ".1.3.6.1.4.1.10456.1.3.1.7.5.8".
     */
    String testponslotId = ONULoopbackOID + ".1";
    String testPonIfId = ONULoopbackOID + ".2";
    String testonuId = ONULoopbackOID + ".3";
    String loopBackTest = ONULoopbackOID + ".8";

    String onuUniPort = "onuUniPort";
    String onuUniPortId = "onuUniPortId";
    // //////////////////////onu IGMPsetting /////////////////////////////////////////
    String ONUIGMPManagerOID = ".1.3.6.1.4.1.10456.1.3.1.7.6.1.1";
    /**
     * ONUIGMPFwdQualifier and ONUIGMPGroupsRefresh append ".3" and ".4" to ONUIGMPManagerOID,
     * which gives ".1.3.6.1.4.1.10456.1.3.1.7.6.1.1.3" and ".1.3.6.1.4.1.10456.1.3.1.7.6.1.1.4".
     */
    String ONUIGMPFwdQualifier = ONUIGMPManagerOID + ".3";
    String ONUIGMPGroupsRefresh = ONUIGMPManagerOID + ".4";

    /**
     * ONUIGMPConfigOID and ONUIGMPGroupOID are independent literals. Only ONUPortMemberMapOID and
     * ONUIGMPRowStatus are derived, from ONUIGMPGroupOID with ".2" and ".3".
     */
    String ONUIGMPConfigOID = ".1.3.6.1.4.1.10456.1.3.1.7.6.2.1";

    String ONUIGMPGroupOID = ".1.3.6.1.4.1.10456.1.3.1.7.6.3.1";
    String ONUPortMemberMapOID = ONUIGMPGroupOID + ".2";
    String ONUIGMPRowStatus = ONUIGMPGroupOID + ".3";

    // ////////////////////////// ACL filters
    // table//////////////////////////////////////////

    String ONUPortACLOID = ".1.3.6.1.4.1.10456.1.3.1.7.7.1";
    /**
     * The three column OIDs and ONUPortACLRowStatus are literals that repeat the digits of
     * ONUPortACLOID with ".2" to ".5" appended. They do not follow a change to ONUPortACLOID.
     */
    String ONUPortACLFieldOID = ".1.3.6.1.4.1.10456.1.3.1.7.7.1.2";
    String ONUPortACLValueOID = ".1.3.6.1.4.1.10456.1.3.1.7.7.1.3";
    String ONUPortACLActionOID = ".1.3.6.1.4.1.10456.1.3.1.7.7.1.4";
    String ONUPortACLRowStatus = ".1.3.6.1.4.1.10456.1.3.1.7.7.1.5";

    // ///////////////////////////onu uni Counter////////////////////////////////////////////////

    String ONUUNICounterOID = ".1.3.6.1.4.1.10456.1.3.1.7.8";
    /**
     * onuportCountersport and direction are names, but oporation is a numeric OID:
     * ONUUNICounterOID + ".6", which gives ".1.3.6.1.4.1.10456.1.3.1.7.8.6".
     */
    String onuportCountersport = "onuportCountersport";
    String direction = "direction";
    String oporation = ONUUNICounterOID + ".6";
    // ///////////////////////////onu uni Vlan///////////////////////////////////////////////////
    String ONUPortVLANParaOID = ".1.3.6.1.4.1.10456.1.3.1.7.9.1.1";

    /**
     * ONUPortVlanID, egressTagModification and ONUVLANROWSTATUS append ".1", ".2" and ".3" to
     * ONUPortVlanEntryOID. ONUPortVLANParaOID above is a separate literal that nothing here is
     * built from.
     */
    String ONUPortVlanEntryOID = ".1.3.6.1.4.1.10456.1.3.1.7.9.2.1";
    String ONUPortVlanID = ONUPortVlanEntryOID + ".1";
    String egressTagModification = ONUPortVlanEntryOID + ".2";
    String ONUVLANROWSTATUS = ONUPortVlanEntryOID + ".3";

    // /////////////////////////////////////pon interface onu
    // counters//////////////////////////////////////////
    String onuLogicLinkConfigEntry = "onuLogicLinkConfigEntry";
    String onuLlidNum = "onuLlidNum";
    // ///////////////////////////////////physical report
    // parameter///////////////////////////////////////////////////
    String logicLinkQueueConfigEntry = "logicLinkQueueConfigEntry";
    /**
     * The queue keys come in pairs of a config entry with a count key and an info entry with id
     * and size keys. The logical-link pair comes first, followed by the ONU uni-port pair.
     */
    String logicalLinkID = "logicalLinkID";
    String logicalLinkQueueNum = "logicalLinkQueueNum";

    String logicLinkQueueInfoEntry = "logicLinkQueueInfoEntry";
    String logicalLinkQueueID = "logicalLinkQueueID";
    String logicalLinkQueueSize = "logicalLinkQueueSize";

    String onuQueueConfigEntry = "onuQueueConfigEntry";
    String onuUniPortQueueNum = "onuUniPortQueueNum";

    String onuQueueInfoEntry = "onuQueueInfoEntry";
    String onuUniPortQueueID = "onuUniPortQueueID";
    String onuUniPortQueueSize = "onuUniPortQueueSize";

    String onuDownstramBroadcastQueueEntry = "onuDownstramBroadcastQueueEntry";
    String onuPortDownBroastQueue = "onuPortDownBroastQueue";

    String portEgressShapeEntry = "portEgressShapeEntry";

    String portingressPolicyEntry = "portingressPolicyEntry";
    // /////////////////////////////////////Uni Port ACL Manager//////////////////////
    String onuUNIportAclManager = "onuUNIportAclManager";
    /**
     * onuAclSlot, onuAclPonif, onuAclOnu and onuAclUNIport are four separate index keys, one per
     * addressing level named in them.
     */
    String onuAclSlot = "onuAclSlot";
    String onuAclPonif = "onuAclPonif";
    String onuAclOnu = "onuAclOnu";
    String onuAclUNIport = "onuAclUNIport";
    // /////////////////////////////Rule Table for Uni
    // Port//////////////////////////////////////////////

    String ruleApplyPort = "ruleApplyPort";
    /**
     * The uni-port rule keys mirror the ONU ACL rule keys above them, adding global flags, a
     * volatile option and an action parameter that the OLT rule set does not have.
     */
    String ruleGloalFlags = "ruleGloalFlags";
    String ruleVolatileOption = "ruleVolatileOption";
    String onuRulePriority = "onuRulePriority";
    String onuRuleAction = "onuRuleAction";
    String onuActionPara = "onuActionPara";
    String onuRuleClauseMap = "onuRuleClauseMap";
    String onuRuleOperation = "onuRuleOperation";
    // ////////////////////////////ACL Clause Table for uni
    // Port/////////////////////////////////////////////////
    String onuAclRuleId = "onuAclRuleId";
    /**
     * This clause set repeats rule id, clause id, priority and action with an onuAcl prefix, plus
     * the volatile option and action parameter. The field select, operator and value keys follow.
     */
    String onuAclRuleClauseId = "onuAclRuleClauseId";
    String onuRuleVolatileOption = "onuRuleVolatileOption";
    String onuAclRulePriority = "onuAclRulePriority";
    String onuAclRuleAction = "onuAclRuleAction";
    String onuAclActionPara = "onuAclActionPara";
    String onuAclClauseFieldSelect = "onuAclClauseFieldSelect";
    String onuAclClauseOperator = "onuAclClauseOperator";
    String onuAclFieldValue = "onuAclFieldValue";

    // /////////////////////////Uni Port Traffic shaping and
    // policing///////////////////////////////////////////

    String maxOutputRate = "maxOutputRate";
    String schedulingAlgorithm = "schedulingAlgorithm";
    String typeOfTrafficToControl = "typeOfTrafficToControl";
    String maxInputRate = "maxInputRate";
    // ///////////////////////////////Management Table for Uni
    // Port/////////////////////////////////////////
    String alarmThreshholdConfig = "alarmThreshholdConfig";
    /**
     * alarmThreshholdConfig, alarmObjects, statisticsDirection and statisticsID are plain names
     * and do not reuse the threshold keys of the performance groups.
     */
    String alarmObjects = "alarmObjects";
    String statisticsDirection = "statisticsDirection";
    String statisticsID = "statisticsID";

    // ////////////////////////////////////// onu unicast bridge /////////////////////////////////
    String bridgingModeEntry = ".1.3.6.1.4.1.10456.1.3.1.8.1.1";
    /**
     * bridgingModeEntry holds a numeric OID, while lbl_bridgingModeEntry holds the text
     * "bridgingModeEntry". The identifier of the OID field therefore reads like the name carried
     * by the lbl_ field.
     */
    String lbl_bridgingModeEntry = "bridgingModeEntry";
    String logicalLink = "logicalLink";
    /**
     * logicalLink and lbl_logicalLink have the same value, "logicalLink". String.equals treats
     * them as one key, and using both as case labels in one string switch is a compile-time
     * duplicate-label error.
     */
    String lbl_logicalLink = "logicalLink";
    String bridgingType = "bridgingType";
    String macEntryLimit = "macEntryLimit";
    /**
     * logicalLinkVlanEntry is the numeric base, ".1.3.6.1.4.1.10456.1.3.1.8.2.1".
     * translatedVlanTag ends in ".2" and logicalLinkVlanRowStatus in ".3", while
     * logicalLinkvlanTag in between is a plain name.
     */
    String logicalLinkVlanEntry = ".1.3.6.1.4.1.10456.1.3.1.8.2.1";
    String logicalLinkvlanTag = "logicalLinkvlanTag";
    String translatedVlanTag = logicalLinkVlanEntry + ".2";
    String logicalLinkVlanRowStatus = logicalLinkVlanEntry + ".3";
    /**
     * These four logicalLinksForVlan OIDs are written out in full. The first three end in ".8.3.1"
     * to ".8.3.3", and the entry ends in ".8.3.4.1".
     */
    String logicalLinksForVlanslotId = ".1.3.6.1.4.1.10456.1.3.1.8.3.1";
    String logicalLinksForVlanPonIfId = ".1.3.6.1.4.1.10456.1.3.1.8.3.2";
    String logicalLinksForVlanTag = ".1.3.6.1.4.1.10456.1.3.1.8.3.3";
    String logicalLinksForVlanEntry = ".1.3.6.1.4.1.10456.1.3.1.8.3.4.1";
    String crossConnectLogicalLinkEntry = ".1.3.6.1.4.1.10456.1.3.1.8.4.1";
    /**
     * crossConnectLogicalLink and crossConnectDisable append ".1" and ".2" to
     * crossConnectLogicalLinkEntry, which gives ".1.3.6.1.4.1.10456.1.3.1.8.4.1.1" and
     * ".1.3.6.1.4.1.10456.1.3.1.8.4.1.2".
     */
    String crossConnectLogicalLink = crossConnectLogicalLinkEntry + ".1";
    String crossConnectDisable = crossConnectLogicalLinkEntry + ".2";

    /**
     * modePrecedence, defaultOutCos and the in...Priority and cosMapFrom... keys are names. They
     * sit between the cross-connect OIDs and the numeric logicalLinkSLATable.
     */
    String modePrecedence = "modePrecedence";
    String defaultOutCos = "defaultOutCos";
    String inTosPriority = "inTosPriority";
    String cosMapFromTos = "cosMapFromTos";
    String inCosPriority = "inCosPriority";
    String cosMapFromCos = "cosMapFromCos";

    /**
     * logicalLinkSLATable is a literal OID, and no other constant here is built from it.
     */
    String logicalLinkSLATable = ".1.3.6.1.4.1.10456.1.3.1.8.8.1";
    String linkCounterSlot = "linkCounterSlot";
    String linkCounterPonif = "linkCounterPonif";
    String linkCounterLogicalLink = "linkCounterLogicalLink";
    String linkCounterDirection = "linkCounterDirection";
    String linkCounteroperation = "linkCounteroperation";
    String linkOctetsTransferred = "linkOctetsTransferred";
    String linkTotFrameTransferred = "linkTotFrameTransferred";
    String linkUniFrametransferred = "linkUniFrametransferred";
    String linkBroadFrametransferred = "linkBroadFrametransferred";
    String linkMulFrametransferred = "linkMulFrametransferred";
    String linkCrc32Errors = "linkCrc32Errors";
    String linkUndersizeFrames = "linkUndersizeFrames";
    String linkOversizeFrames = "linkOversizeFrames";
    String linkFrom0to64OctetFrames = "linkFrom0to64OctetFrames";
    String linkFrom65to127OctetFrames = "linkFrom65to127OctetFrames";
    String linkFrom128to255OctetFrames = "linkFrom128to255OctetFrames";
    String linkFrom256to511OctetFrames = "linkFrom256to511OctetFrames";
    String linkFrom512to1023OctetFrames = "linkFrom512to1023OctetFrames";
    String linkFrom1024to1518OctetFrames = "linkFrom1024to1518OctetFrames";
    String linkMore1519ctetFrames = "linkMore1519ctetFrames";
    String linkFramesDropped = "linkFramesDropped";
    String linkOctetsDropped = "linkOctetsDropped";
    String linkOctetsDelayed = "linkOctetsDelayed";
    String linkOctetsGranted = "linkOctetsGranted";
    String linkUnusedGrantedOctets = "linkUnusedGrantedOctets";
    /**
     * These five counter keys drop the link prefix that the rest of this block carries, so
     * building a key from prefix plus suffix does not give their values.
     */
    String maximumDelay = "maximumDelay";
    String lineCodeViolation = "lineCodeViolation";
    String errFrameSecond = "errFrameSecond";
    String errFramePeriod = "errFramePeriod";
    String sumErrFrameSecond = "sumErrFrameSecond";

    /**
     * linkBlock, reRegister, blockelogicalLink and unblock are separate operation keys. They share
     * no value with blockedLinkEntry or blockedMacOper in the OLT block.
     */
    String linkBlock = "linkBlock";
    String reRegister = "reRegister";
    String blockelogicalLink = "blockelogicalLink";
    String unblock = "unblock";

    /**
     * The static bridging keys cover slot, ponif, logical link, the MAC to add or delete, and the
     * operation, each as its own name.
     */
    String staticBridgingSlot = "staticBridgingSlot";
    String staticBridgingPonif = "staticBridgingPonif";
    String staticBridgingLogicalLink = "staticBridgingLogicalLink";
    String staticBridgingAddDelMac = "staticBridgingAddDelMac";
    String staticBridgingOpetation = "staticBridgingOpetation";

    // //////////////////////TRAP-MIB()////////////////////////////////////

    String pon_PlugIn = ".1.3.6.1.4.1.10456.1.3.1.20.1";
    /**
     * The trap OIDs sit under ".1.3.6.1.4.1.10456.1.3.1.20". pon_PlugIn ends in ".1", pon_PlugOut
     * in ".2", onu_Find in ".9", onu_Loss in ".10", ponIf_Link_down in ".12" and ponIf_Link_up in
     * ".14". Each is written out in full, so no shared base moves them together.
     */
    String pon_PlugOut = ".1.3.6.1.4.1.10456.1.3.1.20.2";
    String onu_Find = ".1.3.6.1.4.1.10456.1.3.1.20.9";
    String onu_Loss = ".1.3.6.1.4.1.10456.1.3.1.20.10";
    String ponIf_Link_down = ".1.3.6.1.4.1.10456.1.3.1.20.12";
    String ponIf_Link_up = ".1.3.6.1.4.1.10456.1.3.1.20.14";

    /**
     * uplinkindex, linkStatus, plugStatus, tranPower and recePower are name keys. They are
     * distinct from swSniPortId, swPortLinkState, sfpPlugStauts, trsPower and resPower in the
     * switch group.
     */
    String uplinkindex = "uplinkindex";
    String linkStatus = "linkStatus";
    String plugStatus = "plugStatus";
    String tranPower = "tranPower";
    String recePower = "recePower";

    String interfaceMode = "interfaceMode";

    // ONU auto login list
    String authorityConfig = "authorityConfig";
    /**
     * The black and white list keys come in parallel sets: single-MAC keys with a RowStatus key,
     * and range keys with begin, end and RowStatus keys. Every black key has a white counterpart
     * with the same suffix.
     */
    String onuAuthDefalutObj = "onuAuthDefalutObj";
    String blackMac = "blackMac";
    String blackRowStatus = "blackRowStatus";

    String whiteMac = "whiteMac";
    String whiteRowStatus = "whiteRowStatus";

    String blackBeginMac = "blackBeginMac";
    String blackEndMac = "blackEndMac";
    String blackRangeRowStatus = "blackRangeRowStatus";

    String whiteBeginMac = "whiteBeginMac";
    String whiteEndMac = "whiteEndMac";
    String whiteRangeRowStatus = "whiteRangeRowStatus";

    // Switch Port Rstp config
    String rstpMode = "rstpMode";
    /**
     * The short RSTP port keys are separate strings from the rstp-prefixed keys in the switch RSTP
     * group. rstpPortState further down has no counterpart there.
     */
    String pri = "pri";
    String pathCost = "pathCost";
    String mcheck = "mcheck";
    String edgeCfg = "edgeCfg";
    String operEdge = "operEdge";
    String p2pCfg = "p2pCfg";
    String operP2P = "operP2P";

    String rstpPortState = "rstpPortState";

    // Bridge Rstp config
    String rstpconfig = "rstpconfig";
    /**
     * The bridge RSTP keys start with rstpEnable. rstpconfig, just above, differs from rstpConfig
     * in the switch group only in letter case.
     */
    String rstpEnable = "rstpEnable";
    String bridgePri = "bridgePri";
    String bridgeMaxAge = "bridgeMaxAge";
    String bridgeForwardDelay = "bridgeForwardDelay";
    String transmitHoldCount = "transmitHoldCount";
    String bridgeIdAddr = "bridgeIdAddr";
    String bridgeHelloTime = "bridgeHelloTime";

    /**
     * rootPri, rootAddr and rootPathCost are separate from bridgePri and bridgeIdAddr, and from
     * pri and pathCost.
     */
    String rootPri = "rootPri";
    String rootAddr = "rootAddr";
    String rootPathCost = "rootPathCost";

    /**
     * FIBERWAY_ALARM_MIB's value, like FIBERWAY_MIB_MODULE's, begins with the same word as its
     * identifier. The other FIBERWAY_ module constants hold values that begin with PL-.
     */
    String FIBERWAY_ALARM_MIB = "FIBERWAY-ALARM-MIB";

    // MgrCard Counters group

    String mgrCardOctetTransLo = "mgrCardOctetTransLo";
    /**
     * Each counter has separate Lo and Hi keys, and nothing in this interface combines a pair. The
     * mgrCard set has eight pairs: OctetTrans, UCFrameTrans, BCFrameTrans, MCFrameTrans,
     * CRC32Errors, UndersizeFrames, OversizeFrames and OctetsDropped.
     */
    String mgrCardOctetTransHi = "mgrCardOctetTransHi";

    String mgrCardUCFrameTransLo = "mgrCardUCFrameTransLo";
    String mgrCardUCFrameTransHi = "mgrCardUCFrameTransHi";

    String mgrCardBCFrameTransLo = "mgrCardBCFrameTransLo";
    String mgrCardBCFrameTransHi = "mgrCardBCFrameTransHi";

    String mgrCardMCFrameTransLo = "mgrCardMCFrameTransLo";
    String mgrCardMCFrameTransHi = "mgrCardMCFrameTransHi";

    String mgrCardCRC32ErrorsLo = "mgrCardCRC32ErrorsLo";
    String mgrCardCRC32ErrorsHi = "mgrCardCRC32ErrorsHi";

    String mgrCardUndersizeFramesLo = "mgrCardUndersizeFramesLo";
    String mgrCardUndersizeFramesHi = "mgrCardUndersizeFramesHi";

    String mgrCardOversizeFramesLo = "mgrCardOversizeFramesLo";
    String mgrCardOversizeFramesHi = "mgrCardOversizeFramesHi";

    String mgrCardOctetsDroppedLo = "mgrCardOctetsDroppedLo";
    String mgrCardOctetsDroppedHi = "mgrCardOctetsDroppedHi";

    // Pon Port Counters group
    String ponPortOctetTransLo = "ponPortOctetTransLo";
    String ponPortOctetTransHi = "ponPortOctetTransHi";

    String ponPortUCFrameTransLo = "ponPortUCFrameTransLo";
    String ponPortUCFrameTransHi = "ponPortUCFrameTransHi";

    String ponPortBCFrameTransLo = "ponPortBCFrameTransLo";
    String ponPortBCFrameTransHi = "ponPortBCFrameTransHi";

    String ponPortMCFrameTransLo = "ponPortMCFrameTransLo";
    String ponPortMCFrameTransHi = "ponPortMCFrameTransHi";

    String ponPortCRC32ErrorsLo = "ponPortCRC32ErrorsLo";
    String ponPortCRC32ErrorsHi = "ponPortCRC32ErrorsHi";

    String ponPortUndersizeFramesLo = "ponPortUndersizeFramesLo";
    String ponPortUndersizeFramesHi = "ponPortUndersizeFramesHi";

    String ponPortOversizeFramesLo = "ponPortOversizeFramesLo";
    String ponPortOversizeFramesHi = "ponPortOversizeFramesHi";

    String ponPortOctetsDroppedLo = "ponPortOctetsDroppedLo";
    String ponPortOctetsDroppedHi = "ponPortOctetsDroppedHi";

    /**
     * The ponPort set adds LineCodeViolation and ErrFrameSecondsSum pairs to the eight mgrCard
     * suffixes, which gives ten pairs.
     */
    String ponPortLineCodeViolationLo = "ponPortLineCodeViolationLo";
    String ponPortLineCodeViolationHi = "ponPortLineCodeViolationHi";

    String ponPortErrFrameSecondsSumLo = "ponPortErrFrameSecondsSumLo";
    String ponPortErrFrameSecondsSumHi = "ponPortErrFrameSecondsSumHi";

    // Onu Port Counters group

    String onuPortOctetTransHi = "onuPortOctetTransHi";
    String onuPortOctetTransLo = "onuPortOctetTransLo";

    String onuPortUCFrameTransLo = "onuPortUCFrameTransLo";
    String onuPortUCFrameTransHi = "onuPortUCFrameTransHi";

    String onuPortBCFrameTransHi = "onuPortBCFrameTransHi";
    String onuPortBCFrameTransLo = "onuPortBCFrameTransLo";

    String onuPortMCFrameTransLo = "onuPortMCFrameTransLo";
    String onuPortMCFrameTransHi = "onuPortMCFrameTransHi";

    String onuPortCRC32ErrorsLo = "onuPortCRC32ErrorsLo";
    String onuPortCRC32ErrorsHi = "onuPortCRC32ErrorsHi";

    String onuPortUndersizeFramesLo = "onuPortUndersizeFramesLo";
    String onuPortUndersizeFramesHi = "onuPortUndersizeFramesHi";

    String onuPortOversizeFramesLo = "onuPortOversizeFramesLo";
    String onuPortOversizeFramesHi = "onuPortOversizeFramesHi";

    String onuPortFramesDroppedLo = "onuPortFramesDroppedLo";
    String onuPortFramesDroppedHi = "onuPortFramesDroppedHi";

    String onuPortOctetsDroppedLo = "onuPortOctetsDroppedLo";
    String onuPortOctetsDroppedHi = "onuPortOctetsDroppedHi";

    String onuPortErrFrameSecondsSumHi = "onuPortErrFrameSecondsSumHi";
    String onuPortErrFrameSecondsSumLo = "onuPortErrFrameSecondsSumLo";

    // Management Card threshold config group

    String mgrCardThresholdIndex = "mgrCardThresholdIndex";
    /**
     * Each threshold group has an index key and a Lo/Hi pair, one group each for the management
     * card, the PON port and the ONU port.
     */
    String mgrCardThresholdLo = "mgrCardThresholdLo";
    String mgrCardThresholdHi = "mgrCardThresholdHi";

    // Pon Port threshold config group
    String ponPortThresholdIndex = "ponPortThresholdIndex";
    String ponPortThresholdLo = "ponPortThresholdLo";
    String ponPortThresholdHi = "ponPortThresholdHi";

    // Onu threshold config group
    String onuPortThreshodlIndex = "onuPortThreshodlIndex";
    String onuPortThresholdLo = "onuPortThresholdLo";
    String onuPortThresholdHi = "onuPortThresholdHi";
}
