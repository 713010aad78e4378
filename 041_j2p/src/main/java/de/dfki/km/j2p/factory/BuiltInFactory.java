package de.dfki.km.j2p.factory;

import de.dfki.km.j2p.builder.CompoundBuilder;
import de.dfki.km.j2p.builder.ConjunctionBuilder;
import de.dfki.km.j2p.term.Atom;
import de.dfki.km.j2p.term.Compound;
import de.dfki.km.j2p.term.Term;
import de.dfki.km.j2p.voc.BUILTIN;

import java.util.ArrayList;
import java.util.List;

/**
 * This class implements methods for creating BUILTIN terms.
 */
public class BuiltInFactory implements BUILTIN {
	/**
	 * Creates an asserta(TERM) term; the argument is wrapped as the single argument of the
	 * compound.
	 */
	public static final Term asserta(Term t) {
		return new Compound(new Atom("asserta"), new Term[] { t });
	}

	public static final Term consult(Term t) {
		return new Compound(new Atom("consult"), new Term[] { t });
	}

	public static final Term tell(Term t) {
		return new Compound(new Atom("tell"), new Term[] { t });
	}

	/**
	 * Creates an assertz(TERM) term.
	 */
	public static final Term assertz(Term t) {
		return new Compound(new Atom("assertz"), new Term[] { t });
	}

	/**
	 * Creates a list of assertz(TERM) placed in a conjunction term.
	 */
	public static final Term assertz(List<Term> terms) {
		// Each input term is wrapped in its own assertz(TERM) and all of them are chained into one
		// conjunction, so a single goal asserts them in list order.
		ArrayList<Term> temp = new ArrayList<Term>();
		for (Term t : terms)
			temp.add(assertz(t));

		ConjunctionBuilder builder = new ConjunctionBuilder();
		builder.setTerms(temp);
		return builder.build();
	}

	/**
	 * Creates a list of asserta(TERM) placed in a conjunction term.
	 */
	public static final Term asserta(List<Term> terms) {
		// Same as assertz(List) but each term is wrapped in asserta(TERM); in a conjunction the
		// later terms end up in front of the earlier ones in the database.
		ArrayList<Term> temp = new ArrayList<Term>();
		for (Term t : terms)
			temp.add(asserta(t));

		ConjunctionBuilder builder = new ConjunctionBuilder();
		builder.setTerms(temp);
		return builder.build();
	}

	/**
	 * Creates an abolish(Name, Arity) term.
	 */
	public static final Term abolish(Atom atom, int arity) {
		// The arity is added as a number argument, giving abolish(Name, Arity).
		CompoundBuilder builder = new CompoundBuilder(new Atom("abolish"));
		builder.addTerm(atom);
		builder.addNumber(arity);
		return builder.build();
	}
}
