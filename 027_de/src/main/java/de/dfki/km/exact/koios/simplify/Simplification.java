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

/**
 * Turns one GraphResult into simplified RemoteGraphs: enrich, construct by search, then
 * externalize each result with shortest paths from the root.
 */
public class Simplification {

    /**
     * Results are collected while the count is at most this value, so up to mLimit + 1 graphs are
     * kept (126 by default).
     */
    private int mLimit = 125;

    /**
     * The Koios API.
     */
    private Koios mKoios;

    /**
     * The Root of an Graphresult.
     */
    private EUVertex mRoot = null;

    /**
     * The Simplified Result.
     */
    private EUGraph mResultGraph = null;

    /**
     * The Graphresult to Simplify.
     */
    private GraphResult mOriginGraph;

    /**
     * The Weights of the whole Simplification process.
     */
    private EUWeighter mWeighter;

    /**
     * The Search which Constructs the Result.
     */
    private GraphSearchImpl mSearch;

    /**
     * All Simplified Graphs which bring it back to the Client.
     */
    private ArrayList<RemoteGraph> mRemoteGraphs;

    /**
     * Wheter or not to use to Origin root from GraphResult.
     */
    private boolean mUseOriginRoot;

    /**
     * The Interface to the XPLain valuator.
     */
    private XPLainValuator mValuator;

    /**
     * The Simplified Graph which is send back to the client.
     */
    private RemoteGraph mRemoteGraph;

    /**
     * The Algorithm to Connect Vertices in a graph.
     */
    private DijkstraSinglePair mDijkstra;

    /**
     * EUGraphHandler for the Construction Graph.
     */
    private EUGraphHandlerImpl mConstruction;

    /**
     * EUGraphHandler for the Extraction Graph.
     */
    private EUGraphHandlerImpl mExternalization;

    /**
     * EUGraphHandler for the mConstructionGraph, but with addtional EUVertices
     * connected to a enriched Graph.
     */
    private EUGraphHandlerImpl gHImpl;

    /**
     * All Results of a Construction
     */
    private List<EUGraph> mResultGraphs;

    /**
     * All Resultsroots for a Construction.
     */
    private List<EUVertex> mResultRoots;

    /**
     * List of all EUVertices which results of recognition and graphresult,
     * extracted to be used in search/construction.
     */
    private List<List<EUVertex>> mEUVertices;

    /**
     * Maps a URI to the EUVertex created for its recognized label.
     */
    private Map<String, EUVertex> mEUVertexMap;

    /**
     * A map from URI -> RemoteVertex, which is used if a internal RemoteVertex
     * looses a URI.
     */
    private Map<String, RemoteVertex> mRemoteMap;

    /**
     * This map is used to save EUVertices created in the Enrichment Step,
     * saved with the creating EUVertex from the ExactEngine(Key).
     */
    HashMap<EUVertex, List<EUVertex>> mConstructMap;

    /**
     * All ShortestPaths between the Root and the URIs given by the
     * recognition.(Graph for EUVertices)
     */
    private List<List<EUVertex>> mEUShortestPaths;

    /**
     * All ShortestPaths between the Root and the URIs given by the
     * recognition.(Graph for RemoteVertices)
     */
    private ArrayList<ArrayList<RemoteVertex>> mRemoteShortestPaths;

    /**
     * The GnuProloggEngine to create the Rule-Based Knowledge.
     */
    private QPLInterface mEngine;

    /**
     * Linkmap to connect URI->ql:Label , needed later to be set in the
     * ResultGraphs.
     */
    private HashMap<String, String> mEdgeLabels;

    /**
     * @param koios
     */
    public Simplification(final Koios koios) {
        this.mKoios = koios;
        this.mUseOriginRoot = false;
        this.mRemoteGraph = null;
        this.mEUVertexMap = new HashMap<String, EUVertex>();
        this.gHImpl = new EUGraphHandlerImpl();
        // Default weighter; setWeighter replaces it and enrich adds weights to whichever one is
        // set.
        this.mWeighter = new EUWeighterImpl(1, 1, 1);
        this.mResultRoots = new ArrayList<EUVertex>();
        this.mResultGraphs = new ArrayList<EUGraph>();
        this.mConstruction = new EUGraphHandlerImpl();
        this.mExternalization = new EUGraphHandlerImpl();
        this.mEdgeLabels = new HashMap<String, String>();
        this.mRemoteGraphs = new ArrayList<RemoteGraph>();
        this.mEUVertices = new LinkedList<List<EUVertex>>();
        this.mRemoteMap = new HashMap<String, RemoteVertex>();
        this.mConstructMap = new HashMap<EUVertex, List<EUVertex>>();
    }

