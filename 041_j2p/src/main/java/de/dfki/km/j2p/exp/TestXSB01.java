/*
 * Times asserting 1000 facts with asserta, each built from the functor fact, the atom a and the
 * loop counter, and logs the elapsed milliseconds.
 */
package de.dfki.km.j2p.exp;

import de.dfki.km.j2p.factory.TermFactory;
import de.dfki.km.j2p.gp4j.GnuPrologEngine;
import de.dfki.km.j2p.term.Term;

public class TestXSB01 {
	
	public static void main(String[] args) throws Exception{
		
		GnuPrologEngine e = new GnuPrologEngine("resource/example/qpl.pro");
		
		int number = 1000;
		 
		StopWatch w = new StopWatch();
		w.start();
		
		for (int i = 0; i < number; i++) {
			Term t = TermFactory.getAtomCompound("fact", "a", String.valueOf(i));
			e.asserta(t);
		}
		
		w.end();
		w.logDurationMS();
		
		System.exit(0);
		
	}
}
