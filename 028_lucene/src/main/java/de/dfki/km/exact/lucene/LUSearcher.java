/*
 * Wraps a Lucene IndexSearcher over one index and offers ranked search, term statistics, n-gram
 * extraction and context-window analysis. The main chain is getCoocurences → getWindows → single-
 * or multi-word windows. For every span occurrence of a term, the field's term vector is mapped
 * into a positional window. The windows' n-grams are then counted into LUCooccurrence objects that
 * sort by frequency and distance. Many methods need term vectors with positions for the field.
 * Most failures are logged, and whatever was gathered so far is returned.
 */
package de.dfki.km.exact.lucene;

import de.dfki.km.exact.lucene.voc.DEFAULT;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.misc.EUString;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.Term;
import org.apache.lucene.index.TermDocs;
import org.apache.lucene.index.TermEnum;
import org.apache.lucene.index.TermFreqVector;
import org.apache.lucene.index.TermPositionVector;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.FuzzyQuery;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.PhraseQuery;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.TopScoreDocCollector;
import org.apache.lucene.search.TotalHitCountCollector;
import org.apache.lucene.search.spans.SpanTermQuery;
import org.apache.lucene.search.spans.Spans;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;

public class LUSearcher implements DEFAULT
{	
	/**
	 * Default result cap, used by search(Query) and therefore by getFirstDoc.
	 */
	private int mHitNumber = HIT_NUMBER;
	protected final IndexSearcher mIndexSearcher;
	
	public LUSearcher(String directory) throws Exception
	{
		this(FSDirectory.open(new File(directory)));
	}
	
	public LUSearcher(Directory directory) throws Exception
	{
		// The clause limit is static in Lucene, so it affects every BooleanQuery in the JVM, not
		// just this searcher.
		setMaxClauseCount(MAX_CLAUSE_COUNT);
		mIndexSearcher = new IndexSearcher(IndexReader.open(directory));
	}
	
	public final String getValue(int doc,String field) throws Exception
	{
		return mIndexSearcher.doc(doc).get(field);
	}

	public final ScoreDoc[] search(Query q) throws Exception
	{
		// Collects at most mHitNumber hits, best score first.
		TopScoreDocCollector c = TopScoreDocCollector.create(mHitNumber,true);
		mIndexSearcher.search(q,c);
		return c.topDocs().scoreDocs;
	}
	
	public final ScoreDoc[] search(int hitNumber, Query q) throws Exception
	{
		TopScoreDocCollector c = TopScoreDocCollector.create(hitNumber,true);
		mIndexSearcher.search(q,c);
		return c.topDocs().scoreDocs;
	}
	
	public final boolean hasResult(Query q) throws Exception
	{
		// Asking for a single hit is enough to know whether anything matches.
		ScoreDoc docs[] = search(1,q);
		if(docs.length > 0)
			return true;
		return false;
	}
	
	/**
	 * Returns the best-scoring document whose field holds exactly this term, or -1 when none does.
	 */
	public final int getFirstDoc(String field, String value) throws Exception
	{
		TermQuery query = new TermQuery(new Term(field,value));
		ScoreDoc docs[] = search(query);
		if(docs.length>0)
			return docs[0].doc;
		else
			return -1;
	}
	
	public final Iterator<LUWindow> getWindowIterator(String term, String field,int size)
	{
		return new LUWindowIterator(mIndexSearcher,term,field,size);
	}

