/*
 * Factory that returns an OltAlarmThreshHold for nodes whose type is 6000. Every other type gets
 * null, so callers must handle a null result.
 */
package com.pl.ems.plugin.plepon.client.ui.alarmThreshHold;

import com.pl.ems.client.plugin.AlarmThreshHold;
import com.pl.ems.client.plugin.AlarmThreshHoldFactory;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.plugin.plepon.supports.EPON;

public class EponAlarmThreshHoldFactory2 implements AlarmThreshHoldFactory,EPON {

	@Override
	public AlarmThreshHold createAlarmThreshHold(BasicDeviceTreeNode node) {
		switch(node.getNodeInfo().getType()){
		case 6000:
			return new OltAlarmThreshHold(node);
		}
		return null;
	}

}
