/*
 * Builds a head and three one-argument body goals, all over the variable V, sets the head and adds
 * the goals in body order in a RuleBuilder, and prints the rule.
 */
package de.dfki.km.j2p.exp;

import de.dfki.km.j2p.builder.CompoundBuilder;
import de.dfki.km.j2p.builder.RuleBuilder;

public class Testj2p02 {
	
	public static void main(String[] args) {
		
		CompoundBuilder h = new CompoundBuilder("myRule");
		h.addVariable("V");
		
		CompoundBuilder p1 = new CompoundBuilder("myRule1");
		p1.addVariable("V");
		CompoundBuilder p2 = new CompoundBuilder("myRule2");
		p2.addVariable("V");
		CompoundBuilder p3 = new CompoundBuilder("myRule3");
		p3.addVariable("V");
		
		RuleBuilder rb = new RuleBuilder();
		rb.setHead(h.build());
		rb.addBodyTerm(p1.build());
		rb.addBodyTerm(p2.build());
		rb.addBodyTerm(p3.build());
		
		System.out.println(rb.build());
	}
	
}
