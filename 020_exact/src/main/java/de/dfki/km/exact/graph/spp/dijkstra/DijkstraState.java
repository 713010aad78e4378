/*
 * Holds the mutable progress of one Dijkstra search. Permanent items have settled distances, the
 * rest list holds tentative items, one item is next to settle, and an ancestor map leads each
 * reached vertex to its predecessor on the best known path. The searches call setItem, moveItem
 * and putAncestor in turn, then read the map to rebuild paths. The constructor stores the given
 * lists and map directly, so callers holding those references see every change.
 */
package de.dfki.km.exact.graph.spp.dijkstra;

import de.dfki.km.exact.graph.EUVertex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class DijkstraState {


	// --------------------------------------------------------------------------------------------
	//  FIELDS
	// --------------------------------------------------------------------------------------------


	private final HashMap<EUVertex, EUVertex> m_Map;
	/**
	 * Kept in the order items were made permanent, so the last entry is the most recent one.
	 */
	private final ArrayList<DijkstraItem> m_PermList;
	private final ArrayList<DijkstraItem> m_RestList;

	/**
	 * Null after moveItem until setItem is called again; the searches treat null as the end of the
	 * run.
	 */
	private DijkstraItem m_NextItem;


	// --------------------------------------------------------------------------------------------
	//  CONSTRUCTOR
	// --------------------------------------------------------------------------------------------


	public DijkstraState(ArrayList<DijkstraItem> pList, ArrayList<DijkstraItem> rList,
			HashMap<EUVertex, EUVertex> aMap) {

		m_Map = aMap;
		m_PermList = pList;
		m_RestList = rList;
	}


	// --------------------------------------------------------------------------------------------
	//  GETTER
	// --------------------------------------------------------------------------------------------


	public ArrayList<DijkstraItem> getPermList(){

		return m_PermList;
	}


	public ArrayList<DijkstraItem> getRestList(){

		return m_RestList;
	}


	// --------------------------------------------------------------------------------------------
	//  SETTER
	// --------------------------------------------------------------------------------------------


	public void setItem(DijkstraItem item) {

		m_NextItem = item;
	}


	// --------------------------------------------------------------------------------------------
	//  PUBLIC
	// --------------------------------------------------------------------------------------------


	public DijkstraItem getItem(){

		return m_NextItem;
	}


	public DijkstraItem getPermanentItem(EUVertex vertex) {

		// With a single entry the shortcut is skipped, because the loop below finds that entry at
		// once.
		if(m_PermList.size() > 1) {

			// check the most recently added permanent item first
			DijkstraItem item = m_PermList.get(m_PermList.size() - 1);

			if(item.getVertex() == vertex) return item;
		}

		// search item in list of permanent items
		for(DijkstraItem item : m_PermList) {

			if(item.getVertex() == vertex) return item;
		}

		// item was not found
		return null;
	}


	public void putAncestor(EUVertex vertex, EUVertex ancestor) {

		m_Map.put(vertex, ancestor);
	}


	/**
	 * Copies the items so their distances can change apart from the original. The ancestor map
	 * gets new entries but shares the vertex objects. The next item is copied too, so calling this
	 * after moveItem and before setItem throws a NullPointerException.
	 */
	public DijkstraState copy() {

		ArrayList<DijkstraItem> pList = new ArrayList<DijkstraItem>();
		ArrayList<DijkstraItem> rList = new ArrayList<DijkstraItem>();
		HashMap<EUVertex, EUVertex> aMap = new HashMap<EUVertex, EUVertex>();

		for(DijkstraItem item : m_PermList) {

			pList.add(item.copy());
		}

		for(DijkstraItem item : m_RestList) {

			rList.add(item.copy());
		}

		for(Iterator<EUVertex> kIt = m_Map.keySet().iterator(); kIt.hasNext();) {

			EUVertex vertex = kIt.next();

			aMap.put(vertex, m_Map.get(vertex));
		}

		DijkstraState state = new DijkstraState(pList, rList, aMap);
		state.setItem(m_NextItem.copy());

		return state;
	}


	public HashMap<EUVertex, EUVertex> getMap(){

		return m_Map;
	}


	// --------------------------------------------------------------------------------------------
	//  PUBLIC
	// --------------------------------------------------------------------------------------------


	public void moveItem() {

		// The removal from the rest list uses equals, which DijkstraItem does not override, so it
		// matches the same object only.
		m_PermList.add(m_NextItem);
		m_RestList.remove(m_NextItem);

		m_NextItem = null;
	}


	public boolean isPermantent(EUVertex vertex) {

		// Checks the most recently settled item first, which is the usual case when the searches
		// test the end vertex right after settling it.
		if(m_PermList.size() > 1 && m_PermList.get(m_PermList.size() - 1).getVertex() == vertex) {

			return true;
		}

		// search in list of permanent items
		for(DijkstraItem item : m_PermList) {

			if(item.getVertex() == vertex) return true;
		}

		return false;
	}


	/**
	 * Walks back from e toward s in this state and in the given one together. It returns false at
	 * the first vertex where either map lacks an ancestor or the two ancestors differ, and true
	 * when both chains reach s identically. If e equals s, it returns true without a step.
	 */
	public boolean hasEqualPath(EUVertex s, EUVertex e, DijkstraState state) {

		for(EUVertex y = e; s != y;) {

			EUVertex a = m_Map.get(y);
			EUVertex b = state.getMap().get(y);

			if(a == null || b == null) return false;
			if(a != b) return false;

			y = a;
		}

		return true;
	}


	/**
	 * Only permanent vertices have a settled distance; a tentative or unknown vertex gives null.
	 */
	public Double getDistance(EUVertex vertex) {

		// search item in list of permanent items
		for(DijkstraItem item : m_PermList) {

			if(item.getVertex() == vertex) return item.getDistance();
		}

		// item was not found
		return null;
	}


	/**
	 * Returns the distance of the most recently settled item, or null before any item has been
	 * made permanent.
	 */
	public Double getLastDistance() {

		if(m_PermList.size() > 0) {

			DijkstraItem item = m_PermList.get(m_PermList.size() - 1);
			return item.getDistance();
		}

		return null;
	}
}
