/*
 * Looks up RDF triples stored one per document in a Lucene index and turns hits into
 * LUTripleResult objects. The lookups cover subject, predicate and language, exact word matches on
 * literal, label or text fields, and fuzzy matches on trigram fields. Every query method builds a
 * query, runs it through the inherited search, then maps each hit with toTripleResult. The fuzzy
 * path can also re-check each hit with a trigram Dice score. That check uses two per-instance
 * flags and an n-gram cache, so the flags should be set before searching.
 */
package de.dfki.km.exact.web.lucene;

import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.lucene.voc.FIELD;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.misc.EUString;
import de.dfki.km.exact.nlp.NGram;
import de.dfki.km.exact.nlp.similarity.DiceCoefficient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.lucene.index.Term;
import org.apache.lucene.search.BooleanClause.Occur;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.PhraseQuery;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.store.Directory;
import org.openrdf.model.vocabulary.RDF;

public class LUTripleIndexSearcher extends LUSearcher implements TRIPLE, FIELD {

	/**
	 * When true, trigrams are built in extended mode and matched against the "trigramE" field
	 * instead of "trigram".
	 */
	private boolean													mExtend;

	/**
	 * When true, a fuzzy hit passing the similarity filter must also have the same word count as
	 * the query.
	 */
	private boolean													mEqualTermNumber;

	/**
	 * Caches trigram arrays by input string, so repeated Dice checks for the same query string
	 * compute them once.
	 */
	private HashMap<String, String[]>			nGramMap;

	public LUTripleIndexSearcher(String directory) throws Exception {
		super(directory);
		init();
	}

	private final void init() {
		mEqualTermNumber = false;
		mExtend = false;
		nGramMap = new HashMap<String, String[]>();
	}

	public LUTripleIndexSearcher(Directory directory) throws Exception {
		super(directory);
		init();
	}

	public boolean isExtendNGrams() {
		return mExtend;
	}

	public void setExtendNgrams(boolean extendNgrams) {
		mExtend = extendNgrams;
	}

	/**
	 * Walks every document id below maxDocs and collects the raw value, with the set removing
	 * duplicates; a document lacking the field contributes whatever getValue returns for it.
	 */
	public final Set<String> getNotAnalyzedValues() throws Exception {

		HashSet<String> toReturn = new HashSet<String>();

		int maxDoc = maxDocs();
		for (int i = 0; i < maxDoc; i++) {
			toReturn.add(getValue(i, "value-not-analyzed"));
		}
		return toReturn;
	}

	/**
	 * Liest fuer jedes Dokument den analysierten Literal-Wert aus, ersatzweise den analysierten Label-Wert.
	 */
	public final Set<String> getShortAnalyzedValues() throws Exception {
		HashSet<String> toReturn = new HashSet<String>();
		int maxDoc = maxDocs();
		for (int i = 0; i < maxDoc; i++) {
			String toAdd = getValue(i, "literal-value-analyzed");
			if (toAdd == null) {
				toAdd = getValue(i, "label-value-analyzed");
			}
			if (toAdd != null) {
				toReturn.add(toAdd);
			}
		}
		return toReturn;
	}

	/**
	 * Falls back from the literal field to the label field to the full-text field, returning null
	 * only when all three are missing; the fuzzy filter skips such hits.
	 */
	private String getAnalyzedValue(ScoreDoc scoreDoc) throws Exception {
		String toReturn = getValue(scoreDoc.doc, "literal-value-analyzed");
		if (toReturn == null) {
			toReturn = getValue(scoreDoc.doc, "label-value-analyzed");
		}
		if(toReturn == null)
		{
			toReturn = getValue(scoreDoc.doc, "text-value-analyzed");
		}
		return toReturn;
	}

	/**
	 * The cache key is the string alone, so the first arrays stored for a string are reused for
	 * later calls with that string.
	 */
	private final String[] getNGrams(String term, int number) {
		String[] nGrams = nGramMap.get(term);
		if (nGrams == null) {
			nGrams = NGram.getNGrams(number, mExtend, term);
			nGramMap.put(term, nGrams);
		}
		return nGrams;
	}

