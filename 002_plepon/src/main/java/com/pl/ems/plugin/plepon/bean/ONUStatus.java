/*
 * Status bean for one ONU at level 3 of the device tree. Its type name and EMS id come from the
 * onuDeviceType property, matched against the ONU MIB values in EPON. Its position comes from
 * ponCardSlotId, oltId and onuId, each read through getProperty and taken as -1 when absent.
 * getPath joins slot, port and ONU number into three groups, while isOnline and isKnow read the
 * status property and the type mapping.
 */
package com.pl.ems.plugin.plepon.bean;

import com.pl.ems.utils.arithmetic.JudgeString;

public class ONUStatus extends EPONDeviceStatus {

	private static final long serialVersionUID = 1L;

	public ONUStatus(int deviceId, int rootDevId) {
		super(deviceId, rootDevId);
	}

	public String getDefaultName() {
		// Type name plus ONU number: onuDeviceType WT_108B_MIB_ID with onuId 5 gives "EPN-108b-5",
		// and without onuId the suffix is -1.
		return getDeviceType() + "-" + getIndex();
	}

	public int getDeviceKind() {
		return 47;
	}

	public String getDeviceType() {
		Integer var = (Integer) getProperty("onuDeviceType");
		System.out.println("var="+var);
		if (null != var) {
			switch (var.intValue()) {
			case WT_B1004_220AC_MIB_ID:
				return WT_B1004_220AC;
			case WT_104B_2P_MIB_ID:
				return WT_104B_2P;
			case WT_B1004_48DC_MIB_ID:
				return WT_B1004_48DC;
			case WT_108B_MIB_ID:
				return WT_108B;
			case WT_104H_MIB_ID:
				return WT_104H;
			case WT_101H_MIB_ID:
				return WT_101H;
			case WT_111H_MIB_ID:
				return WT_111H;
			case WT_112H_MIB_ID:
				return WT_112H;
			case WT_104H_PF_MIB_ID:
				return WT_104H_PF;
			case WT_112H_PL_MIB_ID:
				return WT_112H_PL;
			case WT_204H_MIB_ID:
				return WT_204H;
			case WT_204H_PF_MIB_ID:
				return WT_204H_PF;
			case WT_304H_MIB_ID:
				return WT_304H;
			case WT_304H_PF_MIB_ID:
				return WT_304H_PF;
			case WT_404H_MIB_ID:
				return WT_404H;
			case WT_404H_PF_MIB_ID:
				return WT_404H_PF;
			default:
				break;
			}
		}
		// Any absent or unlisted onuDeviceType, including 0, falls back to the generic name "ONU".
		return WT_UNKNOW;
	}
	
	public String getDeviceMac() {
		return (String) getProperty("onuBaseMac");
	}

	public int getDeviceTypeId() {
		Integer var = (Integer) getProperty("onuDeviceType");
		if (null != var) {
			switch (var.intValue()) {
			case WT_B1004_220AC_MIB_ID:
				return WT_B1004_220AC_EMS_ID;
			case WT_104B_2P_MIB_ID:
				return WT_104B_2P_EMS_ID;
			case WT_B1004_48DC_MIB_ID:
				return WT_B1004_48DC_EMS_ID;
			case WT_108B_MIB_ID:
				return WT_108B_EMS_ID;
			case WT_104H_MIB_ID:
				return WT_104H_EMS_ID;
			case WT_101H_MIB_ID:
				return WT_101H_EMS_ID;
			case WT_111H_MIB_ID:
				return WT_111H_EMS_ID;
			case WT_112H_MIB_ID:
				return WT_112H_EMS_ID;
			case WT_104H_PF_MIB_ID:
				return WT_104H_PF_EMS_ID;
			case WT_204H_MIB_ID:
				return WT_204H_EMS_ID;
			case WT_204H_PF_MIB_ID:
				return WT_204H_PF_EMS_ID;
			case WT_304H_MIB_ID:
				return WT_304H_EMS_ID;
			case WT_304H_PF_MIB_ID:
				return WT_304H_PF_EMS_ID;
			case WT_404H_MIB_ID:
				return WT_404H_EMS_ID;
			case WT_404H_PF_MIB_ID:
				return WT_404H_PF_EMS_ID;
			case WT_112H_PL_MIB_ID:
				return WT_112H_PL_EMS_ID;
			default:
				break;
			}
		}
		return WT_UNKNOW_EMS_ID;
	}

	public int getIndex() {
		Integer var = (Integer) getProperty("onuId");
		if (null != var)
			return var.intValue();
		return -1;
	}

	public int getPonIfId() {
		Integer var = (Integer) getProperty("oltId");
		if (null != var)
			return var.intValue();
		return -1;
	}

	public int getPonSlotIndex() {
		// Slot ids count from 0 and slot indexes from 1, so ponCardSlotId 2 gives 3 and a missing
		// slot gives 0.
		return getPonSlotId() + 1;
	}

	public int getPonSlotId() {
		Integer var = (Integer) getProperty("ponCardSlotId");
		if (null != var)
			return var.intValue();
		return -1;
	}

	public int getLevel() {
		return 3;
	}
	
	public String getPath(){
		String ret = "";
		// Math.max turns a missing port (-1) into 0, and a missing slot already reaches here as 0.
		// For example, ponCardSlotId 2, oltId 1 and onuId 5 feed 3, 1 and 5 into the three groups.
		// When slot and port are present, the first two groups match the PonIfStatus path of that
		// port.
		ret += JudgeString.lpad(""+Math.max(getPonSlotIndex(), 0),4,"0000");
		ret += JudgeString.lpad(""+Math.max(getPonIfId(), 0),4,"0000");
		// The ONU number is not clamped, so a missing onuId puts -1 into the last group.
		ret += JudgeString.lpad(""+getIndex(),4,"0000");
		return ret;
	}

	public boolean isOnline() {
		Integer var  = (Integer) getProperty("onuOnLineStatus");
		if (null != var) {
			// Only status values 3 and 4 count as online, and a missing status counts as offline.
			return ((var.intValue() == 0x03)||(var.intValue() == 0x04));
		}
		return false;
	}

	public boolean isKnow(){
		// No listed ONU EMS id equals WT_UNKNOW_EMS_ID (100), so this is false only when
		// getDeviceTypeId reached its fallback.
		if (getDeviceTypeId()==WT_UNKNOW_EMS_ID){
			return false;
		}
		return true;
	}
}
