package de.dfki.km.j2p.impl;

import de.dfki.km.j2p.Engine;
import de.dfki.km.j2p.factory.BuiltInFactory;
import de.dfki.km.j2p.term.Atom;
import de.dfki.km.j2p.term.Term;

import java.io.File;
import java.util.List;

/**
 * Base engine that implements the builtin predicates via hasSolution.
 */
public abstract class AbstractEngine implements Engine {
	/**
	 * Implements the consult via hasSolution.
	 */
	@Override
	public final boolean consult(Term t) {
		// The consult succeeds if the goal consult(TERM) has a solution.
		return hasSolution(BuiltInFactory.consult(t));
	}

	/**
	 * Implements the tell via hasSolution.
	 */
	@Override
	public final boolean tell(Term t) {
		return hasSolution(BuiltInFactory.tell(t));
	}

	/**
	 * Implements the consult via the consult(Term) method.
	 */
	@Override
	public boolean consult(File f) {
		// Wraps the absolute path in an atom built with the true flag, then consults that atom.
		return consult(new Atom(true, f.getAbsolutePath()));
	}

	/**
	 * Implements the asserta via hasSolution.
	 */
	@Override
	public final boolean asserta(Term t) {
		return hasSolution(BuiltInFactory.asserta(t));
	}

	/**
	 * Implements the assertz via hasSolution.
	 */
	@Override
	public final boolean assertz(Term t) {
		return hasSolution(BuiltInFactory.assertz(t));
	}

	/**
	 * Implements the abolish via hasSolution.
	 */
	@Override
	public final boolean abolish(Atom a, int arity) {
		return hasSolution(BuiltInFactory.abolish(a, arity));
	}

	/**
	 * Implements the asserta via hasSolution.
	 */
	@Override
	public final boolean asserta(List<Term> terms) {
		// All terms go in one conjunction goal, so the result is true only if every single assert
		// succeeded.
		return hasSolution(BuiltInFactory.asserta(terms));
	}

	/**
	 * Implements the assertz via hasSolution.
	 */
	@Override
	public final boolean assertz(List<Term> terms) {
		return hasSolution(BuiltInFactory.assertz(terms));
	}

	/**
	 * Implements the tell via the tell(Term) method.
	 */
	@Override
	public final boolean tell(File f) {
		// Uses the absolute path, so the output file does not depend on the engine's working
		// directory.
		return tell(new Atom(true, f.getAbsolutePath()));
	}

	/**
	 * Implements the told via hasSolution.
	 */
	@Override
	public final boolean told() {
		// told is sent as a plain atom goal with no arguments.
		return hasSolution(new Atom("told"));
	}
}
