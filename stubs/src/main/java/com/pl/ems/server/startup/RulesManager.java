// Stand-in for the host EMS platform's server-side registry of trap rule sets, by system id.
package com.pl.ems.server.startup;

import com.pl.ems.trap.AbstractTrapRules;

import java.util.HashMap;
import java.util.Map;

public class RulesManager {
    private final Map<Integer, AbstractTrapRules> rules = new HashMap<Integer, AbstractTrapRules>();

    public void addTrapRules(AbstractTrapRules r) {
        rules.put(r.getSystemId(), r);
    }

    public AbstractTrapRules getTrapRules(int systemId) {
        return rules.get(systemId);
    }
}
