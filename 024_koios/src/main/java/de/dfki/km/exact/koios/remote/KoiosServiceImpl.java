/*
 * Exposes a keyword search engine to remote clients by keeping one shared query-settings object
 * and turning engine output into remote transfer objects that carry readable labels. The setters
 * write into that settings object, so they must run before translateToQueries or
 * translateToGraphs, which read it and store the keywords into it. translateToQueries turns
 * keywords into store queries and may validate them against the store before running each as a
 * select or ask query. translateToGraphs runs a graph search and keeps each result by URI so that
 * simplifyGraph and rate can find it later. A label map caches URI-to-label lookups from the
 * index; several helpers fill it, and setData copies its entries into graphs.
 */
package de.dfki.km.exact.koios.remote;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUGraph;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.graph.EUWeighter;
import de.dfki.km.exact.graph.impl.EUWeighterImpl;
import de.dfki.km.exact.koios.api.Koios;
import de.dfki.km.exact.koios.api.KoiosQuery;
import de.dfki.km.exact.koios.api.KoiosUser;
import de.dfki.km.exact.koios.api.graph.GraphResult;
import de.dfki.km.exact.koios.api.index.IndexHit;
import de.dfki.km.exact.koios.api.index.IndexQuery;
import de.dfki.km.exact.koios.api.index.IndexResult;
import de.dfki.km.exact.koios.api.store.StoreQuery;
import de.dfki.km.exact.koios.api.store.StoreResult;
import de.dfki.km.exact.koios.api.store.StoreResultRow;
import de.dfki.km.exact.koios.api.store.StoreSearch;
import de.dfki.km.exact.koios.api.store.StoreTriple;
import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.koios.impl.KoiosQueryImpl;
import de.dfki.km.exact.koios.impl.index.IndexQueryImpl;
import de.dfki.km.exact.koios.simplify.Simplification;
import de.dfki.km.exact.misc.EULogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.log4j.Logger;
import org.openrdf.model.vocabulary.RDFS;

public class KoiosServiceImpl implements KoiosService {
	
	private static final Logger logger = Logger.getLogger( KoiosServiceImpl.class );
	
	/**
	 * Backing engine for every call; it is closed when this object is finalized.
	 */
	private final Koios mEngine;
	
	/**
	 * Shared settings read by both translate methods; setters change it in place, and each
	 * translate call overwrites its value with the new keywords.
	 */
	private KoiosQuery mKoiosQuery;
	/**
	 * Graph results from the latest translateToGraphs, keyed by the URI of the matching
	 * RemoteGraph; simplifyGraph and rate look graphs up here.
	 */
	private Map<String, GraphResult> mLastGraphs;
	
	/**
	 * Weighter the graph search context held at construction; setStaticWeighting(false) puts it
	 * back.
	 */
	private EUWeighter mOriginWeighter;
	/**
	 * Fixed weighter with three equal parameters, installed by setStaticWeighting(true).
	 */
	private EUWeighter mStaticWeighting;
	
	/**
	 * Store queries from the latest translateToQueries, keyed by query URI, including ones later
	 * skipped by validation or the caps.
	 */
	private Map<String,StoreQuery> mLastQueries;
	
	private Simplification mSimplification;
	private KoiosUser mDefaultUser;
	private KoiosRemoteConfig mRemoteConfig;
	
	/**
	 * Cache from resource URI to display label. Only translateToQueries clears it, so otherwise
	 * entries build up across calls.
	 */
	private HashMap<String, String> mLabelMap;

