/*
 * Debugging helper that builds a Koios instance from a configuration path and logs at info level
 * what each stage makes of a text query: tokenization, index hits, top labels, translated SPARQL
 * queries and their store results. logTranslation, logIndexMapping, logTokenization and
 * logQueryResult set the tokenization on the shared Koios object, so it stays in force for later
 * calls, including logTopLabels, which does not set it. Output is grouped between marker lines.
 */
package de.dfki.km.koios.impl.util;

import de.dfki.km.koios.api.Koios;
import de.dfki.km.koios.api.KoiosRequest;
import de.dfki.km.koios.api.index.IndexHit;
import de.dfki.km.koios.api.index.IndexRequest;
import de.dfki.km.koios.api.index.IndexResult;
import de.dfki.km.koios.api.query.Node;
import de.dfki.km.koios.api.query.Query;
import de.dfki.km.koios.api.store.StoreResult;
import de.dfki.km.koios.api.store.StoreResultRow;
import de.dfki.km.koios.impl.KoiosImplFactory;
import de.dfki.km.koios.impl.store.StoreImpl;

import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

import org.apache.log4j.Logger;
import org.ontoware.aifbcommons.collection.ClosableIterator;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.QueryResultTable;
import org.ontoware.rdf2go.model.QueryRow;

public final class KoiosImplLogger
{
	private final static Logger s_Logger = Logger.getLogger( KoiosImplLogger.class );
	private Koios koios;
	/**
	 * Caps the counted queries in logQueryResult; it is 3 after construction.
	 */
	public int m_Limit ;
	
	public Koios getKoios( ){
		return koios;
	}
	
	public KoiosImplLogger( String config ) throws Exception
	{
		this.koios = KoiosImplFactory.getKoios( config );
		m_Limit = 3;
	}
	
	public void setLimit( int mLimit ){ m_Limit = mLimit; }
	
	
	public void logIndexMapping( String query )
	{
		logIndexMapping( query, Koios.TOKENIZATION.plain );
	}
	
	
	public void logTranslation( String query )
	{
		logTranslation( query, Koios.TOKENIZATION.plain );
	}
	
	public void logTranslation( String query, Koios.TOKENIZATION tokenization )
	{
		s_Logger.info( "--- meta -------------------------------------------" );		
		s_Logger.info( "query: " + query );
		s_Logger.info( "--- start -------------------------------------------" );
		koios.setTokenization( tokenization );
		SortedSet< Query > queries = koios.translate( new KoiosRequest( query ) );
		for( Query q : queries )
		{
			s_Logger.info( q.toSparqlSelect() );
		}
		s_Logger.info( "--- end -------------------------------------------" );
	}
	

	public void logIndexMapping( String query, Koios.TOKENIZATION tokenization )
	{
		koios.setTokenization( tokenization );
		s_Logger.info( "--- meta -------------------------------------------" );		
		s_Logger.info( "query: " + query );
		s_Logger.info( "--- start -------------------------------------------" );
		// Passes the whole query text as one IndexRequest.
		IndexResult result = koios.getIndexSearch().search( new IndexRequest( query ) );
		SortedSet< IndexHit > set = result.getHits();
		for( IndexHit ih : set )
		{
			s_Logger.info( "weight: " + ih.getWeight() );
			s_Logger.info( "hit-weight: " + ih.getHitWeight() );
			s_Logger.info( "resource: " + ih.getResource() );
			s_Logger.info( "value: " + ih.getValue() );
			s_Logger.info( "property: " + ih.getProperty() );
			s_Logger.info( "anchors: " + ih.getAnchors() );
			s_Logger.info( "typeHit: " + ih.isTypeHit() );
			s_Logger.info( "------------------" );
		}
		s_Logger.info( "--- end -------------------------------------------" );
	}
	

