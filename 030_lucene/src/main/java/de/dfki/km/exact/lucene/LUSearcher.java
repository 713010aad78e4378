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
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.lucene.document.Document;
import org.apache.lucene.index.AtomicReader;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.DocsAndPositionsEnum;
import org.apache.lucene.index.Fields;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexableField;
import org.apache.lucene.index.MultiFields;
import org.apache.lucene.index.SlowCompositeReaderWrapper;
import org.apache.lucene.index.Term;
import org.apache.lucene.index.TermContext;
import org.apache.lucene.index.Terms;
import org.apache.lucene.index.TermsEnum;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.DocIdSetIterator;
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
import org.apache.lucene.util.Bits;
import org.apache.lucene.util.BytesRef;

public class LUSearcher implements DEFAULT {

	public static enum WINDOW {
		left, right, both
	}

	/**
	 * this field holds the amount of hits with search method.
	 * */
	private int mHitNumber = HIT_NUMBER;

	protected final IndexSearcher mIndexSearcher;

	/**
	 * initializes a IndexSearcher from a given lucene location. Please ensure to
	 * close the IndexSearcher when not needed
	 * 
	 * @param directory
	 *            the file location of the representationIndex
	 * */
	public LUSearcher(String directory) throws Exception {

		this(FSDirectory.open(new File(directory)));
	}

	public LUSearcher(Directory directory) throws Exception {

		// The limit is global for the JVM, so every BooleanQuery built anywhere after this
		// constructor runs may hold up to ten million clauses.
		LUSearcher.setMaxClauseCount(MAX_CLAUSE_COUNT);

		// The reader opened here is owned by this searcher and is not closed by any method of this
		// class.
		mIndexSearcher = new IndexSearcher(DirectoryReader.open(directory));
	}

	/**
	 * @return the field value for a specified field and document position
	 * */
	public final String getValue(int doc, String field) throws Exception {

		Document document = mIndexSearcher.doc(doc);
		if (document != null) {
			IndexableField indexableField = document.getField(field);
			if (indexableField != null)
				return indexableField.stringValue();
		}

		return null;
	}

	/**
	 * searches for a query with the default size
	 * 
	 * @param q
	 *            the query to search for
	 * @return a ScoreDoc[] with documents fulfilling the query
	 */
	public final ScoreDoc[] search(Query q) throws Exception {

		// The collector keeps only the best mHitNumber documents, so later callers see at most
		// that many hits even when more match.
		TopScoreDocCollector c = TopScoreDocCollector.create(mHitNumber, true);

		mIndexSearcher.search(q, c);
		return c.topDocs().scoreDocs;
	}

	/**
	 * searches for a query with a specified size
	 * 
	 * @param hitNumber
	 *            the size of the result
	 * @param q
	 *            the query to search for
	 * @return a ScoreDoc[] with documents fulfilling the query
	 */
	public final ScoreDoc[] search(int hitNumber, Query q) throws IOException {

		TopScoreDocCollector c = TopScoreDocCollector.create(hitNumber, true);

		mIndexSearcher.search(q, c);
		return c.topDocs().scoreDocs;
	}

	/**
	 * This method determines, either the query generates any hits
	 * 
	 * @param q
	 *            the query
	 * @return true if there are hits, else false
	 * */
	public final boolean hasResult(Query q) throws Exception {

		// One hit is enough to answer the question, so the collector is sized to 1 to avoid
		// scoring work beyond the top document.
		ScoreDoc[] docs = search(1, q);

		if (docs.length > 0)
			return true;
		else
			return false;
	}

	/**
	 * This method should only be used if one hit could be made.
	 * 
	 * @param field
	 *            the field to search in
	 * @param value
	 *            the value you search for
	 * @return the document number of the first hit, or -1 if there is none
	 * */
	public final int getFirstDoc(String field, String value) throws Exception {

		TermQuery query = new TermQuery(new Term(field, value));

		// Uses the default hit number, so if several documents hold the term the first one is the
		// best-scored, not the lowest document number.
		ScoreDoc[] docs = search(query);

		if (docs.length > 0)
			return docs[0].doc;

		return -1;
	}

