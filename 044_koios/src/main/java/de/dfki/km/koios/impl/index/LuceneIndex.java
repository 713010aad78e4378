/*
 * Writes documents describing labelled resources into a Lucene index kept in a file-system
 * directory. Either create, which replaces any existing index, or open, which appends, must run
 * first to build the writer that add and close use. Each add turns its arguments into one
 * document: the label is analysed for full-text search, the resource is indexed as one exact term,
 * and the other values are only stored for reading back. Errors from Lucene are caught and logged
 * as warnings rather than thrown.
 */
package de.dfki.km.koios.impl.index;

import de.dfki.km.koios.api.index.Index;
import de.dfki.km.koios.impl.util.NGramUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.log4j.Logger;
import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.util.Version;

public class LuceneIndex implements Index
{

	private final static Logger	s_Logger	= Logger.getLogger ( LuceneIndex.class );

	private Directory						m_Directory;
	private Analyzer						m_Analyzer;
	/**
	 * Null until create or open succeeds.
	 */
	private IndexWriter						m_IndexWriter;

	public LuceneIndex(String indexDir, Analyzer analyzer) throws Exception
	{

		m_Analyzer = analyzer;
		m_Directory = FSDirectory.open ( new File ( indexDir ) );
	}

	public final void add(float boost, double weight, String label, String property, String resource, List<String> anchor, TYPE type)
	{

		// The list form joins anchors with single spaces, e.g. [A, B] becomes "A B" and an empty
		// list becomes an empty string.
		String _anchor = append ( anchor );
		add ( boost, weight, label, property, resource, _anchor, type );
	}

	public final void add(float boost, double weight, String label, String property, String resource, String anchor, TYPE type)
	{

		Document doc = new Document ( );
		doc.add ( new Field ( "value", label, Field.Store.YES, Field.Index.ANALYZED ) );
		// the n-grams of the value are stored only, not indexed
		doc.add ( new Field ( "value", NGramUtil.getNGrams ( label, 2, 3 ), Field.Store.YES, Field.Index.NO ) );
		doc.add ( new Field ( "property", property, Field.Store.YES, Field.Index.NO ) );
		doc.add ( new Field ( "anchor", anchor, Field.Store.YES, Field.Index.NO ) );
		// NOT_ANALYZED indexes the whole resource string as a single term, so it can be matched
		// exactly.
		doc.add ( new Field ( "resource", resource, Field.Store.YES, Field.Index.NOT_ANALYZED ) );
		doc.add ( new Field ( "type", type.toString ( ), Field.Store.YES, Field.Index.NO ) );
		// Stored as text; readers must parse it back into a double.
		doc.add ( new Field ( "weight", String.valueOf ( weight ), Field.Store.YES, Field.Index.NO ) );

		// The boost scales this document's score as a whole: each indexed field carries it.
		( (Field) doc.getField ( "value" ) ).setBoost ( boost );

		add ( doc );
	}
	
	private final void add(Document doc)
	{

		try
		{
			m_IndexWriter.addDocument ( doc );
		}
		catch ( Exception e )
		{
			s_Logger.warn ( e.getMessage( ) );
		}
	}

	/**
	 * Joins the anchors with single spaces.
	 */
	private final static String append(List<String> anchor)
	{

		StringBuilder sb = new StringBuilder ( );
		int l = anchor.size ( );

		if ( l > 0 )
		{
			sb.append ( anchor.get ( 0 ) );

			for ( int i = 1; i < l; ++i )
				sb.append ( " " ).append ( anchor.get ( i ) );
		}

		return sb.toString ( );
	}

	public void close()
	{

		try
		{
			// Merges the segments before closing; if the merge throws, close is skipped.
			m_IndexWriter.forceMerge ( 1 );
			m_IndexWriter.close ( );
		}
		catch ( Exception e )
		{
			s_Logger.warn ( e.getMessage( ) );
		}
	}

	@Override
	public Directory getDirectory()
	{

		return m_Directory;
	}

	public void create()
	{

		try
		{
			// CREATE mode replaces any index already in the directory.
			m_IndexWriter = new IndexWriter ( m_Directory, new IndexWriterConfig ( Version.LUCENE_4_10_3, m_Analyzer ).setOpenMode ( IndexWriterConfig.OpenMode.CREATE ) );
		}
		catch ( Exception e )
		{
			s_Logger.warn ( e.getMessage( ) );
		}
	}

	public void open()
	{

		try
		{
			// APPEND mode adds to the index already in the directory.
			m_IndexWriter = new IndexWriter ( m_Directory, new IndexWriterConfig ( Version.LUCENE_4_10_3, m_Analyzer ).setOpenMode ( IndexWriterConfig.OpenMode.APPEND ) );
		}
		catch ( Exception e )
		{
			s_Logger.warn ( e.getMessage( ) );
		}
	}
	
	public void unlock()
	{
		try
		{
			// Forcibly removes the directory's write lock so that a writer can be opened again.
			IndexWriter.unlock( m_Directory );
		}
		catch ( IOException e )
		{
			s_Logger.warn( e );
		}
	}
}
