/*
 * Asserts the rule myRule(V) :- myRule1(V), myRule2(V), myRule3(V) and consults
 * resource/testXSB07.P, resolved against the working directory. It then asks for one answer of
 * myRule(V) and prints the V binding.
 */
package de.dfki.km.j2p.impl.xsb.example;

import de.dfki.km.j2p.Solution;
import de.dfki.km.j2p.builder.CompoundBuilder;
import de.dfki.km.j2p.builder.RuleBuilder;
import de.dfki.km.j2p.impl.xsb.XSBEngine;
import de.dfki.km.j2p.impl.xsb.util.XSBLoader;
import de.dfki.km.j2p.term.Atom;

import java.io.File;

/**
 * profiles consult solution with a rule declared dynamically in XSB
 */
public class TestXSB07
{
    public static void main( String[] args )
    {
        XSBEngine e = XSBLoader.getXSBEngine();

        CompoundBuilder h = new CompoundBuilder( "myRule" );
        h.addVariable( "V" );

        CompoundBuilder p1 = new CompoundBuilder( "myRule1" );
        p1.addVariable( "V" );

        CompoundBuilder p2 = new CompoundBuilder( "myRule2" );
        p2.addVariable( "V" );

        CompoundBuilder p3 = new CompoundBuilder( "myRule3" );
        p3.addVariable( "V" );

        RuleBuilder rb = new RuleBuilder();
        rb.setHead( h.build() );
        rb.addBodyTerm( p1.build() );
        rb.addBodyTerm( p2.build() );
        rb.addBodyTerm( p3.build() );

        // The rule is asserted before the file is consulted, and no facts for its body predicates
        // are asserted in this program.
        e.asserta( rb.build() );
        
        File f = new File("resource/testXSB07.P");
        System.out.println( f.getAbsolutePath() );
        
        // The absolute path is wrapped in an Atom with the true flag and passed to consult.
        Atom a = new Atom( true, f.getAbsolutePath() );
        System.out.println( e.consult( a ) );
        
        // The head builder is built again to form the query myRule(V).
        Solution map = e.oneSolution( h.build() );
        System.out.println( "Result: " + map.getValueAsString( "V" ) );
    }
}
