/*
 * Status bean for the single switch card at level 1. Its type comes from the mainCardType
 * property, while its index 1 and path "0001" are fixed rather than read from the device.
 */
package com.pl.ems.plugin.plepon.bean;

import com.pl.ems.plugin.plepon.nl.StrPicker;

public class SwitchCardStatus extends EPONDeviceStatus {
	private static final long serialVersionUID = 1L;

	public SwitchCardStatus() {
		this(-1, -1);
	}

	public SwitchCardStatus(int deviceId, int rootDevId) {
		super(deviceId, rootDevId);
	}

	public String getDefaultName() {
		return StrPicker.instance().getString("switchcard");
	}

	public String getDeviceType() {
		Integer var = (Integer) getProperty("mainCardType");
		if (null != var) {
			switch (var.intValue()) {
			case WT_TEST_SWITCH_1_MIB_ID:
				return WT_TEST_SWITCH_1;
			default:
				break;
			}
		}
		return "not-support";
	}

	public int getDeviceTypeId() {
		Integer var = (Integer) getProperty("mainCardType");
		if (null != var) {
			switch (var.intValue()) {
			case WT_TEST_SWITCH_1_MIB_ID:
				return WT_TEST_SWITCH_1_EMS_ID;
			default:
				break;
			}
		}
		// A missing or unlisted mainCardType still yields the switch EMS id, while getDeviceType
		// reports "not-support" for the same input.
		return WT_TEST_SWITCH_1_EMS_ID;
	}

	public int getDeviceKind() {
		return 44;
	}

	public int getIndex() {
		return 1;
	}

	public int getLevel() {
		return 1;
	}
	
	public String getPath(){
		// Literal form of index 1 in the four-character group format used by the card paths.
		return "0001";
	}
}
