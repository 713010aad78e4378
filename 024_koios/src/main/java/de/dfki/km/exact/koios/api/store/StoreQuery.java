/*
 * Describes a weighted query over a sorted set of store triples that is also a Koios result;
 * construct builds it, and it renders as general, ASK or SELECT SPARQL, exposes its variables, and
 * can be generalized, copied or given a limit.
 */
package de.dfki.km.exact.koios.api.store;

import de.dfki.km.exact.koios.api.KoiosResult;

import java.util.List;
import java.util.SortedSet;

public interface StoreQuery extends KoiosResult, Comparable<StoreQuery>
{
	public void construct();

	public String toSparql();

	public String toSparqlAsk();

	public String toSparqlSelect();

	public boolean isVariable();

	public List<StoreNode> getVariables();

	public int getVariableNumber();

	public double getWeight();

	public void setWeight(double weight);

	public SortedSet<StoreTriple> getTriples();

	public StoreQuery generalize();

	public StoreQuery replicate();
	
	public void setLimit(int limit);
}
