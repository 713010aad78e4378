/*
 * Wraps a java.util.Properties object read from an XML properties file and offers getters for the
 * keys it inherits from CONFIG. Instances come only from load, which parses a file, or from
 * create, which wraps a given Properties. Each getter reads that shared Properties object on every
 * call, so later changes to it show through.
 */
package de.dfki.km.explanation.qpl.util;

import de.dfki.km.explanation.qpl.voc.CONFIG;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public final class QPLConfig implements CONFIG
{
	private final Properties m_Properties;

	private QPLConfig(Properties properties)
	{
		m_Properties = properties;
	}

	/**
	 * Returns the backing object itself, so changes made through it affect every getter.
	 */
	public final Properties getProperties()
	{
		return m_Properties;
	}

	public final String getXSBLibrary()
	{
		return m_Properties.getProperty(XSB_LIBRARY);
	}

	public final String getXSBDirectory()
	{
		return m_Properties.getProperty(XSB_DIRECTORY);
	}

	public final String getLog4J()
	{
		return m_Properties.getProperty(LOG4J);
	}

	public final String getRMIPolicy()
	{
		return m_Properties.getProperty(RMI_POLICY);
	}

	/**
	 * Integer.valueOf throws NumberFormatException when rmi_port is missing (null) or is not a
	 * decimal integer.
	 */
	public final Integer getRMIPort()
	{
		return Integer.valueOf(m_Properties.getProperty(RMI_PORT));
	}

	public final String getRMIServer()
	{
		return m_Properties.getProperty(RMI_SERVER);
	}

	public final String getQPLModule()
	{
		return m_Properties.getProperty(QPL_MODULE);
	}

	/**
	 * The comma-separated names of the Prolog rule files that the server loads from its rules
	 * folder; null when it loads every *.P file there.
	 */
	public final String getRules()
	{
		return m_Properties.getProperty(RULES);
	}

	public final static QPLConfig load(File file) throws Exception
	{
		final Properties properties = new Properties();
		properties.loadFromXML(new FileInputStream(file));

		return new QPLConfig(properties);
	}

	public final static QPLConfig create(Properties properties)
	{
		return new QPLConfig(properties);
	}

}
