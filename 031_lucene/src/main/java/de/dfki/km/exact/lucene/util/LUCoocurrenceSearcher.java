/*
 * Ranks the terms that co-occur with a given term in the "content" field by a Poisson-based
 * significance. The constructor builds a co-occurrence filter from the minimum frequency and asks
 * the searcher for the window count. getContext fetches raw co-occurrences, drops those that the
 * filter or the frequency-class floor rejects, overwrites each survivor's significance using
 * frequencies from the meta searcher, and collects the survivors in a new sorted set. resetWeight
 * can overwrite these values afterwards.
 */
package de.dfki.km.exact.lucene.util;

import de.dfki.km.exact.lucene.LUCooccurrence;
import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.lucene.meta.LUMetaSearcher;
import de.dfki.km.exact.math.EUMath;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.nlp.NLP;
import de.dfki.km.exact.nlp.analyser.EUAnalyserFactory;
import de.dfki.km.exact.nlp.analyser.EUComplexAnalyser;

import java.util.HashSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class LUCoocurrenceSearcher {
	private int margin;
	private int mMaxWordSize;
	private LUSearcher.WINDOW windowType;
	private int windowNumber;
	private LUSearcher searcher;
	private LUCoocurrencyFilter mFilter;
	private LUMetaSearcher meta;
	private int minFreqClass;

	public LUCoocurrenceSearcher(	int maxWordSize,
									int margin,
									int minFrequency,
									int minFreqClass,
									LUSearcher searcher,
									LUMetaSearcher meta){
		this.meta = meta;
		this.margin = margin;
		this.searcher = searcher;
		this.mMaxWordSize = maxWordSize;
		this.minFreqClass = minFreqClass;
		this.mFilter = getAnalyser(minFrequency);
	
		// The window count is requested for margin plus maxWordSize (7 + 1 = 8 in main). It is n
		// in both formulas, and setWindowNumber overrides it.
		this.windowNumber = searcher.getWindowNumber(margin + this.mMaxWordSize);
		EULogger.info("window number: " + this.windowNumber);
	}


	public void setWindowNumber(int windowNumber) {
		this.windowNumber = windowNumber;
	}

	public SortedSet<LUCooccurrence> getContext(String term){
		int freqB = 0;
		// freqA is the corpus frequency of the queried term itself, and it is reused for every
		// co-occurrence.
		int freqA = meta.getFrequency(term);
		
		SortedSet<LUCooccurrence> set = new TreeSet<LUCooccurrence>();
		SortedSet<LUCooccurrence> list = 	searcher.getCoocurences(  this.mMaxWordSize, 
																		this.margin,
																		this.windowType,
																		"content",
																		term);

		for (LUCooccurrence cooc : list){
			// A true result from the filter discards the co-occurrence.
			if (this.mFilter.filter(cooc)) continue;
			
			// Counts of 10 or more use the first formula, and every smaller count takes the else
			// branch and the second formula.
			if (cooc.getFrequency() >= 10){
				
				// Terms whose frequency class is below minFreqClass are dropped and keep their old
				// significance.
				if (meta.getFrequencyClass(cooc.getTerm()) < this.minFreqClass) continue;
				freqB = meta.getFrequency(cooc.getTerm());
				
				cooc.setSignificance(getSignificance(cooc.getFrequency(),
													  freqA,
													  freqB,
													  this.windowNumber));
	
				set.add(cooc);
			} else if (cooc.getFrequency() < 10){
				
				if (meta.getFrequencyClass(cooc.getTerm()) < this.minFreqClass) continue;
				freqB = meta.getFrequency(cooc.getTerm());
				
				cooc.setSignificance(getSignificance2(cooc.getFrequency(),
													  freqA,
													  freqB,
													  this.windowNumber));
				
				set.add(cooc);
			}
		}
			
		
		return set;
	}

	private static double getSignificance(int cooccurrence, int freqA, int freqB, int windowNumber){
		double toReturn = -1;
		// Multiplying as double keeps the product from overflowing int, and lambda is the count
		// expected for independent terms. Example: a count of 20, frequencies 100 and 50, and 1000
		// windows give lambda 5 and (20 x (ln 20 - ln 5 - 1)) / ln 1000, which is about 7.73 /
		// 6.91, or about 1.12.
		double freqMult = (double) freqA * freqB;

		// Poisson Distribution
		double lambda = freqMult / windowNumber; 

		// Significance
		 double nominator = cooccurrence * (Math.log(cooccurrence) - Math.log(lambda) - 1);
		 double denominator = Math.log(windowNumber);
		 
		 toReturn =  nominator / denominator;
	
		return toReturn;
	}
	
	private static double getSignificance2(int cooccurrence, int freqA, int freqB, int windowNumber){
		double toReturn = -1;
		double freqMult = (double) freqA * freqB;

		// Poisson Distribution
		double lambda = freqMult / windowNumber; 

		// The numerator is lambda - k ln lambda + ln(EUMath.factorial(k)). With lambda 5 and k 3,
		// the first two terms give about 0.17 before the factorial term is added.
		double k = cooccurrence;
		double n = windowNumber;
		// Significance

		
		 double nominator = lambda - k * Math.log(lambda) + Math.log(EUMath.factorial(cooccurrence));
		 double denominator = Math.log(n);
		 
		 toReturn =  nominator / denominator;
	
		return toReturn;
	}	

	/**
	 * Resets the significance of all co-occurrences to -1.
	 * @param set
	 */
	public static  void resetWeight(Set<LUCooccurrence> set){
		for (LUCooccurrence cooc : set){
			cooc.setSignificance(-1);
		}
	}
	
	/**
	 * Sets the significance to 100 minus the frequency class when the class exceeds 1 (class 5
	 * gives 95), and to -1 otherwise, changing the elements in place.
	 */
	public static  void resetWeight(Set<LUCooccurrence> set, LUMetaSearcher meta){
		for (LUCooccurrence cooc : set){
			int freqClass = meta.getFrequencyClass(cooc.getTerm());
			if (freqClass > 1){
				cooc.setSignificance(100 - freqClass);
			} else {
				cooc.setSignificance(-1);
			}
			
		}
	}	
	
	private static LUCoocurrencyFilter getAnalyser(int minFreq){
		EUComplexAnalyser baseAnalyser = EUAnalyserFactory.getAnalyser(4,
																  	   NLP.LANGUAGE.de,
																  	   " \u2026\u2022\u201a\u201d\u201c\u201e\u2018\u00ab\u00bb<>\u2019,|`.;:?!-_'/()[]{}@\u00a7$%&=^\u00b0*+~#\u00b4\"\\\u2192", 
																  	   " \u2026\u2022\u201a\u201d\u201c\u201e\u2018\u00ab\u00bb<>\u2019,|0123456789`.;:?!-_'/()[]{}@\u00a7$%&=^\u00b0*+~#\u00b4\"\\\u2192");	
	
		return new LUCoocurrencyFilter(minFreq,baseAnalyser);
	}
	
	/**
	 * Demo on a local German Wikipedia index: it logs the context entries for four given words,
	 * then re-weights by frequency class and logs up to 100 entries.
	 */
	public static void main(String[] args) throws Exception {
		int margin = 7;
		int maxWordSize = 1;
		int minCoocFreq = 3;
		int minFreqClass = 2;

		String term = "drei fragezeichen";
		String[] array = {"justus", "bob", "peter", "rocky"};
		Set<String> given = new HashSet<String>();
		for (String str : array){
			given.add(str);
		}
		
		LUMetaSearcher meta = LULocal.getMetaSearcherWikipediaDE();
		LUSearcher searcher = LULocal.getSearcherWikipediaDE();
		
		LUCoocurrenceSearcher coocSearcher = new LUCoocurrenceSearcher( maxWordSize,
																		margin,  
																		minCoocFreq,
																		minFreqClass,
																		searcher,
																		meta);
		
		Set<LUCooccurrence> set = coocSearcher.getContext(term);
		for (LUCooccurrence cooc : set){
			if (given.contains(cooc.getTerm())){
				EULogger.info(cooc.toString());
			}
		}

		 resetWeight(set, meta);
		 EULogger.info("-----------------------------------------------------------------------------");
		int i = 0;
		for (LUCooccurrence cooc : set){
			EULogger.info(cooc.toString());
			i++;
			if (i == 100) break;
		}
	}
}
