/*
 * Builds a KoiosSpecial engine from a configuration. It opens the memory, creates the keyword
 * index and deserializes the summary graph, which it wraps in a special graph with a weighted
 * context and a graph search. It then loads the origin data into a native or an in-memory triple
 * store. All parts are passed to the KoiosSpecial constructor, which relies on the graph search's
 * context being the SpecialContextImpl made here.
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
import de.dfki.km.exact.koios.impl.index.IndexSearchImpl;
import de.dfki.km.exact.koios.impl.store.StoreSearchImpl;
import de.dfki.km.exact.koios.special.graph.SpecialContextImpl;
import de.dfki.km.exact.koios.special.graph.SpecialGraphImpl;
import de.dfki.km.exact.koios.special.graph.SpecialWeighter;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.sesame.EUTripleStoreFactory;

import java.io.File;

public final class KoiosSpecialFactory
        implements KoiosFactory
{
    public static Koios getEngine(String config)
            throws Exception
    {

        // The string is a path to a configuration file, parsed into a KoiosConfig.
        return getEngine(KoiosConfigImpl.getKoiosConfig(new File(config)));
    }

    public static final Koios getEngine(KoiosConfig config)
            throws Exception
    {

        EULogger.info("Koios data base dir: " + config.getWorkingDir());

        EULogger.info("init memory...");
        KoiosMemory memory = new KoiosMemoryImpl(config.getMemoryLocation());
        // The memory is opened first because the special graph and the weighter both take it, the
        // weighter through its graph info.
        memory.open();

        EULogger.info("init keyword index...");
        IndexSearchImpl indexSearch = new IndexSearchImpl(config);


        EULogger.info("load summary graph...");
        EUBiGraph euGraph = EUGraphImplIO.deserializeBiGraph(config.getGraphLocation());


        SpecialGraphImpl graph = new SpecialGraphImpl(euGraph, memory);
        // The same graph instance is shared by the context, the weighter, the graph search and the
        // engine, so vertices that map adds are visible to the search.
        SpecialContextImpl context = new SpecialContextImpl(graph, new SpecialWeighter(graph, memory.getGraphInfo()));
        GraphSearchImpl graphSearch = new GraphSearchImpl(config, graph, context);

        EULogger.info("load origin data...");
        EUTripleStore originModel = null;
        KOIOS.STORAGE storage = config.getDataStorage();
        // Native storage opens a store at the data location; any other storage value loads the
        // data file into a new memory store.
        if (storage == KOIOS.STORAGE.nat)
        {
            originModel = EUTripleStoreFactory.getNativeStore(config.getDataLocation());
        }
        else
        {
            originModel = EUTripleStoreFactory.getMemoryStore();
            originModel.addFile(config.getDataLocation());
        }
        StoreSearchImpl store = new StoreSearchImpl(originModel);

        return new KoiosSpecial(config, memory, store, graph, indexSearch, graphSearch);
    }


    public Koios getKoios(String config)
            throws Exception
    {
        return getEngine(config);
    }

    @Override
    public Koios getKoios(KoiosConfig config)
            throws Exception
    {
        return getEngine(config);
    }

    @Override
    public KoiosBuilder getKoiosBuilder()
            throws Exception
    {
        return null;
    }

    @Override
    public Koios getKoiosByFile(String config)
        throws Exception
    {
        return null;
    }
}
