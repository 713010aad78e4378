/*
 * Produces explanation graphs for a tokenization process by driving a QPL engine, which a lazily
 * created singleton loads from a config file. howTokenization first clears the engine's fact and
 * rule clauses and its tables, then loads a rule file and four pattern files. It packs the
 * tracer's model and an application ontology into a scenario with ScenarioBuilder and asserts that
 * scenario into the engine. It then gathers the inferred models of three contexts into one
 * ModelSet, each under its own name. Each context URI comes from querying the engine for a goal
 * such as mediation(C) and turning the binding into a URI; main runs the same steps on a saved
 * trace file.
 */
package de.dfki.km.koios.explanation.explainer;

import de.dfki.km.explanation.qpl.QPLEngine;
import de.dfki.km.explanation.qpl.QPLLoader;
import de.dfki.km.explanation.qpl.factory.RDF2GoFactory;
import de.dfki.km.explanation.qpl.util.QPLConfig;
import de.dfki.km.explanation.qpl.util.QPLNSMap;
import de.dfki.km.j2p.Solution;
import de.dfki.km.j2p.builder.CompoundBuilder;
import de.dfki.km.j2p.parser.ParseException;
import de.dfki.km.j2p.parser.Parser;
import de.dfki.km.j2p.term.Atom;
import de.dfki.km.j2p.term.Term;
import de.dfki.km.koios.explanation.tracer.KoiosTracer;
import de.dfki.km.koios.explanation.voc.SCENARIO;
import de.dfki.km.koios.impl.voc.KPL;
import de.dfki.km.rdf2go.RDF2GoHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.apache.log4j.Logger;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.ModelSet;
import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.impl.URIImpl;
import org.ontoware.rdf2go.vocabulary.RDF;
import org.openrdf.rdf2go.RepositoryModelFactory;

 /**
 * Exact Context (with)
 * 1. selection (context)
 * 2. construction (context)
 * 3. externalization (context)
 * 4. presentation (context)
 * 5. mediation (context)
 */
public final class KoiosExplainer
{

    private static final Logger logger = Logger.getLogger(KoiosExplainer.class);

    /**
     * Holds the single instance that getInstance creates; it stays null while construction keeps
     * failing.
     */
    private static KoiosExplainer s_Explainer;

    private QPLEngine           m_Engine;

    /**
     * The tracer is captured once, but howTokenization reads its current model on every call, so
     * each call sees the trace recorded so far.
     */
    private KoiosTracer         m_Tracer = KoiosTracer.getInstance();

    /**
     * Both paths are relative to the working directory, and any failure while loading the config
     * or the engine propagates out, where getInstance swallows it.
     */
    private KoiosExplainer() throws Exception
    {
        logger.info("try to load qpl config...");
        QPLConfig config = QPLConfig.load(new File("config/qpl.xml"));

        logger.info("try to load qpl...");
        m_Engine = QPLLoader.getEngine(config);
    }