	public final Iterator<LUWindow> getWindowIterator(int size, WINDOW type, String field,
			String term) {

		return (new LUWindowIterator(mIndexSearcher, size, type, field, term));
	}

	/**
	 * the method tries to find all windows for the term combination. A window
	 * is defined as a area around the search term. For example, if we have a
	 * document "this is an example sentence" and search for "example" we would
	 * have the window "this *is an* example *sentence*" for the sizes 2 and 1.
	 * Here the star (*) indicates the area of the window. Windows are often used
	 * to search coocurence of terms
	 * 
	 * @param size
	 *            the number of positions covered on each searched side
	 * @param type
	 *            if we search before, after or around the term combination
	 * @param field
	 *            the field name in which we search
	 * @param term
	 *            the searched term combination
	 * @return a list of windows for a specified term combination
	 * */
	public final List<LUWindow> getWindows(int size, WINDOW type, String field, String term) {

		// A term with one token takes the single-word path; several tokens take the phrase path,
		// and zero tokens fall through to return null.
		String[] terms = EUString.split(term);

		if (type == WINDOW.left) {

			if (terms.length == 1)
				return getSingleWordWindows(size, 0, field, terms[0]);

			else if (terms.length > 1)
				return getMultiWordWindows(size, 0, field, terms);

		} else if (type == WINDOW.right) {

			if (terms.length == 1)
				return getSingleWordWindows(0, size, field, terms[0]);

			else if (terms.length > 1)
				return getMultiWordWindows(0, size, field, terms);

		} else {

			if (terms.length == 1)
				return getSingleWordWindows(size, size, field, terms[0]);

			else if (terms.length > 1)
				return getMultiWordWindows(size, size, field, terms);
		}

		// Callers such as getCoocurences call size() on the result, so an empty term leads to a
		// NullPointerException there.
		return null;
	}

	public final List<LUWindow> getWindows(int leftMargin, int rightMargin, String field,
			String[] terms) {

		if (terms.length > 1)
			return getMultiWordWindows(leftMargin, rightMargin, field, terms);

		else if (terms.length == 1)
			return getSingleWordWindows(leftMargin, rightMargin, field, terms[0]);

		return null;
	}

	/**
	 * Method to get all windows for one single term
	 * */

	private final List<LUWindow> getSingleWordWindows(int leftSpacing, int rightSpacing,
			String field, String term) {

		IndexReader indexReader = mIndexSearcher.getIndexReader();
		LinkedList<LUWindow> toReturn = new LinkedList<LUWindow>();
		SpanTermQuery stq = new SpanTermQuery(new Term(field, term));
		try {

			AtomicReader wrapper = SlowCompositeReaderWrapper.wrap(indexReader);

			Map<Term, TermContext> termContexts = new HashMap<Term, TermContext>();

			// Spans run over the whole index as one atomic reader, so spans.doc() is a top-level
			// document number that getTermVector can use directly.
			Spans spans = stq.getSpans(wrapper.getContext(),
					wrapper.getLiveDocs(), termContexts);

			while (spans.next()) {

				TreeSet<LUWindowEntry> windowEntries = new TreeSet<LUWindowEntry>();

				// Example: a match at start 5, end 6 with spacings 2 and 1 keeps positions 3 to 6;
				// position 6 is end plus one less than the exclusive bound 7.
				int leftMargin = spans.start() - leftSpacing;
				int rightMargin = spans.end() + rightSpacing;

				if (leftMargin < 0)
					leftMargin = 0;

				// Needs term vectors with positions stored for the field; a document without them
				// gives a window without entries, and the scan goes on.
				Terms terms = indexReader.getTermVector(spans.doc(), field);
				TermsEnum termsEnum = terms == null ? TermsEnum.EMPTY : terms.iterator(null);
				BytesRef bytesRef;

				while ((bytesRef = termsEnum.next()) != null) {

					DocsAndPositionsEnum docsPosEnum = termsEnum.docsAndPositions(null, null);
					if (docsPosEnum != null && docsPosEnum.nextDoc() != DocIdSetIterator.NO_MORE_DOCS) {

						int position = -1;
						// The freq bound stops the loop before nextPosition is called past the
						// last occurrence of the term in this document.
						for (int i = 0; i < docsPosEnum.freq()
								&& (position = docsPosEnum.nextPosition()) != -1; i++) {

							if (position >= leftMargin && position < rightMargin)
								windowEntries.add(new LUWindowEntry(bytesRef.utf8ToString(),
										position));
						}
					}
				}

				// The matched term itself lies inside the margins and is part of the entries,
				// which getDistance later excludes by its negative result.
				toReturn.add(new LUWindow(spans.doc(), spans.start(), spans.end(), windowEntries));
			}

		} catch (Exception e) {

			EULogger.warn(LUSearcher.class, e.getMessage());
		}

		return toReturn;
	}

