/*
 * Gathers the values of configured literal properties from a resource and from resources linked to
 * it through configured object properties, up to a maximum number of hops. The public two-argument
 * getContext starts the recursive overload at level 0 with an empty visited set. That overload
 * adds getLiterals of the current resource and then recurses into each unvisited neighbor from
 * getNeighbors. Neighbors are found in both directions, as objects and as subjects. The overloads
 * that take property lists return null.
 */
package de.dfki.km.exact.sesame.exp;

import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.sesame.EUTripleStore;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.openrdf.model.Resource;
import org.openrdf.model.Statement;
import org.openrdf.model.URI;
import org.openrdf.model.Value;
import org.openrdf.repository.RepositoryResult;

public class ResourceContextImpl2 implements ResourceContext
{

	private EUTripleStore mStore;
	private Collection<URI> mObjectProperties;
	private Collection<URI> mLiteralProperties;

	public ResourceContextImpl2(EUTripleStore aStore, Collection<URI> aObjectProperties, Collection<URI> aLiteralProperties)
	{
		mStore = aStore;
		mObjectProperties = aObjectProperties;
		mLiteralProperties = aLiteralProperties;
	}

	@Override
	public Set<String> getContext(Resource aResource, final int aMaxLevel)
	{
		Set<String> toReturn = new HashSet<String>();
		Set<Resource> visitedResources = new HashSet<Resource>();

		try
		{
			toReturn.addAll(getContext(0, aMaxLevel, aResource, visitedResources));
		}
		catch (Exception e)
		{
			// Sets are merged only after each recursive call returns, so any exception loses the
			// whole walk and an empty set is returned.
			EULogger.warn(e);
		}

		return toReturn;
	}

	public Set<String> getContext(int currentLevel, int aMaxLevel, Resource aResource, Set<Resource> visitedResources) throws Exception
	{
		Set<String> toReturn = new HashSet<String>();
		// Trace for aMaxLevel 1: level 0 adds the start's values, neighbors go to level 1 and add
		// theirs, and tempLevel 2 stops further hops. A negative level returns an empty set.
		if (currentLevel <= aMaxLevel)
		{
			int tempLevel = currentLevel + 1;
			toReturn.addAll(getLiterals(aResource));
			Set<Resource> neighbors = getNeighbors(aResource);
			for (Resource neighbor : neighbors)
				if (tempLevel <= aMaxLevel && visitedResources.contains(neighbor) == false)
				{
					visitedResources.add(neighbor);
					toReturn.addAll(getContext(tempLevel, aMaxLevel, neighbor, visitedResources));
				}
		}

		return toReturn;
	}

	private Set<Resource> getNeighbors(Resource aResource) throws Exception
	{
		Set<Resource> toReturn = new HashSet<Resource>();

		for (URI property : mObjectProperties)
		{
			RepositoryResult<Statement> rr = mStore.getStatements(aResource, property, null);
			while (rr.hasNext())
			{
				Value value = rr.next().getObject();
				// Literal objects are skipped, so only resources become neighbors.
				if (value instanceof Resource) toReturn.add((Resource) value);
			}
		}
		// The same object properties are followed backwards: subjects that point at this resource
		// are neighbors too.
		for (URI property : mObjectProperties)
		{
			RepositoryResult<Statement> rr = mStore.getStatements(null, property, aResource);
			while (rr.hasNext())
				toReturn.add(rr.next().getSubject());
		}

		return toReturn;
	}

	private Set<String> getLiterals(Resource aResource) throws Exception
	{
		Set<String> toReturn = new HashSet<String>();

		for (URI property : mLiteralProperties)
		{
			RepositoryResult<Statement> rr = mStore.getStatements(aResource, property, null);
			while (rr.hasNext())
				toReturn.add(rr.next().getObject().stringValue());
		}

		return toReturn;
	}

	@Override
	public Set<String> getContext(Resource aResource, int aMaxLevel, List<URI> aDataProperties)
	{
		// Returns null without consulting the store or the given properties.
		return null;
	}

	@Override
	public Set<String> getContext(Resource aResource, int aMaxLevel, List<URI> aObjectProperties, List<URI> aDataProperties)
	{
		return null;
	}

}
