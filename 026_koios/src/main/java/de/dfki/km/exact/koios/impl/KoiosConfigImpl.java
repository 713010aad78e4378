/*
 * Wraps a java.util.Properties table of string settings and exposes it as the typed KoiosConfig
 * read by the engine. Each getter looks up one fixed key and parses it. When the key is absent, it
 * falls back to a DEFAULT constant, false, or an empty array. Malformed numbers surface as
 * NumberFormatException from the valueOf parsers. List-valued settings are kept as one string
 * joined with ";" by the put overloads and split again on ";" by the array getters. The four
 * location getters prefix each stored path with the real path, so setRealPath must be called
 * before them for the prefix to apply.
 */
package de.dfki.km.exact.koios.impl;

import de.dfki.km.exact.graph.EUWeighter;
import de.dfki.km.exact.koios.api.KoiosConfig;
import de.dfki.km.exact.koios.api.graph.CostCauser;
import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.koios.impl.voc.CONFIG;
import de.dfki.km.exact.koios.impl.voc.DEFAULT;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.misc.EUMap;
import de.dfki.km.exact.misc.EUString;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * This class reads all the parameters used within the whole Koios engine
 *
 */

public class KoiosConfigImpl implements KoiosConfig, CONFIG {

	/**
	 * Prefix for the location getters. It starts as "", so paths come back unchanged until
	 * setRealPath is called.
	 */
	private String mRealPath;
	protected final Properties mProperties;

	/**
	 * Keeps the given Properties by reference, so later put calls are visible to whoever passed it
	 * in, and changes made through that object are seen here.
	 */
	protected KoiosConfigImpl(Properties properties) {
		mProperties = properties;
		mRealPath = "";
	}

	@Override
	public String getPlainSeparator() {
		return mProperties.getProperty("plain-separator");
	}


	@Override
	public final String getValue(String key) {
		return mProperties.getProperty(key);
	}

	@Override
	public final String getCursorValidatorClass() {
		return mProperties.getProperty("cursor-validator");
	}


	@Override
	public final boolean hasValue(String key) {

		// Any stored value counts, including an empty string; only a missing key yields false.
		String value = mProperties.getProperty(key);
		if(value != null) {
			return true;
		}
		return false;
	}

	@Override
	public final void put(String key, String value) {

		mProperties.put(key, value);

	}

	@Override
	public final void storeToXML(OutputStream os, String comments) {
		// An IOException while writing is logged as a warning and swallowed, so callers get no
		// exception when the XML could not be written.
		try {
			mProperties.storeToXML(os, comments);
		} catch (IOException e) {
			EULogger.warn(KoiosConfigImpl.class, e);
		}

	}

	@Override
	public final boolean isDiversifySparqlQueries() {

		// Unlike init-weighter and light-graph, this flag defaults to true when unset.
		// Boolean.valueOf makes any text other than "true" (case ignored) false.
		String val = getValue("diversify-sparql-query");
		if(val != null) {
			return Boolean.valueOf(val);
		} else {
			return true;
		}

	}

	@Override
	public final String[] getLabelProperties() {

		// For example, "a;b" yields {"a", "b"}. An unset key gives an empty array rather than
		// null, so callers can loop without a null check.
		String value = getValue("label-properties");
		if(value != null) {
			String labelProperties[] = EUString.split(value, ";");
			return labelProperties;
		}
		return new String[] {};
	}

	@Override
	public final String[] getPrefLabelProperties() {

		String value = getValue(PREF_LABEL_PROPERTIES);
		if(value != null) {
			return EUString.split(value, ";");
		}
		return new String[] {};
	}

	@Override
	public final String[] getContextElemenets() {

		String value = getValue("context-elements");
		if(value != null) {
			String contextElements[] = EUString.split(value, ";");
			return contextElements;
		}
		return new String[] {};
	}


	@Override
	public final String getWorkingDir() {
		return mProperties.getProperty("working-directory");
	}

	@Override
	public final Double getIndexThreshold() {
		String threshold = mProperties.getProperty("index_threshold");
		if (threshold!=null) {
			return Double.valueOf(threshold);
		}
		return DEFAULT.INDEX_THRESHOLD;
	}

	@Override
	public final Double getMaxCursorCost() {
		String distance = mProperties.getProperty("max-cursor-cost");
		if (distance!=null) {
			return Double.valueOf(distance);
		}
		return DEFAULT.MAX_CURSOR_COST;
	}

	@Override
	public final Integer getMaxIndexHits() {
		String hits = mProperties.getProperty("max-index-hits");
		if (hits!=null) {
			return Integer.valueOf(hits);
		}
		return DEFAULT.MAX_INDEX_HITS;
	}

