/*
 * Builds a working directory for a search setup from an RDF triple store. build() wipes and
 * recreates the directory, creates the memory database, turns the store's triples into a graph,
 * writes a text index, serializes the graph, copies the source data and writes config.xml. The
 * setters must run before build(). setPath fixes the file locations, and setStore then derives the
 * data location from the path. setLabelProperties must come before any non-empty
 * setLiteralProperties call, because the filtering reads the label array. buildGraph fills the
 * shared URI-to-index map, and buildIndex passes that map on to the index writer.
 */
package de.dfki.km.exact.koios.plain;

import de.dfki.km.exact.file.EUFile;
import de.dfki.km.exact.graph.EUBiGraph;
import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUGraphHandler;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.graph.EUWeighter;
import de.dfki.km.exact.graph.impl.EUBiGraphImpl;
import de.dfki.km.exact.graph.impl.EUGraphHandlerImpl;
import de.dfki.km.exact.graph.impl.EUGraphHandlerLight;
import de.dfki.km.exact.graph.impl.EUGraphImplIO;
import de.dfki.km.exact.graph.impl.EUGraphLightIO;
import de.dfki.km.exact.graph.impl.EUWeighterImpl;
import de.dfki.km.exact.koios.api.KoiosBuilder;
import de.dfki.km.exact.koios.api.KoiosConfig;
import de.dfki.km.exact.koios.api.graph.CostCauser;
import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.koios.impl.KoiosConfigImpl;
import de.dfki.km.exact.koios.impl.KoiosMemoryImpl;
import de.dfki.km.exact.koios.impl.graph.CostCauserImpl;
import de.dfki.km.exact.koios.impl.voc.CONFIG;
import de.dfki.km.exact.koios.impl.voc.DEFAULT;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.misc.EUString;
import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.sesame.EUTripleStoreFactory;
import de.dfki.km.exact.web.QNames;
import de.dfki.km.exact.web.lucene.LUTripleIndexWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.openrdf.model.Literal;
import org.openrdf.model.Resource;
import org.openrdf.model.Statement;
import org.openrdf.model.URI;
import org.openrdf.model.Value;
import org.openrdf.model.impl.URIImpl;
import org.openrdf.repository.RepositoryResult;

public class KoiosPlainBuilder implements KoiosBuilder, CONFIG {

	// common
	private String mConfig;

	private KOIOS.SYNTAX mSyntax;

	private KOIOS.STORAGE mStorage;
	
	/**
	 * Source given to setStore. buildStore copies it to mDataLocation, and for native storage the
	 * store is also opened from it.
	 */
	private String mOriginDataLocation;

	// store

	private EUTripleStore mTripleStore;

	// ontology

	private String[] mLabelProperties;
	
	/**
	 * URIs of properties whose literal objects become graph vertices. It starts as an empty array
	 * and never holds a URI that is also a label property.
	 */
	private String[] mLiteralProperties;

	// config
	
	private String mPath;

	private String mDataLocation;

	private String mGraphLocation;

	private String mIndexLocation;
	
	private String mMemoryLocation;

	/**
	 * Copied from mMaxIndexHits once, in the constructor, so later setMaxIndexHits calls do not
	 * change the INDEX_HIT_NUMBER written to the config.
	 */
	private int mHitNumber;
	
	private int mMaxIndexHits;

	private boolean mLightGraph;

	private int mMaxQueryNumber;

	private double mMaxPathCost;

	private long mMaxThreadTime;

	private double mIndexThreshold;

	private EUWeighter mWeighter;

	private CostCauser mCostCauser;

	// objects

	private KoiosMemoryImpl mKoiosMemory;

	private KoiosConfigImpl mKoiosConfig;

	/**
	 * Maps each vertex URI to its vertex index. Literal vertices are also keyed by their
	 * subject+predicate+literal string. buildGraph fills this map and buildIndex reads it.
	 */
	private Map<String, Integer> mIndexMap;