    /**
     * Set weighter which is used for the first construction step.
     * 
     * @param weighter
     */
    public void setWeighter(final EUWeighter weighter) {
        this.mWeighter = weighter;
    }

    /**
     * set wherher to use the root from the graphresult or results
     * 
     * @param use_origin_root
     */
    public void setUseOriginRoot(final boolean use_origin_root) {
        this.mUseOriginRoot = use_origin_root;
    }

    /**
     * Get the Simplified Results which should return to the client.
     * 
     * @return
     */
    public ArrayList<RemoteGraph> getGraphs() {
        return this.mRemoteGraphs;
    }

    /**
     * Reset all Data from One Simplification run, to be used for every
     * Graphresult.
     * 
     */
    private final void reset() {
        mConstruction = new EUGraphHandlerImpl();
        mExternalization.reset();
        mRemoteMap.clear();
        mEUVertices.clear();
        mResultGraphs.clear();
        mResultRoots.clear();
        this.mConstructMap.clear();
        this.mRemoteGraphs.clear();
        mEUVertexMap.clear();
        gHImpl.reset();
        final String[] files = new String[2];
        files[0] = "config/qpl.pro";
        files[1] = "config/bsp.pro";
        this.mEngine = new QPLInterface(new GnuPrologEngine(files));
        this.mEngine.setPrefix4Namespace("exact", EXACT.NS_EXACT.toString());
        this.mEngine.setPrefix4Namespace("rdfs", "http://www.w3.org/2000/01/rdf-schema#");
        this.mEngine.setPrefix4Namespace("radlex", "http://www.owl-ontologies.com/Ontology1309876606.owl#");
    }

    /**
     * (2) Enrichment of the Graph.
     * 
     * The GraphResults are enriched for the Construction step:
     * <ul>
     * <li>(2.1) Connecting Literals to there the source and target EUVertices</li>
     * <li>(2.2) Setting the LabelValues either from the <i>radlex:label</i> or
     * find out with the expression <i>rdfs:label</i>.</li>
     * <li>(2.3) Integrate Rules From a Rule Base to enhance the Graph</li>
     * </ul>
     * 
     */
    private final void enrich() {
        EUEdge[] edges = this.mOriginGraph.getEdges();
        // Construct every Edge, link them to gen. the EUEntity ConnectingEdges
        // for the weights.
        for(final EUEdge edge : edges) {
            // (2.3) Integrate Rules From a Rule Base
            final QPLMediator mediator = QPLMediator.getResourceMediator(edge.getSource().getURI(), edge.getValue(),
                    edge.getTarget().getURI());
            // Each edge is asserted as a fact so the rule base can derive more edges from it
            // below.
            mEngine.asserta(mediator);
            // (2.1)
            EUVertex s = mConstruction.getVertex(edge.getSource().getURI());
            s.setValue(edge.getSource().getValue());
            s.setLabel(edge.getSource().getLabel());
            final EUVertex t = mConstruction.getVertex(edge.getTarget().getURI());
            t.setLabel(edge.getTarget().getLabel());
            t.setValue(edge.getTarget().getValue());
            final EUEdge e = mConstruction.addEdge(s, t);
            e.setValue(edge.getValue());
            e.setLabel(edge.getLabel());
            mEdgeLabels.put(edge.getValue(), edge.getLabel());
        }
        // Get all Rules as AssertA Statements, construct Edges, means create
        // them with mediators, set the label by searching the mediator.value
        // into the labelmap and the uri from the map = ql:Label.
        final List<QPLMediator> model = mEngine.getRuleModel();
        for(final QPLMediator m : model) {
            final EUEdge e = mConstruction.addEdge(mConstruction.getVertex(m.getSubject()),
                    mConstruction.getVertex(m.getObject()));
            e.setValue(m.getPredicate());
            // Rule edges take their label from a predicate seen on an original edge; a predicate
            // that never appeared gives a null label.
            e.setLabel(mEdgeLabels.get(m.getPredicate()));
        }
        edges = mConstruction.getEdges();
        // Every construction edge is expanded into the cross product of literal vertices at both
        // ends; for example, 2 source labels and 3 target labels produce 6 edges in gHImpl.
        for(final EUEdge edge : edges) {
            // Getting all Literal EUVertices, from the VertexMap.
            final List<EUVertex> l1 = getLiteralVertices(edge.getSource());
            final List<EUVertex> l2 = getLiteralVertices(edge.getTarget());
            for(final EUVertex v1 : l1) {
                for(final EUVertex v2 : l2) {
                    // (2.2)
                    final EUEdge e = gHImpl.addEdge(v1, v2);
                    e.setValue(edge.getValue());
                    e.setLabel(edge.getLabel());
                    if(mValuator != null) {
                        final double scc = mValuator.getSemCoocClassValue(v1.getLabel(), v2.getLabel());
                        // -1.0 means the valuator has no value, so the weighter keeps its default.
                        if(scc != -1.0) {
                            this.mWeighter.putWeight(scc, e);
                        }
                    }
                }
            }
        }
        // The literal graph replaces the construction graph, so later steps see only literal
        // vertices; setVertices depends on mEUVertexMap filled while that graph was built.
        mConstruction = gHImpl;
        mConstruction.setWeighter(mWeighter);
        setVertices();
        for(final EUVertex es : mConstruction.getVertices()){
            System.out.println("Weight: " + es.getLabel()+" : "+es.getWeight());          
        }
        System.out.println("--------------------------------------------------------------------");
    }

