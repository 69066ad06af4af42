/*
 * Represents a PON card under an OLT in the topology tree. It stores the latest PonCardStatus and
 * merges updates into it the same way OltTreeNode does. checkFault weighs the card's running
 * status against the severity set in the trap rules for type 6000. getOlt and getOltID expect the
 * parent node to be an OltTreeNode.
 */
package com.pl.ems.plugin.plepon.client.ui.top;

import com.pl.ems.client.plugin.PluginManager;
import com.pl.ems.client.ui.top.BasicDeviceTreeNode;
import com.pl.ems.client.ui.top.BasicTopTreeNode;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.i18n.I18NEvent;
import com.pl.ems.plugin.plepon.bean.PonCardStatus;
import com.pl.ems.plugin.plepon.client.ui.action.PonCardMgrAct;
import com.pl.ems.plugin.plepon.supports.EPON;
import com.pl.ems.plugin.plepon.supports.EPONTrapRules;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.protocol.bean.IDeviceStatus;
import com.pl.ems.trap.Severity;

import java.net.URL;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public class PonCardTreeNode extends BasicDeviceTreeNode implements EPON,EPonMibConstants {

    private static final long serialVersionUID = 1L;

    private static Icon okIcon = null;

    private static Icon errIcon = null;

    private static Icon offIcon = null;

    private PonCardMgrAct ifMgrAct=null;
    /**
     * 设备状态
     */
    private PonCardStatus status;


    public PonCardTreeNode() {
        // Starts with an empty TopNodeInfo record.
        this(new TopNodeInfo());
    }

    public PonCardTreeNode(TopNodeInfo info) {
        super(info);
        // The management action is both the only menu action after the null entry and the default
        // action.
        ifMgrAct=new PonCardMgrAct(this);
        addAction(null);
        addAction(ifMgrAct);
    }

    @Override
    public boolean checkFault() {
        // With no status yet, the node counts as faulty.
        if(null==status){
            return true;
        }
        Integer rs=(Integer)status.getProperty("ponCardRunningStatus");
        // The running status counts only while this trap rule's severity is CRITICAL; under any
        // other severity, the card is never reported as faulty. In the critical case,
        // ponCardRunningStatus must be present as an Integer.
        EPONTrapRules rules=(EPONTrapRules) PluginManager.getTrapRules().getTrapRules(6000);
        // running status 3 and 4 count as healthy
        if (rules.getRule(100729604).getSeverity()==Severity.CRITICAL){
            return(4!=rs.intValue()&&3!=rs.intValue());
        }else{
            return false;
        }
    }

    /**
     * No-op.
     */
    public void setValue(Object obj) {
        
    }

    /**
     * @return the okIcon
     */
    public Icon getNormalIcon() {
        if (null==okIcon) {
            // Builds the icon from an absolute classpath path; a missing resource gives null.
            URL url = CtrCardTreeNode.class
                    .getResource("/com/pl/ems/plugin/plepon/client/ui/top/icon/poncard_green.gif");
            return null == url ? null : new ImageIcon(url);
        }
        return okIcon;
    }

    /**
     * @return the errIcon
     */
    protected Icon getErrorIcon() {
        if (null==errIcon) {
            URL url = CtrCardTreeNode.class
                    .getResource("/com/pl/ems/plugin/plepon/client/ui/top/icon/poncard_red.gif");
            return null == url ? null : new ImageIcon(url);
        }
        return errIcon;
    }

    /**
     * @return the offIcon
     */
    protected Icon getOfflineIcon() {
        if (null==offIcon) {
            URL url = CtrCardTreeNode.class
                    .getResource("/com/pl/ems/plugin/plepon/client/ui/top/icon/poncard_gray.gif");
            return null == url ? null : new ImageIcon(url);
        }
        return offIcon;
    }

    /**
     * @return the unkownIcon
     */
    protected Icon getUnkownIcon() {
        // Always null; the card supplies no icon for the unknown state.
        return null;
    }

    /* (non-Javadoc)
     * @see com.pl.ems.i18n.II18NListener#localeChanged(com.pl.ems.i18n.I18NEvent)
     */
    public void localeChanged(I18NEvent event) {
        ifMgrAct.updateName();
    }

    /* (non-Javadoc)
     * @see com.pl.ems.client.ui.top.BasicTopTreeNode#getDefaultAction()
     */
    public Action getDefaultAction() {
        return ifMgrAct;
    }

    /**
     * 获得所在OLT ID
     * @return
     */
    public int getOltID(){
        // With no parent, the result is -1. A parent that is not an OltTreeNode throws
        // ClassCastException.
        OltTreeNode root=(OltTreeNode)this.getParent();
        if (null!=root){
            return root.getId();
        }
        return -1;
    }        
    
    /**获取父节点
     * @return
     */
    public OltTreeNode getOlt(){
        // Returns null when the node has no parent.
        OltTreeNode olt=(OltTreeNode)getParent();
        return olt;
    }    
    

    @Override
    public void updateStatus(IDeviceStatus status) {
        // Any value that is not a PonCardStatus, including null, is ignored.
        if(status instanceof PonCardStatus){
        if(null==this.status&&status!=null){
            // The first status object is kept by reference, and the name or type is not synced on
            // this call.
            this.status=(PonCardStatus)status;
            this.online=true;
            return;
        }else{
            setOnline(null!=status);
            if(null==status){
                return;
            }
            String[] names=status.listPropertyName();
            // Later updates are merged property by property, so older values survive when an
            // update omits them.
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
        // The copy shares nodeInfo but starts without a status, so it reports a fault until an
        // update arrives.
        PonCardTreeNode ret=new PonCardTreeNode(nodeInfo);
        return ret;
    }

    public Object getAdapter(Class<?> adapter) {
        // Returns null for every requested class.
        return null;
    }
    

}