	@Override
	public final Long getMinSearchTime() {
		// Reads the "max-thread-time" key, the same key getConfig writes from
		// DEFAULT.MAX_THREAD_TIME.
		String time = mProperties.getProperty("max-thread-time");
		if (time!=null) {
			return Long.valueOf(time);
		}
		return DEFAULT.MAX_THREAD_TIME;
	}

	@Override
	public final Integer getHitNumber() {
		String hits = mProperties.getProperty("hit-number");
		if (hits!=null) {
			return Integer.valueOf(hits);
		}
		return DEFAULT.INDEX_HIT_NUMBER;
	}


	@Override
	public final Integer getTopLabelHitNumber() {
		String hits = mProperties.getProperty("topLabelHitNumber");
		if (hits!=null) {
			return Integer.valueOf(hits);
		}
		return DEFAULT.TOP_LABEL_HIT_NUMBER;
	}

	@Override
	public final Integer getMaxNGram() {
		String hits = mProperties.getProperty("max-ngram");
		if (hits!=null) {
			return Integer.valueOf(hits);
		}
		return DEFAULT.MAX_NGRAM;
	}

	@Override
	public final Integer getMinNGram() {
		String hits = mProperties.getProperty("min-ngram");
		if (hits!=null) {
			return Integer.valueOf(hits);
		}
		return DEFAULT.MIN_NGRAM;
	}

	@Override
	public final Boolean getFuzzyIndexSearch() {
		String hits = mProperties.getProperty("fuzzy-index-search");
		if (hits!=null) {
			return Boolean.valueOf(hits);
		}
		return false;
	}

	@Override
	public final Integer getMinTraceNumber() {
		String number = mProperties.getProperty("min-trace-number");
		if (number!=null) {
			return Integer.valueOf(number);
		}
		return DEFAULT.MIN_TRACE_NUMBER;
	}

	@Override
	public final List<String> getInverseProperties() {
		ArrayList<String> toReturn = new ArrayList<>();
		try {
			// The CSV file name is resolved relative to the working-directory setting, and only
			// the map's keys are returned.
			EUMap map = EUMap.loadCSV(getWorkingDir()+File.separator+mProperties.getProperty("inverse-properties"));
			for (String label: map.getKeys()) toReturn.add(label);
		}catch (IOException e) {
			EULogger.warn(e);
		}
		return toReturn;
	}

	@Override
	public String getFactoryClass() {
		return mProperties.getProperty("koios-factory-class");
	}

	@Override
	public KOIOS.SYNTAX getDataSyntax() {
		// Enum.valueOf needs the exact constant name, and getDataStorage behaves the same way. An
		// unset key throws NullPointerException, and an unknown name throws
		// IllegalArgumentException.
		return KOIOS.SYNTAX.valueOf(mProperties.getProperty("data-syntax"));
	}


	@Override
	public String getWeighterClass() {
		return mProperties.getProperty("koios-weighter-class");
	}

	@Override
	public KOIOS.STORAGE getDataStorage() {
		return KOIOS.STORAGE.valueOf(mProperties.getProperty("data-storage"));
	}

	@Override
	public void put(String key, String[] values) {
		// Joins the array with ";" so the array getters can split it back.
		put(key,EUString.append(values, ";"));
	}

	@Override
	public void put(String key, Set<Integer> set) {
		// Converts each Integer to its decimal string in the set's iteration order; for example,
		// {3, 7} can become "3;7", which getDisabledIndexTypes parses back.
		String[] ints = new String[set.size()];
		int i = 0;
		for(Integer e :set) {
			ints[i] = String.valueOf(e);
			i++;
		}
		put(key,ints);
	}

	@Override
	public Set<Integer> getDisabledIndexTypes() {
		Set<Integer> toReturn = new HashSet<>();
		String toWork = getValue("disabled-index-types");
		if (toWork!=null) {

			// Each ";"-separated part must be a plain integer, or Integer.valueOf throws
			// NumberFormatException. Duplicates collapse in the set.
			String vals[] = EUString.split(toWork, ";");
			for (String val : vals) {
				toReturn.add(Integer.valueOf(val));
			}

		}
		return toReturn;
	}

	@Override
	public void putQNames(Map<String, String> map) {
		// Stores each prefix mapping under "q-name-" plus its key (for example, key "ex" goes
		// under "q-name-ex"), then the key list under "namespaces". getQNames reverses this.
		Set<String> namespaces = new HashSet<>();
		for (String namespace : map.keySet()) {
			put("q-name-" + namespace, map.get(namespace));
			namespaces.add(namespace);
		}

		// A Set<String> does not match the Set<Integer> overload, so this call resolves to
		// put(String, Collection<String>) and joins the names with ";".
		put("namespaces",namespaces);

	}

