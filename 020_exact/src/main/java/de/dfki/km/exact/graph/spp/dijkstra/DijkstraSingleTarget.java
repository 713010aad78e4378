/*
 * Computes shortest paths from every vertex to one fixed target by running Dijkstra's method from
 * the target over a transposed weight matrix, so each distance is the cost of reaching the target.
 * The ancestor map then points from each vertex to its next step toward the target. getPath
 * follows that map forward and fetches the edges in their original direction from the
 * SpecialWeightMatrix. The finished state is cached until setTarget is called.
 */
package de.dfki.km.exact.graph.spp.dijkstra;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.graph.EUWeighter;
import de.dfki.km.exact.graph.spp.forcher.ForcherGraph;
import de.dfki.km.exact.graph.spp.support.SpecialWeightMatrix;
import de.dfki.km.exact.graph.spp.support.WeightMatrix;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class DijkstraSingleTarget {


	// --------------------------------------------------------------------------------------------
	//  FIELDS
	// --------------------------------------------------------------------------------------------

	private ForcherGraph m_Graph;
	private EUVertex m_Target;
	private DijkstraState m_State;
	private EUVertex[] m_Vertices;
	/**
	 * With reversed edges, getWeight(a, b) gives the original weight from b to a. The search,
	 * which expands outward from the target, therefore measures costs toward the target.
	 */
	private WeightMatrix m_TransposedMatrix;
	/**
	 * Used only by getPath to fetch edge objects in their original direction.
	 */
	private SpecialWeightMatrix m_SpecialWeightMatrix;


	// --------------------------------------------------------------------------------------------
	//  CONSTRUCTOR
	// --------------------------------------------------------------------------------------------


	public DijkstraSingleTarget(ForcherGraph graph) {

		m_Graph = graph;
		// used to get all vertices...
		m_Vertices = m_Graph.getVertices();
		// ensures that each value is inifinite if the edge did not exist
		m_SpecialWeightMatrix = new SpecialWeightMatrix(m_Graph);
		// reversed edges, so the search runs from the target backwards
		m_TransposedMatrix = new WeightMatrix(graph).transpose();
	}


	public DijkstraSingleTarget(ForcherGraph graph, EUWeighter weighter) {

		m_Graph = graph;
		m_Vertices = m_Graph.getVertices();
		m_SpecialWeightMatrix = new SpecialWeightMatrix(graph, weighter);
		m_TransposedMatrix = new WeightMatrix(graph, weighter).transpose();
	}


	// --------------------------------------------------------------------------------------------
	//  SETTER
	// --------------------------------------------------------------------------------------------


	public final void setTarget(EUVertex target) {

		m_Target = target;
		// Clearing the state forces the search to rerun on the next query for the new target.
		m_State = null;
	}


	// --------------------------------------------------------------------------------------------
	//  PUBLIC
	// --------------------------------------------------------------------------------------------


	public final ArrayList<EUEdge> getShortestPath(EUVertex source) {

		// The search runs lazily, only once per target, on the first query.
		if(m_State == null) {

			m_State = getInitialState();
			calculate(m_State);
		}

		return getPath(source, m_State); // no calculation, prepared state will be handed over...
	}


	// --------------------------------------------------------------------------------------------
	//  PRIVATE
	// --------------------------------------------------------------------------------------------


	private final DijkstraState getInitialState() {

		ArrayList<DijkstraItem> pList = new ArrayList<DijkstraItem>();
		ArrayList<DijkstraItem> rList = new ArrayList<DijkstraItem>();
		HashMap<EUVertex, EUVertex> aMap = new HashMap<EUVertex, EUVertex>();

		DijkstraState state = new DijkstraState(pList, rList, aMap);

		for(EUVertex vertex : m_Vertices) {

			if(vertex != m_Target) {

				DijkstraItem item =
						new DijkstraItem(vertex, m_TransposedMatrix.getWeight(m_Target, vertex));
				rList.add(item);

				// the target is the first ancestor of every vertex reachable by a direct edge
				if(item.getDistance() < Float.MAX_VALUE) {

					aMap.put(vertex, m_Target);
				}
			}
		}

		// our state is prepared...
		state.setItem(new DijkstraItem(m_Target, 0.0));

		return state;
	}


	private final void calculate(DijkstraState state) {

		//-------------------------------------------------------------------------------------
		//  GET ITEM
		//-------------------------------------------------------------------------------------


		DijkstraItem item = state.getItem();

		// if item == null we are finished!
		if(item == null) return;

		// make the item permanent
		state.moveItem();


		//-------------------------------------------------------------------------------------
		//  UPDATE LISTS
		//-------------------------------------------------------------------------------------


		ArrayList<DijkstraItem> rList = state.getRestList();

		if(rList.size() != 0){

			ArrayList<DijkstraItem> nList = getNeighbors(item, rList);

			for(DijkstraItem n : nList){

				setMinDistance(state, item, n);
			}

			ArrayList<DijkstraItem> aList = getAlternatives(rList);

			// After relaxation and sorting, the tentative vertex closest to the target becomes the
			// next item; once the rest list is empty, none is set and the recursion ends.
			state.setItem(aList.get(0));
		}

		calculate(state);
	}



	private final void setMinDistance(DijkstraState state, DijkstraItem itemA, DijkstraItem itemB){

		EUVertex a = itemA.getVertex();
		EUVertex b = itemB.getVertex();

		// This is the original edge b→a, so the relaxation asks whether going from b through a
		// reaches the target more cheaply.
		double weight = m_TransposedMatrix.getWeight(a, b);

		if( (weight + itemA.getDistance()) < itemB.getDistance()){

			// Example: a at distance 3 from the target, with an original edge b→a of weight 2 and
			// b at 7, gives 5 < 7, so b drops to 5 and a becomes its next hop.
			itemB.setDistance(new Float(weight + itemA.getDistance()));
			state.putAncestor(b, a);
		}
	}


	private final ArrayList<DijkstraItem> getNeighbors(DijkstraItem item, List<DijkstraItem> list) {

		ArrayList<DijkstraItem> toReturn = new ArrayList<DijkstraItem>();

		EUVertex a = item.getVertex();

		for(DijkstraItem c : list) {

			EUVertex b = c.getVertex();

			// Only vertices with an original edge into a, weighted below Float.MAX_VALUE, are
			// relaxed.
			if(m_TransposedMatrix.getWeight(a , b) < Float.MAX_VALUE) {

				toReturn.add(c);
			}
		}

		return toReturn;
	}


	private final static ArrayList<DijkstraItem> getAlternatives(ArrayList<DijkstraItem> rList) {

		// Sorts the rest list in place; callers pass only a non-empty list, because get(0) needs
		// one item.
		Collections.sort(rList);

		ArrayList<DijkstraItem> aList = new ArrayList<DijkstraItem>();

		double distance = rList.get(0).getDistance();

		for(DijkstraItem item : rList) {

			if(item.getDistance() != distance) return aList;

			aList.add(item);
		}

		return aList;
	}


	private final ArrayList<EUEdge> getPath(EUVertex start, DijkstraState state) {

		ArrayList<EUEdge> list = new ArrayList<EUEdge>();

		HashMap<EUVertex, EUVertex> aMap = state.getMap();

		// Walks from the source toward the target, so edges come out in travel order: the path
		// s→x→t yields [edge(s,x), edge(x,t)]. A source without a chain of ancestors to the target
		// gives an empty list.
		for(EUVertex j = start; m_Target != j;) {

			EUVertex i = aMap.get(j);

			if(i == null) {

				list.clear();

				break;
			}

			// j comes before i on the way to the target, so getEdge(j, i) returns the edge in its
			// original direction.
			list.add(m_SpecialWeightMatrix.getEdge(j, i));

			j = i;
		}

		return list;
	}
}
