/*
 * Computes one shortest path between a start and an end vertex over an edge matrix, using
 * Dijkstra's method with a DijkstraState that holds a rest list of tentative items and a growing
 * permanent list. setStart and setEnd must be called before either path getter. Each getter builds
 * a fresh state, runs the search until the end is permanent or no next item remains, then walks
 * the ancestor map back from the end. A missing edge counts as infinite weight, so a vertex that
 * cannot be reached keeps an infinite distance and never gets an ancestor.
 */
package de.dfki.km.exact.graph.spp.dijkstra;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUGraphMatrix;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.graph.impl.EUGraphHandlerImpl;
import de.dfki.km.exact.misc.EUPrinter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public final class DijkstraSinglePair {


	// --------------------------------------------------------------------------------------------
	//  FIELDS
	// --------------------------------------------------------------------------------------------


	private EUVertex m_End;
	/**
	 * Start and end are compared by reference with == and !=, so they must be the same objects as
	 * those in m_Vertices.
	 */
	private EUVertex m_Start;
	private EUVertex[] m_Vertices;
	private EUGraphMatrix m_Matrix;


	// --------------------------------------------------------------------------------------------
	//  CONSTRUCTOR
	// --------------------------------------------------------------------------------------------


	public DijkstraSinglePair(EUGraphMatrix matrix, EUVertex[] vertices) {

		m_Vertices = vertices;
		m_Matrix = matrix;
	}


	// --------------------------------------------------------------------------------------------
	//  SETTER
	// --------------------------------------------------------------------------------------------


	public final void setEnd(EUVertex end) {

		m_End = end;
	}


	public final void setStart(EUVertex start) {

		m_Start = start;
	}


	// --------------------------------------------------------------------------------------------
	//  GETTER
	// --------------------------------------------------------------------------------------------


	public final List<EUEdge> getEdgePath() {

		// No state is kept between calls, so each getter call reruns the whole search.
		DijkstraState state = getInitialState();
		calculate(state);
		return getEdgePath(state);
	}


	public final List<EUVertex> getVertexPath() {

		DijkstraState state = getInitialState();
		calculate(state);
		return getVertexPath(state);
	}


	// --------------------------------------------------------------------------------------------
	//  PRIVATE
	// --------------------------------------------------------------------------------------------


	private final double getWeight(EUVertex a, EUVertex b){

		// A null edge means no connection, and the infinite weight returned for it makes the
		// relaxation test in setMinDistance fail.
		EUEdge e = m_Matrix.getEdge(a, b);

		if(e != null) {

			return e.getWeight();
		}

		return Double.POSITIVE_INFINITY;
	}


	private final DijkstraState getInitialState() {

		ArrayList<DijkstraItem> pList = new ArrayList<DijkstraItem>();
		ArrayList<DijkstraItem> rList = new ArrayList<DijkstraItem>();
		HashMap<EUVertex, EUVertex> aMap = new HashMap<EUVertex, EUVertex>();

		DijkstraState state = new DijkstraState(pList, rList, aMap);

		for(EUVertex vertex : m_Vertices) {

			// Every vertex except the start enters the rest list with its direct weight from the
			// start: an edge of weight 2 gives distance 2, and a missing edge gives infinity. Only
			// vertices with a finite weight get the start as their ancestor.
			if(vertex != m_Start) {

				DijkstraItem item = new DijkstraItem(vertex, getWeight(m_Start, vertex));
				rList.add(item);

				if(item.getDistance() < Float.MAX_VALUE) aMap.put(vertex, m_Start);
			}
		}

		// The start is the first item made permanent, with distance 0. It is never in the rest
		// list, so the removal in moveItem leaves that list unchanged for it.
		state.setItem(new DijkstraItem(m_Start, 0.0));

		return state;
	}


	private final void calculate(DijkstraState state) {

		// Stops as soon as the end is permanent, so vertices farther away than the end stay
		// tentative.
		if(state.isPermantent(m_End)) return;

		DijkstraItem item = state.getItem();

		if(item == null) return;

		// Moves the current item to the permanent list and clears the next item. If the rest list
		// is then empty, no new item is set and the next call returns at the null check. The
		// recursion depth grows by one for each vertex made permanent.
		state.moveItem();

		ArrayList<DijkstraItem> rList = state.getRestList();

		if(rList.size() != 0){

			ArrayList<DijkstraItem> nList = getNeighbors(item, rList);
			for(DijkstraItem n : nList) setMinDistance(state, item, n);

			// Runs after relaxation, so the chosen item reflects the lowered distances. Among
			// several items sharing the minimal distance, the first one after sorting is taken.
			ArrayList<DijkstraItem> aList = getAlternatives(rList);
			state.setItem(aList.get(0));
		}

		calculate(state);
	}


	private final void setMinDistance(DijkstraState state, DijkstraItem itemA, DijkstraItem itemB){

		EUVertex a = itemA.getVertex();
		EUVertex b = itemB.getVertex();

		double weight = getWeight(a, b);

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

			// Only items still in the rest list are passed in, so permanent vertices are never
			// updated again.
			if(getWeight(a , b) < Float.MAX_VALUE) {

				toReturn.add(c);
			}
		}

		return toReturn;
	}


	private final static ArrayList<DijkstraItem> getAlternatives(ArrayList<DijkstraItem> rList) {

		// Sorts the rest list in place, so the list held by the state is reordered as well.
		// Callers pass only a non-empty list, because get(0) needs at least one item.
		Collections.sort(rList);

		ArrayList<DijkstraItem> aList = new ArrayList<DijkstraItem>();

		double distance = rList.get(0).getDistance();

		for(DijkstraItem item : rList) {

			// Because the list is sorted, this returns the leading run of items that share the
			// minimal distance, stopping at the first larger one.
			if(item.getDistance() != distance) return aList;

			aList.add(item);
		}

		return aList;
	}


	private final List<EUEdge> getEdgePath(DijkstraState state) {

		List<EUEdge> list = new ArrayList<EUEdge>();

		HashMap<EUVertex, EUVertex> aMap = state.getMap();

		// Walks the ancestors from the end back to the start, so edges come out in reverse travel
		// order: the path s→x→e yields [edge(x,e), edge(s,x)]. When end equals start, the loop
		// never runs and the list is empty.
		for(EUVertex j = m_End; m_Start != j;) {

			EUVertex i = aMap.get(j);

			// A vertex without an ancestor means the end does not lead back to the start, so the
			// partial path is discarded and an empty list is returned.
			if(i == null) {

				list.clear();

				break;
			}

			list.add(m_Matrix.getEdge(i, j));

			j = i;
		}

		return list;
	}


	private final List<EUVertex> getVertexPath(DijkstraState state) {

		List<EUVertex> list = new LinkedList<EUVertex>();

		HashMap<EUVertex, EUVertex> aMap = state.getMap();

		// The list begins with the end and, when the end is reachable, finishes with the start.
		// Unlike getEdgePath it keeps what was collected, so an end with no ancestor yields just
		// [end].
		list.add(m_End);

		for(EUVertex j = m_End; m_Start != j;) {

			EUVertex i = aMap.get(j);

			if(i == null) {

				break;
			}

			list.add(i);

			j = i;
		}

		return list;
	}


	// --------------------------------------------------------------------------------------------
	//  MAIN
	// --------------------------------------------------------------------------------------------


	public static void main(String[] args) {


		EUGraphHandlerImpl handler = new EUGraphHandlerImpl();

		EUVertex v1 = handler.addVertex();
		EUVertex v2 = handler.addVertex();
		EUVertex v3 = handler.addVertex();
		EUVertex v4 = handler.addVertex();

		handler.addEdge(v1, v2);
		handler.addEdge(v3, v2);
		handler.addEdge(v3, v4);

		// The graph has edges v1-v2, v3-v2 and v3-v4. The path from v1 to v4 is printed end first.
		DijkstraSinglePair dsp = new DijkstraSinglePair(handler.getEdgeMatrix(false), handler.getVertices());

		dsp.setStart(v1);
		dsp.setEnd(v4);

		EUPrinter.printLines(dsp.getVertexPath());
	}
}
