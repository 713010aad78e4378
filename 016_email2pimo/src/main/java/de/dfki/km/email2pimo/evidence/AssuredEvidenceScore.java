/*
 * A score whose value never changes: combine, add and mult return this same object, so any
 * aggregation it enters ends with this score. DSScore honours that by returning an assured operand
 * directly.
 */
package de.dfki.km.email2pimo.evidence;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class AssuredEvidenceScore implements EvidenceScore, Serializable {

    private static final long serialVersionUID = -1557530309116272249L;
    private double score = 1.0;

    public AssuredEvidenceScore(double score) {
        this.score = score;
    }

    public AssuredEvidenceScore() {
        this(1.0);
    }

    @Override
	public EvidenceScore combine(EvidenceScore other) {
        return this;
    }

    @Override
	public EvidenceScore add(EvidenceScore other) {
        return this;
    }

    @Override
	public EvidenceScore mult(double factor) {
        return this;
    }

    @Override
	public double score() {
        return score;
    }

    @Override
    public String toString() {
        // Locale.ENGLISH keeps a dot as the decimal separator, and at most two decimals print, so
        // 1.0 gives "1".
        DecimalFormat f = new DecimalFormat("0.##", new DecimalFormatSymbols(Locale.ENGLISH));
        return "(EV-SCORE-ASSURED " + f.format(score) + ")";
    }
}
