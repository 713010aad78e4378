/*
 * Static averaging routines over lists of doubles; getDoubleAverage picks one by VMATH.AVGTYPE and
 * falls back to the arithmetic mean for any unmatched type. getAverage first copies any numeric
 * collection into a new list, so the truncated, mode, winsorized and median routines sort only
 * that copy. Called directly, those routines sort the caller's list in place. On an empty list,
 * median, minimum and maximum return -1, while the arithmetic mean gives NaN from 0/0.
 */
package de.dfki.km.exact.math;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Implementation of {@link VMATH}
 */
public final class Average implements VMATH{


    /**
     * @param pCollection
     * @return
     */
    public static final List<Double> asDoubleList(Collection<? extends Number> pCollection) {
        // The order-changing routines later sort this new list, which leaves the caller's
        // collection in its original order.
        final List<Double> toReturn = new ArrayList<Double>(pCollection.size());
        for (final Number value:pCollection)
            toReturn.add(value.doubleValue());
        return toReturn;
    }

    /**
     * @param pType
     * @param pCollection
     * @return
     */
    public static final double getAverage(final VMATH.AVGTYPE pType, final Collection<? extends Number> pCollection) {
        return getDoubleAverage(pType, asDoubleList(pCollection));
    }

    /**
     * @param pType
     * @param pNumbers
     * @return
     */
    public static final double getDoubleAverage(final VMATH.AVGTYPE pType, final List<Double> pNumbers) {
        // A single value is returned as it is for every type; an empty list passes through to the
        // chosen routine.
        if (pNumbers.size()==1) return pNumbers.get(0);
        if (pType == VMATH.AVGTYPE.ARITH)
            return getDoubleArith(pNumbers);
        else if (pType == VMATH.AVGTYPE.MIN)
            return getDoubleMin(pNumbers);
        else if (pType == VMATH.AVGTYPE.MID)
            return getDoubleMid(pNumbers);
        else if (pType == VMATH.AVGTYPE.MAX)
            return getDoubleMax(pNumbers);
        else if (pType == VMATH.AVGTYPE.GEO)
            return getDoubleGeo(pNumbers);
        else if (pType == VMATH.AVGTYPE.HARM)
            return getDoubleHarm(pNumbers);
        else if (pType == VMATH.AVGTYPE.QUAD)
            return getDoubleQuad(pNumbers);
        else if (pType == VMATH.AVGTYPE.TRUNC)
            return getDoubleTrunc(pNumbers);
        else if (pType == VMATH.AVGTYPE.CUBIC)
            return getDoubleCubic(pNumbers);
        else if (pType == VMATH.AVGTYPE.MED)
            return getDoubleMed(pNumbers);
        else if (pType == VMATH.AVGTYPE.MODE)
            return getDoubleMode(pNumbers);
        else if (pType == VMATH.AVGTYPE.WINSOR)
            return getDoubleWindsor(pNumbers);
        else
            return getDoubleArith(pNumbers);
    }
    
    /**
     * Example: 25 sorted values give toRemove = 2, so indices 2 through 22 are averaged. Below 10
     * values toRemove is 0 and the result equals the plain mean.
     */
    public static final double getDoubleTrunc(final List<Double> pNumbers) {
        Collections.sort(pNumbers);
        final LinkedList<Double> toWork = new LinkedList<Double>();
        final int toRemove = (int) (pNumbers.size()*0.1);
        
        for (int i=0;i<pNumbers.size();i++) {
            if (i>toRemove-1 && i<pNumbers.size()-toRemove) {
                toWork.add(pNumbers.get(i));
            }
        }
        return getDoubleArith(toWork);
    }
    
    
    public static final double getDoubleMode(final List<Double> pNumbers) {
        
        // Starting both counts at -1 makes the first completed run the best so far.
        double mCount = -1;
        double tCount = -1;
        double current = -1;
        double toReturn = -1;
        
        Collections.sort(pNumbers);
        
        // Scans the sorted list run by run, and the strict comparison makes the smallest value win
        // among equally frequent ones. Example: 4,3,1,1,4,4 sorts to 1,1,3,4,4,4 with runs of 2, 1
        // and 3, so 4.0 is returned.
        for (final Double value:pNumbers) {
            if (value.doubleValue() == current)
                tCount++;
            else {
                if (tCount > mCount) {
                    mCount = tCount;
                    toReturn = current;
                }
                current = value.doubleValue();
                tCount = 1;
            }
        }
        // No later value closes the last run, so it is compared here.
        if (tCount > mCount)
            return current;
        else
            return toReturn;
    }
    
    /**
     * Like the truncated mean but keeps the list length: trimmed low values become the lowest kept
     * value and trimmed high values become the highest kept value. Example: 1 to 10 gives toRemove
     * 1, the list becomes 2,2,3,...,9,9, and the mean is 5.5.
     */
    public static final double getDoubleWindsor(final List<Double> pNumbers) {
        Collections.sort(pNumbers);
        final List<Double> toWork = new LinkedList<Double>();
        final int toRemove = (int) (pNumbers.size()*0.1);
        
        for (int i=0;i<pNumbers.size();i++) {
            if (i>toRemove-1 && i<pNumbers.size()-toRemove){
                toWork.add(pNumbers.get(i));
            } else if (i<=toRemove-1){
                toWork.add(pNumbers.get(toRemove));
            } else {
                toWork.add(pNumbers.get(pNumbers.size()-toRemove-1));
            }
        }
        return getDoubleArith(toWork);

    }
    
    
    
