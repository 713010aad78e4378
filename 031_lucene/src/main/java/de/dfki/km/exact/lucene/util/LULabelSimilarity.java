package de.dfki.km.exact.lucene.util;

import de.dfki.km.exact.math.Average;
import de.dfki.km.exact.math.VMATH;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.misc.EUString;
import de.dfki.km.exact.nlp.NLP;
import de.dfki.km.exact.nlp.similarity.DiceCoefficient;
import de.dfki.km.exact.nlp.similarity.EUStringSimilarity;

import java.util.LinkedList;

/**
 * <p>Similarity of two concept labels: both labels are split into tokens and
 * the tokens are compared pairwise by their trigram dice coefficient.</p>
 * <p>It only returns a positive value, if two labels contain the same count of tokens
 * and no token pair has a similarity of 0; otherwise -1 is returned.</p>
 */
public class LULabelSimilarity 
	implements EUStringSimilarity{

	@Override
	public double getValue(String labelA, String labelB) {
		
		double toReturn = -1;
		
		String[] toWorkA = EUString.split(labelA,
				" \u2026\u2022\u201a\u201d\u201c\u201e\u2018\u00ab\u00bb<>\u2019,|`.;:?!-_'/()[]{}@\u00a7$%&=^\u00b0*+~#\u00b4\"\\\u2192");
		String[] toWorkB = EUString.split(labelB,
				" \u2026\u2022\u201a\u201d\u201c\u201e\u2018\u00ab\u00bb<>\u2019,|`.;:?!-_'/()[]{}@\u00a7$%&=^\u00b0*+~#\u00b4\"\\\u2192");
		
		// Tokens are compared by position, so "new york" and "york new" are paired word by word,
		// not as sets.
		if (toWorkA.length == toWorkB.length){
			
			LinkedList<Double> list = new LinkedList<Double>();
			
			for (int i = 0; i < toWorkA.length; i++){
				double toAdd = DiceCoefficient.compute(toWorkA[i],
													   toWorkB[i],
													   false,
													   NLP.NGramType.TRIGRAM);
				// A single token pair with no shared trigram rejects the whole label with -1.
				if (toAdd == 0){
					return toReturn;
				}
				list.add(toAdd);
			}
			
			// Example: token similarities 1.0 and 0.5 average to 0.75. Two labels with no tokens
			// at all reach the average with an empty list.
			toReturn = Average.getDoubleAverage(VMATH.AVGTYPE.ARITH,list);
		}
		
		return toReturn;
	}
	
	public static void main(String[] args){
		LULabelSimilarity sim = new LULabelSimilarity();
		EULogger.info("Similarity: " + sim.getValue("mutter",
													"mutter"));
	}
	
}
