/*
 * Times how long it takes to assert 1000 facts fact(a, i), one asserta call each, through an
 * XSBEngine from XSBLoader. It logs the duration in milliseconds and then exits the JVM.
 */
package de.dfki.km.j2p.impl.xsb.example;

import de.dfki.km.j2p.factory.TermFactory;
import de.dfki.km.j2p.impl.xsb.XSBEngine;
import de.dfki.km.j2p.impl.xsb.profile.StopWatch;
import de.dfki.km.j2p.impl.xsb.util.XSBLoader;
import de.dfki.km.j2p.term.Term;

/**
 * 
 * Profiles simple solution to the XSB system
 */
public class TestXSB01
{
    public static void main( String[] args )
    {
        XSBEngine e = XSBLoader.getXSBEngine();

        int number = 1000;
        StopWatch w = new StopWatch();
        w.start();
        
        for ( int i = 0; i < number; i++ )
        {
            Term t = TermFactory.getAtomCompound( "fact", "a", String.valueOf( i ) );
            e.asserta( t );
        }
        w.end();
        w.logDurationMS();
        
        System.exit( 0 );
    }
}