	/**
	 * This method gets all windows for one multi word term
	 * */

	private final List<LUWindow> getMultiWordWindows(int leftSpacing, int rightSpacing,
			String field, String[] multiword) {

		IndexReader indexReader = mIndexSearcher.getIndexReader();
		LinkedList<LUWindow> toReturn = new LinkedList<LUWindow>();
		// Only the first word is searched as a span; the remaining words are checked afterwards
		// against the entries that follow the match.
		String[] tail = EUString.tail(multiword);

		SpanTermQuery stq = new SpanTermQuery(new Term(field, multiword[0]));
		try {

			AtomicReader wrapper = SlowCompositeReaderWrapper.wrap(indexReader);

			Map<Term, TermContext> termContexts = new HashMap<Term, TermContext>();

			Spans spans = stq.getSpans(wrapper.getContext(),
					wrapper.getLiveDocs(), termContexts);

			while (spans.next()) {

				TreeSet<LUWindowEntry> windowEntries = new TreeSet<LUWindowEntry>();

				int leftMargin = spans.start() - leftSpacing;
				int rightMargin = spans.end() + Math.max(rightSpacing, tail.length);

				if (leftMargin < 0)
					leftMargin = 0;

				Terms terms = indexReader.getTermVector(spans.doc(), field);
				TermsEnum termsEnum = terms == null ? TermsEnum.EMPTY : terms.iterator(null);
				BytesRef bytesRef;

				while ((bytesRef = termsEnum.next()) != null) {

					DocsAndPositionsEnum docsPosEnum = termsEnum.docsAndPositions(null, null);
					if (docsPosEnum != null && docsPosEnum.nextDoc() != DocIdSetIterator.NO_MORE_DOCS) {

						int position = -1;
						for (int i = 0; i < docsPosEnum.freq()
								&& (position = docsPosEnum.nextPosition()) != -1; i++) {

							if (position >= leftMargin && position < rightMargin)
								windowEntries.add(new LUWindowEntry(bytesRef.utf8ToString(),
										position));
						}
					}
				}

				LUWindow window = new LUWindow(spans.doc(), windowEntries.size(), spans.start(),
						spans.end());

				for (LUWindowEntry e : windowEntries)
					window.add(e);

				// Windows whose following entries do not spell out the remaining words are
				// dropped; the right margin always reaches far enough to cover the tail length.
				if (window.hasTail(tail))
					toReturn.add(window);
			}

		} catch (Exception e) {

			EULogger.warn(LUSearcher.class, e.getMessage());
		}

		return toReturn;
	}

	/**
	 * sets the maximal hit number which is returned by the search method
	 * */
	public final void setHitNumber(int hitNumber) {

		this.mHitNumber = hitNumber;
	}

	public int getHitNumber() {

		return mHitNumber;
	}

