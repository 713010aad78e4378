/*
 * Loads resource/news.rdf into a local triple store, then walks every statement in its model and
 * looks up the first "name" value of each subject; each result is discarded.
 */
package de.dfki.km.rdf2go.example;

import de.dfki.km.rdf2go.RDF2GoHandler;
import de.dfki.km.rdf2go.store.impl.LocalTripleStore;

import java.io.File;

import org.ontoware.aifbcommons.collection.ClosableIterator;
import org.ontoware.rdf2go.RDF2Go;
import org.ontoware.rdf2go.model.Statement;
import org.ontoware.rdf2go.model.node.impl.URIImpl;
import org.openrdf.rdf2go.RepositoryModelFactory;

public class News {

	public static void main(String[] args) throws Exception {
		// Registers the Sesame-backed model factory before the store is built and loaded.
		RDF2Go.register(new RepositoryModelFactory());
		LocalTripleStore lts = new LocalTripleStore();
		lts.load(new File("resource/news.rdf"));
		ClosableIterator<Statement> it = lts.getModel().iterator();
		while(it.hasNext()){
			RDF2GoHandler.getFirstObjectAsURI(it.next().getSubject(), new URIImpl("http://protege.stanford.edu/kb#name"), lts.getModel());
		}
	}
}
