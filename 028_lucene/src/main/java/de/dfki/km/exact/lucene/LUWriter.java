/*
 * Adds documents to a Lucene index through one IndexWriter, logging and committing at fixed
 * document counts. Constructors only store the directory, analyzer and intervals. create (a new
 * index) or open (append) must run before add or close, and they read the analyzer and similarity
 * at that moment. close commits and closes; errors in add and close are logged, not thrown.
 */
package de.dfki.km.exact.lucene;

import de.dfki.km.exact.lucene.voc.DEFAULT;
import de.dfki.km.exact.misc.EULogger;

import java.io.File;
import java.io.IOException;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.analysis.util.CharArraySet;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.search.similarities.Similarity;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;

public class LUWriter implements DEFAULT
{
	private int mLogIndex;

	private int mCommitIndex;

	private int mDocumentIndex = 0;

	private Analyzer mAnalyzer;

	private Directory mDirectory;

	private Similarity mSimilarity;

	private IndexWriter mIndexWriter;

	/**
	 * The default analyzer is a StandardAnalyzer with an empty stopword set, so no words are
	 * dropped as stopwords.
	 */
	public LUWriter(final String indexLocPath) throws Exception
	{
		this(indexLocPath, new StandardAnalyzer(CURRENT_VERSION, CharArraySet.EMPTY_SET));
	}

	public LUWriter(final String indexLocPath, final Analyzer analyzer) throws Exception
	{
		this(FSDirectory.open(new File(indexLocPath)), analyzer);
	}

	public LUWriter(final Directory directory) throws Exception
	{
		this(directory, new StandardAnalyzer(CURRENT_VERSION, CharArraySet.EMPTY_SET));
	}

	public LUWriter(final Directory directory, final Analyzer analyzer) throws Exception
	{
		mAnalyzer = analyzer;
		mLogIndex = LOG_INDEX;
		mDirectory = directory;
		mCommitIndex = COMMIT_INDEX;
	}

	public void add(final Document document)
	{
		try
		{
			// The count goes up before adding, so a document whose addDocument fails still counts
			// toward getSize, logging and commits.
			++mDocumentIndex;
			mIndexWriter.addDocument(document);

			if (mDocumentIndex % mLogIndex == 0)
			{
				EULogger.info(document.toString());
				EULogger.info("document: " + mDocumentIndex);
			}

			// Example with mCommitIndex 1000: commits follow the 1000th and 2000th documents and
			// so on; a zero interval makes the modulo throw, and that exception is only logged.
			if (mDocumentIndex % mCommitIndex == 0)
			{
				mIndexWriter.commit();
			}
		}
		catch (final Exception e)
		{
			EULogger.warn(LUWriter.class, e);
		}
	}

	public final void close()
	{
		try
		{
			mIndexWriter.commit();
			mIndexWriter.close();
		}
		catch (final Exception e)
		{
			EULogger.warn(LUWriter.class, e);
		}
	}

	public void setAnalyzer(final Analyzer analyzer)
	{
		mAnalyzer = analyzer;
	}

	public void setSimilarity(final Similarity similarity)
	{
		mSimilarity = similarity;
	}

	public final void create() throws IOException
	{
		try
		{
			IndexWriterConfig config = new IndexWriterConfig(CURRENT_VERSION, mAnalyzer);

			// Similarity stays at Lucene's default unless setSimilarity was called before create.
			if (mSimilarity != null)
			{
				config.setSimilarity(mSimilarity);
			}

			// CREATE discards any index already in the directory.
			config.setOpenMode(IndexWriterConfig.OpenMode.CREATE);
			mIndexWriter = new IndexWriter(mDirectory, config);
		}
		catch (final Exception e)
		{
			EULogger.warn(LUWriter.class, e);
			throw e;
		}
	}

	public final void open() throws IOException
	{
		try
		{
			IndexWriterConfig config = new IndexWriterConfig(CURRENT_VERSION, mAnalyzer);
			// APPEND requires an existing index; failure is logged and thrown, leaving the writer unset.
			config.setOpenMode(IndexWriterConfig.OpenMode.APPEND);
			mIndexWriter = new IndexWriter(mDirectory, config);
		}
		catch (final Exception e)
		{
			EULogger.warn(LUWriter.class, e);
			throw e;
		}
	}

	public final void setLogIndex(final int logindex)
	{
		this.mLogIndex = logindex;
	}

	/**
	 * This sets the commit interval, mCommitIndex.
	 */
	public final void setCommitIndex(int mDocumentIndex)
	{
		this.mCommitIndex = mDocumentIndex;
	}

	/**
	 * Counts calls to add on this instance, not documents already in an opened index.
	 */
	public final int getSize()
	{
		return mDocumentIndex;
	}
}