	/**
	 * In light mode this is the map handed to the light handler, which stays empty unless
	 * setVertexMap replaced it. Otherwise buildGraph swaps in the handler's own map.
	 */
	private Map<String, EUVertex> mVertexMap;

	// factory

	private QNames mQNames;

	/**
	 * Created by buildGraph and serialized by finishGraph. It stays null if buildGraph throws
	 * before getBiGraph is reached.
	 */
	private EUBiGraph mBiGraph;
	
	/**
	 * Fills in defaults only. Path, store and label properties have no default and must be set
	 * before build().
	 */
	public KoiosPlainBuilder() {
		
		this.mKoiosConfig = KoiosConfigImpl.create();
		
		// common
		
		this.mMaxQueryNumber = DEFAULT.MIN_TRACE_NUMBER;
		this.mMaxThreadTime = DEFAULT.MAX_THREAD_TIME;
		this.mMaxPathCost = DEFAULT.MAX_CURSOR_COST;
		this.mMaxIndexHits = DEFAULT.MAX_INDEX_HITS;
		this.mIndexThreshold = DEFAULT.INDEX_THRESHOLD;
		
		this.mWeighter = new EUWeighterImpl();
		this.mCostCauser = new CostCauserImpl();

		this.mQNames = new QNames();

		this.mVertexMap = new HashMap<String, EUVertex>();
		this.mIndexMap = new HashMap<String, Integer>();

		this.mLightGraph = false;

		this.mHitNumber = this.mMaxIndexHits;

		this.mLiteralProperties = new String[0];
		
	}
	
	/**
	 * Drops every URI that is also a label property and removes duplicates through a set. For
	 * example, labels {rdfs:label} and input {rdfs:label, ex:note, ex:note} leave {ex:note}. The
	 * result follows HashSet order. Because the filter loops over mLabelProperties, a non-empty
	 * call made before setLabelProperties fails on the null array.
	 */
	public void setLiteralProperties(String ... literalURIs) {
		
		Set<String> set = new HashSet<String>();
		
		// label properties are not kept as literal properties
		for (String literalURI : literalURIs) {
			if (!isIdentifyingLabel(literalURI)) {
				set.add(literalURI);
			}
		}
		
		this.mLiteralProperties = set.toArray(new String[0]);
		
	}

	/**
	 * Replaces the whole map. buildGraph then adds entries to whatever map is set here.
	 */
	public void setIndexMap(Map<String, Integer> indexMap) {
		this.mIndexMap = indexMap;
	}

	public void setVertexMap(Map<String, EUVertex> vertexMap) {
		this.mVertexMap = vertexMap;
	}
	
	@Override
	public void putQName(String prefix, String namespace) {
		this.mQNames.put(prefix, namespace);
	}
	
	public void setCostCauser(CostCauser costCauser) {
		this.mCostCauser = costCauser;
	}
	
	public void setLightGraph(boolean lightGraph) {
		this.mLightGraph = lightGraph;
	}

	@Override
	public void build() {

		// The order matters. The directory is wiped first so later steps write into a fresh one.
		// buildGraph must fill mIndexMap before buildIndex reads it, and finishGraph serializes
		// what buildGraph produced.
		this.buildDirectories();	
		this.buildMemory();
		this.buildGraph();
		this.buildIndex();	
		this.finishGraph();		
		this.buildStore();	
		this.buildConfig();

	}

	@Override
	public void buildIndex() {
		
		EULogger.info(this.getClass(), "build index...");

		try {
			// The writer gets the label and literal properties, the triple store and the
			// URI-to-index map from buildGraph. Any failure is only logged, and build() carries
			// on.
			LUTripleIndexWriter writer = new LUTripleIndexWriter(this.mIndexLocation, this.mLabelProperties, this.mLiteralProperties, this.mTripleStore);			
			writer.setConceptIndexMap(this.mIndexMap);			
			writer.create();
			writer.write();
			writer.close();
		} catch (Exception e) {
			EULogger.warn(KoiosPlainBuilder.class, e);
		}

	}

