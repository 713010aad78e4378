/*
 * Describes a mutable subject, predicate and object triple of store nodes that renders itself as
 * SPARQL, reports which kind of definition or predicate it holds and which positions are
 * variables, carries a byte ordinal, and can be ordered, tested for equality with another triple
 * and copied.
 */
package de.dfki.km.exact.koios.api.store;

public interface StoreTriple extends Comparable<StoreTriple>
{
	public String toSparql();

	public boolean isClassDefinition();

	public boolean isPropertyDefinition();

	public boolean isInstanceDenfition();

	public boolean isVariableInstanceDenfition();

	public boolean isNonRDFPredicate();

	public boolean hasSubPropertyOfPredicate();

	public StoreNode getSubject();

	public StoreNode getPredicate();

	public StoreNode getObject();

	public void setSubject(StoreNode subject);

	public void setPredicate(StoreNode predicate);

	public void setObject(StoreNode object);

	public byte getOrdinalNumber();

	public boolean hasTypePredicate();

	public boolean hasSubClassOfPredicate();

	public boolean hasVariableSubject();

	public boolean hasVariablePredicate();

	public boolean hasVariableObject();

	public boolean isEqual(StoreTriple temp);

	public StoreTriple replicate();
}