	protected KoiosServiceImpl( Koios engine, KoiosRemoteConfig properties ){
		
		this.mEngine 		= engine;
		// Logs in one default user at construction; rate passes this user with every rating.
		this.mDefaultUser 	= this.mEngine.getMemory().login("Koios++", "<password>");
		this.mSimplification= new Simplification( engine );
		// Starts with an empty value; the translate methods set the keywords before each search.
		this.mKoiosQuery 	= new KoiosQueryImpl("");
		this.mRemoteConfig	= properties;
		
		this.mOriginWeighter 	= engine.getGraphSearch().getContext().getWeighter();
		this.mStaticWeighting 	= new EUWeighterImpl( 0.5, 0.5, 0.5 ) ;
		
		this.mLabelMap 		= new HashMap<String,String>();
		this.mLastQueries 	= new HashMap<String,StoreQuery>();
		this.mLastGraphs 	= new HashMap<String,GraphResult>();
	}
	
	@Override
	public void storeQuery( String resURI ) {
		logger.info( "store query " + resURI );
		logger.info( "TODO..." );
		
	}
	
	@Override
	public ArrayList<RemoteQuery> translateToQueries(String keywords) {
		
		// Forgets the previous call's queries so lookups only see this call's queries.
		this.mLastQueries.clear();
		
		logger.info( "request parameter..." );
		logger.info( "keywords: " + keywords );
		logger.info( "validate: " + this.mKoiosQuery.isValidate() );
		logger.info( "use history: " + this.mKoiosQuery.useHistory() );
		logger.info( "query form: " + this.mKoiosQuery.getQueryType() );
		logger.info( "result limit: " + this.mKoiosQuery.getResultLimit() );
		logger.info( "query number: " + this.mKoiosQuery.getSearcherNumber() );
		
		// Settings are read into locals once, so a setter running during the loop does not affect
		// this call.
		int searchNumber 	= this.mKoiosQuery.getSearcherNumber();
		int resultNumber 	= this.mKoiosQuery.getResultLimit();
		KOIOS.SPARQL sparql = this.mKoiosQuery.getQueryType();
		boolean validate 	= this.mKoiosQuery.isValidate();
		
		this.mKoiosQuery.setValue( keywords );
		
		ArrayList<RemoteQuery> toReturn = new ArrayList<RemoteQuery>();
		SortedSet<StoreQuery> queries 	= null;
		
		queries = this.mEngine.translate( this.mKoiosQuery );
		
		long start	= System.currentTimeMillis();
		int timeout = Integer.MAX_VALUE;
		// The configured timeout, in milliseconds, replaces the initial maximum; it is measured
		// from after translation finishes.
		timeout = this.mRemoteConfig.getRemoteTimeout();
		
		logger.info( "koios queries: " + queries.size() );
		
		
		int i = -1;
		int size = queries.size();
		
		logger.info( "get results..." );
		
		// Clearing here, before the loop, makes labels come from this call's queries plus whatever
		// setLabels adds now.
		this.mLabelMap.clear();
		
		for( StoreQuery query: queries ) {
			
			// The query is recorded before the timeout check, so the query at which the timeout
			// fires is also stored.
			this.mLastQueries.put( query.getURI(), query );
			
			// Elapsed time is checked only between queries, so a query that is already running is
			// never interrupted; the timeout can be exceeded by one query's run time.
			if ( timeout < System.currentTimeMillis() - start ) {
				logger.info( "timeout..." );
				break;
			}

			// Fills the label cache from this query's triples so that setLabels on the remote
			// query below can find them.
			this.setLabels( query );

			i++;
			if ( i >= size )
				break;

			// The cap counts returned queries, not examined ones: with a cap of 3 and validation
			// on, rejected queries do not count, so more than three may be run against the store.
			if ( toReturn.size() >= searchNumber )
				break;

			try {

				if ( sparql == KOIOS.SPARQL.select ) {

					// Select queries without any variable are skipped, since they have no columns
					// to return.
					if ( query.getVariableNumber() > 0 ) {
						if ( validate ) {
							// The variable-count check runs first, so the store is only asked for
							// queries with at most two variables.
							if ( !this.isBadQuery( query ) && this.mEngine.getStoreSearch().hasStoreResult( query ) ) {
									RemoteQuery rkq = new RemoteQuery();
									rkq.init( query, this.getQuerySelectResult( resultNumber, query ) );
									toReturn.add( rkq );
									this.setLabels( rkq );
									rkq.setQuery( query.toSparqlSelect() );
								}
						} else {
							RemoteQuery rkq = new RemoteQuery();
							rkq.init( query, this.getQuerySelectResult( resultNumber, query ) );
							toReturn.add( rkq );
							this.setLabels( rkq );
							rkq.setQuery( query.toSparqlSelect() );
						}
					}

				} else if ( sparql == KOIOS.SPARQL.ask ) {

					if ( validate ) {
						// Validated ask queries are returned only when the store has a result, so
						// their answer is always "true".
						if ( this.mEngine.getStoreSearch().hasStoreResult( query ) ) {
							RemoteQuery rkq = new RemoteQuery();
							rkq.init( query, this.getQueryAskResult( Boolean.TRUE.toString() ) );
							toReturn.add( rkq );
							this.setLabels( rkq );
							rkq.setQuery( query.toSparqlAsk() );
						}
					} else {
						RemoteQuery rkq = new RemoteQuery();
						// Without validation the store is still queried, and its true or false
						// answer becomes the single cell.
						rkq.init( query, this.getQueryAskResult( new Boolean( this.mEngine.getStoreSearch().hasStoreResult( query ) ).toString() ) );
						toReturn.add( rkq );
						this.setLabels( rkq );
						rkq.setQuery( query.toSparqlAsk() );
					}

				}

			} catch (Exception e) {
				logger.warn( i + ": " + e );
			}
		}

		logger.info( "number of results: " + toReturn.size() );
		logger.info( "return results..." );
		
		return toReturn;
	}
	
