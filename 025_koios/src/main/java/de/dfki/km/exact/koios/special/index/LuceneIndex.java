/*
 * Writes entries into a Lucene index kept in a file-system directory. The constructor only opens
 * the directory. create (a new index) or open (an existing one) must run before add, and close
 * finishes the writer. Each entry becomes a document with five stored fields. The value field is
 * analyzed for full-text search, property and resource are indexed as whole terms for exact
 * matching, and anchor and type are stored only. Failures are logged as warnings rather than
 * thrown. If create or open fails, the writer stays null and each later add just logs a warning.
 */
package de.dfki.km.exact.koios.special.index;

import de.dfki.km.exact.koios.api.voc.CONSTANT;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.log4j.Logger;
import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;

/**
 * this class connects to a  Lucene index and allows access
 * see also http://lucene.apache.org
 */
public class LuceneIndex
{
	private static final Logger s_Logger = Logger.getLogger(LuceneIndex.class);

	private Directory m_Directory;

	private Analyzer m_Analyzer = new LuceneAnalyzer();

	private IndexWriter m_IndexWriter;

	public LuceneIndex(final String directory)
		throws Exception
	{
		m_Directory = FSDirectory.open(new File(directory));
	}

	/**
	 * Joins the anchor list with single spaces, so [A, B] is stored as "A B", which IndexHitImpl
	 * splits back into a list.
	 */
	public final void add(
			final float boost,
			final String value,
			final String property,
			final String resource,
			final List <String> anchor,
			final CONSTANT.ENTITY type)
	{ add(boost, value, property, resource, append(anchor), type); }

	@SuppressWarnings("deprecation")
	public final void add(
			final float boost,
			final String value,
			final String property,
			final String resource,
			final String anchor,
			final CONSTANT.ENTITY type)
	{
		Document document = new Document();
		document.add(new Field("value", value, Field.Store.YES, Field.Index.ANALYZED));
		document.add(new Field("property", property, Field.Store.YES, Field.Index.NOT_ANALYZED));
		document.add(new Field("anchor", anchor, Field.Store.YES, Field.Index.NO));
		document.add(new Field("resource", resource, Field.Store.YES, Field.Index.NOT_ANALYZED));
		document.add(new Field("type", type.toString(), Field.Store.YES, Field.Index.NO));
		// Index-time boost that scales this document's score in later searches.
		document.setBoost(boost);
		add(document);
	}

	private final void add(final Document document)
	{
		try
			{ m_IndexWriter.addDocument(document); }
		catch (final Exception e)
			{ s_Logger.warn(e.getMessage());}
	}

	/**
	 * An empty list gives "", and a single element gives that element with no separator.
	 */
	private static final String append(final List <String> list)
	{
		StringBuilder sb = new StringBuilder();
		int size = list.size();
		if (size > 0)
		{
			sb.append(list.get(0));
			for (int i = 1; i < size; i++)
				{ sb.append(" "); sb.append(list.get(i));}
		}
		return sb.toString();
	}

	public void close()
	{
		try
		{
			// Merges segments before closing. If optimize throws, close is skipped and the writer
			// stays open.
			m_IndexWriter.optimize();
			m_IndexWriter.close();
		}
		catch (final Exception e)
			{ s_Logger.warn(e.getMessage()); }
	}

	public Directory getDirectory()
		{ return m_Directory; }

	public void create()
	{
		// The true flag creates the index and replaces any index already in the directory.
		try
			{ m_IndexWriter = new IndexWriter(m_Directory, m_Analyzer, true, IndexWriter.MaxFieldLength.UNLIMITED); }
		catch (final Exception e)
			{ s_Logger.warn(e.getMessage()); }
	}

	public void open()
	{
		// The false flag appends to an existing index, and fails if the directory holds none.
		try
			{ m_IndexWriter = new IndexWriter(m_Directory, m_Analyzer, false, IndexWriter.MaxFieldLength.UNLIMITED); }
		catch (final Exception e)
			{ s_Logger.warn(e.getMessage()); }
	}

	public void unlock()
	{
		try {
			// Forcibly releases the directory's write lock, for example one left behind by a
			// writer that was never closed.
			IndexWriter.unlock(m_Directory);
		} catch (IOException e) {
			s_Logger.warn(e);
		}
	}
	
	
}