    /**
     * This method is used to get all Vertices, which are generated by a
     * recognized literal.
     * 
     * @param vertex
     * @return
     */
    public List<EUVertex> getLiteralVertices(final EUVertex vertex) {
        // Results are cached per vertex, so each URI's literal vertices are created only once,
        // even when the vertex sits on many edges.
        List<EUVertex> toReturn = mConstructMap.get(vertex);
        if(toReturn == null) {
            toReturn = new LinkedList<EUVertex>();
            mConstructMap.put(vertex, toReturn);
            // First we need to get this URI searched in the keyword based
            // recognition if it was an searchterm we want to use it directly in
            // the search:
            final String label = getRecognition(vertex.getURI());
            // A recognized or context label gives exactly one vertex, and only that vertex is
            // registered in mEUVertexMap for the search.
            if(label != null) {
                final EUVertex v = gHImpl.addVertex();
                v.setLabel(label);
                toReturn.add(v);
                mEUVertexMap.put(vertex.getURI(), v);
            } else {
                final IndexResult ir = this.mKoios.getIndexSearch().getAllLabels(vertex.getURI());
                // With no index labels, the vertex's own label is used and given weight 1.
                if(ir.getHits().size() == 0) {
                    final EUVertex v = gHImpl.addVertex();
                    v.setLabel(vertex.getLabel());
                    toReturn.add(v);
                    mWeighter.putWeight(1, v);
                }
                for(final IndexHit ih : ir.getHits()) {
                    final EUVertex v = gHImpl.addVertex();
                    v.setLabel(ih.getLiteral());
                    if(mValuator != null) {
                        final double sfc = mValuator.getSemFreqClassValue(ih.getLiteral());
                        if(sfc != -1.0) {
                            this.mWeighter.putWeight(sfc, v);
                        }
                    }
                    toReturn.add(v);
                }
            }
        }
        return toReturn;
    }

    /**
     * Merge all EUVertices together, wich are only to be recognized IndexHits.
     * 
     */
    private final void setVertices() {
        final List<IndexResult> indexResults = this.mKoios.getRecognition();
        final Set<EUEntity> entities = this.mKoios.getGraphSearch().getContext().getElements();
        for(final IndexResult rir : indexResults) {
            final List<EUVertex> toAdd = new LinkedList<EUVertex>();
            for(final IndexHit rih : rir.getHits()) {
                // Getting all Variants to search per IndexHit
                if(mEUVertexMap.containsKey(rih.getSubject())) {
                    final EUVertex v = mEUVertexMap.get(rih.getSubject());
                    // Vertices already in the context are skipped here because they get their own
                    // group in the loop below.
                    if(!entities.contains(v)) {
                        toAdd.add(v);
                    }
                }
            }
            mEUVertices.add(toAdd);
        }
        for(final EUEntity entity : entities) {
            final List<EUVertex> toAdd = new LinkedList<EUVertex>();
            // get returns null for an entity that has no mapped vertex; such an entity gets no
            // group.
            final EUVertex v = mEUVertexMap.get(entity.getURI());
            if(v == null) {
                continue;
            }
            toAdd.add(v);
            mEUVertices.add(toAdd);
        }
    }

