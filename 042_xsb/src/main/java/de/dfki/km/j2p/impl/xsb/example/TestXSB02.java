/*
 * Times asserting the same 1000 facts fact(a, i), collected in a list and passed to a single
 * asserta call. The timed span also covers building the terms.
 */
package de.dfki.km.j2p.impl.xsb.example;

import de.dfki.km.j2p.factory.TermFactory;
import de.dfki.km.j2p.impl.xsb.XSBEngine;
import de.dfki.km.j2p.impl.xsb.profile.StopWatch;
import de.dfki.km.j2p.impl.xsb.util.XSBLoader;
import de.dfki.km.j2p.term.Term;

import java.util.ArrayList;

/**
 * Profiles single solution for multiple append mode 
 */
public class TestXSB02
{
    public static void main( String[] args )
    {
        XSBEngine e = XSBLoader.getXSBEngine();

        int number = 1000;
        StopWatch w = new StopWatch();
        w.start();
        ArrayList<Term> terms = new ArrayList<Term>();
        for ( int i = 0; i < number; i++ )
        {
            Term t = TermFactory.getAtomCompound( "fact", "a", String.valueOf( i ) );
            terms.add( t );
        }
        // The list form of asserta gets all 1000 terms at once.
        e.asserta( terms );
        w.end();
        w.logDurationMS();

        System.exit( 0 );
    }
}
