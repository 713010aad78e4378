/*
 * Runs the rule engine in-process to derive a view from relation data. It builds an engine from
 * config/qpl.xml, loads one rule file through loadDyn and another through loadRules, reads an RDF
 * file into a model and asserts that model into the engine. It then logs every statement of the
 * inferred model. The rules are loaded before the facts are asserted, and the inferred model is
 * fetched only after both steps.
 */
package dfki.km.medico.reasoning;

import de.dfki.km.explanation.qpl.QPLEngine;
import de.dfki.km.explanation.qpl.QPLLoader;
import de.dfki.km.explanation.qpl.util.QPLConfig;

import java.io.File;
import java.io.FileInputStream;

import org.apache.log4j.Logger;
import org.ontoware.aifbcommons.collection.ClosableIterator;
import org.ontoware.rdf2go.ModelFactory;
import org.ontoware.rdf2go.impl.StaticBinding;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.Statement;

public class ClassicalFmaView
{
	private static Logger logger = Logger.getLogger(ClassicalFmaView.class.getCanonicalName());

	public static void main(String[] args) throws Exception
	{
		// init engine
		logger.info("init engine...");
		QPLEngine con = null;
		// All paths here are relative to the working directory, so main must be started from the
		// folder that holds config and resource.
		con = QPLLoader.getEngine(QPLConfig.load(new File("config/qpl.xml")));

		// load horn logic rules
		logger.info("load horn rules...");
		con.loadDyn(new File("resource/classicalFmaViewRules.P"));

		// load transformation rules
		logger.info("load transformation rules...");
		con.loadRules(new File("resource/classicalFmaViewTransformation.P"));

		ModelFactory mf = StaticBinding.getModelFactory();
		Model m = mf.createModel();
		m.open();

		// load spatial relation instances
		logger.info("assert spatial relation instances in extended FMA formalism...");
		m.readFrom(new FileInputStream(new File("resource/extendedFmaRelation.rdf")));
		con.asserta(m);

		logger.info("get inferred model...");
		Model result = con.getInfModel();
		ClosableIterator<Statement> it = result.iterator();

		while (it.hasNext())
		{
			Statement stmt = it.next(); // iterate all inferred statements
			logger.info("Subject: " + stmt.getSubject()); // print subject
			logger.info("Predicate: " + stmt.getPredicate()); // print predicate
			logger.info("Object: " + stmt.getObject()); // print object
			if (it.hasNext()) // separator between statements
				logger.info("---------------------------------");
		}
	}

}
