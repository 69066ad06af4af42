// Stand-in for the host EMS platform's marker of a plug-in's device definitions.
package com.pl.ems.utils;

public interface EMSDevice {
}