	/**
	 * Copies cached labels onto each remote triple without asking the index. Subjects and
	 * predicates missing from the cache get "???", while a literal object not in the cache keeps
	 * whatever label it already had.
	 */
	private final void setLabels( RemoteQuery query ) {
	
		for ( RemoteTriple triple: query.getTriples() ) {
			
			String resource = triple.getSubject();
			if ( this.mLabelMap.containsKey( resource ) )
				triple.setSubjectLabel( this.mLabelMap.get( resource ) );
			else
				triple.setSubjectLabel("???");
			
			resource = triple.getPredicate();
			if ( this.mLabelMap.containsKey( resource ) )
				triple.setPredicateLabel( this.mLabelMap.get( resource ) );
			else
				triple.setPredicateLabel("???");
			
			resource = triple.getObject();
			if ( this.mLabelMap.containsKey( resource ) ) {
				triple.setObjectLabel( this.mLabelMap.get( resource ) );
			} else {
				if ( !triple.isLiteralObject() ) 
					triple.setObjectLabel("???");
			}
		}
		
	}
	

	@Override
	public void setAnalyzation(String analyzation) {
		logger.info( "tokenization: " + analyzation );
		this.mKoiosQuery.setAnalyzation(KOIOS.ANALYZATION.valueOf(analyzation));
	}
	
	@Override
	public void setFuzzyQuery(boolean fuzzy) {
		
		logger.info( "set fuzzy: " + fuzzy );
		this.mKoiosQuery.setFuzzy( fuzzy );
	}
	
	@Override
	public void setUseTraining(boolean useTraining) {
		
		logger.info( "set use training: " + useTraining );
		this.mKoiosQuery.setUseTraining( useTraining );
	}
 

	/**
	 * Looks up the index label for each edge value and vertex URI that is not yet cached, and
	 * caches the first hit's object. URIs with no hit stay uncached, so they are looked up again
	 * on later calls.
	 */
	private final void setLabels( EUGraph g ) {
		
		for( EUEdge e: g.getEdges() ) {
			if ( !this.mLabelMap.containsKey( e.getValue() ) ) {
				IndexResult result = this.mEngine.getIndexSearch().getLabel( new IndexQueryImpl( e.getValue() ) );
				if ( result.getHits().size() > 0 ) {
					String label = result.getHits().first().getObject();
					this.mLabelMap.put( e.getValue(), label );
				}
			}
		}
		
		for( EUVertex v: g.getVertices() ) {
			if ( !this.mLabelMap.containsKey( v.getURI() ) ) {
				IndexResult result = this.mEngine.getIndexSearch().getLabel( new IndexQueryImpl( v.getURI() ) );
				if ( result.getHits().size() > 0 ) {
					String label = result.getHits().first().getObject();
					this.mLabelMap.put( v.getURI(), label );
				}
			}
		}
		
	}

	

