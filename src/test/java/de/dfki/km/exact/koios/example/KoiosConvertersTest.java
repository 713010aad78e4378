/*
 * Runs KOIOS converter mains in child JVMs whose working directory is a temporary folder, so each
 * main reads and writes its fixed relative paths inside that folder. input copies a class path
 * resource into the folder. run starts a main, fails with the child's log when it exits non-zero,
 * and returns the text of the named output file. Some inputs are built by the test itself, such as
 * a properties file, a graph with its Lucene index, and a builder's summary graph copied to where
 * the analysis reads it. Native stores written by the mains are reopened afterwards and queried by
 * triple.
 */
package de.dfki.km.exact.koios.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.dfki.km.exact.koios.example.med.RadLexCleaner;
import de.dfki.km.exact.koios.example.phd.PHDGenerator;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.graph.impl.EUBiGraphImpl;
import de.dfki.km.exact.graph.impl.EUGraphHandlerLight;
import de.dfki.km.exact.graph.impl.EUGraphLightIO;
import de.dfki.km.exact.koios.example.pimo.PimoMaker;
import de.dfki.km.exact.koios.example.simfy.Simfy2RDF;
import de.dfki.km.exact.koios.example.smart.Log2RDF;
import de.dfki.km.exact.koios.example.zpid.ZPIDIntegrator;
import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.sesame.EUTripleStoreFactory;
import de.dfki.km.koios.impl.prep.KoiosBuilder;
import de.dfki.km.koios.impl.util.FrequencyAnalysis;
import de.dfki.km.koios.impl.util.KoiosMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.StringField;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.analysis.core.KeywordAnalyzer;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.util.Version;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openrdf.rdf2go.RepositoryModelFactory;

/**
 * The KOIOS converter mains that write files, each started in its own JVM in a working directory
 * holding the small input the main reads at its relative path.
 */
public class KoiosConvertersTest {

    /**
     * Each test gets a fresh folder, so output left by one test cannot satisfy another test's
     * assertions.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Copies a shipped file of 027's resource tree to the same path under the working directory. */
    private Path input(String path) throws Exception {
        // The resource path and the target path are the same relative path, so a main finds the
        // file where it looks for it.
        Path to = folder.getRoot().toPath().resolve(path);
        Files.createDirectories(to.getParent());
        // A missing resource gives a null stream, and Files.copy then throws. Files.copy also
        // throws if the target already exists, so each path can be copied only once per test.
        try (InputStream in = getClass().getResourceAsStream("/" + path)) {
            Files.copy(in, to);
        }
        return to;
    }

