// Stand-in for the host EMS platform's base of a plug-in's trap rule set: the
// rules by trap kind id, which a saved setting updates by trap name.
package com.pl.ems.trap;

import com.pl.ems.dbclient.beans.TrapRuleInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class AbstractTrapRules {
    protected Map<Integer, TrapRuleInfo> id_idx = new TreeMap<Integer, TrapRuleInfo>();

    protected abstract void init();

    public abstract void load();

    public abstract void save();

    public abstract int getSystemId();

    public abstract String getTrapLocalName(TrapRuleInfo rule);

    public abstract TrapRuleInfo getCleanTrap(int key);

    public void addRule(TrapRuleInfo rule) {
        id_idx.put(rule.getId(), rule);
    }

    /** Takes the filter and severity of the given rule into the rule of the same trap name. */
    public void updateRule(TrapRuleInfo rule) {
        for (TrapRuleInfo r : id_idx.values()) {
            if (r.getTrapName().equals(rule.getTrapName())) {
                r.setFilter(rule.isFilter());
                r.setSeverity(rule.getSeverity());
            }
        }
    }

    public TrapRuleInfo getRule(int id) {
        return id_idx.get(id);
    }

    public List<TrapRuleInfo> listRulesByID() {
        return new ArrayList<TrapRuleInfo>(id_idx.values());
    }
}
