/*
 * Loads a Prolog file, adds ten facts for each of a to e, and queries fact with first argument a
 * and a variable V. It prints V from every solution and from one solution, logs the time for all
 * of it and closes the engine.
 */
package de.dfki.km.j2p.exp;

import de.dfki.km.j2p.Solution;
import de.dfki.km.j2p.builder.CompoundBuilder;
import de.dfki.km.j2p.factory.TermFactory;
import de.dfki.km.j2p.gp4j.GnuPrologEngine;
import de.dfki.km.j2p.term.Atom;
import de.dfki.km.j2p.term.Term;

import java.util.List;

public class TestXSB04 {
	
	public static void main(String[] args) throws Exception{
		
		GnuPrologEngine e = new GnuPrologEngine("resource/example/qpl.pro");

		int number = 10;
		Term t = null;
		
		StopWatch w = new StopWatch();
		w.start();
		
		for (int i = 0; i < number; i++) {
			t = TermFactory.getAtomCompound("fact", "a", String.valueOf(i));
			// Only the a facts use assertz, which adds each after the existing clauses; the others
			// go in front through asserta.
			e.assertz(t);
		}
		
		for (int i = 0; i < number; i++) {
			t = TermFactory.getAtomCompound("fact", "b", String.valueOf(i));
			e.asserta(t);
		}
		
		for (int i = 0; i < number; i++) {
			t = TermFactory.getAtomCompound("fact", "c", String.valueOf(i));
			e.asserta(t);
		}
		
		for (int i = 0; i < number; i++) {
			t = TermFactory.getAtomCompound("fact", "d", String.valueOf(i));
			e.asserta(t);
		}
		
		for (int i = 0; i < number; i++) {
			t = TermFactory.getAtomCompound("fact", "e", String.valueOf(i));
			e.asserta(t);
		}
		
		CompoundBuilder b = new CompoundBuilder(new Atom("fact"));
		b.addAtom("a");
		b.addVariable("V");
		
		// The b to e facts cannot match this first argument.
		List<Solution> sols = e.allSolutions(b.build());
		
		for (Solution s : sols) {
			System.out.println(s.getValueAsString("V"));
		}
		
		System.out.println(e.oneSolution(b.build()).getValueAsString("V"));
		
		w.end();
		w.logDurationMS();
		
		e.close();
	}
}
