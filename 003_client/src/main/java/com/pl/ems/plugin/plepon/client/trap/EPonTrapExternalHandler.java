/*
 * Reacts to device online and offline traps by updating the shared TopTreeModel device tree, then
 * asks the topology map to refresh. handleTrap picks a path by trap kind. Online traps carry a
 * list of device statuses and may insert nodes the tree lacks. Offline traps carry one NE id,
 * which marks that node offline and fires change events down its subtree. One lazily created
 * instance is handed out by instance().
 */
package com.pl.ems.plugin.plepon.client.trap;

import com.pl.ems.client.plugin.TrapExternalHandler;
import com.pl.ems.client.ui.ctrls.atlas.topmap.AtlasManipulator;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.client.ui.top.TopTreeModel;
import com.pl.ems.plugin.plepon.supports.EPON;
import com.pl.ems.protocol.bean.IDeviceStatus;
import com.pl.ems.protocol.bean.TrapBean;

public class EPonTrapExternalHandler implements TrapExternalHandler,EPON {
	/**
	 * Set on the first instance() call and reused afterwards.
	 */
	private static EPonTrapExternalHandler handler=null;
	
	public void handleTrap(TrapBean trap) {
		
		switch (trap.getTrap().getKind()) {
		// device online
		case 100729859:
			handleOnline(trap);
			break;
		// device offline
		case 100729860:
			handleOffline(trap);
			break;
		// Every other trap kind is ignored.
		default:
			break;
		}
	}
	private void handleOnline(TrapBean trap){
        TopTreeModel md = TopTreeModel.instance();
        for(IDeviceStatus st:trap.getDevices()){
          BasicDeviceTreeNode nd = (BasicDeviceTreeNode) md.getNode(st.getNodeId());
          // An unknown device is inserted only when its status carries node info. It is then
          // looked up again by id, and if that lookup still finds nothing, the status is skipped.
          if(null!=st.getNodeInfo() && null==nd){
        	  md.insertDeviceNode(st.getNodeInfo());
              nd=(BasicDeviceTreeNode) md.getNode(st.getNodeId());
              if(null != nd){
              	if(null!=st){
                    nd.updateStatus(st);
                 }
              	nd.setOnline(true);
              	md.nodeChanged(nd);
              }
          }else if(null != nd){
              boolean online = nd.isOnline();
              if(st!=null){
                  nd.updateStatus(st);
              	}
              nd.setOnline(true);
              // For a node already in the tree, nodeChanged fires only on an offline-to-online
              // change. Repeated online traps therefore refresh status without firing tree events.
              if(!online){
                  md.nodeChanged(nd);
              }
          }
       }
        // The map is notified once after the whole batch, even when no node changed.
        AtlasManipulator atl=AtlasManipulator.instance();
       atl.getTopMap().notify2NodeChange();
 	}
	private void handleOffline(TrapBean trap){
		 TopTreeModel md = TopTreeModel.instance();
	        // Offline uses the trap's NE id, not the device list. An unknown id leaves the tree
	        // untouched, but the map still refreshes.
	        BasicDeviceTreeNode nd = (BasicDeviceTreeNode) md.getNode(trap.getTrap().getNEID());
	        if(null!=nd){
	            nd.setOnline(false);
	            fireHierarchyChanged(nd, md);
	        }
	        AtlasManipulator atl=AtlasManipulator.instance();
	        atl.getTopMap().notify2NodeChange();
	}
    /**
     * Fires nodeChanged for nd and then, depth first, for each descendant. Children are not set
     * offline themselves; only their change events fire.
     */
    public void fireHierarchyChanged(BasicDeviceTreeNode nd,TopTreeModel md){
        md.nodeChanged(nd);
        for(int i=0;i<nd.getChildCount();i++){
            fireHierarchyChanged((BasicDeviceTreeNode)nd.getChildAt(i), md);
        }
    }
	public static EPonTrapExternalHandler instance(){
		if(null==handler){
			handler=new EPonTrapExternalHandler();
		}
		return handler;
	}
}
