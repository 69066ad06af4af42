/*
 * Gathers the fields of a new user row and leaves them for the caller to read back after the
 * dialog closes. The constructor lays out one localized label and one editor per row in a
 * two-column grid. onOK decides whether the dialog may close. The getters hand out the editors
 * themselves, not their text, so the caller reads the text and converts it. The owner is used only
 * to place the dialog; the dialog itself is built with no owner frame.
 */
package com.pl.ems.plugin.plepon.client.ui.managecard;

import com.pl.ems.client.ui.frames.ExDialog;
import com.pl.ems.client.ui.frames.MessageDialog;
import com.pl.ems.plugin.plepon.client.utils.StrPicker;
import com.pl.ems.plugin.plepon.nl.EPonMNPicker;
import com.pl.ems.utils.component.MibNodeOptionEditor;
import com.pl.ems.utils.mibs.MibsLoader;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * A new device user (a row of PL-SYSTEM-MIB userEntry): id, name, password, permission and login
 * timeout. OK closes only when id and timeout are numbers; the result is 0 after OK.
 */
public class FrmAddUser extends ExDialog {

	private static final long serialVersionUID = 1L;
	private static final StrPicker picker = StrPicker.instance();
	/**
	 * Shared by all instances; it gives the localized row labels and the option list of the
	 * permission editor.
	 */
	private static final MibsLoader mibsloader = new MibsLoader(EPonMNPicker.instance());
	private static final String MODULE = "PL-SYSTEM-MIB";
	private final JTextField userID = new JTextField(12);
	private final JTextField userName = new JTextField(12);
	private final JPasswordField pwd = new JPasswordField(12);
	private final JTextField timeout = new JTextField(12);
	/**
	 * The options come from the userPermission node of PL-SYSTEM-MIB and are built anew for each
	 * dialog.
	 */
	private final MibNodeOptionEditor permission = new MibNodeOptionEditor(MibsLoader.getMibNode("userPermission", MODULE),
			mibsloader);

	/** owner: the dialog it is opened from, or null. */
	public FrmAddUser(JDialog owner) {
		super((Frame) null, true);
		// Preselects the first option, so getPermissionCode has a value even if the user never
		// opens the list.
		permission.setSelectedIndex(0);
		setTitle(picker.getString("ui.title.adduser"));
		JPanel pane = new JPanel(new GridBagLayout());
		pane.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		// The two arrays are parallel: entry i of each goes to grid row i, so a new field must be
		// added to both at the same position.
		String[] labels = { "userId", "userName", "userPassword", "userPermission", "loginTimeout" };
		JComponent[] editors = { userID, userName, pwd, permission, timeout };
		for (int i = 0; i < labels.length; i++) {
			GridBagConstraints c = new GridBagConstraints();
			c.gridy = i;
			c.insets = new Insets(2, 2, 2, 2);
			c.anchor = GridBagConstraints.WEST;
			pane.add(new JLabel(mibsloader.getLocalizationMibName(labels[i], MODULE)), c);
			// The label takes the first cell of row i; the editor goes to column 1 and stretches
			// across it.
			c.gridx = 1;
			c.fill = GridBagConstraints.HORIZONTAL;
			pane.add(editors[i], c);
		}
		addWorkSpacePane(pane);
		// With a null owner the window is centred on the screen.
		setLocationRelativeTo(owner);
	}

	@Override
	public boolean onOK() {
		// Both texts are trimmed first, so " 42 " passes, while "", "-1" or "4a" fail; there is no
		// upper bound on the number of digits.
		if (userID.getText().trim().matches("[0-9]+") && timeout.getText().trim().matches("[0-9]+")) {
			return true;
		}
		MessageDialog.ErrorBox(this, picker.getString("error.inputuser"));
		return false;
	}

	public JTextField getUserID() {
		return userID;
	}

	public JTextField getUserName() {
		return userName;
	}

	public JTextField getPwd() {
		return pwd;
	}

	/** The userPermission value as text ("1", ...). */
	public String getPermissionCode() {
		// The option chosen is turned into the text of its SNMP value.
		return permission.getSnmpValue().toString();
	}

	public JTextField getTimeout() {
		return timeout;
	}
}
