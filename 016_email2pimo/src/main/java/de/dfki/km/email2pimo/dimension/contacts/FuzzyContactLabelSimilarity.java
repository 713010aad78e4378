/*
 * Decides whether two contacts are similar by scoring their labels with the Smith-Waterman-Gotoh
 * string metric, returning the score only when it exceeds a settable threshold and null otherwise.
 */
package de.dfki.km.email2pimo.dimension.contacts;

import uk.ac.shef.wit.simmetrics.similaritymetrics.AbstractStringMetric;
import uk.ac.shef.wit.simmetrics.similaritymetrics.SmithWatermanGotoh;

public class FuzzyContactLabelSimilarity implements ContactSimilarity {

  /**
   * Not final, so reassigning it changes the threshold used by later no-argument instances.
   */
  public static double DEFAULT_THRESH = 0.8d;
  private AbstractStringMetric sim = new SmithWatermanGotoh();
  private double thresh;

  public FuzzyContactLabelSimilarity(double thresh) {
    this.thresh = thresh;
  }

  public FuzzyContactLabelSimilarity() {
    this(DEFAULT_THRESH);
  }

  @Override
  public Double similarity(Contact c1, Contact c2) {
    double res = sim.getSimilarity(c1.getLabel(), c2.getLabel());
    // The comparison is strict: with the default threshold, a score of exactly 0.8 gives null
    // while 0.85 is returned.
    return res > thresh ? Double.valueOf(res) : null;
  }

  public double getThresh() {
    return thresh;
  }

  public void setThresh(double thresh) {
    this.thresh = thresh;
  }

}
