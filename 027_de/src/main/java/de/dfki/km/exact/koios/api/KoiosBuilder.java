/*
 * Builder contract for a Koios instance. The setters record the working path, the store with its
 * syntax and storage kind, and the index, graph and memory locations, along with search limits,
 * label properties and qualified names. The build methods then initialise the store with memory,
 * the index, the graph and the config, and build covers all dependent objects.
 */
package de.dfki.km.exact.koios.api;

import de.dfki.km.exact.koios.api.voc.KOIOS;

public interface KoiosBuilder {

    /**
     * Initialise all dependent objects
     */
    void build();

    /**
     * Initialise store and memory
     */
    void buildStore();

    /**
     * Initialise index
     */
    void buildIndex();

    /**
     * Initialise graph
     */
    void buildGraph();

    /**
     * Initialise config
     */
    void buildConfig();

    /**
     * @return config of koios
     */
    KoiosConfig getConfig();

    void setPath(String path);

    /**
     * Takes the store location together with a KOIOS.SYNTAX value (none or rdfxml) and a
     * KOIOS.STORAGE value (mem or nat).
     */
    void setStore(String store, KOIOS.SYNTAX syntax, KOIOS.STORAGE mem);

    void setIndexLocation(String indexLoc);

    void setGraphLocation(String graphLoc);

    void setMemoryLocation(String memoryLoc);

    void setMaxPathCost(double maxPathCost);

    void setMaxThreadTime(long maxThreadTime);

    void setMaxQueryNumber(int queryNumber);

    void setIndexThreshold(double indexThreshold);

    void setLabelProperties(String[] labelProps);

    void setPrefLabelProperties(String[] prefLabelProps);

    void putQName(String qname, String uri);
}
