/*
 * Writes one Lucene document per indexed entry into a file-system directory. The value is analyzed
 * for full-text search, property and resource are kept as exact terms, and anchors and type are
 * stored only so they can be read back. A writer must exist before add is called: create starts an
 * empty index and open appends to an existing one, while close optimizes and releases the writer.
 * Writer operations log failures as warnings rather than throw them.
 */
package de.dfki.km.exact.koios.special.index;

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
 * The Lucene implementation of an index.
 */
public class LuceneIndex {
	private static final Logger s_Logger = Logger.getLogger(LuceneIndex.class);

	private Directory m_Directory;
	private Analyzer m_Analyzer = new LuceneAnalyzer();
	private IndexWriter m_IndexWriter;


	/**
	 * @param directory name of the directory (where the lucene index resides)
	 * @throws Exception exception
	 */
	public LuceneIndex(final String directory) throws Exception {
			m_Directory = FSDirectory.open(new File(directory));
	}


	public final void add(final float boost, final String value, final String property, final String resource, final List<String> anchor,final int type) {
		// The anchor list is joined into one space-separated string, the form that IndexHitImpl
		// splits back into tokens.
		add(boost, value, property, resource, append(anchor),type);
	}

	
	public final void add(final float boost, final String value, final String property, final String resource, final String anchor, final int type) {
		final Document document = new Document();
		document.add(new Field("value", value, Field.Store.YES, Field.Index.ANALYZED));
		document.add(new Field("property", property, Field.Store.YES, Field.Index.NOT_ANALYZED));
		document.add(new Field("anchor", anchor, Field.Store.YES, Field.Index.NO));
		document.add(new Field("resource", resource, Field.Store.YES, Field.Index.NOT_ANALYZED));
		// The type code is stored as text and parsed back to an int by IndexHitImpl.
		document.add(new Field("type", String.valueOf(type), Field.Store.YES, Field.Index.NO));
		document.setBoost(boost);
		add(document);
	}

	private final void add(final Document document) {
		try {
			m_IndexWriter.addDocument(document);
		} catch (Exception e) {
			s_Logger.warn(e.getMessage());
		}
	}
	
	private final static String append(final List<String> set) {
		final StringBuilder sb = new StringBuilder();
		final int size = set.size();
		// An empty list yields an empty string; otherwise items are separated by single spaces,
		// e.g. [a, b] gives "a b".
		if (size>0) {
			sb.append(set.get(0));
			for (int i = 1; i < size; i++) {
				sb.append(" ");
				sb.append(set.get(i));
			}
		}
		return sb.toString();
	}

	public void close() {
		try {
			m_IndexWriter.optimize();
			m_IndexWriter.close();
		} catch (Exception e) {
			s_Logger.warn(e.getMessage());
		}
	}

	public Directory getDirectory() {
		return m_Directory;
	}

	public void create() {
		try {
			// Passing true creates a new index, replacing any index already in the directory.
			m_IndexWriter = new IndexWriter(m_Directory, m_Analyzer, true, IndexWriter.MaxFieldLength.UNLIMITED);
		} catch (Exception e) {
			s_Logger.warn(e.getMessage());
		}
	}

	public void open() {
		try {
			m_IndexWriter = new IndexWriter(m_Directory, m_Analyzer, false, IndexWriter.MaxFieldLength.UNLIMITED);
		} catch (Exception e) {
			s_Logger.warn(e.getMessage());
		}
	}
	
	public void unlock() {
		try {
			// Clears a write lock left in the directory so that a new writer can be opened.
			IndexWriter.unlock(m_Directory);
		} catch (IOException e) {
			s_Logger.warn(e);
		}
	}
}
