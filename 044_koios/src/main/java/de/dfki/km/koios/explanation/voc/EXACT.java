package de.dfki.km.koios.explanation.voc;

import de.dfki.km.j2p.term.Atom;
import de.dfki.km.j2p.term.Variable;

/**
 * Prolog terms shared by the explanation code: functor names for procedural facts and variables
 * bound to their arguments.
 */
public interface EXACT {
	// Functor scheme for procedural information
	public static final Atom SELECTION_FUNCTOR = new Atom("selection");

	public static final Atom CONSTRUCTION_FUNCTOR = new Atom("construction");
	
	// Variables to get access to the arguments of functors
	public static final Variable RULE_VARIABLE = new Variable("R");
	
	public static final Variable PROCESS_VARIABLE = new Variable("P");
	
	public static final Variable CONTEXT_VARIABLE = new Variable("C");
}