	/**
	 * For each occurrence of the term, the window spans [start - size, end + size], clipped at 0
	 * on the left. Example: size 5 and an occurrence at start 10, end 11 give left 5 and right 16;
	 * at start 2, left becomes 0.
	 */
	public final List<LUWindow> getSingleWordWindows(String term, String field, int size)
	{
		IndexReader 		  indexReader = mIndexSearcher.getIndexReader();
		List<LUWindow> toReturn    = new LinkedList<LUWindow>();
		SpanTermQuery         stq         = new SpanTermQuery(new Term(field,term));
		try
		{
			Spans 				spans 			 = stq.getSpans(indexReader);
			LUWindowMapper windowMapper = new LUWindowMapper();
			while(spans.next()) 
			{
				windowMapper.clear();
				int left = spans.start();
				if (left > size)
					left = left - size;
				else 
					left = 0;
				int right = spans.end() + size;
				windowMapper.setLeft(left);
				windowMapper.setRight(right);
				// The mapper, bounded by left and right, receives the document's term-vector
				// entries for the field and keeps them in a position-ordered set.
				indexReader.getTermFreqVector(spans.doc(),field,windowMapper);
				TreeSet<LUWindowEntry> windowEntries = windowMapper.getEntries();
				// The window runs from left to the last position found.
				right = left;
				// Example: entries at positions 5 to 14 give right 15, so the width is 10; with no
				// entries the width is 0.
				for(LUWindowEntry entry : windowEntries)
					right = Math.max(right,entry.getPosition() + 1);
				LUWindow window    = new LUWindow(spans.doc(),right - left,left,spans.start(),spans.end());
				for(LUWindowEntry entry : windowEntries)
					window.setTerm(entry.getTerm(),entry.getPosition());
					
				toReturn.add(window);
			}
		}
		catch (Exception e)
		{
			EULogger.warn(LUSearcher.class,e.getMessage());
		}
		return toReturn;
	}

	public final List<LUWindow> getWindows(String term, String field, int size)
	{
		// More than one token after splitting sends the term to the phrase-style window search.
		String[] terms = EUString.split(term);
		if (terms.length > 1)
			return getMultiWordWindows(terms,field,size);
		else
			return getSingleWordWindows(term,field,size);
	}
	
	public final List<LUWindow> getMultiWordWindows(String[] terms, String field, int size)
	{
		// Windows are built around occurrences of the first word only; the remaining words are
		// checked afterwards.
		String[]      tail        = EUString.tail(terms);
		IndexReader 		  indexReader = mIndexSearcher.getIndexReader();
		List<LUWindow> toReturn    = new LinkedList<LUWindow>();
		SpanTermQuery         stq         = new SpanTermQuery(new Term(field,terms[0]));
		try
		{
			Spans 				spans 			 = stq.getSpans(indexReader);
			LUWindowMapper windowMapper = new LUWindowMapper();
			while(spans.next()) 
			{
				windowMapper.clear();
				int left = spans.start();
				if (left > size)
					left = left - size;
				else 
					left = 0;
				int right = spans.end() + size;
				windowMapper.setLeft(left);
				windowMapper.setRight(right);
				indexReader.getTermFreqVector(spans.doc(),field,windowMapper);
				TreeSet<LUWindowEntry> entries = windowMapper.getEntries();
				right = left;
				for(LUWindowEntry entry : entries)
					right = Math.max(right,entry.getPosition() + 1);
				LUWindow window    = new LUWindow(spans.doc(),right - left,left,spans.start(),spans.end());
				for(LUWindowEntry entry : entries)
					window.setTerm(entry.getTerm(),entry.getPosition());
		
				// keep the window only if the remaining words follow the first one
				if (window.contains(spans.start()+1,tail))
					toReturn.add(window);
			}
		}
		catch (Exception e)
		{
			EULogger.warn(LUSearcher.class,e.getMessage());
		}
		return toReturn;
	}
	
	public final void setHitNumber(int hitNumber)
	{
		mHitNumber = hitNumber;
	}

	public int getHitNumber()
	{
		return mHitNumber;
	}
	
	/**
	 * Terms from every field are merged, so a word used in several fields appears once.
	 */
	public final Set<String> getSingleWordTerms()
	{
		HashSet<String> toReturn = new HashSet<String>();
		try
		{
			TermEnum termEnum = mIndexSearcher.getIndexReader().terms();
			while(termEnum.next())
			{
				toReturn.add(termEnum.term().text());
			}
		}
		catch (IOException e)
		{
			EULogger.warn(getClass(),e);
		}
		return toReturn;
	}
	
