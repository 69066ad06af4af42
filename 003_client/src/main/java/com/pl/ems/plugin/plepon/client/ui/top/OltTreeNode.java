/*
 * Represents an OLT chassis in the topology tree. It holds the latest ChassisStatus, judges fault
 * state from it and provides the menu and default actions. updateStatus keeps the first status
 * object it receives and merges later updates into it property by property. getChassisUI assembles
 * the chassis view from the UIs registered for this node's type and for each child card's type.
 */
package com.pl.ems.plugin.plepon.client.ui.top;

import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.client.ui.top.BasicTopTreeNode;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.i18n.I18NEvent;
import com.pl.ems.plugin.plepon.bean.ChassisStatus;
import com.pl.ems.plugin.plepon.client.ui.action.ViewChassisAct;
import com.pl.ems.plugin.plepon.client.ui.action.ViewManageCardAct;
import com.pl.ems.plugin.plepon.client.ui.devcomp.EponChassisUI;
import com.pl.ems.plugin.plepon.client.utils.StrPicker;
import com.pl.ems.plugin.utils.client.ui.DeviceUIDataManager;
import com.pl.ems.plugin.utils.client.ui.basic.CardUI;
import com.pl.ems.protocol.bean.IDeviceStatus;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OltTreeNode extends BasicDeviceTreeNode {

	private static final Log logger = LogFactory.getLog(OltTreeNode.class);
    private static final long serialVersionUID = 1L;
	private static StrPicker picker=StrPicker.instance();
	private static Icon okIcon = null;
    private static Icon errIcon = null;
    private static Icon offIcon = null;
    /**
     * Created for every node, but the constructor does not add it to the node's actions.
     * localeChanged updates its label.
     */
    private OpenBrowserAct act=new OpenBrowserAct();
    private ViewChassisAct vchassisAct = null;
    private ViewManageCardAct viewAct=null;
    /**
     * 设备状态
     */
    private ChassisStatus status;
    
	public OltTreeNode(TopNodeInfo info) {
		super(info);
		
		viewAct=new ViewManageCardAct(this);
		vchassisAct=new ViewChassisAct(this);
		// The two view actions are added with a null entry before and after them.
		addAction(null);
		addAction(viewAct);
		addAction(vchassisAct);
        addAction(null);
 
        
	}	
	
	/**
	 * Opens the OLT's IP address over HTTP in the browser by running a Windows cmd.exe start
	 * command. If the process cannot be started, the IOException is logged and not rethrown.
	 */
	class OpenBrowserAct extends AbstractAction{
	    public OpenBrowserAct() {
	        super(picker.getString("ui.menu.viewinbrowser"));
	    }

	    private static final long serialVersionUID = 1L;

		public void actionPerformed(ActionEvent e) {
			String url="http://" +getNodeInfo().getIp();
	    	String cmd="cmd.exe /c start "+url;
	    	try {
				Runtime.getRuntime().exec(cmd);
			} catch (IOException e1) {
                if (logger.isErrorEnabled()) logger.error("Open browser error", e1);
			}        
	    }
	    
	    public void updateName(){
            this.putValue(NAME, picker.getString("ui.menu.viewinbrowser"));
	    }
	}
    
    @Override
    public boolean checkFault() {
        // With no status yet, the node counts as faulty.
        if (null==status) {
            return true;
        }
        // When the status includes sysModel, that property alone decides the result, and the card
        // running status is not checked. The value is parsed from its string form, so a
        // non-numeric value throws NumberFormatException.
        if (status.getProperty("sysModel") != null) {
        	Object obj = status.getProperty("sysModel");
        	if (Integer.parseInt(obj.toString()) != 10456) {
        		return true;
        	} else {
        		return false;
        	}
        }else{
	        Object rs=status.getProperty("ponCardRunningStatus");
	        if(rs==null){
	            return true;
	        }
	        // The property must be an Integer. Only 3 or 4 clear the fault.
	        int irs=((Integer)rs).intValue();
	        return irs != 3 && irs != 4;
        }
    }
    
	/* (non-Javadoc)
	 * @see com.pl.ems.client.ui.top.BasicTopTreeNode#getNormalIcon()
	 */
	protected Icon getNormalIcon() {
		if (null==okIcon) {
            // Loads the image from an absolute classpath path through CtrCardTreeNode's class
            // loader; a missing resource gives a null icon.
            URL url = CtrCardTreeNode.class
                    .getResource("/com/pl/ems/plugin/plepon/client/ui/top/icon/olt_green.gif");
            return null == url ? null : new ImageIcon(url);
        }
        return okIcon;
	}

	/* (non-Javadoc)
	 * @see com.pl.ems.client.ui.top.BasicTopTreeNode#getErrorIcon()
	 */
	protected Icon getErrorIcon() {
		if (null==errIcon) {
            URL url = CtrCardTreeNode.class
                    .getResource("/com/pl/ems/plugin/plepon/client/ui/top/icon/olt_red.gif");
            return null == url ? null : new ImageIcon(url);
        }
        return errIcon;
	}

	/* (non-Javadoc)
	 * @see com.pl.ems.client.ui.top.BasicTopTreeNode#getOfflineIcon()
	 */
	protected Icon getOfflineIcon() {
		if (null==offIcon) {
            URL url = CtrCardTreeNode.class
                    .getResource("/com/pl/ems/plugin/plepon/client/ui/top/icon/olt_gray.gif");
            return null == url ? null : new ImageIcon(url);
        }
        return offIcon;
	}

	/* (non-Javadoc)
	 * @see com.pl.ems.client.ui.top.BasicTopTreeNode#getUnkownIcon()
	 */
	protected Icon getUnkownIcon() {
		// Always null; this node supplies no icon for the unknown state.
		return null;
	}


	/* (non-Javadoc)
	 * @see com.pl.ems.i18n.II18NListener#localeChanged(com.pl.ems.i18n.I18NEvent)
	 */
	public void localeChanged(I18NEvent event) {
	    act.updateName();
	}


	/**
	 * @return the chassisUI
	 */
	public EponChassisUI getChassisUI() {
		 // Fetches the chassis UI registered for this node's type, then inserts each child's card
		 // UI at the child's index, walking from the last child to the first. Every registered UI
		 // must be of the cast type, or a ClassCastException is thrown.
		 EponChassisUI ret=(EponChassisUI) DeviceUIDataManager.getDeviceUI(getType());
		 for(int i=getChildCount()-1;i>=0;i--){
			 BasicDeviceTreeNode cnd=(BasicDeviceTreeNode)getChildAt(i);
			 CardUI cui=(CardUI)DeviceUIDataManager.getDeviceUI(cnd.getType());
			 ret.insertCard(cnd.getNodeInfo().getIndex(), cui);
		 }
		 return ret;
	}

	public CardUI getCardUI() {
		return (CardUI)DeviceUIDataManager.getDeviceUI(getType());
	}

	
	/* (non-Javadoc)
	 * @see com.pl.ems.client.ui.top.BasicTopTreeNode#getDefaultAction()
	 */
	public Action getDefaultAction() {
		return viewAct;
	}

	@Override
	public void updateStatus(IDeviceStatus status) {
		// Only ChassisStatus objects are handled; any other value, including null, leaves the node
		// unchanged.
		if(status instanceof ChassisStatus){
		if(null==this.status&&status!=null){
			// The first status object is kept by reference, and this call returns before the name
			// or type is synced.
			this.status=(ChassisStatus)status;
			this.online=true;
			return;
		}else{
			setOnline(null!=status);
			if(null==status){
				return;
			}
			String[] names=status.listPropertyName();
			// Later updates copy each property into the stored status, so properties missing from
			// an update keep their old values.
			for(String name:names){
				Object val=status.getProperty(name);
				this.status.setProperty(name, val);
			}
		}
		
		TopNodeInfo newinfo=status.getNodeInfo();
		if(null==newinfo){
			return;
		}
		//更新名字和类型
		if(!this.getName().equals(newinfo.getName())){
			this.getNodeInfo().setName(newinfo.getName());
		}
		if(this.getNodeInfo().getType()!=newinfo.getType()){
			this.getNodeInfo().setType(newinfo.getType());
		}
		}
	}
	
	@Override
	public BasicTopTreeNode copySelf() {
		// The copy shares the same TopNodeInfo but starts without a status, so checkFault reports
		// a fault until an update arrives.
		OltTreeNode ret=new OltTreeNode(nodeInfo);
		return ret;
	}

	public Object getAdapter(Class<?> adapter) {
		// Returns null for every requested class.
		return null;
	}
}