	public void setEqualTermNumber(boolean equalTermNumber) {
		mEqualTermNumber = equalTermNumber;
	}

	public final LUTripleResult getFirstSubjectPredicateTriple(String subject, String predicate) throws Exception {
		LUTripleResult temp = null;
		Query q = LUTripleIndexFactory.getSubjectPredicateQuery(subject, predicate);
		// With a limit of one, the loop leaves the top hit in temp, or null when nothing matches.
		ScoreDoc[] results = search(1, q);
		for (ScoreDoc res : results) {
			temp = toTripleResult(res, null);
		}
		return temp;
	}

	public final LUTripleResult getFirstSubjectPredicateLanguageTriple(String subject, String predicate, String language) throws Exception {
		LUTripleResult temp = null;
		Query q = LUTripleIndexFactory.getSubjectPredicateLanguageQuery(subject, predicate, language);
		ScoreDoc[] results = search(1, q);
		for (ScoreDoc res : results) {
			temp = toTripleResult(res, null);
		}
		return temp;
	}

	public final List<LUTripleResult> getSubjectPredicateTriples(String subject, String predicate) throws Exception {
		List<LUTripleResult> toReturn = new LinkedList<LUTripleResult>();
		Query q = LUTripleIndexFactory.getSubjectPredicateQuery(subject, predicate);

		ScoreDoc[] results = search(q);

		for (ScoreDoc res : results) {
			toReturn.add(toTripleResult(res, null));
		}
		return toReturn;
	}

	public final LUTripleResult getFirstSubjectTriple(String subject) throws Exception {
		LUTripleResult temp = null;
		Query q = LUTripleIndexFactory.getSubjectQuery(subject);
		ScoreDoc[] results = search(1, q);
		for (ScoreDoc res : results) {
			temp = toTripleResult(res, null);
		}
		return temp;
	}

	public final List<LUTripleResult> getPredicateTriples(String predicate) throws Exception {
		List<LUTripleResult> toReturn = new LinkedList<LUTripleResult>();
		// Each result records the predicate as its query string; getSubjectTriples below does the
		// same with the subject.
		ScoreDoc[] scoreDocs = search(MAX_HIT_NUMBER, LUTripleIndexFactory.getPredicateQuery(predicate));
		for (ScoreDoc scoreDoc : scoreDocs) {
			toReturn.add(toTripleResult(scoreDoc, predicate));
		}
		return toReturn;
	}

	public final List<LUTripleResult> getSubjectTriples(String subject) throws Exception {
		List<LUTripleResult> toReturn = new LinkedList<LUTripleResult>();
		ScoreDoc[] scoreDocs = search(MAX_HIT_NUMBER, LUTripleIndexFactory.getSubjectQuery(subject));
		for (ScoreDoc scoreDoc : scoreDocs) {
			toReturn.add(toTripleResult(scoreDoc, subject));
		}
		return toReturn;
	}

	/**
	 * Liest Objekt-Tripel aus, je nach fuzzy per Trigramm-Suche oder per exakter Suche.
	 */
	public final List<LUTripleResult> getObjectTriples(boolean conjunctive, boolean fuzzy, int number, String terms) throws Exception {
		if (fuzzy) {
			return getFuzzyObjectTriples(conjunctive, number, terms);
		}
		return getExactObjectTriples(conjunctive, number, terms);
	}