	/**
	 * Walks the whole term dictionary and keeps only terms of the given field.
	 */
	public final Set<String> getSingleWordTerms(String field)
	{
		HashSet<String> toReturn = new HashSet<String>();
		try
		{
			TermEnum termEnum = mIndexSearcher.getIndexReader().terms();
			while(termEnum.next())
			{
				Term term = termEnum.term();
				if (term.field().equals(field))
					toReturn.add(term.text());
			}
		}
		catch (IOException e)
		{
			EULogger.warn(getClass(),e);
		}
		return toReturn;
	}
	
	public final TermEnum getTermEnum(String field)
	{
		try
		{
			// Positions the enumerator at the first term of the field, or at the next field's
			// terms if this field has none; returns null on I/O failure.
			return getIndexSearcher().getIndexReader().terms(new Term(field));
		}
		catch (IOException e)
		{
			EULogger.warn(e);
		}
		return null;
	}
	
	public int countTerms(String field)
	{
		int toReturn = 0;
		TermEnum te = getTermEnum(field);
		try
		{
			// Starts at the field's first term and stops at the field boundary.
			do
			{
				// term() is null once the enumerator has run past the last term.
				Term t = te.term();
				if (t == null || !t.field().equals(field))
					break;
				toReturn++;
			}
			while(te.next());
		}
		catch (IOException e)
		{
			EULogger.warn(e);
		}
		return toReturn;
	}
	
	public final Set<String> getMultiWordTerms(int number, String field)
	{
		HashSet<String> toReturn = new HashSet<String>();
		try
		{
			IndexReader indexReader = getIndexSearcher().getIndexReader();
			// maxDoc counts every document slot; a failing slot is logged and skipped.
			int docNumber = indexReader.maxDoc();
			for (int i = 0 ; i < docNumber ; i++)
			{
				try
				{
					toReturn.addAll(getMultiWordTerms(number,i,field));
				}
				catch(Exception e)
				{
					EULogger.warn(getClass(),e);
				}
			}
		}
		catch(Exception e)
		{
			EULogger.warn(getClass(),e);
		}
		return toReturn;
	}
	
	/**
	 * Collects word n-grams of length 2 up to number. Example: tokens "a b c" with number 3 yield
	 * "a b", "a b c" and "b c"; single words are never added, so number 1 gives an empty set.
	 */
	public final Set<String> getMultiWordTerms(int number, int docID, String field) throws Exception
	{
		HashSet<String> toReturn = new HashSet<String>();
		TermPositionVector tpv = getTermPositionVector(docID,field);
		String[] tokens;
		// Tokens come from the stored position vector if there is one, otherwise from the stored
		// field value split into words.
		if (tpv != null)
			tokens = LURecycler.recycle(tpv);
		else 
		{
			String value = getValue(docID,field);
			tokens = EUString.split(value);
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0 ; i < tokens.length ; i++)
		{
			sb.append(tokens[i]);
			for(int j = 1 ; j < number && i+j < tokens.length ; j++)
			{
				sb.append(" ");
				sb.append(tokens[i+j]);
				toReturn.add(sb.toString());
			}
			// Clears the builder so the next start token begins a fresh n-gram.
			sb.setLength(0);
		}
		return toReturn;
	}
	
	/**
	 * Gathers tokens the same way as the n-gram method, but keeps each distinct word.
	 */
	public final Set<String> getSingleWordTerms(int docID, String field) throws Exception
	{
		HashSet<String> toReturn = new HashSet<String>();
		TermPositionVector tpv = getTermPositionVector(docID,field);
		String[] tokens;
		if (tpv != null)
			tokens = LURecycler.recycle(tpv);
		else 
		{
			String value = getValue(docID,field);
			tokens = EUString.split(value);
		}
		for (int i = 0 ; i < tokens.length ; i++)
			toReturn.add(tokens[i]);

		return toReturn;
	}
	
