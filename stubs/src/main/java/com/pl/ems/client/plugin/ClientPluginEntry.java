// Stand-in for the host EMS platform's client plug-in entry: the client creates it by
// class name (settings key plugins.client) and calls initialize().
package com.pl.ems.client.plugin;

import javax.swing.AbstractAction;

public interface ClientPluginEntry {
    void initialize();

    String getPluginName();

    /** The plug-in's action for the host's performance menu. */
    AbstractAction getPerformanceMonitor();
}
