/*
 * Wraps a string-to-string HashMap used as a small keyed store. Values come back as plain strings,
 * as doubles, or split on ';' into sets when they were written as arrays through put. The whole
 * map is saved as a java.util.Properties XML document by storeToXML and rebuilt by load, which
 * falls back to an empty map on any failure, so callers of load never see an exception.
 */
package de.dfki.km.koios.impl.util;

import com.ibm.icu.util.StringTokenizer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import org.apache.log4j.Logger;

public final class KoiosMap {
	
	private static final Logger logger = Logger.getLogger(KoiosMap.class);
	
	private final HashMap<String, String> m_Map;
	
	public KoiosMap(){
		this(new HashMap<String, String>());
	}
	
	/**
	 * Keeps the given map itself rather than copying it, so the caller and this object share every
	 * later change.
	 */
	public KoiosMap(final HashMap<String, String> map) {
		super();
		
		m_Map = map;
	}
	
	/**
	 * @return
	 */
	public final HashMap<String, String> getMap() {
		// Returns the live backing map, so changes made through it show up here.
		return m_Map;
	}
	
	/**
	 * @param key
	 * @param value
	 */
	public final void put(final String key, final String value) { 
		m_Map.put(key, value);
	}
	
	/**
	 * @param key
	 * @param values
	 */
	public final void put(final String key, final String[] values){
		// Writes ';' after each value, so {"a","b"} is stored as "a;b;" and an empty array stores
		// ""; getValues reverses this.
		final StringBuffer sb = new StringBuffer();
		for(final String value : values){
			sb.append(value);
			sb.append(";");
		}
		m_Map.put(key, sb.toString());
	}

	/**
	 * @return
	 */
	public final HashMap<String, Double> getDoubleValueMap(){
		final HashMap<String, Double> toReturn = new HashMap<String, Double>();
		for(final String key : m_Map.keySet()){
			// Every value must parse as a double, or Double.valueOf throws NumberFormatException
			// and no map is returned.
			toReturn.put(key, Double.valueOf(m_Map.get(key)));
		}
		return toReturn;
	}
	
	/**
	 * @param resource
	 * @return
	 */
	public final boolean containsKey(final String resource){
		return m_Map.containsKey(resource);
	}
	
	/**
	 * @param resource
	 * @return
	 */
	public final double getValueAsDouble(final String resource){
		return Double.valueOf(m_Map.get(resource)).doubleValue();
	}

	/**
	 * @param resource
	 * @return
	 */
	public final String getValue(final String resource){
		return m_Map.get(resource);
	}
	
	/**
	 * @param resource
	 * @return
	 */
	public final Set<String> getValues(final String resource){
		// Splits on ';' and skips empty tokens, so "a;b;a;" yields the set {a, b}: the trailing
		// separator and duplicates vanish and order is lost.
		final StringTokenizer tokenizer = new StringTokenizer(m_Map.get(resource), ";");
		final Set<String> toReturn = new HashSet<String>();
		while(tokenizer.hasMoreTokens()){
			toReturn.add(tokenizer.nextToken());
		}
		return toReturn;
	}
	
	/**
	 * @param os
	 * @param comment
	 */
	public final void storeToXML(final OutputStream os, final String comment){
		final Properties properties = new Properties();
		final Iterator<String> keyIt = m_Map.keySet().iterator();
		while(keyIt.hasNext()){
			final String key = keyIt.next();
			properties.put(key, m_Map.get(key));
		}
		try{
			// Write errors are only logged, so the caller cannot tell a failed store from a
			// successful one.
			properties.storeToXML(os, comment);
		}
		catch (final IOException ex){
			logger.warn(ex);
		}
	}

	/**
	 * @param file
	 * @return
	 */
	public static final KoiosMap load(final File file){
		try{
			final Properties properties = new Properties();
			properties.loadFromXML(new FileInputStream(file));
			final Iterator<Object> it = properties.keySet().iterator();
			final HashMap<String, String> map = new HashMap<String, String>();
			String resource = null;
			while(it.hasNext()){
				resource = it.next().toString();
				map.put(resource, properties.get(resource).toString());
			}
			return new KoiosMap(map);
		}
		catch(final Exception ex){
			// Any failure here, such as a missing file or bad XML, yields an empty map instead of
			// an exception.
			logger.info("Could not load map!");
			return new KoiosMap(new HashMap<String, String>());
		}
	}
	
	/**
	 * @param args
	 * @throws Exception
	 */
	public static void main(final String[] args) throws Exception{
		// This reads and then rewrites the same file. load must finish before the output stream
		// truncates it.
		// The file is parsed directly first, so a read or parse error ends the run before it is rewritten.
		new Properties().loadFromXML(new FileInputStream(new File("config/boosts.xml")));
		final KoiosMap p = KoiosMap.load(new File("config/boosts.xml"));
		p.storeToXML(new FileOutputStream(new File("config/boosts.xml")), "Koios Yago Boosts");
	}
	
}
