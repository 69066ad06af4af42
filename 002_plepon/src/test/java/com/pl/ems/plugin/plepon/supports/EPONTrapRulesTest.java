/*
 * Points ems.home at a new temporary directory that contains conf/trap, so EPONTrapRules starts
 * from its built-in defaults. The first test checks that there is one default rule per trap kind.
 * The second checks that save writes conf/trap/fiberway.xml and that a fresh instance reads the
 * changed settings back.
 */
package com.pl.ems.plugin.plepon.supports;

import static org.junit.Assert.*;

import com.pl.ems.dbclient.beans.TrapRuleInfo;
import com.pl.ems.trap.Severity;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class EPONTrapRulesTest implements EPON {
    private String home;
    private File tmp;

    @Before
    public void tempHome() throws Exception {
        // The old value is restored after each test; System.setProperty throws
        // NullPointerException for a null value, so restoring needs ems.home to have been set
        // before the test.
        home = System.getProperty("ems.home");
        tmp = Files.createTempDirectory("ems").toFile();
        // The trap folder is created under the temporary home, which is where the saved file is
        // expected.
        new File(tmp, "conf/trap").mkdirs();
        System.setProperty("ems.home", tmp.getPath());
    }

    @After
    public void restoreHome() {
        System.setProperty("ems.home", home);
    }

    @Test
    public void defaultRulesOnePerKind() {
        EPONTrapRules rules = new EPONTrapRules();
        // The defaults hold 18 rules, one for each trap kind.
        assertEquals(18, rules.listRulesByID().size());
        assertEquals(N_ONU_RESOURCE_EXHAUST, rules.getRule(ONU_RESOURCE_EXHAUST).getTrapName());
        assertEquals(N_ILLEGAL_REGIST, rules.getRule(ILLEGAL_REGIST).getTrapName());
        assertEquals(Severity.MINOR, rules.getRule(ONU_ONLINE).getSeverity());
        assertFalse(rules.getRule(ONU_ONLINE).isFilter());
        // The rule's local name comes from the plug-in's localized trap names.
        assertEquals("ONU online", rules.getTrapLocalName(rules.getRule(ONU_ONLINE)));
    }

    @Test
    public void savedSettingsLoadBack() {
        EPONTrapRules rules = new EPONTrapRules();
        TrapRuleInfo rule = rules.getRule(ONU_OFFLINE);
        rule.setFilter(true);
        rule.setSeverity(Severity.CRITICAL);
        rules.save();
        assertTrue(new File(tmp, "conf/trap/fiberway.xml").exists());

        // The new instance gets its settings from the saved file, not from the first instance's
        // memory.
        EPONTrapRules loaded = new EPONTrapRules();
        assertTrue(loaded.getRule(ONU_OFFLINE).isFilter());
        assertEquals(Severity.CRITICAL, loaded.getRule(ONU_OFFLINE).getSeverity());
        // A rule that was left alone keeps its defaults after the reload.
        assertFalse(loaded.getRule(ONU_ONLINE).isFilter());
        assertEquals(Severity.MINOR, loaded.getRule(ONU_ONLINE).getSeverity());
    }
}