	/**
	 * Caches labels for one neighbor triple: subject and predicate are always looked up when
	 * missing, and the object only when it is a resource, since literals have no index label.
	 */
	private final void setLabelsStoreTriple(StoreTriple st) {
		if ( !this.mLabelMap.containsKey( st.getSubject().getURI() ) ) {
			IndexResult result = this.mEngine.getIndexSearch().getLabel( new IndexQueryImpl( st.getSubject().getURI() ) );
			if ( result.getHits().size() > 0 ) {
				String label = result.getHits().first().getObject();
				this.mLabelMap.put( st.getSubject().getURI(), label );
			}
		}
		
		if ( !this.mLabelMap.containsKey( st.getPredicate().getURI() ) ) {
			IndexResult result = this.mEngine.getIndexSearch().getLabel( new IndexQueryImpl( st.getPredicate().getURI() ) );
			if ( result.getHits().size() > 0 ) {
				String label = result.getHits().first().getObject();
				this.mLabelMap.put( st.getPredicate().getURI(), label );
			}
		}
		
		if ( st.getObject().isResource() ) {
			if ( !this.mLabelMap.containsKey( st.getObject().getURI() ) ) {
				IndexResult result = this.mEngine.getIndexSearch().getLabel( new IndexQueryImpl( st.getObject().getURI() ) );
				if ( result.getHits().size() > 0 ) {
					String label = result.getHits().first().getObject();
					this.mLabelMap.put( st.getObject().getURI(), label );
				}
			}
		}
	}


	/**
	 * Unlike the graph version, this asks the index again even for cached resources, and the first
	 * hit replaces any earlier entry. Keys are each node's string form, and only resource nodes
	 * are looked up.
	 */
	private final void setLabels( StoreQuery q ) {
		
		for( StoreTriple triple: q.getTriples() ) {

			if ( triple.getSubject().isResource() ) {
				String resource = triple.getSubject().asString(); 
				IndexResult result = this.mEngine.getIndexSearch().getLabel( new IndexQueryImpl( resource ) );
				if ( result.getHits().size() != 0 )
					this.mLabelMap.put( resource, result.getHits().first().getObject() );
			}
			
			if ( triple.getPredicate().isResource() ) {
				String resource = triple.getPredicate().asString(); 
				IndexResult result = this.mEngine.getIndexSearch().getLabel( new IndexQueryImpl( resource ) );
				if ( result.getHits().size() != 0 )
					this.mLabelMap.put( resource, result.getHits().first().getObject() );
			}
			
			if ( triple.getObject().isResource() ) {
				String resource = triple.getObject().asString(); 
				IndexResult result = this.mEngine.getIndexSearch().getLabel( new IndexQueryImpl( resource ) );
				if ( result.getHits().size() != 0 )
					this.mLabelMap.put( resource, result.getHits().first().getObject() );
			}
		}
	}
	

