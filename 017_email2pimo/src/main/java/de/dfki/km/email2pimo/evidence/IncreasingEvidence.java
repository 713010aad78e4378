package de.dfki.km.email2pimo.evidence;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Class for increasing evidence scores.
 * 
 * Several pieces of evidence may support the same thing, e.g. string similarity
 * between contacts having the same address. The more such evidence is found,
 * the more certain it is that the two objects represent the same.
 * 
 * This class deals with that kind of 'increasing evidence support' and allows to combine
 * evidences for the same thing in an increasing way.
 * 
 */
public class IncreasingEvidence implements EvidenceScore {

	private double score;
	
	public IncreasingEvidence(double score) {
		this.score = score;
	}
	
	public EvidenceScore add(EvidenceScore other) {
		// add, capped at 1.0
		double newScore = other.score() + this.score;
		// Example: 0.7 plus 0.6 is capped to 1.0.
		return new IncreasingEvidence(((newScore > 1.0) ? 1.0 : newScore));
	}
	
	/**
	 * An assured score replaces this one outright.
	 */
	public EvidenceScore combine(EvidenceScore other) {
		// look if other is an assured evidence score
		if (other instanceof AssuredEvidenceScore)
			return other;
		
		// increase the score
		double increase = (1.0 - score) * other.score();
		// Moves toward 1.0 by the other score's share of the remaining gap: 0.5 with other 0.4
		// gives 0.5 + 0.5*0.4 = 0.7. It stays at most 1.0 while both inputs lie in [0,1].
		return new IncreasingEvidence(score + increase);
	}
	
	public EvidenceScore mult(double factor) {
		// No cap is applied, so a factor above 1 can push the score above 1.0.
		return new IncreasingEvidence(factor * score);
	}

	@Override
	public double score() {
		return score;
	}

	@Override
	public String toString() {
		// The English locale keeps the decimal point fixed regardless of the default locale.
		DecimalFormat f = new DecimalFormat("0.####", new DecimalFormatSymbols(Locale.ENGLISH));
		return "(EV-SCORE-INC " + f.format(score) + ")"; 
	}

}
