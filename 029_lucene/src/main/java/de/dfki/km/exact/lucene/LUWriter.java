/*
 * Wraps a Lucene IndexWriter that builds or extends an index in a directory, counting added
 * documents, logging every LOG_INDEX-th one and committing every COMMIT_INDEX-th one. The
 * constructors only store the directory and analyzer. create, which starts a fresh index, or open,
 * which appends to an existing one, must run before add, unless setIndexWriter supplies a writer,
 * because until then the writer field is null. close commits, optimizes and closes the writer.
 * Errors in add and close are logged, not thrown.
 */
package de.dfki.km.exact.lucene;

import de.dfki.km.exact.lucene.voc.DEFAULT;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.HashSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.util.Version;

public class LUWriter
implements DEFAULT {

	/**
	 * Logger instance.
	 */
	private static final Logger s_Logger =
		Logger.getLogger (LUWriter.class.getName ());

	private int m_LogIndex;

	private int m_CommitIndex;

	/**
	 * Counts calls to add since construction; it is raised before the write, and the log and
	 * commit intervals are tested against it.
	 */
	private int m_DocumentIndex = 0;

	private Analyzer m_Analyzer;

	private Directory m_Directory;

	private IndexWriter m_IndexWriter;

	/**
	 * @param _directory
	 * @throws Exception
	 */
	public LUWriter (String _directory)
		throws Exception {

		// Passes an empty stop-word set, so this default analyzer removes no stop words.
		this (_directory, new StandardAnalyzer (
			Version.LUCENE_31, new HashSet ()));
	}

	/**
	 * @param _directory
	 * @param _analyzer
	 * @throws Exception
	 */
	public LUWriter (String _directory, Analyzer _analyzer)
		throws Exception {

		this (FSDirectory.open (new File (_directory)), _analyzer);
	}

	/**
	 * @param _directory
	 * @throws Exception
	 */
	public LUWriter (Directory _directory)
		throws Exception {

		this (_directory, new StandardAnalyzer (
			Version.LUCENE_31, new HashSet ()));
	}

	/**
	 * @param _directory
	 * @param _analyzer
	 * @throws Exception
	 */
	public LUWriter (Directory _directory, Analyzer _analyzer)
		throws Exception {

		// Both intervals start from the DEFAULT constants and can be changed later through
		// setLogIndex and setCommitIndex.
		m_LogIndex = LOG_INDEX;
		m_CommitIndex = COMMIT_INDEX;
		m_Analyzer = _analyzer;
		m_Directory = _directory;
	}

	/**
	 * @param _a_Document
	 */
	public void add (Document _a_Document) {

		try {
			m_DocumentIndex++;
			m_IndexWriter.addDocument (_a_Document);
			// With an interval of 1000, the 1000th, 2000th and later documents are logged. An
			// interval of zero makes % throw ArithmeticException, which the catch below logs after
			// the document has already been added.
			if (m_DocumentIndex % m_LogIndex == 0) {
				s_Logger.info (_a_Document.toString ());
				s_Logger.info ("document: " + m_DocumentIndex);
			}
			// Periodic commits make the documents added so far durable; with an interval of 500,
			// commits follow the 500th, 1000th and later documents.
			if (m_DocumentIndex % m_CommitIndex == 0) {
				m_IndexWriter.commit ();
			}
		} catch (Exception e) {
			s_Logger.log (Level.SEVERE, e.getMessage ());
		}
	}

	public final void close () {

		try {
			// The pending documents are committed first, then segments are merged by optimize, and
			// only then is the writer closed.
			m_IndexWriter.commit ();
			m_IndexWriter.optimize ();
			m_IndexWriter.close ();
		} catch (Exception e) {
			s_Logger.log (Level.SEVERE, e.getMessage ());
		}
	}

	/**
	 * @param _analyzer
	 */
	public void setAnalyzer (Analyzer _analyzer) {

		// The analyzer is read only when create or open builds the writer config, so a change here
		// does not reach an existing writer.
		m_Analyzer = _analyzer;
	}

	public final void create ()
		throws IOException {

		try {
			IndexWriterConfig l_IndexWriterConfig =
				new IndexWriterConfig (Version.LUCENE_31, m_Analyzer);

			// CREATE mode replaces any index already in the directory.
			l_IndexWriterConfig.setOpenMode (IndexWriterConfig.OpenMode.CREATE);
			m_IndexWriter = new IndexWriter (m_Directory, l_IndexWriterConfig);

		} catch (Exception e) {
			s_Logger.log (Level.SEVERE, e.getMessage ());
			throw e;
		}
	}

	public final void open ()
		throws IOException {

		try {
			IndexWriterConfig l_indexWriterConfig =
				new IndexWriterConfig (Version.LUCENE_31, m_Analyzer);

			// APPEND mode fails if the directory holds no index yet.
			l_indexWriterConfig.setOpenMode (IndexWriterConfig.OpenMode.APPEND);
			m_IndexWriter = new IndexWriter (m_Directory, l_indexWriterConfig);

		} catch (Exception e) {
			s_Logger.log (Level.SEVERE, e.getMessage ());
			throw e;
		}
	}

	/**
	 * @param _logIndex
	 */
	public final void setLogIndex (int _logIndex) {

		m_LogIndex = _logIndex;
	}

	/**
	 * @param _documentIndex
	 */
	public final void setCommitIndex (int _documentIndex) {

		m_CommitIndex = _documentIndex;
	}

	/**
	 * @param _indexWriter
	 */
	public final void setIndexWriter (IndexWriter _indexWriter) {

		m_IndexWriter = _indexWriter;
	}

	/**
	 * @return
	 */
	public final int getSize () {

		// Returns the count of add calls, not the number of documents in the index, so an index
		// opened for appending reports only the documents added by this writer.
		return m_DocumentIndex;
	}

	/**
	 * @param _name
	 * @param _reader
	 * @return
	 */
	protected final static Field getField (String _name, Reader _reader) {

		// A field built from a Reader is indexed and tokenized but not stored.
		return new Field (_name, _reader);
	}

	/**
	 * @param _name
	 * @param _value
	 * @return
	 */
	protected final static Field getField (String _name, String _value) {

		return getField (_name, new StringReader (_value));
	}

	/**
	 * @param _name
	 * @param _value
	 * @return
	 */
	protected final static Field getStoredAnalyzedField (
		String _name, String _value) {

		// The value is stored and also run through the analyzer for indexing.
		return new Field (_name, _value, Field.Store.YES, Field.Index.ANALYZED);
	}

	/**
	 * @param _name
	 * @param _value
	 * @return
	 */
	protected final static Field getStoredNonAnalyzedField (
		String _name, String _value) {

		// The value is stored and indexed as one single token, without analysis.
		return new Field (_name, _value, Field.Store.YES, Field.Index.NOT_ANALYZED);
	}
}
