package com.pl.ems.plugin.plepon.client.ui.poncard;

/**
 * One clause of an OLT ACL rule read back from the device, with its rule's number (id),
 * direction, priority and action.
 */
public class RuleData extends ClauseData {
	private int id;
	private byte direction;
	private byte priority;
	private byte action;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setDirection(byte direction) {
		this.direction = direction;
	}

	public byte getPriority() {
		return priority;
	}

	public void setPriority(byte priority) {
		this.priority = priority;
	}

	public byte getAction() {
		return action;
	}

	public void setAction(byte action) {
		this.action = action;
	}
}
