/*
 * Holds one subject-predicate-object pattern of store nodes, classifies it against RDF vocabulary
 * terms and orders it against other triples. The constructor and every setter recompute a cached
 * rank from which positions are variables. compareTo sorts by that rank first, then by node
 * weights and indices in a position order chosen by the rank. Vocabulary checks test either node
 * indices against VERTEX constants or reference identity with shared NodeImpl nodes. toString
 * renders the triple as a SPARQL pattern.
 */
package de.dfki.km.exact.koios.special.store;

import de.dfki.km.exact.koios.api.store.StoreNode;
import de.dfki.km.exact.koios.api.store.StoreTriple;
import de.dfki.km.exact.koios.special.voc.NODE;
import de.dfki.km.exact.koios.special.voc.VERTEX;

public class TripleImpl implements StoreTriple {
	
	private StoreNode m_Subject;
	private StoreNode m_Predicate;
	private StoreNode m_Object;
	/**
	 * Cached rank from 0 to 7; it is only correct because each mutator calls setOrdinalNumber
	 * after assigning its node.
	 */
	private byte m_OrdinalNumber;
	
	public TripleImpl(StoreNode subject,StoreNode predicate,StoreNode object){
		m_Subject = subject;
		m_Predicate = predicate;
		m_Object = object;
		
		// setOrdinalNumber reads all three nodes, so none may be null here or in the setters.
		setOrdinalNumber();
	}
	
	public final void setSubject(StoreNode subject){
		m_Subject = subject;
		setOrdinalNumber();
	}
	
	public final void setPredicate(StoreNode predicate){
		m_Predicate = predicate;
		setOrdinalNumber();
	}
	
	public final void setObject(StoreNode object){
		m_Object = object;
		setOrdinalNumber();
	}
	
	public final boolean isClassDefinition(){
		if(m_Object.getIndex()==VERTEX.RDFS_CLASS_INDEX && m_Predicate.getIndex()==VERTEX.RDF_TYPE_INDEX)
			return true;
		else
			return false;
	}
	
	public final boolean hasTypePredicate(){
		if(m_Predicate.getIndex() == VERTEX.RDF_TYPE_INDEX)
			return true;
		else
			return false;
	}
	
	public final boolean hasSubClassOfPredicate(){
		if(m_Predicate.getIndex() == VERTEX.RDFS_SUBCLASSOF_INDEX)
			return true;
		else
			return false;
	}
	
	/**
	 * Treats the subject as a variable when its index is at or below NODE.VARIABLE_CLEAR; the two
	 * methods below apply the same test to predicate and object.
	 */
	public final boolean hasVariableSubject(){
		if(m_Subject.getIndex() > NODE.VARIABLE_CLEAR)
			return false;
		else
			return true;
	}
	
	public final boolean hasVariablePredicate(){
		if(m_Predicate.getIndex() > NODE.VARIABLE_CLEAR)
			return false;
		else
			return true;
	}
	
	public final boolean hasVariableObject(){
		if(m_Object.getIndex() > NODE.VARIABLE_CLEAR)
			return false;
		else
			return true;
	}
	
	public final String toString(){
		return toSparql();
	}
	
	/**
	 * Equality here is by node index only, so two triples with different node objects but matching
	 * indices count as equal.
	 */
	public final boolean isEqual(StoreTriple triple){
		if(m_Subject.getIndex() == triple.getSubject().getIndex() &&
		   m_Predicate.getIndex() == triple.getPredicate().getIndex() && 
		   m_Object.getIndex() == triple.getObject().getIndex())
			return true;
		else
			return false;		
	}
	
	/**
	 * A higher rank sorts first: a rank of 7 against 2 returns -1. On equal ranks, bound positions
	 * are compared before variable ones. Rank 4 (predicate and object bound) uses P,O,S; rank 5
	 * (subject and object) uses S,O,P; rank 1 (object only) uses O,S,P; the final branch, reached
	 * only by rank 2 (predicate only), uses P,S,O.
	 */
	public final int compareTo(StoreTriple triple){
		if(m_OrdinalNumber<triple.getOrdinalNumber()) return 1;
		else if(m_OrdinalNumber>triple.getOrdinalNumber()) return -1;
		else if(m_OrdinalNumber==0 || m_OrdinalNumber==3 || m_OrdinalNumber==6 || m_OrdinalNumber==7)
			return compareTo(m_Subject,m_Predicate,m_Object,triple.getSubject(),triple.getPredicate(),triple.getObject());
		else if(m_OrdinalNumber==4)
			return compareTo(m_Predicate,m_Object,m_Subject,triple.getPredicate(),triple.getObject(),triple.getSubject());
		else if(m_OrdinalNumber==5)
			return compareTo(m_Subject,m_Object,m_Predicate,triple.getSubject(),triple.getObject(),triple.getPredicate());
		else if(m_OrdinalNumber==1)
			return compareTo(m_Object,m_Subject,m_Predicate,triple.getObject(),triple.getSubject(),triple.getPredicate());
		else
			return compareTo(m_Predicate,m_Subject,m_Object,triple.getPredicate(),triple.getSubject(),triple.getObject());
	}
	