    private String run(Class<?> main, String output, String... jvmArgs) throws Exception {
        // The output file's parent directory is created before the start, so the main can write
        // there.
        Path out = folder.getRoot().toPath().resolve(output);
        Files.createDirectories(out.getParent());
        // The child's output goes to a file rather than a pipe, so the child cannot block on it,
        // and that file becomes the failure message.
        File log = folder.newFile();
        java.util.List<String> command = new java.util.ArrayList<String>();
        command.add(System.getProperty("java.home") + "/bin/java");
        command.addAll(java.util.Arrays.asList(jvmArgs));
        // The class path that surefire sets is used when present, and java.class.path otherwise.
        command.addAll(java.util.Arrays.asList("-cp",
                System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")), main.getName()));
        // directory sets the child's working directory, which is what every relative path of a
        // main resolves against.
        Process p = new ProcessBuilder(command)
                .directory(folder.getRoot()).redirectErrorStream(true).redirectOutput(log).start();
        // waitFor returns the exit code, and any code other than 0 fails the test with the logged
        // output.
        assertEquals(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8), 0, p.waitFor());
        // A main that wrote no output file makes this read throw.
        return new String(Files.readAllBytes(out), StandardCharsets.UTF_8);
    }

    @Test
    public void convertersWriteTheirOutputs() throws Exception {
        // No input is copied for PHDGenerator, because it writes its RDF without reading one.
        assertTrue(run(PHDGenerator.class, "resource/example/phd/files/phd.rdf").contains("bbbb2"));

        input("resource/example/smartfix/DAS_Standard.sfl");
        input("resource/example/smartfix/ontology/exact.owl");
        input("resource/example/smartfix/ontology/profSmart.owl");
        // log holds the written log.rdf. The document event must be in it and the debug line must
        // have been filtered out.
        String log = run(Log2RDF.class, "resource/example/smartfix/log.rdf");
        assertTrue(log, log.contains("Analyse document invoice.tif"));
        assertFalse(log, log.contains("debug line"));

        input("resource/example/medicine/files/RadLex34.owl");
        // The cleaned German file must keep the RID1860 class and subClassOf statements, and must
        // drop every text containing liver or hepar.
        String radlex = run(RadLexCleaner.class, "resource/example/medicine/files/RadLex34DE.owl");
        assertTrue(radlex, radlex.contains("#RID1860\"") && radlex.contains("subClassOf"));
        assertFalse(radlex, radlex.contains("liver") || radlex.contains("hepar"));

        input("resource/example/pimo/files/PIMO_Demo_1.trig");
        String pimo = run(PimoMaker.class, "resource/example/pimo/files/Demo_PIMO.rdf");
        // The person's label is kept and the works-on sentence is not. The main also writes a
        // config.xml under pimo/special.
        assertTrue(pimo, pimo.contains("Anna Demo") && !pimo.contains("Anna works on"));
        assertTrue(new File(folder.getRoot(), "resource/example/pimo/special/config.xml").isFile());

        // An XML properties file with one boost is written at the path that KoiosMap's main is run
        // against and that is checked afterwards.
        Properties boosts = new Properties();
        boosts.put("http://protege.stanford.edu/kb#Reporter", "2.0");
        Files.createDirectories(folder.getRoot().toPath().resolve("config"));
        try (OutputStream out = new FileOutputStream(new File(folder.getRoot(), "config/boosts.xml"))) {
            boosts.storeToXML(out, "boosts");
        }
        run(KoiosMap.class, "config/boosts.xml");
        // After the main has run, load must still give 2.0 for the key, with a delta of 0.
        assertEquals(2.0, KoiosMap.load(new File(folder.getRoot(), "config/boosts.xml")).getValueAsDouble("http://protege.stanford.edu/kb#Reporter"), 0);
    }

    /** ZPIDIntegrator loads the ZPID sources named by zpid.sourceDir and the meta labels into a native store. */
    @Test
    public void zpidIntegratorLoadsTheSourcesIntoANativeStore() throws Exception {
        // The sources are copied from the project's resource folder, resolved against the test's
        // own working directory rather than the temporary folder.
        Path source = folder.getRoot().toPath().resolve("source");
        Files.createDirectories(source);
        for (String f : new String[] { "psychauthors-normalized-kb.rdf", "psyndex-normalized-kb.rdf", "psyndex-ontology.rdf", "psyndex-thesaurus.rdf" }) {
            Files.copy(new File("resource/example/zpid/source/" + f).toPath(), source.resolve(f));
        }
        Path meta = folder.getRoot().toPath().resolve("resource/example/zpid/files/meta.rdf");
        Files.createDirectories(meta.getParent());
        Files.copy(new File("resource/example/zpid/files/meta.rdf").toPath(), meta);
        // The output argument is the copied meta.rdf, so run only checks that it can still be
        // read. The real result is the native store checked below.
        run(ZPIDIntegrator.class, "resource/example/zpid/files/meta.rdf", "-Dzpid.sourceDir=" + source + File.separator);
        // The store lies beside meta.rdf as zpid-store and is reopened here after the child has
        // exited.
        EUTripleStore store = EUTripleStoreFactory.getNativeStore(folder.getRoot() + "/resource/example/zpid/files/zpid-store");
        // One triple of each source kind is checked: a creator link, a thesaurus prefLabel and a
        // class label.
        assertTrue(store.exists(store.createUriByString("http://zpid.example/doc/1"), store.createUriByString("http://purl.org/dc/terms/creator"),
                store.createUriByString("http://zpid.example/author/mueller")));
        assertEquals("Angst", store.getFirstObjectValue(store.createUriByString("http://zpid.example/thesaurus/angst"),
                store.createUriByString("http://www.w3.org/2004/02/skos/core#prefLabel")));
        assertEquals("Dokument", store.getFirstObjectValue(store.createUriByString("http://purl.org/ontology/bibo/Document"),
                store.createUriByString("http://www.w3.org/2000/01/rdf-schema#label")));
        store.close();
    }

    /**
     * FrequencyAnalysis counts the nodes and edges of a summary graph that the old KOIOS builder wrote.
     */
    @Test
    public void frequencyAnalysisWritesNodeFrequencies() throws Exception {
        // KoiosBuilder runs in this JVM with the news RDF, its format name, the output folder, the
        // same factory class twice and the label property.
        Path data = input("resource/example/news/files/news.rdf");
        File old = new File(folder.getRoot(), "old");
        String factory = RepositoryModelFactory.class.getName();
        KoiosBuilder.main(new String[] { data.toString(), "rdfxml", old.getPath(), factory, factory,
                "http://www.w3.org/2000/01/rdf-schema#label" });
        // FrequencyAnalysis reads a fixed tdb.rdf path under yago, so the builder's summary graph
        // is copied there.
        Path tdb = folder.getRoot().toPath().resolve("resource/example/yago/tdb.rdf");
        Files.createDirectories(tdb.getParent());
        Files.copy(new File(old, "summary_graph/summary_graph.rdf").toPath(), tdb);
        // The returned text is the class CSV. The edge CSV is written beside tdb.rdf and is read
        // separately.
        String classes = run(FrequencyAnalysis.class, "resource/example/yago/yagoAnC.csv");
        assertTrue(classes, classes.contains("http://protege.stanford.edu/kb#Reporter;"));
        String edges = new String(Files.readAllBytes(tdb.resolveSibling("yagoEdge.csv")), StandardCharsets.UTF_8);
        assertTrue(edges, edges.contains("http://protege.stanford.edu/kb#"));
    }

    /**
     * Fields come in name and value pairs: each even index is a name and the next index holds its
     * value. StringField stores each value as one untokenised term.
     */
    private static Document doc(String... fieldsAndValues) {
        Document doc = new Document();
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            doc.add(new StringField(fieldsAndValues[i], fieldsAndValues[i + 1], Field.Store.YES));
        }
        return doc;
    }

