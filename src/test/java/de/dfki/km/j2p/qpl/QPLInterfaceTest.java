/*
 * Drives QPLInterface over a GNU Prolog engine. One asserted statement plus a rule file gives one
 * fact and two inferred statements. A literal object with an apostrophe reads back unchanged, and
 * a rule file without an arrow is refused and adds no rules.
 */
package de.dfki.km.j2p.qpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.dfki.km.j2p.gp4j.GnuPrologEngine;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class QPLInterfaceTest {

    private static final String PIMO = "http://ontology.example/PIMO#";

    @Test
    public void assertsStatementsAndInfersByRules() {
        // The engine is started with the QPL program. The paths are relative to the repository
        // root.
        QPLInterface i = new QPLInterface(new GnuPrologEngine("041_j2p/src/main/resources/resource/example/qpl.pro"));
        assertTrue(i.assertaRules(new File("041_j2p/src/main/resources/resource/example/rules.qpl")));
        assertTrue(i.asserta(QPLMediator.getResourceMediator(PIMO + "Peter", PIMO + "loves", PIMO + "Susi")));

        // Only the explicitly asserted statement counts as a fact; inferred ones come from
        // getRuleModel.
        assertEquals(1, i.getFactModel().size());
        List<QPLMediator> inferred = i.getRuleModel();
        Set<String> triples = new HashSet<String>();
        for (QPLMediator m : inferred) {
            triples.add(m.getSubject() + " " + m.getPredicate() + " " + m.getObject());
        }
        // The set removes duplicate inferences; two distinct triples remain, one of them the knows
        // statement pointing back from Susi to Peter.
        assertEquals(2, triples.size());
        assertTrue(triples.contains(PIMO + "Susi " + PIMO + "knows " + PIMO + "Peter"));
        // 1 asserted fact plus 2 inferred statements gives the 3 entries of the full model.
        assertEquals(3, i.getModel().size());
    }

    @Test
    public void readsLiteralObjectsBack() {
        QPLInterface i = new QPLInterface(new GnuPrologEngine("041_j2p/src/main/resources/resource/example/qpl.pro"));
        // The apostrophe in the plain literal must survive quoting on the way into Prolog and
        // back.
        assertTrue(i.asserta(QPLMediator.getPlainMediator(PIMO + "Peter", PIMO + "name", "it's Peter Pan")));
        List<QPLMediator> facts = i.getFactModel();
        assertEquals(1, facts.size());
        assertEquals("it's Peter Pan", facts.get(0).getObject());
    }

    @Test
    public void ruleFileWithoutArrowIsRejected() throws Exception {
        File rules = File.createTempFile("rules", ".qpl");
        // The rule has a body and a head but no arrow between them.
        java.nio.file.Files.write(rules.toPath(), "[r9] true(X, uri(pimo,loves), Y) true(Y, uri(pimo,knows), X) .".getBytes("UTF-8"));
        // The no-argument engine loads no program; parsing the rules fails before anything reaches
        // Prolog.
        QPLInterface i = new QPLInterface(new GnuPrologEngine());
        assertFalse(i.assertaRules(rules));
        // A rejected file leaves the rule model empty, so nothing was partly added.
        assertTrue(i.getRuleModel().isEmpty());
    }
}
