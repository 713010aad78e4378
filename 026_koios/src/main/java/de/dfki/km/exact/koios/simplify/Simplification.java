/*
 * Turns a search result graph into simplified graphs over labels instead of URIs. simplify runs
 * reset, enrich and construct, then runs externalize and setRemoteData once per kept trace, and
 * each step reads what the earlier ones left in the shared fields. enrich asserts the result's
 * edges into a Prolog engine and adds the edges of its rule model. It then expands each URI vertex
 * into one vertex per label, linking every label pair of each edge. construct searches this label
 * graph for traces joining the recognized terms and context entities; each trace is then reduced,
 * given shortest paths from its root and wrapped as a RemoteGraph.
 */
package de.dfki.km.exact.koios.simplify;

import de.dfki.km.exact.graph.EUBiGraph;
import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUEntity;
import de.dfki.km.exact.graph.EUGraph;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.graph.EUWeighter;
import de.dfki.km.exact.graph.impl.EUGraphHandlerImpl;
import de.dfki.km.exact.graph.impl.EUGraphLogger;
import de.dfki.km.exact.graph.impl.EUWeighterImpl;
import de.dfki.km.exact.graph.spp.dijkstra.DijkstraSinglePair;
import de.dfki.km.exact.koios.api.Koios;
import de.dfki.km.exact.koios.api.graph.GraphResult;
import de.dfki.km.exact.koios.api.graph.Trace;
import de.dfki.km.exact.koios.api.index.IndexHit;
import de.dfki.km.exact.koios.api.index.IndexResult;
import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.koios.impl.graph.ContextImpl;
import de.dfki.km.exact.koios.impl.graph.GraphImpl;
import de.dfki.km.exact.koios.impl.graph.GraphResultImpl;
import de.dfki.km.exact.koios.impl.graph.GraphSearchImpl;
import de.dfki.km.exact.koios.remote.RemoteEdge;
import de.dfki.km.exact.koios.remote.RemoteGraph;
import de.dfki.km.exact.koios.remote.RemoteVertex;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.web.sesame.EXACT;
import de.dfki.km.exact.xplain.XPLainValuator;
import de.dfki.km.j2p.gp4j.GnuPrologEngine;
import de.dfki.km.j2p.qpl.QPLInterface;
import de.dfki.km.j2p.qpl.QPLMediator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class Simplification {

	/**
	 * Cap on kept traces, checked before each add, so up to mLimit + 1 graphs are kept: 126 with
	 * the default.
	 */
	private int mLimit = 125;
	private Koios mKoios;
	private EUVertex mRoot = null;
	private EUGraph mResultGraph = null;
	private GraphResult mOriginGraph;
	private EUWeighter mWeighter;
	private GraphSearchImpl mSearch;
	private ArrayList<RemoteGraph> mRemoteGraphs;
	private boolean mUseOriginRoot;
	private XPLainValuator mValuator;
	private RemoteGraph mRemoteGraph;
	private DijkstraSinglePair mDijkstra;
	private EUGraphHandlerImpl mConstruction;
	private EUGraphHandlerImpl mExternalization;
	/**
	 * Label graph built by enrich, which then points mConstruction at this same object.
	 */
	private EUGraphHandlerImpl gHImpl;
	private List<EUGraph> mResultGraphs;
	private List<EUVertex> mResultRoots;
	/**
	 * Vertex groups the search must connect: one group per recognition result, then one
	 * single-vertex group per context entity found in mEUVertexMap.
	 */
	private List<List<EUVertex>> mEUVertices;
	/**
	 * Maps a recognized or context URI to the single label vertex made for it; only the
	 * recognition branch of getLiteralVertices fills it.
	 */
	private Map<String, EUVertex> mEUVertexMap;
	/**
	 * Maps a URI to its remote vertex; it is cleared only in reset, so it keeps entries from
	 * earlier result graphs of the same simplify call.
	 */
	private Map<String, RemoteVertex> mRemoteMap;
	/**
	 * Memo for getLiteralVertices: maps a URI-graph vertex to the label vertices it expands into.
	 */
	HashMap<EUVertex, List<EUVertex>> mConstructMap;
	private List<List<EUVertex>> mEUShortestPaths;
	private ArrayList<ArrayList<RemoteVertex>> mRemoteShortestPaths;
	private QPLInterface mEngine;
	/**
	 * Maps an edge value (predicate) to its label, taken from the origin graph; reset does not
	 * clear it.
	 */
	private HashMap<String, String> mEdgeLabels;

	public Simplification(Koios koios) {
		mKoios = koios;
		mUseOriginRoot = false;
		mRemoteGraph = null;
		mEUVertexMap = new HashMap<String, EUVertex>();
		gHImpl = new EUGraphHandlerImpl();
		// Default weighter with all three factors set to 1; enrich writes label weights into
		// whichever weighter is set.
		mWeighter = new EUWeighterImpl (1, 1, 1);
		mResultRoots = new ArrayList<EUVertex>();
		mResultGraphs = new ArrayList<EUGraph>();
		mConstruction = new EUGraphHandlerImpl();
		mExternalization = new EUGraphHandlerImpl();
		mEdgeLabels = new HashMap<String, String>();
		mRemoteGraphs = new ArrayList<RemoteGraph>();
		mEUVertices = new LinkedList<List<EUVertex>>();
		mRemoteMap = new HashMap<String, RemoteVertex>();
		mConstructMap = new HashMap<EUVertex, List<EUVertex>>();
	}
	
	public void setWeighter(EUWeighter weighter) {
		mWeighter = weighter;
	}
	
	public void setUseOriginRoot(boolean useOriginRoot) {
		mUseOriginRoot = useOriginRoot;
	}
	
	/**
	 * Returns the live list, which the next simplify clears and refills.
	 */
	public ArrayList<RemoteGraph> getGraphs() {
		return mRemoteGraphs;
	}
	
	/**
	 * Clears per-call state and builds a new Prolog engine from the two config files, so facts
	 * asserted in an earlier call do not carry over.
	 */
	private final void reset() {
		mConstruction = new EUGraphHandlerImpl();
		mExternalization.reset();
		mRemoteMap.clear();
		mEUVertices.clear();
		mResultGraphs.clear();
		mResultRoots.clear();
		mConstructMap.clear();
		mRemoteGraphs.clear();
		mEUVertexMap.clear();
		gHImpl.reset();
		String[] files = new String[]{"config/qpl.pro", "config/bsp.pro"};
		mEngine = new QPLInterface(new GnuPrologEngine(files));
		
		mEngine.setPrefix4Namespace("exact", EXACT.NS_EXACT.toString());
		mEngine.setPrefix4Namespace("rdfs", "http://www.w3.org/2000/01/rdf-schema#");
		mEngine.setPrefix4Namespace("radlex", "http://www.owl-ontologies.com/Ontology1309876606.owl#");
	}
	
	private final void enrich() {
		// First pass: asserts each origin edge as a subject-predicate-object fact and copies it
		// into the URI graph, keeping vertex values and labels.
		EUEdge[] edges = mOriginGraph.getEdges();
		for (EUEdge edge : edges) {
			QPLMediator mediator = QPLMediator.getResourceMediator(edge.getSource().getURI(), edge.getValue(), edge.getTarget().getURI());
			mEngine.asserta(mediator);
			EUVertex s = mConstruction.getVertex(edge.getSource().getURI());
			s.setValue(edge.getSource().getValue());
			s.setLabel(edge.getSource().getLabel());
			EUVertex t = mConstruction.getVertex(edge.getTarget().getURI());
			t.setLabel(edge.getTarget().getLabel());
			t.setValue(edge.getTarget().getValue());
			EUEdge e = mConstruction.addEdge(s, t);
			e.setValue(edge.getValue());
			e.setLabel(edge.getLabel());
			mEdgeLabels.put(edge.getValue(), edge.getLabel());
		}
		// Each mediator of the engine's rule model becomes an extra URI edge; its label is null if
		// no origin edge used that predicate.
		List<QPLMediator> model = mEngine.getRuleModel();
		for (QPLMediator m : model) {
			EUEdge e = mConstruction.addEdge(mConstruction.getVertex(m.getSubject()), mConstruction.getVertex(m.getObject()));
			e.setValue(m.getPredicate());
			e.setLabel(mEdgeLabels.get(m.getPredicate()));
		}
		
		// Second pass: each URI edge becomes the full cross product of label edges, so a source
		// with 2 labels and a target with 3 yields 6 edges, each carrying the URI edge's value and
		// label.
		edges = mConstruction.getEdges();
		for (EUEdge edge : edges) {
			List<EUVertex> l1 = getLiteralVertices(edge.getSource());
			List<EUVertex> l2 = getLiteralVertices(edge.getTarget());
			for (EUVertex v1 : l1) {
				for (EUVertex v2 : l2) {
					EUEdge e = gHImpl.addEdge(v1, v2);
					e.setValue(edge.getValue());
					e.setLabel(edge.getLabel());
					
					// With a valuator, the edge weight is the co-occurrence value of the two
					// labels; -1 means no value, and then no weight is put.
					if (mValuator != null) {
						double scc = mValuator.getSemCoocClassValue(v1.getLabel(), v2.getLabel());
						if (scc != -1) {
							mWeighter.putWeight(scc, e);
						}
					}
					
				}
			}
			
		}
		
		// From here on the construction handler is the label graph and no longer the URI graph.
		// The next reset gives the construction handler a new object and clears gHImpl.
		mConstruction = gHImpl;
		mConstruction.setWeighter(mWeighter);
		
		// setVertices reads mEUVertexMap, which the expansion above fills.
		setVertices();
		for (EUVertex es : mConstruction.getVertices()) {
			System.out.println("Weight: " + es.getLabel() + " : " + es.getWeight());
		}
		System.out.println("--------------------------------------------------------------------");
	}
	
	/**
	 * Expands a URI vertex into label vertices in gHImpl once per vertex: the empty list is
	 * memoized before filling, so later calls return the same list. A recognized label gives one
	 * vertex; otherwise each index label gives one. A URI with no index labels gets one vertex
	 * with its own label and weight 1.
	 */
	public List<EUVertex> getLiteralVertices(final EUVertex vertex) {
		List<EUVertex> toReturn = mConstructMap.get(vertex);
		
		//first check
		if (toReturn == null) {
			toReturn = new LinkedList<EUVertex>();
			mConstructMap.put(vertex, toReturn);
			
			//second check on old vertices
			String label = getRecognition(vertex.getURI());
			if (label != null) {
				EUVertex v = gHImpl.addVertex();
				v.setLabel(label);
				toReturn.add(v);
				mEUVertexMap.put(vertex.getURI(), v);
			}
			
			else {
				IndexResult ir = mKoios.getIndexSearch().getAllLabels(vertex.getURI());
				if (ir.getHits().size() == 0) {
					EUVertex v = gHImpl.addVertex();
					v.setLabel(vertex.getLabel());
					toReturn.add(v);
					mWeighter.putWeight(1, v);
				}
				for (IndexHit ih : ir.getHits()) {
					EUVertex v = gHImpl.addVertex();
					v.setLabel(ih.getLiteral());
					
					// Label vertices get a frequency-class weight only when the valuator returns
					// something other than -1.
					if (mValuator != null) {
						double sfc = mValuator.getSemFreqClassValue(ih.getLiteral());
						if (sfc != -1) {
							mWeighter.putWeight(sfc, v);
						}
					}
					toReturn.add(v);
				}
			}
		}
		return toReturn;
		
	}
	
	 /**
	  * Builds the search's terminal groups; a recognition hit's label vertex is left out of its
	  * group when the context elements contain it.
	  */
	 private final void setVertices() {
		List<IndexResult> indexResults = mKoios.getRecognition();
		Set<EUEntity> entities = mKoios.getGraphSearch().getContext().getElements();
		for (IndexResult rir : indexResults) {
			List<EUVertex> toAdd = new LinkedList<EUVertex>();
			for (IndexHit rih : rir.getHits()) {
				if (mEUVertexMap.containsKey(rih.getSubject())) {
					EUVertex v = mEUVertexMap.get(rih.getSubject());
					if (!entities.contains(v))
						toAdd.add(v);
				}
			}
			mEUVertices.add(toAdd);
		}
		for (EUEntity entity : entities) {
			List<EUVertex> toAdd = new LinkedList<EUVertex>();
			// Skipped if the entity's URI never occurred in the enriched graph.
			EUVertex v = mEUVertexMap.get(entity.getURI());
			if (v == null)
				continue;
			toAdd.add(v);
			mEUVertices.add(toAdd);
		}
	}
	
	/**
	 * Returns the literal of the first recognition hit whose subject is v, else the label of the
	 * context entity with that URI, else null; recognition hits take precedence.
	 */
	private final String getRecognition(String v) {
		List<IndexResult> indexResults = mKoios.getRecognition();
		for (IndexResult rir : indexResults) {
			for (IndexHit rih : rir.getHits()) {
				if (rih.getSubject().equals(v)) {
					return rih.getLiteral();
				}
			}
		}
		Set<EUEntity> entities = mKoios.getGraphSearch().getContext().getElements();
		for (EUEntity entity : entities) {
			if (entity.getURI().equals(v))
				return entity.getLabel();
		}
		return null;
	}
	
	/**
	 * Wraps the label graph for GraphSearchImpl with SimpleCostCauser as the cursor cost, then
	 * keeps each trace's root and graph at the same index of the two result lists.
	 */
	private final void construct() {
		EUBiGraph graph = mConstruction.getBiGraph();		
		GraphImpl g = new GraphImpl(graph, mConstruction.getVertexMap());
		ContextImpl contextImpl = new ContextImpl (g, mWeighter);
		contextImpl.setCostCursor(new SimpleCostCauser());
		mSearch = new GraphSearchImpl(g, contextImpl);
		mSearch.setTracing(KOIOS.TRACING.cursor);
		mSearch.setMaxCursorCost(50);
		mSearch.setMinTraceNumber(50);
		mSearch.setMinSearchTime(Long.MAX_VALUE);
		TreeSet<Trace> traces = mSearch.search(mEUVertices);
		System.out.println("********************************************************************");
		for (Trace trace : traces) {
			// Once the cap is reached the loop still walks the remaining traces but adds nothing.
			if (mResultGraphs.size() <= mLimit) {
				mResultRoots.add(trace.getRoot());
				mResultGraphs.add (trace.toEUGraph());
				EUGraphLogger.log(trace.toEUGraph());
				System.out.println("#######################################");
			}
		}
		System.out.println("********************************************************************");
	}
	
	/**
	 * Reduces the current result graph to its type-0 vertices and finds, for each terminal group,
	 * a shortest vertex path from the root to the group's first vertex.
	 */
	private final void externalize() {
		mExternalization.reset();
		mEUShortestPaths = new LinkedList<List<EUVertex>>();

		for (EUVertex pVertex: mResultGraph.getVertices()) {
			if (pVertex.getType() == 0) {
				EUVertex cVertex = mExternalization.addVertex(pVertex.getURI());
				cVertex.setLabel(pVertex.getLabel());
			}
		}
		for (EUEdge pEdge: mResultGraph.getEdges()) {
			// An edge into a type-1 vertex is not copied; instead the target's value becomes the
			// source's label.
			if (pEdge.getTarget().getType() != 1) {
				EUEdge cEdge = mExternalization.addEdge(
					mExternalization.getVertex(pEdge.getSource().getURI()), 
					mExternalization.getVertex(pEdge.getTarget().getURI())
				);
				cEdge.setValue(pEdge.getValue());
			} else {
				mExternalization.getVertex(pEdge.getSource().getURI()).setLabel(pEdge.getTarget().getValue());
			}
			// This labels edges of the old result graph, which the last line replaces.
			pEdge.setLabel(mEdgeLabels.get(pEdge.getValue()));
		}

		// The path search uses a new EUWeighterImpl rather than mWeighter.
		mExternalization.setWeighter(new EUWeighterImpl());
		mDijkstra = new DijkstraSinglePair(mExternalization.getEdgeMatrix(false), mExternalization.getVertices());

		EUVertex tempRoot = mRoot;
		// With the origin root, the first label vertex that mConstructMap gives for mRoot becomes
		// the path start, if there is one.
		if (mUseOriginRoot) {
			List<EUVertex> temp = mConstructMap.get(mRoot);
			if (temp.size() > 0)
				tempRoot = temp.get(0);			
		}
		
		for (List<EUVertex> l: mEUVertices) {
			mDijkstra.setStart(mExternalization.getVertex(tempRoot.getURI()));
			mDijkstra.setEnd(mExternalization.getVertex(l.get(0).getURI()));
			List<EUVertex> sp = mDijkstra.getVertexPath();
			mEUShortestPaths.add(sp);
		}

		// The externalized graph replaces mResultGraph with index -1 and keeps the original
		// weight.
		mResultGraph = mExternalization.getGraph(-1, mResultGraph.getWeight());
	}

	/**
	 * Wraps the externalized graph as mRemoteGraph and maps its shortest paths, root and edge
	 * labels onto remote vertices looked up by URI.
	 */
	private final void setRemoteData() {
		mRemoteShortestPaths = new ArrayList<ArrayList<RemoteVertex>>();
		mRemoteGraph = new RemoteGraph(new GraphResultImpl(mResultGraph.getIndex(), mResultGraph.getWeight(),  mResultGraph.getVertices(), mResultGraph.getEdges()));
		
		for(RemoteEdge remoteEdge: mRemoteGraph.getEdges()) {
			// Only edge endpoints are mapped, so a path vertex without edges maps to null unless
			// an earlier graph mapped its URI.
			mRemoteMap.put(remoteEdge.getSource().getURI(), remoteEdge.getSource());
			mRemoteMap.put(remoteEdge.getTarget().getURI(), remoteEdge.getTarget());
			if (mEdgeLabels.containsKey(remoteEdge.getURI())) {
				remoteEdge.setLabel(mEdgeLabels.get(remoteEdge.getURI()));
			}
		}
		for(List<EUVertex> l: mEUShortestPaths) {
			ArrayList<RemoteVertex> t = new ArrayList<RemoteVertex>();
			for (EUVertex v : l) {
				t.add(mRemoteMap.get(v.getURI()));
			}
			mRemoteShortestPaths.add(t);
		}
		
		// If the root's URI is not mapped, its first label vertex stands in as root and takes the
		// root's URI.
		RemoteVertex rvRoot = mRemoteMap.get(mRoot.getURI());
		if (rvRoot == null){
			List<EUVertex> temp = mConstructMap.get(mRoot);
			if (temp != null && temp.size() > 0) {
				rvRoot = mRemoteMap.get(temp.get(0).getURI());
				if (rvRoot != null)
					rvRoot.setURI(mRoot.getURI());
			}	
		}
		
		mRemoteGraph.setRoot(rvRoot);
		mRemoteGraph.setPaths(mRemoteShortestPaths);
		
		
		// Each origin vertex hands its URI to the remote vertex of its first label vertex, so
		// remote vertices carry origin URIs again.
		for (EUVertex v : mOriginGraph.getVertices()) {
			List<EUVertex> temp = mConstructMap.get(v);
			if (temp != null && temp.size() > 0) {
				rvRoot = mRemoteMap.get(temp.get(0).getURI());
				if (rvRoot != null && v.getURI() != null)
					rvRoot.setURI(v.getURI());
			}
		}
	}
	
	/**
	 * Rebuilds all state for the given graph; afterwards getGraphs holds one remote graph per kept
	 * trace, or fewer when the origin root is used and not found.
	 */
	public final void simplify(GraphResult graph) {
		mOriginGraph = graph;
		reset();
		enrich();
		construct();
		for(int i=0; i<mResultGraphs.size(); i++) {
			if (mUseOriginRoot) {
				// mConstruction is the label graph at this point, so the origin root is looked up
				// by URI there, and a miss skips this trace.
				mRoot = mConstruction.getVertex(mOriginGraph.getRoot().getURI());
				if (mRoot == null)
					continue;
			} else {
				mRoot = mResultRoots.get(i);
			}
			mResultGraph = mResultGraphs.get(i);
			EUGraphLogger.log(mResultGraph);
			System.out.println("--------------------------------------");
			externalize();
			setRemoteData();
			mRemoteGraphs.add(mRemoteGraph);
		}
		EULogger.info("Simplified Graphs: " + mRemoteGraphs.size());
	}

	public EUWeighter getWeighter() {
		return mWeighter;
	}

	/**
	 * Traced through construct, a limit of 0 still keeps one graph and any negative limit keeps
	 * none.
	 */
	public void setLimit(int limit) {
		mLimit = limit;
	}

	/**
	 * Without a valuator no semantic weights are put, and label vertices get a weight only in the
	 * no-label case.
	 */
	public void setValuator(XPLainValuator mValuator) {
		this.mValuator = mValuator;
	}
}
