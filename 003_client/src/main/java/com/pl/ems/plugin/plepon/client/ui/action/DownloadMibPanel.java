/*
 * Builds a form for the download settings in PL-SYSTEM-MIB. The panel model gets the five object
 * names in cols and one shared MibsLoader, and the base MibPanel asks createEditorComponent for an
 * editor for each MIB node. Only the ftpServerIp node gets the custom IPEditor, a text field that
 * yields an SnmpVar only when its text reads as a dotted four-part IPv4 address. Every other node
 * gets the base editor.
 */
package com.pl.ems.plugin.plepon.client.ui.action;

import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpException;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.pl.ems.plugin.plepon.nl.EPonMNPicker;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.utils.component.DefaultMibPanelModel;
import com.pl.ems.utils.component.MibNodeEditor;
import com.pl.ems.utils.component.MibPanel;
import com.pl.ems.utils.mibs.MibsLoader;

import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class DownloadMibPanel extends MibPanel implements EPonMibConstants {

    private static final long serialVersionUID = 1L;

    /**
     * The order here is the order in which the MIB objects are handed to the panel model.
     */
    private static final String[] cols = new String[] {
            "ftpServerIp",
            "ftpServerUserName",
            "ftpServerUserPasswd",

            "dwLoadFileType",
            "ftpOperFileName",
    };

    /**
     * Static, so every panel of this class shares one loader built from the EPon MIB picker.
     */
    private static final MibsLoader mibsloader = new MibsLoader(EPonMNPicker.instance());

    public DownloadMibPanel() {
        super(new DefaultMibPanelModel("PL-SYSTEM-MIB", cols, mibsloader), mibsloader);
    }

    protected JComponent createEditorComponent(MibNode mib) {
        String name = mib.getLabel();
        if("ftpServerIp".equals(name)) {
            return new IPEditor(mib);
        } else {
            return super.createEditorComponent(mib);
        }
    }

    protected class IPEditor extends JTextField implements MibNodeEditor {

        private static final long serialVersionUID = 1L;

        private MibNode node;

        public IPEditor(MibNode node) {
            this.node = node;
        }

        public SnmpVar getSnmpValue() {
            String ip = this.getText();
            String[] s = ip.split("\\.");
            boolean valid = s.length == 4;
            if("".equals(ip) || "127.0.0.1".equals(ip)) {
                valid = false;
            }
            try {
                InetAddress inetIP = InetAddress.getByName(ip);
                valid = valid && null != inetIP;
            } catch (UnknownHostException e) {
                valid = false;
            }
            if(valid) {
                // A non-numeric part stops the loop at once, while an out-of-range part only
                // clears valid and the loop goes on.
                for(int snippet = 0; snippet < 4; snippet++) {
                    try {
                        int sni = Integer.parseInt(s[snippet].trim());
                        if(sni < 0 || sni > 255) {
                            valid = false;
                        }
                    } catch (Exception e) {
                        valid = false;
                        break;
                    }
                }
            }
            if(!valid) {
                return null;
            }
            try {
                // The variable type comes from the node's MIB syntax, and a creation error also
                // yields null.
                return SnmpVar.createVariable(ip, node.getSyntax().getType());
            } catch (SnmpException e) {
                return null;
            }
        }

        public void setSnmpValue(SnmpVar var) {
            // A null var clears the field.
            this.setText(null == var ? "" : var.toString());
        }

        public String toString() {
            return this.getText();
        }

        public MibNode getMibNode() {
            return node;
        }

        public boolean isInputValid() {
            return true;
        }

        @Override
        public void updateLocal() {
        }

        @Override
        public void updateRange(Object range) {
        }
    }
}