	/**
	 * Runs a select query and builds a table: the columns are the result variables in alphabetical
	 * order, and each cell has a matching label. For variables {y, x} the columns are [x, y], so
	 * column order does not depend on the store.
	 */
	private final RemoteStoreResult getQuerySelectResult( int resultNumber, StoreQuery query ) throws Exception {

		RemoteStoreResult rkr = new RemoteStoreResult();

		// Changes the caller's query object: its limit stays at resultNumber after this call.
		query.setLimit( resultNumber );
		
		StoreResult result 	= this.mEngine.getStoreSearch().getStoreResult( query );
		
		List<String> variables = new ArrayList<String>();
		
		for( String e: result.getVariables() )
			variables.add( e );

		Collections.sort( variables );
		String[] columns 	= new String[ variables.size() ];

		for( int i = 0; i < variables.size(); i++ )
			columns[i] = variables.get(i);

		
		Iterator<StoreResultRow> it = result.getRowIterator();
		
		List<String[]> data = new ArrayList<String[]>();
		List<String[]> label = new ArrayList<String[]>();
		
		// Rows are also capped here, so at most resultNumber rows are returned even if the store
		// ignores the limit; a limit of 0 gives an empty table.
		for( int i = 0; i < resultNumber && it.hasNext(); i++ ) {
			
			StoreResultRow row = it.next();
			
			String[] dataRow = new String[ columns.length ];
			String[] labelRow = new String[ columns.length ];
			
			for( int j = 0; j < columns.length; j++ ) {
				
				dataRow[j] = row.getValue( columns[j] );
				
				// Every cell is looked up in the index; cells with no hit, such as literals
				// without a label, use their raw value as the label.
				IndexResult ir = this.mEngine.getIndexSearch().getLabel( new IndexQueryImpl( dataRow[j] ) );
				
				if ( ir.getHits().size() > 0 )
					labelRow[j] = ir.getHits().first().getObject();
				else
					labelRow[j] = dataRow[j];
			}
			
			data.add( dataRow );
			label.add( labelRow );
		}
		
		// Each table is sized to the rows actually read, which may be fewer than resultNumber.
		String[][] toReturn = data.toArray( new String[ data.size() ][] );
		String[][] toReturnL = label.toArray( new String[ label.size() ][] );

		rkr.setLabels( toReturnL );
		rkr.setData( toReturn );
		rkr.setColumns( columns );

		return rkr;
	}

	
	/**
	 * Wraps an ask answer as a one-cell table in a column named "Ask"; the label table is the same
	 * array as the data, since a boolean has no separate label.
	 */
	private final RemoteStoreResult getQueryAskResult( String result ) throws Exception {
		
		RemoteStoreResult rkr = new RemoteStoreResult();
		
		String[][] data = new String[1][1];
		String[] columns = new String[1];
		
		data[0][0] = result;
		columns[0] = "Ask";
		
		rkr.setData( data );
		rkr.setColumns( columns );
		rkr.setLabels( data );
		
		return rkr;
	}
	
	
	/**
	 * Returns term proposals for the keywords with at most ten distinct labels. Hits whose label
	 * has already been seen are skipped without counting: for labels A, A, B the result holds two
	 * hits.
	 */
	@Override
	public RemoteIndexResult getTopLabels(String keywords) {
		
		RemoteIndexResult toReturn = new RemoteIndexResult();
		toReturn.init( keywords );
		
		IndexResult indexResult = this.mEngine.getIndexSearch().getTermProposals( keywords );
		
		ArrayList<RemoteIndexHit> hits = new ArrayList<RemoteIndexHit>();
		
		toReturn.setHits( hits );
		
		int i = 0;
		HashSet<String> temp = new HashSet<String>();
		
		for (IndexHit hit: indexResult.getHits()) {
			
			if ( i >= 10 )
				break;
			
			if ( temp.contains( hit.getObject() ))
				continue;
			
			i++;
			
			RemoteIndexHit remoteIndexHit = new RemoteIndexHit();
			
			remoteIndexHit.setResource( hit.getSubject() );
			remoteIndexHit.setLabel( hit.getObject() );
			
			ArrayList<String> anchors = new ArrayList<String>();
			for( String anchor: hit.getAnchors() )
				anchors.add( anchor );
			
			remoteIndexHit.setType( hit.getType() );
			hits.add( remoteIndexHit );

			temp.add( hit.getObject() );
		}
		
		return toReturn;
	}
	
	
	/**
	 * Converts the engine's recognition results, one remote result per recognized query with all
	 * of its hits and no limit on their number.
	 */
	@Override
	public final ArrayList<RemoteIndexResult> getRecognition() {
		
		ArrayList<RemoteIndexResult> toReturn = new ArrayList<RemoteIndexResult>();
		
		List<IndexResult> results = this.mEngine.getRecognition();
		
		for( IndexResult indexResult: results ) {

			RemoteIndexResult remoteIndexResult = new RemoteIndexResult();
			toReturn.add( remoteIndexResult );
			
			remoteIndexResult.setQuery( indexResult.getQuery().getValue() );
			
			ArrayList<RemoteIndexHit> hits = new ArrayList<RemoteIndexHit>();
			remoteIndexResult.setHits( hits );
				
			for( IndexHit hit: indexResult.getHits() ) {
				
				RemoteIndexHit remoteIndexHit = new RemoteIndexHit();
				remoteIndexHit.setLabel( hit.getObject() );
				remoteIndexHit.setResource( hit.getSubject() );
				remoteIndexHit.setType( hit.getType() );
				hits.add( remoteIndexHit );
			}
		}
		
		return toReturn;
	}
	
	
	