    /**
     * Simfy2RDF turns an EXACT graph and its index (string-keyed node and relation documents) in
     * the folder simfy.exactDir into triples: one predicate per link phrase, one class per node type.
     */
    @Test
    public void simfy2RDFConvertsTheGraphAndIndexIntoTriples() throws Exception {
        // Three vertices and two edges that both start at the first vertex. The edge indexes are
        // kept because they key the relation documents.
        File exact = folder.newFolder("exact");
        EUGraphHandlerLight handler = new EUGraphHandlerLight();
        EUVertex bjork = handler.addVertex(), band = handler.addVertex(), debut = handler.addVertex();
        int member = handler.addEdge(bjork, band).getIndex(), performer = handler.addEdge(bjork, debut).getIndex();
        // Simfy2RDF expects the graph at simRecGraph and the index at luceneIndex inside the
        // folder named by simfy.exactDir.
        EUGraphLightIO.serialize(exact + "/simRecGraph", (EUBiGraphImpl) handler.getBiGraph());
        try (IndexWriter writer = new IndexWriter(FSDirectory.open(new File(exact, "luceneIndex")),
                new IndexWriterConfig(Version.LUCENE_4_10_3, new KeywordAnalyzer()))) {
            writer.addDocument(doc("nodeIndex", "" + bjork.getIndex(), "name", "Bjork", "nodeType", "artist", "musicBrainzId", "mb-1"));
            writer.addDocument(doc("nodeIndex", "" + band.getIndex(), "name", "The Sugarcubes", "nodeType", "artist", "musicBrainzId", "mb-2"));
            writer.addDocument(doc("nodeIndex", "" + debut.getIndex(), "name", "Debut", "nodeType", "release group", "musicBrainzId", "mb-3"));
            // A relation document pairs an edge index with the phrase that becomes that edge's
            // predicate.
            writer.addDocument(doc("relationIndex", "" + member, "shortLinkPhrase", "member of"));
            writer.addDocument(doc("relationIndex", "" + performer, "shortLinkPhrase", "performer"));
        }
        // triples.prop is only read back. The triples themselves are checked in the native store
        // in the same mbdb folder.
        run(Simfy2RDF.class, "resource/example/simfy/files/mbdb/triples.prop", "-Dsimfy.exactDir=" + exact);
        EUTripleStore store = EUTripleStoreFactory.getNativeStore(folder.getRoot() + "/resource/example/simfy/files/mbdb");
        String mb = "http://de.dfki.km.simRec/MusicBrainz#", rdf = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";
        String label = "http://www.w3.org/2000/01/rdf-schema#label", clazz = "http://www.w3.org/2000/01/rdf-schema#Class";
        // The predicate's local name is the link phrase with its space removed, so member of
        // becomes memberof, and the phrase itself is kept as the predicate's label.
        assertTrue(store.exists(store.createUriByString(bjork.getURI()), store.createUriByString(mb + "memberof"),
                store.createUriByString(band.getURI())));
        assertEquals("member of", store.getFirstObjectValue(store.createUriByString(mb + "memberof"), store.createUriByString(label)));
        assertEquals("Debut", store.getFirstObjectValue(store.createUriByString(debut.getURI()), store.createUriByString(label)));
        assertEquals("mb-2", store.getFirstObjectValue(store.createUriByString(band.getURI()),
                store.createUriByString("http://km.dfki.de.exact/graph#EmusicBrainzID")));
        // Node types become classes the same way, so release group becomes releasegroup, and every
        // node is typed by its class. Node names do not become classes.
        assertTrue(store.exists(store.createUriByString(mb + "releasegroup"), store.createUriByString(rdf + "type"), store.createUriByString(clazz)));
        assertTrue(store.exists(store.createUriByString(bjork.getURI()), store.createUriByString(rdf + "type"), store.createUriByString(mb + "artist")));
        assertFalse(store.exists(store.createUriByString(mb + "Bjork"), store.createUriByString(rdf + "type"), store.createUriByString(clazz)));
        store.close();
    }
}