	@Override
	public void buildGraph() {
		
		EUGraphHandler graphHandler = null;

		Set<URI> literalURIs = new HashSet<URI>();		
		
		EULogger.info(this.getClass(), "build graph...");

		// Wrapped as URI objects so they can be compared with statement predicates.
		for (String literalURI : this.mLiteralProperties) {			
			literalURIs.add(new URIImpl(literalURI));
		}		
	
		if (this.mLightGraph) {
			graphHandler = new EUGraphHandlerLight(this.mVertexMap);			
		} else {
			graphHandler = new EUGraphHandlerImpl();
			this.mVertexMap = graphHandler.getVertexMap();
		}
				
		Map<String, String> literalMap = new HashMap<String, String>();

		// Null subject, predicate and object match every statement in the store.
		RepositoryResult<Statement> rr = this.mTripleStore.getStatements(null, null, null);

		try {			
			while (rr.hasNext()) {				
				Statement stmt = rr.next();

				Value object = stmt.getObject();
				Resource subject = stmt.getSubject();
				URI predicate = stmt.getPredicate();
				
				EUVertex source;
				EUVertex target;
				EUEdge edge;				
				
				// A literal object becomes a vertex only when its predicate is a literal property;
				// all other literal statements are dropped. Each match adds a new vertex, so the
				// literal "Bob" under two subjects yields two vertices.
				if (object instanceof Literal) {		
					
					// only literals of literal properties become vertices
					if (literalURIs.contains(predicate)) {
						source = graphHandler.getVertex(subject.toString());					
						target = graphHandler.addVertex();					
						target.setValue(object.stringValue());
						target.setLabel(object.stringValue());
						edge = graphHandler.addEdge(source, target);
						edge.setValue(predicate.toString());
													
						String literal = subject.stringValue() + predicate.stringValue() + object.stringValue();
						literalMap.put(target.getURI(), literal);
					}												
				
				} else {
					// A resource object links the vertices looked up by the string forms of
					// subject and object, and the edge carries the predicate URI.
					source = graphHandler.getVertex(subject.toString());					
					target = graphHandler.getVertex(object.toString());					
					edge = graphHandler.addEdge(source, target);
					edge.setValue(predicate.toString());
				}				
			}
				
			this.mBiGraph = graphHandler.getBiGraph();
			
			// Every vertex is registered by URI. Literal vertices are also registered under their
			// concatenated key and typed 6; all others are typed 4.
			for (EUVertex vertex : this.mBiGraph.getVertices()) {					
				
				String uri = vertex.getURI();						
				
				this.mIndexMap.put(uri, vertex.getIndex());
				
				if (literalMap.containsKey(uri)) {					
					this.mIndexMap.put(literalMap.get(uri), vertex.getIndex());
					vertex.setType(6);
				} else {
					vertex.setType(4);
				}					
				
			}
				
			
		} catch (Exception e) {			
			EULogger.warn(this.getClass(), e);
		} 

	}	
	
	/**
	 * The serializer must match the one KoiosPlainFactory picks with the same LIGHT_GRAPH flag.
	 * The cast requires the handler to have returned an EUBiGraphImpl.
	 */
	private void finishGraph() {
		
		if (this.mLightGraph) {			
			EUGraphLightIO.serialize(this.mGraphLocation, (EUBiGraphImpl) this.mBiGraph);			
		} else {			
			EUGraphImplIO.serializeBiGraph(this.mGraphLocation, (EUBiGraphImpl) this.mBiGraph);			
		}
		
	}
	

