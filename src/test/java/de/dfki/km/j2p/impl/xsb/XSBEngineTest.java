/*
 * Exercises the XSB-backed engine end to end: facts and a rule are asserted, a program file is
 * loaded dynamically, and queries are checked for all, one or no answers. The static engine()
 * helper turns a missing native bridge library into a skipped test instead of a failure. Other
 * tests call it for that check alone.
 */
package de.dfki.km.j2p.impl.xsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.dfki.km.j2p.Solution;
import de.dfki.km.j2p.builder.CompoundBuilder;
import de.dfki.km.j2p.builder.RuleBuilder;
import de.dfki.km.j2p.factory.TermFactory;
import de.dfki.km.j2p.parser.Parser;
import de.dfki.km.j2p.term.Term;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Assume;
import org.junit.Test;

public class XSBEngineTest {

    /** The bridge library that stubs/xsb/build.sh builds (.ci/run builds it). */
    public static XSBEngine engine() {
        // The path is relative, so it resolves against the working directory the tests run in.
        File lib = new File("target/xsb/libj2p_xsb.so");
        // assumeTrue throws an assumption failure, which JUnit reports as a skipped test, not a
        // failed one.
        Assume.assumeTrue("run stubs/xsb/build.sh first", lib.isFile());
        return new XSBEngine("/usr/lib/swi-prolog", lib.getPath());
    }

    @Test
    public void assertsFactsAndRulesAndAnswersQueries() throws Exception {
        XSBEngine e = engine();
        List<Term> facts = new ArrayList<Term>();
        for (int i = 0; i < 3; i++) {
            // Builds xquad(c,s,p,0), xquad(c,s,p,1) and xquad(c,s,p,2); assertz appends them in
            // this order, which is why the answers later come back as [0, 1, 2].
            facts.add(TermFactory.getAtomCompound("xquad", "c", "s", "p", String.valueOf(i)));
        }
        assertTrue(e.assertz(facts));
        // asserta puts this fact first, but its third argument is q, so it does not join the p
        // answers. The doubled apostrophe is Prolog's escape inside a quoted atom.
        e.asserta(TermFactory.getApostAtomCompound("xquad", "c", "s", "q", "it''s"));

        // the anonymous variable counts as one of the query's variables
        List<String> values = new ArrayList<String>();
        for (Solution s : e.allSolutions(Parser.getTerm("xquad(_,s,p,N)"))) {
            values.add(s.getValueAsString("N"));
        }
        assertEquals("[0, 1, 2]", values.toString());
        // The binding is printed back in quoted form, with the doubled apostrophe kept.
        assertEquals("'it''s'", e.oneSolution(Parser.getTerm("xquad(C,s,q,N)")).getValueAsString("N"));

        RuleBuilder rb = new RuleBuilder();
        rb.setHead(Parser.getTerm("myRule(V)"));
        rb.addBodyTerm(Parser.getTerm("myRule1(V)"));
        rb.addBodyTerm(Parser.getTerm("myRule2(V)"));
        rb.addBodyTerm(Parser.getTerm("myRule3(V)"));
        // Builds myRule(V) :- myRule1(V), myRule2(V), myRule3(V). Nothing asserted here defines
        // the body predicates, so the expected binding b has to come from the file loaded next.
        assertTrue(e.asserta(rb.build()));
        // The path names a sibling module, so this works only when the tests run from the
        // repository root.
        assertTrue(e.loadDyn(new File("042_xsb/src/main/resources/resource/testXSB07.P")));
        CompoundBuilder q = new CompoundBuilder("myRule");
        q.addVariable("V");
        assertEquals("b", e.oneSolution(q.build()).getValueAsString("V"));

        // Only 0 to 2 were asserted for p, so 9 has no answer.
        assertFalse(e.hasSolution(Parser.getTerm("xquad(c,s,p,9)")));
        // an unknown predicate is an error, which answers false
        assertFalse(e.hasSolution(Parser.getTerm("no_such_predicate(x)")));
    }
}
