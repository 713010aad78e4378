/*
 * Dempster-Shafer belief for one hypothesis, kept as mass for and mass against, with the rest
 * treated as unknown. combine applies Dempster's rule, add sums the masses and mult scales them.
 * score and compareTo both use the mass for. combine and add return an AssuredEvidenceScore
 * operand as is.
 */
package de.dfki.km.email2pimo.evidence;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DSScore implements EvidenceScore, Comparable<DSScore>, Serializable {

    private static final long serialVersionUID = 2081095301965068451L;
    private double forr;
    private double against;

    public DSScore(double forr, double against) {
        this.forr = forr;
        this.against = against;
    }

    public DSScore(double forr) {
        this(forr, 0);
    }

    public double getFor() {
        return forr;
    }

    public double getAgainst() {
        return against;
    }

    /**
     * E.g. for 0.6 and against 0.1 leave unknown 0.3.
     */
    public double getUnknown() {
        return 1 - forr - against;
    }

    @Override
	public double score() {
        return getFor();
    }

    /**
     * Dempster-Shafer Combination
     */
    @Override
	public EvidenceScore combine(EvidenceScore other) {
        // The assured operand wins, so this score is discarded.
        if (other instanceof AssuredEvidenceScore) {
            return other;
        }
        if (!(other instanceof DSScore)) {
            throw new IllegalArgumentException("Can not combine evidences of different types!");
        }
        DSScore o = (DSScore) other;

        double m1h = this.getFor();
        double m1o = this.getUnknown();
        double m1n = this.getAgainst();
        double m2h = o.getFor();
        double m2o = o.getUnknown();
        double m2n = o.getAgainst();

        double[] m = new double[3]; // 0 = h, 1 = o, 2 = n

        // The conflict K = m1n*m2h + m1h*m2n is divided out. For (0.6, 0) and (0.5, 0.2), with
        // unknowns 0.4 and 0.3, K = 0.12, for = (0.3 + 0.2 + 0.18) / 0.88 ≈ 0.773 and against =
        // 0.08 / 0.88 ≈ 0.091.
        m[0] = (m1h * m2h + m1o * m2h + m1h * m2o) / (1 - (m1n * m2h + m1h * m2n));
        m[1] = (m1o * m2o) / (1 - (m1n * m2h + m1h * m2n));
        m[2] = (m1n * m2n + m1o * m2n + m1n * m2o) / (1 - (m1n * m2h + m1h * m2n));

        // Unknown is not stored; getUnknown derives it as 1 - for - against, here ≈ 0.136,
        // matching m[1].
        return new DSScore(m[0], m[2]);
    }

    @Override
    public EvidenceScore add(EvidenceScore other) {
        if (other instanceof AssuredEvidenceScore) {
            return other;
        }
        if (!(other instanceof DSScore)) {
            throw new IllegalArgumentException("Can not combine evidences of different types!");
        }
        DSScore o = (DSScore) other;
        double m1h = this.getFor();
        double m1n = this.getAgainst();
        double m2h = o.getFor();
        double m2n = o.getAgainst();
        // Plain sums with no normalisation, e.g. (0.3, 0.1) plus (0.4, 0.2) gives (0.7, 0.3).
        return new DSScore(m1h + m2h, m1n + m2n);
    }
    
    /**
     * E.g. to account for source confidence
     */
    @Override
	public EvidenceScore mult(double factor) {
        // E.g. (0.8, 0.1) times 0.5 gives (0.4, 0.05), which moves mass into unknown, now 0.55.
        return new DSScore(getFor() * factor, getAgainst() * factor);
    }

    @Override
	public int compareTo(DSScore other) {
        return Double.compare(this.getFor(), other.getFor());
    }

    @Override
    public String toString() {
        DecimalFormat f = new DecimalFormat("0.####", new DecimalFormatSymbols(Locale.ENGLISH));
        return "(EV-SCORE-DS " + f.format(getFor()) + " " + f.format(getUnknown()) + " " + f.format(getAgainst()) + ")";
    }
}
