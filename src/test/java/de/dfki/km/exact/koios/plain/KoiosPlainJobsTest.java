/*
 * Builds a KOIOS++ plain engine once from the news RDF data into a temporary folder, then runs
 * every test against that build: the written files, keyword queries, graph search with and without
 * the recommender search, the XML-RPC service, and two triple hash maps. All tests share the
 * directory in dir and read config.xml from it, so build must succeed before any of them can.
 */
package de.dfki.km.exact.koios.plain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.koios.api.Koios;
import de.dfki.km.exact.koios.api.KoiosConfig;
import de.dfki.km.exact.koios.api.graph.GraphResult;
import de.dfki.km.exact.koios.api.graph.GraphSearch;
import de.dfki.km.exact.koios.api.graph.Trace;
import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.koios.impl.KoiosConfigImpl;
import de.dfki.km.exact.koios.impl.KoiosQueryImpl;
import de.dfki.km.exact.koios.impl.graph.ContextImpl;
import de.dfki.km.exact.koios.impl.graph.GraphImpl;
import de.dfki.km.exact.koios.rec.RecGraphSearchImpl;
import de.dfki.km.exact.koios.remote.KoiosServer;
import de.dfki.km.exact.koios.special.KoiosSpecialJobsTest;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.SortedSet;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.apache.xmlrpc.XmlRpcClient;
import org.openrdf.model.vocabulary.RDFS;

/**
 * The plain KOIOS++ jobs on the small news data: building an engine as PlainNewsBuilder does,
 * answering a keyword query through the factory, and the graph-path search the recommenders use.
 */
public class KoiosPlainJobsTest {

    /**
     * Namespace of the instance URIs in the news data.
     */
    private static final String KB = "http://protege.stanford.edu/kb#";

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    private static String dir;

