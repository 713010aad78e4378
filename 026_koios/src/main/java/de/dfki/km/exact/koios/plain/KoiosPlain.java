/*
 * Answers a keyword query by finding graph subgraphs that connect the graph vertices matching its
 * terms. search runs the steps in order: analyse splits the query text into lowercase index
 * queries, recognize looks them up through the index search, map turns the hits into groups of
 * graph vertices, and the graph search connects those groups into traces. Each trace becomes a
 * ranked graph result, and the graph search is cleaned up afterwards. recognize and map keep their
 * latest output in fields, so getRecognition and getMapping report only the most recent call.
 * Feedback ratings are stored through the memory, and close shuts down the store search and the
 * memory.
 */
package de.dfki.km.exact.koios.plain;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUEntity;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.koios.api.Koios;
import de.dfki.km.exact.koios.api.KoiosMemory;
import de.dfki.km.exact.koios.api.KoiosQuery;
import de.dfki.km.exact.koios.api.KoiosResult;
import de.dfki.km.exact.koios.api.KoiosUser;
import de.dfki.km.exact.koios.api.graph.Graph;
import de.dfki.km.exact.koios.api.graph.GraphResult;
import de.dfki.km.exact.koios.api.graph.GraphSearch;
import de.dfki.km.exact.koios.api.graph.Trace;
import de.dfki.km.exact.koios.api.index.IndexHit;
import de.dfki.km.exact.koios.api.index.IndexQuery;
import de.dfki.km.exact.koios.api.index.IndexQuerying;
import de.dfki.km.exact.koios.api.index.IndexResult;
import de.dfki.km.exact.koios.api.index.IndexSearch;
import de.dfki.km.exact.koios.api.store.StoreQuery;
import de.dfki.km.exact.koios.api.store.StoreSearch;
import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.koios.impl.KoiosFeedbackImpl;
import de.dfki.km.exact.koios.impl.graph.GraphResultImpl;
import de.dfki.km.exact.koios.impl.index.IndexQueryImpl;
import de.dfki.km.exact.koios.impl.index.IndexQueryingImpl;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.misc.EUString;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class KoiosPlain implements Koios
{
	/**
	 * Graph whose vertices are looked up by index position when hits are mapped.
	 */
	private Graph mGraph;
	private KoiosMemory mKoiosMemory;
	private GraphSearch mGraphSearch;
	private IndexSearch mIndexSearch;
	private StoreSearch mStoreSearch;

	/**
	 * Stores the collaborators and starts the result, recognition and separation lists empty; the
	 * mapping stays null until map is first called.
	 */
	public KoiosPlain(KoiosMemory memory, Graph graph, GraphSearch graphSearch, IndexSearch indexSearch, StoreSearch storeSearch)
	{
		mGraph = graph;
		mKoiosMemory = memory;
		mGraphSearch = graphSearch;
		mStoreSearch = storeSearch;
		mIndexSearch = indexSearch;
		mResult = new ArrayList<KoiosResult>();
		mRecognition = new ArrayList<IndexResult>();
		mSeparation = new ArrayList<List<IndexQuery>>();
	}

	@Override
	public Graph getGraph()
	{
		return mGraph;
	}

	@Override
	public StoreSearch getStoreSearch()
	{
		return mStoreSearch;
	}

	@Override
	public IndexSearch getIndexSearch()
	{
		return mIndexSearch;
	}

	@Override
	public IndexQuerying analyse(KoiosQuery query)
	{
		LinkedList<IndexQuery> indexQueries = new LinkedList<IndexQuery>();
		if (query.getAnalyzation() == KOIOS.ANALYZATION.plain)
		{
			String[] terms = EUString.split(query.getValue(), ";");
			for (String t : terms)
			{
				IndexQueryImpl iq = new IndexQueryImpl(t.toLowerCase().trim());
				iq.setConjunction(query.getConjunction());
				iq.setFuzzy(query.isFuzzy());
				indexQueries.add(iq);
			}
		}
		return new IndexQueryingImpl(indexQueries);
	}

	@Override
	public SortedSet<GraphResult> search(KoiosQuery query)
	{
		SortedSet<GraphResult> graphs = new TreeSet<GraphResult>();

		// Only the first separation from analyse is searched.
		List<IndexQuery> tokenization = analyse(query).getSeparations().get(0);
		List<IndexResult> recognition = recognize(tokenization);
		List<List<EUVertex>> toConnect = map(recognition);

		SortedSet<Trace> graphResult = mGraphSearch.search(toConnect);

		Set<EUVertex> vertices = new HashSet<EUVertex>();
		// Starts at -1 so the first trace gets index 0; indices follow the iteration order of the
		// sorted trace set.
		int index = -1;
		for (Trace t : graphResult)
		{
			index++;
			// A trace's vertices are its root plus the source and target of every edge, with
			// duplicates merged by the set.
			vertices.clear();
			vertices.add(t.getRoot());
			for (EUEdge e : t.getEdges())
			{
				vertices.add(e.getSource());
				vertices.add(e.getTarget());
			}

			GraphResultImpl graph = new GraphResultImpl(
					index, t.getCost(), vertices, t.getEdges());

			graph.setRoot(t.getRoot());
			// Results that compare equal under the TreeSet's ordering are kept only once.
			graphs.add(graph);
		}
		// Runs after every search so the graph search's state does not carry over into the next
		// call.
		cleanUp();
		return graphs;
	}

	@Override
	public List<List<EUVertex>> map(List<IndexResult> results)
	{
		Set<EUEntity> elements = mGraphSearch.getContext().getElements();
		List<List<EUVertex>> toSearch = new LinkedList<List<EUVertex>>();

		for (IndexResult list : results)
		{
			List<EUVertex> toAdd = new LinkedList<EUVertex>();
			for (IndexHit hit : list.getHits())
			{
				EUVertex vertex = mGraph.getVertexByIndex(hit.getIndex());
				if (vertex != null)
				{
					if (!elements.contains(vertex))
					{
						toAdd.add(vertex);

					}
				}
			}
			if (toAdd.size() > 0)
			{
				toSearch.add(toAdd);
			}
		}
		// every context element becomes a group of its own
		for (EUEntity entity : elements)
		{
			List<EUVertex> toAdd = new LinkedList<EUVertex>();
			toAdd.add(entity.asVertex());
			toSearch.add(toAdd);
		}
		// Kept so that getMapping returns the groups from the latest call.
		this.mMapping = toSearch;
		return toSearch;
	}

	@Override
	public IndexQuerying separate(KoiosQuery query)
	{
		EULogger.info("not implemented yet...");
		return null;
	}

	@Override
	public SortedSet<StoreQuery> translate(KoiosQuery request)
	{
		EULogger.info("not implemented yet...");
		return null;
	}

	@Override
	public List<IndexResult> recognize(List<IndexQuery> queries)
	{
		mRecognition = mIndexSearch.getAllElements(queries);
		return mRecognition;
	}

	@Override
	public List<IndexResult> getRecognition()
	{
		return mRecognition;
	}

	@Override
	public List<List<IndexQuery>> getSeparation()
	{
		return mSeparation;
	}

	@Override
	public GraphSearch getGraphSearch()
	{
		return mGraphSearch;
	}

	@Override
	public void close()
	{
		mStoreSearch.close();
		mKoiosMemory.close();
	}

	@Override
	public void rate(KOIOS.RATING rating, KoiosUser user, KoiosQuery query, KoiosResult result)
	{
		// Stores a feedback record that holds replicas of the query and result rather than the
		// objects passed in.
		mKoiosMemory.store(new KoiosFeedbackImpl(rating, user, query.replicate(), result.replicate()));
	}

	private List<KoiosResult> mResult;
	private List<IndexResult> mRecognition;
	private List<List<EUVertex>> mMapping;
	private List<List<IndexQuery>> mSeparation;

	@Override
	public List<KoiosResult> getResult()
	{
		return mResult;
	}

	@Override
	public KoiosMemory getMemory()
	{
		return mKoiosMemory;
	}

	@Override
	public void cleanUp()
	{
		mGraphSearch.cleanUp();

	}

	@Override
	public List<List<EUVertex>> getMapping()
	{
		return mMapping;
	}

	@Override
	public SortedSet<StoreQuery> construct(SortedSet<Trace> traces)
	{
		return null;
	}
}