	/**
	 * The result depends only on the variable count: true when the query has more than two
	 * variables, so three variables is bad and two is not. The triple loop can only return true in
	 * that same case.
	 */
	private final boolean isBadQuery( StoreQuery q ) {
		
		SortedSet<StoreTriple> triples 	= q.getTriples();
		int n 							= q.getVariableNumber();
		
		for( StoreTriple t: triples )
			if ( t.hasVariableSubject() && t.hasVariableObject() )
				if ( n > 2 )
					return true;

		if ( n > 2 )
			return true;
		
		return false;
	}
	
	
	/**
	 * Replaces the weighter of the graph search context, which is shared by every later graph
	 * search on the engine.
	 */
	@Override
	public void setStaticWeighting(boolean staticWeighting) {

		if ( staticWeighting )
			this.mEngine.getGraphSearch().getContext().setWeighter( this.mStaticWeighting );
		else
			this.mEngine.getGraphSearch().getContext().setWeighter( this.mOriginWeighter );
	}

	
	@Override
	public void resetWeight(String resource) {
		
		this.mEngine.getGraphSearch().getContext().resetWeight( resource );
	}


	@Override
	public void setWeight(double weight, String resource) {

		this.mEngine.getGraphSearch().getContext().setWeight( weight, resource );
	}

	/**
	 * Splits the current query value, which is the keywords from the last translate call, into
	 * alternative token lists, one inner list of token strings per separation.
	 */
	@Override
	public ArrayList<ArrayList<String>> getSeparations() {

		ArrayList<ArrayList<String>> toReturn = new ArrayList<ArrayList<String>>(); 
		List<List<IndexQuery>> results = this.mEngine.separate( this.mKoiosQuery );
		
		for( List<IndexQuery> list: results ) {
			
			ArrayList<String> tokens = new ArrayList<String>();
			
			for( IndexQuery ir: list )
				tokens.add( ir.getValue() );
			
			toReturn.add( tokens );
		}
		
		return toReturn;
	}
	

	@Override
	public void filterInverseProperties(boolean filter) {

		logger.info( "filter inverse properties: " + filter );
		this.mKoiosQuery.setFilterInverseProperties( filter );
	}
	

	@Override
	public Set<RemoteHistory> getQueryHistory() {

		// Always returns a new, empty set.
		SortedSet<RemoteHistory> toReturn = new TreeSet<RemoteHistory>();
		
		return toReturn;
	}
	