    public final ModelSet howTokenization()
    {
        try
        {
            // Fact and rule clauses from an earlier call are dropped first; otherwise the freshly
            // loaded rules and patterns would add to stale ones. Tables are abolished as well.
            clearEngine();
            m_Engine.hasSolution(new Atom("abolish_all_tables"));

            // The rule file is loaded before the pattern files, on an engine that was just
            // cleared, so each call starts from the same clause set.
            m_Engine.loadRules(new File("resource/qpl/qpl_exact.P"));
            m_Engine.loadPatterns(new File("resource/qpl/qpl_kpl_sel.P"));
            m_Engine.loadPatterns(new File("resource/qpl/qpl_kpl_con.P"));
            m_Engine.loadPatterns(new File("resource/qpl/qpl_kpl_ext.P"));
            m_Engine.loadPatterns(new File("resource/qpl/qpl_kpl_pre.P"));

            Model trace = m_Tracer.getModel();

            // The process to explain is the first subject typed as KPL.Tokenization in the trace;
            // any exception raised here ends in the catch block, which returns null.
            URI process = RDF2GoHandler.getFirstSubject(RDF.type, KPL.Tokenization, trace).asURI();

            // The application ontology is read into a fresh repository model on every call, and
            // its statements are later copied into the scenario's application graph.
            Model app = new RepositoryModelFactory().createModel();
            app.open();
            app.readFrom(new FileInputStream(new File("resource/ontology/koios.owl")));

            // The order of these calls matters: addRequest links to the scenario made by
            // addScenario, addEssFctQuestion links to that request, and addProcesss attaches to
            // that question.
            ScenarioBuilder kem = new ScenarioBuilder();
            kem.addScenario();
            kem.addRequest(SCENARIO.EXTEND.minimal, SCENARIO.FORM.graph);
            kem.addEssFctQuestion(false, false, SCENARIO.STRUCTURE.simple);
            kem.addProcesss(process);
            kem.addTrace(trace);
            kem.addApplication(app);

            // The whole scenario model set goes into the engine, so the loaded rules can derive
            // the context models queried below from it.
            m_Engine.asserta(kem.getModel());

            // Each inferred model is stored under a fixed graph URI, so callers can fetch the
            // externalization, presentation and mediation graphs separately; selection and
            // construction are not included.
            ModelSet toReturn = new RepositoryModelFactory().createModelSet();
            toReturn.open();

            Model set = m_Engine.getInfModelOfContext(getExternalizationContext());
            toReturn.addModel(set, new URIImpl("http://www.exact-ontology.example/ontology/explanation/exact#Externalization"));

            set = m_Engine.getInfModelOfContext(getPresentationContext());
            toReturn.addModel(set, new URIImpl("http://www.exact-ontology.example/ontology/explanation/exact#Presentation"));

            set = m_Engine.getInfModelOfContext(getMediationContext());
            toReturn.addModel(set, new URIImpl("http://www.exact-ontology.example/ontology/explanation/exact#Mediation"));

            return toReturn;
        }
        catch (Exception e)
        {
            // On failure the engine is reset in the same way as at the start, so asserted scenario
            // facts do not leak into the next call; the caller gets null instead of the exception.
            clearEngine();
            m_Engine.hasSolution(new Atom("abolish_all_tables"));
            logger.warn(e);
            return null;
        }

    }

    /**
     * Removes every fact/5 and rule/5 clause from the engine; tabled answers are left alone, so
     * callers that need a full reset also call abolish_all_tables.
     */
    public final void clearEngine()
    {
        m_Engine.abolish(new Atom("fact"), 5);
        m_Engine.abolish(new Atom("rule"), 5);
    }

    /**
     * Creates the instance on first use; if construction throws, the exception is only logged at
     * info level, null is returned, and the next call tries again.
     */
    public final static KoiosExplainer getInstance()
    {
        if (s_Explainer == null)
        {
            try
            {
                s_Explainer = new KoiosExplainer();
            }
            catch (Exception e)
            {
                logger.info(e);
            }
        }

        return s_Explainer;
    }

    public final static URI createScenario()
    {
        return null;
    }

