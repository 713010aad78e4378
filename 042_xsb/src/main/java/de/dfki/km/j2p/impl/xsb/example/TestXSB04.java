/*
 * Asserts 10000 facts for each first argument from a to e, one asserta call per fact. It then
 * fetches all answers of fact(a, V) and closes the engine, and the logged time covers both
 * asserting and querying.
 */
package de.dfki.km.j2p.impl.xsb.example;

import de.dfki.km.j2p.builder.CompoundBuilder;
import de.dfki.km.j2p.factory.TermFactory;
import de.dfki.km.j2p.impl.xsb.XSBEngine;
import de.dfki.km.j2p.impl.xsb.profile.StopWatch;
import de.dfki.km.j2p.impl.xsb.util.XSBLoader;
import de.dfki.km.j2p.term.Atom;
import de.dfki.km.j2p.term.Term;

/**
 * Profiles
 */
public class TestXSB04
{
    public static void main( String[] args )
    {
        XSBEngine e = XSBLoader.getXSBEngine();

        int number = 10000;
        StopWatch w = new StopWatch();
        w.start();
        for ( int i = 0; i < number; i++ )
        {
            Term t = TermFactory.getAtomCompound( "fact", "a", String.valueOf( i ) );
            e.asserta( t );
        }
        for ( int i = 0; i < number; i++ )
        {
            Term t = TermFactory.getAtomCompound( "fact", "b", String.valueOf( i ) );
            e.asserta( t );
        }
        for ( int i = 0; i < number; i++ )
        {
            Term t = TermFactory.getAtomCompound( "fact", "c", String.valueOf( i ) );
            e.asserta( t );
        }
        for ( int i = 0; i < number; i++ )
        {
            Term t = TermFactory.getAtomCompound( "fact", "d", String.valueOf( i ) );
            e.asserta( t );
        }
        for ( int i = 0; i < number; i++ )
        {
            Term t = TermFactory.getAtomCompound( "fact", "e", String.valueOf( i ) );
            e.asserta( t );
        }

        // Fixing the first argument to a limits the answers to the 10000 a facts, while the other
        // 40000 stay in the database.
        CompoundBuilder b = new CompoundBuilder( new Atom( "fact" ) );
        b.addAtom( "a" );
        b.addVariable( "V" );

        // The answer list is thrown away, so only the time to fetch it is measured.
        e.allSolutions( b.build() );
        w.end();
        w.logDurationMS();
        e.close();
    }
}
