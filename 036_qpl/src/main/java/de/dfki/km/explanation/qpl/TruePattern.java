package de.dfki.km.explanation.qpl;

import de.dfki.km.j2p.builder.CompoundBuilder;
import de.dfki.km.j2p.term.Term;

import org.ontoware.rdf2go.model.node.Node;
import org.ontoware.rdf2go.model.node.Resource;
import org.ontoware.rdf2go.model.node.URI;

/**
 * A utility data structure to build patterns for use with
 * XSB.
 * 
 * Creates a pattern in the format:
 * [true](S,P,O,C)
 * where any of S, P, O and C position can contain different info.
 *
 */
final public class TruePattern {
	
	private Term m_Object;
	private Term m_Subject;
	private Term m_Context;
	private Term m_Predicate;
	/**
	 * The builder is recreated on each asTerm call, so each call builds a term with exactly four
	 * arguments.
	 */
	private CompoundBuilder m_Builder = new CompoundBuilder(Vocabulary.TRUE_PREDICATE);
	
	public TruePattern (){}
	
	/**
	 * Null arguments are skipped so those positions stay unbound and become variables in asTerm.
	 */
	public TruePattern(Resource s, URI p, Node o, Resource c) {
		this();
		if (s!=null)
			setSubject(s);
		if (p!=null)
			setPredicate(p);
		if (o!=null)
			setObject(o);
		if (c!=null)
			setContext(c);
	}
	
	public Term asTerm() {
		m_Builder = new CompoundBuilder(Vocabulary.TRUE_PREDICATE);
		// Unset positions become the variables S, P, O and C, which XSBConnector.getModel reads
		// back by name.
		if (m_Subject!=null) {
			m_Builder.addTerm(m_Subject);
		}
		else {
			m_Builder.addVariable(Vocabulary.SUBJECT_VARIABLE);
		}
		
		if (m_Predicate!=null) {
			m_Builder.addTerm(m_Predicate);
		}
		else {
			m_Builder.addVariable(Vocabulary.PREDICATE_VARIABLE);
		}
		
		if (m_Object!=null) {
			m_Builder.addTerm(m_Object);
		}
		else {
			m_Builder.addVariable(Vocabulary.OBJECT_VARIABLE);
		}
		
		if (m_Context!=null) {
			m_Builder.addTerm(m_Context);
		}
		else {
			m_Builder.addVariable(Vocabulary.CONTEXT_VARIABLE);
		}
		
		return m_Builder.build();
	}
	
	/**
	 * @param subject the Term 
	 */
	public void setSubject(Term subject) {
		this.m_Subject = subject;
	}

	/**
	 * @param predicate the Term
	 */
	public void setPredicate(Term predicate) {
		this.m_Predicate = predicate;
	}

	/**
	 * @param object the Term
	 */
	public void setObject(Term object) {
		this.m_Object = object;
	}

	/**
	 * @param context the Term
	 */
	public void setContext(Term context) {
		this.m_Context = context;
	}
	
	/**
	 * @param subject the Resource
	 */
	public void setSubject(Resource subject) {
		m_Subject = QPLFactory.getURITerm(subject);
	}

	/**
	 * @param predicate the URI
	 */
	public void setPredicate(URI predicate) {
		m_Predicate= QPLFactory.getURITerm(predicate);
	}

	/**
	 * @param object the Node
	 */
	public void setObject(Node object) {
		// Accepts either a resource or a literal, unlike the other positions, which take only URI
		// terms.
		m_Object = QPLFactory.getArgument(object);
	}

	/**
	 * @param context the context
	 */
	public void setContext(Resource context) {
		m_Context = QPLFactory.getURITerm(context);
	}

	/**
	 * @return the object
	 */
	public Term getObject() {
		return m_Object;
	}

	/**
	 * @return the subject
	 */
	public Term getSubject() {
		return m_Subject;
	}

	/**
	 * @return the context
	 */
	public Term getContext() {
		return m_Context;
	}

	/**
	 * @return the predicate
	 */
	public Term getPredicate() {
		return m_Predicate;
	}
}
