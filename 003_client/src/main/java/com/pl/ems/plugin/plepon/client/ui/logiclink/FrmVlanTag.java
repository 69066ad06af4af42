/*
 * A modal Swing dialog for entering a VLAN CoS priority (0–7) and VLAN ID (0–4094). It shows the
 * packed 16-bit tag in hex and decimal, and can also take a translated tag. Pressing Enter in the
 * CoS or VID field, or clicking the calculate button, fires the shared "vlan tag changed" command,
 * which clamps the inputs and redraws the tag. OK validates the translated tag, refreshes the tag,
 * sets the okay flag and disposes the dialog. After the modal dialog returns, callers read isOkay,
 * getOids, getValues and getLog. getOids places the VLAN tag in the upper 16 bits and the
 * translated tag in the lower 16 bits of the last OID component.
 */
package com.pl.ems.plugin.plepon.client.ui.logiclink;

import com.pl.ems.client.ui.frames.MessageDialog;
import com.pl.ems.plugin.plepon.client.utils.StrPicker;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.utils.arithmetic.IntegerUtil;
import com.pl.ems.utils.mibs.MibsLoader;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FrmVlanTag extends JDialog implements ActionListener,EPonMibConstants {
	private static final long serialVersionUID = 1L;

	/**
	 * Supplies the localized text for labels, buttons and error messages, looked up by key.
	 */
	private static final StrPicker picker=StrPicker.instance();
	
	/**
	 * Shared by the CoS field, the VID field and the calculate button. actionPerformed compares
	 * commands by identity, so each component must be given this same constant.
	 */
	private static final String VTAG_CHANGE="vlan tag changed";
	
	private static final String OK="ok";
	private static final String NO="no";
	/**
	 * Returned by getValues as the single value that pairs with the single OID from getOids.
	 */
	private static final String ADD="4";
	
	private JPanel jPanel = null;

	private JLabel lblCos = null;
	private JTextField txtVlanCos = null;
	private JLabel lblvid = null;
	private JTextField txtVid = null;

	private JLabel lblVlanTag = null;
	private JTextField txtVlanTag = null;
	private JPanel jPanel1 = null;
	private JLabel lblTrans = null;
	private JTextField txtTransTag = null;
	private JButton btnOk = null;
	private JButton btnNo = null;
	
	/**
	 * Becomes true only after OK passes checkInput. Cancel sets it back to false.
	 */
	private boolean okay=false;
	
	/**
	 * Only stored and returned here; nothing in this class reads it.
	 */
	private boolean addAct=false;
	
	/**
	 * Inserted between the base MIB OID and the packed tag index in getOids; it defaults to empty.
	 */
	private String postfix="";
	private JButton btnCalc = null;

	public FrmVlanTag() {
		super();
		initialize();
	}

	public FrmVlanTag(Dialog owner) throws HeadlessException {
		super(owner);
		initialize();
	}

	/**
	 * The location is computed from getWidth and getHeight, so setSize must run first for the
	 * dialog to be centred on screen. Because the dialog is modal, showing it blocks the caller
	 * until okclick or noclick disposes it.
	 */
	private void initialize() {
        this.setSize(new Dimension(257, 155));
        this.setContentPane(getJPanel());
        Dimension dim=Toolkit.getDefaultToolkit().getScreenSize();
        this.setLocation((int)(dim.getWidth()-getWidth())/2,(int)(dim.getHeight()-getHeight())/2);
         this.setModal(true);
         this.setTitle("VLAN Tag");
	}

	/**
	 * Lays out the form grid. Row 0 holds the CoS label and field (columns 0–1) and the VID label
	 * and field (columns 2–3). Row 1 holds the tag label, a tag field spanning two columns, and
	 * the calculate button in column 3. Row 2 holds the translated label and a field spanning
	 * three columns. Row 3 holds the button panel across all four columns. setCosEnabled later
	 * rewrites the VID constraints.
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			GridBagConstraints btnCalcConstraints = new GridBagConstraints();
			btnCalcConstraints.gridx = 3;
			btnCalcConstraints.gridy = 1;
			lblTrans = new JLabel();
			lblTrans.setText(picker.getString("ui.lbl.transvlan"));
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints8.gridwidth = 3;
			gridBagConstraints8.gridx = 1;
			gridBagConstraints8.gridy = 2;
			gridBagConstraints8.weightx = 1.0;
			gridBagConstraints8.insets = new Insets(2, 2, 2, 2);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints7.gridwidth = 1;
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 2;
			gridBagConstraints7.insets = new Insets(2, 2, 2, 2);

			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.gridwidth = 4;
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.weighty = 1.0;
			gridBagConstraints4.gridy = 3;
			
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.gridy = 1;
			gridBagConstraints6.weightx = 1.0;
			gridBagConstraints6.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints6.gridwidth = 2;
			gridBagConstraints6.gridx = 1;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints5.gridy = 1;
			lblVlanTag = new JLabel();
			lblVlanTag.setText(picker.getString("ui.lbl.vlantag"));

			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.gridy = 0;
			gridBagConstraints10.weightx = 1.0;
			gridBagConstraints10.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints10.gridx = 3;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 2;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints3.gridy = 0;
			lblvid = new JLabel();
			lblvid.setText(picker.getString("ui.lbl.VID"));

			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints1.gridx = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.insets = new Insets(2, 2, 2, 2);
			gridBagConstraints.gridy = 0;
			lblCos = new JLabel();
			lblCos.setText(picker.getString("ui.lbl.vlancos"));
			
			jPanel = new JPanel();
			jPanel.setLayout(new GridBagLayout());
			jPanel.setBorder( BorderFactory.createEmptyBorder(5, 5, 5, 5) );
			jPanel.add(lblCos, gridBagConstraints);
			jPanel.add(getTxtVlanCos(), gridBagConstraints1);
			jPanel.add(lblvid, gridBagConstraints3);
			jPanel.add(getTxtVid(), gridBagConstraints10);
			jPanel.add(lblVlanTag, gridBagConstraints5);
			jPanel.add(getTxtVlanTag(), gridBagConstraints6);
			jPanel.add(lblTrans, gridBagConstraints7);
			jPanel.add(getTxtTransTag(), gridBagConstraints8);
			jPanel.add(getJPanel1(), gridBagConstraints4);
			jPanel.add(getBtnCalc(), btnCalcConstraints);
		}
		return jPanel;
	}

	/**
	 * This method initializes txtVlanCos	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getTxtVlanCos() {
		// The field starts at "0" and recomputes the tag when Enter is pressed.
		if (txtVlanCos == null) {
			txtVlanCos = new JTextField();
			txtVlanCos.setText("0");
			txtVlanCos.setToolTipText("Try enter");
			txtVlanCos.setActionCommand(VTAG_CHANGE);
			txtVlanCos.addActionListener(this);
		}
		return txtVlanCos;
	}

	/**
	 * This method initializes txtVid	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getTxtVid() {
		if (txtVid == null) {
			txtVid = new JTextField();
			txtVid.setText("0");
			txtVid.setToolTipText("Try enter");
			txtVid.setActionCommand(VTAG_CHANGE);
			txtVid.addActionListener(this);
		}
		return txtVid;
	}

	/**
	 * This method initializes txtVlanTag	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getTxtVlanTag() {
		// Disabled because it only displays the value written by tagChagned.
		if (txtVlanTag == null) {
			txtVlanTag = new JTextField();
			txtVlanTag.setEnabled(false);
		}
		return txtVlanTag;
	}

	/**
	 * This method initializes jPanel1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 1;
			gridBagConstraints19.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints19.gridy = 0;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.insets = new Insets(0, 0, 0, 10);
			gridBagConstraints9.gridy = 0;
			jPanel1 = new JPanel();
			jPanel1.setLayout(new GridBagLayout());
			
			jPanel1.add(getBtnOk(), gridBagConstraints9);
			jPanel1.add(getBtnNo(), gridBagConstraints19);
		}
		return jPanel1;
	}

	/**
	 * This method initializes txtTransTag	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getTxtTransTag() {
		// Has no listener; its text is read only by checkInput, getllidVlanTag and getLog.
		if (txtTransTag == null) {
			txtTransTag = new JTextField();
			txtTransTag.setText("0");
		}
		return txtTransTag;
	}

	/**
	 * This method initializes btnOk	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnOk() {
		if (btnOk == null) {
			btnOk = new JButton();
			btnOk.setPreferredSize(new Dimension(84, 24));
			btnOk.setText(picker.getString("ui.btn.ok"));
			btnOk.setActionCommand(OK);
			btnOk.addActionListener(this);
		}
		return btnOk;
	}

	/**
	 * This method initializes btnNo	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnNo() {
		if (btnNo == null) {
			btnNo = new JButton();
			btnNo.setPreferredSize(new Dimension(84, 24));
			btnNo.setText(picker.getString("ui.btn.cancel"));
			btnNo.setActionCommand(NO);
			btnNo.addActionListener(this);
		}
		return btnNo;
	}

	public void actionPerformed(ActionEvent e) {
		// Reference comparison: it matches only because each component's action command is one of
		// these constants.
		if(VTAG_CHANGE==e.getActionCommand()) {
			tagChagned();
		}else if(OK==e.getActionCommand()) {
			okclick();
		}else if(NO==e.getActionCommand()) {
			noclick();
		}
	}
	
	/**
	 * Formats the tag as zero-padded hex plus decimal. The whole string is upper-cased, so the
	 * prefix also becomes "0X". Example: CoS 3 and VID 100 give 3<<13 | 100 = 24676, displayed as
	 * "0X6064(24676)". CoS 0 and VID 5 give "0X0005(5)". The largest tag is 7<<13 | 4094 = 0xEFFE,
	 * so the hex never needs more than four digits.
	 */
	private void tagChagned() {
		int itg=getVlanTag();
		String tg=Integer.toHexString(itg);
		tg="0x"+"0000".substring(0, 4-tg.length())+tg;
		txtVlanTag.setText(tg.toUpperCase()+"("+itg+")");
	}
	
	/**
	 * Packs the VLAN tag into bits 16–31 and the translated tag into bits 0–15. Example: tag
	 * 0x6064 with translated 10 gives 0x6064000A. With CoS 4 or more, bit 31 is set and the int is
	 * negative before IntegerUtil.int2long. The translated text must parse as an int; checkInput
	 * checks it only while that field is visible.
	 */
	private long getllidVlanTag() {
		int hi=getVlanTag()<<16;
		int low=Integer.valueOf(getTxtTransTag().getText().trim());
		return IntegerUtil.int2long(hi | low);
	}
	/**
	 * Text that does not parse counts as 0 and is left as it is in the field. Values out of range
	 * are clamped, and the clamped value is written back to the field. Example: CoS "9" becomes 7
	 * and the field then shows "7". CoS fills bits 13–15 and VID fills the low bits.
	 */
	private int getVlanTag() {
		int cos=0;
		try {
			cos=Integer.parseInt(txtVlanCos.getText());
		}catch(Exception e) {}
		if(cos<0) {
			txtVlanCos.setText("0");
			cos=0;
		}
		if(cos>7) {
			txtVlanCos.setText("7");
			cos=7;
		}
		int vid=0;
		try {
			vid=Integer.parseInt(txtVid.getText());
		}catch(Exception e) {}
		if(vid<0) {
			txtVid.setText("0");
			vid=0;
		}
		if(vid>4094) {
			txtVid.setText("4094");
			vid=4094;
		}
		int costag=cos<<13;
		return costag|vid;
	}

	/**
	 * When the translated field is visible, it must hold an integer from 0 to 0xFFFF. Otherwise
	 * the field takes focus, an error box appears, and the dialog stays open. A hidden field
	 * always passes.
	 */
	private boolean checkInput() {
		if(txtTransTag.isVisible()) {
			String tg=txtTransTag.getText().trim();
			try {
				int v=Integer.parseInt(tg);
				if(v<0||v>0xFFFF)
					throw new NumberFormatException(tg);
			}catch(Exception e) {
				txtTransTag.grabFocus();
				MessageDialog.ErrorBox(this,picker.getString("info.needtranstg") );
				return false;
			}
		}
		return true;
	}
	
	private void okclick() {
		if(checkInput()) {
			// Recomputes the tag so that the clamped CoS and VID, and the tag text used by getLog,
			// are current even if Enter was never pressed.
			tagChagned();
			okay=true;
			dispose();
		}
	}
	private void noclick() {
		okay=false;
		dispose();
	}

	public boolean isOkay() {
		return okay;
	}

	/**
	 * Unpacks a tag into the fields. Masking with 0xE000 and then rotating right by 13 moves bits
	 * 13–15 down to 0–2, so 0x6064 gives CoS 3 and VID 100. When the CoS field is hidden, its old
	 * text stays. The 13-bit VID can reach 8191, but tagChagned then clamps it to 4094.
	 */
	public void showVlanTag(int tag) {
		if(txtVlanCos.isVisible()) {
			int cos=tag & 0xe000;
			cos=Integer.rotateRight(cos, 13);
			txtVlanCos.setText(String.valueOf(cos));
		}
		int vid=tag & 0x1fff;
		txtVid.setText(String.valueOf(vid));
		tagChagned();
	}

	/**
	 * Shows or hides the CoS and tag-display rows. When hidden, the VID label moves to column 0
	 * and the VID field spans columns 1–3; when shown, they return to columns 2 and 3.
	 * GridBagLayout.getConstraints returns a copy, so each change must be written back with
	 * setConstraints.
	 */
	public void setCosEnabled(boolean e) {
		lblCos.setVisible(e);
		txtVlanCos.setVisible(e);
		lblVlanTag.setVisible(e);
		txtVlanTag.setVisible(e);
		GridBagLayout layout=(GridBagLayout)getJPanel().getLayout();
		if(txtVlanCos.isVisible()) {
			GridBagConstraints conslblvid=layout.getConstraints(lblvid);
			conslblvid.gridx=2;
			layout.setConstraints(lblvid, conslblvid);
			
			GridBagConstraints consvid=layout.getConstraints(txtVid);
			consvid.gridx=3;
			consvid.gridwidth=1;
			layout.setConstraints(txtVid, consvid);
		}else {
			GridBagConstraints conslblvid=layout.getConstraints(lblvid);
			conslblvid.gridx=0;
			layout.setConstraints(lblvid, conslblvid);
			
			GridBagConstraints consvid=layout.getConstraints(txtVid);
			consvid.gridx=1;
			consvid.gridwidth=3;
			layout.setConstraints(txtVid, consvid);
		}
		
	}
	/**
	 * This visibility also decides whether checkInput validates the translated tag and whether
	 * getLog includes it.
	 */
	public void setTranslatEnable(boolean e) {
		lblTrans.setVisible(e);
		txtTransTag.setVisible(e);
		btnCalc.setVisible(e);
	}

	public String[] getValues() {
		String[] ret=new String[1];
		ret[0]=ADD;
		return ret;
	}
	/**
	 * Builds the row OID: the llidVlanRowStatus OID from PL-OLT-MIB, then postfix, then "." and
	 * the unsigned packed index from getllidVlanTag.
	 */
	public String[] getOids() {
		String[] ret=new String[1];
		ret[0]=MibsLoader.getMibOid("llidVlanRowStatus","PL-OLT-MIB")+postfix+"."+getllidVlanTag();
		return ret;
	}
	/**
	 * Produces "label:value;" pairs. The translated pair appears only while its field is visible.
	 */
	public String getLog() {
		String ret="";
		ret+=lblVlanTag.getText()+":"+txtVlanTag.getText()+";";
		if(txtTransTag.isVisible())
			ret+=lblTrans.getText()+":"+txtTransTag.getText()+";";
		return ret;
	}

	public boolean isAddAct() {
		return addAct;
	}

	public void setAddAct(boolean addAct) {
		this.addAct = addAct;
	}

	public String getPostfix() {
		return postfix;
	}

	public void setPostfix(String postfix) {
		this.postfix = postfix;
	}

	/**
	 * This method initializes btnCalc	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnCalc() {
		// Uses the same command as Enter in the CoS and VID fields, so clicking it only recomputes
		// the displayed tag.
		if (btnCalc == null) {
			btnCalc = new JButton();
			btnCalc.setText(picker.getString("ui.btn.calculate"));
			btnCalc.setActionCommand(VTAG_CHANGE);
			btnCalc.addActionListener(this);
		}
		return btnCalc;
	}
	
	
	
}
