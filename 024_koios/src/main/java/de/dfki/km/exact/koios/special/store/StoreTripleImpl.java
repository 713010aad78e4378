/*
 * Represents one subject-predicate-object pattern of store nodes, classifies it against RDF and
 * RDFS vocabulary nodes, and orders it for sorted collections. The constructor and every setter
 * recompute a cached ordinal from which positions hold variables, so the ordinal always matches
 * the current nodes. compareTo uses that ordinal first, then node weights and indices in a
 * position order that depends on the pattern. toString renders the pattern through toSparql.
 */
package de.dfki.km.exact.koios.special.store;

import de.dfki.km.exact.koios.api.store.StoreNode;
import de.dfki.km.exact.koios.api.store.StoreTriple;
import de.dfki.km.exact.koios.special.voc.SPECIAL;

public class StoreTripleImpl implements StoreTriple {

	private StoreNode m_Subject;
	private StoreNode m_Predicate;
	private StoreNode m_Object;
	
	/**
	 * Cached binding pattern from 0 to 7. Only setOrdinalNumber writes it, and that method calls
	 * isVariable on all three nodes, so none of them may be null.
	 */
	private byte m_OrdinalNumber;
	
	/**
	 * The nodes are stored as given, not copied. The ordinal is computed right away, so all three
	 * arguments must be non-null.
	 */
	public StoreTripleImpl(StoreNode subject, StoreNode predicate, StoreNode object) {
		
		m_Subject = subject;
		m_Predicate = predicate;
		m_Object = object;
		
		setOrdinalNumber();
		
	}
	
	/**
	 * Each setter recomputes the ordinal, so replacing a node also changes the key that compareTo
	 * uses to place this triple in a sorted set.
	 */
	@Override
	public final void setSubject(StoreNode subject) {
		
		m_Subject = subject;
		
		setOrdinalNumber();
		
	}
	
	@Override
	public final void setPredicate(StoreNode predicate) {
		
		m_Predicate = predicate;
		
		setOrdinalNumber();
		
	}
	
	@Override
	public final void setObject(StoreNode object) {
		
		m_Object = object;
		
		setOrdinalNumber();
		
	}
	
	/**
	 * Tests node indices against the vocabulary index constants, unlike the later checks, which
	 * compare node references with the StoreNodeImpl constants.
	 */
	@Override
	public final boolean isClassDefinition() {
		
		if(m_Object.getIndex() == SPECIAL.RDFS_CLASS_INDEX.intValue() && m_Predicate.getIndex() == SPECIAL.RDF_TYPE_INDEX.intValue()) {
			
			return(true);
			
		}
		
		return(false);
		
	}
	
	@Override
	public final boolean hasTypePredicate() {
		
		if(m_Predicate.getIndex() == SPECIAL.RDF_TYPE_INDEX.intValue()) {
			
			return(true);
			
		}
		
		return(false);
		
	}
	
	@Override
	public final boolean hasSubClassOfPredicate() {
		
		if(m_Predicate.getIndex() == SPECIAL.RDFS_SUBCLASSOF_INDEX.intValue()) {
			
			return(true);
			
		}
		
		return(false);
		
	}
	
	/**
	 * An index at or below VARIABLE_CLEAR counts as a variable. This test relies on index ranges,
	 * whereas setOrdinalNumber relies on isVariable.
	 */
	@Override
	public final boolean hasVariableSubject() {
		
		if(m_Subject.getIndex() > SPECIAL.VARIABLE_CLEAR.intValue()) {
			
			return(false);
			
		}
		
		return(true);
		
	}
	
	@Override
	public final boolean hasVariablePredicate() {
		
		if(m_Predicate.getIndex() > SPECIAL.VARIABLE_CLEAR.intValue()) {
			
			return(false);
			
		}
		
		return(true);
		
	}
	
	@Override
	public final boolean hasVariableObject() {
		
		if(m_Object.getIndex() > SPECIAL.VARIABLE_CLEAR.intValue()) {
			
			return(false);
			
		}
		
		return(true);
		
	}
	
	@Override
	public final String toString() {
		
		return(toSparql());
		
	}
	
	/**
	 * Matches on the three node indices only and never looks at weights or the ordinal.
	 */
	@Override
	public final boolean isEqual(StoreTriple triple) {
		
		if(m_Subject.getIndex() == triple.getSubject().getIndex() && m_Predicate.getIndex() == triple.getPredicate().getIndex() && m_Object.getIndex() == triple.getObject().getIndex()) {
			
			return(true);
			
		}
		
		return(false);
		
	}

