/*
 * Static helpers that read triples from an EUTripleStore. Single-value lookups return the first
 * match of a pattern, list lookups collect all matches, and typed variants cast or parse those
 * results. The leaf, root and path methods treat one predicate as a parent link between nodes.
 * getTransitiveTree combines the leaves with the single-value lookup to copy every ancestor link
 * into a new memory store. Store errors are logged and turned into null or a partially filled set
 * rather than thrown.
 */
package de.dfki.km.exact.sesame.misc;

import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.sesame.EUTripleStoreFactory;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.openrdf.model.Literal;
import org.openrdf.model.Resource;
import org.openrdf.model.Statement;
import org.openrdf.model.URI;
import org.openrdf.model.Value;
import org.openrdf.model.impl.URIImpl;
import org.openrdf.model.vocabulary.RDF;
import org.openrdf.repository.RepositoryException;
import org.openrdf.repository.RepositoryResult;

public final class SesameUtil {

	/**
	 * These are plain casts, so a Value that is not a URI, such as a literal or blank node, throws
	 * ClassCastException.
	 */
	public final static URI asURI(Value value) {
		return (URI) value;
	}

	public final static URI asURI(Resource resource) {
		return (URI) resource;
	}

	/**
	 * getLanguage and getDatatype go through this cast, so they fail the same way when given a URI
	 * or blank node.
	 */
	public final static Literal asLiteral(Value value) {
		return (Literal) value;
	}

	public final static String getLanguage(Value value) {
		return asLiteral(value).getLanguage();
	}

	public final static URI getDatatype(Value value) {
		return asLiteral(value).getDatatype();
	}

	/**
	 * @param predicate
	 * @param repositoryConnection
	 * @return first object
	 */
	public final static Value getObject(Resource subject, URI predicate, EUTripleStore repositoryConnection) {
		// Any object matches, but only the first statement is used. The result is closed on both
		// branches before returning.
		RepositoryResult<Statement> rr = repositoryConnection.getStatements(subject, predicate, null);
		try {
			if (rr.hasNext()) {
				Statement stmt = rr.next();
				rr.close();
				return stmt.getObject();
			}
			else {
				rr.close();
			}
		}
		catch (RepositoryException e) {
			EULogger.warn(SesameUtil.class, e);
		}
		// Null means either no match or a store error, and callers cannot tell the two apart.
		return null;
	}

	/**
	 * @param predicate
	 * @param repositoryConnection
	 * @return first subject
	 */
	public final static Resource getSubject(URI predicate, Value object, EUTripleStore repositoryConnection) {
		RepositoryResult<Statement> rr = repositoryConnection.getStatements(null, predicate, object);
		try {
			if (rr.hasNext()) {
				Statement stmt = rr.next();
				rr.close();
				return stmt.getSubject();
			}
			else {
				rr.close();
			}
		}
		catch (RepositoryException e) {
			EULogger.warn(SesameUtil.class, e);
		}
		return null;
	}

	/**
	 * @param predicate
	 * @param repositoryConnection
	 * @return subjects in a list
	 */
	public final static List<Resource> getSubjects(URI predicate, Value object, EUTripleStore repositoryConnection) {
		RepositoryResult<Statement> rr = repositoryConnection.getStatements(null, predicate, object);
		try {
			// Every matching subject is collected in store order with repeats kept. No match
			// yields an empty list, while a store error yields null.
			List<Resource> toReturn = new LinkedList<Resource>();
			while (rr.hasNext()) {
				toReturn.add(rr.next().getSubject());
			}
			rr.close();
			return toReturn;
		}
		catch (RepositoryException e) {
			EULogger.warn(SesameUtil.class, e);
		}
		return null;
	}

	/**
	 * @param predicate
	 * @param repositoryConnection
	 * @return subjects in a list
	 */
	public final static List<URI> getSubjectsAsURI(URI predicate, Value object, EUTripleStore repositoryConnection) {
		RepositoryResult<Statement> rr = repositoryConnection.getStatements(null, predicate, object);
		try {
			List<URI> toReturn = new LinkedList<URI>();
			while (rr.hasNext()) {
				// The cast throws ClassCastException when a matching subject is a blank node.
				toReturn.add((URI) rr.next().getSubject());
			}
			rr.close();
			return toReturn;
		}
		catch (RepositoryException e) {
			EULogger.warn(SesameUtil.class, e);
		}
		return null;
	}

	/**
	 * @param predicate
	 * @param repositoryConnection
	 * @return objects in a list
	 */
	public final static List<URI> getObjectsAsURI(Resource subject, URI predicate, EUTripleStore repositoryConnection) {
		RepositoryResult<Statement> rr = repositoryConnection.getStatements(subject, predicate, null);
		try {
			List<URI> toReturn = new LinkedList<URI>();
			while (rr.hasNext()) {
				// The cast throws ClassCastException when a matching object is a literal or blank
				// node.
				toReturn.add((URI) rr.next().getObject());
			}
			rr.close();
			return toReturn;
		}
		catch (RepositoryException e) {
			EULogger.warn(SesameUtil.class, e);
		}
		return null;
	}

	public final static URI getSubjectAsURI(URI predicate, Value object, EUTripleStore repositoryConnection) {
		// A missing subject stays null, since casting null succeeds.
		return (URI) getSubject(predicate, object, repositoryConnection);
	}

	public final static URI getObjectAsURI(Resource subject, URI predicate, EUTripleStore repositoryConnection) {
		return (URI) getObject(subject, predicate, repositoryConnection);
	}

