/*
 * Exposes a key-value configuration with typed getters for locations, class names, search limits,
 * index and n-gram settings and label lists. It also has put methods for strings, collections and
 * arrays, and an export to XML.
 */
package de.dfki.km.exact.koios.api;

import de.dfki.km.exact.koios.api.voc.KOIOS;

import java.io.OutputStream;
import java.util.Collection;
import java.util.List;

public
interface KoiosConfig 
{
	public String getValue(String key);
	
	
	public Double getIndexThreshold();
	public String getDataLocation();
	public KOIOS.SYNTAX getDataSyntax();
	public KOIOS.STORAGE getDataStorage();
	public String getMemoryLocation();
	public String getIndexLocation();
	public String getGraphLocation();
	/**
	 * Factory, weighter and cost-causer settings come back as class-name strings, not as
	 * instances.
	 */
	public String getFactoryClass();
	public String getWeighterClass();
	public String getCostCauserClass();
	
	public Double getMaxCursorCost();	
	public Long getMinSearchTime();
	
	public Integer getHitNumber();
	public Integer getTopLabelHitNumber();
	
	public Boolean getFuzzyIndexSearch();
	
	
	
	public String[] getPreferredLabels();
	
	
	public List<String> getInverseProperties();
	
	public Integer getMaxIndexHits();
	public Integer getMaxNGram();
	public Integer getMinNGram();
	
	public Integer getMinTraceNumber();
	
	public String getWorkingDir();

	
	public boolean isInitWeighter();
	public boolean isLightGraph();
	
	
	/**
	 * A key can be checked for, and a value can be stored under it from a single string, a
	 * collection or an array.
	 */
	public boolean hasValue(String key);
	public void put(String key, String value);
	public void put(String key, Collection<String> array);
	public void put(String key, String[] array);
	
	public void storeToXML(OutputStream os, String comment);

}
