package com.pl.ems.plugin.plepon.client.ui.poncard;

/**
 * One ACL clause: the field it tests, the rule (operator) and the value bytes, as the ACL panes
 * send them.
 */
public class ClauseData {
	private byte field;
	private byte rule;
	private byte[] value;

	public byte getField() {
		return field;
	}

	public void setField(byte field) {
		this.field = field;
	}

	public byte getRule() {
		return rule;
	}

	public void setRule(byte rule) {
		this.rule = rule;
	}

	public byte[] getValue() {
		return value;
	}

	public void setValue(byte[] value) {
		this.value = value;
	}
}
