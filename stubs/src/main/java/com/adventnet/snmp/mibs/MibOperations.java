// Stand-in for the AdventNet SNMP API's MibOperations: the MIB objects of the project's MIB data
// files (classpath mibs/<MODULE>.txt, modules listed in mibs/modules.txt), looked up by label or OID.
package com.adventnet.snmp.mibs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MibOperations {

    private static final Pattern ENUM = Pattern.compile("([A-Za-z][\\w-]*)\\s*\\(\\s*(-?\\d+)\\s*\\)");

    /** label (first module in modules.txt wins), "module::label", OID: each to its node. */
    private final Map<String, MibNode> byLabel = new HashMap<String, MibNode>();
    private final Map<String, MibNode> byName = new HashMap<String, MibNode>();
    private final Map<String, MibNode> byOid = new HashMap<String, MibNode>();

    public MibOperations() {
        for (String module : lines("mibs/modules.txt")) {
            for (String line : lines("mibs/" + module + ".txt")) {
                String[] f = (line + "|||||").split("\\|", -1);
                String label = f[0].trim(), oid = f[1].trim(), syntax = f[2].trim(), idx = f[4].trim();
                Map<Integer, String> labels = new TreeMap<Integer, String>();
                for (Matcher m = ENUM.matcher(f[5]); m.find();) {
                    labels.put(Integer.valueOf(m.group(2)), m.group(1));
                }
                MibNode node = new MibNode(label, module, oid, syntax.equals("-") ? null : new LeafSyntax(syntax, labels),
                        f[3].trim(), idx.isEmpty() ? null : Arrays.asList(idx.split("[\\s,]+")));
                byLabel.putIfAbsent(label, node);
                byName.put(module + "::" + label, node);
                byOid.put(oid, node);
            }
        }
        for (MibNode n : byOid.values()) {
            MibNode parent = byOid.get(n.getNumberedOIDString().substring(0, n.getNumberedOIDString().lastIndexOf('.')));
            n.column = parent != null && parent.indexes != null;
        }
    }

    /** The non-comment lines of a classpath text file. */
    private static List<String> lines(String resource) {
        List<String> ret = new ArrayList<String>();
        InputStream in = MibOperations.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) {
            throw new IllegalStateException("MIB data not on the classpath: " + resource);
        }
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null;) {
                if (!line.trim().isEmpty() && !line.trim().startsWith("#")) {
                    ret.add(line.trim());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + resource, e);
        }
        return ret;
    }

    /**
     * A node by label, or by numbered OID (with or without leading dot); an OID with an instance
     * gives the object it belongs to. Null when unknown.
     */
    public MibNode getMibNode(String labelOrOid) {
        if (!labelOrOid.matches("\\.?[0-9][0-9.]*")) {
            return byLabel.get(labelOrOid);
        }
        String s = labelOrOid.startsWith(".") ? labelOrOid : "." + labelOrOid;
        for (; s.lastIndexOf('.') > 0; s = s.substring(0, s.lastIndexOf('.'))) {
            if (byOid.containsKey(s)) {
                return byOid.get(s);
            }
        }
        return null;
    }

    /** A node by label and module, or null (for MibsLoader). */
    public MibNode getMibNode(String label, String module) {
        return byName.get(module + "::" + label);
    }
}
