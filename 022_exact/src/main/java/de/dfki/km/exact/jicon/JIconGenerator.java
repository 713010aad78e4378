/*
 * Assigns icon paths to RDF classes according to the rdfs:subClassOf hierarchy in a triple store.
 * The constructor builds a graph from the store's subclass statements, and putUpperClass registers
 * root classes with their icons; it must be called before generate. generate then checks the
 * subject and object of every subclass statement and gives each class the icon of a root it is
 * connected to. Results accumulate in the shared map, which also holds the roots' own entries.
 */
package de.dfki.km.exact.jicon;

import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.graph.search.EUBackwardSearch;
import de.dfki.km.exact.graph.sesame.SUResourceGraphBuilder;
import de.dfki.km.exact.misc.EUMap;
import de.dfki.km.exact.sesame.EUTripleStore;

import java.util.HashSet;
import java.util.Set;

import org.openrdf.model.Statement;
import org.openrdf.model.vocabulary.RDFS;
import org.openrdf.repository.RepositoryResult;

public class JIconGenerator
{
	private EUMap				mMap = new EUMap();
	private EUTripleStore		mTripleStore;
	private SUResourceGraphBuilder	mGraphBuilder;
	private EUBackwardSearch		mBackwardSearch;
	private Set<EUVertex>			mRoots;

	public JIconGenerator(EUTripleStore pTripleStore)
	{
		mTripleStore = pTripleStore;
		mRoots = new HashSet<EUVertex>();
		mGraphBuilder = new SUResourceGraphBuilder(mTripleStore);
		// Only subclass statements enter the graph, so connections found later follow the class
		// hierarchy alone.
		mGraphBuilder.addAllStatements(null, RDFS.SUBCLASSOF, null);
		mBackwardSearch = new EUBackwardSearch(mGraphBuilder.getGraphList(true));
	}

	public void putUpperClass(String pClass, String pIconPath)
	{
		mMap.put(pClass, pIconPath);
		mRoots.add(mGraphBuilder.getVertex(pClass));
	}

	public void generate() throws Exception
	{
		RepositoryResult<Statement> lStatements = mTripleStore.getStatements(null, RDFS.SUBCLASSOF, null);

		while (lStatements.hasNext())
		{
			Statement lStatement = lStatements.next();
			findIcon(lStatement.getObject().toString());
			findIcon(lStatement.getSubject().toString());
		}
	}

	/**
	 * Assigns the icon of the first upper class the resource is connected to,
	 * unless the resource already has an icon.
	 */
	private void findIcon(String pURI)
	{
		if (!mMap.getKeys().contains(pURI))
		{
			// mRoots is a HashSet, so a class linked to several roots gets the icon of whichever
			// root the hash iteration reaches first, not the first one registered.
			for (EUVertex lRoot : mRoots)
			{
				EUVertex lResource = mGraphBuilder.getVertex(pURI);

				if (lResource != null)
				{
					if (mBackwardSearch.areConnected(lRoot, lResource))
					{
						// The icon is read back from the root's own map entry, keyed by the root
						// vertex URI.
						mMap.put(pURI, mMap.getValue(lRoot.getURI()));
						return;
					}
				}
			}
		}
	}

	public EUMap getMap()
	{
		return mMap;
	}
}
