/*
 * Hands out one shared factory that builds a poll node for each topology node it is given.
 */
package com.pl.ems.plugin.plepon.server;

import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.server.plugin.AbstractPollNode;
import com.pl.ems.server.plugin.PollNodeFactory;

/**
 * Makes the poll node of each OLT (6000) node.
 */
public class EPonPollNodeFactory implements PollNodeFactory {
	private static final EPonPollNodeFactory factory = new EPonPollNodeFactory();

	public static EPonPollNodeFactory instance() {
		return factory;
	}

	/**
	 * Each call returns a fresh EPonPollNode; nothing is cached per node.
	 */
	public AbstractPollNode createPollNode(TopNodeInfo info) {
		return new EPonPollNode(info);
	}
}
