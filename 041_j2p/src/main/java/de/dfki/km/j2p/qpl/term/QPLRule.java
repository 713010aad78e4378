/*
 * Builds a rule compound with the same five-argument layout as a fact, but under the RULE functor.
 */
package de.dfki.km.j2p.qpl.term;

import de.dfki.km.j2p.qpl.voc.FUNCTOR;
import de.dfki.km.j2p.term.Term;
import de.dfki.km.j2p.term.Variable;

public class QPLRule extends QPLTerm
{

	public QPLRule(Term S, Term P, Term O, Term C)
	{
		// When no reference is passed, an anonymous variable fills the first argument.
		this(Variable.getAnonymousVariable(), S, P, O, C);
	}

	public QPLRule(Term R, Term S, Term P, Term O, Term C)
	{
		super(FUNCTOR.RULE, R, S, P, O, C);
	}

}
