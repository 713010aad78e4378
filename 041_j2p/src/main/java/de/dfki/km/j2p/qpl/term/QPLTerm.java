/*
 * Base for the fact, rule and true patterns: a compound whose functor atom comes from the subclass
 * and whose arguments are ordered reference, subject, predicate, object, context. Each argument is
 * also kept in its own field, so the getters return it without indexing into the compound.
 */
package de.dfki.km.j2p.qpl.term;

import de.dfki.km.j2p.term.Atom;
import de.dfki.km.j2p.term.Compound;
import de.dfki.km.j2p.term.Term;

public abstract class QPLTerm extends Compound
{

	private Term m_Object;
	private Term m_Subject;
	private Term m_Context;
	private Term m_Predicate;
	private Term m_Reference;

	public QPLTerm(String functor, Term R, Term S, Term P, Term O, Term C)
	{
		super(new Atom(functor), new Term[] { R, S, P, O, C });

		m_Object = O;
		m_Subject = S;
		m_Context = C;
		m_Predicate = P;
		m_Reference = R;
	}

	public Term getObject()
	{
		return m_Object;
	}

	public Term getSubject()
	{
		return m_Subject;
	}

	public Term getContext()
	{
		return m_Context;
	}

	public Term getPredicate()
	{
		return m_Predicate;
	}

	public Term getReference()
	{
		return m_Reference;
	}
}
