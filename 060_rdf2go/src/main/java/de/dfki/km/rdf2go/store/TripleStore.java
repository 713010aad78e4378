/*
 * Declares the operations of a store of RDF triples kept in one model: creating it, loading and
 * saving it as files, minting URIs, and removing statements.
 */
package de.dfki.km.rdf2go.store;

import java.io.File;

import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.node.Resource;
import org.ontoware.rdf2go.model.node.URI;

public interface TripleStore {

	public void load(File file) throws Exception;

	public void save(File file) throws Exception;

	public void create(boolean reasoning);

	public URI createRandomURN();

	public URI createURI(String ns, String name);

	public URI createURI(URI type, String name);

	public void removeAll(Resource s, URI p);

	public Model getModel();

}
