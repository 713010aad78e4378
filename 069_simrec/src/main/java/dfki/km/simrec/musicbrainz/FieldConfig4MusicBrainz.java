/*
 * Sets how MusicBrainz fields are indexed, and shares one instance of that configuration. The
 * default mapping stores a field, indexes it unanalyzed with the KeywordAnalyzer and types it as a
 * string. Only "name" has its own mapping: it goes through SimRecSimpleAnalyzer and keeps term
 * vectors with positions and offsets.
 */
package dfki.km.simrec.musicbrainz;

import dfki.km.simrec.lucene.FieldConfig;

import org.apache.lucene.document.Field;

public class FieldConfig4MusicBrainz extends FieldConfig
{
	public FieldConfig4MusicBrainz()
	{
		defaultFieldMapping = new FieldMapping("org.apache.lucene.analysis.KeywordAnalyzer", Field.Store.YES, Field.Index.NOT_ANALYZED, Field.TermVector.NO, FieldType.STRING);
		
		hsFieldName2FieldMapping.put("name", new FieldMapping("dfki.km.simrec.lucene.SimRecSimpleAnalyzer", Field.Store.YES, Field.Index.ANALYZED, Field.TermVector.WITH_POSITIONS_OFFSETS, FieldType.STRING));
	}
	
	/**
	 * Created eagerly when the class loads, so every caller of getSingleton gets this same
	 * instance.
	 */
	static final FieldConfig4MusicBrainz m_singleton = new FieldConfig4MusicBrainz();
	
	public static FieldConfig4MusicBrainz getSingleton() {return m_singleton;}
}
