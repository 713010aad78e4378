/*
 * Assembles a ready Koios instance from an XML configuration file or an already loaded
 * configuration. Log4j is configured and watched first, then the Lucene keyword index and its
 * search are built, then the summary graph and the origin data are each loaded into an RDF2Go
 * model. A model whose configured factory is the Jena TDB factory is created from TDB properties;
 * any other factory class named in the configuration creates an empty model that is filled from a
 * data file. The graph is given boost weights and wrapped in a graph search, the origin model
 * becomes the store, and all parts are passed to KoiosImpl.
 */
package de.dfki.km.koios.impl;

import de.dfki.km.koios.api.Koios;
import de.dfki.km.koios.impl.graph.GraphImpl;
import de.dfki.km.koios.impl.graph.GraphSearchImpl;
import de.dfki.km.koios.impl.index.LuceneAnalyzer;
import de.dfki.km.koios.impl.index.LuceneIndex;
import de.dfki.km.koios.impl.index.LuceneSearch;
import de.dfki.km.koios.impl.store.StoreImpl;
import de.dfki.km.koios.impl.util.KoiosConfig;
import de.dfki.km.koios.impl.util.KoiosMap;
import de.dfki.km.rdf2go.tdb.JenaTDBFactoryImpl;

import java.io.File;
import java.io.FileInputStream;

import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;
import org.ontoware.rdf2go.ModelFactory;
import org.ontoware.rdf2go.RDF2Go;
import org.ontoware.rdf2go.model.Model;

public final class KoiosImplFactory {

	private static final Logger logger = Logger.getLogger(KoiosImplFactory.class);

	public static final Koios getKoios() throws Exception {
		// The default path is relative to the process working directory.
		return KoiosImplFactory.getKoios("config/koios.xml");
	}

	public static final Koios getKoios(String pathToKoiosConfig) throws Exception {
		KoiosConfig koiosConfig = KoiosConfig.getKoiosConfig(new File(pathToKoiosConfig));
		return getKoios(koiosConfig);
	}

	public static final Koios getKoios(KoiosConfig koiosConfig) throws Exception {

		// configureAndWatch also keeps watching the log4j file, so later changes to it reconfigure
		// logging.
		DOMConfigurator.configureAndWatch(koiosConfig.getLog4J());
		logger.info("Koios data base dir: " + koiosConfig.getBaseDir());

		/* 1. Index */
		logger.info("init keyword index...");
		LuceneIndex index = new LuceneIndex(koiosConfig.getKeywordIndex(), new LuceneAnalyzer());
		LuceneSearch indexSearch = new LuceneSearch(koiosConfig, index, new LuceneAnalyzer());

		/* 2. Graph */
		logger.info("load summary graph...");
		GraphImpl graph = null;
		logger.info("triple store for graph data: "
			+ RDF2Go.getModelFactory().getClass().getName());

		// Boosts are loaded before the model, whichever kind of store is used, and are applied to
		// the graph session once it exists.
		KoiosMap graphBoosts = KoiosMap.load(new File(koiosConfig.getGraphBoosts()));
		if(koiosConfig.getModelFactorySummaryGraph().equals(JenaTDBFactoryImpl.class.getName())) {
			// The globally registered RDF2Go factory is cleared before a new one is registered,
			// and the choice is process-wide. The origin-data section registers again afterwards,
			// so the factory left registered after this method is the one for the origin data.
			RDF2Go.register((ModelFactory) null);
			RDF2Go.register(new JenaTDBFactoryImpl());

			Model model = RDF2Go.getModelFactory().createModel(koiosConfig.getTDBPropertiesSG());
			model.open();
			graph = GraphImpl.getInstance(koiosConfig.getGraphName(), model);
		} else {
			RDF2Go.register((ModelFactory) null);
			RDF2Go.register(koiosConfig.getModelFactorySummaryGraph());
			Model model = RDF2Go.getModelFactory().createModel();
			model.open();
			// A non-TDB model starts empty and is filled by reading the whole summary graph file.
			model.readFrom(new FileInputStream(new File(koiosConfig.getSummaryGraph())));
			graph = GraphImpl.getInstance(koiosConfig.getGraphName(), model);
		}
		graph.getSession().setWeights(graphBoosts.getDoubleValueMap());
		GraphSearchImpl graphSearch = new GraphSearchImpl(koiosConfig, graph);

		/* 3. Store */
		logger.info("load origin data...");
		Model originModel = null;
		if(koiosConfig.getModelFactoryOriginData().equals(JenaTDBFactoryImpl.class.getName())) {
			RDF2Go.register((ModelFactory) null);
			RDF2Go.register(new JenaTDBFactoryImpl());
			logger.info("triple store for origin data: "
				+ RDF2Go.getModelFactory().getClass().getName());
			originModel = RDF2Go.getModelFactory().createModel(koiosConfig.getTDBPropertiesOD());
			originModel.open();
		} else {
			RDF2Go.register((ModelFactory) null);
			RDF2Go.register(koiosConfig.getModelFactoryOriginData());
			originModel = RDF2Go.getModelFactory().createModel();
			logger.info("triple store for origin data: "
				+ RDF2Go.getModelFactory().getClass().getName());
			originModel.open();
			originModel.readFrom(new FileInputStream(new File(koiosConfig.getOriginData())));
		}
		// The store works directly on the opened origin model; StoreImpl is the type that
		// AdvicerImpl later casts back to in order to reach that model.
		StoreImpl store = new StoreImpl(originModel);

		return new KoiosImpl(koiosConfig, store, graph, index, graphSearch, indexSearch);

	}
}
