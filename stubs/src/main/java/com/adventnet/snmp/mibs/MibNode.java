// Stand-in for the AdventNet SNMP API's MibNode: one object of a MIB data file.
package com.adventnet.snmp.mibs;

import java.util.List;

public class MibNode {

    private final String label;
    private final String module;
    private final String oid;
    private final LeafSyntax syntax;
    private final String access;
    /** The index columns when this node is a table entry, else null. */
    final List<String> indexes;
    /** Set by MibOperations: the parent is a table entry. */
    boolean column;

    MibNode(String label, String module, String oid, LeafSyntax syntax, String access, List<String> indexes) {
        this.label = label;
        this.module = module;
        this.oid = oid;
        this.syntax = syntax;
        this.access = access;
        this.indexes = indexes;
    }

    public String getLabel() {
        return label;
    }

    public String getModuleName() {
        return module;
    }

    /** The OID with a leading dot, e.g. ".1.3.6.1.4.1.10456.2.1.1.1". */
    public String getNumberedOIDString() {
        return oid;
    }

    /** Null for a table entry or a notification. */
    public LeafSyntax getSyntax() {
        return syntax;
    }

    /** The index column labels of a table entry, else null. */
    public List<String> getIndexes() {
        return indexes;
    }

    public boolean isTableColumn() {
        return column;
    }

    public boolean isWriteable() {
        return access.equals("read-write") || access.equals("read-create") || access.equals("write-only");
    }
}
