/*
 * Builds a compound under the TRUE functor whose reference argument is always an anonymous
 * variable, since the constructor takes none.
 */
package de.dfki.km.j2p.qpl.term;

import de.dfki.km.j2p.qpl.voc.FUNCTOR;
import de.dfki.km.j2p.term.Term;
import de.dfki.km.j2p.term.Variable;

public class QPLTrue extends QPLTerm
{

	public QPLTrue(Term S, Term P, Term O, Term C)
	{
		super(FUNCTOR.TRUE, Variable.getAnonymousVariable(), S, P, O, C);
	}
}
