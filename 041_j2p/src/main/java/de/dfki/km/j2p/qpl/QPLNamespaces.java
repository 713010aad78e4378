/*
 * Singleton two-way map between prefixes and namespaces, shared by the factory, the interface and
 * the parser result. Single quotes are stripped on every put and lookup, so values taken from
 * quoted atoms match unquoted ones.
 */
package de.dfki.km.j2p.qpl;

import de.dfki.km.exact.misc.EULogger;

import java.util.HashMap;

public final class QPLNamespaces {

	public HashMap<String, String> m_PrefixMap = new HashMap<String, String>();
	public HashMap<String, String> m_NamespaceMap = new HashMap<String, String>();
	
	private static QPLNamespaces s_QPLMap;	
	
	private QPLNamespaces() {		
	}
	
	protected static final QPLNamespaces getInstance() {
		if (s_QPLMap == null)
			s_QPLMap = new QPLNamespaces();
		return s_QPLMap;
	}
	
	/**
	 * Registering a namespace under a new prefix replaces its reverse entry, but the old prefix
	 * still maps forward.
	 */
	public void put(String prefix, String namespace) {
		prefix = prefix.replaceAll("'", "");
		namespace = namespace.replaceAll("'", "");
		
		m_PrefixMap.put(prefix, namespace);
		m_NamespaceMap.put(namespace, prefix);
	}
	
	public final String getNamespace(String prefix) {
		prefix = prefix.replaceAll("'", "");
		return m_PrefixMap.get(prefix);
	}
	
	public final String getPrefix(String namespace) {
		namespace = namespace.replaceAll("'", "");
		return m_NamespaceMap.get(namespace);
	}
	
	public void log() {
		for (String key: m_PrefixMap.keySet())
			EULogger.info(key + " : " + m_PrefixMap.get(key));
	}
	
}
