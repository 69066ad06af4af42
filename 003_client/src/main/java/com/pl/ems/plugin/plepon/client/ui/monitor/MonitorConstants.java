package com.pl.ems.plugin.plepon.client.ui.monitor;

/**
 * Constants shared by the performance and alarm-threshold panels that implement it; none is
 * needed yet.
 */
public interface MonitorConstants {
}
