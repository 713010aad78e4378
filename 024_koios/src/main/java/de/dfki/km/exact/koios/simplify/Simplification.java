/*
 * Turns a graph result into a list of remote graphs. The original edges go into a Prolog engine,
 * whose rule model adds inferred edges, and each resource vertex is replaced by one or more label
 * vertices weighted by the valuator. A cursor search over this label graph yields ranked traces,
 * and each trace becomes a candidate graph. For each candidate, simplify rebuilds a resource
 * graph, finds a shortest path from the root to each search group's first vertex, and packs graph,
 * root and paths into a RemoteGraph. All steps share the fields below, which reset clears, so
 * simplify must run them in the order reset, enrich, construct, then externalize and setRemoteData
 * per candidate.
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
import de.dfki.km.exact.koios.impl.graph.GraphSearchImpl;
import de.dfki.km.exact.koios.remote.RemoteEdge;
import de.dfki.km.exact.koios.remote.RemoteGraph;
import de.dfki.km.exact.koios.remote.RemoteVertex;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.ontology.EXACT;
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
	 * The Koios instance has to be set.
	 */
	private Koios mKoios;
	
	/**
	 * The graph object.
	 */
	private EUGraph mGraph;
	
	/**
	 * The original graph.
	 */
	private GraphResult mOriginGraph;
	
	/**
	 * The weighter object.
	 */
	private EUWeighter mWeighter;
	
	/**
	 * The graph search instance.
	 */
	private GraphSearchImpl mSearch;
	
	/**
	 * Results of the last simplify call, at most one per candidate graph; returned by getGraphs
	 * and cleared by reset.
	 */
	private ArrayList<RemoteGraph> mRemoteGraphs;
	
	/**
	 * Set if using original root.
	 */
	private boolean mUseOriginRoot;
	
	/**
	 * Valuator.
	 */
	private XPLainValuator mValuator;
	
	/**
	 * Remote graph built by setRemoteData for the candidate being processed.
	 */
	private RemoteGraph mRemoteGraph;
	
	/**
	 * Dijkstra.
	 */
	private DijkstraSinglePair mDijkstra;
	
	/**
	 * The construction graph.
	 */
	private EUGraphHandlerImpl mConstruction;
	
	/**
	 * The externalization graph.
	 */
	private EUGraphHandlerImpl mExternalization;

	/**
	 * The graph holding the literal vertices.
	 */
	private EUGraphHandlerImpl gHImpl;

	/**
	 * Candidate graphs in trace order, index-aligned with mResultRoots.
	 */
	private List<EUGraph> mResultGraphs;
	
	private List<EUVertex> mResultRoots;
	
	/**
	 * Search input groups: first one group per recognition result, holding its label vertices that
	 * are not context elements, then one single-vertex group per context element.
	 */
	private List<List<EUVertex>> mEUVertices;
	
	/**
	 * Maps a resource URI to the label vertex made from its recognition or context label; label
	 * vertices from index hits are not registered here.
	 */
	private Map<String,EUVertex> mEUVertexMap;
	
	private Map<String,RemoteVertex> mRemoteMap;
	
	/**
	 * Caches the label vertices made for each vertex, so getLiteralVertices builds them once per
	 * vertex; later steps use the first entry to reach a root's label vertex.
	 */
	HashMap<EUVertex,List<EUVertex>> mConstructMap;
	
	/**
	 * One path per group of mEUVertices, index-aligned with it; empty for a group without a usable
	 * first vertex.
	 */
	private List<List<EUVertex>> mEUShortestPaths;
	
	/**
	 * The same paths with each vertex replaced by the remote vertex of the same URI.
	 */
	private ArrayList<ArrayList<RemoteVertex>> mRemoteShortestPaths;
	
	/**
	 * Prolog engine, replaced in each reset and fed the original triples in enrich.
	 */
	private QPLInterface mEngine;

	/**
	 * Root vertex.
	 */
	private EUVertex mRoot;
	
	/**
	 * Edge label map.
	 */
	private HashMap<String,String> mEdgeLabels;

	/**
	 * Limit of graphs to be produced.
	 */
	private int mLimit = 125;
	
	/**
	 * The constructor for an instance of the simplification class.
	 */
	public Simplification(Koios pKoios) {
		mRoot = null;
		mGraph = null;
		mKoios = pKoios;
		mUseOriginRoot = true;
		mRemoteGraph = null;
		mEUVertexMap = new HashMap<String,EUVertex>();
		gHImpl = new EUGraphHandlerImpl();
		// Default weighter built with 1,1,1; setWeighter may replace it before simplify.
		mWeighter = new EUWeighterImpl(1,1,1);
		mResultRoots = new ArrayList<EUVertex>();
		mResultGraphs = new ArrayList<EUGraph>();
		mConstruction = new EUGraphHandlerImpl();
		mExternalization = new EUGraphHandlerImpl();
		mEdgeLabels = new HashMap<String, String>();
		mRemoteGraphs = new ArrayList<RemoteGraph>();
		mEUVertices = new LinkedList<List<EUVertex>>();
		mRemoteMap = new HashMap<String,RemoteVertex>();
		mConstructMap = new HashMap<EUVertex, List<EUVertex>>();
	}
	
	/**
	 * enrich stores vertex and edge weights in this weighter and construct hands it to the search
	 * context, so a change takes effect from the next simplify on.
	 */
	public void setWeighter(EUWeighter pWeighter) {
		mWeighter = pWeighter;
	}
	
	/**
	 * When true, every candidate uses the original graph's root looked up by URI, and candidates
	 * where that lookup gives null are skipped; when false, each trace's own root is used.
	 */
	public void setUseOriginRoot(boolean pUseOriginRoot) {
		mUseOriginRoot = pUseOriginRoot;
	}
	
	public ArrayList<RemoteGraph> getGraphs() { return mRemoteGraphs; }
	
	private final void reset() {

		// A new instance rather than a reset, because the previous run left mConstruction pointing
		// at gHImpl, which is reset in place below.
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
		String[] files = {
				"config/qpl.pro",
				"config/bsp.pro"
				};
		
		// A fresh engine per run, so no triples asserted for an earlier graph remain.
		mEngine = new QPLInterface(new GnuPrologEngine(files));
		mEngine.setPrefix4Namespace("exact",EXACT.NS_EXACT.toString());
		mEngine.setPrefix4Namespace("rdfs","http://www.w3.org/2000/01/rdf-schema#");
		mEngine.setPrefix4Namespace("radlex","http://www.owl-ontologies.com/Ontology1309876606.owl#");
	}

	/**
	 * Builds the weighted label graph in three passes: original edges into Prolog and the
	 * construction graph, edges from the rule model, then each construction edge expanded over all
	 * pairs of its endpoints' label vertices.
	 */
	private final void enrich() {
		
		// convert to prolog triple store
		EUEdge[] edges = mOriginGraph.getEdges();
		for (EUEdge edge : edges) {
			QPLMediator mediator = QPLMediator.getResourceMediator(
					edge.getSource().getURI(),
					edge.getValue(),
					edge.getTarget().getURI()
			);
			mEngine.asserta(mediator);
			
			// Construction vertices are addressed by URI, so an endpoint shared by several edges
			// is the same vertex.
			EUVertex s = mConstruction.getVertex(edge.getSource().getURI());
			s.setValue(edge.getSource().getValue());
			s.setLabel(edge.getSource().getLabel());
			EUVertex t = mConstruction.getVertex(edge.getTarget().getURI());
			t.setLabel(edge.getTarget().getLabel());
			t.setValue(edge.getTarget().getValue());
			EUEdge e = mConstruction.addEdge(s, t);
			e.setValue(edge.getValue());
			// ensure labels for edges are available
			e.setLabel(edge.getLabel());
			// Remembers each predicate's label so rule edges and externalized edges with the same
			// predicate can be labelled.
			mEdgeLabels.put(edge.getValue(), edge.getLabel());
					
		}

		// setup model
		List<QPLMediator> model = mEngine.getRuleModel();
		// A rule edge's label comes from mEdgeLabels and stays null for a predicate not seen among
		// the original edges.
		for (QPLMediator m : model) {
			EUEdge e = mConstruction.addEdge(
					mConstruction.getVertex(m.getSubject()), 
					mConstruction.getVertex(m.getObject()));
			e.setValue(m.getPredicate());
			e.setLabel(mEdgeLabels.get(m.getPredicate()));
		}
		
		// set weights and labels
		edges = mConstruction.getEdges();
		// Cross product: an edge whose endpoints have 2 and 3 label vertices yields 6 literal
		// edges, all with its predicate and label.
		for (EUEdge edge : edges) {
			List<EUVertex> l1 = getLiteralVertices(edge.getSource());
			List<EUVertex> l2 = getLiteralVertices(edge.getTarget());
			for (EUVertex v1 : l1) {
				for (EUVertex v2 : l2) {
					EUEdge e = gHImpl.addEdge(v1, v2);
					e.setValue(edge.getValue());
					e.setLabel(edge.getLabel());
					if (mValuator != null) {
						double scc = mValuator.getSemCoocClassValue(v1.getLabel(), v2.getLabel());
						// -1 means no co-occurrence value, and then no weight is stored for the
						// edge.
						if (scc != -1) mWeighter.putWeight(scc, e);
					}
				}
			}
		}
		// From here on the construction graph is the literal graph, not the resource graph.
		mConstruction = gHImpl;
		mConstruction.setWeighter(mWeighter);
		// Relies on mEUVertexMap, which the getLiteralVertices calls above have filled.
		setVertices();
		for (EUVertex es : mConstruction.getVertices()) {
			System.out.println("Weight: " + es.getLabel() + " : " + es.getWeight());
		}
		System.out.println("--------------------------------------------------------------------");
	}
	
	/**
	 * Returns the cached or new label vertices of a resource vertex, by priority: its recognition
	 * or context label as one vertex registered in mEUVertexMap; else one vertex per index label,
	 * weighted by semantic frequency class; else one vertex with the resource's own label and
	 * weight 1. The list is never empty.
	 */
	public List<EUVertex> getLiteralVertices(EUVertex vertex) {
		List<EUVertex> toReturn = mConstructMap.get(vertex);
		if (toReturn == null) {
			// use URI to get label.
			toReturn = new LinkedList<EUVertex>();
			// Cached before it is filled, so a later call returns this same list.
			mConstructMap.put(vertex,toReturn);
			String label = getRecognition(vertex.getURI());
			if (label!=null) {
				EUVertex v = gHImpl.addVertex();
				v.setLabel(label);
				toReturn.add(v);
				mEUVertexMap.put(vertex.getURI(),v);
			}
			else {
				IndexResult ir = mKoios.getIndexSearch().getAllLabels(vertex.getURI());
				if (ir.getHits().size()==0) {
					EUVertex v = gHImpl.addVertex();
					v.setLabel(vertex.getLabel());
					toReturn.add(v);
					mWeighter.putWeight(1, v);
				}
				for (IndexHit ih : ir.getHits()) {
					EUVertex v = gHImpl.addVertex();
					v.setLabel(ih.getObject());
					if (mValuator!=null) {
						double sfc = mValuator.getSemFreqClassValue(ih.getObject());
						if (sfc!=-1) mWeighter.putWeight(sfc, v);
					}
					toReturn.add(v);
				}
			}
		}
		return toReturn;
	}
	
	/**
	 * Example: two recognition results with hits on URIs A, B and C, none in the context, plus
	 * context element D, give groups [A'], [B'] wait: give groups [A', B'] and [C'] per result,
	 * then [D'], where X' is the label vertex mapped from X; hits without a mapped vertex are
	 * dropped.
	 */
	private final void setVertices() {
		List<IndexResult> indexResults = mKoios.getRecognition();
		Set<EUEntity> entities = mKoios.getGraphSearch().getContext().getElements();
		for (IndexResult rir : indexResults) {
			List<EUVertex> toAdd = new LinkedList<EUVertex>();
			for (IndexHit rih : rir.getHits()) {
				if (mEUVertexMap.containsKey(rih.getSubject())) {
					EUVertex v = mEUVertexMap.get(rih.getSubject());
					if (!entities.contains(v)) toAdd.add(v);
				}
			}
			mEUVertices.add(toAdd);
		}
		for (EUEntity entity : entities) {
			List<EUVertex> toAdd = new LinkedList<EUVertex>();
			// Null when the element's URI had no mapped label vertex, which makes the group
			// [null]; externalize gives such a group an empty path.
			EUVertex v = mEUVertexMap.get(entity.getURI());
			toAdd.add(v);
			mEUVertices.add(toAdd);
		}
	}
	
	/**
	 * Recognition hits are checked before context elements; the first subject URI match wins.
	 */
	private final String getRecognition(String v) {
		List<IndexResult> indexResults = mKoios.getRecognition();
		for (IndexResult rir : indexResults) {
			for (IndexHit rih : rir.getHits()) {
				if (rih.getSubject().equals(v)) return rih.getObject();
			}
		}
		Set<EUEntity> entities = mKoios.getGraphSearch().getContext().getElements();
		for (EUEntity entity : entities) {
			if (entity.getURI().equals(v)) return entity.getLabel();
		}
		return null;
	}
	
	/**
	 * Searches the literal graph with SimpleCostCauser, a cursor cost limit of 50 (two MAX_FC
	 * penalties of 25) and at least 50 traces.
	 */
	private final void construct() {
		EUBiGraph graph = mConstruction.getBiGraph();
		GraphImpl g = new GraphImpl(graph,mConstruction.getVertexMap());
		ContextImpl c = new ContextImpl(g,mWeighter);
		c.setCostCursor(new SimpleCostCauser());
		mSearch = new GraphSearchImpl(g,c);
		mSearch.setTracing(KOIOS.TRACING.cursor);
		mSearch.setMaxCursorCost(50);
		mSearch.setMinTraceNumber(50);
		mSearch.setMinSearchTime(Long.MAX_VALUE);
		TreeSet<Trace> traces = mSearch.search(mEUVertices);
		System.out.println("********************************************************************");
		for (Trace trace : traces) {
			// Stops after more than mLimit graphs, so the default 125 keeps at most 126.
			if (mResultGraphs.size()>mLimit) break;
			mResultRoots.add(trace.getRoot());
			mResultGraphs.add(trace.toEUGraph());
			EUGraphLogger.log(trace.toEUGraph());
			System.out.println("#######################################");
		}
		System.out.println("********************************************************************");
	}
	
	/**
	 * Rebuilds the current candidate as a resource graph: type 0 vertices are copied, and edges to
	 * type 1 targets set the source's label from the target's value instead of becoming edges.
	 */
	private final void externalize() {
		// write simplification
		mExternalization.reset();
		mEUShortestPaths = new LinkedList<List<EUVertex>>();
		for (EUVertex pVertex : mGraph.getVertices()) 
			if (pVertex.getType() == 0) {
				EUVertex cVertex = mExternalization.addVertex(pVertex.getURI());
				cVertex.setLabel(pVertex.getLabel());
			}
		
		for (EUEdge pEdge : mGraph.getEdges()) 
			if (pEdge.getTarget().getType() != 1) {
				EUEdge cEdge = mExternalization.addEdge
					(
						mExternalization.getVertex(pEdge.getSource().getURI()), 
						mExternalization.getVertex(pEdge.getTarget().getURI())
					);
				cEdge.setValue(pEdge.getValue());
			}
		
			else mExternalization.getVertex(pEdge.getSource().getURI()).setLabel(pEdge.getTarget().getValue());
		
		// Labels the candidate's own edges by predicate before it is replaced below.
		for (EUEdge pEdge : mGraph.getEdges()) {
			pEdge.setLabel(mEdgeLabels.get(pEdge.getValue()));
		}
		
		mExternalization.setWeighter(new EUWeighterImpl());
		// Dijkstra runs over the externalized graph's edge matrix with a fresh default weighter.
		mDijkstra = new DijkstraSinglePair(mExternalization.getEdgeMatrix(false), mExternalization.getVertices());
		
		// Replace the root
		EUVertex tempRoot = mRoot;
		// In origin-root mode the path start is the root's first label vertex, if it has one.
		if (mUseOriginRoot) {
			List<EUVertex> temp = mConstructMap.get(mRoot);
			if (temp.size()>0) tempRoot = temp.get(0);
		}
		
		for (List<EUVertex> l : mEUVertices) {
			// One shortest path per candidate group, from the root to that group's first vertex;
			// an empty path when the group has no such vertex.
			if (l.isEmpty() || l.get(0) == null) {
				mEUShortestPaths.add(new LinkedList<EUVertex>());
				continue;
			}
			mDijkstra.setStart(mExternalization.getVertex(tempRoot.getURI()));
			mDijkstra.setEnd(mExternalization.getVertex(l.get(0).getURI()));
			List<EUVertex> sp = mDijkstra.getVertexPath();
			mEUShortestPaths.add(sp);
		}
		// mGraph now holds the externalized graph, which setRemoteData converts.
		mGraph = mExternalization.getGraph(-1,mGraph.getWeight());
	}
	
	/**
	 * Vertices are matched by URI through mRemoteMap, which only holds endpoints of remote edges;
	 * a path vertex without such an edge maps to null.
	 */
	private final void setRemoteData() {

		mRemoteGraph = new RemoteGraph();
		mRemoteGraph.init(mGraph);
		mRemoteShortestPaths = new ArrayList<ArrayList<RemoteVertex>>();
		mRemoteMap.clear();
		
		for (RemoteEdge re : mRemoteGraph.getEdges()) {
			mRemoteMap.put(re.getSource().getURI(), re.getSource());
			mRemoteMap.put(re.getTarget().getURI(), re.getTarget());
			
			if (mEdgeLabels.containsKey(re.getURI())) 
				re.setLabel(mEdgeLabels.get(re.getURI()));
		}


		for (List<EUVertex> l : mEUShortestPaths) {
			ArrayList<RemoteVertex> t = new ArrayList<RemoteVertex>();
			for (EUVertex v : l)
				t.add(mRemoteMap.get(v.getURI()));
			mRemoteShortestPaths.add(t);
		}
		
		// The root is looked up by URI; failing that, through its first label vertex, whose remote
		// URI is then set to the root's URI.
		RemoteVertex rvRoot = mRemoteMap.get(mRoot.getURI());
		if (rvRoot==null) {
			List<EUVertex> temp = mConstructMap.get(mRoot);
			if (temp.size()>0) {
				rvRoot = mRemoteMap.get(temp.get(0).getURI());
				if (rvRoot!=null) rvRoot.setURI(mRoot.getURI());
			}
		}
		mRemoteGraph.setRoot(rvRoot);
		mRemoteGraph.setPaths(mRemoteShortestPaths);
		// Gives each remote vertex found through an original vertex's first label vertex that
		// original vertex's URI.
		for (EUVertex v : mOriginGraph.getVertices()) {
			List<EUVertex> temp = mConstructMap.get(v);
			if (temp!=null&&temp.size()>0) {
				rvRoot = mRemoteMap.get(temp.get(0).getURI());
				if (rvRoot!=null&&v.getURI()!=null) rvRoot.setURI(v.getURI());
			}
		}
	}

	/**
	 * Entry point; results come from getGraphs. Candidate i pairs mResultGraphs[i] with a root,
	 * and a skipped candidate adds no remote graph, so there may be fewer results than candidates.
	 */
	public final void simplify(GraphResult graph) {
		mOriginGraph = graph;
		reset();
		enrich();
		construct();
		for (int i = 0; i<mResultGraphs.size();i++) {
			if (mUseOriginRoot) {
				mRoot = mConstruction.getVertex(mOriginGraph.getRoot().getURI());
				if (mRoot==null) continue;
			}
			else mRoot = mResultRoots.get(i);
			mGraph = mResultGraphs.get(i);
			EUGraphLogger.log(mGraph);
			System.out.println("--------------------------------------");
			externalize();
			setRemoteData();
			mRemoteGraphs.add(mRemoteGraph);
		}
		EULogger.info("Simplified Graphs: " + mRemoteGraphs.size());
	}
	
	public EUWeighter getWeighter() { return mWeighter; }
	
	/**
	 * Read by construct while collecting traces, so it must be set before simplify.
	 */
	public void setLimit(int pLimit) { mLimit = pLimit; }
	
	/**
	 * Without a valuator no semantic weights are stored; it must be set before simplify to take
	 * effect.
	 */
	public void setValuator(XPLainValuator mValuator) {
		this.mValuator = mValuator;
	}
}
