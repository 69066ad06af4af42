package com.pl.ems.plugin.plepon.client.ui.onu;

import com.pl.ems.plugin.plepon.client.ui.poncard.ClauseData;

/**
 * One clause of an ONU ACL rule, with its rule's number (id), flag, precedence, action and the two
 * action parameter bytes. The clause's rule is its operator (oprt).
 */
public class OnuRuleData extends ClauseData {
	private int id;
	private byte ruleflag;
	private byte precedence;
	private byte action;
	private byte[] actpara;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public byte getRuleflag() {
		return ruleflag;
	}

	public void setRuleflag(byte ruleflag) {
		this.ruleflag = ruleflag;
	}

	public byte getPrecedence() {
		return precedence;
	}

	public void setPrecedence(byte precedence) {
		this.precedence = precedence;
	}

	public byte getAction() {
		return action;
	}

	public void setAction(byte action) {
		this.action = action;
	}

	public byte[] getActpara() {
		return actpara;
	}

	public void setActpara(byte[] actpara) {
		this.actpara = actpara;
	}

	public byte getOprt() {
		return getRule();
	}

	public void setOprt(byte oprt) {
		setRule(oprt);
	}
}