	/**
	 * A higher ordinal sorts earlier. For ordinal 7 against 6 the first branch is skipped and -1
	 * is returned, so the fully bound triple comes first.
	 */
	@Override
	public final int compareTo(StoreTriple triple) {
		
		// triples with more bound positions come first; ties are broken
		// by node weights and indices in an order depending on the pattern
		
		if(m_OrdinalNumber < triple.getOrdinalNumber()) {
			
			return(1);
			
		}
		else if(m_OrdinalNumber > triple.getOrdinalNumber()) {
			
			return(-1);
			
		}
		
		else {	
			
			// Each case compares the bound positions before the variable ones. Ordinals 7, 6, 3
			// and 0 already have them in subject, predicate, object order. For 4 (predicate and
			// object bound) predicate leads, for 5 (subject and object) subject then object lead,
			// for 1 (object only) object leads, and for the remaining 2 (predicate only) predicate
			// leads.
			if(m_OrdinalNumber == 7 || m_OrdinalNumber == 6 || m_OrdinalNumber == 3 || m_OrdinalNumber == 0) {
				
				return(compareTo(m_Subject,m_Predicate,m_Object,triple.getSubject(),triple.getPredicate(),triple.getObject()));
				
			}
			
			else if(m_OrdinalNumber == 4) {
				
				return(compareTo(m_Predicate,m_Object,m_Subject,triple.getPredicate(),triple.getObject(),triple.getSubject()));
				
			}
			
			else if(m_OrdinalNumber == 5) {
				
				return(compareTo(m_Subject,m_Object,m_Predicate,triple.getSubject(),triple.getObject(),triple.getPredicate()));
				
			}
			
			else if(m_OrdinalNumber == 1) {
				
				return(compareTo(m_Object,m_Subject,m_Predicate,triple.getObject(),triple.getSubject(),triple.getPredicate()));
				
			}
			
			else {
				
				return(compareTo(m_Predicate,m_Subject,m_Object,triple.getPredicate(),triple.getSubject(),triple.getObject()));
				
			}
			
		}
		
	}
	
	/**
	 * Compares weights position by position, and the heavier node sorts first. Only when all three
	 * weights tie do indices decide, with the smaller index first. For example, with equal weights
	 * and first indices 5 and 9 the result is -1. Zero comes back only when all six values match.
	 */
	private final int compareTo(StoreNode first, StoreNode second, StoreNode third, StoreNode otherFirst, StoreNode otherSecond, StoreNode otherThird) {
		
		if(first.getWeight() < otherFirst.getWeight()) {
			
			return(1);
			
		}
		
		else if(first.getWeight() > otherFirst.getWeight()) {
	
			return(-1);
		
		}
		
		if(second.getWeight() < otherSecond.getWeight()) {
			
			return(1);
			
		}
		
		else if(second.getWeight() > otherSecond.getWeight()) {
	
			return(-1);
		
		}
		
		if(third.getWeight() < otherThird.getWeight()) {
			
			return(1);
			
		}
		
		else if(third.getWeight() > otherThird.getWeight()) {
	
			return(-1);
		
		}
		
		if(first.getIndex() < otherFirst.getIndex()) {
			
			return(-1);
			
		}
		
		else if(first.getIndex() > otherFirst.getIndex()) {
	
			return(1);
		
		}
		
		if(second.getIndex() < otherSecond.getIndex()) {
			
			return(-1);
			
		}
		
		else if(second.getIndex() > otherSecond.getIndex()) {
	
			return(1);
		
		}
		
		if(third.getIndex() < otherThird.getIndex()) {
			
			return(-1);
			
		}
		
		else if(third.getIndex() > otherThird.getIndex()) {
	
			return(1);
		
		}
		
		return(0);
		
	}
	
	@Override
	public final StoreNode getSubject() {
		
		return(m_Subject);
		
	}
	
	@Override
	public final StoreNode getPredicate() {
		
		return(m_Predicate);
		
	}
	
	@Override
	public final StoreNode getObject() {
		
		return(m_Object);
		
	}
	
	/**
	 * Produces the three node renderings separated by single spaces and closed with " .", forming
	 * one SPARQL triple pattern.
	 */
	@Override
	public final String toSparql() {
		
		StringBuilder sb = new StringBuilder();
		
		sb.append(m_Subject.toSparql());
		sb.append(" ");
		sb.append(m_Predicate.toSparql());
		sb.append(" ");
		sb.append(m_Object.toSparql());
		sb.append(" .");
		
		return(sb.toString());
		
	}
	