	/**
	 * Every word but the last must appear exactly in the label field (queryA) or in the literal
	 * field (queryB). The last word is matched as a trigram phrase so a partial word can still
	 * hit.
	 */
	public final List<LUTripleResult> extendObjectTriples(String label, int number) throws Exception {
		String[] values = EUString.split(label);
		BooleanQuery query = new BooleanQuery();

		BooleanQuery queryA = new BooleanQuery();
		BooleanQuery queryB = new BooleanQuery();

		String nGramField = "trigram";
		if (mExtend) {
			nGramField = "trigramE";
		}
		for (int i = 0; i < values.length; i++) {
			// For "big ap", "big" becomes a required term query and "ap" becomes the trigram
			// phrase.
			if (i == values.length - 1) {
				String[] ngrams = NGram.getNGrams(3, mExtend, values[i], " ");
				PhraseQuery phraseQuery = new PhraseQuery();
				for (String ngram : ngrams) {
					// A phrase query requires the trigrams at consecutive positions, so they must
					// occur in order rather than scattered.
					phraseQuery.add(new Term(nGramField, ngram));
				}
				// Words shorter than three characters make the phrase optional, so such a word
				// alone does not exclude documents.
				if (values[i].length() < 3) {
					queryA.add(phraseQuery, Occur.SHOULD);
					queryB.add(phraseQuery, Occur.SHOULD);
				} else {
					queryA.add(phraseQuery, Occur.MUST);
					queryB.add(phraseQuery, Occur.MUST);
				}
			} else {
				queryA.add(new TermQuery(new Term("label-value-analyzed", values[i])), Occur.MUST);
				queryB.add(new TermQuery(new Term("literal-value-analyzed", values[i])), Occur.MUST);
			}
		}

		// The two alternatives are both SHOULD, so a document matching either the label form or
		// the literal form qualifies.
		query.add(queryA, Occur.SHOULD);
		query.add(queryB, Occur.SHOULD);
		return toTripleResult(search(number, query), label);
	}

	public final List<LUTripleResult> getFuzzyObjectTriples(boolean conjunctive, int number, String terms) {
		return getFuzzyObjectTriples(conjunctive, number, terms, DEFAULT_SIMILARITY);
	}

	public final List<LUTripleResult> getExactObjectTriples(boolean conjunctive, int number, String values) throws Exception {
		BooleanQuery query = new BooleanQuery();

		BooleanQuery queryA = new BooleanQuery();
		BooleanQuery queryB = new BooleanQuery();
		BooleanQuery queryC = new BooleanQuery();

		String[] terms = EUString.split(values);
		
		// A single word is queried with the unsplit input string; several words are queried one
		// term each.
		if (terms.length == 1) {
			queryA.add(new TermQuery(new Term("text-value-analyzed", values)), Occur.MUST);
			queryB.add(new TermQuery(new Term("label-value-analyzed", values)), Occur.MUST);
			queryC.add(new TermQuery(new Term("literal-value-analyzed", values)), Occur.MUST);
		} else {
			for (String term : terms) {
				// Conjunctive mode needs all words inside one field group; otherwise any word in a
				// group is enough and more matching words raise the score.
				if (conjunctive) {
					queryA.add(new TermQuery(new Term("text-value-analyzed", term)), Occur.MUST);	
					queryB.add(new TermQuery(new Term("label-value-analyzed", term)), Occur.MUST);
					queryC.add(new TermQuery(new Term("literal-value-analyzed", term)), Occur.MUST);
				} else {
					queryA.add(new TermQuery(new Term("text-value-analyzed", term)), Occur.SHOULD);
					queryB.add(new TermQuery(new Term("label-value-analyzed", term)), Occur.SHOULD);
					queryC.add(new TermQuery(new Term("literal-value-analyzed", term)), Occur.SHOULD);
				}
			}
		}
		// The three field groups are SHOULD clauses, so a match in any one of text, label or
		// literal yields a hit.
		query.add(queryA, Occur.SHOULD);
		query.add(queryB, Occur.SHOULD);
		query.add(queryC, Occur.SHOULD);
		return toTripleResult(search(number, query), values);
	}

