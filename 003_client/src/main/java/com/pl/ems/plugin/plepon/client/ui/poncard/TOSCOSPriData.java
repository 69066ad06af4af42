package com.pl.ems.plugin.plepon.client.ui.poncard;

/**
 * One row of a TOS or COS map: the input priority and the COS it maps to.
 */
public class TOSCOSPriData {
	private byte inputPri;
	private byte outputCOS;

	public byte getInputPri() {
		return inputPri;
	}

	public void setInputPri(byte inputPri) {
		this.inputPri = inputPri;
	}

	public byte getOutputCOS() {
		return outputCOS;
	}

	public void setOutputCOS(byte outputCOS) {
		this.outputCOS = outputCOS;
	}
}
