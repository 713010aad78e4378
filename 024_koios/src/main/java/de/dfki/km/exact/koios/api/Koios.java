/*
 * Declares the search engine's entry point, which hands out its memory, its graph and its graph,
 * store and index searchers, and splits the handling of a KoiosQuery into stages that can each be
 * called alone. The stage types chain: separate returns lists of IndexQuery, recognize takes
 * IndexQuery and returns IndexResult, map takes IndexResult and returns vertex lists, and search
 * returns GraphResults in a sorted set.
 */
package de.dfki.km.exact.koios.api;

import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.koios.api.graph.Graph;
import de.dfki.km.exact.koios.api.graph.GraphResult;
import de.dfki.km.exact.koios.api.graph.GraphSearch;
import de.dfki.km.exact.koios.api.index.IndexQuery;
import de.dfki.km.exact.koios.api.index.IndexResult;
import de.dfki.km.exact.koios.api.index.IndexSearch;
import de.dfki.km.exact.koios.api.store.StoreQuery;
import de.dfki.km.exact.koios.api.store.StoreSearch;
import de.dfki.km.exact.koios.api.voc.KOIOS;

import java.util.List;
import java.util.SortedSet;

public interface Koios
{	
	public KoiosMemory getMemory();
	
	public GraphSearch getGraphSearch();
	public StoreSearch getStoreSearch();
	public IndexSearch getIndexSearch();
	
	public Graph getGraph();

	
	public List<IndexQuery> analyse(KoiosQuery query);
	public List<List<IndexQuery>> separate(KoiosQuery query);
	public List<List<EUVertex>> map(List<IndexResult> recognition);
	public List<IndexResult> recognize(List<IndexQuery> separation);
	public SortedSet<StoreQuery> translate(KoiosQuery query);
	public SortedSet<GraphResult> search(KoiosQuery query);
	
	
	/**
	 * Takes the same rating, user, query and result that a KoiosFeedback carries.
	 */
	public void rate(KOIOS.RATING rating, KoiosUser user, KoiosQuery query, KoiosResult result);
	
	public void close();
	public void cleanUp();
	
	
	/**
	 * These return types match the outputs of recognize, map and separate.
	 */
	public List<KoiosResult> getResult();
	
	public List<IndexResult> getRecognition();
	
	public List<List<EUVertex>> getMapping();
	
	public List<List<IndexQuery>> getSeparation();

	
}
