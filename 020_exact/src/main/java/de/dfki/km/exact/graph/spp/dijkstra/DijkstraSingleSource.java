/*
 * Computes shortest paths from one source vertex to the vertices of a ForcherGraph, reading
 * weights from a SpecialWeightMatrix. It runs Dijkstra's method to completion once and caches the
 * resulting DijkstraState. Later getShortestPath calls for other targets then only walk the
 * ancestor map. setSource discards the cache, and the source must be set before the first query.
 */
package de.dfki.km.exact.graph.spp.dijkstra;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.graph.EUWeighter;
import de.dfki.km.exact.graph.spp.forcher.ForcherGraph;
import de.dfki.km.exact.graph.spp.support.SpecialWeightMatrix;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class DijkstraSingleSource {


	// --------------------------------------------------------------------------------------------
	//  FIELDS
	// --------------------------------------------------------------------------------------------


	private EUVertex m_Source;
	private ForcherGraph m_Graph;
	/**
	 * Null until the first query after setSource. From then on it holds the finished search that
	 * all later queries share.
	 */
	private DijkstraState m_State;
	private EUVertex[] m_Vertices;
	private SpecialWeightMatrix m_Matrix;


	// --------------------------------------------------------------------------------------------
	//  CONSTRUCTOR
	// --------------------------------------------------------------------------------------------


	public DijkstraSingleSource(ForcherGraph graph) {

		m_Graph = graph;
		// used to get all vertices...
		m_Vertices = m_Graph.getVertices();
		// ensures that each value is inifinite if the edge did not exist
		m_Matrix = new SpecialWeightMatrix(m_Graph);
	}


	public DijkstraSingleSource(ForcherGraph graph, EUWeighter weighter) {

		m_Graph = graph;
		m_Vertices = m_Graph.getVertices();
		m_Matrix = new SpecialWeightMatrix(graph, weighter);
	}


	// --------------------------------------------------------------------------------------------
	//  SETTER
	// --------------------------------------------------------------------------------------------


	public final void setSource(EUVertex source) {

		m_Source = source;
		// Clearing the state forces the search to rerun on the next query; without it, queries
		// would keep returning paths from the old source.
		m_State = null;
	}


	// --------------------------------------------------------------------------------------------
	//  PUBLIC
	// --------------------------------------------------------------------------------------------


	public final ArrayList<EUEdge> getShortestPath(EUVertex target) {

		// The search runs lazily, only once per source, on the first query.
		if(m_State == null) {

			m_State = getInitialState();
			calculate(m_State);
		}

		return getPath(target, m_State); // no calculation, prepared state will be handed over...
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

			if(vertex != m_Source) {

				// Each non-source vertex starts at its direct edge weight from the source.
				DijkstraItem item =
						new DijkstraItem(vertex, m_Matrix.getWeight(m_Source, vertex));
				rList.add(item);

				// the source is the first ancestor of every vertex reachable by a direct edge
				if(item.getDistance() < Float.MAX_VALUE) {

					aMap.put(vertex, m_Source);
				}
			}
		}

		// our state is prepared...
		state.setItem(new DijkstraItem(m_Source, 0.0));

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

		// Once the rest list is empty, no next item is set and the following call ends the
		// recursion. There is no early stop, so every vertex becomes permanent.
		if(rList.size() != 0){

			ArrayList<DijkstraItem> nList = getNeighbors(item, rList);

			for(DijkstraItem n : nList){

				setMinDistance(state, item, n);
			}

			// Sorting after relaxation makes the chosen item the tentative vertex with the
			// smallest current distance.
			ArrayList<DijkstraItem> aList = getAlternatives(rList);

			state.setItem(aList.get(0));
		}

		calculate(state);
	}


	private final void setMinDistance(DijkstraState state, DijkstraItem itemA, DijkstraItem itemB){

		EUVertex a = itemA.getVertex();
		EUVertex b = itemB.getVertex();

		double weight = m_Matrix.getWeight(a, b);

		// Example: itemA at distance 3 with an edge of weight 2 to itemB at distance 7 gives 5 <
		// 7, so itemB drops to 5 and gets a as its ancestor.
		if( (weight + itemA.getDistance()) < itemB.getDistance()){

			itemB.setDistance(new Float(weight + itemA.getDistance()));
			state.putAncestor(b, a);
		}
	}


	private final ArrayList<DijkstraItem> getNeighbors(DijkstraItem item, List<DijkstraItem> list) {

		ArrayList<DijkstraItem> toReturn = new ArrayList<DijkstraItem>();

		EUVertex a = item.getVertex();

		for(DijkstraItem c : list) {

			EUVertex b = c.getVertex();

			// Only vertices whose weight from a is below Float.MAX_VALUE are relaxed.
			if(m_Matrix.getWeight(a , b) < Float.MAX_VALUE) {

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

			// The list is sorted, so this collects the leading run of items with the minimal
			// distance.
			if(item.getDistance() != distance) return aList;

			aList.add(item);
		}

		return aList;
	}


	private final ArrayList<EUEdge> getPath(EUVertex end, DijkstraState state) {

		ArrayList<EUEdge> list = new ArrayList<EUEdge>();

		HashMap<EUVertex, EUVertex> aMap = state.getMap();

		// Edges come out from the target back toward the source: the path s→x→t yields [edge(x,t),
		// edge(s,x)]. A target equal to the source, or one without an ancestor chain back to it,
		// gives an empty list.
		for(EUVertex j = end; m_Source != j;) {

			EUVertex i = aMap.get(j);

			if(i == null) {

				list.clear();

				break;
			}

			list.add(m_Matrix.getEdge(i, j));

			j = i;
		}

		return list;
	}


}