	/**
	 * @return a set of all unigrams in this index. Possibly this set is very
	 *         big.
	 * */
	public final Set<String> getSingleWordTerms() {

		HashSet<String> toReturn = new HashSet<String>();

		try {

			Fields fields = MultiFields.getFields(mIndexSearcher.getIndexReader());
			for (String field : fields) {
				Terms terms = fields.terms(field);
				TermsEnum termsEnum = terms.iterator(null);
				BytesRef text;
				while ((text = termsEnum.next()) != null) {
					toReturn.add(text.utf8ToString());
				}
			}
		} catch (IOException e) {

			EULogger.warn(this.getClass(), e);
		}

		return toReturn;
	}

	/**
	 * @return a set of all uni-terms in a field
	 * */
	public final Set<String> getSingleWordTerms(String field) {

		HashSet<String> toReturn = new HashSet<String>();

		try {

			Fields fields = MultiFields.getFields(mIndexSearcher.getIndexReader());
			Terms terms = fields.terms(field);
			TermsEnum termsEnum = terms.iterator(null);
			BytesRef bytesRef;

			while ((bytesRef = termsEnum.next()) != null)
				toReturn.add(bytesRef.utf8ToString());

		} catch (IOException e) {
			EULogger.warn(this.getClass(), e);
		}

		return toReturn;
	}

	public final TermsEnum getTermsEnum(String field) {

		try {

			Fields fields = MultiFields.getFields(mIndexSearcher.getIndexReader());
			Terms terms = fields.terms(field);
			return terms.iterator(null);
		} catch (IOException e) {
			EULogger.warn(e);
		}
		return null;
	}

	public int countTerms(String field) {

		int toReturn = 0;
		TermsEnum te = getTermsEnum(field);

		try {

			// If the field has no terms getTermsEnum returns null or throws, and this loop then
			// fails with a NullPointerException.
			while (te.next() != null)
				toReturn++;

		} catch (IOException e) {
			EULogger.warn(e);
		}
		return toReturn;
	}

	public final Set<String> getMultiWordTerms(int number, String field) {

		HashSet<String> toReturn = new HashSet<String>();

		try {

			IndexReader indexReader = getIndexSearcher().getIndexReader();

			int docNumber = indexReader.maxDoc();

			// Deleted documents are not skipped because the loop runs up to maxDoc.
			for (int i = 0; i < docNumber; i++) {
				try {
					toReturn.addAll(getMultiWordTerms(number, i, field));
				} catch (Exception e) {
					EULogger.warn(this.getClass(), e);
				}
			}

		} catch (Exception e) {

			EULogger.warn(this.getClass(), e);

		}

		return toReturn;

	}

	public final Set<String> getMultiWordTerms(int number, int docID, String field)
			throws Exception {

		HashSet<String> toReturn = new HashSet<String>();

		Terms terms = mIndexSearcher.getIndexReader().getTermVector(docID, field);

		String[] tokens;
		// Falls back to splitting the stored field value when no term vector exists; if the field
		// is not stored either, the split gets null.
		if (terms != null)
			tokens = LURecycler.recycle(terms);

		else {
			String value = getValue(docID, field);
			tokens = EUString.split(value);
		}

		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < tokens.length; i++) {

			sb.append(tokens[i]);

			// Each start token yields all grams of length 2 up to number; e.g. tokens a b c with
			// number 3 give "a b", "a b c", "b c". Single tokens are never added.
			for (int j = 1; j < number && i + j < tokens.length; j++) {

				sb.append(" ");
				sb.append(tokens[i + j]);

				toReturn.add(sb.toString());

			}

			// Reset so that grams from the next start position do not include this one's tokens.
			sb.setLength(0);
		}

