/*
 * Status bean for a PON card at level 1. Its type name and EMS id come from ponCardType and its
 * online state from ponCardRunningStatus. Its index and path come from ponCardSlotId, and its
 * default name is what the shared StrPicker returns for "poncard".
 */
package com.pl.ems.plugin.plepon.bean;

import com.pl.ems.plugin.plepon.nl.StrPicker;
import com.pl.ems.utils.arithmetic.JudgeString;

public class PonCardStatus extends EPONDeviceStatus {
	private static final long serialVersionUID = 1L;
	private static StrPicker picker = StrPicker.instance();
	
	public PonCardStatus(int deviceId, int rootDevId) {
		super(deviceId, rootDevId);
	}

	public String getDefaultName() {
		return picker.getString("poncard");
	}

	public int getDeviceKind() {
		return 45;
	}

	public String getDeviceType() {
		Integer var = (Integer) getProperty("ponCardType");
		if (null != var) {
			switch (var.intValue()) {
			case WT_TEST_CARD_1_MIB_ID:
				return WT_TEST_CARD_1;
			default:
				// A present but unlisted ponCardType gives "not-support", while a missing one
				// gives the card name below. getDeviceTypeId returns the card EMS id in both
				// cases.
				return "not-support";
			}
		}
		return WT_TEST_CARD_1;
	}

	public int getDeviceTypeId() {
		Integer var = (Integer) getProperty("ponCardType");
		if (null != var) {
			switch (var.intValue()) {
			case WT_TEST_CARD_1_MIB_ID:
				return WT_TEST_CARD_1_EMS_ID;
			default:
				break;
			}
		}
		return WT_TEST_CARD_1_EMS_ID;
	}

	public boolean isOnline() {
		Integer var = (Integer) getProperty("ponCardRunningStatus");
		if (null != var) {
			return (3 == var.intValue())
					|| (4 == var.intValue());
		}
		return false;
	}

	public int getIndex() {
		// Slot ids count from 0, so ponCardSlotId 0 gives index 1 and a missing slot gives 0.
		return getSlotId()+1;
	}

	public int getSlotId() {
		Integer var = (Integer) getProperty("ponCardSlotId");
		if (null != var)
			return var.intValue();
		return -1;
	}

	public int getLevel() {
		return 1;
	}
	
	public String getPath(){
		// A single group holding the index; slot id 2 passes 3 to lpad. PonIfStatus paths for the
		// same slot begin with this group.
		return JudgeString.lpad(""+getIndex(),4,"0000");
	}
}
