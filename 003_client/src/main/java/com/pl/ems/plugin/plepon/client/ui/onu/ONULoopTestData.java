package com.pl.ems.plugin.plepon.client.ui.onu;

import com.adventnet.snmp.snmp2.SnmpVar;

import java.nio.ByteBuffer;

/**
 * The loop test an ONU runs (onuLoopTestData), seven octets: location (1 MAC, 2 PHY), then frame
 * count, frame length and VLAN tag, two octets each, high byte first.
 */
public class ONULoopTestData {

	private static final int LENGTH = 7;

	private byte location;
	private short frameNumber;
	private short frameLength;
	private short vlanTag;

	/** The octets, one char each, for SnmpVar.createVariable. */
	public char[] encode() {
		byte[] b = ByteBuffer.allocate(LENGTH).put(location).putShort(frameNumber)
				.putShort(frameLength).putShort(vlanTag).array();
		char[] ret = new char[LENGTH];
		for (int i = 0; i < LENGTH; i++) {
			ret[i] = (char) (b[i] & 0xFF);
		}
		return ret;
	}

	/** False, keeping the values, when the octets are not seven. */
	public boolean decode(SnmpVar var) {
		byte[] b = var.toBytes();
		if (null == b || b.length != LENGTH) {
			return false;
		}
		ByteBuffer buf = ByteBuffer.wrap(b);
		location = buf.get();
		frameNumber = buf.getShort();
		frameLength = buf.getShort();
		vlanTag = buf.getShort();
		return true;
	}

	public byte getLocation() {
		return location;
	}

	public void setLocation(byte location) {
		this.location = location;
	}

	public short getFrameNumber() {
		return frameNumber;
	}

	public void setFrameNumber(short frameNumber) {
		this.frameNumber = frameNumber;
	}

	public short getFrameLength() {
		return frameLength;
	}

	public void setFrameLength(short frameLength) {
		this.frameLength = frameLength;
	}

	public short getVlanTag() {
		return vlanTag;
	}

	public void setVlanTag(short vlanTag) {
		this.vlanTag = vlanTag;
	}
}
