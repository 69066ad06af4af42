// Stand-in for the host EMS platform's MibName: a MIB object's label and module, equal by value.
package com.pl.ems.utils.mibs;

import java.util.Objects;

public class MibName {

    private final String label;
    private final String module;

    public MibName(String label, String module) {
        this.label = label;
        this.module = module;
    }

    public String getLabel() {
        return label;
    }

    public String getModule() {
        return module;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MibName && Objects.equals(label, ((MibName) o).label)
                && Objects.equals(module, ((MibName) o).module);
    }

    @Override
    public int hashCode() {
        return Objects.hash(label, module);
    }
}