	/**
	 * Pairs each term of the document's position vector with its frequency in that document.
	 */
	public final List<LUTermFrequency> getSingleWordTermInfos(int docID,String field) throws Exception
    {
        List<LUTermFrequency> toReturn = new LinkedList<LUTermFrequency>();
        TermPositionVector vector = getTermPositionVector(docID,field);
        String[] terms = vector.getTerms();
        int[] frequencies = vector.getTermFrequencies();
        for(int i = 0 ; i < frequencies.length ; i++)
            toReturn.add(new LUTermFrequency(frequencies[i],terms[i]));
        return toReturn;
    }
	
	protected final TermPositionVector getTermPositionVector(int docID, String field) throws Exception
	{
		// Yields null when the field has no term vector or the vector lacks positions.
		TermFreqVector termFreqVecotr = mIndexSearcher.getIndexReader().getTermFreqVector(docID,field);
		if(termFreqVecotr instanceof TermPositionVector)
			return (TermPositionVector) termFreqVecotr;
		return null;
	}
	
	// counts the positions where all words of the term appear consecutively
	public final int getMultiWordTermFreq(int docID, String field, String[] term) throws Exception
	{
		int     toReturn = 0;
		boolean multiTerm = true;
		TermPositionVector vector = getTermPositionVector(docID,field);
		// An occurrence counts only if word j sits exactly j positions after the first word.
		// Example: "new" at 3 and 9, "york" at 4 gives 1.
		int fTermIndex = vector.indexOf(term[0]);
		int fTermPositions[] = vector.getTermPositions(fTermIndex);
		for(int i = 0 ; i < fTermPositions.length ; i++)
		{
			for(int j = 1 ; j < term.length ; j++)
			{		
				int position = fTermPositions[i]+j;
				int positions[] = vector.getTermPositions(vector.indexOf(term[j]));
				if (!contains(position,positions))
				{
						multiTerm = false;
						break;
				}
			}
			if (multiTerm) 
				toReturn++;
			multiTerm = true;
		}
		return toReturn;
	}
	
	/**
	 * Keeps at most number entries, removing the last element in LUTermInfo's ordering whenever
	 * the set grows past the limit.
	 */
	public final SortedSet<LUTermInfo> getMaxSingleWordTerms(int number, String[] fields)
	{
		SortedSet<LUTermInfo> toReturn = new TreeSet<LUTermInfo>();
		LUTermInfo  temp;
		HashSet<String>    fSet     = new HashSet<String>();
		for(String field : fields)
			fSet.add(field);
		
		try
		{
			TermEnum termEnum = mIndexSearcher.getIndexReader().terms();
			while(termEnum.next())
			{
				Term term = termEnum.term();
				if(fSet.contains(term.field()))
				{
					temp = getSingleWordTermInfo(term.text(),fields);
					toReturn.add(temp);
					if(toReturn.size() > number)
						toReturn.remove(toReturn.last());
				}
			}
		}
		catch(Exception e)
		{
			EULogger.warn(getClass(),e);
		}
		return toReturn;
	}
	
	public final LUTermInfo getMaxSingleWordTerm(String[] fields)
	{
		// Placeholder with a null term; it is returned unchanged if no term's frequency exceeds
		// its own.
		LUTermInfo toReturn  = new LUTermInfo(null);
		LUTermInfo temp;
		HashSet<String> fSet = new HashSet<String>();
		for(String field : fields)
			fSet.add(field);
		
		try
		{
			TermEnum termEnum = mIndexSearcher.getIndexReader().terms();
			while(termEnum.next())
			{
				Term term = termEnum.term();
				if(fSet.contains(term.field()))
				{
					temp = getSingleWordTermInfo(term.text(),fields);
					// Strict comparison keeps the first term met when frequencies tie.
					if(temp.getFrequency() > toReturn.getFrequency())
						toReturn = temp;
				}
			}
		}
		catch(Exception e)
		{
			EULogger.warn(getClass(),e);
		}
		return toReturn;
	}
	
