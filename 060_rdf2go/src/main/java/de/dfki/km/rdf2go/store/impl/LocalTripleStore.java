/*
 * Keeps a single RDF2Go model in a field and performs every operation through it. Each constructor
 * sets the model, either by calling create or by taking one from the caller. Most queries pass the
 * model to RDF2GoHandler. getMostSpecialTypes combines the type and superclass lookups.
 */
package de.dfki.km.rdf2go.store.impl;

import de.dfki.km.rdf2go.RDF2GoHandler;
import de.dfki.km.rdf2go.store.TripleStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.ontoware.rdf2go.ModelFactory;
import org.ontoware.rdf2go.RDF2Go;
import org.ontoware.rdf2go.Reasoning;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.node.Node;
import org.ontoware.rdf2go.model.node.Resource;
import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.impl.URIImpl;
import org.ontoware.rdf2go.vocabulary.RDF;
import org.ontoware.rdf2go.vocabulary.RDFS;

public class LocalTripleStore implements TripleStore {

	/**
	 * Every other method reads and writes the triples through this field.
	 */
	protected Model m_Model;

	public LocalTripleStore() {
		create(false);
	}

	public LocalTripleStore(boolean reasoning) {
		create(reasoning);
	}

	/**
	 * Uses the given model as it is, and unlike the other two constructors does not call open on
	 * it.
	 */
	public LocalTripleStore(Model model) {
		m_Model = model;
	}

	/**
	 * Replaces any current model with a new one from the default RDF2Go factory, with RDFS
	 * inference when reasoning is true, and opens it so it can be used right away.
	 */
	public final void create(boolean reasoning) {
		ModelFactory factory = RDF2Go.getModelFactory();
		if (reasoning)
			m_Model = factory.createModel(Reasoning.rdfs);
		else
			m_Model = factory.createModel();
		m_Model.open();
	}

	public final void load(InputStream in) throws Exception {
		m_Model.readFrom(in);
	}

	public final void load(File file) throws Exception {
		m_Model.readFrom(new FileInputStream(file));
	}
	
	public final void save(File file) throws Exception {
		m_Model.writeTo(new FileOutputStream(file));
	}

	public final Model getModel() {
		return m_Model;
	}

	/**
	 * Mints a random unique URI and asserts it as an rdf:type of the given class, so the URI comes
	 * back already typed.
	 */
	public final URI createConceptOfType(URI type) {
		URI uri = m_Model.newRandomUniqueURI();
		m_Model.addStatement(uri, RDF.type, type);
		return uri;
	}

	public final URI createRandomURN() {
		return m_Model.newRandomUniqueURI();
	}

	/**
	 * Joins ns and name with no separator, so ns must already end in one such as # or /.
	 */
	public final URI createURI(String ns, String name) {
		return new URIImpl(ns + name);
	}

	/**
	 * Uses the type URI's string form as the namespace, so the name is appended directly after it.
	 */
	public final URI createURI(URI type, String name) {
		return createURI(type.toString(), name);
	}

	/**
	 * Collects the objects into a list first, then removes each (s, p, object) statement, so
	 * statements with other predicates stay.
	 */
	public final void removeAll(Resource s, URI p) {
		List<Node> list = RDF2GoHandler.getAllObjects(s, p, m_Model);
		for (Node node : list)
			m_Model.removeStatement(s, p, node);
	}

	public final List<URI> getUpperClasses(URI oClass) {
		return RDF2GoHandler.getAllObjectsAsURI(oClass,
				RDFS.subClassOf, m_Model);
	}

	public final List<Resource> getAllOfType(URI classURI) {
		return RDF2GoHandler.getAllOfType(classURI,
				m_Model);
	}

	public final URI getFirstOfType(URI classURI) {
		return RDF2GoHandler.getFirstOfTypeAsURI(classURI,
				m_Model);
	}

	public final ArrayList<String> getAllTypesAsSring(Resource s) {
		return RDF2GoHandler.getAllTypesAsString(s, m_Model);
	}

	public final List<URI> getAllTypesAsURI(Resource s) {
		return RDF2GoHandler.getAllTypes(s, m_Model);
	}

	// drops every type that is a superclass of another type of the resource
	public final List<URI> getMostSpecialTypes(Resource resource) {
		List<URI> types = getAllTypesAsURI(resource);
		// Superclasses are collected here and removed only after both loops finish, because types
		// is still being iterated.
		ArrayList<URI> removal = new ArrayList<URI>();
		for (URI type : types) {
			// For example, with types Person and Student, where Student's upper classes include
			// Person, Person is marked and only Student remains.
			List<URI> upper = RDF2GoHandler.getUpperClasses(type, m_Model);
			for (URI up : upper)
				if (types.contains(up))
					removal.add(up);
		}
		for (URI rem : removal)
			types.remove(rem);
		// This is the list from getAllTypesAsURI, changed in place.
		return types;
	}


}
