/*
 * Answers Query objects against one RDF2Go Model. hasStoreResult runs the query's ASK form,
 * getStoreResult runs its SELECT form and copies every row into a StoreResultImpl, and
 * getStoreResults repeats that for each query of a set. The model is fixed at construction and
 * getModel exposes it for raw SPARQL.
 */
package de.dfki.km.koios.impl.store;

import de.dfki.km.koios.api.query.Query;
import de.dfki.km.koios.api.store.StoreResult;
import de.dfki.km.koios.api.store.StoreSearch;

import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import org.ontoware.aifbcommons.collection.ClosableIterator;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.QueryResultTable;
import org.ontoware.rdf2go.model.QueryRow;

public final class StoreImpl implements StoreSearch
{
	private final Model m_Model;

	
	public StoreImpl ( Model model )
	{
		m_Model = model;
	}
	
	
	/**
	 * Each query is executed separately and its result goes into a TreeSet, so results that
	 * compare equal under that ordering are kept only once.
	 */
	public SortedSet<StoreResult> getStoreResults ( final boolean bExecute, final SortedSet<Query> request )
	{
		TreeSet<StoreResult> toReturn = new TreeSet<StoreResult> ( );
		for( Query query : request )
			toReturn.add( getStoreResult( query ) );
		
		return toReturn;
	}


	@Override 
	public boolean hasStoreResult( Query request ) 
	{
		return m_Model.sparqlAsk( request.toSparqlAsk( ) );		
	}

	
	
	@Override
	public final StoreResult getStoreResult( final Query query )
	{
		QueryResultTable table = m_Model.sparqlSelect( query.toSparqlSelect( ) );
		List<String> variables = table.getVariables( );
		
		StoreResultImpl toReturn = new StoreResultImpl( variables, query );
		// The iterator is closed in finally so the result cursor is released even if converting a
		// row throws.
		ClosableIterator<QueryRow> iterator = table.iterator( );
		try
		{
			while( iterator.hasNext( ) )
			{
				QueryRow queryRow = iterator.next( );
				StoreResultRowImpl resultRow = new StoreResultRowImpl( );
				for( String var : variables )
					resultRow.setValue( var, queryRow.getValue( var ).toString( ) );
				
				toReturn.add( resultRow );
			}
		}
		finally
		{
			iterator.close( );
		}
		
		return toReturn;
	}

	
	
	public final boolean sparqlAsk( final String request )
	{
		return m_Model.sparqlAsk( request );
	}

	
	public Model getModel ( )
	{
		return m_Model;
	}
}
