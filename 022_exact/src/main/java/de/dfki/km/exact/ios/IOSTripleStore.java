/*
 * Adds hierarchy queries along a single predicate to EUTripleStore: walking up to a root,
 * collecting descendants to a given depth or without limit, listing direct children and finding
 * roots. Each public query creates a collection and hands it to a recursive helper that fills it
 * in place.
 */
package de.dfki.km.exact.ios;

import de.dfki.km.exact.sesame.EUTripleStore;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.openrdf.model.Resource;
import org.openrdf.model.Statement;
import org.openrdf.model.URI;
import org.openrdf.model.Value;
import org.openrdf.repository.Repository;
import org.openrdf.repository.RepositoryException;
import org.openrdf.repository.RepositoryResult;

public class IOSTripleStore extends EUTripleStore
{
	protected IOSTripleStore(Repository repository) throws RepositoryException
	{
		super(repository);
	}

	public final List<Value> getPathToRoot(String resource, URI predicate) throws Exception
	{
		return getPathToRoot(createUriByString(resource), predicate);
	}

	public final List<Value> getPathToRoot(Resource r, URI predicate) throws Exception
	{
		List<Value> toReturn = new LinkedList<Value>();
		toReturn.add(r);
		getPathToRoot(r, predicate, toReturn);
		return toReturn;
	}

	private final void getPathToRoot(Resource r, URI predicate, List<Value> path) throws Exception
	{
		// Only the first object of each resource is followed, and the walk ends at a resource with
		// no object for the predicate. With C→B and B→A, the result is [C, B, A].
		Value value = getFirstObject(r, predicate);
		if (value != null)
		{
			path.add(value);
			getPathToRoot(createUriByString(value.stringValue()), predicate, path);
		}
	}

	public final Set<URI> getSubTree(URI resource, URI predicate, int depth, boolean childIsLeft) throws Exception
	{
		Set<URI> toReturn = new HashSet<URI>();
		getSubTree(resource, predicate, depth, toReturn, childIsLeft);
		return toReturn;
	}

	public final void getSubTree(URI resource, URI predicate, int depth, Set<URI> list, boolean childIsLeft) throws Exception
	{
		// Children are subjects of (child, predicate, resource); depth 1 returns only direct
		// children, depth 0 or less returns an empty set, and the start resource is never
		// included.
		if (depth > 0)
		{
			List<Resource> objects = getSubjects(predicate, resource);
			for (Resource child : objects)
			{
				URI temp = createUriByString(child.toString());
				// A child already in the set is skipped along with its subtree, so shared
				// descendants are walked once.
				if (!list.contains(temp))
				{
					list.add(temp);
					getSubTree(temp, predicate, depth - 1, list, childIsLeft);
				}
			}
		}
	}

	public final List<URI> getChilds(URI concept, URI predicate, boolean childIsLeft) throws Exception
	{
		LinkedList<URI> toReturn = new LinkedList<URI>();
		if (childIsLeft)
		{
			List<Resource> values = getSubjects(predicate, concept);
			for (Resource resource : values)
				toReturn.add(createUriByString(resource.toString()));
		}
		else
		{
			List<Value> values = getObjects(concept, predicate);
			for (Value value : values)
				toReturn.add(createUriByString(value.toString()));
		}
		return toReturn;
	}

	public final Set<URI> getAllChilds(URI concept, URI predicate, boolean childIsLeft) throws Exception
	{
		HashSet<URI> toReturn = new HashSet<URI>();
		getAllChilds(concept, predicate, childIsLeft, toReturn);
		return toReturn;
	}

	public final void getAllChilds(URI concept, URI predicate, boolean childIsLeft, Set<URI> all) throws Exception
	{
		// The concept itself is added, and the contains check ends the recursion on repeated
		// nodes, including cycles.
		if (!all.contains(concept))
		{
			all.add(concept);

			List<URI> childs = getChilds(concept, predicate, childIsLeft);
			for (URI child : childs)
				getAllChilds(child, predicate, childIsLeft, all);
		}
	}

	public final List<Value> getRoots(boolean childIsLeft, URI predicate) throws Exception
	{
		LinkedList<Value> toReturn = new LinkedList<Value>();
		// Null subject and object match every statement with the predicate. With childIsLeft and
		// triples (B,p,A), (C,p,B): right={A,B}, left={B,C}, so the roots are [A]. The result's
		// order follows HashSet iteration.
		RepositoryResult<Statement> result = getStatements(null, predicate, null);
		HashSet<Value> left = new HashSet<Value>();
		HashSet<Value> right = new HashSet<Value>();
		while (result.hasNext())
		{
			Statement stmt = result.next();
			left.add(stmt.getSubject());
			right.add(stmt.getObject());
		}

		if (childIsLeft)
			for (Value v : right)
			{
				if (!left.contains(v))
					toReturn.add(v);
			}
		else
			for (Value v : left)
			{
				if (!right.contains(v))
					toReturn.add(v);
			}
		return toReturn;
	}
}
