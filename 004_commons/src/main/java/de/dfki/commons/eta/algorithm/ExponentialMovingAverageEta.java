/*
 * Predicts the remaining time as missing segments times a smoothed per-segment duration: 10%
 * latest plus 90% previous average from segment 3 onward, otherwise the latest duration alone.
 */
package de.dfki.commons.eta.algorithm;

public class ExponentialMovingAverageEta extends EtaAlgorithm {

  private double avgDuration;

  public ExponentialMovingAverageEta(int resolution) {
    super(resolution);
  }

  @Override
  public double predict() {
    int segment = getSegment();
    double lastDuration = getLastDuration();
    if (segment > 2) avgDuration = 0.9 * avgDuration + (0.1 * lastDuration);
    else avgDuration = lastDuration;

    return getMissingSegments() * avgDuration;
  }

}