		return toReturn;

	}

	public final Set<String> getSingleWordTerms(int docID, String field) throws Exception {

		HashSet<String> toReturn = new HashSet<String>();

		Terms terms = mIndexSearcher.getIndexReader().getTermVector(docID, field);

		String[] tokens;
		if (terms != null)
			tokens = LURecycler.recycle(terms);

		else {
			String value = getValue(docID, field);
			tokens = EUString.split(value);
		}

		for (int i = 0; i < tokens.length; i++)
			toReturn.add(tokens[i]);

		return toReturn;
	}

	public final List<LUTermFrequency> getSingleWordTermInfos(int docID, String field)
			throws Exception {

		LinkedList<LUTermFrequency> toReturn = new LinkedList<LUTermFrequency>();

		Terms terms = mIndexSearcher.getIndexReader().getTermVector(docID, field);

		TermsEnum termsEnum = terms.iterator(null);
		BytesRef bytesRef;

		while ((bytesRef = termsEnum.next()) != null) {

			DocsAndPositionsEnum docsPosEnum = termsEnum.docsAndPositions(null, null);
			if (docsPosEnum.nextDoc() != DocIdSetIterator.NO_MORE_DOCS) {
				toReturn.add(new LUTermFrequency(docsPosEnum.freq(), bytesRef.utf8ToString()));
			}
		}

		return toReturn;
	}

	public final int getMultiWordTermFreq(int docID, String field, String[] term) throws Exception {
		int toReturn = 0;
		boolean multiTerm = true;

		Terms terms = mIndexSearcher.getIndexReader().getTermVector(docID, field);
		TermsEnum docTermsEnum = terms.iterator(null);

		// An absent word yields no positions, since only an exactly found term is read.
		int[] fTermPositions = getPositions(docTermsEnum, term[0]);

		// Counts each start position of the first word whose followers sit at exactly the next
		// consecutive positions.
		for (int i = 0; i < fTermPositions.length; i++) {
			for (int j = 1; j < term.length; j++) {

				int position = fTermPositions[i] + j;
				// Positions are reread for every start and word, costing a seek per pair; the enum
				// is shared and repositioned each time.
				int[] positions = getPositions(docTermsEnum, term[j]);

				if (!contains(position, positions)) {
					multiTerm = false;
					break;
				}
			}

			if (multiTerm)
				toReturn++;

			// Reset so the next start position is tested afresh.
			multiTerm = true;

		}

		return toReturn;
	}

	private static final boolean contains(int position, int[] positions) {
		for (int p : positions) {
			if (p == position)
				return true;
		}
		return false;
	}

	private final int[] getPositions(TermsEnum docTermsEnum, String term) {

		int[] toReturn = new int[0];
		try {

			if (docTermsEnum.seekCeil(new BytesRef(term)) != TermsEnum.SeekStatus.FOUND)
				return toReturn;

			DocsAndPositionsEnum docsPosEnum = docTermsEnum.docsAndPositions(null, null);
			if (docsPosEnum.nextDoc() != DocIdSetIterator.NO_MORE_DOCS) {

				toReturn = new int[docsPosEnum.freq()];

				for (int i = 0; i < docsPosEnum.freq(); i++) {
					toReturn[i] = docsPosEnum.nextPosition();
				}
			}

		} catch (Exception e) {
			EULogger.warn(LUSearcher.class, e);
		}

		return toReturn;
	}

	/**
	 * @return a sorted set with the term infos of the number most frequent single word terms in the
	 *         given fields
	 * */
	public final SortedSet<LUTermInfo> getMaxSingleWordTerms(int number, String[] fieldsArray) {

		SortedSet<LUTermInfo> toReturn = new TreeSet<LUTermInfo>();

		try {

			Fields fields = MultiFields.getFields(mIndexSearcher.getIndexReader());
			for (String field : fieldsArray) {

				Terms terms = fields.terms(field);
				TermsEnum termsEnum = terms.iterator(null);
				BytesRef bytesRef;

				while ((bytesRef = termsEnum.next()) != null) {

					LUTermInfo temp = getSingleWordTermInfo(bytesRef.utf8ToString(), fieldsArray);
					toReturn.add(temp);
					if (toReturn.size() > number)
						toReturn.remove(toReturn.last());
				}
			}
		} catch (Exception e) {

			EULogger.warn(this.getClass(), e);
		}

		return toReturn;
	}

	/**
	 * @return the term info of the single word term which occurs most often in
	 *         the given fields
	 * */
	public final LUTermInfo getMaxSingleWordTerm(String[] fieldsArray) {

		// Starts from a null term so that any term with frequency above the initial value replaces
		// it.
		LUTermInfo toReturn = new LUTermInfo(null);

		try {

			Fields fields = MultiFields.getFields(mIndexSearcher.getIndexReader());
			for (String field : fieldsArray) {

				Terms terms = fields.terms(field);
				TermsEnum termsEnum = terms.iterator(null);
				BytesRef bytesRef;

				while ((bytesRef = termsEnum.next()) != null) {

					LUTermInfo temp = getSingleWordTermInfo(bytesRef.utf8ToString(), fieldsArray);
					// A strict comparison keeps the first term reached among equal frequencies.
					if (temp.getFrequency() > toReturn.getFrequency())
						toReturn = temp;
				}
			}
		} catch (Exception e) {

			EULogger.warn(this.getClass(), e);
		}

		return toReturn;
	}

	public final LUTermInfo getMultiWordTermInfo(String multiWordTerm, String field)
			throws Exception {

		String[] terms = EUString.split(multiWordTerm);

		PhraseQuery query = LUQueryFactory.getPhraseQuery(field, terms);

		// Every matching document is examined, so the frequencies cover the whole index.
		TotalHitCountCollector counter = new TotalHitCountCollector();
		mIndexSearcher.search(query, counter);
		ScoreDoc[] docs = search(Math.max(1, counter.getTotalHits()), query);
		if (docs == null || docs.length == 0)
			return null;

		LUTermInfo toReturn = new LUTermInfo(multiWordTerm);
		toReturn.increaseDocFrequency(docs.length);

		for (ScoreDoc doc : docs)
			toReturn.increaseFrequency(getMultiWordTermFreq(doc.doc, field, terms));

		return toReturn;
	}

	/**
	 * This method gets the term info for a single word term in the given
	 * fields. Please be aware that the result of this query depends on your
	 * used Analyzer.
	 * 
	 * @param singleWordTerm
	 *            a single word term like "cycle"
	 * @param fields
	 *            the names of the fields to search in
	 * @return a LUTermInfo object with the frequencies of the term
	 * */
	public final LUTermInfo getSingleWordTermInfo(String singleWordTerm, String[] fields) {

		LUTermInfo toReturn = new LUTermInfo(singleWordTerm);

		try {

			IndexReader indexReader = mIndexSearcher.getIndexReader();
			AtomicReader wrapper = SlowCompositeReaderWrapper.wrap(indexReader);

			for (String field : fields) {

				DocsAndPositionsEnum docsPosEnum = wrapper
						.termPositionsEnum(new Term(field, singleWordTerm));

				while (docsPosEnum != null && docsPosEnum.nextDoc() != DocIdSetIterator.NO_MORE_DOCS) {

					toReturn.increaseFrequency(docsPosEnum.freq());
					toReturn.increaseDocFrequency(1);
				}
			}
		} catch (IOException e) {

			EULogger.warn(this.getClass(), e);
		}

		return toReturn;
	}

	public SortedSet<LUCooccurrence> getCoocurences(int maxWordNumber, int margin, String field,
			String term) {
		List<LUWindow> windows = getWindows(margin, WINDOW.both, field, term);
		EULogger.info(windows.size() + " windows for coocurrence search...");
		return getCooccurences(maxWordNumber, term, windows);
	}

	public SortedSet<LUCooccurrence> getCoocurences(int maxWordNumber, int margin, WINDOW type,
			String field, String term) {
		List<LUWindow> windows = getWindows(margin, type, field, term);
		EULogger.info(windows.size() + " windows for coocurrence search...");
		return getCooccurences(maxWordNumber, term, windows);
	}

	public int getCoocurenceFrequency(int margin, WINDOW type, String field, String termA,
			String termB) {
		int frequency = 0;
		Iterator<LUWindow> iterator = new LUWindowIterator(mIndexSearcher, margin, type, field,
				termA);
		while (iterator.hasNext()) {
			LUWindow window = iterator.next();
			if (window.contains(termB))
				frequency++;
		}
		return frequency;
	}

	public SortedSet<LUCooccurrence> getCooccurences(int maxWordNumber, String baseTerm,
			List<LUWindow> windows) {

		StringBuilder sb = new StringBuilder();

		TreeSet<LUCooccurrence> toReturn = new TreeSet<LUCooccurrence>();
		HashMap<String, LUCooccurrence> map = new HashMap<String, LUCooccurrence>();

		for (LUWindow window : windows) {

			LUWindowEntry[] entries = window.getEntries();

			for (int i = 0; i < entries.length; i++) {
				// Builds grams of up to maxWordNumber consecutive entries starting at entry i; the
				// builder keeps growing across j.
				for (int j = 0; j < maxWordNumber && i + j < entries.length; j++) {

					// A negative distance means the gram overlaps the matched span; with j above 0
					// the builder keeps appending later tokens after such a skip.
					int distance = window.getDistance(i, i + j);

					// only entries lying outside the matched span are counted

					if (distance > 0) {

						if (j != 0)
							sb.append(" ");

						sb.append(entries[i + j].getTerm());

						String token = sb.toString();

						LUCooccurrence coocurrence = map.get(token);

						if (coocurrence == null) {
							coocurrence = new LUCooccurrence(baseTerm, token);
							map.put(token, coocurrence);
						}

						coocurrence.addDistance(distance);
					}
				}

				sb.setLength(0);
			}
		}

		// The TreeSet ordering comes from LUCooccurrence, and entries it compares as equal
		// collapse into one.
		toReturn.addAll(map.values());

		return toReturn;

	}

	public IndexSearcher getIndexSearcher() {

		return mIndexSearcher;
	}

	public static final void setMaxClauseCount(int mMaxClauseCount) {

		BooleanQuery.setMaxClauseCount(mMaxClauseCount);
	}

	/**
	 * logs all documents in this index
	 * */
	public final void logAll() {

		int docs = getIndexSearcher().getIndexReader().maxDoc();

		for (int i = 0; i < docs; i++) {

			try {

				EULogger.info(getIndexSearcher().doc(i).toString());

			} catch (Exception e) {

				EULogger.warn(this.getClass(), e);
			}
		}
	}

	/**
	 * @return the max document number available in this lucene index
	 * */
	public int maxDocs() {

		return mIndexSearcher.getIndexReader().maxDoc();
	}

	public int getWindowNumber(int size) {

		int windowNumber = 0;
		int tempTermNumber = 0;
		// maxDoc covers every document number; deleted documents are skipped via the live docs.
		int docNumber = mIndexSearcher.getIndexReader().maxDoc();
		Bits liveDocs = MultiFields.getLiveDocs(mIndexSearcher.getIndexReader());
		try {
			for (int i = 0; i < docNumber; i++) {

				if (liveDocs != null && !liveDocs.get(i))
					continue;

				Terms vector = mIndexSearcher.getIndexReader().getTermVector(i, "content");
				if (vector != null) {

					tempTermNumber = LURecycler.recycle(vector).length;
					// The remainder is stored but overwritten by the next document, so leftover
					// terms never carry over; e.g. 23 terms with size 5 give 4 windows.
					windowNumber += tempTermNumber / size;
					tempTermNumber = tempTermNumber % size;
				}
			}
			return windowNumber;
		} catch (Exception e) {
			EULogger.warn(e);
		}
		return -1;
	}

}
