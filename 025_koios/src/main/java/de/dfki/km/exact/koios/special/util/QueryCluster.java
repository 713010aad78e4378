/*
 * Pairs two store queries matched under one variable mapping. Its weight is their summed weights
 * divided by the number of triples that agree under that mapping. QueryClustering builds these and
 * uses compareTo to keep the lowest-weight candidate for each pair. The triple and variable lists
 * start empty, so a cluster reports no variables.
 */
package de.dfki.km.exact.koios.special.util;

import de.dfki.km.exact.koios.api.graph.GraphResult;
import de.dfki.km.exact.koios.api.store.StoreQuery;
import de.dfki.km.exact.koios.api.store.StoreResult;
import de.dfki.km.exact.koios.api.store.StoreTriple;
import de.dfki.km.exact.koios.api.store.StoreValue;
import de.dfki.km.exact.koios.api.voc.KOIOS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

public class QueryCluster implements StoreQuery {

	private StoreQuery m_Query1;
	private StoreQuery m_Query2;
	private Double m_Weight;
	private List<StoreValue> m_Variables;
	private TreeSet<StoreTriple> m_Triples;
	private HashMap<StoreValue, StoreValue> m_Map;

	public QueryCluster(int accordance, StoreQuery q1, StoreQuery q2, HashMap<StoreValue, StoreValue> map) {
		m_Map = map;
		m_Query1 = q1;
		m_Query2 = q2;
		// Example: weights 3 and 5 with 2 agreeing triples give 4.0; more agreement lowers the
		// weight. QueryClustering only passes positive counts.
		m_Weight = (q1.getWeight() + q2.getWeight()) / new Double(accordance);
		m_Triples = new TreeSet<StoreTriple>();
		m_Variables = new ArrayList<StoreValue>();

	}

	@Override
	public void construct() {
	}

	@Override
	public SortedSet<StoreTriple> getTriples() {
		return m_Triples;
	}

	@Override
	public int getVariableNumber() {
		return m_Variables.size();
	}

	@Override
	public double getWeight() {
		return m_Weight;
	}

	@Override
	public boolean isVariable() {
		if (m_Variables.size() > 0)
			return true;
		return false;
	}

	@Override
	public List<StoreValue> getVariables() {
		return m_Variables;
	}

	@Override
	public String toSparqlAsk() {
		return null;
	}

	@Override
	public String toSparqlSelect() {
		return null;
	}

	public StoreQuery getQuery1() {
		return m_Query1;
	}

	public StoreQuery getQuery2() {
		return m_Query2;
	}

	/**
	 * Orders by ascending weight, then by triple count. Clusters equal on both compare as 0, so a
	 * TreeSet keeps only the first of them.
	 */
	@Override
	public int compareTo(StoreQuery qc) {
		if (m_Weight < qc.getWeight())
			return -1;
		else if (m_Weight > qc.getWeight())
			return 1;
		else if (m_Triples.size() < qc.getTriples().size())
			return -1;
		else if (m_Triples.size() > qc.getTriples().size())
			return 1;
		return 0;
	}

	public HashMap<StoreValue, StoreValue> getMap() {
		return m_Map;
	}

	@Override
	public String toSparql() {
		return null;
	}

	@Override
	public void setWeight(double weight) {
	}

	@Override
	public StoreQuery generalize() {
		return null;
	}

	@Override
	public StoreQuery replicate() {
		return null;
	}

	@Override
	public void setLimit(int limit) {
	}

	@Override
	public String getURI() {
		return null;
	}

	@Override
	public boolean isStoreResult() {
		return false;
	}

	@Override
	public boolean isGraphResult() {
		return false;
	}

	@Override
	public GraphResult getGraphResult() {
		return null;
	}

	@Override
	public StoreResult getStoreResult() {
		return null;
	}

	@Override
	public KOIOS.GENERALITY getGenerality() {
		return null;
	}

}