	// higher weights sort first; on equal weights, lower indices sort first
	private final int compareTo(StoreNode firstA,StoreNode secondA,StoreNode thirdA,StoreNode firstB, StoreNode secondB,StoreNode thirdB){		
		// All three weights are checked before any index. For example, weights (2,1,1) against
		// (2,3,0) return 1 at the second position, so B sorts first even though A's third weight
		// is higher.
		if(firstA.getWeight()<firstB.getWeight()) return 1;
		else if(firstA.getWeight()>firstB.getWeight()) return -1;		
		else if(secondA.getWeight()<secondB.getWeight()) return 1;
		else if(secondA.getWeight()>secondB.getWeight()) return -1;
		else if(thirdA.getWeight()<thirdB.getWeight()) return 1;
		else if(thirdA.getWeight()>thirdB.getWeight()) return -1;
		
		else if(firstA.getIndex()<firstB.getIndex()) return -1;
		else if(firstA.getIndex()>firstB.getIndex()) return 1;		
		else if(secondA.getIndex()<secondB.getIndex()) return -1;
		else if(secondA.getIndex()>secondB.getIndex()) return 1;
		else if(thirdA.getIndex()<thirdB.getIndex()) return -1;
		else if(thirdA.getIndex()>thirdB.getIndex()) return 1;
		else return 0;
	}
	
	public final StoreNode getSubject(){
		return m_Subject;
	}
	
	public final StoreNode getPredicate(){
		return m_Predicate;
	}
	
	public final StoreNode getObject(){
		return m_Object;
	}
	
	public final String toSparql(){
		StringBuilder sb = new StringBuilder();
		
		// Each node supplies its own SPARQL form; the three forms are joined by spaces and
		// terminated with " .".
		sb.append(m_Subject.toSparql());
		sb.append(" ");
		sb.append(m_Predicate.toSparql());
		sb.append(" ");
		sb.append(m_Object.toSparql());
		sb.append(" .");
		
		return sb.toString();
	}
	
	public final byte getOrdinalNumber(){
		return m_OrdinalNumber;
	}
	
	// ranks the triple by which of its positions are bound (0 = all variables, 7 = none)
	public final void setOrdinalNumber(){		
		// Subject bound, predicate variable and object bound falls through to rank 5.
		if(m_Subject.isVariable()){
			if(m_Predicate.isVariable()){				
				if(m_Object.isVariable())
					m_OrdinalNumber = 0;
				else
					m_OrdinalNumber = 1;
			}
			else{				
				if(m_Object.isVariable())
					m_OrdinalNumber = 2;
				else
					m_OrdinalNumber = 4;
			}
		}
		else{
			if(m_Predicate.isVariable()){				
				if(m_Object.isVariable())
					m_OrdinalNumber = 3;
				else
					m_OrdinalNumber = 5;
			}
			else{				
				if(m_Object.isVariable())
					m_OrdinalNumber = 6;
				else
					m_OrdinalNumber = 7;
			}			
		}
	}

	public StoreTriple replicate() {
		// The new triple recomputes its rank in the constructor from the replicated nodes.
		return new TripleImpl(m_Subject.replicate(),m_Predicate.replicate(),m_Object.replicate());
	}

	public boolean hasSubPropertyOfPredicate() {
		// Compares by reference to the shared constant node, not by index as hasTypePredicate
		// does.
		if(m_Predicate==NodeImpl.RDFS_SUBPROPERTOF_NODE)
			return true;
		else
			return false;
	}

	public boolean isNonRDFPredicate() {
		// Only a resource predicate counts, and it must be none of the three shared vocabulary
		// nodes.
		if(m_Predicate.isResource() && 
				m_Predicate!=NodeImpl.RDFS_SUBCLASSOF_NODE && 
				m_Predicate!=NodeImpl.RDFS_SUBPROPERTOF_NODE && 
				m_Predicate!=NodeImpl.RDF_TYPE_NODE)
			return true;
		else
			return false;
	}

	public boolean isPropertyDefinition() {
		if(m_Object==NodeImpl.RDF_PROPERTY_NODE && m_Predicate==NodeImpl.RDF_TYPE_NODE)
			return true;
		else
			return false;
	}

	public boolean isInstanceDenfition() {
		// Requires resource subject and object, with the object being neither the property node
		// nor the class node.
		if(m_Predicate==NodeImpl.RDF_TYPE_NODE &&
		   m_Subject.isResource() && m_Object.isResource() &&
		   m_Object!=NodeImpl.RDF_PROPERTY_NODE && m_Object!=NodeImpl.RDFS_CLASS_NODE)
			return true;
		else
			return false;
	}

	public boolean isVariableInstanceDenfition() {
		// Same test as isInstanceDenfition, except that the subject must be a variable.
		if(m_Predicate==NodeImpl.RDF_TYPE_NODE &&
		   m_Subject.isVariable() && m_Object.isResource() &&
		   m_Object!=NodeImpl.RDF_PROPERTY_NODE && m_Object!=NodeImpl.RDFS_CLASS_NODE)
			return true;
		else
			return false;
	}

	public boolean hasLiteralObject() {
		if(m_Object.isLiteral())
			return true;
		else
			return false;
	}

}
