/*
 * Status bean for one PON port at level 2, with a fixed type name and EMS id. Its index is the
 * oltId property and its slot comes from ponCardSlotId. Its default name is the StrPicker string
 * for "port" plus "-" and the index.
 */
package com.pl.ems.plugin.plepon.bean;

import com.pl.ems.plugin.plepon.nl.StrPicker;
import com.pl.ems.utils.arithmetic.JudgeString;

public class PonIfStatus extends EPONDeviceStatus {
	private static final long serialVersionUID = 1L;
	
	public PonIfStatus(int deviceId, int rootDevId) {
		super(deviceId, rootDevId);
	}

	public String getDefaultName() {
		return StrPicker.instance().getString("port") + "-" + getIndex();
	}

	public int getDeviceKind() {
		return 46;
	}

	public String getDeviceType() {
		return WT_TEST_PON_1;
	}

	public int getDeviceTypeId() {
		return WT_TEST_PON_1_EMS_ID;
	}
	
	public int getIndex(){
		Integer var = (Integer)getProperty("oltId");
		if(null != var) return var.intValue();
		return -1;
	}

	public int getSlotIndex(){
		return getSlotId()+1;
	}
	
	public int getSlotId() {
		Integer var = (Integer)getProperty("ponCardSlotId");
		if(null != var) return var.intValue();
		return -1;
	}

	public int getLevel(){
		return 2;
	}
	
	public String getPath(){
		// Slot index, then port: ponCardSlotId 2 and oltId 1 give groups built from 3 and 1.
		// Neither value is clamped, so a missing port puts -1 into the second group.
		return JudgeString.lpad(""+getSlotIndex(),4,"0000") + JudgeString.lpad(""+getIndex(),4,"0000");
	}
}