    @BeforeClass
    public static void build() throws Exception {
        // The resource is copied to a real file because the builder is given a store path.
        File data = folder.newFile("news.rdf");
        try (InputStream in = KoiosPlainJobsTest.class.getResourceAsStream("/resource/example/news/files/news.rdf")) {
            Files.copy(in, data.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        // The trailing slash lets later code append file names such as config.xml directly.
        dir = new File(folder.getRoot(), "plain").getPath() + "/";
        KoiosPlainBuilder builder = new KoiosPlainBuilder();
        builder.setMaxPathCost(7.0);
        builder.setPath(dir);
        builder.setLabelProperties(new String[] { RDFS.LABEL.toString() });
        builder.setPrefLabelProperties(new String[] { RDFS.LABEL.toString() });
        builder.setStore(data.getPath(), KOIOS.SYNTAX.rdfxml, KOIOS.STORAGE.mem);
        // build writes config.xml together with the graph, memory and index files that the next
        // test checks.
        builder.build();
    }

    @Test
    public void builderWritesConfigIndexGraphAndMemory() throws Exception {
        KoiosConfig config = KoiosConfigImpl.getKoiosConfig(new File(dir + "config.xml"));
        assertEquals(KoiosPlainFactory.class.getName(), config.getFactoryClass());
        assertEquals(RDFS.LABEL.toString(), config.getPrefLabelProperties()[0]);
        assertTrue(new File(config.getGraphLocation()).isFile());
        assertTrue(new File(config.getMemoryLocation()).isFile());
        // The index location is a directory; at least one file in it shows that the index was
        // written.
        assertTrue(new File(config.getIndexLocation()).list().length > 0);
    }

    @Test
    public void keywordQueryFindsTheConnectingSubgraph() throws Exception {
        Koios koios = new KoiosPlainFactory().getKoiosByFile(dir + "config.xml");
        // The query names both ends of one relation with one word misspelled, so fuzzy search is
        // switched on for it to match.
        KoiosQueryImpl query = new KoiosQueryImpl("anne baskedballhead; salary talks");
        query.setFuzzy(true);
        SortedSet<GraphResult> results = koios.search(query);
        assertFalse(results.isEmpty());
        GraphResult best = results.first();
        // The best subgraph is a single edge from instance_00103, labelled Salary talks, to
        // instance_00093, labelled Anne Basketballhead, as the XML-RPC test confirms.
        assertEquals(1, best.getEdges().length);
        EUEdge edge = best.getEdges()[0];
        assertEquals(KB + "instance_00103", edge.getSource().getURI());
        assertEquals(KB + "instance_00093", edge.getTarget().getURI());
    }

    /**
     * Exact hits pass the default index threshold of 0.5 only where the query holds all words of a
     * label of four or more words; a two-word label scores 0.42.
     */
    @Test
    public void exactQueryPassesTheThresholdWithAllWordsOfALongLabel() throws Exception {
        Koios koios = new KoiosPlainFactory().getKoiosByFile(dir + "config.xml");
        SortedSet<GraphResult> results = koios.search(new KoiosQueryImpl("movie night with tim burton"));
        assertFalse(results.isEmpty());
        assertEquals(KB + "instance_00102", results.first().getVertices()[0].getURI());
        // The two-word query finds nothing at all, not even a lower-ranked result.
        assertTrue(koios.search(new KoiosQueryImpl("tim burton")).isEmpty());
    }

    @Test
    public void graphSearchGivesTheCheapestTraceFirst() throws Exception {
        KoiosConfig config = KoiosConfigImpl.getKoiosConfig(new File(dir + "config.xml"));
        GraphSearch search = new KoiosPlainFactory().getGraphSearch(config);
        // The cast to GraphImpl is needed for getVertexByIndex.
        GraphImpl graph = (GraphImpl) search.getGraph();
        // The graph search's own vertex map is empty, so the vertices are found by index.
        Koios koios = new KoiosPlainFactory().getKoiosByFile(dir + "config.xml");
        // A vertex is looked up by URI in the engine's graph, and its index fetches the matching
        // object of the search graph, so the returned edges compare equal to these vertices.
        EUVertex anne = graph.getVertexByIndex(koios.getGraph().getVertexByURI(KB + "instance_00093").getIndex());
        EUVertex article = graph.getVertexByIndex(koios.getGraph().getVertexByURI(KB + "instance_00103").getIndex());
        // Each inner list holds the candidates for one group the trace must connect, here one
        // vertex each.
        List<List<EUVertex>> nodes = Arrays.asList(Arrays.asList(anne), Arrays.asList(article));
        Trace trace = search.search(nodes).first();
        assertEquals(1, trace.getEdges().size());
        EUEdge edge = trace.getEdges().iterator().next();
        // The edge runs from the article to Anne, the same direction as in the keyword result.
        assertEquals(article, edge.getSource());
        assertEquals(anne, edge.getTarget());

        RecGraphSearchImpl rec = new RecGraphSearchImpl(config, graph, new ContextImpl(graph));
        SortedSet<Trace> recTraces = rec.search(nodes);
        // The recommender search over the same graph must include the plain cheapest edge in its
        // own cheapest trace.
        assertTrue(recTraces.first().getEdges().containsAll(trace.getEdges()));
    }

    /**
     * The XML-RPC service on the plain engine translates keywords into graphs and simplifies one
     * of them by its URI.
     */
    @Test
    public void xmlRpcServiceSimplifiesAGraph() throws Exception {
        File remote = folder.newFile("remote.xml");
        // The helper writes a remote configuration for this engine and returns the port the server
        // listens on.
        int port = KoiosSpecialJobsTest.writeRemoteConfig(dir + "config.xml", remote);
        KoiosServer server = KoiosServer.initServer(new String[] { remote.getPath() });
        try {
            XmlRpcClient client = new XmlRpcClient("http://127.0.0.1:" + port + "/");
            Vector<Object> params = new Vector<Object>();
            params.add(Boolean.TRUE);
            client.execute("krhi.setFuzzyQuery", params);
            // The parameter vector is reused, with its single slot replaced for each call.
            params.set(0, "anne baskedballhead; salary talks");
            List<?> graphs = (List<?>) client.execute("krhi.translateToGraphs", params);
            params.set(0, ((Hashtable<?, ?>) graphs.get(0)).get("URI"));
            List<?> simple = (List<?>) client.execute("krhi.simplifyGraph", params);
            // The reply is a list of graphs. Each graph is a table whose edges entry lists edge
            // tables, and each edge has source and target tables carrying labels.
            Hashtable<?, ?> edge = (Hashtable<?, ?>) ((List<?>) ((Hashtable<?, ?>) simple.get(0)).get("edges")).get(0);
            assertEquals("Salary talks", ((Hashtable<?, ?>) edge.get("source")).get("label"));
            assertEquals("Anne Basketballhead", ((Hashtable<?, ?>) edge.get("target")).get("label"));
        } finally {
            // Shutting down in finally frees the port even when an assertion fails.
            server.shutdown();
        }
    }

    /** Triples whose hashes collide, (0,1,33) and (0,2,2), are both kept; a repeated one once. */
    @Test
    public void tripleHashMapsKeepCollidingTriples() {
        test.myHashCode.MyHashMap map = new test.myHashCode.MyHashMap();
        de.dfki.km.exact.koios.misc.MyHashMap miscMap = new de.dfki.km.exact.koios.misc.MyHashMap();
        // Both maps get the same three additions, so both sizes are checked against the same count
        // of 2.
        for (int[] t : new int[][] { { 0, 1, 33 }, { 0, 2, 2 }, { 0, 1, 33 } }) {
            map.addTriple(t[0], t[1], t[2]);
            miscMap.addTriple(t[0], t[1], t[2]);
        }
        assertEquals(2, map.size());
        assertEquals(2, miscMap.size());
    }
}
