/*
 * A grid of checkboxes, one per port, that edits a port-membership value as a bit string. Each
 * byte holds eight ports with the first port in the most significant bit. getSnmpValue packs the
 * box states into bytes, setSnmpValue unpacks them, and synchMemb greys out ports whose bit is
 * clear. The *2 variants use one character per port for the first four boxes. Any box click or
 * value load notifies the ActionListeners registered on this panel, using actionCommand.
 */
package com.pl.ems.plugin.plepon.client.ui.managecard;

import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.utils.component.MibNodeEditor;
import com.pl.ems.utils.mibs.MibsLoader;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * 端口列表编辑器。
 * 以位串的方式编辑端口成员，每个端口对应一个复选框。
 */
public class PortListEditor extends JPanel implements MibNodeEditor,
		EPonMibConstants {

	private static final long serialVersionUID = 1L;
	/** 端口列表数据源。 */
	private List<JCheckBox> cbkList = null;
	/** 触发事件时使用的命令。 */
	protected String actionCommand = "memberChanged";
	/** 是否触发事件。 */
	private boolean firingActionEvent = false;
	/**
	 * A single listener shared by all boxes; it forwards every click to fireActionEvent.
	 */
	private CheckActionListener handler ;

	/**
	 * 按端口数量创建编辑器。
	 */
	public PortListEditor(int cbkCount) {
		super();
		initialize(cbkCount);
	}
	
		public PortListEditor(int cbkCount, int ponFirst) {
			super();
			initialize2(cbkCount, ponFirst);
		}

	/**
	 * This method initializes this
	 *
	 */
	private void initialize(int cbkCount) {
		// Labels the boxes "Port1" to "PortN" and lays them out four per row.
		this.setLayout(new GridBagLayout());
		this.setSize(new Dimension(403, 101));
		cbkList = new ArrayList<JCheckBox>();
		handler = new CheckActionListener();
		for(int i=0; i < cbkCount; ++i ){
			JCheckBox chb = new JCheckBox();
			chb.setText("Port" + (i+1) );
			this.add(chb, getConstraint(i));
			chb.addActionListener(handler);
			cbkList.add(chb);
		}
	}
	
		//从 ponFirst 开始的端口重新从 1 编号
		private void initialize2(int cbkCount, int ponFirst) {
			// Boxes before ponFirst are numbered from 1, and the rest start again at 1. For
			// example, cbkCount 12 with ponFirst 8 gives labels 1..8, then 1..4.
			this.setLayout(new GridBagLayout());
			this.setSize(new Dimension(403, 101));
			cbkList = new ArrayList<JCheckBox>();
			handler = new CheckActionListener();
			for(int i=0; i < cbkCount; ++i ){
				JCheckBox chb = new JCheckBox();
				if(i < ponFirst){
					chb.setText(""+ (i + 1) );
					this.add(chb, getConstraint(i));
					chb.addActionListener(handler);
					cbkList.add(chb);
				}else {
					chb.setText(""+ (i - ponFirst + 1) );
					this.add(chb, getConstraint(i));
					chb.addActionListener(handler);
					cbkList.add(chb);
				}
			}
		}

	class CheckActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			fireActionEvent();
		}
	}
	
	private GridBagConstraints getConstraint(int index) {
		GridBagConstraints ret = new GridBagConstraints();
		// Four boxes per row: index 5 gives gridx 5 % 4 = 1 and gridy 5/4 = 1 (integer division).
		ret.gridx = index % 4;
		ret.gridy = (int)Math.ceil(index/4);
		ret.fill = GridBagConstraints.HORIZONTAL;
		ret.gridheight = 1;
		ret.gridwidth = 1;
		ret.insets = new Insets(3,3,3,3);
		return ret;
	}
	
	/** 
	 * 获得指定比特位的值。
	 * @param src 目标整型值
	 * @param pos 指定的比特位(最低位为第0位)
	 * @return true 表示位置值为1
	 */
	private boolean getBit(int src, int pos){
		// Tests a single bit: src 0xA0 with pos 7 gives flag 0x80, and 0xA0 & 0x80 equals the
		// flag, so the result is true.
		int flag = (1 << pos);
		src = src & flag;
		return src == flag;
	}

	/**
	 * 设置源值比特位的值。
	 * @param src 原值
	 * @param pos 要设置的比特位
	 * @param value true表示1; false表示0
	 * @return 设置后的值
	 */
	private int setBit(int src, int pos, boolean value) {
		// Sets or clears one bit: setBit(0, 7, true) gives 0x80, and setBit(0xA0, 5, false) gives
		// 0x80.
		int flag = 1 << pos;
		if (value) {
			return src | flag;
		} else {
			return src & (~flag);
		}
	}

	

	/**
	 * Add ActionListener
	 * @param l
	 */
	public void addActionListener(ActionListener l){
		listenerList.add(ActionListener.class, l);
	}

	protected void fireActionEvent() {
		// Walks the Swing listener array from the end, where entries come in class/listener pairs.
		// It builds one event lazily and reuses it for every ActionListener. The modifiers are
		// copied from the current AWT input or action event, if there is one.
		if (!firingActionEvent) {
			firingActionEvent = true;
			ActionEvent e = null;
			Object[] listeners = listenerList.getListenerList();
			long mostRecentEventTime = EventQueue.getMostRecentEventTime();
			int modifiers = 0;
			AWTEvent currentEvent = EventQueue.getCurrentEvent();
			if (currentEvent instanceof InputEvent) {
				modifiers = ((InputEvent)currentEvent).getModifiers();
			} else if (currentEvent instanceof ActionEvent) {
				modifiers = ((ActionEvent)currentEvent).getModifiers();
			}
			for (int i = listeners.length-2; i>=0; i-=2) {
				if (listeners[i]==ActionListener.class) {
					if (e == null) {
						e = new ActionEvent(this,
								ActionEvent.ACTION_PERFORMED,
								getActionCommand(),
								mostRecentEventTime,
								modifiers);
					}
					((ActionListener)listeners[i+1]).actionPerformed(e);
				}
			}
			firingActionEvent = false;
		}
	}

	/**
	 * @return the actionCommand
	 */
	public String getActionCommand() {
		return actionCommand;
	}

	/**
	 * @param aCommand the actionCommand to set
	 */
	public void setActionCommand(String aCommand) {
		this.actionCommand = aCommand;
	}

	@Override
	public void updateRange(Object range) {
	}

	@Override
	public MibNode getMibNode() {
		// The MIB node that supplies the syntax type used when building the SNMP value.
		return MibsLoader.getMibNode("trunkGroupMembers", "");
	}

	/**
	 * 获得端口数据的SnmpVar积累。
	 */
	@Override
	public SnmpVar getSnmpValue() {
		// Packs at most four bytes (32 ports). Box k goes into byte k/8 at bit 7 - k%8. A box
		// counts only when it is both selected and enabled, so greyed-out ports are always written
		// as 0. With ports 1 and 3 ticked, byte 0 is 0xA0 = 160. Bytes past the last port stay as
		// char 0, and a createVariable failure returns null.
		char[] v = new char[4];
		int portidx = 0;
		for(int i=0; i<4; ++i) {
			int ret = 0;
			for( int j=0; j < 8; ++j ){
				boolean sel = cbkList.get(portidx).isSelected() &&cbkList.get(portidx).isEnabled();
				ret = setBit(ret, 7-j, sel);
				if(++portidx >= cbkList.size())
					break;
			}
			v[i] = (char)(ret >= 0 ? ret : 256 + ret) ;
			if(portidx >= cbkList.size())
				break;
		}
		try {
			return SnmpVar.createVariable(String.valueOf(v), this.getMibNode().getSyntax().getType());
		} catch (SnmpException e) {
		}
		return null;
	}

	
	//二级端口判断
			public SnmpVar getSnmpValue2() {
				// Writes one character per box for the first four boxes: 1 if selected, otherwise
				// the default char 0. The list must hold at least four boxes.
				char[] v = new char[4];
			
				for(int i=0; i<4; ++i) {
					boolean sel = cbkList.get(i).isSelected();
								if(sel==true){
									v[i] =1;
									
								}
								
			
								
				}
				try {
					return SnmpVar.createVariable(String.valueOf(v), this.getMibNode().getSyntax().getType());
				} catch (SnmpException e) {
				}
				return null;
			}
	
	public boolean isEditable() {
		return false;
	}

	public boolean isInputValid() {
		return true;
	}

	public void removeActionListener(ActionListener l) {
		listenerList.remove(ActionListener.class, l);
	}

	public void setSnmpValue(SnmpVar var) {
		// Reads the value's string form one character per byte, at most eight bytes (64 ports).
		// The most significant bit goes to the earliest box. The loop ends once every box is set,
		// and listeners are then notified.
		String s = var.toString();
		int portidx = 0;
		for(int i=0; i<8; ++i) {
			int value = s.charAt(i);
			for( int j=0; j < 8; ++j ){
				boolean b = getBit(value, 7-j);
				cbkList.get(portidx++).setSelected(b);
				if(portidx >= cbkList.size())
					break;
			}
			if(portidx >= cbkList.size())
				break;
		}
		fireActionEvent();
	}
	
	//port numberSet 二级端口
			public void setSnmpValue2(SnmpVar var) {
				// Selects each of the first four boxes whose character is nonzero, then notifies
				// listeners.
				String s= var.toString();
				for(int i=0; i<4;++i){

					char value = s.charAt(i);
					cbkList.get(i).setSelected(value>0);
							
							
					
				}
				fireActionEvent();
			
		
			}

	@Override
	public void updateLocal() {
	}
	
	/**
	 * 根据成员状态置灰。
	 * @param val 端口列表数据
	 */
	public void synchMemb(String val){
		// For each bit, most significant first, a clear bit unticks and disables its box and a set
		// bit enables it. The loop returns as soon as every box has been handled, so extra bytes
		// are ignored.
		int portidx = 0;
		for(int j=0; j < val.length(); ++j) {
			int mem = val.charAt(j);
			for( int i=0; i < 8; ++i ){
				boolean b = getBit(mem, 7-i);
				if(!b)
					cbkList.get(portidx).setSelected(false);
				cbkList.get(portidx++).setEnabled(b);
				if(portidx >= cbkList.size())
					return ;
			}
		}
	}
	
	//2级pon置灰
	public void synchMemb2(String val){
		// One character per box: a zero character unticks and disables box j, and a nonzero one
		// enables it. The string must not be longer than the box list.
		for(int j=0; j < val.length(); ++j) {
			int mem = val.charAt(j);
			boolean b = mem > 0;
				if(!b)
					cbkList.get(j).setSelected(false);
				cbkList.get(j).setEnabled(b);
				
			}
		}

	/**
	 * @return 端口的数据源
	 */
	public List<JCheckBox> getCbkList() {
		return cbkList;
	}

	/**
	 * @param cbkList 要设置的端口数据源
	 */
	public void setCbkList(List<JCheckBox> cbkList) {
		this.cbkList = cbkList;
	}

}
