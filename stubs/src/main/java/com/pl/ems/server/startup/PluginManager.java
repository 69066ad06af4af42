// Stand-in for the host EMS platform's server plug-in registry: what each
// plug-in registers when it starts (types, poll node factories, trap handlers, rules).
package com.pl.ems.server.startup;

import com.pl.ems.dbclient.beans.TypeInfo;
import com.pl.ems.server.plugin.ITrapHandler;
import com.pl.ems.server.plugin.PollNodeFactory;
import com.pl.ems.trap.AbstractTrapRules;

import java.util.HashMap;
import java.util.Map;

public class PluginManager {
    static final Map<Integer, PollNodeFactory> pollFactories = new HashMap<Integer, PollNodeFactory>();
    static final Map<Integer, TypeInfo> types = new HashMap<Integer, TypeInfo>();
    static final Map<Integer, ITrapHandler> trapHandlers = new HashMap<Integer, ITrapHandler>();
    private static final RulesManager rulesManager = new RulesManager();

    public static void registPollNodeFactory(int type, PollNodeFactory factory) {
        pollFactories.put(type, factory);
    }

    public static void registSupportType(TypeInfo info) {
        types.put(info.getId(), info);
    }

    public static void registTrapHandler(int type, ITrapHandler handler) {
        trapHandlers.put(type, handler);
    }

    public static void registSupportTrap(AbstractTrapRules rules) {
        rulesManager.addTrapRules(rules);
    }

    public static RulesManager getRulesManager() {
        return rulesManager;
    }
}
