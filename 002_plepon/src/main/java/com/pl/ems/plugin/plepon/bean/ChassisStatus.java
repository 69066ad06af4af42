/*
 * Status bean for the OLT chassis, which sits at the root of the device tree. It reads the
 * chassisType property through getProperty and maps it to the EPON chassis name and EMS id. Its
 * kind 43, index 0, level 0 and empty path are fixed.
 */
package com.pl.ems.plugin.plepon.bean;

public class ChassisStatus extends EPONDeviceStatus {
	private static final long serialVersionUID = 1L;

	public ChassisStatus() {
		this(-1, -1);
	}

	public ChassisStatus(int deviceId, int rootDevId) {
		super(deviceId, rootDevId);
	}

	public String getDefaultName() {
		return "WTOLT";
	}

	public String getDeviceType() {
		Integer var = (Integer) getProperty("chassisType");
		System.out.println("var="+var+",WT_TEST_1_MIB_ID="+WT_TEST_1_MIB_ID);
		if (null != var) {
			switch (var.intValue()) {
			case WT_TEST_1_MIB_ID:
				return WT_TEST_1;
			default:
				break;
			}
		}
		return "not-support";
	}

	public int getDeviceTypeId() {
		Integer var = (Integer) getProperty("chassisType");
		if (null != var) {
			switch (var.intValue()) {
			case WT_TEST_1_MIB_ID:
				return WT_TEST_1_EMS_ID;
			default:
				break;
			}
		}
		// A missing or unlisted chassisType yields 1 here rather than WT_TEST_1_EMS_ID, and
		// getDeviceType then reports "not-support".
		return 1;
	}

	public int getDeviceKind() {
		return 43;
	}

	public int getIndex() {
		return 0;
	}

	public int getLevel() {
		return 0;
	}
	
	public String getPath(){
		return "";
	}
}