	@Override
	public void buildConfig() {

		EULogger.info(this.getClass(), "build config...");

		this.mKoiosConfig.put(CONFIG.DATA_LOCATION, this.mDataLocation);
		this.mKoiosConfig.put(CONFIG.GRAPH_LOCATION, this.mGraphLocation);
		this.mKoiosConfig.put(CONFIG.INDEX_LOCATION, this.mIndexLocation);
		this.mKoiosConfig.put(CONFIG.MEMORY_LOCATION, this.mMemoryLocation);
		
		// mMaxQueryNumber is stored under MIN_TRACE_NUMBER and mMaxPathCost under MAX_CURSOR_COST,
		// the keys the factory reads for the graph search.
		this.mKoiosConfig.put(CONFIG.MIN_TRACE_NUMBER, String.valueOf(this.mMaxQueryNumber));
		this.mKoiosConfig.put(CONFIG.MAX_THREAD_TIME, String.valueOf(this.mMaxThreadTime));
		this.mKoiosConfig.put(CONFIG.MAX_CURSOR_COST, String.valueOf(this.mMaxPathCost));
		this.mKoiosConfig.put(CONFIG.MAX_INDEX_HITS, String.valueOf(this.mMaxIndexHits));
		this.mKoiosConfig.put(CONFIG.INDEX_HIT_NUMBER, String.valueOf(this.mHitNumber));
		this.mKoiosConfig.put(CONFIG.INDEX_THRESHOLD, String.valueOf(this.mIndexThreshold));
		this.mKoiosConfig.put(CONFIG.KOIOS_FACTORY_CLASS,KoiosPlainFactory.class.getName());

		// Stored by class name so the factory can recreate these objects by reflection, which
		// needs a public no-argument constructor.
		this.mKoiosConfig.put(CONFIG.KOIOS_WEIGHTER_CLASS, this.mWeighter.getClass().getName());
		this.mKoiosConfig.put(CONFIG.KOIOS_COST_CAUSER_CLASS, this.mCostCauser.getClass().getName());

		// These remote settings are fixed values that no setter changes.
		this.mKoiosConfig.put("remote_port", "8081");
		this.mKoiosConfig.put("remote_query_number", "10");
		this.mKoiosConfig.put("remote_result_number", "10");		
		this.mKoiosConfig.put("remote_timeout", "10000");
		this.mKoiosConfig.put("remote_validate", "true");

		// Calls name() on the storage and syntax, so setStore must have run first.
		this.mKoiosConfig.put(CONFIG.DATA_STORAGE, this.mStorage.name());
		this.mKoiosConfig.put(CONFIG.LIGHT_GRAPH, String.valueOf(this.mLightGraph));
		this.mKoiosConfig.put(CONFIG.DATA_SYNTAX, this.mSyntax.name());

		this.mKoiosConfig.putQNames(this.mQNames.getNamespaceMap());

		if (this.mLabelProperties != null) {

			// Label URIs are joined into one string with the config tokenizer.
			String label = EUString.append(this.mLabelProperties, CONFIG.KOIOS_MAP_TOKENIZER);
			this.mKoiosConfig.put(CONFIG.LABEL_PROPERTIES, label);

		}
		
		// The literal key is written only when there is at least one literal property.
		if (this.mLiteralProperties != null && this.mLiteralProperties.length > 0) {

			String label = EUString.append(this.mLiteralProperties, CONFIG.KOIOS_MAP_TOKENIZER);
			this.mKoiosConfig.put(CONFIG.LITERAL_PROPERTIES, label);

		}

		try {

			// If the file cannot be opened, the error is only logged and no config is written.
			this.mKoiosConfig.storeToXML(new FileOutputStream(new File(this.mConfig)), "KOIOS++ in path " + this.mPath);

		} catch (FileNotFoundException e) {
			EULogger.warn(KoiosPlainBuilder.class, e);
		}

	}

	@Override
	public KoiosConfig getConfig() {
		return this.mKoiosConfig;
	}

	@Override
	public void setPath(String path) {

		// Resets the config, index, graph and memory locations, overriding any earlier
		// set*Location call. The data location is derived in setStore, so setPath must come first.
		this.mPath = path;

		this.mConfig = this.mPath + "/" + "config.xml";
		this.mIndexLocation = this.mPath + "/" + "index";
		this.mGraphLocation = this.mPath + "/" + "graph.kpp";
		this.mMemoryLocation = this.mPath + "/" + "memory.db4o";

	}