    /**
     * Computes the median value from list of integers.
     * @param pNumbers the list of integers for median calculation.
     * @return the calculated median value.
     */
    public static final double getIntegerMed(final List<Integer> pNumbers){

        if (pNumbers.size()==0) return -1;
        Collections.sort(pNumbers);
        // For an even size the two middle values are averaged: 1,2,3,4 gives (2 + 3) / 2.0 = 2.5,
        // and the 2.0 keeps the integer sum from being divided as an integer.
        final int middle = pNumbers.size()/2;
        if (pNumbers.size() % 2 == 1)
            return new Double(pNumbers.get(middle));
        else
            return new Double((pNumbers.get(middle -1 ) + pNumbers.get(middle))/ 2.0);


    }
    
    public static final double getDoubleMed(final List<Double> pNumbers){
        if (pNumbers.size()==0) return -1;
        Collections.sort(pNumbers);
        // The selection matches getIntegerMed; both operands are doubles here, so dividing by 2 is
        // already floating point.
        final int middle = pNumbers.size()/2;
        if (pNumbers.size() % 2 == 1)
            return new Double(pNumbers.get(middle));
        else
            return new Double((pNumbers.get(middle -1 ) + pNumbers.get(middle))/ 2);
    }

    /**
     * @param pNumbers
     * @return
     */
    public static final double getDoubleArith(final List<Double> pNumbers) {
        double toReturn = 0;
        for (final Double integer:pNumbers) { 
            toReturn += integer;
        }
        return toReturn / pNumbers.size();
    }
    
    /**
     * Example: numbers 2 and 4 with weights 1 and 3 give (2 + 12) / 4 = 3.5. pWeights needs at
     * least as many entries as pNumbers, and a total weight of 0 divides a double by zero.
     */
    public static final double getWeightedDoubleArith(final List<Double> pNumbers,
        final List<Integer> pWeights) {
        int denominator = 0;
        double toReturn = 0;
        for (int i=0; i<pNumbers.size();i++){
            final int weight = pWeights.get(i);
            denominator += weight;
            toReturn += pNumbers.get(i) * weight;
        }
        return toReturn / denominator;
    }
    
    /**
     * @param pNumbers
     * @return the maximum, or -1 for an empty list
     */
    public static final double getDoubleMax(final List<Double> pNumbers) {
        double toReturn = Double.NEGATIVE_INFINITY;
        for (final Double value:pNumbers) {
            if (value>toReturn) toReturn = value;
        }
        if (toReturn == Double.NEGATIVE_INFINITY) return -1;
        return toReturn;
    }
    
    public static final int getIntMax(final int[] pNumbers) {
        // An empty array returns Integer.MIN_VALUE, unlike the -1 of the double routines.
        int toReturn = Integer.MIN_VALUE;
        
        for (final int integer:pNumbers) {
            if (integer>toReturn) {
                toReturn = integer;
            }
        }
        return toReturn;
    }
    
    /**
     * @param pNumbers
     * @return
     */
    public static final double getDoubleMin(final List<Double> pNumbers) {
        double toReturn = Double.MAX_VALUE;
        for (final Double value:pNumbers) {
            if (value<toReturn) toReturn = value;
        }
        // Returns -1 when no value fell below Double.MAX_VALUE, which covers the empty list.
        if (toReturn == Double.MAX_VALUE) return -1;
        return toReturn;

    }
    

    /**
     * @param pNumbers
     * @return
     */
    public static final double getDoubleGeo(final List<Double> pNumbers) {
        // Multiplies all values, then takes the n-th root: 2 and 8 give 16^(1/2) = 4, and a zero
        // anywhere gives 0.
        double product = 1.0d;
        for (final Double value:pNumbers)
            product *= value;
        final double exponent = 1.0d/pNumbers.size();
        return Math.pow(product, exponent);
    }

    /**
     * @param pNumbers
     * @return
     */
    public static final double getDoubleQuad(final List<Double> pNumbers) {
        double sum = 0.0;
        for (final Double value:pNumbers)
            sum += (value * value);
        // Root mean square: 3 and 4 give sqrt((9 + 16) / 2), about 3.54.
        sum /= pNumbers.size();
        return Math.sqrt(sum);
    }

    /**
     * @param pNumbers
     * @return
     */
    public static final double getDoubleMid(final List<Double> pNumbers) {
            final double min = getDoubleMin(pNumbers);
            final double max = getDoubleMax(pNumbers);
        // Midrange: 1, 5 and 9 give (1 + 9) / 2 = 5.
        return ((min + max)/2.0d);
    }
    
    /**
     * @param pNumbers
     * @return
     */
    public static final double getDoubleCubic(final List<Double> pNumbers) {
        double sum = 0.0;
        for (final Double value:pNumbers)
            sum += (value * value * value);
        sum /= pNumbers.size();
        // Cube root of the mean of cubes: 1 and 2 give 4.5^(1/3), about 1.65. Math.pow returns NaN
        // when that mean is negative.
        return Math.pow( sum,1.0d/3.0d);
    }

    /**
     * @param pNumbers
     * @return
     */
    public static final double getDoubleHarm(final List<Double> pNumbers) {
        double sum = 0.0;
        for (final Double value:pNumbers)
            sum += (1.0/value);
        // Count divided by the sum of reciprocals: 1, 2 and 4 give 3 / 1.75, about 1.71. A zero
        // value makes the sum infinite and the result 0.
        return pNumbers.size() / sum;
    }
    
    public static void main(String[] args){
        LinkedList<Double> list = new LinkedList<Double>();
        list.add(4.0); list.add(3.0); list.add(1.0); list.add(1.0); list.add(4.0); list.add(4.0);
        
        System.out.println(Average.getDoubleMode(list));
    }
}
