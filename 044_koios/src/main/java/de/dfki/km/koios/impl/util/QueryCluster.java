/*
 * Pairs two queries under one variable mapping and scores the pair by their summed weight divided
 * by how many triples match under that mapping. It implements Query so that clusters can be
 * ordered like queries, but its triple set and variable list start empty.
 */
package de.dfki.km.koios.impl.util;

import de.dfki.km.koios.api.query.Node;
import de.dfki.km.koios.api.query.Query;
import de.dfki.km.koios.api.query.Triple;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

public class QueryCluster implements Query{
	
	private Query m_Query1;
	private Query m_Query2;
	
	private Double m_Weight;
	
	private List<Node> m_Variables;
	private TreeSet<Triple> m_Triples;	
	
	/**
	 * Maps variables of the first query to variables of the second, as built by QueryClustering.
	 */
	private HashMap<Node, Node> m_Map;
	
	/**
	 * @param accordance
	 * @param q1
	 * @param q2
	 * @param map
	 */
	public QueryCluster(final int accordance, final Query q1, final Query q2, final HashMap<Node, Node> map){
		super();
		
		m_Map = map;
		m_Query1 = q1;
		m_Query2 = q2;
		m_Weight = q1.getWeight() + q2.getWeight();
		// More matching triples give a lower weight: weights 0.4 and 0.6 with accordance 2 give
		// 0.5. QueryClustering only builds clusters with an accordance above 0.
		m_Weight /= new Double(accordance);
		
		m_Triples = new TreeSet<Triple>();
		m_Variables = new ArrayList<Node>();
	}
	
	@Override
	public void construct(){
	}
	
	/**
	 * @return
	 */
	@Override
	public SortedSet<Triple> getTriples(){
		return m_Triples;
	}
	
	/**
	 * @return
	 */
	@Override
	public int getVariableNumber(){
		return m_Variables.size();
	}
	
	/**
	 * @return
	 */
	@Override
	public double getWeight(){
		return m_Weight;
	}
	
	/**
	 * @return
	 */
	@Override
	public boolean isVariable(){
		if(m_Variables.size() > 0){
			return true;
		}
		else{
			return false;
		}
	}
	
	@Override
	public List<Node> getVariables(){
		return m_Variables;
	}
	
	@Override
	public String toSparqlAsk(){
		return null;
	}

	@Override
	public String toSparqlSelect(){
		return null;
	}
	
	public Query getQuery1() {
		return m_Query1;
	}
	
	public Query getQuery2() {
		return m_Query2;
	}
	
	@Override
	public int compareTo(final Query qc) {
		// Orders by ascending weight, then by fewer triples. Equal weight and equal triple count
		// compare as 0, and a TreeSet treats that as the same element.
		if(m_Weight < qc.getWeight()){
			return -1;
		}
		else if(m_Weight > qc.getWeight()){
			return 1;
		}
		else{
			if(m_Triples.size() < qc.getTriples().size()){
				return -1;
			}
			else if(m_Triples.size() > qc.getTriples().size()){
				return 1;
			}
			
			return 0;
		}		
	}
	
	public HashMap<Node, Node> getMap(){
		return m_Map;
	}

	public void setTraceID(final int ID){}

	public String toSparql(){
		return null;
	}
	
}
