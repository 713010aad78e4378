/*
 * Measures two phases against an XSB engine and logs each duration in milliseconds. The first
 * phase asserts 3000 quad facts one at a time with assertz. The second phase queries quad with
 * four unbound variables and prints each D binding.
 */
package de.dfki.km.j2p.impl.xsb.profile;

import de.dfki.km.j2p.Solution;
import de.dfki.km.j2p.builder.CompoundBuilder;
import de.dfki.km.j2p.factory.TermFactory;
import de.dfki.km.j2p.impl.xsb.XSBEngine;
import de.dfki.km.j2p.impl.xsb.util.XSBLoader;
import de.dfki.km.j2p.term.Atom;
import de.dfki.km.j2p.term.Term;

import java.util.ArrayList;

public class QuadTest {

    public static void main(String args[]) {
        XSBEngine e = XSBLoader.getXSBEngine();
        int number = 3000;
        StopWatch w = new StopWatch();
        w.start();
        for (int i = 0; i < number; i++) {

            // Only the last argument varies per iteration, so for i = 0 it is "obie:o0"; D is what
            // tells the facts apart.
            Term t = TermFactory.getApostAtomCompound("quad", "cxt:context", "obie:subject", "obie:object", "obie:o"+i);
            e.assertz(t);

        }
        w.end();
        w.logDurationMS();
        // This second timing covers both the query and the printing loop.
        w = new StopWatch();
        w.start();
        CompoundBuilder b = new CompoundBuilder(new Atom("quad"));
        b.addVariable("A");
        b.addVariable("B");
        b.addVariable("C");
        b.addVariable("D");
        ArrayList<Solution> sols = e.allSolutions(b.build());
        for (Solution sol : sols) {
            System.out.println(sol.getValueAsString("D"));
        }
        w.end();
        w.logDurationMS();
        System.exit(0);
    }
}
