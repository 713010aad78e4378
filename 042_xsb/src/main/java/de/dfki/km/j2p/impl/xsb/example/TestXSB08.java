/*
 * Asserts ten facts quad(c, s, p, i) for i from 0 to 9, one asserta call per fact, and exits
 * without querying.
 */
package de.dfki.km.j2p.impl.xsb.example;

import de.dfki.km.j2p.factory.TermFactory;
import de.dfki.km.j2p.impl.xsb.XSBEngine;
import de.dfki.km.j2p.impl.xsb.util.XSBLoader;
import de.dfki.km.j2p.term.Term;

public class TestXSB08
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
    
    /**
     * Builds one quad fact whose last argument is the given number written as a string.
     */
    public static void assertTerm( XSBEngine e, int number )
    {
        Term t = TermFactory.getAtomCompound( "quad", "c", "s", "p", String.valueOf( number ) );
        e.asserta( t );
        
    }

}
