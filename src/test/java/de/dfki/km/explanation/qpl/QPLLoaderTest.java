/*
 * Tests the QPL engine end to end and the conversion of literals between RDF2Go nodes and QPL
 * terms. config() reads the shipped XML properties and rewrites four path entries so an engine can
 * be built from this working directory. The first test builds an engine from that config, loads
 * dynamic rules and then transformation rules, asserts an RDF model, and checks the inferred
 * part-of statements. The second test turns a language-tagged literal and a typed literal into QPL
 * terms and back, and expects literals equal to the originals.
 */
package de.dfki.km.explanation.qpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.dfki.km.explanation.qpl.factory.QPLFactory;
import de.dfki.km.explanation.qpl.factory.RDF2GoFactory;
import de.dfki.km.explanation.qpl.util.QPLConfig;
import de.dfki.km.explanation.qpl.util.QPLNSMap;
import de.dfki.km.j2p.impl.xsb.XSBEngineTest;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import org.junit.Test;
import org.ontoware.rdf2go.impl.StaticBinding;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.node.Literal;
import org.ontoware.rdf2go.model.node.impl.DatatypeLiteralImpl;
import org.ontoware.rdf2go.model.node.impl.LanguageTagLiteralImpl;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

public class QPLLoaderTest {

    private static final String FMA = "http://bioontology.org/projects/ontologies/fma/fmaOwlDlComponent_2_0#";

    /** The shipped config, its paths made absolute (they are relative to 002_de). */
    public static Properties config() throws Exception {
        XSBEngineTest.engine();
        Properties p = new Properties();
        p.loadFromXML(new FileInputStream("002_de/src/main/resources/config/qpl.xml"));
        // Each value is resolved against 002_de and made canonical, so a relative entry becomes an
        // absolute path under 002_de.
        for (String key : new String[] { "xsb_library", "log4j", "qpl_module", "rmi_policy" }) {
            p.setProperty(key, new File("002_de", p.getProperty(key)).getCanonicalPath());
        }
        return p;
    }

    @Test
    public void loadsRulesAndModelsAndInfersTheClassicalFmaView() throws Exception {
        QPLEngine engine = QPLLoader.getEngine(QPLConfig.create(config()));
        // The dynamic rules are loaded before the transformation rules, and both are loaded before
        // any data is asserted, so the inference runs over a complete rule set.
        assertTrue(engine.loadDyn(new File("002_de/src/main/resources/resource/classicalFmaViewRules.P")));
        assertTrue(engine.loadRules(new File("002_de/src/main/resources/resource/classicalFmaViewTransformation.P")));
        Model m = StaticBinding.getModelFactory().createModel();
        m.open();
        m.readFrom(new FileInputStream("002_de/src/main/resources/resource/extendedFmaRelation.rdf"));
        engine.asserta(m);

        Model inferred = engine.getInfModel();
        // the non-spatial adjacent_to relation is not carried over
        assertEquals(2, inferred.size());
        assertTrue(inferred.contains(new URIImpl(FMA + "Heart"), new URIImpl(FMA + "regional_part_of"), new URIImpl(FMA + "Thorax")));
        assertTrue(inferred.contains(new URIImpl(FMA + "Thorax"), new URIImpl(FMA + "has_regional_part"), new URIImpl(FMA + "Heart")));
        // The data model holds exactly as many statements as the file that was read, so asserta
        // keeps every input statement.
        assertEquals(m.size(), engine.getDataModel().size());
    }

    @Test
    public void readsTypedAndTaggedLiteralsBack() {
        Literal tagged = new LanguageTagLiteralImpl("Herz", "de");
        Literal typed = new DatatypeLiteralImpl("42", new URIImpl("http://www.w3.org/2001/XMLSchema#int"));
        for (Literal l : new Literal[] { tagged, typed }) {
            // Equality needs both the language tag and the datatype to survive the round trip
            // through the QPL term.
            assertEquals(l, RDF2GoFactory.getNode(QPLFactory.getInstance().getLiteralTerm(l), QPLNSMap.getInstance()));
        }
    }
}