    public static void main(String[] args) throws Exception
    {
        // A fresh engine has no earlier clauses, so unlike howTokenization this path skips
        // clearEngine.
        KoiosExplainer ke = new KoiosExplainer();

        ke.m_Engine.loadRules(new File("resource/qpl/qpl_exact.P"));

        ke.m_Engine.loadPatterns(new File("resource/qpl/qpl_kpl_sel.P"));
        ke.m_Engine.loadPatterns(new File("resource/qpl/qpl_kpl_con.P"));
        ke.m_Engine.loadPatterns(new File("resource/qpl/qpl_kpl_ext.P"));
        ke.m_Engine.loadPatterns(new File("resource/qpl/qpl_kpl_pre.P"));

        Model trace = new RepositoryModelFactory().createModel();
        trace.open();
        // Reads the trace from logs/trace.rdf, and the process URI below is fixed to match a
        // subject in that trace, not looked up by type.
        trace.readFrom(new FileInputStream(new File("logs/trace.rdf")));

        Model app = new RepositoryModelFactory().createModel();
        app.open();
        app.readFrom(new FileInputStream(new File("resource/ontology/koios.owl")));

        ScenarioBuilder kem = new ScenarioBuilder();
        kem.addScenario();
        kem.addRequest(SCENARIO.EXTEND.minimal, SCENARIO.FORM.graph);
        kem.addEssFctQuestion(false, false, SCENARIO.STRUCTURE.simple);
        kem
                .addProcesss(new URIImpl(
                        "urn:rnd:77734728:12aa8ad19c6:-7ffd"));
        kem.addTrace(trace);
        kem.addApplication(app);

        ke.m_Engine.asserta(kem.getModel());

        // Asks for maxParameterIndex of that same process with K unbound, and prints the value
        // bound to K in the first solution.
        Term t = Parser
                .getTerm("maxParameterIndex(uri('urn:rnd:77734728:12aa8ad19c6:-7ffd'),K)");

        Solution s = ke.m_Engine.oneSolution(t);

        System.out.println("a:" + s.getValueAsString("K"));

        // kpl_pre
        Model set = ke.m_Engine.getInfModelOfContext(ke.getPresentationContext());
        set.writeTo(new FileOutputStream(new File("logs/qpl_kpl_pre.rdf")));

        // kpl_ext
        set = ke.m_Engine.getInfModelOfContext(ke.getExternalizationContext());
        set.writeTo(new FileOutputStream(new File("logs/qpl_kpl_ext.rdf")));

        // kpl_med
        set = ke.m_Engine.getInfModelOfContext(ke.getMediationContext());
        set.writeTo(new FileOutputStream(new File("logs/qpl_kpl_med.rdf")));
    }

    /**
     * Builds the goal selection(C) with C unbound and takes the first solution. The binding of C
     * arrives as a string, which is parsed back into a term and mapped to a URI as a compound
     * through the QPL namespace map. A parse error prints its stack trace and yields null.
     */
    public URI getSelctionContext()
    {
        CompoundBuilder cb = new CompoundBuilder("selection");
        cb.addVariable("C");
        Solution s = m_Engine.oneSolution(cb.build());
        try
        {
            Term t = Parser.getTerm(s.getValueAsString("C"));
            return RDF2GoFactory.getURI(t.asCompound(), QPLNSMap.getInstance());
        }
        catch (ParseException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Resolves the URI in the same way as getSelctionContext, using the goal construction(C).
     */
    public URI getConstructionContext()
    {
        CompoundBuilder cb = new CompoundBuilder("construction");
        cb.addVariable("C");
        Solution s = m_Engine.oneSolution(cb.build());
        try
        {
            Term t = Parser.getTerm(s.getValueAsString("C"));
            return RDF2GoFactory.getURI(t.asCompound(), QPLNSMap.getInstance());
        }
        catch (ParseException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Resolves the URI in the same way, using the goal externalization(C); howTokenization and
     * main use the result to pick which inferred model to read.
     */
    public URI getExternalizationContext()
    {
        CompoundBuilder cb = new CompoundBuilder("externalization");
        cb.addVariable("C");
        Solution s = m_Engine.oneSolution(cb.build());
        try
        {
            Term t = Parser.getTerm(s.getValueAsString("C"));
            return RDF2GoFactory.getURI(t.asCompound(), QPLNSMap.getInstance());
        }
        catch (ParseException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Resolves the URI in the same way, using the goal presentation(C).
     */
    public URI getPresentationContext()
    {
        CompoundBuilder cb = new CompoundBuilder("presentation");
        cb.addVariable("C");
        Solution s = m_Engine.oneSolution(cb.build());
        try
        {
            Term t = Parser.getTerm(s.getValueAsString("C"));
            return RDF2GoFactory.getURI(t.asCompound(), QPLNSMap.getInstance());
        }
        catch (ParseException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Resolves the URI in the same way, using the goal mediation(C); howTokenization stores this
     * context's model under the Mediation graph name.
     */
    public URI getMediationContext()
    {
        CompoundBuilder cb = new CompoundBuilder("mediation");
        cb.addVariable("C");
        Solution s = m_Engine.oneSolution(cb.build());
        try
        {
            Term t = Parser.getTerm(s.getValueAsString("C"));
            return RDF2GoFactory.getURI(t.asCompound(), QPLNSMap.getInstance());
        }
        catch (ParseException e)
        {
            e.printStackTrace();
            return null;
        }
    }
}
