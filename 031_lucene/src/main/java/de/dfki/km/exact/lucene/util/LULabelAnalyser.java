/*
 * Looks up concept documents for a term and picks the phrase segmentation of a line that matches
 * them. A lookup lowercases the term, builds its trigrams, runs a query against the "trigram"
 * field in which every trigram is optional, and keeps the hits whose stored "label" reaches the
 * similarity threshold (0.7 by default, with LULabelSimilarity). analyse(String) tries the sorted
 * phrase permutations of a line in order and returns the first one whose multi-word terms all have
 * a concept.
 */
package de.dfki.km.exact.lucene.util;

import de.dfki.km.exact.lucene.LUQueryFactory;
import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.misc.EUPrinter;
import de.dfki.km.exact.misc.EUString;
import de.dfki.km.exact.nlp.EUPhrase;
import de.dfki.km.exact.nlp.EUPhraser;
import de.dfki.km.exact.nlp.EUTerm;
import de.dfki.km.exact.nlp.NGram;
import de.dfki.km.exact.nlp.similarity.EUStringSimilarity;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.ScoreDoc;

public class LULabelAnalyser {

	private double mThreshold;
	private LUSearcher mSearcher;
	private int mHitNumber = 10;
	private EUStringSimilarity mSimilarity;

	public LULabelAnalyser(String indexPath)
		throws Exception{
		this(0.7,indexPath);
	}
	
	public	LULabelAnalyser(double threshold, String indexPath)
		throws Exception{
		
		this(threshold,
			 new LULabelSimilarity(),
			 new LUSearcher(indexPath));
	}
	
	/**
	 * Configures the passed searcher in place with hit number 10 and LUIndexSimilarity for
	 * scoring, which also affects any other user of that searcher.
	 */
	public	LULabelAnalyser(double threshold, 
							EUStringSimilarity similiarty,
							LUSearcher searcher){
		
		mSearcher = searcher;
		mThreshold = threshold;
		mSimilarity = similiarty;
		mSearcher.setHitNumber(mHitNumber);
		mSearcher.getIndexSearcher().setSimilarity(new LUIndexSimilarity());
		
	}
	
	public LUSearcher getSearcher(){
		return mSearcher;
	}
	
	public EUPhrase analyse(String line){
			
			List<EUPhrase> phraseList = EUPhraser.permute(line,
					" \u2026\u2022\u201a\u201d\u201c\u201e\u2018\u00ab\u00bb<>\u2019,|`.;:?!-_'/()[]{}@\u00a7$%&=^\u00b0*+~#\u00b4\"\\\u2192");
			
			// Candidates are tried in their natural sort order, and if none passes, the last one
			// is returned.
			Collections.sort(phraseList);
			
			for (EUPhrase candidate : phraseList){

				if (analyse(candidate)){
					return candidate;
				}
				
			}
		
			//In worst case
			return phraseList.get(phraseList.size()-1);
		}
	
	public void setmHitNumber(int hitNumber) {
		mHitNumber = hitNumber;
	}

	private boolean analyse(EUPhrase candidatePhrase){
		
		for (EUTerm term : candidatePhrase.getTerms()){
			// Single-word terms are accepted without a lookup, while a single multi-word term with
			// no concept rejects the whole phrase.
			if (term.getWords().length > 1 && (getConceptDocs(term).size() == 0)){
				return false;
			}
		}
		
		return true;
	}
	
	public boolean isConcept(String line){
		
		List<Integer> results = getConceptDocs(new EUTerm(EUString.split(line,
				" \u2026\u2022\u201a\u201d\u201c\u201e\u2018\u00ab\u00bb<>\u2019,|`.;:?!-_'/()[]{}@\u00a7$%&=^\u00b0*+~#\u00b4\"\\\u2192")));
		
		
		// True when at least one hit passes the threshold.
		if (results.size() == 0){
			return false;
		} else {
			return true;
		}
		
	}
	

	public List<Integer> getConceptDocs(String line){
		
		return getConceptDocs(new EUTerm(EUString.split(line,
				" \u2026\u2022\u201a\u201d\u201c\u201e\u2018\u00ab\u00bb<>\u2019,|`.;:?!-_'/()[]{}@\u00a7$%&=^\u00b0*+~#\u00b4\"\\\u2192")));
			
		
	 }
	
	/**
	 * Takes words that are already split, skipping the delimiter split done by the String
	 * overload.
	 */
	public List<Integer> getConceptDoc(String[] words){
		
		return getConceptDocs(new EUTerm(words));
			
	 }
	
	public boolean isConcept(String[] words){
		
		List<Integer> results = getConceptDocs(new EUTerm(words));
		
		if (results.size() == 0){
			return false;
		} else {
			return true;
		}
		
	}
	
	private List<Integer> getConceptDocs(EUTerm term){

		List<Integer> toReturn = new LinkedList<Integer>();
		
		String toAnalyze = term.toString().toLowerCase().trim();
		
		String[] ngrams = NGram.getNGrams(3,
										  false,
										  toAnalyze, 
										  " \u2026\u2022\u201a\u201d\u201c\u201e\u2018\u00ab\u00bb<>\u2019,|`.;:?!-_'/()[]{}@\u00a7$%&=^\u00b0*+~#\u00b4\"\\\u2192");
		
		try{
		
			//Querying corpus for concepts
			BooleanQuery query = LUQueryFactory.getBooleanQuery("trigram",
																BooleanClause.Occur.SHOULD,
																ngrams);

			ScoreDoc[] scoreDocs = mSearcher.search(query);

			for (ScoreDoc scoreDoc : scoreDocs){

				String toCompare = mSearcher.getValue(scoreDoc.doc,"label").toLowerCase().trim();

				// With LULabelSimilarity, a label whose token count differs from the term's scores
				// -1, so it is never kept for a non-negative threshold.
				double simValue = mSimilarity.getValue(toAnalyze, toCompare);
				if (simValue >= mThreshold){
						toReturn.add(scoreDoc.doc);
				}

			}
			
		}catch (Exception e) {
			// Any failure while querying or reading labels is only logged, so the caller gets the
			// documents collected so far, possibly none.
			EULogger.warn(e);
		}
		
		return toReturn;
	}
	
	public static void main(String[] args)
		throws Exception{
	
		LULabelAnalyser analyser = new LULabelAnalyser(LULocal.getIndexWikipediaDE());
		
		EUPrinter.printLines(analyser.getConceptDocs("mutter"));
		
	}
	
}
