/*
 * Contract for a store that can be created, loaded from or saved to a file, and can mint URIs.
 */
package de.dfki.km.rdf2go.util.store;

import java.io.File;

import org.ontoware.rdf2go.model.node.URI;

public interface TripleStore {

    public void create();

    public void load(File f);
    
    public void save(File f);
    
    public URI createRandomURN();
    
    public URI createURI(String namespace,String name);
    
    public URI createURI(URI namespace,String name);
}
