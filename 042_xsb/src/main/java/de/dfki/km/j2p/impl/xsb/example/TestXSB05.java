/*
 * Asserts one fact whose second argument is a quoted URI-like atom and prints whether the assert
 * succeeded. It then reads the single answer of fact(a, V) and prints the V binding, so the round
 * trip of that atom can be seen.
 */
package de.dfki.km.j2p.impl.xsb.example;

import de.dfki.km.j2p.Solution;
import de.dfki.km.j2p.builder.CompoundBuilder;
import de.dfki.km.j2p.factory.TermFactory;
import de.dfki.km.j2p.impl.xsb.XSBEngine;
import de.dfki.km.j2p.impl.xsb.profile.StopWatch;
import de.dfki.km.j2p.impl.xsb.util.XSBLoader;
import de.dfki.km.j2p.term.Atom;
import de.dfki.km.j2p.term.Term;

/**
 * Profiles uri solution
 */
public class TestXSB05
{
    public static void main( String[] args )
    {
        XSBEngine e = XSBLoader.getXSBEngine();

        int number = 1;
        StopWatch w = new StopWatch();
        w.start();
        
        // The single quotes are part of the Java string, so the value reaches XSB as one quoted
        // atom.
        String uri = "'~°^^http://bioontology.org/projects/ontologies/radlex/radlexOwlDlComponent#RID6661'";

        for ( int i = 0; i < number; i++ )
        {
            Term t = TermFactory.getAtomCompound( "fact", "a", uri );
            System.out.println( e.asserta( t ) );
        }
        
        CompoundBuilder b = new CompoundBuilder( new Atom( "fact" ) );
        b.addAtom( "a" );
        b.addVariable( "V" );

        // oneSolution returns null when nothing matches.
        Solution solution = e.oneSolution( b.build() );

        System.out.println( solution.getValueAsString( "V" ) );

        w.end();
        w.logDurationMS();
        e.close();
    }
}