	@Override
	public final byte getOrdinalNumber() {
		
		return(m_OrdinalNumber);
		
	}
	
	/**
	 * The ordinal grows with the number of bound positions. It is 0 for none; 1, 2 or 3 for a
	 * single bound object, predicate or subject; 4, 5 or 6 for predicate+object, subject+object or
	 * subject+predicate; and 7 for all three.
	 */
	public final void setOrdinalNumber() {
		
		// 0: all positions variable ... 7: no position variable
		
		if(m_Subject.isVariable()) {
			
			if(m_Predicate.isVariable()) {
				
				if(m_Object.isVariable()) {
					
					m_OrdinalNumber = 0;
					
				}
				else {
					
					m_OrdinalNumber = 1;
					
				}
				
			}
			else {
				
				if(m_Object.isVariable()) {
					
					m_OrdinalNumber = 2;
					
				}
				else {
					
					m_OrdinalNumber = 4;
					
				}
				
			}
			
		}
		else {
			
			if(m_Predicate.isVariable()) {
				
				if(m_Object.isVariable()) {
					
					m_OrdinalNumber = 3;
					
				}
				else {
					
					m_OrdinalNumber = 5;
					
				}
				
			}
			else {
				
				if(m_Object.isVariable()) {
					
					m_OrdinalNumber = 6;
					
				}
				else {
					
					m_OrdinalNumber = 7;
					
				}
				
			}
			
		}
		
	}

	/**
	 * Each node is replicated through its own replicate method, and the new triple's constructor
	 * recomputes its ordinal.
	 */
	@Override
	public StoreTriple replicate() {

		return(new StoreTripleImpl(m_Subject.replicate(), m_Predicate.replicate(), m_Object.replicate()));

	}

	/**
	 * Compares by reference with the shared StoreNodeImpl constant, so a distinct node instance
	 * with the same content does not match.
	 */
	@Override
	public boolean hasSubPropertyOfPredicate() {
		
		if(m_Predicate == StoreNodeImpl.RDFS_SUBPROPERTOF_NODE) {
			
			return(true);
			
		}
		
		return(false);
		
	}

	/**
	 * True for a resource predicate other than the subClassOf, subPropertyOf and type vocabulary
	 * nodes, compared by reference.
	 */
	@Override
	public boolean isNonRDFPredicate() {
		
		if(m_Predicate.isResource() && m_Predicate != StoreNodeImpl.RDFS_SUBCLASSOF_NODE && m_Predicate != StoreNodeImpl.RDFS_SUBPROPERTOF_NODE && m_Predicate != StoreNodeImpl.RDF_TYPE_NODE) {
			
			return(true);
			
		}
		
		return(false);
		
	}

	@Override
	public boolean isPropertyDefinition() {
		
		if(m_Object == StoreNodeImpl.RDF_PROPERTY_NODE && m_Predicate == StoreNodeImpl.RDF_TYPE_NODE) {
			
			return(true);
			
		}
		
		return(false);
		
	}

	/**
	 * Requires a resource subject, the type predicate, and a resource object that is neither the
	 * property node nor the class node. This keeps class and property definitions out.
	 */
	@Override
	public boolean isInstanceDenfition() {
		
		if(m_Predicate == StoreNodeImpl.RDF_TYPE_NODE 
			&& m_Subject.isResource() 
			&& m_Object.isResource() 
			&& m_Object != StoreNodeImpl.RDF_PROPERTY_NODE 
			&& m_Object != StoreNodeImpl.RDFS_CLASS_NODE) {
			
			return(true);
			
		}
		
		return(false);
		
	}

	/**
	 * The same test as isInstanceDenfition, except that the subject must be a variable.
	 */
	@Override
	public boolean isVariableInstanceDenfition() {
		
		if(m_Predicate == StoreNodeImpl.RDF_TYPE_NODE 
			&& m_Subject.isVariable() 
			&& m_Object.isResource() 
			&& m_Object != StoreNodeImpl.RDF_PROPERTY_NODE 
			&& m_Object != StoreNodeImpl.RDFS_CLASS_NODE) {
			
			return(true);
			
		}
		
		return(false);
		
	}

	public boolean hasLiteralObject() {

		if(m_Object.isLiteral()) {
			
			return(true);
			
		}
		
		return(false);
		
	}
	
}
