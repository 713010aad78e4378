package de.dfki.km.email2pimo.evidence;

/**
 * Allows to aggregate arbitrary scores in a group to find
 * the group winner, e.g. company winner, person vote, ...
 */
public interface EvidenceScore {

    /**
     * Allows to get a feeling, or for sorting.
     */
    public double score();

    /**
     * Merges two independent pieces of evidence for the same statement. The implementations here
     * reject a DSScore paired with another score type, except an assured score.
     */
    public EvidenceScore combine(EvidenceScore other);

    /**
     * Summation
     */
    public EvidenceScore add(EvidenceScore other);
    
    /**
     * E.g. to weight an {@link EvidenceScore} with a {@link EvidenceSource}'s confidence value.
     */
    public EvidenceScore mult(double factor);
}