	/**
	 * Runs a graph search and returns at most the query-number setting of results. Each kept
	 * result is stored under its remote URI, replacing the previous call's graphs.
	 */
	@Override
	public ArrayList<RemoteGraph> translateToGraphs( String keywords ) {

		this.mLastGraphs.clear();
		
		int searchNumber = this.mKoiosQuery.getSearcherNumber();
		
		ArrayList<RemoteGraph> toReturn = new ArrayList<RemoteGraph>();
		
		this.mKoiosQuery.setValue( keywords );
		
		Iterator<GraphResult> result = this.mEngine.search( this.mKoiosQuery ).iterator();
		
		for( int i = 0; i < searchNumber && result.hasNext(); i++ ) {
			
			RemoteGraph toAdd = new RemoteGraph();
			
			GraphResult euGraph = result.next();
			
			// Labels are cached before init so that setData, run after the loop, finds labels for
			// this graph's edges and vertices.
			this.setLabels( euGraph );
			
			toAdd.init( euGraph );
			toReturn.add( toAdd );
			
			this.mLastGraphs.put( toAdd.getURI(), euGraph );
		}
		
		// Recognition labels are added after the graph labels and overwrite them for the same URI,
		// so labels of recognized terms win.
		this.setQueryLabels();
		this.setData( toReturn );
		
		return toReturn;
	}
	

	/**
	 * Caches the label of every recognition hit and replaces existing entries; if two hits share a
	 * subject, the later one wins.
	 */
	private final void setQueryLabels() {

		List<IndexResult> list = this.mEngine.getRecognition();
		
		for( IndexResult ir: list ) {
			for( IndexHit ih: ir.getHits() ) {
				this.mLabelMap.put( ih.getSubject(), ih.getObject() );
			}
		}
	}


	/**
	 * Copies cached labels onto the vertices and edges of each graph. Only labeled vertices get a
	 * type, read from the store and cached per graph. rdfs:Class and rdfs:Resource are skipped;
	 * each other type overwrites the previous one, so with several types the last one iterated
	 * wins.
	 */
	public void setData( List<RemoteGraph> graphs ) {

		for( RemoteGraph g: graphs ) {
			
			HashMap<String,String> map = new HashMap<String,String>();
			StoreSearch storeSearch = this.mEngine.getStoreSearch();
			
			for( RemoteVertex v: g.getVertices() ) {
				if ( this.mLabelMap.containsKey( v.getURI() ) ) {
					v.setLabel( this.mLabelMap.get( v.getURI() ) );
					if ( map.containsKey( v.getURI() ))
						v.setType( map.get( v.getURI() ) );
					else {
						Set<String> types = storeSearch.getTypes( v.getURI() );
						for( String type: types ) {
							if ( !type.equals( RDFS.CLASS.toString() ) && !type.equals( RDFS.RESOURCE.toString() ) ) {
								map.put( v.getURI(), type );
								v.setType( map.get( v.getURI() ) );
							}
						}
					}
				}

			}
			
			for( RemoteEdge e: g.getEdges() ) {
				if ( this.mLabelMap.containsKey( e.getURI() ))
					e.setLabel( this.mLabelMap.get( e.getURI() ) );
			}
		}
	}
	
	
	/**
	 * Sets every store type on each vertex in turn, including rdfs:Class and rdfs:Resource, which
	 * setData skips; no labels are touched.
	 */
	public void setVertexTypes( List<RemoteGraph> graphs ) {
		
		for( RemoteGraph g: graphs ) {
			
			StoreSearch storeSearch = this.mEngine.getStoreSearch();
			
			for( RemoteVertex v: g.getVertices() ) {
				
				Set<String> types = storeSearch.getTypes( v.getURI() );
				for( String type: types )
					v.setType( type );
			}
		}
	}
	
	
	@Override
	public void setUseHistory(boolean history) {
		this.mKoiosQuery.setUseHistory( history );
	}

	
	@Override
	public void setQueryType(String queryType) {
		this.mKoiosQuery.setQueryType( KOIOS.SPARQL.valueOf( queryType ) );
		
	}
	

