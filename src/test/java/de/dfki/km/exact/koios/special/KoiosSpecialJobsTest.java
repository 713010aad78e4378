/*
 * Builds a special engine once from the news data and schema, which are copied from the classpath
 * into a temporary folder, and then checks it from several sides. The checks cover the written
 * config, keyword translation into store queries and their answers, a second build through
 * KoiosSpecialBuilder, index lookups by attribute values, and an XML-RPC server on a free port.
 * The static build step must run before any test, since every test opens an engine from the shared
 * dir. answers collects the values of the translated variable queries, and writeRemoteConfig
 * derives a server config from the engine config.
 */
package de.dfki.km.exact.koios.special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.dfki.km.exact.koios.api.Koios;
import de.dfki.km.exact.koios.api.index.IndexEntity;
import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.koios.api.store.StoreQuery;
import de.dfki.km.exact.koios.api.store.StoreResult;
import de.dfki.km.exact.koios.api.store.StoreResultRow;
import de.dfki.km.exact.koios.example.news.SpecialNewsBuilder;
import de.dfki.km.exact.koios.impl.KoiosConfigImpl;
import de.dfki.km.exact.koios.impl.KoiosQueryImpl;
import de.dfki.km.exact.koios.impl.index.IndexQueryImpl;
import de.dfki.km.exact.koios.remote.KoiosServer;
import de.dfki.km.exact.koios.special.build.KoiosSpecialBuilder;
import de.dfki.km.exact.nlp.NLP;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.apache.xmlrpc.XmlRpcClient;
import org.openrdf.model.vocabulary.RDFS;
import org.openrdf.rio.RDFFormat;

/**
 * The special KOIOS++ engine on the small news data and schema: SpecialNewsBuilder builds it, and
 * a keyword query is translated into SPARQL that the store answers.
 */
public class KoiosSpecialJobsTest {

    /**
     * Namespace of the news instances and properties; expected URIs are this prefix plus a local
     * name such as instance_00101.
     */
    private static final String KB = "http://protege.stanford.edu/kb#";

    /**
     * A class rule, so the folder and the engine built into it last for all tests of the class and
     * are removed after the last one.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    /**
     * Engine directory, ending in a slash because callers append "config.xml" to it directly.
     */
    private static String dir;

    /**
     * Paths of the copied news data and schema, kept so that the second builder reads the same
     * files.
     */
    private static String data, schema;

