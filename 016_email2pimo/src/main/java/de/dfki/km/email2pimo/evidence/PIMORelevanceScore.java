/*
 * Keeps a raw "from" and "to" relevance sum together with a token count, and reports per-token
 * averages as the score. Both add and combine merge two scores through those averages and return a
 * result whose token count is one. Either method returns an AssuredEvidenceScore argument
 * unchanged and rejects any other score type.
 */
package de.dfki.km.email2pimo.evidence;

public class PIMORelevanceScore implements EvidenceScore {
	private double frompr, topr; 
	private int tokens;

	public PIMORelevanceScore(double frompr, double topr, int tokens) {
		this.frompr = frompr;
		this.topr = topr;
		this.tokens=tokens;
	}

	public double pr() { return normalizedFromPR(); }
	
	/**
	 * With zero tokens the average is 0, so the division never runs on a zero count.
	 */
	public double normalizedFromPR() { return tokens>0? frompr/tokens : 0; }
	public double normalizedToPR() { return tokens>0? topr/tokens : 0; }

	@Override
	public EvidenceScore add(EvidenceScore other) {
		if(other instanceof PIMORelevanceScore){
			PIMORelevanceScore o = (PIMORelevanceScore)other;
			// The token count is 1 because the sums are already averages and must not be divided
			// again. For example, 2/4 plus 1/2 gives from 1.0.
			return new PIMORelevanceScore(normalizedFromPR()+o.normalizedFromPR(), normalizedToPR()+o.normalizedToPR(), 1);
		}
		else if(other instanceof AssuredEvidenceScore) return other;
		else throw new IllegalArgumentException("Only adding of other PIMORelevanceScores is supported!");
	}

	@Override
	public EvidenceScore combine(EvidenceScore other) {
		if(other instanceof PIMORelevanceScore){
			PIMORelevanceScore o = (PIMORelevanceScore)other;
			// Uses a + (1 − a)·b on each average. For example, 0.5 combined with 0.4 gives 0.5 +
			// 0.5·0.4 = 0.7, which stays at or below 1 when both inputs lie in [0,1].
			return new PIMORelevanceScore(normalizedFromPR()+(1-normalizedFromPR())*o.normalizedFromPR(), normalizedToPR()+(1-normalizedToPR())*o.normalizedToPR(), 1);
		}
		else if(other instanceof AssuredEvidenceScore) return other;
		else throw new IllegalArgumentException("Only adding of other PIMORelevanceScores is supported!");
	}

	@Override
	public EvidenceScore mult(double factor) { return new PIMORelevanceScore(frompr*factor, topr*factor, tokens); }

	@Override public double score() { return pr(); }
	
	@Override
	public String toString(){
		return "(PR-SCORE :from "+frompr+" :to "+topr+")";
	}
	
	public double fromPR() { return frompr; }
	public double toPR() { return topr; }
	public int tokens() { return tokens; }	
}
