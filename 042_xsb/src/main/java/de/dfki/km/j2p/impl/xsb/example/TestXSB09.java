/*
 * Asserts ten quad facts like TestXSB08, but with a quoted URI-like atom as the second argument,
 * and exits without querying.
 */
package de.dfki.km.j2p.impl.xsb.example;

import de.dfki.km.j2p.factory.TermFactory;
import de.dfki.km.j2p.impl.xsb.XSBEngine;
import de.dfki.km.j2p.impl.xsb.util.XSBLoader;
import de.dfki.km.j2p.term.Term;

public class TestXSB09
{

    public static void main( String[] args )
    {
        XSBEngine e = XSBLoader.getXSBEngine();

        int number = 10;
        for ( int i = 0; i < number; i++ )
        {
            assertTerm( e, i );
        }

        System.exit( 0 );
    }
    
    public static void assertTerm( XSBEngine e, int number )
    {
        // The single quotes inside the string keep the URI-like value a single quoted atom.
        Term t = TermFactory.getAtomCompound( "quad", "c", "'~°^^http://bioontology.org/projects/ontologies/radlex/radlexOwlDlComponent#RID6661'", "p", String.valueOf( number ) );
        e.asserta( t );
        
    }

}
