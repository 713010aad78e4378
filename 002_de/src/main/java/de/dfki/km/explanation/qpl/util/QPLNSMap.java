/*
 * Keeps one process-wide two-way table between prefixes and namespaces. put fills both maps, and
 * getNamespace and getPrefix each look up one side. Every key is stored and looked up with single
 * quotes removed, so the quoted and unquoted forms match.
 */
package de.dfki.km.explanation.qpl.util;

import java.io.Serializable;
import java.util.HashMap;

public final class QPLNSMap implements Serializable
{
	private static final long serialVersionUID = -5894856071540218208L;
	public HashMap<String, String> m_PrefixMap;
	public HashMap<String, String> m_NamespaceMap;
	private static QPLNSMap s_QPLMap;

	private QPLNSMap()
	{
		this.m_PrefixMap = new HashMap<String, String>();
		this.m_NamespaceMap = new HashMap<String, String>();
	}

	public final static QPLNSMap getInstance()
	{
		if (s_QPLMap == null)
			s_QPLMap = new QPLNSMap();

		return s_QPLMap;
	}

	public void put(String prefix, String namespace)
	{
		// For example, put("'fmadl'", "'ns#'") stores fmadl and ns#. A null argument throws
		// NullPointerException here.
		prefix = prefix.replaceAll("'", "");
		namespace = namespace.replaceAll("'", "");

		this.m_PrefixMap.put(prefix, namespace);
		this.m_NamespaceMap.put(namespace, prefix);

	}

	public final String getNamespace(String prefix)
	{
		prefix = prefix.replaceAll("'", "");
		return this.m_PrefixMap.get(prefix);
	}

	public final String getPrefix(String namespace)
	{
		namespace = namespace.replaceAll("'", "");
		return this.m_NamespaceMap.get(namespace);
	}

}
