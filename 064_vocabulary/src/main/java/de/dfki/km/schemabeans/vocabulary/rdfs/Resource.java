package de.dfki.km.schemabeans.vocabulary.rdfs;

import de.dfki.km.schemabeans.annotation.rdf;
import de.dfki.km.schemabeans.vocabulary.rdf.List;
import de.dfki.km.schemabeans.vocabulary.rdf.Statement;

import java.util.Set;

/**
 * The class resource, everything.
 * 
 */
@rdf(RDFS.Resource)
public interface Resource extends de.dfki.km.schemabeans.base.Resource {

	/**
	 * A human-readable name of the subject resource.
	 */
	@rdf(RDFS.label)
	String getLabel();

	/**
	 * Label and comment are single String values, while most other accessors here are Sets.
	 */
	void setLabel(String label);

	/**
	 * This is the inverse of the rdf:predicate property, i.e. links a resource to those instances of class rdf:Statement that
	 * describe it.
	 */
	@rdf(value = "http://www.w3.org/1999/02/22-rdf-syntax-ns#predicate", inverse = true)
	Set<Statement> getInversePredicate();

	/**
	 * Statements whose rdf:predicate is this resource.
	 */
	void setInversePredicate(Set<Statement> inversePredicate);

	/**
	 * Links to the resource an indication of its defininition.
	 */
	@rdf(value = RDFS.isDefinedBy, inverse = true)
	Set<Resource> getInverseIsDefinedBy();

	/**
	 * Inverse of isDefinedBy: resources that name this one as their definition.
	 */
	void setInverseIsDefinedBy(Set<Resource> inverseIsDefinedBy);

	/**
	 * The subject resource is different from the object resource.
	 */
	@rdf("http://www.w3.org/2002/07/owl#differentFrom")
	Set<Resource> getDifferentFrom();

	/**
	 * owl:differentFrom is symmetric, but this accessor reads only the stored direction;
	 * getInverseDifferentFrom reads the other direction.
	 */
	void setDifferentFrom(Set<Resource> differentFrom);

	/**
	 * This is the inverse of the rdf:subject property, i.e. links a resource to those instances of class rdf:Statement that
	 * have it as a subject.
	 */
	@rdf(value = "http://www.w3.org/1999/02/22-rdf-syntax-ns#subject", inverse = true)
	Set<Statement> getInverseSubject();

	/**
	 * Statements whose rdf:subject is this resource.
	 */
	void setInverseSubject(Set<Statement> inverseSubject);

	/**
	 * A member of the subject resource.
	 */
	@rdf(RDFS.member)
	Set<Resource> getMember();

	/**
	 * Direct rdfs:member values. Values stored as rdf:_1, rdf:_2 and so on appear here only if
	 * they are also stored as rdfs:member.
	 */
	void setMember(Set<Resource> member);

	/**
	 * Further information about the subject resource.
	 */
	@rdf(RDFS.seeAlso)
	Set<Resource> getSeeAlso();

	void setSeeAlso(Set<Resource> seeAlso);

	/**
	 * The value of the subject property.
	 */
	@rdf("http://www.w3.org/1999/02/22-rdf-syntax-ns#value")
	Set<Resource> getValue();

	/**
	 * Typed as Resource, so the value is not limited to literals.
	 */
	void setValue(Set<Resource> value);

	/**
	 * The defininition of the subject resource.
	 */
	@rdf(RDFS.isDefinedBy)
	Set<Resource> getIsDefinedBy();

	void setIsDefinedBy(Set<Resource> isDefinedBy);

	/**
	 * The classes the subject resource is an instance of.
	 */
	@rdf("http://www.w3.org/1999/02/22-rdf-syntax-ns#type")
	Set<Class> getType();

	/**
	 * Forward rdf:type; Class.get_InverseClass_type maps the same predicate from the class side.
	 */
	void setType(Set<Class> type);

	/**
	 * This is the inverse of 'owl:differentFrom', a symmetric property.
	 */
	@rdf(value = "http://www.w3.org/2002/07/owl#differentFrom", inverse = true)
	Set<Resource> getInverseDifferentFrom();

	void setInverseDifferentFrom(Set<Resource> inverseDifferentFrom);

	/**
	 * The subject resource represents the same thing as the object resource.
	 */
	@rdf("http://www.w3.org/2002/07/owl#sameAs")
	Set<Resource> getSameAs();

	/**
	 * owl:sameAs stored from this resource; getInverseSameAs covers the other direction.
	 */
	void setSameAs(Set<Resource> sameAs);

	/**
	 * A description of the subject resource.
	 */
	@rdf(RDFS.comment)
	String getComment();

	/**
	 * Single String, like getLabel; Literal.get_InverseLiteral_comment maps the same predicate
	 * from the value side.
	 */
	void setComment(String comment);

	/**
	 * This is the inverse of the rdf:object property, i.e. links a resource to those instances of class rdf:Statement that
	 * have it as an object value.
	 */
	@rdf(value = "http://www.w3.org/1999/02/22-rdf-syntax-ns#object", inverse = true)
	Set<Statement> getInverseObject();

	/**
	 * Statements whose rdf:object is this resource.
	 */
	void setInverseObject(Set<Statement> inverseObject);

	/**
	 * This is the inverse of rdfs:seeAlso. It connects a thing to another thing where you can find additional information about.
	 */
	@rdf(value = RDFS.seeAlso, inverse = true)
	Set<Resource> getInverseSeeAlso();

	void setInverseSeeAlso(Set<Resource> inverseSeeAlso);

	/**
	 * This is the inverse of rdf:value. It connects a resource with its rdf:value.
	 */
	@rdf(value = "http://www.w3.org/1999/02/22-rdf-syntax-ns#value", inverse = true)
	Set<Resource> getInverseValue();

	void setInverseValue(Set<Resource> inverseValue);

	/**
	 * This is the inverse of owl:sameAs.
	 */
	@rdf(value = "http://www.w3.org/2002/07/owl#sameAs", inverse = true)
	Set<Resource> getInverseSameAs();

	void setInverseSameAs(Set<Resource> inverseSameAs);

	/**
	 * This is the inverse of the rdf:first property, i.e. links a resource to those instances of class rdf:List that have it as
	 * a first element.
	 */
	@rdf(value = "http://www.w3.org/1999/02/22-rdf-syntax-ns#first", inverse = true)
	Set<List> getInverseFirst();

	/**
	 * List nodes whose rdf:first is this resource.
	 */
	void setInverseFirst(Set<List> inverseFirst);

	/**
	 * This is the inverse of rdfs:member.
	 */
	@rdf(value = RDFS.member, inverse = true)
	Set<Resource> getInverseMember();

	/**
	 * Resources that list this one as an rdfs:member.
	 */
	void setInverseMember(Set<Resource> inverseMember);

}
