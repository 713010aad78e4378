package de.dfki.km.exact.math;

/**
 * Some logarithm methods.
 * 
 */
public final class EULogarithm {

    
    /**
     * Compute log_0.5 for the given argument.
     * @param pNum the argument for logarithm.
     * @return computed log_0.5(num) value.
     */
    public final static double log0p5(final double pNum){
        // Every method divides natural logs, so 0 gives an infinity and negative input gives NaN.
        // ln 0.5 is negative, which flips the sign: log0p5(8) is about -3.
        return Math.log(pNum)/Math.log(0.5);
    }
    
    /**
     * Compute log2 for the given argument.
     * @param pNum the argument for logarithm.
     * @return computed log2(num) value.
     */
    public final static double log2(final double pNum){
        return Math.log(pNum)/Math.log(2);
    }

    /**
     * Compute log3 for the given argument.
     * @param pNum the argument for logarithm.
     * @return computed log3(num) value.
     */
    public final static double log3(final double pNum){
        return Math.log(pNum)/Math.log(3);
    }
    
    /**
     * Compute log4 for the given argument.
     * @param pNum the argument for logarithm.
     * @return computed log4(num) value.
     */
    public final static double log4(final double pNum){
        return Math.log(pNum)/Math.log(4);
    }
    
    /**
     * Compute log5 for the given argument.
     * @param pNum the argument for logarithm.
     * @return computed log5(num) value.
     */
    public final static double log5(final double pNum){
        return Math.log(pNum) / Math.log(5);
    }

    /**
     * Compute log10 for the given argument.
     * @param pNum the argument for logarithm.
     * @return computed log10(num) value.
     */
    public final static double log10(final double pNum){
        // The division can differ from Math.log10 in the last bit, so 1000 need not give exactly
        // 3.
        return Math.log(pNum)/Math.log(10);
    }

    /**
     * Compute ln for the given argument.
     * @param pNum the argument for logarithm.
     * @return computed ln(num) value.
     */
    public final static double logN(final double pNum){
        // ln e is 1.0, so this returns Math.log unchanged.
        return Math.log(pNum) / Math.log(Math.E);
    }

}
