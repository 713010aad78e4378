/*
 * Represents a QPL pattern as a Prolog compound whose functor is the given name and whose five
 * arguments are, in order, reference, subject, predicate, object and context. Subclasses choose
 * the functor, and some fix the reference. The fields mirror the arguments so callers can read
 * each one by role.
 */
package de.dfki.km.explanation.qpl.term;

import de.dfki.km.j2p.term.Atom;
import de.dfki.km.j2p.term.Compound;
import de.dfki.km.j2p.term.Term;

/**
 * Defines the structure of a QPL Pattern.
 * 
 * 
 */
public abstract class QPLPattern extends Compound {
	/**
	 * The class is serializable through Compound, which lets patterns travel over RMI, for example
	 * to getModel.
	 */
	private static final long serialVersionUID = -636430468567990791L;

	private Term m_Object;
	private Term m_Subject;
	private Term m_Context;
	private Term m_Predicate;
	private Term m_Reference;

	/**
	 * Constructor
	 * 
	 * @param name
	 * @param reference
	 * @param subject
	 * @param predicate
	 * @param object
	 * @param context
	 */
	public QPLPattern(final String name, final Term reference, final Term subject, final Term predicate, final Term object, final Term context) {
		// The argument order is fixed and sets each term's position in the compound: reference
		// comes first, context last.
		super(new Atom(name), new Term[] { reference, subject, predicate, object, context });
		m_Object = object;
		m_Subject = subject;
		m_Context = context;
		m_Predicate = predicate;
		m_Reference = reference;
	}

    public Term getObject() {
        return m_Object;
    }

    public Term getSubject() {
        return m_Subject;
    }

    public Term getContext() {
        return m_Context;
    }

    public Term getPredicate() {
        return m_Predicate;
    }

    public Term getReference() {
        return m_Reference;
    }
}
