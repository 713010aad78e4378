/*
 * Predicts the remaining time as missing segments times the plain mean of the most recent
 * per-segment durations. At most memorySlots values are kept, 10 by default. Each predict call
 * appends one value, so a batched samples(n) call contributes a single averaged entry rather than
 * n entries.
 */
package de.dfki.commons.eta.algorithm;

import java.util.ArrayList;

public class RecencyOrientedEta extends EtaAlgorithm {
  
  private int memorySlots;
  private ArrayList<Double> durations;

  public RecencyOrientedEta(int resolution) {
    this(resolution, 10);
  }

  public RecencyOrientedEta(int resolution, int memorySlots) {
    super(resolution);
    this.memorySlots = memorySlots;
    this.durations = new ArrayList<>();
  }

  @Override
  public double predict() {
    addDuration(getLastDuration());
    int missingSegments = getMissingSegments();
    double avgDurationPerSegment = getAvgDuration();
    double expectedDuration = missingSegments * avgDurationPerSegment;
    return expectedDuration;
  }

  private void addDuration(double lastDuration) {
    // Once the window is full, the oldest entry is dropped before the newest is added.
    if (durations.size() >= memorySlots) durations.remove(0);
    durations.add(lastDuration);
  }

  private double getAvgDuration() {
    if (durations.isEmpty()) return 0;
    double sum = 0;
    for (double d : durations) sum += d;
    return sum / durations.size();
  }



}
