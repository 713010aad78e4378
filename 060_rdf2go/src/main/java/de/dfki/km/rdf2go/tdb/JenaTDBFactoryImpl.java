/*
 * Provides RDF2Go models backed by Jena TDB. The no-argument form builds a model without a
 * location. The Properties form opens the directory stored under CONFIG.TDB_DIR. The String
 * helpers either build those properties from a path, or first bulk-load a data file into the
 * directory with tdbloader and then open it. SPARQL endpoint queries go to the Jena adapter's
 * factory.
 */
package de.dfki.km.rdf2go.tdb;

import com.hp.hpl.jena.tdb.TDBFactory;

import java.util.Properties;

import org.ontoware.rdf2go.ModelFactory;
import org.ontoware.rdf2go.Reasoning;
import org.ontoware.rdf2go.exception.ModelRuntimeException;
import org.ontoware.rdf2go.exception.ReasoningNotSupportedException;
import org.ontoware.rdf2go.impl.jena.ModelFactoryImpl;
import org.ontoware.rdf2go.impl.jena.ModelImplJena;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.ModelSet;
import org.ontoware.rdf2go.model.QueryResultTable;
import org.ontoware.rdf2go.model.node.URI;

import tdb.tdbloader;

public class JenaTDBFactoryImpl implements ModelFactory {
	public Model createModel() throws ModelRuntimeException {
		// With no location given, TDB keeps the data in memory rather than in a directory.
		com.hp.hpl.jena.rdf.model.Model baseModel = TDBFactory.createModel(); 
		return new ModelImplJena(baseModel);
	}

	public Model createModel(URI defaultNamespace)
			throws ModelRuntimeException {
		return null;
	}

	public Model createModel(Reasoning reasoning)
			throws ReasoningNotSupportedException, ModelRuntimeException {
	 return null;

	}

	public Model createModel(Properties properties)
			throws ModelRuntimeException {
		// getProperty returns null when the key is absent, and that value goes straight to
		// TDBFactory.
		String directory = properties.getProperty(CONFIG.TDB_DIR);
		com.hp.hpl.jena.rdf.model.Model baseModel = TDBFactory.createModel(directory); 
		return new ModelImplJena(baseModel);
		
	}

	public ModelSet createModelSet() throws ModelRuntimeException {
		return null;
	}

	public ModelSet createModelSet(Reasoning reasoning)
			throws ReasoningNotSupportedException, ModelRuntimeException {
		return null;
	}

	public ModelSet createModelSet(Properties properties)
			throws ModelRuntimeException {
		return null;
	}


	// queries a remote SPARQL endpoint, as the Jena adapter's own factory does
	public QueryResultTable sparqlSelect(String endpointURL, String sparqlQuery) {
		return new ModelFactoryImpl().sparqlSelect(endpointURL, sparqlQuery);
	}

	/**
	 * Wraps the path in Properties so that it goes through the TDB_DIR lookup in
	 * createModel(Properties).
	 */
	final public Model createModel(String directory){
		Properties p = new Properties();
		p.put(CONFIG.TDB_DIR, directory);
		return createModel(p);
		
	}
	
	// bulk-loads the data into the TDB directory, then opens it as a model
	final public Model createModel(String data, String directory){
		// The directory is given as --loc, as in TDBInit; the data follows.
		String[] argv = new String[]{"--loc=" + directory, data};
		
		// The loader runs in this thread, so the directory already holds the data when the next
		// step opens it.
		tdbloader.main(argv );
		
		return createModel(directory);
		
	}
	
}
