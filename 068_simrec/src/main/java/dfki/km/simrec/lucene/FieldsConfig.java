package dfki.km.simrec.lucene;

import de.dfki.inquisitor.collections.MultiValueHashMap;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.core.KeywordAnalyzer;
import org.apache.lucene.analysis.miscellaneous.PerFieldAnalyzerWrapper;
import org.apache.lucene.document.FieldType;
import org.apache.lucene.index.FieldInfo;

/**
 * Lucene field types per field name. A field name may have several types (e.g. an indexed number
 * plus doc values); names without an entry get {@link #defaultFieldTypeExtended}, an indexed and
 * stored, untokenized string.
 */
public class FieldsConfig
{
	/**
	 * A Lucene field type plus the analyzer class for the field and whether its values are dates or
	 * times.
	 */
	public static class FieldTypeExtended extends FieldType
	{
		protected String m_strAnalyzer;
		protected boolean m_bDateField = false;
		protected boolean m_bTimeField = false;

		public String getAnalyzer()
		{
			return m_strAnalyzer;
		}

		public boolean isDateField()
		{
			return m_bDateField;
		}

		public boolean isTimeField()
		{
			return m_bTimeField;
		}

		/**
		 * @param strAnalyzerClassName an analyzer class with a constructor without arguments
		 */
		public void setAnalyzer(String strAnalyzerClassName)
		{
			m_strAnalyzer = strAnalyzerClassName;
		}
	}

	/**
	 * The field types of each field name, kept in a set.
	 */
	public static class FieldName2FieldTypes extends MultiValueHashMap<String, FieldTypeExtended>
	{
		public FieldName2FieldTypes()
		{
			// LinkedHashSet keeps insertion order and drops duplicate types, which is what makes
			// the cast in get hold.
			super(LinkedHashSet.class);
		}

		@Override
		public Set<FieldTypeExtended> get(Object fieldName)
		{
			return (Set<FieldTypeExtended>) super.get(fieldName);
		}
	}

	public FieldName2FieldTypes hsFieldName2FieldTypeExtended = new FieldName2FieldTypes();

	public FieldTypeExtended defaultFieldTypeExtended = new FieldTypeExtended();

	public FieldsConfig()
	{
		// Indexed as one untokenized term with no frequencies, positions or norms, so phrase
		// queries and length scoring do not apply.
		defaultFieldTypeExtended.setIndexed(true);
		defaultFieldTypeExtended.setStored(true);
		defaultFieldTypeExtended.setTokenized(false);
		defaultFieldTypeExtended.setOmitNorms(true);
		defaultFieldTypeExtended.setIndexOptions(FieldInfo.IndexOptions.DOCS_ONLY);
	}

	/**
	 * @return an analyzer that uses the configured analyzer of each field, and a KeywordAnalyzer for
	 *         the others
	 */
	public Analyzer createAnalyzer()
	{
		Map<String, Analyzer> hsFieldName2Analyzer = new HashMap<>();
		try
		{
			// If several types of one field name have an analyzer, the one that comes last in set
			// order wins.
			for (String strFieldName : hsFieldName2FieldTypeExtended.keySet())
				for (FieldTypeExtended fieldType : hsFieldName2FieldTypeExtended.get(strFieldName))
					if (fieldType.getAnalyzer() != null)
						hsFieldName2Analyzer.put(strFieldName, (Analyzer) Class.forName(fieldType.getAnalyzer()).getDeclaredConstructor().newInstance());
		}
		catch (ReflectiveOperationException e)
		{
			// A missing or non-instantiable analyzer class fails the whole call.
			throw new IllegalStateException(e);
		}
		// KeywordAnalyzer keeps each value as a single token, matching the untokenized default
		// field type.
		return new PerFieldAnalyzerWrapper(new KeywordAnalyzer(), hsFieldName2Analyzer);
	}
}