	public final static Integer getObjectAsInteger(Resource subject, URI predicate, EUTripleStore repositoryConnection) {
		// Throws NullPointerException when no object exists, and NumberFormatException when the
		// object's string form is not a whole number, e.g. "3.5".
		return Integer.valueOf(getObject(subject, predicate, repositoryConnection).stringValue());
	}

	public final static Double getObjectAsDouble(Resource subject, URI predicate, EUTripleStore repositoryConnection) {
		return Double.valueOf(getObject(subject, predicate, repositoryConnection).stringValue());
	}

	public final static URI getTypeAsURI(URI subject, EUTripleStore repositoryConnection) {
		// Only the first rdf:type statement is returned, even if the subject has several types.
		return getObjectAsURI(subject, RDF.TYPE, repositoryConnection);
	}

	/**
	 * With childIsLeft, a leaf is a subject that never appears as an object of the predicate;
	 * otherwise an object that has no outgoing statement.
	 */
	public final static Set<Value> getLeafs(boolean childIsLeft, URI predicate, EUTripleStore repositoryConnection) {
		// The set drops repeats, since one node can appear in many statements.
		Set<Value> toReturn = new HashSet<Value>();
		try {
			RepositoryResult<Statement> rr = repositoryConnection.getStatements(null, predicate, null);
			while (rr.hasNext()) {
				Statement stmt = rr.next();
				if (childIsLeft) {
					// With statements a p b and b p c, a is never an object, so it is a leaf; b is
					// the object of the first statement, so it is skipped.
					if (!repositoryConnection.exists(null, predicate, stmt.getSubject())) {
						toReturn.add(stmt.getSubject());
					}
				}
				else {
					// Here the object is rebuilt as a URI from its string form to look for
					// outgoing statements; with a p b and b p c, only c has none and is returned.
					if (!repositoryConnection.exists(new URIImpl(stmt.getObject().toString()), predicate, null)) {
						toReturn.add(stmt.getObject());
					}
				}

			}
		}
		catch (RepositoryException e) {
			EULogger.warn(e);
		}
		return toReturn;
	}

	/**
	 * Roots are the opposite end: nodes with no parent of their own under the chosen direction.
	 */
	public final static Set<Value> getRoots(boolean childIsLeft, URI predicate, EUTripleStore repositoryConnection) {
		Set<Value> toReturn = new HashSet<Value>();
		try {
			RepositoryResult<Statement> rr = repositoryConnection.getStatements(null, predicate, null);
			while (rr.hasNext()) {
				Statement stmt = rr.next();
				if (childIsLeft) {
					// With a p b and b p c, c has no outgoing statement and is the only root here;
					// the other branch mirrors getLeafs and yields a instead.
					if (!repositoryConnection.exists(new URIImpl(stmt.getObject().toString()), predicate, null)) {
						toReturn.add(stmt.getObject());
					}
				}
				else {
					if (!repositoryConnection.exists(null, predicate, stmt.getSubject())) {
						toReturn.add(stmt.getSubject());
					}
				}

			}
		}
		catch (RepositoryException e) {
			EULogger.warn(e);
		}
		return toReturn;
	}

	public final static List<Value> getPathToRoot(boolean childIsLeft, URI property, Value value, EUTripleStore repositoryConnection) {
		if (childIsLeft) {
			// Each call climbs one link until a node has no parent, then the list is built on the
			// way back, so the root comes first and value last: with a p b and b p c, the path for
			// a is [c, b, a].
			Value node = repositoryConnection.getFirstObject(asURI(value), property);
			if (node == null) {
				List<Value> toReturn = new LinkedList<Value>();
				toReturn.add(value);
				return toReturn;
			}
			else {
				List<Value> path = getPathToRoot(childIsLeft, property, node, repositoryConnection);
				path.add(value);
				return path;
			}
		}
		else {
			// In this direction the parent is the first subject pointing at value; the recursion
			// is otherwise the same.
			Value node = repositoryConnection.getFirstSubject(property, asURI(value));
			if (node == null) {
				List<Value> toReturn = new LinkedList<Value>();
				toReturn.add(value);
				return toReturn;
			}
			else {
				List<Value> path = getPathToRoot(childIsLeft, property, node, repositoryConnection);
				path.add(value);
				return path;
			}
		}

	}

	public final static EUTripleStore getTransitiveTree(URI predicate, EUTripleStore repositoryConnection) {

		// temp is reused for every leaf and cleared after each walk so paths from different leaves
		// do not mix.
		LinkedList<Value> temp = new LinkedList<Value>();
		EUTripleStore toReturn = EUTripleStoreFactory.getMemoryStore();

		// Walks start only at subjects that are never objects, so each chain is covered from its
		// lowest node upward.
		Set<Value> values = getLeafs(true, predicate, repositoryConnection);

		for (Value value : values) {
			temp.add(value);
			getTransitiveTree(predicate, repositoryConnection, toReturn, temp);
			temp.clear();
		}
		return toReturn;
	}

	private final static void getTransitiveTree(URI predicate, EUTripleStore repositoryConnection, EUTripleStore tree, LinkedList<Value> values) {

		// link every value on the current path to the next object up the chain
		URI subject = SesameUtil.asURI(values.getLast());
		// Only the first object is followed, so a node with several parents contributes a single
		// chain.
		Value object = getObject(subject, predicate, repositoryConnection);
		if (object != null) {
			for (Value value : values) {
				// Trace from leaf a with a p b and b p c: values [a] adds a p b; values [a, b]
				// adds a p c and b p c; then c has no object and the walk ends.
				tree.addStatement(SesameUtil.asURI(value), predicate, object);
			}
			values.add(object);
			getTransitiveTree(predicate, repositoryConnection, tree, values);
		}

	}

}