	@Override
	public String[] getNamespaces() {
		String value = getValue("namespaces");
		if(value != null) {
			return EUString.split(value, ";");
		}
		return new String[] {};
	}

	@Override
	public Map<String, String> getQNames() {
		// A namespace listed without a matching q-name entry maps to null in the result.
		HashMap<String, String> toReturn = new HashMap<>();
		String[] namespaces = getNamespaces();
		for (String namespace : namespaces) {
			toReturn.put(namespace,getValue("q-name-" + namespace));
		}
		return toReturn;
	}

	@Override
	public void put(String key, Collection<String> values) {
		put(key,EUString.append(values, ";"));
	}


	@Override
	public String getCostCauserClass() {
		return mProperties.getProperty("koios-cost-causer-class");
	}


	@Override
	public boolean isInitWeighter() {
		String value = mProperties.getProperty("init-weighter");
		if(value != null) {
			return Boolean.valueOf(value);
		} else {
			return false;
		}
	}

	@Override
	public boolean isLightGraph() {
		String value = mProperties.getProperty("light-graph");
		if(value != null) {
			return Boolean.valueOf(value);
		} else {
			return false;
		}
	}

	@Override
	public final String getDataLocation() {
		// Uses plain string concatenation with no separator inserted: real path "/srv/" and
		// data-location "data/x.nt" give "/srv/data/x.nt".
		return mRealPath + mProperties.getProperty("data-location");
	}

	@Override
	public final String getIndexLocation() {
		return mRealPath + mProperties.getProperty("index-location");
	}

	@Override
	public final String getMemoryLocation() {
		return mRealPath + mProperties.getProperty("memory-location");
	}

	@Override
	public String getGraphLocation() {
		return mRealPath + mProperties.getProperty("graph-location");
	}

	/**
	 * Wraps the given Properties without copying. The no-argument create below starts from an
	 * empty table, so each getter returns its default.
	 */
	public static final KoiosConfigImpl create(Properties properties) {
		return new KoiosConfigImpl(properties);
	}

	public static final KoiosConfigImpl create() {
		return new KoiosConfigImpl(new Properties());
	}

	public static final KoiosConfigImpl getKoiosConfig(File file) throws Exception {
		Properties properties = new Properties();
		// loadFromXML expects the java.util.Properties XML format; I/O and parse errors propagate
		// to the caller.
		properties.loadFromXML( new FileInputStream(file));
		return new KoiosConfigImpl(properties);
	}
	
	
	public static KoiosConfig getConfig(boolean lightGraph, String graphFile, EUWeighter weighter, CostCauser costCauser) {
		// Builds a config purely in memory. Only the class names of weighter and costCauser are
		// recorded, so both must be non-null, and the three DEFAULT values are written explicitly.
		KoiosConfig mKoiosConfig = create();
		mKoiosConfig.put("graph-location", graphFile);
		mKoiosConfig.put("light-graph", String.valueOf(lightGraph));
		mKoiosConfig.put("koios-weighter-class", weighter.getClass().getName());
		mKoiosConfig.put("koios-cost-causer-class", costCauser.getClass().getName());
		mKoiosConfig.put("min-trace-number", String.valueOf(DEFAULT.MIN_TRACE_NUMBER));
		mKoiosConfig.put("max-thread-time", String.valueOf(DEFAULT.MAX_THREAD_TIME));
		mKoiosConfig.put("max-cursor-cost", String.valueOf(DEFAULT.MAX_CURSOR_COST));
		return mKoiosConfig;
	}

	@Override
	public String[] getInstClassProperties() {
		String value = getValue("inst-class-properties");
		if(value != null) {
			String symProperties[] = EUString.split(value, ";");
			return symProperties;
		}
		return new String[] {};
	}

	@Override
	public String[] getLiteralProperties() {
		String value = getValue("literal-properties");
		if(value != null) {
			String symProperties[] = EUString.split(value, ";");
			return symProperties;
		}
		return new String[] {};
	}


	@Override
	public void putNotSet(String key,String value) {
		// Leaves any existing value, even an empty one, untouched.
		if(!hasValue(key)) {
			put(key,value);
		}
	}


	@Override
	public void setRealPath(String path) {
		// Affects only the four location getters. The path is not stored in the properties, so
		// storeToXML does not persist it.
		mRealPath = path;
	}

	@Override
	public String getLanguageTag() {
		return mProperties.getProperty("language-tag");
	}

	@Override
	public String getTraceValidatorClass() {
		return mProperties.getProperty("trace-validator");
	}

}
