/*
 * Registers the Lucene field types used for MusicBrainz graph documents in the inherited
 * field-name map, built once in the shared singleton. The "name" field is tokenized and stored
 * with positions and norms. One integer keyword type is shared by the relation and node index
 * fields, and "nodeIndex" also gets a numeric doc-values type.
 */
package dfki.km.simrec.musicbrainz;

import dfki.km.simrec.lucene.FieldsConfig;

import org.apache.lucene.document.FieldType;
import org.apache.lucene.index.FieldInfo;

public class FieldsConfig4MusicBrainz extends FieldsConfig
{

	// Singleton
	// /////////////////////////////////////////////////////////////////////////////////////////

	protected final static FieldsConfig4MusicBrainz m_singleton = new FieldsConfig4MusicBrainz();


	public static FieldsConfig4MusicBrainz getSingleton()
	{
		return m_singleton;
	}


	public FieldsConfig4MusicBrainz()
	{
		// nodeName
		FieldTypeExtended ft = new FieldTypeExtended();
		ft.setDocValueType(null);
		ft.setIndexed(true);
		ft.setIndexOptions(FieldInfo.IndexOptions.DOCS_AND_FREQS_AND_POSITIONS);
		ft.setNumericType(null);
		ft.setOmitNorms(false);
		ft.setStored(true);
		ft.setTokenized(true);
		ft.setAnalyzer("dfki.km.simrec.lucene.SimRecSimpleAnalyzer");
		hsFieldName2FieldTypeExtended.add("name", ft);

		// Relationships
		ft = new FieldTypeExtended();
		ft.setDocValueType(null);
		ft.setIndexed(true);
		ft.setIndexOptions(FieldInfo.IndexOptions.DOCS_ONLY);
		ft.setNumericType(FieldType.NumericType.INT);
		ft.setOmitNorms(true);
		ft.setStored(true);
		ft.setTokenized(false);
		ft.setAnalyzer("org.apache.lucene.analysis.core.KeywordAnalyzer");
		hsFieldName2FieldTypeExtended.add("relationIndex", ft);

		// nodeIndexes
		hsFieldName2FieldTypeExtended.add("nodeIndex", ft);
		hsFieldName2FieldTypeExtended.add("sourceNode", ft);
		hsFieldName2FieldTypeExtended.add("targetNode", ft);

		// nodeIndex is added a second time with a fresh type on which only the numeric doc-values
		// type is set.
		ft = new FieldTypeExtended();
		ft.setDocValueType(FieldInfo.DocValuesType.NUMERIC);
		hsFieldName2FieldTypeExtended.add("nodeIndex", ft);
	}

}