	@Override
	public void setValidateQuery(boolean validate) {
		this.mKoiosQuery.setValidate( validate );
		
	}

	
	@Override
	public void setConjunction(String conjunction) {
		this.mKoiosQuery.setConjunction( KOIOS.CONJUNCTION.valueOf( conjunction ) );
		
	}

	
	@Override
	public void setQueryNumber(int number) {
		this.mKoiosQuery.setQueryNumber(number);
		
	}

	
	@Override
	public void setResultLimit(int limit) {
		this.mKoiosQuery.setResultLimit( limit );
		
	}

	
	@Override
	public void setSeparation(String separation) {
		this.mKoiosQuery.setSeparation( KOIOS.SEPARATION.valueOf( separation ) );
		
	}

	
	@Override
	public void setKeepInterrogative(boolean filter) {
		this.mKoiosQuery.setFilterInterrogatives( filter );
		
	}


	@Override
	public void setFilterStopWords(boolean filter) {
		this.mKoiosQuery.setFilterStopWords( filter );
		
	}

	
	@Override
	public String getImplementation() {
		return this.mEngine.getClass().getName();
	}
	
	
	/**
	 * Builds a graph from the store triples around one resource, or an empty graph when the store
	 * returns null. It caches the labels of those triples, adds recognition labels, and runs
	 * setData on a one-element list so this graph is labeled like search results.
	 */
	@Override
	public RemoteGraph getNeighbors(String resource) {
		
		RemoteGraph toReturn = new RemoteGraph();
		
		Set<StoreTriple> triples = this.mEngine.getStoreSearch().getNeighbors( resource );
		
		if ( triples != null )
			toReturn.init( triples );
		else
			toReturn.init();
		
		if ( triples != null )
			for( StoreTriple st: triples )
				this.setLabelsStoreTriple( st );

		ArrayList<RemoteGraph> graphs = new ArrayList<RemoteGraph>();
		
		graphs.add( toReturn );
		
		this.setQueryLabels();
		this.setData( graphs );
		
		return toReturn;
	}

	
	/**
	 * Simplifies a graph kept by the latest translateToGraphs; if the URI is unknown, the lookup
	 * yields null. Any exception is logged and gives an empty list, so a caller gets nothing
	 * rather than an error.
	 */
	@Override
	public ArrayList<RemoteGraph> simplifyGraph(String graphURI) {
		ArrayList<RemoteGraph> toReturn = new ArrayList<RemoteGraph>();
		GraphResult graph = this.mLastGraphs.get(graphURI);
		try {
			this.mSimplification.simplify( graph );
			// The simplified graphs get all their store types but no labels, because setData is
			// not called on them.
			this.setVertexTypes( this.mSimplification.getGraphs() );
			toReturn.addAll( this.mSimplification.getGraphs() );
		} catch ( Exception e ) {
			EULogger.info("Could not simplify graph...");
		}
		return toReturn;
	}
	
	
	public Simplification getSimplification() {
		return this.mSimplification;
	}
	

	/**
	 * Closes the engine when the garbage collector finalizes this object, so the engine stays open
	 * while this service is reachable.
	 */
	@Override
	public void finalize() {
		this.mEngine.close();
		EULogger.info( "engine closed..." );
	}
	

	@Override
	public void resetWeights() {
		this.mEngine.getGraphSearch().getContext().resetAll();
	}
	

	@Override
	public void putContextElement(String element) {
		this.mEngine.getGraphSearch().getContext().putElement( element );
	}
	

	public Koios getEngine() {
		return this.mEngine;
	}
	
	/**
	 * Ratings only reach the engine when graphs from translateToGraphs exist; the rated graph is
	 * looked up by URI and passed with the default user and the current settings. An unknown
	 * rating name makes valueOf throw IllegalArgumentException.
	 */
	@Override
	public void rate(String resURI, String rateStr) {
		
		if ( this.mLastGraphs != null && this.mLastGraphs.size() > 0 ) {

			GraphResult graph = this.mLastGraphs.get( resURI );
			
			this.mEngine.rate(
					KOIOS.RATING.valueOf( rateStr ),
					this.mDefaultUser,
					this.mKoiosQuery,
					graph
				);
		} else if ( this.mLastQueries != null && this.mLastQueries.size() > 0 ) {
		}
	}
}
