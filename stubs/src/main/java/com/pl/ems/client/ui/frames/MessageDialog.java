// Stand-in for the host EMS platform's message boxes (error, information, warning, question).
package com.pl.ems.client.ui.frames;

import java.awt.Component;

import javax.swing.JOptionPane;

public class MessageDialog {

    public static void ErrorBox(String msg) {
        ErrorBox(null, msg);
    }

    public static void ErrorBox(Component owner, String msg) {
        JOptionPane.showMessageDialog(owner, msg, "Error", JOptionPane.ERROR_MESSAGE);
    }

    public static void InfoBox(String msg) {
        InfoBox(null, msg);
    }

    public static void InfoBox(Component owner, String msg) {
        JOptionPane.showMessageDialog(owner, msg, "Information", JOptionPane.INFORMATION_MESSAGE);
    }

    public static void WarnBox(String msg) {
        JOptionPane.showMessageDialog(null, msg, "Warning", JOptionPane.WARNING_MESSAGE);
    }

    public static boolean QuesBox(String msg) {
        return QuesBox(null, msg);
    }

    /** True when the user answers yes. */
    public static boolean QuesBox(Component owner, String msg) {
        return JOptionPane.showConfirmDialog(owner, msg, "Question", JOptionPane.YES_NO_OPTION)
                == JOptionPane.YES_OPTION;
    }
}
