// Stand-in for the host EMS platform's language-change event (a type the tree nodes name).
package com.pl.ems.i18n;

public class I18NEvent {
}
