/*
 * Builds the rule myRule(V) with the body myRule1(V), myRule2(V), myRule3(V) using RuleBuilder. It
 * asserts the rule and prints the result of asserta.
 */
package de.dfki.km.j2p.impl.xsb.example;

import de.dfki.km.j2p.builder.CompoundBuilder;
import de.dfki.km.j2p.builder.RuleBuilder;
import de.dfki.km.j2p.impl.xsb.XSBEngine;
import de.dfki.km.j2p.impl.xsb.util.XSBLoader;

/**
 * Tests RuleBuilder 
 */
public class TestXSB06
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
        
        // Body terms keep the order in which they are added, so changing the order of these calls
        // changes the body's goal order.
        RuleBuilder rb = new RuleBuilder();
        rb.setHead( h.build() );
        rb.addBodyTerm( p1.build() );
        rb.addBodyTerm( p2.build() );
        rb.addBodyTerm( p3.build() );
        
        System.out.println( e.asserta( rb.build() ) );
    }

}
