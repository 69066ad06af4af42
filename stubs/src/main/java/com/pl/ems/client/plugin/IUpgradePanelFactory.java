// Stand-in for the host EMS platform's upgrade panel factory (its members come in a later step).
package com.pl.ems.client.plugin;

public interface IUpgradePanelFactory {
}
