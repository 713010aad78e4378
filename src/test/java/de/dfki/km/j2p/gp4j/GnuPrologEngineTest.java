/*
 * Consults a Prolog file into the engine, adds and removes gfact/2 clauses, and checks that
 * queries return solutions in clause order. allSolutions yields every binding, oneSolution the
 * first, and hasSolution whether any exists.
 */
package de.dfki.km.j2p.gp4j;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.dfki.km.j2p.Solution;
import de.dfki.km.j2p.builder.CompoundBuilder;
import de.dfki.km.j2p.factory.TermFactory;
import de.dfki.km.j2p.term.Atom;
import de.dfki.km.j2p.term.Term;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class GnuPrologEngineTest {

    @Test
    public void consultsAndReturnsAllSolutionsInClauseOrder() {
        GnuPrologEngine e = new GnuPrologEngine("041_j2p/src/main/resources/resource/example/qpl.pro");
        // assertz appends, so the facts stand in the order n0, n1, n2.
        for (int i = 0; i < 3; i++) {
            assertTrue(e.assertz(TermFactory.getAtomCompound("gfact", "a", "n" + i)));
        }
        // asserta puts this fact first, but its first argument b keeps it out of the gfact(a, V)
        // query.
        e.asserta(TermFactory.getAtomCompound("gfact", "b", "n9"));

        CompoundBuilder b = new CompoundBuilder(new Atom("gfact"));
        b.addAtom("a");
        b.addVariable("V");
        Term query = b.build();
        List<String> values = new ArrayList<String>();
        for (Solution s : e.allSolutions(query)) {
            values.add(s.getValueAsString("V"));
        }
        assertEquals("[n0, n1, n2]", values.toString());
        // oneSolution returns the first matching clause, n0.
        assertEquals("n0", e.oneSolution(query).getValueAsString("V"));

        // the consulted module answers, with the unbound variable kept as itself
        CompoundBuilder p = new CompoundBuilder("prefix");
        p.addVariable("X");
        p.addVariable("Y");
        assertEquals("pimo", e.oneSolution(p.build()).getValueAsString("X"));

        // Abolishing gfact with arity 2 removes all of its clauses, so the query then fails.
        assertTrue(e.abolish(new Atom("gfact"), 2));
        assertFalse(e.hasSolution(query));
    }
}
