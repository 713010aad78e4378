/*
 * Jena-backed base for a property of one resource: it reads, tests, adds, removes and clears the
 * statements that link the resource to values through one property URI. The inverse flag flips the
 * direction. Normally the resource is the subject; when inverse it is the object, so inverse
 * values must be resources. Reads and clears run as protected session runnables on the
 * JenaRdfSession, while contains, add and remove call the session directly.
 */
package de.dfki.km.schemabeans.jena;

import com.hp.hpl.jena.query.Query;
import com.hp.hpl.jena.query.QuerySolution;
import com.hp.hpl.jena.query.ResultSet;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.StmtIterator;

import de.dfki.km.schemabeans.RdfProperty;
import de.dfki.km.schemabeans.backend.jena.JenaRdfSession;
import de.dfki.km.schemabeans.backend.jena.ProtectedJenaSessionRunnable;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class JenaRdfProperty extends RdfProperty<RDFNode> {

	static final Logger LOG = LoggerFactory.getLogger(JenaRdfProperty.class.getName());

	public JenaRdfProperty(JenaRdfSession rdfSession, Class<?> cls, String resourceUri, String propertyUri, boolean inverse, int cardinality) {
		super(rdfSession, cls, resourceUri, propertyUri, inverse, cardinality);
	}

	@Override
	public JenaRdfSession getRdfSession() {
		return (JenaRdfSession) super.getRdfSession();
	}

	@Override
	protected Iterator<RDFNode> getPropertyValueNodes() throws Exception {
		Query q;
		if (!isInverse()) {
			// The normal direction asks for objects of (resource, property, ?); the inverse
			// direction asks for subjects of (?, property, resource).
			q = QueryPool.getPropertyValuesFor(getResourceUri(), getPropertyUri());
		}
		else {
			q = QueryPool.getPropertySubjectsFor(getResourceUri(), getPropertyUri());
		}

		final Query query = q;
		final Collection<RDFNode> solutions = new LinkedList<RDFNode>();

		ProtectedJenaSessionRunnable<Void> poseQuery = new ProtectedJenaSessionRunnable<Void>() {
			@Override
			public void run() throws Exception {
				ResultSet resultSet = poseSparqlSelectQuery(query);
				while (resultSet.hasNext()) {
					QuerySolution qs = resultSet.next();
					// The value is read from the first result variable, so each pool query must
					// select the value node in its first column.
					String varName = resultSet.getResultVars().get(0);
					solutions.add(qs.get(varName));
				}
			}
		};

		getRdfSession().execute(poseQuery);

		// Values are collected into a list inside the runnable, so the returned iterator does not
		// depend on an open result set.
		return solutions.iterator();
	}

	@Override
	protected boolean contains(RDFNode node) {
		Resource s = getRdfSession().getResource(getResourceUri());
		Property p = getRdfSession().getProperty(getPropertyUri());
		// createStatement applies the inverse flag, so the check matches the same triple that add
		// writes.
		Statement stmt = createStatement(s, p, node);
		return getRdfSession().contains(stmt);
	}

	@Override
	protected void remove(RDFNode valueNode) {
		Resource s = getRdfSession().getResource(getResourceUri());
		Property p = getRdfSession().getProperty(getPropertyUri());
		try {
			if (!isInverse()) {
				getRdfSession().removeStatement(s, p, valueNode);
			}
			else {
				// Inverse removal puts the value in the subject position. A non-resource value
				// fails the cast and surfaces as UnsupportedOperationException.
				getRdfSession().removeStatement((Resource) valueNode, p, s);
			}
		}
		catch (ClassCastException e) {
			throw new UnsupportedOperationException("Can not add non-resource as subject for inverse property: " + valueNode + ", " + p + ", "
					+ s);
		}
		catch (Exception e) {
			throw new RuntimeException("Filed to add property value: " + valueNode + ", " + p + ", " + s);
		}

	}

	@Override
	protected void add(RDFNode o) {
		Resource s = getRdfSession().getResource(getResourceUri());
		Property p = getRdfSession().getProperty(getPropertyUri());
		if (!isInverse()) {
			Statement stmt = getRdfSession().createLiteralStatement(s, p, o);
			getRdfSession().add(stmt);
		}
		else {
			try {
				// For inverse properties the value becomes the subject, so it is viewed as a
				// Resource before the statement (value, property, resource) is built.
				Resource r = o.as(Resource.class);
				Statement stmt = getRdfSession().createStatement(r, p, s);
				getRdfSession().add(stmt);
			}
			catch (ClassCastException e) {
				throw new UnsupportedOperationException("Can not add non-resource as subject for inverse property: " + o + ", " + p
						+ ", " + s);
			}
		}
	}

	@Override
	public void clearAll() {
		ProtectedJenaSessionRunnable<Void> r = new ProtectedJenaSessionRunnable<Void>() {
			@Override
			public void run() throws Exception {
				Model writeModel = getWriteModel();

				Resource s = writeModel.getResource(getResourceUri());

				Property p = writeModel.getProperty(getPropertyUri());
				StmtIterator iterator;
				if (!isInverse()) {
					// The null object acts as a wildcard, so every value of this property on the
					// resource is listed and removed in one call. The inverse branch does the same
					// with a null subject.
					iterator = writeModel.listStatements(s, p, (RDFNode) null);
				}
				else {
					iterator = writeModel.listStatements(null, p, s);
				}
				writeModel.remove(iterator);
			}
		};
		try {
			getRdfSession().execute(r, true);
		}
		catch (Exception e) {
			if (!isInverse()) {
				throw new RuntimeException("Error trying to remove all statements (" + getResourceUri() + "," + getPropertyUri() + ", * )", e);
			}
			else {
				throw new RuntimeException("Error trying to remove all statements " + "( *," + getPropertyUri() + ", " + getResourceUri() + " )",
						e);
			}
		}
	}

	/**
	 * Builds the triple in the direction set by the inverse flag, e.g. for an inverse property
	 * with resource R and value V it gives (V, p, R).
	 */
	protected Statement createStatement(Resource s, Property p, RDFNode o) {
		Statement stmt;
		if (!isInverse()) {
			stmt = getRdfSession().createLiteralStatement(s, p, o);
		}
		else {
			try {
				Resource r = (Resource) o;
				stmt = getRdfSession().createStatement(r, p, s);
			}
			catch (ClassCastException e) {
				throw new UnsupportedOperationException("Can not add non-resource as subject for inverse property: " + o + ", " + p
						+ ", " + s);
			}
		}
		return stmt;
	}
}
