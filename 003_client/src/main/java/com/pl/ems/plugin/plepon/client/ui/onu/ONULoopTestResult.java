package com.pl.ems.plugin.plepon.client.ui.onu;

import com.adventnet.snmp.snmp2.SnmpVar;

import java.nio.ByteBuffer;

/**
 * The result of an ONU's loop test (onuLoopTestResult), 25 octets: status (1 not tested, 2
 * testing, 3 finished, 4 failed), then frames sent, frames received, corrupted frames, minimum,
 * maximum and average delay, four octets each, high byte first.
 */
public class ONULoopTestResult {

	private static final int LENGTH = 25;

	private byte status;
	private int frameSent;
	private int frameRevdOK;
	private int corruptedFrame;
	private int minDelay;
	private int maxDelay;
	private int averageDelay;

	/** False, keeping the values, when the octets are not 25. */
	public boolean decode(SnmpVar var) {
		byte[] b = var.toBytes();
		if (null == b || b.length != LENGTH) {
			return false;
		}
		ByteBuffer buf = ByteBuffer.wrap(b);
		status = buf.get();
		frameSent = buf.getInt();
		frameRevdOK = buf.getInt();
		corruptedFrame = buf.getInt();
		minDelay = buf.getInt();
		maxDelay = buf.getInt();
		averageDelay = buf.getInt();
		return true;
	}

	public byte getStatus() {
		return status;
	}

	public int getFrameSent() {
		return frameSent;
	}

	public int getFrameRevdOK() {
		return frameRevdOK;
	}

	public int getCorruptedFrame() {
		return corruptedFrame;
	}

	public int getMinDelay() {
		return minDelay;
	}

	public int getMaxDelay() {
		return maxDelay;
	}

	public int getAverageDelay() {
		return averageDelay;
	}
}
