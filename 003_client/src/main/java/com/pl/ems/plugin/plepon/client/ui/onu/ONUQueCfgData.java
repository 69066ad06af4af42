package com.pl.ems.plugin.plepon.client.ui.onu;

import com.adventnet.snmp.snmp2.SnmpVar;

import java.util.ArrayList;
import java.util.List;

/**
 * The queue configuration of an ONU (onuQueueCfgData), one octet each: the length of the rest;
 * the link count, then per link its queue count and queue sizes; the port count, then per port its
 * queue count and sizes; the flood queue flag and the index of the downstream broadcast queue.
 */
public class ONUQueCfgData {
	private byte valueLength;
	private List<List<Integer>> lnkQues = new ArrayList<List<Integer>>();
	private List<List<Byte>> portQues = new ArrayList<List<Byte>>();
	private byte floodQue;
	private byte floodQueSize;

	public void decode(SnmpVar var) {
		byte[] b = var.toBytes();
		int p = 0;
		List<List<Integer>> lnks = new ArrayList<List<Integer>>();
		List<List<Byte>> ports = new ArrayList<List<Byte>>();
		valueLength = b[p++];
		for (int n = b[p++] & 0xFF; lnks.size() < n;) {
			List<Integer> q = new ArrayList<Integer>();
			for (int k = b[p++] & 0xFF; q.size() < k;) {
				q.add(b[p++] & 0xFF);
			}
			lnks.add(q);
		}
		for (int n = b[p++] & 0xFF; ports.size() < n;) {
			List<Byte> q = new ArrayList<Byte>();
			for (int k = b[p++] & 0xFF; q.size() < k;) {
				q.add(b[p++]);
			}
			ports.add(q);
		}
		floodQue = b[p++];
		floodQueSize = b[p];
		lnkQues = lnks;
		portQues = ports;
	}

	/** The octets, one char each. */
	public char[] encode() {
		StringBuilder s = new StringBuilder();
		s.append((char) (valueLength & 0xFF)).append((char) lnkQues.size());
		for (List<Integer> q : lnkQues) {
			s.append((char) q.size());
			for (int size : q) {
				s.append((char) (size & 0xFF));
			}
		}
		s.append((char) portQues.size());
		for (List<Byte> q : portQues) {
			s.append((char) q.size());
			for (byte size : q) {
				s.append((char) (size & 0xFF));
			}
		}
		return s.append((char) (floodQue & 0xFF)).append((char) (floodQueSize & 0xFF)).toString().toCharArray();
	}

	public void setValueLength(byte valueLength) {
		this.valueLength = valueLength;
	}

	public int getLinkNumber() {
		return lnkQues.size();
	}

	public List<Integer> getLnkQue(int link) {
		return lnkQues.get(link);
	}

	public int getLnkQueSize(int link, int que) {
		return lnkQues.get(link).get(que);
	}

	/** The port's queue sizes; none for a port the data does not hold. */
	public List<Byte> getPortQue(int port) {
		return port < portQues.size() ? portQues.get(port) : new ArrayList<Byte>();
	}

	public int getPortQueSize(int port, int que) {
		return portQues.get(port).get(que) & 0xFF;
	}

	public int getFloodQueSize() {
		return floodQueSize & 0xFF;
	}

	public void setLnkQues(List<List<Integer>> lnkQues) {
		this.lnkQues = lnkQues;
	}

	public void setPortQues(List<List<Byte>> portQues) {
		this.portQues = portQues;
	}

	public void setFloodQue(byte floodQue) {
		this.floodQue = floodQue;
	}

	public void setFloodQueSize(byte floodQueSize) {
		this.floodQueSize = floodQueSize;
	}
}
