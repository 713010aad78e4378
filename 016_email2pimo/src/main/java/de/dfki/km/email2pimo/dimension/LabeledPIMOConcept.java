/*
 * Lets a concept carry an explicitly set label that overrides its computed one; setting null makes
 * getLabel fall back to getCalculatedLabel again.
 */
package de.dfki.km.email2pimo.dimension;

public abstract class LabeledPIMOConcept implements  PIMOConcept {

    private String labeled = null;

    @Override
    public String getLabel() {
        if (labeled == null)
            return getCalculatedLabel();
        return labeled;
    }

    public void setLabel(String label) {
        labeled = label;
    }
    public abstract String getCalculatedLabel();
}
