/*
 * Runs the explainer's main in a separate JVM over a trace built in this process. The module's
 * resources are copied into a temporary working directory, and the QPL config there is pointed at
 * the built bridge library. A one-step tokenization trace is written to logs/trace.rdf under a
 * fixed process URN. The test then checks the child's exit code, its log and the mediation RDF it
 * writes.
 */
package de.dfki.km.koios.explanation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.dfki.km.j2p.impl.xsb.XSBEngineTest;
import de.dfki.km.koios.api.KoiosRequest;
import de.dfki.km.koios.api.index.IndexRequest;
import de.dfki.km.koios.explanation.explainer.KoiosExplainer;
import de.dfki.km.koios.explanation.tracer.KoiosTracer;
import de.dfki.km.koios.impl.voc.KPL;
import de.dfki.km.rdf2go.RDF2GoHandler;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.ontoware.rdf2go.model.Syntax;
import org.ontoware.rdf2go.vocabulary.RDF;

/**
 * The old KOIOS explanation: KoiosTracer traces a tokenization, and KoiosExplainer (with its
 * ScenarioBuilder) explains it through the QPL engine with the shipped KPL rules, started in the
 * copy of 044's resources as its own working directory.
 */
public class KoiosExplanationTest {

    /**
     * The trace's generated process URN is replaced by this fixed one before the file is written.
     */
    private static final String PROCESS = "urn:rnd:77734728:12aa8ad19c6:-7ffd";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void explainerExplainsATracedTokenization() throws Exception {
        // An absolute path is needed because the child JVM runs in another working directory.
        File lib = new File("target/xsb/libj2p_xsb.so");
        // Called only so the test is skipped when the library is missing; the returned engine is
        // not used.
        XSBEngineTest.engine();
        Path dir = folder.getRoot().toPath();
        Path resources = Paths.get("044_koios/src/main/resources");
        // Files.walk visits a directory before its contents, so every target directory exists
        // before files are copied into it.
        try (Stream<Path> files = Files.walk(resources)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path to = dir.resolve(resources.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(to); else Files.copy(p, to);
            }
        }
        Path config = dir.resolve("config/qpl.xml");
        // The config refers to the library by a path relative to the source tree, which does not
        // hold in the copy, so it is replaced by the absolute path.
        Files.write(config, new String(Files.readAllBytes(config), StandardCharsets.UTF_8)
                .replace("../../../../target/xsb/libj2p_xsb.so", lib.getAbsolutePath()).getBytes(StandardCharsets.UTF_8));

        KoiosTracer tracer = KoiosTracer.getInstance();
        // The tracer is a shared instance, so state left from earlier use is cleared first.
        tracer.clear();
        // Records one tokenization step: the request "tim burton" as input and one index request
        // per token as output.
        tracer.startProcess(KPL.Tokenization);
        tracer.addInput(tracer.getKoiosRequest(new KoiosRequest("tim burton")));
        tracer.addOutput(tracer.getIndexRequest(new IndexRequest("tim")), tracer.getIndexRequest(new IndexRequest("burton")));
        tracer.endProcess();
        // The process node is the first subject typed as a tokenization in the trace model.
        String process = RDF2GoHandler.getFirstSubject(RDF.type, KPL.Tokenization, tracer.getModel()).toString();
        // the explainer's main explains the process of this URN
        Files.write(dir.resolve("logs/trace.rdf"), tracer.getModel().serialize(Syntax.RdfXml).replace(process, PROCESS)
                .getBytes(StandardCharsets.UTF_8));

        File out = folder.newFile("explainer.log");
        // The child uses the same Java executable and the surefire classpath when set, else this
        // JVM's own. It runs in the copied directory so the explainer's relative paths (config,
        // logs) resolve there.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
                KoiosExplainer.class.getName()).directory(dir.toFile()).redirectErrorStream(true).redirectOutput(out).start();
        assertEquals(0, p.waitFor());
        String log = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
        // The whole log is the failure message, so a failing run shows what the explainer printed.
        assertTrue(log, log.contains("a:1"));
        String mediation = new String(Files.readAllBytes(dir.resolve("logs/qpl_kpl_med.rdf")), StandardCharsets.UTF_8);
        for (String label : new String[] { "tim burton", "burton", "tokenization of the keyword request" }) {
            // Each label must appear as element text in the RDF/XML, hence the surrounding angle
            // brackets.
            assertTrue(mediation, mediation.contains(">" + label + "<"));
        }
    }
}