    /**
     * Search in the recognition results and the search context for the new
     * Label in the Construction step.
     * 
     * @param v
     * @return
     */
    private final String getRecognition(final String v) {
        final List<IndexResult> indexResults = this.mKoios.getRecognition();
        for(final IndexResult rir : indexResults) {
            for(final IndexHit rih : rir.getHits()) {
                if(rih.getSubject().equals(v)) {
                    return rih.getLiteral();
                }
            }
        }
        final Set<EUEntity> entities = this.mKoios.getGraphSearch().getContext().getElements();
        for(final EUEntity entity : entities) {
            if(entity.getURI().equals(v)) {
                return entity.getLabel();
            }
        }
        return null;
    }

    /**
     * Generate new results based on the list of EUVertices from the Enrichment
     * step.
     * 
     */
    private final void construct() {
        final EUBiGraph graph = mConstruction.getBiGraph();
        final GraphImpl g = new GraphImpl(graph, mConstruction.getVertexMap());
        final ContextImpl contextImpl = new ContextImpl(g, this.mWeighter);
        contextImpl.setCostCursor(new SimpleCostCauser());
        this.mSearch = new GraphSearchImpl(g, contextImpl);
        this.mSearch.setTracing(KOIOS.TRACING.cursor);
        // Search bounds: cursor cost at most 50, at least 50 traces, and no time cutoff from the
        // minimum search time.
        this.mSearch.setMaxCursorCost(50);
        this.mSearch.setMinTraceNumber(50);
        this.mSearch.setMinSearchTime(Long.MAX_VALUE);
        TreeSet<Trace> traces;
        traces = this.mSearch.search(mEUVertices);
        System.out.println("********************************************************************");
        for(final Trace trace : traces) {
            if(this.mResultGraphs.size() <= mLimit) {
                mResultRoots.add(trace.getRoot());
                mResultGraphs.add(trace.toEUGraph());
                EUGraphLogger.log(trace.toEUGraph());
                System.out.println("#######################################");
            }
        }
        System.out.println("********************************************************************");
    }

    /**
     * (6) Externalization
     * 
     */
    private final void externalize() {
        mExternalization.reset();
        mEUShortestPaths = new LinkedList<List<EUVertex>>();
        for(final EUVertex pVertex : mResultGraph.getVertices()) {
            // Only type 0 vertices become graph vertices; edges into type 1 vertices instead set
            // the source's label to the target value.
            if(pVertex.getType() == 0) {
                final EUVertex cVertex = mExternalization.addVertex(pVertex.getURI());
                cVertex.setLabel(pVertex.getLabel());
            }
        }

        for(final EUEdge pEdge : mResultGraph.getEdges()) {
            if(pEdge.getTarget().getType() != 1) {
                final EUEdge cEdge = mExternalization.addEdge(
                        mExternalization.getVertex(pEdge.getSource().getURI()),
                        mExternalization.getVertex(pEdge.getTarget().getURI()));
                cEdge.setValue(pEdge.getValue());
            } else {
                mExternalization.getVertex(pEdge.getSource().getURI()).setLabel(pEdge.getTarget().getValue());
            }
            pEdge.setLabel(mEdgeLabels.get(pEdge.getValue()));
        }
        mExternalization.setWeighter(new EUWeighterImpl());
        mDijkstra = new DijkstraSinglePair(mExternalization.getEdgeMatrix(false), mExternalization.getVertices());
        EUVertex tempRoot = this.mRoot;
        // With the origin root, the first literal vertex built for it is used when one exists;
        // getting null here would fail on size().
        if(this.mUseOriginRoot) {
            final List<EUVertex> temp = this.mConstructMap.get(this.mRoot);
            if(temp.size() > 0) {
                tempRoot = temp.get(0);
            }
        }
        for(final List<EUVertex> l : this.mEUVertices) {
            // Dijkstra runs once per group with a first vertex, and only the first vertex of each
            // group is used as the path end.
            if(l.isEmpty()) {
                continue;
            }
            mDijkstra.setStart(mExternalization.getVertex(tempRoot.getURI()));
            mDijkstra.setEnd(mExternalization.getVertex(l.get(0).getURI()));
            final List<EUVertex> sp = mDijkstra.getVertexPath();
            mEUShortestPaths.add(sp);
        }

        // Index -1 marks the externalized graph; the weight is kept from the constructed result.
        mResultGraph = mExternalization.getGraph(-1, mResultGraph.getWeight());
    }

