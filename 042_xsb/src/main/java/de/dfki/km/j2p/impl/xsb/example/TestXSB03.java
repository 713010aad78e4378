/*
 * Asserts 1000 fact(a, i) and 1000 fact(b, i) terms in two list batches. It then fetches every
 * answer of fact(V, Z), prints each V binding and times the whole run.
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

import java.util.ArrayList;

/**
 * Profiles multiple solution for single and multiple append mode.
 */
public class TestXSB03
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
        e.asserta( terms );
        // A fresh list is used so the second batch holds only the b facts and the a facts are not
        // asserted twice.
        terms = new ArrayList<Term>();
        for ( int i = 0; i < number; i++ )
        {
            Term t = TermFactory.getAtomCompound( "fact", "b", String.valueOf( i ) );
            terms.add( t );
        }
        e.asserta( terms );

        // With both arguments as variables, the query matches every asserted fact, a and b alike.
        CompoundBuilder b = new CompoundBuilder( new Atom( "fact" ) );
        b.addVariable( "V" );
        b.addVariable( "Z" );

        ArrayList<Solution> list = e.allSolutions( b.build() );
        for ( Solution sol : list )
        {
            System.out.println( sol.getValueAsString( "V" ) );
        }
        w.end();
        w.logDurationMS();

        System.exit( 0 );
    }
}