	public final void logTopLabels( String query )
	{
		s_Logger.info( "--- meta -------------------------------------------" );		
		s_Logger.info( "query: " + query );
		s_Logger.info( "--- start -------------------------------------------" );
		IndexResult result = koios.getIndexSearch().getTopLabels( query );
		for( IndexHit hit : result.getHits( ) )
			s_Logger.info( "topLabel: " + hit.getValue() );
		s_Logger.info( "--- end -------------------------------------------" );
	}
	
	
	
	
	public final void logQueryResult( String query ) throws Exception
	{
		logQueryResult( query, Koios.TOKENIZATION.plain );
	}
	

	public final void logTokenization( String query, Koios.TOKENIZATION tokenization )
	{
		koios.setTokenization( tokenization );
		s_Logger.info( "--- meta -------------------------------------------" );		
		s_Logger.info( "query: " + query );
		s_Logger.info( "--- start -------------------------------------------" );

		// Logs the index requests the tokenizer derives from the query; unlike the other methods,
		// no end marker follows.
		List< IndexRequest > list = koios.tokenize( new KoiosRequest( query ) );
		for( IndexRequest r : list )
			s_Logger.info( r.getValue( ) );
	}
	
	
	public final void logQueryResult( String query, Koios.TOKENIZATION tokenization ) throws Exception
	{
		koios.setTokenization( tokenization );
		s_Logger.info( "--- meta -------------------------------------------" );		
		s_Logger.info( "query: " + query );
		s_Logger.info( "--- start -------------------------------------------" );

		SortedSet< Query > queries = koios.translate( new KoiosRequest( query ) );
		
		int i = 0;
		for( Query q : queries )
		{
			// Only queries with variables that the store confirms with an ASK are counted and
			// printed; all others are skipped without output.
			if( q.isVariable() )
			{	
				if( koios.getStoreSearch().hasStoreResult( q ) )
				{
					i++;
					// The counter rises before the check, so with the default limit 3 only queries
					// 1 and 2 are printed, and returning here skips the closing end line.
					if( i >= m_Limit ) return;
					
					s_Logger.info( "---------- Query " + i + "----------" );
					s_Logger.info( q.toSparqlSelect() );
					
					s_Logger.info( "---------- Result ----------" );
					List< Node > variables = q.getVariables();
					
					StoreResult qResult = koios.getStoreSearch().getStoreResult( q );
					Iterator< StoreResultRow > it = qResult.getRowIterator();
					while( it.hasNext() )
					{
						StoreResultRow map = it.next();
						// Each value is looked up by the asString text of a variable node from the
						// query.
						for(  Node n : variables  )
						{
							s_Logger.info( n.asString() + ": " + map.getValue( n.asString() ) );
						}
						// The separator goes only between rows, not after the last one.
						if( it.hasNext() )
						{
							s_Logger.info( "---" );
						}
					}
				}
			}
		}
		s_Logger.info( "--- end -------------------------------------------" );
	}
	
	
	public void logSparqlQueryStore( String query )
	{
		s_Logger.info( "---------- Query ----------" );
		s_Logger.info( query );
		
		s_Logger.info( "---------- Result ----------" ); 
		// Bypasses the Query API: the store search must be a StoreImpl so that its Model can run
		// the raw SPARQL SELECT text; any other implementation makes this cast throw
		// ClassCastException.
		StoreImpl st = (StoreImpl) koios.getStoreSearch();
		Model m = st.getModel( );
		QueryResultTable table = m.sparqlSelect( query );
		ClosableIterator< QueryRow > iterator = table.iterator( );
		List< String > vars = table.getVariables();
		while( iterator.hasNext( ) )
		{
			QueryRow row = iterator.next( );
			for( String var : vars )
			{
				// Each row prints every variable from the table header, then a --- line, which
				// also follows the last row.
				s_Logger.info( var + ": " + row.getValue( var ) );
			}
			s_Logger.info( "---"  );
		}
		s_Logger.info( "--- end -------------------------------------------" );
	}
}
