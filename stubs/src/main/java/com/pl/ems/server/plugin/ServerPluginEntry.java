// Stand-in for the host EMS platform's server plug-in entry: created by class
// name from the host settings, then started once.
package com.pl.ems.server.plugin;

public interface ServerPluginEntry {
    void start();
}
