/*
 * Rebuilds a search setup from a config written by the plain builder. It creates index and store
 * searchers, opens the memory database and deserializes the graph in the format chosen by the
 * light-graph flag. It then creates the weighter and cost causer by reflection from stored class
 * names, and wraps them with the graph in a context and a graph search. getGraphSearch builds only
 * the graph part and tolerates missing class names.
 */
package de.dfki.km.exact.koios.plain;

import de.dfki.km.exact.graph.EUBiGraph;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.graph.EUWeighter;
import de.dfki.km.exact.graph.impl.EUGraphImplIO;
import de.dfki.km.exact.graph.impl.EUGraphLightIO;
import de.dfki.km.exact.koios.api.Koios;
import de.dfki.km.exact.koios.api.KoiosBuilder;
import de.dfki.km.exact.koios.api.KoiosConfig;
import de.dfki.km.exact.koios.api.KoiosFactory;
import de.dfki.km.exact.koios.api.graph.CostCauser;
import de.dfki.km.exact.koios.api.graph.GraphSearch;
import de.dfki.km.exact.koios.impl.KoiosConfigImpl;
import de.dfki.km.exact.koios.impl.KoiosMemoryImpl;
import de.dfki.km.exact.koios.impl.graph.ContextImpl;
import de.dfki.km.exact.koios.impl.graph.GraphImpl;
import de.dfki.km.exact.koios.impl.graph.GraphSearchImpl;
import de.dfki.km.exact.koios.impl.index.IndexSearchImpl;
import de.dfki.km.exact.koios.impl.store.StoreSearchImpl;

import java.io.File;
import java.util.HashMap;

public class KoiosPlainFactory implements KoiosFactory {

	public KoiosPlainFactory() {
		
	}

	@Override
	public Koios getKoios(KoiosConfig config) throws Exception {

		/*
		 * index
		 */
		IndexSearchImpl indexSearcher = new IndexSearchImpl(config);
		// The maximum index hits come from the same config that built the searcher.
		indexSearcher.setMaxIndexHits(config.getMaxIndexHits());		

		/*
		 * store
		 */ 
		String dataLocation = config.getDataLocation(); 
		StoreSearchImpl storeSearch = new StoreSearchImpl(dataLocation, config.getDataStorage(), config.getDataSyntax());

		/*
		 *  memory
		 */
		String memoryLocation = config.getMemoryLocation();
		KoiosMemoryImpl memory = new KoiosMemoryImpl(memoryLocation);
		// The memory database stays open and is handed to the returned KoiosPlain.
		memory.open();

		/*
		 * graph
		 */
		String graphLocation = config.getGraphLocation();
		EUBiGraph biGraph = null;

		boolean lightGraph = config.isLightGraph();

		// Uses the same flag the builder used to choose its serializer, so read and write formats
		// match.
		if (lightGraph) {			
			biGraph = EUGraphLightIO.deserialize(graphLocation);			
		} else {			
			biGraph = EUGraphImplIO.deserializeBiGraph(graphLocation);
		}

		GraphImpl graph = null;

		// Light graphs are passed alone. Otherwise a URI-to-vertex map is rebuilt from the
		// deserialized vertices, and a later vertex with the same URI replaces an earlier one.
		if (lightGraph) {
			graph = new GraphImpl(biGraph);
		} else {
			HashMap<String, EUVertex> map = new HashMap<String, EUVertex>();
			EUVertex[] vertices = biGraph.getVertices();
			for (EUVertex vertex : vertices) {
				map.put(vertex.getURI(), vertex);
			}
			graph = new GraphImpl(biGraph, map);		
		}

		/*
		 * weighting
		 */
		String weighterClass = config.getWeighterClass();
		String costCauserClass = config.getCostCauserClass();		
		
		// Requires public no-argument constructors. A missing class name makes Class.forName throw
		// here, unlike in getGraphSearch.
		Class<?> clazz = Class.forName(weighterClass);
		EUWeighter weighter = (EUWeighter) clazz.newInstance();
		clazz = Class.forName(costCauserClass);
		CostCauser costCauser = (CostCauser) clazz.newInstance();

		ContextImpl context = new ContextImpl(graph, weighter);
		context.setCostCursor(costCauser);

		GraphSearch graphSearch = new GraphSearchImpl(config, graph, context);
		
		// Search limits come from the config values the builder wrote.
		graphSearch.setMaxCursorCost(config.getMaxCursorCost());
		graphSearch.setMinTraceNumber(config.getMinTraceNumber());
		graphSearch.setMinSearchTime(config.getMinSearchTime());

		return new KoiosPlain(memory, graph, graphSearch, indexSearcher, storeSearch);

	}
	
	@Override
	public KoiosBuilder getKoiosBuilder() throws Exception {
		return new KoiosPlainBuilder();
	}

	@Override
	public Koios getKoiosByFile(String config) throws Exception {
		// Reads the config from the given file path, then builds exactly as getKoios does.
		return this.getKoios(KoiosConfigImpl.getKoiosConfig(new File(config)));
	}
	
	/**
	 * Builds only the graph search, with no index, store or memory. The graph gets an empty vertex
	 * map, unlike in getKoios.
	 */
	public GraphSearch getGraphSearch(KoiosConfig config) throws Exception {
		
		String graphLocation = config.getGraphLocation();
		EUBiGraph biGraph = null;

		boolean lightGraph = config.isLightGraph();

		if (lightGraph) {
			biGraph = EUGraphLightIO.deserialize(graphLocation);
		} else {
			biGraph = EUGraphImplIO.deserializeBiGraph(graphLocation);
		}

		GraphImpl graph = null;

		graph = new GraphImpl(biGraph, new HashMap<String, EUVertex>());
		
		String weighterClass = config.getWeighterClass();
		String costCauserClass = config.getCostCauserClass();
		
		ContextImpl context;

		// A missing weighter class falls back to ContextImpl(graph). A missing cost-causer class
		// leaves the context without setCostCursor being called.
		if (weighterClass != null) {
			Class<?> clazz = Class.forName(weighterClass);
			EUWeighter weighter = (EUWeighter) clazz.newInstance();
			context = new ContextImpl(graph, weighter);
		} else {
			context = new ContextImpl(graph);
		} 
		
		if (costCauserClass != null) {
			Class<?> clazz = Class.forName(costCauserClass);
			CostCauser costCauser = (CostCauser) clazz.newInstance();
			context.setCostCursor(costCauser);
		}
		
		return new GraphSearchImpl(config, graph, context);
	}

}
