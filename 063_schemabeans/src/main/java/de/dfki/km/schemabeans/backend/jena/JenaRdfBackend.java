/*
 * RDF backend that serves statement operations on the named graphs of one Jena Dataset given at
 * construction. Sessions created here share the backend's mutex, and most methods lock on it, so
 * these calls from different sessions do not overlap. Each method resolves a graph name to the
 * dataset's named model; a null name gives no model. Each method then falls back in its own way:
 * unbound resources or properties, the union graph for contains, or a silent no-op or null for
 * writes.
 */
package de.dfki.km.schemabeans.backend.jena;

import com.hp.hpl.jena.query.Dataset;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.impl.PropertyImpl;
import com.hp.hpl.jena.rdf.model.impl.ResourceImpl;
import com.hp.hpl.jena.sparql.core.Quad;

import de.dfki.km.schemabeans.backend.ProtectedRunnable;
import de.dfki.km.schemabeans.backend.RdfBackend;

public class JenaRdfBackend extends RdfBackend {

	private Dataset mDataset;

	private Dataset getDataset() {
		return mDataset;
	}
	
	public JenaRdfBackend(Dataset dataset) {
		mDataset = dataset;
	}

	/**
	 * Hands the dataset to Jena-specific runnables; other runnables and null pass through
	 * untouched.
	 */
	@Override
	public <T> void prepareRunnable(ProtectedRunnable<T> r) {
		if(r == null) {
			return;
		}
		if(r instanceof ProtectedJenaRunnable) {
			((ProtectedJenaRunnable) r).setDataset(getDataset());
		}
	}

	@Override
	public JenaRdfSession createSession() {
		return new JenaRdfSession(this, getMutex());
	}

	@Override
	public JenaRdfSession createSession(String writeGraphName) {
		return new JenaRdfSession(this, getMutex(), writeGraphName);
	}

	@Override
	public void shutdown() {
		// we do not have no special shutdown routine
	}

	/**
	 * A null name yields null, which the callers below treat as no graph selected.
	 */
	private Model getNamedGraph(String namedModelUri) {
		if(namedModelUri == null) {
			return null;
		}
		Model namedModel = getDataset().getNamedModel(namedModelUri);
		return namedModel;
	}
	
	/**
	 * Reads through Jena's union-graph URI, giving one model over the dataset's named graphs
	 * combined.
	 */
	private Model getUnionModel() {
		return getNamedGraph(Quad.unionGraph.getURI());
	}

	/**
	 * Unlike the methods below, getResource and getProperty take no lock on the mutex.
	 */
	public Resource getResource(String modelUri, String resourceUri) {
		Model namedModel = getNamedGraph(modelUri);
		if(namedModel == null) {
			// fallback to a resource not bound to any model
			return new ResourceImpl(resourceUri);
		}
		return namedModel.getResource(resourceUri);
	}

	public Property getProperty(String modelUri, String propertyUri) {
		Model namedModel = getNamedGraph(modelUri);
		if(namedModel == null) {
			// fallback to a property not bound to any model
			return new PropertyImpl(propertyUri);
		}
		return namedModel.getProperty(propertyUri);
	}

	public void removeStatement(String writeModelUri, Resource s, Property p, RDFNode o) {
		synchronized (getMutex()) {
			Model namedModel = getNamedGraph(writeModelUri);
			if(namedModel == null) {
				return;
			}
			namedModel.remove(s, p, o);
		}
	}

	/**
	 * Without a graph name the lookup runs against the union, so a statement in any named graph
	 * counts as contained.
	 */
	public boolean contains(String modelUri, Statement stmt) {
		synchronized (getMutex()) {
			Model namedModel = getNamedGraph(modelUri);
			if(namedModel == null) {
				// fallback to default union model
				namedModel = getUnionModel();
			}
			return namedModel.contains(stmt);
		}
	}

	/**
	 * With no writable graph the statement is dropped without notice.
	 */
	public void add(String writableNamedGraphName, Statement stmt) {
		synchronized (getMutex()) {
			Model namedModel = getNamedGraph(writableNamedGraphName);
			if(namedModel == null) {
				return;
			}
			namedModel.add(stmt);
		}
	}

	public Statement createStatement(String writableNamedGraphName, Resource s, Property p, RDFNode o) {
		synchronized (getMutex()) {
			Model namedModel = getNamedGraph(writableNamedGraphName);
			if(namedModel == null) {
				return null;
			}
			return namedModel.createStatement(s, p, o);
		}
	}

	public Statement createLiteralStatement(String writableNamedGraphName, Resource s, Property p, RDFNode o) {
		synchronized (getMutex()) {
			Model namedModel = getNamedGraph(writableNamedGraphName);
			if(namedModel == null) {
				return null;
			}
			return namedModel.createLiteralStatement(s, p, o);
		}
	}

	/**
	 * Example: createResource(null, uri) returns a free ResourceImpl, while a graph name returns a
	 * resource created in that model.
	 */
	public RDFNode createResource(String writableNamedGraphName, String resourceUri) {
		synchronized (getMutex()) {
			Model namedModel = getNamedGraph(writableNamedGraphName);
			if(namedModel == null) {
				// fallback to a resource not bound to any model
				return new ResourceImpl(resourceUri);
			}
			return namedModel.createResource(resourceUri);
		}
	}

}
