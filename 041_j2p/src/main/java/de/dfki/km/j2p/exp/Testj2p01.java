/*
 * Prints a compound built directly from an Atom array, a conjunction with the same atom added
 * twice, and a two-element list.
 */
package de.dfki.km.j2p.exp;

import de.dfki.km.j2p.builder.ConjunctionBuilder;
import de.dfki.km.j2p.builder.ListBuilder;
import de.dfki.km.j2p.term.Atom;
import de.dfki.km.j2p.term.Compound;
import de.dfki.km.j2p.term.Term;

public class Testj2p01 {
	
	public static void main(String[] args) {
		Atom f = new Atom("f");
		// The variable names differ from the atom texts: a holds b, b holds c, c holds d.
		Atom a = new Atom("b");
		Atom b = new Atom("c");
		Atom c = new Atom("d");

		Compound com = new Compound(f, new Term[] { a, b, c });
		
		System.out.println(com);
			
		ConjunctionBuilder bd = new ConjunctionBuilder();
		bd.addAtom("a");
		bd.addAtom("a");
		
		System.out.println(bd.build());
		
		ListBuilder lb = new ListBuilder();
		lb.addAtom("a");
		lb.addAtom("b");
		
		System.out.println(lb.build());
	}
	
}
