/*
 * Builds a fact compound whose five arguments are reference, subject, predicate, object and
 * context, under the FACT functor.
 */
package de.dfki.km.j2p.qpl.term;

import de.dfki.km.j2p.qpl.voc.FUNCTOR;
import de.dfki.km.j2p.term.Term;
import de.dfki.km.j2p.term.Variable;

public class QPLFact extends QPLTerm
{

	public QPLFact(Term S, Term P, Term O, Term C)
	{
		// When no reference is passed, an anonymous variable fills the first argument.
		this(Variable.getAnonymousVariable(), S, P, O, C);
	}

	public QPLFact(Term R, Term S, Term P, Term O, Term C)
	{
		super(FUNCTOR.FACT, R, S, P, O, C);
	}
}
