/*
 * Asserts an RDF2Go model into the engine through XSBConnector and reads statements back by
 * TruePattern, where each null position matches anything.
 */
package de.dfki.km.explanation.qpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.dfki.km.j2p.impl.xsb.XSBEngineTest;

import org.junit.Test;
import org.ontoware.rdf2go.impl.StaticBinding;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.impl.PlainLiteralImpl;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

public class XSBConnectorTest {

    @Test
    public void assertsAndReadsModels() {
        XSBConnector connector = new XSBConnector(XSBEngineTest.engine());
        URI peter = new URIImpl("http://ontology.example/pimo#Peter");
        URI name = new URIImpl("http://ontology.example/pimo#name");
        URI knows = new URIImpl("http://ontology.example/pimo#knows");
        Model m = StaticBinding.getModelFactory().createModel();
        // The model must be opened before statements can be added.
        m.open();
        // The apostrophe in the literal must survive the round trip through the engine.
        m.addStatement(peter, name, new PlainLiteralImpl("Peter's name"));
        m.addStatement(peter, knows, new URIImpl("http://ontology.example/pimo#Susi"));
        connector.asserta(m);

        // Fixing only the subject returns both asserted statements.
        Model read = connector.getModel(new TruePattern(peter, null, null, null));
        assertEquals(2, read.size());
        assertTrue(read.contains(peter, name, new PlainLiteralImpl("Peter's name")));
        // Fixing only the predicate selects just one statement.
        assertEquals(1, connector.getModel(new TruePattern(null, knows, null, null)).size());
    }
}
