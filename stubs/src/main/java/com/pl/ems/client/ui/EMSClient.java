// Stand-in for the host EMS platform's client start: logs the user in (a login dialog, or
// -Dems.user and -Dems.password), loads the client plug-ins named in the host settings
// (plugins.client) by class name and initializes them, builds the device tree, connects to
// the server and shows the main window.
package com.pl.ems.client.ui;

import com.pl.ems.client.plugin.ClientPluginEntry;
import com.pl.ems.client.transport.ServerConnection;
import com.pl.ems.client.ui.ctrls.atlas.topmap.AtlasManipulator;
import com.pl.ems.client.ui.frames.MainFrame;
import com.pl.ems.client.ui.frames.MessageDialog;
import com.pl.ems.client.ui.top.TopTreeModel;
import com.pl.ems.resource.FilePicker;

import java.awt.GridLayout;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class EMSClient {

    public static void main(String[] args) throws Exception {
        String user = System.getProperty("ems.user");
        if (!(user != null ? Application.login(user, System.getProperty("ems.password", "")) : loginDialog())) {
            System.err.println("Login refused");
            System.exit(1);
        }
        List<ClientPluginEntry> plugins = loadPlugins();
        TopTreeModel.instance().load();
        AtlasManipulator.instance().getTopMap().notify2NodeChange();
        int port = FilePicker.getIntProperty("server.port", 9100);
        try {
            ServerConnection.connect(port);
        } catch (IOException e) {
            System.err.println("No server on port " + port + ": " + e.getMessage());
        }
        SwingUtilities.invokeLater(() -> {
            for (ClientPluginEntry p : plugins) {
                MainFrame.instance().addMenuAction(p.getPerformanceMonitor());
            }
            MainFrame.instance().setVisible(true);
        });
    }

    /** Creates the plug-ins of plugins.client by class name and initializes them. */
    public static List<ClientPluginEntry> loadPlugins() throws ReflectiveOperationException {
        List<ClientPluginEntry> plugins = new ArrayList<ClientPluginEntry>();
        for (String cls : FilePicker.getProperty("plugins.client", "").split(",")) {
            if (!cls.trim().isEmpty()) {
                ClientPluginEntry p = (ClientPluginEntry) Class.forName(cls.trim()).getDeclaredConstructor().newInstance();
                p.initialize();
                plugins.add(p);
                System.out.println("Plug-in loaded: " + p.getPluginName());
            }
        }
        return plugins;
    }

    /** Asks until the login succeeds (true) or the user cancels (false). */
    private static boolean loginDialog() throws ReflectiveOperationException {
        JTextField account = new JTextField(12);
        JPasswordField password = new JPasswordField(12);
        JPanel pane = new JPanel(new GridLayout(2, 2, 4, 4));
        pane.add(new JLabel("Account"));
        pane.add(account);
        pane.add(new JLabel("Password"));
        pane.add(password);
        while (JOptionPane.showConfirmDialog(null, pane, "EMS login", JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
            if (Application.login(account.getText(), new String(password.getPassword()))) {
                return true;
            }
            MessageDialog.ErrorBox("Wrong account or password");
        }
        return false;
    }
}
