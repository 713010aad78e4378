/*
 * Scores how alike two labels are by splitting each into terms at whitespace and punctuation and
 * comparing the terms pairwise by position with a trigram Dice coefficient; the result is the
 * arithmetic mean of those pair scores, or -1 when the labels cannot be aligned.
 */
package de.dfki.km.exact.lucene.util;

import de.dfki.km.exact.math.Average;
import de.dfki.km.exact.math.VMATH;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.misc.EUString;
import de.dfki.km.exact.nlp.NLP;
import de.dfki.km.exact.nlp.similarity.DiceCoefficient;
import de.dfki.km.exact.nlp.similarity.EUStringSimilarity;

import java.util.LinkedList;

public class LULabelSimilarity implements EUStringSimilarity {

    @Override
    public double getValue(String toWorkA, String toWorkB) {
        double toReturn = -1;

        // Split Labels into terms
 
        String[] termsA = EUString.split(toWorkA, " …•‚”“„‘«»<>’,|`.;:?!-_'/()[]{}@§$%&=^°*+~#´\"\\");
        String[] termsB = EUString.split(toWorkB, " …•‚”“„‘«»<>’,|`.;:?!-_'/()[]{}@§$%&=^°*+~#´\"\\");

        // Labels with different term counts are never aligned, so "x y" against "x y z" yields -1.
        if (termsA.length == termsB.length) {
            LinkedList<Double> list = new LinkedList<Double>();
            for (int i = 0; i < termsA.length; i++) {
                double toAdd = DiceCoefficient.compute(termsA[i], termsB[i], false, NLP.NGramType.TRIGRAM);
                // A single pair with no match rejects the whole label with -1 rather than lowering
                // the mean.
                if (toAdd == 0) {
                    return toReturn;
                }
                list.add(toAdd);
            }
            toReturn = Average.getDoubleAverage(VMATH.AVGTYPE.ARITH, list);
        }

        return toReturn;
    }

    public static void main(String[] args) {

        LULabelSimilarity sim = new LULabelSimilarity();

        EULogger.info("Similarity: " + sim.getValue("mutter", "mutter"));
    }
}