    /**
     * Converts the current result to a RemoteGraph and maps the shortest paths onto its vertices
     * by URI.
     */
    private final void setRemoteData() {
        mRemoteShortestPaths = new ArrayList<ArrayList<RemoteVertex>>();
        mRemoteGraph = new RemoteGraph(new GraphResultImpl(mResultGraph.getIndex(), mResultGraph.getWeight(),
                mResultGraph.getVertices(), mResultGraph.getEdges()));
        for(final RemoteEdge remoteEdge : mRemoteGraph.getEdges()) {
            mRemoteMap.put(remoteEdge.getSource().getURI(), remoteEdge.getSource());
            mRemoteMap.put(remoteEdge.getTarget().getURI(), remoteEdge.getTarget());
            if(mEdgeLabels.containsKey(remoteEdge.getURI())) {
                remoteEdge.setLabel(mEdgeLabels.get(remoteEdge.getURI()));
            }
        }
        for(final List<EUVertex> l : this.mEUShortestPaths) {
            final ArrayList<RemoteVertex> t = new ArrayList<RemoteVertex>();
            for(final EUVertex v : l) {
                // A path vertex with no edge in the result is not in mRemoteMap, so a null is
                // added to the path.
                t.add(mRemoteMap.get(v.getURI()));
            }
            mRemoteShortestPaths.add(t);
        }
        // If the root URI is missing, the root's first literal vertex stands in and takes the root
        // URI.
        RemoteVertex rvRoot = mRemoteMap.get(this.mRoot.getURI());
        if(rvRoot == null) {
            final List<EUVertex> temp = mConstructMap.get(this.mRoot);
            if(temp != null && temp.size() > 0) {
                rvRoot = this.mRemoteMap.get(temp.get(0).getURI());
                if(rvRoot != null) {
                    rvRoot.setURI(this.mRoot.getURI());
                }
            }
        }
        this.mRemoteGraph.setRoot(rvRoot);
        this.mRemoteGraph.setPaths(mRemoteShortestPaths);
        // Generated literal vertices are renamed back to the URI of the origin vertex they came
        // from.
        for(final EUVertex v : mOriginGraph.getVertices()) {
            final List<EUVertex> temp = this.mConstructMap.get(v);
            if(temp != null) {
                if(temp.size() > 0) {
                    rvRoot = mRemoteMap.get(temp.get(0).getURI());
                    if(rvRoot != null) {
                        // Replace the generated URI of the RemoteVertex with
                        // the URI of the originating vertex
                        if(v.getURI() != null) {
                            rvRoot.setURI(v.getURI());
                        }
                    }
                }
            }
        }
    }

    /**
     * Not reentrant: all state lives in fields and reset clears the results of earlier calls, so
     * getGraphs holds only the last run.
     */
    public final void simplify(final GraphResult graph) {
        this.mOriginGraph = graph;
        reset();
        enrich();
        construct();
        for(int i = 0; i < mResultGraphs.size(); i++) {
            if(this.mUseOriginRoot) {
                this.mRoot = mConstruction.getVertex(mOriginGraph.getRoot().getURI());
                // Results are skipped when the origin root has no vertex in the construction
                // graph.
                if(this.mRoot == null) {
                    continue;
                }
            } else {
                this.mRoot = mResultRoots.get(i);
            }
            this.mResultGraph = mResultGraphs.get(i);
            EUGraphLogger.log(mResultGraph);
            System.out.println("--------------------------------------");
            externalize();

            setRemoteData();

            mRemoteGraphs.add(this.mRemoteGraph);
        }
        EULogger.info("Simplified Graphs: " + mRemoteGraphs.size());
    }

    public EUWeighter getWeighter() {
        return this.mWeighter;
    }

    public void setLimit(final int limit) {
        this.mLimit = limit;
    }

    public void setValuator(final XPLainValuator mValuator) {
        this.mValuator = mValuator;
    }

}
