// Stand-in for the host EMS platform's file picker: the host's home and config
// folders, and the host settings file (conf/ems.properties) found there.
package com.pl.ems.resource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class FilePicker {
    private static final Map<String, Properties> SETTINGS = new HashMap<String, Properties>();

    /** The host's home: system property ems.home, else the working folder. */
    public static String getHomePath() {
        String home = System.getProperty("ems.home", System.getProperty("user.dir"));
        return home.endsWith(File.separator) ? home : home + File.separator;
    }

    public static String getConfigPath() {
        return getHomePath() + "conf" + File.separator;
    }

    /** A value of the host settings; a system property of the same name wins. */
    public static String getProperty(String key, String def) {
        String v = System.getProperty(key);
        if (v != null) {
            return v;
        }
        v = settings().getProperty(key);
        return v == null ? def : v.trim();
    }

    /** The settings file of the config path, read once per path (empty when there is none). */
    private static synchronized Properties settings() {
        return SETTINGS.computeIfAbsent(getConfigPath(), path -> {
            Properties p = new Properties();
            try (InputStream in = new FileInputStream(path + "ems.properties")) {
                p.load(in);
            } catch (IOException e) {
                // no settings file: the defaults apply
            }
            return p;
        });
    }

    public static int getIntProperty(String key, int def) {
        return Integer.parseInt(getProperty(key, String.valueOf(def)));
    }
}