    /**
     * Copies a resource from the example news folder on the classpath into a new file of the
     * temporary folder and returns it; newFile fails if the name already exists, so each name can
     * be copied only once.
     */
    private static File copy(String name) throws Exception {
        File file = folder.newFile(name);
        try (InputStream in = KoiosSpecialJobsTest.class.getResourceAsStream("/resource/example/news/files/" + name)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    /**
     * Runs once before all tests: the copies come first because the builder reads them by path,
     * and the engine goes into the subfolder "special", which is the builder's target.
     */
    @BeforeClass
    public static void build() throws Exception {
        data = copy("news.rdf").getPath();
        schema = copy("newspaper.rdfs").getPath();
        dir = new File(folder.getRoot(), "special").getPath() + "/";
        SpecialNewsBuilder.main(new String[] { data, schema, dir });
    }

    @Test
    public void builderWritesTheSpecialEngine() throws Exception {
        // Reads back the config the builder wrote; the factory class named in it has to be
        // KoiosSpecialFactory, the class that opens the engine in the other tests.
        KoiosConfigImpl config = KoiosConfigImpl.getKoiosConfig(new File(dir + "config.xml"));
        assertEquals(KoiosSpecialFactory.class.getName(), config.getFactoryClass());
        // Config values are strings, so the cursor cost limit is compared as the text "6.5".
        assertEquals("6.5", config.getValue("max-cursor-cost"));
        assertTrue(new File(config.getGraphLocation()).isFile());
        assertTrue(new File(config.getIndexLocation()).list().length > 0);
    }

    /**
     * The values the store gives for the variable queries the engine translates the keywords into.
     */
    /** Copies an engine config to remote with a free port as its remote_port; returns that port. */
    public static int writeRemoteConfig(String configFile, File remote) throws Exception {
        // Binding a socket to port 0 makes the system choose a free port; the socket closes when
        // the try block ends, so the server can bind that port later.
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        KoiosConfigImpl config = KoiosConfigImpl.getKoiosConfig(new File(configFile));
        // The copy keeps every value of the engine config and only sets remote_port, which the
        // server reads from the written file.
        config.put("remote_port", String.valueOf(port));
        try (OutputStream out = new FileOutputStream(remote)) {
            config.storeToXML(out, "remote");
        }
        return port;
    }

    /**
     * Gathers every value of every variable in every row of each translated query's result into
     * one set, so duplicates merge and neither query nor row order survives; if no query has a
     * result, the set is empty.
     */
    private static Set<String> answers(Koios koios, String keywords) {
        Set<String> answers = new HashSet<String>();
        for (StoreQuery query : koios.translate(new KoiosQueryImpl(keywords))) {
            // Queries without variables, or whose result the store search does not have, add
            // nothing.
            if (query.isVariable() && koios.getStoreSearch().hasStoreResult(query)) {
                StoreResult result = koios.getStoreSearch().getStoreResult(query);
                for (Iterator<StoreResultRow> it = result.getRowIterator(); it.hasNext();) {
                    StoreResultRow row = it.next();
                    for (String variable : result.getVariables()) {
                        answers.add(row.getValue(variable));
                    }
                }
            }
        }
        return answers;
    }

    @Test
    public void keywordQueryIsTranslatedIntoSparqlTheStoreAnswers() throws Exception {
        Koios koios = KoiosSpecialFactory.getEngine(dir + "config.xml");
        // Keywords are separated by semicolons; "anne; article" must reach the articles
        // instance_00101 and instance_00103 but not instance_00102.
        Set<String> articles = answers(koios, "anne; article");
        assertTrue(articles.toString(), articles.contains(KB + "instance_00101"));
        assertTrue(articles.toString(), articles.contains(KB + "instance_00103"));
        assertTrue(articles.toString(), !articles.contains(KB + "instance_00102"));
        // A person's full name, her class and a property together lead to her salary value, 60000.
        Set<String> salary = answers(koios, "anne basketballhead;reporter;salary;");
        assertTrue(salary.toString(), salary.contains("60000"));
        // With "greater" and 50000, the value 60000 passes the comparison and 45000 does not.
        Set<String> greater = answers(koios, "salary; greater; 50000");
        assertTrue(greater.toString(), greater.contains("60000"));
        assertTrue(greater.toString(), !greater.contains("45000"));
        // The comparison's filter is not carried into the queries of a later search.
        assertTrue(answers(koios, "anne; article").contains(KB + "instance_00101"));
    }

    /** An engine opened before a second one keeps translating with its own graph's values. */
    @Test
    public void engineKeepsItsQueriesAfterASecondEngineIsOpened() throws Exception {
        Koios koios = KoiosSpecialFactory.getEngine(dir + "config.xml");
        KoiosQueryImpl query = new KoiosQueryImpl("anne basketballhead;reporter;salary;");
        int queries = koios.translate(query).size();
        // The second engine is opened from the same config and discarded; only its effect on the
        // first engine's query count matters.
        KoiosSpecialFactory.getEngine(dir + "config.xml");
        assertEquals(queries, koios.translate(query).size());
    }

    /** A one-word query with complex separation is translated into queries. */
    @Test
    public void oneWordQueryWithComplexSeparationIsTranslated() throws Exception {
        Koios koios = KoiosSpecialFactory.getEngine(dir + "config.xml");
        KoiosQueryImpl query = new KoiosQueryImpl("anne");
        // Complex separation is set on the query before translation; the single keyword must still
        // give at least one query.
        query.setSeparation(KOIOS.SEPARATION.complex);
        assertTrue(!koios.translate(query).isEmpty());
    }

    /**
     * A person's and a property's keyword translate into the pattern (person, property, ?v); no
     * pattern has a class (Reporter, Article) as its predicate.
     */
    @Test
    public void twoKeywordQueryPutsThePropertyInThePredicate() throws Exception {
        Koios koios = KoiosSpecialFactory.getEngine(dir + "config.xml");
        // The trailing space means a match needs Anne's URI as subject directly followed by the
        // salary predicate.
        String anne = "<" + KB + "instance_00093> ";
        boolean found = false;
        for (StoreQuery query : koios.translate(new KoiosQueryImpl("anne basketballhead; salary"))) {
            // Runs of whitespace collapse to one space, so the contains checks do not depend on
            // how the SPARQL is laid out.
            String sparql = query.toSparqlSelect().replaceAll("\\s+", " ");
            assertTrue(sparql, !sparql.contains("<" + KB + "Reporter> ?") && !sparql.contains("<" + KB + "Article> ?"));
            // A sticky flag: one query holding the pattern (Anne, salary, ?v) is enough.
            found |= sparql.contains(anne + "<" + KB + "salary> ?");
        }
        assertTrue(found);
    }

    /**
     * The newer builder of 026 on the same data, with entity contexts in its index, gives an
     * engine the special factory opens and queries, by keywords and by attribute values.
     */
    @Test
    public void koiosSpecialBuilderBuildsAnEngineTheFactoryQueries() throws Exception {
        // No trailing slash here, so the config path below adds one.
        String dir2 = new File(folder.getRoot(), "special2").getPath();
        KoiosSpecialBuilder builder = new KoiosSpecialBuilder(dir2, data, RDFFormat.RDFXML);
        // The builder filters upper classes in its graph and is given the same cursor cost limit
        // as the first engine.
        builder.getGraphBuilder().setFilterUpperClasses(true);
        builder.setSchema(schema);
        builder.setConfigValue("max-cursor-cost", "6.5");
        builder.setConfigValue("index_threshold", "0.1");
        builder.indexOperators(NLP.LANGUAGE.en);
        builder.setLabelProperties(RDFS.LABEL.toString());
        builder.setNumberProperties(KB + "salary");
        // Reporter entities get their current_job_title values as context, which the
        // attribute-value search below uses.
        builder.setEntityContext(new String[] { KB + "Reporter" }, new String[] { KB + "current_job_title" });
        builder.build();
        Koios koios = KoiosSpecialFactory.getEngine(dir2 + "/config.xml");
        Set<String> articles = answers(koios, "anne; article");
        assertTrue(articles.toString(), articles.contains(KB + "instance_00101"));
        // With the and conjunction, both "sports" and "reporter" must match, which leaves only
        // Anne, instance_00093.
        List<IndexEntity> reporters = koios.getIndexSearch().getEntitiesByAttrValues(new IndexQueryImpl("sports; reporter", KOIOS.CONJUNCTION.and));
        assertEquals(1, reporters.size());
        assertEquals(KB + "instance_00093", reporters.get(0).getURI());
    }

    @Test
    public void xmlRpcServiceAnswersLabelsQueriesAndNeighbors() throws Exception {
        // The remote config goes to its own file, so the engine config stays unchanged.
        File remote = folder.newFile("remote.xml");
        int port = writeRemoteConfig(dir + "config.xml", remote);
        KoiosServer server = KoiosServer.initServer(new String[] { remote.getPath() });
        try {
            XmlRpcClient client = new XmlRpcClient("http://127.0.0.1:" + port + "/");
            Vector<Object> params = new Vector<Object>();
            params.add("anne");
            // The reply is a hashtable whose "hits" list holds hashtables with a label and a type;
            // the first hit for "anne" must be Anne Basketballhead.
            Hashtable<?, ?> labels = (Hashtable<?, ?>) client.execute("krhi.getTopLabels", params);
            Hashtable<?, ?> hit = (Hashtable<?, ?>) ((List<?>) labels.get("hits")).get(0);
            assertEquals("Anne Basketballhead", hit.get("label"));
            assertEquals(5, hit.get("type"));
            assertTrue(((List<?>) client.execute("krhi.translateToQueries", params)).size() > 0);
            // The single parameter slot is reused, so the neighbor call takes Anne's URI in place
            // of the keyword.
            params.set(0, KB + "instance_00093");
            Hashtable<?, ?> neighbors = (Hashtable<?, ?>) client.execute("krhi.getNeighbors", params);
            assertTrue(neighbors.get("edges").toString().contains(KB + "instance_00103"));
        } finally {
            // Shutting down in finally frees the port even when an assertion fails.
            server.shutdown();
        }
    }
}
