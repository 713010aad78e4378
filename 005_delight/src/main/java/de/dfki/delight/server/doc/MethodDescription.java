/*
 * Holds one handler method as the documentation shows it. The constructor stores every argument as
 * given, and the getters return those same references, so the lists stay shared with the caller.
 */
package de.dfki.delight.server.doc;

import java.util.List;

/**
 * A callable handler method as the documentation shows it.
 */
public class MethodDescription
{
	protected String m_strDocumentation;
	protected String m_strName;
	protected List<String> m_lParameterNames;
	protected List<String> m_lParameterTypes;
	protected String m_strReturnType;

	/**
	 * Parameter names and types come as two separate lists, and nothing here checks that they have
	 * the same length.
	 */
	public MethodDescription(String strName, List<String> lParameterNames, List<String> lParameterTypes, String strReturnType, String strDocumentation)
	{
		m_strName = strName;
		m_lParameterNames = lParameterNames;
		m_lParameterTypes = lParameterTypes;
		m_strReturnType = strReturnType;
		m_strDocumentation = strDocumentation;
	}

	public String getDocumentation()
	{
		return m_strDocumentation;
	}

	public String getName()
	{
		return m_strName;
	}

	public List<String> getParameterNames()
	{
		return m_lParameterNames;
	}

	public List<String> getParameterTypes()
	{
		return m_lParameterTypes;
	}

	public String getReturnType()
	{
		return m_strReturnType;
	}
}