	public final List<LUTripleResult> getFuzzyObjectTriples(boolean conjunctive, int number, String values, double minSimilarity) {
		List<LUTripleResult> toReturn = new LinkedList<LUTripleResult>();
		BooleanQuery query = new BooleanQuery();
		String[] terms = EUString.split(values);

		String nGramField = "trigram";
		if (mExtend) {
			nGramField = "trigramE";
		}
		// One word matches any of its trigrams, ranked by how many it shares.
		if (terms.length == 1) {
			String[] ngrams = NGram.getNGrams(3, mExtend, values);
			for (String ngram : ngrams) {
				query.add(new TermQuery(new Term(nGramField, ngram)), Occur.SHOULD);
			}
		} else {
			// Conjunctive mode wraps each word's trigrams in its own MUST sub-query, so every word
			// must share at least one trigram with the document.
			if (conjunctive) {
				for (String term : terms) {
					BooleanQuery tQ = new BooleanQuery();
					String[] ngrams = NGram.getNGrams(3, mExtend, term);
					for (String ngram : ngrams) {
						tQ.add(new TermQuery(new Term(nGramField, ngram)), Occur.SHOULD);
					}
					query.add(tQ, Occur.MUST);
				}
			} else {
				// Non-conjunctive mode builds trigrams over the whole string with a space
				// separator and lets any of them match.
				String[] ngrams = NGram.getNGrams(3, mExtend, values, " ");
				for (String ngram : ngrams) {
					query.add(new TermQuery(new Term(nGramField, ngram)), Occur.SHOULD);
				}
			}
		}
		try {
			ScoreDoc[] docs = search(number, query);
			for (ScoreDoc scoreDoc : docs) {
				// -1 disables the similarity filter
				if (minSimilarity == -1) {
					toReturn.add(toTripleResult(scoreDoc, values));
				} else {
					// The analyzed value is lowercased before its trigrams are built, while the
					// query string is used exactly as passed in.
					String literal = getAnalyzedValue(scoreDoc);
					if (literal == null) {
						continue;
					}
					literal = literal.toLowerCase();
					String[] nGramsA = getNGrams(values, 3);
					String[] nGramsB = getNGrams(literal, 3);
					double sim = DiceCoefficient.compute(nGramsA, nGramsB);
					// With minSimilarity 0.8, a hit scoring 0.75 is dropped and one scoring 0.8 is
					// kept.
					if (sim >= minSimilarity) {
						if (mEqualTermNumber) {
							// For query "red apple", a hit whose value is "red apples" passes this
							// check (two words each), but "apple" fails it.
							if (EUString.split(literal).length == terms.length) {
								toReturn.add(toTripleResult(scoreDoc, values));
							}
						} else {
							toReturn.add(toTripleResult(scoreDoc, values));
						}
					}
				}
			}

		} catch (Exception e) {
			EULogger.warn(getClass(), e);
		}
		return toReturn;
	}

	private final List<LUTripleResult> toTripleResult(ScoreDoc[] scoreDocs, String query) throws Exception {
		List<LUTripleResult> toReturn = new LinkedList<LUTripleResult>();
		for (ScoreDoc scoreDoc : scoreDocs) {
			toReturn.add(toTripleResult(scoreDoc, query));
		}
		return toReturn;
	}

	/**
	 * The query argument is stored in the result unchanged. Integer.valueOf throws when the
	 * "index" field is missing or not numeric, so every indexed document needs a numeric index.
	 */
	private final LUTripleResult toTripleResult(ScoreDoc scoreDoc, String query) throws Exception {
		LUTripleResult toReturn = new LUTripleResult(query);
		toReturn.setConcept(getValue(scoreDoc.doc, "subject"));
		toReturn.setProperty(getValue(scoreDoc.doc, "predicate"));
		toReturn.setLiteral(getValue(scoreDoc.doc, "value-not-analyzed"));
		toReturn.setPropertyType(getValue(scoreDoc.doc, "property-type"));
		toReturn.setScore(scoreDoc.score);
		toReturn.setIndex(Integer.valueOf(getValue(scoreDoc.doc, "index")));
		toReturn.setLanguage(getValue(scoreDoc.doc, "language"));
		toReturn.setDataType(getValue(scoreDoc.doc, "data-type"));
		String types = getValue(scoreDoc.doc, RDF.TYPE.toString());
		// RDF types are stored as one semicolon-separated string; an empty or missing value adds
		// no types.
		if (types != null && types.length() > 0) {
			toReturn.addTypes(EUString.split(types, ";"));
		}
		return toReturn;
	}
}
