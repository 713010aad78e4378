package de.dfki.km.email2pimo.dimension.topics;

import de.dfki.km.email2pimo.analyzer.Indicator;
import de.dfki.km.email2pimo.util.CountMap;

/**
 * In step 3, the disambiguation looks at the context of a token indicator of
 * a topic candidate and decides whether it really is a topic or not. This
 * class stores the relevant information. Each topic candidates gets an
 * <b>indicator</b> (that says what actually caused the creation of that
 * candidate, e.g. a term "edit" or a phrase "edit distance measure") and an
 * evidence count: how often was a seen a candidate with just that indicator
 * and had a chance of being a topic.
 * 
 */
class TopicCandidate {

    /** URI of the related concept in the PIMO. */
    private String conceptUri;

    /** Indicator that is used to find the candidate in the documents. */
    private Indicator indicator;

    /**
     * How many times was this particular indicator seen in email texts and was
     * evaluated for being a valid topic or not. Just the number, for the counts
     * look at the map.
     */
    private int evidenceCount = 0;

    /**
     * Stores how often each label occurred in the considered emails. At the
     * end the counts are added to a single label-occurrence-evidence per
     * label.
     */
    private CountMap<String> occurrenceCounts = null;

    /**
     * Simple constructor: just set concept uri and the indicator.
     * 
     * @param conceptUri
     *            The concept's uri.
     * @param indicator
     *            The indicator that caused the creation of that candidate.
     */
    public TopicCandidate(String conceptUri, Indicator indicator) {
        this.conceptUri = conceptUri;
        this.indicator = indicator;
    }

    /**
     * Getter
     * 
     * @return The concept uri of the candidate.
     */
    public String getConceptUri() {
        return conceptUri;
    }

    /**
     * Setter
     * 
     * @param conceptUri
     *            The concept uri to set.
     */
    public void setConceptUri(String conceptUri) {
        this.conceptUri = conceptUri;
    }

    /**
     * Getter
     * 
     * @return The indicator of the candidate.
     */
    public Indicator getIndicator() {
        return indicator;
    }

    /**
     * Setter
     * 
     * @param indicator
     *            The indicator to set.
     */
    public void setIndicator(Indicator indicator) {
        this.indicator = indicator;
    }

    // OCCURRENCE COUNT METHODS

    /**
     * Adds a single count to the occurrence of a certain string.
     * 
     * @param occ
     *            The label occurrence.
     */
    public void addOccurrenceCount(String occ) {
        // The map is created on first use so that candidates that never occur hold no map.
        if (occurrenceCounts == null) {
            occurrenceCounts = CountMap.create();
        }
        occurrenceCounts.increment(occ);
    }

    /**
     * @return The count map of label occurrence counts.
     */
    public CountMap<String> getOccurrenceCounts() {
        return occurrenceCounts;
    }

    /**
     * Reset the label occurrence count to null, so it will be recreated.
     */
    public void resetOccurrenceCounts() {
        occurrenceCounts = null;
    }

    /**
     * @return The evidence count, i.e. how often was this indicator positively
     *         registered as a topic.
     */
    public int getEvidenceCount() {
        return evidenceCount;
    }

    /**
     * Increment the evidence count for the indicator.
     */
    public void incrementEvidenceCount() {
        // The worker only calls this after accepting an occurrence, and it checks the count
        // against its cap before incrementing.
        evidenceCount++;
    }
}