	@Override
	public void setStore(String originData, KOIOS.SYNTAX syntax, KOIOS.STORAGE storage) {

		this.mSyntax = syntax;		
		this.mStorage = storage;
		this.mOriginDataLocation = originData;

		// The memory store loads the file only for RDF/XML syntax; other syntaxes leave it empty.
		// Its data is later copied as data.rdf. The native store is opened at the origin location
		// and copied as the directory "data".
		if (storage == KOIOS.STORAGE.mem) {

			this.mTripleStore = EUTripleStoreFactory.getMemoryStore();

			if (syntax == KOIOS.SYNTAX.rdfxml) {

				try {
					this.mTripleStore.addFile(originData);
				} catch (Exception e) {
					EULogger.warn(KoiosPlainBuilder.class, "Could not init store!");
				}
			}

			this.mDataLocation = this.mPath + "/" + "data.rdf";

		} else {

			this.mTripleStore = EUTripleStoreFactory.getNativeStore(this.mOriginDataLocation);

			this.mDataLocation = this.mPath + "/" + "data";

		}

	}
	
	@Override
	public void setLabelProperties(String[] labels) {
		this.mLabelProperties = labels;
		// Re-filters the current literal properties against the new labels so the two sets never
		// overlap.
		this.setLiteralProperties(this.mLiteralProperties);
	}
	
	/**
	 * Linear scan with exact string equality.
	 */
	private final boolean isIdentifyingLabel(String labelURI) {
		
		for (String iLabelURI : this.mLabelProperties) {
			
			if (iLabelURI.equals(labelURI)) {
				return true;
			}
			
		}
		
		return false;
		
	}

	public void buildDirectories() {

		EULogger.info(this.getClass(), "build directories...");

		// The path is recorded before the directory is removed.
		this.mKoiosConfig.put(CONFIG.WORKING_DIR, this.mPath);

		File dir = new File(this.mPath);

		// Any existing directory at mPath is removed through EUFile.delete, so an earlier build
		// there is lost. mkdir creates only the last level, so the parent directory must exist.
		if (dir.exists()) {
			EUFile.delete(dir);
		}

		dir = new File(this.mPath);

		dir.mkdir();

	}

	public void buildMemory() {

		// Creates the database with an initial entry, commits and closes it, so the file exists
		// for the factory to open.
		this.mKoiosMemory = new KoiosMemoryImpl(this.mMemoryLocation);
		this.mKoiosMemory.open();
		this.mKoiosMemory.create("Koios++", "PASSWORD_PLACEHOLDER");
		this.mKoiosMemory.commit();
		this.mKoiosMemory.close();

	}

	@Override
	public void setMaxPathCost(double d) {
		this.mMaxPathCost = d;
	}

	@Override
	public void setMaxThreadTime(long l) {
		this.mMaxThreadTime = l;
	}

	@Override
	public void setMaxQueryNumber(int i) {
		this.mMaxQueryNumber = i;
	}

	public void setWeighting(EUWeighter weighter) {
		this.mWeighter = weighter;
	}
	
	public void setMaxIndexHits(int maxIndexHits) {
		this.mMaxIndexHits = maxIndexHits;
	}

	@Override
	public void buildStore() {

		EULogger.info(KoiosPlainBuilder.class, "build store...");

		try {
			// A failed copy is only logged, and the config still points at mDataLocation.
			EUFile.copy(new File(this.mOriginDataLocation), new File(this.mDataLocation));
		} catch (Exception e) {
			EULogger.warn(KoiosPlainBuilder.class, "Could not copy data file!");
		}

	}

	@Override
	public void setIndexLocation(String location) {
		// Overrides the value from setPath, so this must be called after setPath.
		this.mIndexLocation = location;		
	}

	@Override
	public void setGraphLocation(String location) {
		this.mGraphLocation = location;
	}

	@Override
	public void setMemoryLocation(String location) {
		this.mMemoryLocation = location;		
	}

	@Override
	public void setIndexThreshold(double threshold) {
		this.mIndexThreshold = threshold;
	}
	
}
