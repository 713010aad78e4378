/*
 * A QPL pattern with functor fact whose reference slot is left unbound, so only subject,
 * predicate, object and context constrain it.
 */
package de.dfki.km.explanation.qpl.term;

import de.dfki.km.j2p.term.Term;
import de.dfki.km.j2p.term.Variable;

public class FactPattern extends QPLPattern {

	private static final long serialVersionUID = -6081456711379793888L;

	/**
	 * Constructor
	 * 
	 * @param subject
	 * @param predicate
	 * @param object
	 * @param context
	 */
	public FactPattern(final Term subject, final Term predicate, final Term object, final Term context) {
		// An anonymous variable is used as the reference, so the term is fact(_, subject,
		// predicate, object, context).
		super("fact", Variable.getAnonymousVariable(), subject, predicate, object, context);
	}
}
