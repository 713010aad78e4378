/*
 * Runs the same in-process pipeline as ClassicalFmaView with project-layout paths. It builds the
 * engine from config/qpl.xml, loads the special rules via loadDyn and the classicalFmaView rules
 * via loadRules. It then asserts one OWL test file as a model and logs every inferred statement as
 * subject, predicate and object lines.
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

// testing QPL2
public class ClassicalFmaViewClient
{
	private static Logger logger = Logger.getLogger(ClassicalFmaViewClient.class.getCanonicalName());

	public static void main(String[] args) throws Exception
	{
		// init engine
		logger.info("init engine...");
		QPLEngine con = null;
		// Paths resolve against the working directory. The config comes from config/qpl.xml, while
		// the rules and test data come from src/main and src/test.
		con = QPLLoader.getEngine(QPLConfig.load(new File("config/qpl.xml")));

		// load special rules
		logger.info("load special QPL rules...");
		con.loadDyn(new File("src/main/resources/config/qpl.P"));

		// load transformation rules
		logger.info("load transformation rules...");
		con.loadRules(new File("src/main/resources/rules/classicalFmaView.P"));

		ModelFactory mf = StaticBinding.getModelFactory();
		Model m = mf.createModel();
		m.open();

		// load spatial relation instances
		logger.info("assert spatial relation instances in extended FMA formalism...");
		m.readFrom(new FileInputStream(new File("src/test/resources/1.3.12.2.1107.5.1.4.24322.4.0.152050426161881.owl")));
		con.asserta(m);

		logger.info("get inferred model...");
		Model result = con.getInfModel();
		ClosableIterator<Statement> it = result.iterator();

		// An empty inferred model logs nothing after the status line.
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
