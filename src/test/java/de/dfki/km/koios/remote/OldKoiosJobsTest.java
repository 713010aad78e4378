package de.dfki.km.koios.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.dfki.km.koios.api.advice.Advice;
import de.dfki.km.koios.client.KoiosRemoteClient;
import de.dfki.km.koios.impl.KoiosImplFactory;
import de.dfki.km.koios.impl.advice.AdvicerImpl;
import de.dfki.km.koios.impl.graph.GraphStore;
import de.dfki.km.koios.impl.index.LuceneSearch;
import de.dfki.km.koios.impl.prep.KoiosBuilder;
import de.dfki.km.koios.impl.util.KoiosConfig;
import de.dfki.km.rdf2go.tdb.JenaTDBFactoryImpl;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.Syntax;
import org.ontoware.rdf2go.model.node.URI;
import org.openrdf.rdf2go.RepositoryModelFactory;

/**
 * The old KOIOS jobs on the small news data: the builder's main writes an engine indexing the label
 * properties it is given, the XML-RPC server's main serves it on a free port, and the remote client
 * reads labels and queries from it.
 */
public class OldKoiosJobsTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void builtEngineIsServedToTheRemoteClient() throws Exception {
        File data = folder.newFile("news.rdf");
        try (InputStream in = OldKoiosJobsTest.class.getResourceAsStream("/resource/example/news/files/news.rdf")) {
            Files.copy(in, data.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The names stand only in rdfs:label, the label property given to the builder's main.
        String rdf = new String(Files.readAllBytes(data.toPath()), "UTF-8").replaceAll("<kb:name>[^<]*</kb:name>", "");
        Files.write(data.toPath(), rdf.getBytes("UTF-8"));
        File dir = new File(folder.getRoot(), "koios");
        String factory = RepositoryModelFactory.class.getName();
        KoiosBuilder.main(new String[] { data.getPath(), "rdfxml", dir.getPath(), factory, factory,
                "http://www.w3.org/2000/01/rdf-schema#label" });
        assertTrue(new File(dir, "config.xml").isFile());

        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        File config = new File(dir, "config.xml");
        String xml = new String(Files.readAllBytes(config.toPath()), "UTF-8")
                .replace("<entry key=\"remote_port\">8081</entry>", "<entry key=\"remote_port\">" + port + "</entry>");
        Files.write(config.toPath(), xml.getBytes("UTF-8"));
        KoiosServer.main(new String[] { config.getPath() });

        KoiosService service = new KoiosRemoteClient("127.0.0.1", port).getKoiosService();
        ArrayList<RemoteIndexHit> hits = service.getTopLabels("Burton").getHits();
        assertEquals("Tim Burton", hits.get(0).getLabel());
        ArrayList<RemoteQuery> queries = service.getQueries(true, 20, 20, KoiosService.SPARQL.select.toString(), "tim burton");
        assertFalse(queries.isEmpty());
        StringBuilder sparql = new StringBuilder();
        for (RemoteQuery query : queries) {
            sparql.append(query.toSparql());
        }
        // The article "Movie night with Tim Burton" matches too; the person is among the queries.
        assertTrue(sparql.toString(), sparql.toString().contains("<http://protege.stanford.edu/kb#instance_00010>"));
        // "tim" and "burton" hit the same person: the second hit still joins its vertex.
        queries = service.getQueries(true, 20, 20, KoiosService.SPARQL.select.toString(), "tim;burton");
        assertFalse(queries.isEmpty());
        assertTrue(queries.get(0).toSparql().contains("<http://protege.stanford.edu/kb#instance_00010>"));
        // A blank request leaves the complex heuristic no tokens to combine: no queries.
        service.setTokenization("complex_heuristic");
        assertTrue(service.getQueries(true, 20, 20, KoiosService.SPARQL.select.toString(), " ").isEmpty());
    }

    /**
     * A blank node with a literal value and a restriction (blank superclass) listed before a named
     * superclass: the build goes through, both edges are in the summary graph, and its edge count
     * is the number of edges written.
     */
    @Test
    public void summaryGraphTakesBlankNodesAndCountsEachEdgeOnce() throws Exception {
        File data = folder.newFile("blank.ttl");
        Files.write(data.toPath(), ("@prefix e: <http://ex.org/> . @prefix rdfs: <http://www.w3.org/2000/01/rdf-schema#> .\n"
                + "e:a a e:Person ; rdfs:label \"Anne\" . _:x a e:Address ; e:city \"Berlin\" .\n"
                + "e:Person rdfs:subClassOf _:r . e:Person rdfs:subClassOf e:Agent .\n").getBytes("UTF-8"));
        File dir = new File(folder.getRoot(), "blank");
        String factory = RepositoryModelFactory.class.getName();
        KoiosBuilder.main(new String[] { data.getPath(), "turtle", dir.getPath(), factory, factory,
                "http://www.w3.org/2000/01/rdf-schema#label" });
        GraphStore graph = new GraphStore();
        graph.load(new File(dir, "summary_graph/summary_graph.rdf"));
        URI g = graph.getGraph("default_summary_graph");
        Set<String> edges = new HashSet<String>();
        for (URI edge : graph.getEdges(g)) {
            edges.add(graph.getSource(edge) + " " + graph.getTarget(edge));
        }
        assertTrue(edges.toString(), edges.contains("http://ex.org/Address http://ex.org/city"));
        assertTrue(edges.toString(), edges.contains("http://ex.org/Person http://ex.org/Agent"));
        assertEquals(edges.size(), graph.getAllCountE(g).intValue());
    }

    /** A search made from the built engine's config alone opens its keyword index. */
    @Test
    public void searchFromConfigOpensTheKeywordIndex() throws Exception {
        File data = folder.newFile("anne.nt");
        Files.write(data.toPath(), "<http://ex.org/a> <http://www.w3.org/2000/01/rdf-schema#label> \"Anne\" .\n".getBytes("UTF-8"));
        File dir = new File(folder.getRoot(), "configsearch");
        String factory = RepositoryModelFactory.class.getName();
        KoiosBuilder.main(new String[] { data.getPath(), "ntriples", dir.getPath(), factory, factory,
                "http://www.w3.org/2000/01/rdf-schema#label" });
        LuceneSearch search = new LuceneSearch(KoiosConfig.getKoiosConfig(new File(dir, "config.xml")));
        assertEquals("Anne", search.getTopLabels("anne").getHits().first().getValue());
    }

    /** The advice for a keyword lists the resources of its queries, the most counted first. */
    @Test
    public void advicesForAKeywordComeMostCountedFirst() throws Exception {
        File data = folder.newFile("advice.rdf");
        try (InputStream in = OldKoiosJobsTest.class.getResourceAsStream("/resource/example/news/files/news.rdf")) {
            Files.copy(in, data.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        File dir = new File(folder.getRoot(), "advice");
        String factory = RepositoryModelFactory.class.getName();
        KoiosBuilder.main(new String[] { data.getPath(), "rdfxml", dir.getPath(), factory, factory,
                "http://www.w3.org/2000/01/rdf-schema#label" });
        SortedSet<Advice> advices = new AdvicerImpl(KoiosImplFactory.getKoios(new File(dir, "config.xml").getPath()))
                .getAdvices(Arrays.asList("burton"));
        assertEquals(1.0, advices.first().getWeight(), 0);
    }

    /**
     * A query that fits two partners is clustered with the first; trying the second leaves the
     * chosen cluster's triples as they were.
     */
    @Test
    public void clusteringKeepsTheChosenClusterApartFromOtherPartners() throws Exception {
        SortedSet<RemoteQuery> set = new TreeSet<RemoteQuery>();
        set.add(query(0.1, "a", "p", "b", "b", "r", "a"));
        set.add(query(0.2, "c", "p", "d"));
        set.add(query(0.3, "e", "p", "f", "f", "r", "e"));
        SortedSet<RemoteQuery> clusters = RemoteQueryClustering.cluster(set);
        assertEquals("?yc p ?yd .\n?b r ?a .\n", clusters.last().toSparql());
    }

    /** A query with one triple for each subject variable, predicate and object variable. */
    private static RemoteQuery query(double weight, String... terms) {
        RemoteQuery query = new RemoteQuery();
        query.setWeight(weight);
        for (int i = 0; i < terms.length; i += 3) {
            RemoteTriple triple = new RemoteTriple();
            triple.setSubject("?" + terms[i]);
            triple.setPredicate(terms[i + 1]);
            triple.setObject("?" + terms[i + 2]);
            query.getTriples().add(triple);
            for (String variable : new String[] { terms[i], terms[i + 2] }) {
                if (!query.getVariables().contains(variable)) {
                    query.getVariables().add(variable);
                }
            }
        }
        RemoteStoreResult result = new RemoteStoreResult();
        result.setData(new String[0][]);
        result.setColumns(new String[0]);
        query.setResult(result);
        return query;
    }

    /** The data factory named on the command line loads the base data, here from a TDB store. */
    @Test
    public void builderLoadsBaseDataThroughTheGivenFactory() throws Exception {
        File tdb = folder.newFolder("tdb");
        Model store = new JenaTDBFactoryImpl().createModel(tdb.getPath());
        store.open();
        store.readFrom(new ByteArrayInputStream("<http://ex.org/a> <http://www.w3.org/2000/01/rdf-schema#label> \"Anne\" .\n"
                .getBytes("UTF-8")), Syntax.Ntriples);
        File dir = new File(folder.getRoot(), "tdbkoios");
        KoiosBuilder.main(new String[] { tdb.getPath(), "rdfxml", dir.getPath(), JenaTDBFactoryImpl.class.getName(),
                RepositoryModelFactory.class.getName(), "http://www.w3.org/2000/01/rdf-schema#label" });
        assertTrue(new String(Files.readAllBytes(new File(dir, "base_data/base_data.rdf").toPath()), "UTF-8").contains("Anne"));
    }
}
