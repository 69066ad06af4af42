// Stand-in for the host EMS platform's base of a plug-in's string picker: the
// localized strings of one resource bundle; a key that is not there is its own text.
package com.pl.ems.resource;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public abstract class StringPicker {
    private final ResourceBundle bundle;

    protected StringPicker(String bundleName) {
        bundle = ResourceBundle.getBundle(bundleName);
    }

    public String getString(String key) {
        try {
            return bundle.getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }
}
