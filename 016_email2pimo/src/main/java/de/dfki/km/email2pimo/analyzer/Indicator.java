package de.dfki.km.email2pimo.analyzer;

/**
 * An indicator specifies that a certain text span of an Email is related to a
 * certain concept with a specified confidence.
 *  
 */
public abstract class Indicator {

    private double confidence;
    private String confidenceSource;
    private String conceptUri;

    /**
     * Binds a text indicator to a concept URI, with the confidence and its source reported
     * alongside.
     */
    public Indicator(double confidence, String confidenceSource, String conceptUri) {
        this.confidence = confidence;
        this.confidenceSource = confidenceSource;
        this.conceptUri = conceptUri;
    }

    public double getConfidence() {
        return confidence;
    }

    public String getConfidenceSource() {
        return confidenceSource;
    }

    public String getConceptUri() {
        return conceptUri;
    }

    public abstract String getCanonicalForm();

    public abstract boolean matches(String text);

}
