// Stand-in for the host EMS platform's monitor panel factory (its members come in a later step).
package com.pl.ems.client.plugin;

public interface IMonitPanelFactory {
}