	public final LUTermInfo getMultiWordTermInfo(String multiWordTerm, String field) throws Exception
	{
		String[]    terms = EUString.split(multiWordTerm);
		PhraseQuery query = LUQueryFactory.getPhraseQuery(field,terms);
		// Every matching document is examined, so the frequencies cover the whole index.
		TotalHitCountCollector counter = new TotalHitCountCollector();
		mIndexSearcher.search(query,counter);
		// At least one hit is requested even when the count is 0; no match returns null.
		ScoreDoc[]  docs  = search(Math.max(1,counter.getTotalHits()),query);
		if (docs != null && docs.length != 0)
		{
			LUTermInfo toReturn = new LUTermInfo(multiWordTerm);
			// Document frequency is the number of matching documents; frequency sums the
			// in-document phrase counts.
			toReturn.increaseDocFrequency(docs.length);
			for(ScoreDoc doc : docs)
				toReturn.increaseFrequency(getMultiWordTermFreq(doc.doc,field,terms));
			return toReturn;
		}
		return null;
	}
	
	/**
	 * A document counts once toward document frequency, but occurrences from every listed field
	 * add to frequency. Example: 1 hit in title and 3 in content of one document give docFreq 1
	 * and freq 4.
	 */
	public final LUTermInfo getSingleWordTermInfo(String singleWordTerm, String[] fields)
	{
		LUTermInfo toReturn = new LUTermInfo(singleWordTerm);
		try
		{
			TermDocs      termDocs     = null;
			HashSet<Integer> m_VisitedDocs = new HashSet<Integer>();
			IndexReader   indexReader  = mIndexSearcher.getIndexReader();
			for(String field : fields)
			{
				termDocs = indexReader.termDocs(new Term(field,singleWordTerm));
				while(termDocs.next())
				{
					// a document counts once even if the term occurs in several fields
					if(!m_VisitedDocs.contains(termDocs.doc()))
					{
						toReturn.increaseDocFrequency(1);
						m_VisitedDocs.add(termDocs.doc());
					}
					toReturn.increaseFrequency(termDocs.freq());
				}
				termDocs.close();
			}
			
		}
		catch (IOException e)
		{
			EULogger.warn(getClass(),e);
		}
		return toReturn;
	}
	
	/**
	 * words is the longest n-gram to count; size is how far the windows reach on each side of the
	 * term.
	 */
	public SortedSet<LUCooccurrence> getCoocurences(int words, int size, String field, String term)
	{
		List<LUWindow> windows = getWindows(term,field,size);
		EULogger.info(windows.size()+" windows for coocurency search...");
		return getCoocurences(words,term,windows);
	}
	
	/**
	 * Every n-gram of 1 to words tokens starting at each window position becomes a key, and each
	 * sighting records its distance from the window. Overlapping windows count the same n-gram
	 * again.
	 */
	public SortedSet<LUCooccurrence> getCoocurences(int words, String term, List<LUWindow> windows)
	{
		StringBuilder                   sb    = new StringBuilder();
		TreeSet<LUCooccurrence>         toReturn = new TreeSet<LUCooccurrence>();
		HashMap<String,LUCooccurrence>  map   = new HashMap<String,LUCooccurrence>();
		for(LUWindow window : windows)
		{
			String[] terms = window.getTerms();
       		for (int i = 0 ; i < terms.length ; i++)
       		{
       			for(int j = 0 ; j < words && (i+j) < terms.length ; j++)
   				{
       				if(j != 0) sb.append(" ");
       				sb.append(terms[i+j]);
       				String t = sb.toString();
       				LUCooccurrence c = map.get(t);
       				if (c == null)
       				{
       					c = new LUCooccurrence(t);
       					map.put(t,c);
       				}
       				c.addDistance(window.getDistance(i,j));
   				}
       			sb.setLength(0);
       		}
		}
		// Drops the query term itself; multi-word keys are space-joined, so a multi-word query
		// matches its key.
		map.remove(term);
		// No significance is set, so the TreeSet orders by frequency, then by mean distance.
		toReturn.addAll(map.values());
		return toReturn;
	}
	
