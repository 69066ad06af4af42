// Stand-in for the host EMS platform's client plug-in registry: what each client plug-in
// registers in initialize() (types, tree node factories, trap handlers and rules, panel
// factories, map element classes), read by the host's tree, server link and menus.
package com.pl.ems.client.plugin;

import com.pl.ems.dbclient.beans.TypeInfo;
import com.pl.ems.server.startup.RulesManager;

import java.util.HashMap;
import java.util.Map;

public class PluginManager {
    private static final Map<Integer, TypeInfo> types = new HashMap<Integer, TypeInfo>();
    private static final Map<Integer, TopNodeFactory> nodeFactories = new HashMap<Integer, TopNodeFactory>();
    private static final Map<Integer, TrapExternalHandler> trapHandlers = new HashMap<Integer, TrapExternalHandler>();
    private static final Map<Integer, AlarmThreshHoldFactory> alarmFactories = new HashMap<Integer, AlarmThreshHoldFactory>();
    private static final Map<Integer, IUpgradePanelFactory> upgradeFactories = new HashMap<Integer, IUpgradePanelFactory>();
    private static final Map<Integer, IMonitPanelFactory> monitFactories = new HashMap<Integer, IMonitPanelFactory>();
    private static final Map<Integer, Class<?>> mapElements = new HashMap<Integer, Class<?>>();
    private static final RulesManager rules = new RulesManager();

    public static void registSupportType(TypeInfo info) {
        types.put(info.getId(), info);
    }

    public static TypeInfo getSupportType(int type) {
        return types.get(type);
    }

    public static void registTopNodeFactory(int type, TopNodeFactory factory) {
        nodeFactories.put(type, factory);
    }

    public static TopNodeFactory getTopNodeFactory(int type) {
        return nodeFactories.get(type);
    }

    public static void registTrapHandler(int type, TrapExternalHandler handler) {
        trapHandlers.put(type, handler);
    }

    public static TrapExternalHandler getTrapHandler(int type) {
        return trapHandlers.get(type);
    }

    public static RulesManager getTrapRules() {
        return rules;
    }

    // The panel factories are read by the main window's device menu; the map element classes are kept.
    public static void registAlarmThreshHoldFactory(int type, AlarmThreshHoldFactory factory) {
        alarmFactories.put(type, factory);
    }

    public static AlarmThreshHoldFactory getAlarmThreshHoldFactory(int type) {
        return alarmFactories.get(type);
    }

    public static IUpgradePanelFactory getUpgradePanelFactory(int type) {
        return upgradeFactories.get(type);
    }

    public static IMonitPanelFactory getMonitPanelFactory(int type) {
        return monitFactories.get(type);
    }

    public static void registUpgradePanelFactory(int type, IUpgradePanelFactory factory) {
        upgradeFactories.put(type, factory);
    }

    public static void registMonitPanelFactory(int type, IMonitPanelFactory factory) {
        monitFactories.put(type, factory);
    }

    public static void registMapElementClass(int type, Class<?> cls) {
        mapElements.put(type, cls);
    }

    public static Class<?> getMapElementClass(int type) {
        return mapElements.get(type);
    }
}
