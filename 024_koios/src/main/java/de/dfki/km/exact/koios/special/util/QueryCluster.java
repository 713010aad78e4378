/*
 * Pairs two store queries under one variable mapping and scores the pair by their summed weight
 * divided by the number of matching triples. The weight is fixed in the constructor and drives
 * compareTo, so in a sorted set the lowest weight per match comes first. Most query operations
 * here return null or false or do nothing. The triple set and variable list start empty.
 */
package de.dfki.km.exact.koios.special.util;

import de.dfki.km.exact.koios.api.graph.GraphResult;
import de.dfki.km.exact.koios.api.store.StoreNode;
import de.dfki.km.exact.koios.api.store.StoreQuery;
import de.dfki.km.exact.koios.api.store.StoreResult;
import de.dfki.km.exact.koios.api.store.StoreTriple;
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
	
	private List<StoreNode> m_Variables;
	
	private TreeSet<StoreTriple> m_Triples;
	
	/**
	 * Maps variables of the first query to variables of the second. It is stored as passed in, not
	 * copied.
	 */
	private HashMap<StoreNode, StoreNode> m_Map;
	
	public QueryCluster(int accordance, StoreQuery q1, StoreQuery q2, HashMap<StoreNode, StoreNode> map) {
		
		m_Map = map;
		
		m_Query1 = q1;
		m_Query2 = q2;
		
		// Example: weights 2.0 and 4.0 with accordance 3 give a weight of 2.0. QueryClustering
		// only creates clusters whose accordance is above zero.
		m_Weight = (q1.getWeight() + q2.getWeight()) / (new Double(accordance));
		
		m_Triples = new TreeSet<StoreTriple>();
		
		m_Variables = new ArrayList<StoreNode>();
		
	}
	
	@Override
	public void construct() {
		
	}
	
	@Override
	public SortedSet<StoreTriple> getTriples() {
		
		return(m_Triples);
		
	}

	@Override
	public int getVariableNumber() {
		
		return(m_Variables.size());
		
	}

	@Override
	public double getWeight() {
		
		return(m_Weight);
		
	}

	/**
	 * The variable list is never filled inside this class, so this is true only after a caller
	 * adds to the live list that getVariables returns.
	 */
	@Override
	public boolean isVariable() {
		
		if(m_Variables.size() > 0) {
			
			return(true);
			
		}
		
		return(false);
		
	}

	@Override
	public List<StoreNode> getVariables() {
		
		return(m_Variables);
		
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
		
		return(m_Query1);
		
	}
	
	public StoreQuery getQuery2() {
		
		return(m_Query2);
		
	}

	/**
	 * Sorts ascending by weight, then by triple count. Two clusters with the same weight and count
	 * compare as 0, so a TreeSet keeps only the first of them.
	 */
	@Override
	public int compareTo(StoreQuery qc) {
		
		if(m_Weight < qc.getWeight()) {
			
			return(-1);
			
		}
		else if(m_Weight > qc.getWeight()) {
			
			return(1);
			
		}
		else {
			
			if(m_Triples.size() < qc.getTriples().size()) {
				
				return(-1);
				
			}
			else if(m_Triples.size() > qc.getTriples().size()) {
				
				return(1);
				
			}
			else {
				
				return(0);
				
			}
			
		}
	}
	
	public HashMap<StoreNode,StoreNode> getMap() {
		
		return(m_Map);
		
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