	public SortedSet<LUCooccurrence> getCoocurences(int words, String term, Set<String> selection, List<LUWindow> windows)
	{
		StringBuilder                   sb    = new StringBuilder();
		HashMap<String,LUCooccurrence>  map   = new HashMap<String,LUCooccurrence>();
		for(LUWindow window : windows)
		{
			String[] terms = window.getTerms();
       		for (int i = 0 ; i < terms.length ; i++)
       		{
       			for(int j = 0 ; j < words && (i+j) < terms.length ; j++)
   				{
       				if(j != 0) sb.append(" ");
       				sb.append(terms[i+j]);
       				String t = sb.toString();
       				// Only n-grams in the selection are counted; the rest of the logic matches the
       				// unfiltered overload.
       				if (selection.contains(t))
       				{
       					LUCooccurrence c = map.get(t);
       					if (c == null)
       					{
       						c = new LUCooccurrence(t);
       						map.put(t,c);
       					}
       					c.addDistance(window.getDistance(i,j));
       				}
   				}
       			sb.setLength(0);
       		}
		}
		map.remove(term);
		return new TreeSet<LUCooccurrence>(map.values());
	}

	public IndexSearcher getIndexSearcher()
	{
		return mIndexSearcher;
	}
	
	/**
	 * Static and process-wide, because Lucene keeps the clause limit globally.
	 */
	public static final void setMaxClauseCount(int mMaxClauseCount)
	{
		BooleanQuery.setMaxClauseCount(mMaxClauseCount);
	}
	
	/**
	 * similarity is the minimum similarity a term needs to match the fuzzy query.
	 */
	public static final FuzzyQuery getFuzzyQuery(String field, String term, float similarity)
	{
		return new FuzzyQuery(new Term(field,term),similarity);
	}
	
	private static final boolean contains(int position, int[] positions)
	{
		for(int p : positions)
			if (p == position)
				return true;
		return false;
	}
	
	public final void logAll()
	{
		int docs = getIndexSearcher().maxDoc();
		// A slot that cannot be read is logged and the loop moves on.
		for(int i = 0 ; i < docs; i++)
		{
			try
			{
				EULogger.info(getIndexSearcher().doc(i).toString());
			}
			catch(Exception e)
			{
				EULogger.warn(getClass(),e);
			}
		}
		
	}
	
	// number of windows of the given size over the "content" tokens; the remainder carries over to the next document
	public int getWindowNumber(int size) 
	{
		int windowNumber = 0;
		int tempTermNumber = 0;
		// Loops over maxDoc and skips deleted documents.
		int docNumber = mIndexSearcher.getIndexReader().maxDoc();
		try
		{
			for(int i = 0 ; i < docNumber ; i++)
			{
				if (mIndexSearcher.getIndexReader().isDeleted(i))
					continue;
				TermPositionVector vector = getTermPositionVector(i,"content");
				if(vector != null) 
				{
					// The document's token count is the sum of its term frequencies.
					int docTermNumber = vector.getTerms().length;
					int[] termFrequencies = vector.getTermFrequencies();
					for(int j = 0 ; j < docTermNumber ; j++)
						tempTermNumber += termFrequencies[j];
			
					// Example with size 10: 25 tokens give 2 windows and carry 5; a following
					// 7-token document makes 12, giving 1 more window and carrying 2.
					windowNumber += tempTermNumber/size;
					tempTermNumber %= size;
				}
			}
			return windowNumber;
		}
		catch(Exception e)
		{
			EULogger.warn(e);
			// -1 signals that counting failed.
			return -1;
		}
		
	}	
}
