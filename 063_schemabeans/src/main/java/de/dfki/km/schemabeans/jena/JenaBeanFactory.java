/*
 * Jena-backed bean factory that builds a schema extractor on its own session of the given backend
 * and writes rdf:type triples. writeResourceType first checks that the session is writable, then
 * runs a write operation that adds one (resource, rdf:type, type) statement.
 */
package de.dfki.km.schemabeans.jena;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.vocabulary.RDF;

import de.dfki.km.schemabeans.AbstractBeanFactory;
import de.dfki.km.schemabeans.BeanFactory;
import de.dfki.km.schemabeans.NotWritableException;
import de.dfki.km.schemabeans.backend.RdfSession;
import de.dfki.km.schemabeans.backend.SchemaExtractor;
import de.dfki.km.schemabeans.backend.jena.JenaRdfBackend;
import de.dfki.km.schemabeans.backend.jena.ProtectedJenaSessionRunnable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JenaBeanFactory extends AbstractBeanFactory implements BeanFactory {

	final static Logger LOG = LoggerFactory.getLogger(JenaBeanFactory.class);

	final SchemaExtractor mSchemaExtractor;

	public JenaBeanFactory(JenaRdfBackend rdfBackend) {
		super(rdfBackend);
		// The extractor gets a session created once here and reuses it for every later schema
		// query, so this can only run after super has stored the backend.
		mSchemaExtractor = new JenaSchemaExtractor(getRdfBackend().createSession());
	}

	@Override
	public SchemaExtractor getSchemaExtractor() {
		return mSchemaExtractor;
	}

	@Override
	public void writeResourceType(final RdfSession rdfSession, final String resourceUri, final String rdfTypeUri) throws Exception, NotWritableException {
		// The check comes before any statement is built, so a read-only session fails with
		// NotWritableException and the model is never touched.
		if (!rdfSession.isWritable()) {
			throw new NotWritableException("Cannot create RDFS resource. Backend is not writable.");
		}
		ProtectedJenaSessionRunnable<Void> r = new ProtectedJenaSessionRunnable<Void>() {
			@Override
			public void run() throws Exception {
				Model m = getWriteModel();
				Resource s = m.getResource(resourceUri);
				Resource o = m.getResource(rdfTypeUri);
				com.hp.hpl.jena.rdf.model.Statement statement = m.createStatement(s, RDF.type, o);

				m.add(statement);
				// Commit is called only on models that report transaction support; other models
				// receive the add without it.
				if (m.supportsTransactions()) {
					m.commit();
				}
			}
		};

		rdfSession.execute(r);
	}

}
