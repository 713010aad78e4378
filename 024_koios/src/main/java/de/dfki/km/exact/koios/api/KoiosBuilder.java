/*
 * Collects index, graph and memory locations, search limits and label arrays through setters. It
 * then offers separate build steps for the config, the store, the index and the graph, plus a
 * general build.
 */
package de.dfki.km.exact.koios.api;

import de.dfki.km.exact.koios.api.voc.KOIOS;

public interface KoiosBuilder {
	
	public void setIndexLocation(String indexLocation);
	public void setGraphLocation(String graphLocation);

	public void setMemoryLocation(String memoryLocation);

	
	public void setPath(String path);
	public void setMaxPathCost(double maxPathCost);
	public void setMaxThreadTime(long maxThreadTime);
	public void setMaxQueryNumber(int maxQueryNumber);
	
	public void setIdentifyingLabels(String[] identifyingLabels);
	public void setPreferredLabels(String[] preferredLabels);
	
	/**
	 * The store location is given together with its syntax and its storage kind in one call.
	 */
	public void setStore(String locationString, KOIOS.SYNTAX format, KOIOS.STORAGE storageType);

	
	public KoiosConfig getConfig();
	
	public void build();
	
	public void buildConfig();
	
	public void buildStore();
	public void buildIndex();
	public void buildGraph();
	
	
}
