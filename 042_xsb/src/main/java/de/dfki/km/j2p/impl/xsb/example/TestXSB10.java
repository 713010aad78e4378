/*
 * Asserts the quoted atom 'rdf:type' as a fact, then consults resource/testXSB07.P relative to the
 * working directory. It prints whether consulting succeeded.
 */
package de.dfki.km.j2p.impl.xsb.example;

import de.dfki.km.j2p.impl.xsb.XSBEngine;
import de.dfki.km.j2p.impl.xsb.util.XSBLoader;
import de.dfki.km.j2p.term.Atom;

import java.io.File;

public class TestXSB10
{

    public static void main( String[] args )
    {
        XSBEngine e = XSBLoader.getXSBEngine();
        
        Atom a = new Atom("'rdf:type'");
        
        e.asserta( a );
        
        boolean load = e.consult( new File("resource/testXSB07.P")  );
        
        System.out.println(load);
    }

}
