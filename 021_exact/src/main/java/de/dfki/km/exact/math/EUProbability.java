/*
 * Computes discrete statistics over parallel lists of values and probabilities. Variance is the
 * probability-weighted sum of squared deviations from a given expected value, and the standard
 * deviation is its square root; relative frequencies for a sample are computed separately.
 */
package de.dfki.km.exact.math;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class EUProbability {

    /**
     * Each probability is read at the same index as its value, so the probabilities list must be
     * at least as long as the values list.
     */
    public static double getVariance(List<Double> values, List<Double> probabilities, double expectedValue) {
        double toReturn = 0d;
        for (int i = 0; i < values.size(); i++) {
            toReturn += EUMath.pow(values.get(i) - expectedValue, 2.0d) * probabilities.get(i);
        }
        return toReturn;
    }

    public static double getStandardDeviation(List<Double> values, List<Double> probabilities, double expectedValue) {
        return EUMath.pow(getVariance(values, probabilities, expectedValue), 0.5d);
    }

    /**
     * Returns one frequency per input element in input order, so duplicates repeat: [1.0, 1.0,
     * 2.0] gives [2/3, 2/3, 1/3]. An empty list gives an empty result without dividing by zero.
     */
    public static LinkedList<Double> getProbabilities(List<Double> values) {
        double size = (double) values.size();
        LinkedList<Double> toReturn = new LinkedList<Double>();
        HashMap<Double, Integer> map = new HashMap<Double, Integer>();
        Integer count;
        for (Double d : values) {
            count = map.get(d);
            if (count == null) {
                count = new Integer(1);
            } else {
                count = new Integer((count.intValue() + 1));
            }
            map.put(d, count);
        }
        for (Double d : values) {
            toReturn.add(map.get(d) / size);
        }
        return toReturn;
    }
}
