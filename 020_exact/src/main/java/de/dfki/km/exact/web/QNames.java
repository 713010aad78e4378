package de.dfki.km.exact.web;

import de.dfki.km.exact.misc.EUMap;
import de.dfki.km.exact.misc.EUString;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The prefixes can be set manually, but qualified names for all resources can
 * also be generated automatically.
 * 
 * e.g.
 * "http://www.google.com/information/company#Headquarter" can be transformed in
 * p0:Headquarter
 * 
 * it automatically maps the generated prefix to the namespace
 * "http://www.google.com/information/company#"
 */
public final class QNames
{
	/**
	 * Starts at -1 so the first generated prefix is p0.
	 */
	private int									mCounter				= -1;
	private final HashMap<String, String>		mPrefixMap				= new HashMap<String, String>();
	/**
	 * Reverse map from namespace to prefix, kept in step with mPrefixMap by put.
	 */
	private final HashMap<String, String>		mNamespaceMap			= new HashMap<String, String>();

	public QNames() {
		setDefaultQNames();

	}

	public void setDefaultQNames ()
	{	
		// The defaults are registered on construction, so clear is the only way to drop them.
		put(XMLS.PREFIX, XMLS.NAMESPACE); 
		put(RDF.PREFIX, RDF.NAMESPACE); 
		put(OWL.PREFIX, OWL.NAMESPACE); 

		put(RDFS.PREFIX, RDFS.NAMESPACE);


	}



	public final void clear()
	{
		mPrefixMap.clear();
		mNamespaceMap.clear();
	}

	/**
	 * Registers the pair in both directions; a namespace already mapped to another prefix is
	 * redirected to the new prefix, while the old prefix still resolves to it.
	 */
	public final void put(final String pQName, final String pNamespace)
	{
		mPrefixMap.put(pQName, pNamespace);
		mNamespaceMap.put(pNamespace, pQName);
	}

	/**
	 * returns the qualified name of the uri or the unmodified uri if none can
	 * be found
	 */
	public final String getQName(final String pURI, boolean pAutomatic)
	{

		String[] lookup = toQName(pURI, pAutomatic);
		if (lookup != null)
		{
			StringBuilder sb = new StringBuilder();
			sb.append(lookup[0]);
			sb.append(":");
			// Index 1, the namespace, is left out of the qualified name.
			sb.append(lookup[2]);

			return sb.toString();
		}
		return pURI;
	}

	/**
	 * @param pQName
	 *            returns the unmodified qname if there is no namespace defined
	 *            for its prefix
	 */
	public final String getURI(String pQName)
	{
		// Only the parts before and after the first separator are used; a qualified name without a
		// colon has no second element to read.
		String[] array = EUString.split(pQName, ":");
		String namespace = mPrefixMap.get(array[0]);
		if (namespace == null)
		{
			return pQName;
		}
		else
		{
			return namespace + array[1];
		}
	}

	/**
	 * for generating the next prefix
	 */
	private final String getNextPrefix() {
		mCounter++;
		return "p" + mCounter ;

	}

	/**
	 * @param pURI
	 * 
	 * @param pAutomatic
	 *            if true a new prefix is generated for an unknown namespace
	 *            otherwise null is returned
	 * @return 0 is prefix, 1 is namespace, 2 is local name
	 */
	public final String[] toQName(String pURI, boolean pAutomatic)
	{
		// A hash wins over a slash, so the namespace ends at the last hash if there is one,
		// otherwise at the last slash, and includes that separator.
		int index = pURI.lastIndexOf('#');
		if (index == -1)
		{
			index = pURI.lastIndexOf('/');
		}
		if (index > -1)
		{
			String namespace = pURI.substring(0, index + 1);
			String prefix = mNamespaceMap.get(namespace);
			String local = pURI.substring(index + 1);
			if (prefix != null)
			{
				local = pURI.substring(index + 1);
				return new String[] {
						prefix,
						namespace,
						local };
			}
			else if (pAutomatic)
			{
				// Generated prefixes are only checked against the counter, so one equal to a
				// prefix set by hand replaces that prefix's namespace in the map.
				prefix = getNextPrefix();
				put(prefix, namespace);
				return new String[] {
						prefix,
						namespace,
						local };

			}
			else
			{
				return null;
			}

		}
		// A URI without hash or slash has no namespace and is never given a prefix.
		return null;
	}

	/**
	 * returns only the local name of a resource e.g.
	 * http://ontology.example/sample#localName -> returns localName
	 * 
	 * @param pURI
	 */
	public final String getLocalName(String pURI)
	{
		// Lookup never generates a prefix, so a URI with an unknown namespace gives null.
		String[] array = toQName(pURI, false);
		if (array != null && array.length == 3)
		{
			return array[2];
		}
		return null;
	}

	public final void putPrefixMap(Map<String, String> pMap)
	{
		for (String prefix : pMap.keySet())
		{
			put(prefix, pMap.get(prefix));
		}

	}

	public static final QNames getInstance(Map<String, String> pMap)
	{
		QNames toReturn = new QNames();
		toReturn.putPrefixMap(pMap);
		return toReturn;
	}

	public static final QNames getInstance(EUMap pMap)
	{
		QNames toReturn = new QNames();
		for (String prefix : pMap.getKeys())
		{
			// Keys of this map are used as namespaces and values as prefixes, the reverse of the
			// other factories.
			toReturn.put(pMap.getValue(prefix), prefix);
		}
		return toReturn;
	}

	public final Properties asProperties()
	{
		Properties toReturn = new Properties();
		for (String prefix : mPrefixMap.keySet())
		{
			toReturn.put(prefix, mPrefixMap.get(prefix));
		}
		return toReturn;
	}

	public static final QNames getInstance(Properties pProperties)
	{
		QNames toReturn = new QNames();
		for (Object prefix : pProperties.keySet())
		{
			toReturn.put(prefix.toString(), pProperties.getProperty(prefix.toString()));
		}
		return toReturn;
	}

	public static final void main(String[] pArguments)
	{
		QNames tSet = new QNames();

		String a = tSet.getURI("pimo:Peter");

		System.out.println(tSet.getURI(a));

	}

}
