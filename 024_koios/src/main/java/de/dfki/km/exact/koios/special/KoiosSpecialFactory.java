/*
 * Assembles a complete KoiosSpecial engine from a configuration. It opens the memory first,
 * because the summary graph and the weighter are built on it and its graph info. It then creates
 * the keyword index and its search, deserializes the summary graph, and builds the context and the
 * graph search on that graph. Last, it loads the original triples into either a native store or an
 * in-memory store, and passes every part to the engine constructor.
 */
package de.dfki.km.exact.koios.special;

import de.dfki.km.exact.graph.EUBiGraph;
import de.dfki.km.exact.graph.impl.EUGraphImplIO;
import de.dfki.km.exact.koios.api.Koios;
import de.dfki.km.exact.koios.api.KoiosBuilder;
import de.dfki.km.exact.koios.api.KoiosConfig;
import de.dfki.km.exact.koios.api.KoiosFactory;
import de.dfki.km.exact.koios.api.KoiosMemory;
import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.koios.impl.KoiosConfigImpl;
import de.dfki.km.exact.koios.impl.KoiosMemoryImpl;
import de.dfki.km.exact.koios.impl.graph.GraphSearchImpl;
import de.dfki.km.exact.koios.special.graph.SpecialContextImpl;
import de.dfki.km.exact.koios.special.graph.SpecialGraphImpl;
import de.dfki.km.exact.koios.special.graph.SpecialWeighter;
import de.dfki.km.exact.koios.special.index.LuceneIndex;
import de.dfki.km.exact.koios.special.index.LuceneSearch;
import de.dfki.km.exact.koios.special.store.StoreImpl;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.sesame.EUTripleStoreFactory;

import java.io.File;

public final class KoiosSpecialFactory implements KoiosFactory
{
	public static Koios getEngine(String config) throws Exception
	{
		// The string is the path of a configuration file, which is read into a KoiosConfig first.
		return KoiosSpecialFactory.getEngine(KoiosConfigImpl.getKoiosConfig(new File (config)));
	}

	public static final Koios getEngine(KoiosConfig config)	throws Exception
	{
		EULogger.info("Koios data base dir: " + config.getWorkingDir());

		EULogger.info("init memory...");
		KoiosMemory memory = new KoiosMemoryImpl(config.getMemoryLocation());
		// Opened before the graph is wrapped, since SpecialGraphImpl and the weighter receive this
		// memory.
		memory.open();

		EULogger.info("init keyword index...");
		LuceneIndex index = new LuceneIndex(config.getIndexLocation());
		LuceneSearch indexSearch = new LuceneSearch(config, index);
		EULogger.info("load summary graph...");
		EUBiGraph euGraph = EUGraphImplIO.deserializeBiGraph(config.getGraphLocation());
		SpecialGraphImpl graph = new SpecialGraphImpl(euGraph, memory);
		SpecialContextImpl context = new SpecialContextImpl(graph, new SpecialWeighter(graph, memory.getGraphInfo()));
    GraphSearchImpl graphSearch = new GraphSearchImpl(config, graph, context);
    EULogger.info("load origin data...");
    EUTripleStore originModel = null;
		KOIOS.STORAGE storage = config.getDataStorage();
		// Native storage opens the store at the data location; any other storage value loads the
		// file at that location into a fresh in-memory store.
		if (storage == KOIOS.STORAGE.nat) originModel = EUTripleStoreFactory.getNativeStore(config.getDataLocation());
		else
		{
			originModel = EUTripleStoreFactory.getMemoryStore();
			originModel.addFile(config.getDataLocation());
		}
		StoreImpl store = new StoreImpl(originModel);
		return new KoiosSpecial(config, memory, store, graph, index, graphSearch, indexSearch);
	}

	public Koios getKoios(String config) throws Exception
	{
		return KoiosSpecialFactory.getEngine(config);
	}
	@Override
	public Koios getKoios(KoiosConfig config) throws Exception
	{
		return KoiosSpecialFactory.getEngine(config);
	}
	@Override
	public KoiosBuilder getKoiosBuilder() throws Exception
	{
		return null;
	}
	@Override
	public Koios getKoiosByFile(String config) throws Exception
	{
		return null;
	}
}
