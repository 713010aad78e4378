/*
 * A TripleStore backed by one RDF2Go Model held in m_Model, which every instance method reads or
 * changes. The no-argument constructor builds and opens a fresh model from the default factory,
 * while the other adopts the given model as it is. load and save stream that model from or to a
 * file. The remaining methods mint URIs and add or remove statements in it.
 */
package de.dfki.km.rdf2go.util.store.impl;

import de.dfki.km.rdf2go.util.ModelHandler;
import de.dfki.km.rdf2go.util.store.TripleStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;
import java.util.logging.Logger;

import org.ontoware.rdf2go.ModelFactory;
import org.ontoware.rdf2go.RDF2Go;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.node.Node;
import org.ontoware.rdf2go.model.node.Resource;
import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.impl.URIImpl;
import org.ontoware.rdf2go.vocabulary.RDF;

public class LocalTripleStore implements TripleStore{

	private static Logger s_Logger = Logger.getLogger(LocalTripleStore.class.toString());
	
	/**
	 * The model backing this store; it is replaced whenever create runs.
	 */
	protected Model m_Model;
	
	public LocalTripleStore(){
		create();
	}
	
	public LocalTripleStore(Model model) {
		m_Model = model;
	}

	@Override
	public final void create() {
		ModelFactory factory = RDF2Go.getModelFactory();
		m_Model = factory.createModel();
		m_Model.open();
	}	
	
	public final void loadFile(String location){
		File f = new File(location);
		load(f);
	}
	
	public final void saveFile(String location){
		File f = new File(location);
		save(f);
	}
	
	@Override
	public final void load(File f){
		// The stream is closed by try-with-resources; any failure, such as a missing file, is only
		// logged as a warning, so callers see no exception.
		try (FileInputStream in = new FileInputStream(f)) {
			m_Model.readFrom(in);
		} catch (Exception e) {
			s_Logger.warning(e.toString());
		} 		
	}
	
	@Override
	public final void save(File f){
		try (FileOutputStream out = new FileOutputStream(f)) {
			m_Model.writeTo(out);
		} catch (Exception e) {
			s_Logger.warning(e.toString());
		} 	
	}
	
	public final Model getModel(){
		return m_Model;
	}
	
	/**
	 * Mints a fresh random URI and records it in the model as an instance of t.
	 */
	public final URI createConceptOfType(URI t){
		URI concept = m_Model.newRandomUniqueURI();
		m_Model.addStatement( concept, RDF.type, t );
		return concept;
	}
	
	@Override
	public final URI createRandomURN() {
    	return m_Model.newRandomUniqueURI();
	}
	
	@Override
	public final URI createURI(String namespace,String name){
		return new URIImpl(namespace+name);
	}
	
	@Override
	public final URI createURI(URI namespace,String name){
		return createURI(namespace.toString(),name);
	}
	
	/**
	 * The objects are gathered into a list first, so no statement is removed while a search
	 * iterator is open; every (r, p, *) statement is then removed one by one.
	 */
	public final void removeAll(Resource r, URI p){
		List<Node> list = ModelHandler.getAllObjects(r, p, m_Model);
		
		for(Node n : list){
			m_Model.removeStatement(r, p, n);
		}
	}
}
