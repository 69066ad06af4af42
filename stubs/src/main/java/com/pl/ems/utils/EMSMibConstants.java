// Stand-in for the host EMS platform's marker of a plug-in's MIB name constants.
package com.pl.ems.utils;

public interface EMSMibConstants {
}
