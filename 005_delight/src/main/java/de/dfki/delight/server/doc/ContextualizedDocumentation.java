package de.dfki.delight.server.doc;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A documentation text whose placeholders ${KEY} are replaced by the values of a context, e.g. the root
 * URL of the service.
 */
public class ContextualizedDocumentation
{
	/**
	 * Values that documentation texts may refer to.
	 */
	public static class Context
	{
		/**
		 * Insertion order is kept, so placeholders are replaced in the order they were put.
		 */
		protected Map<String, Object> m_hsKey2Value = new LinkedHashMap<String, Object>();

		public Map<String, Object> asMap()
		{
			return m_hsKey2Value;
		}

		public Context put(String key, Object value)
		{
			m_hsKey2Value.put(key, value);
			return this;
		}
	}

	protected Context m_context;
	protected String m_strText;

	public ContextualizedDocumentation(Context context, String strText)
	{
		m_context = context;
		m_strText = strText;
	}

	public String getText()
	{
		String strText = m_strText;
		for (Map.Entry<String, Object> entry : m_context.asMap().entrySet())
			strText = strText.replace("${" + entry.getKey() + "}", String.valueOf(entry.getValue()));
		return strText;
	}
}
