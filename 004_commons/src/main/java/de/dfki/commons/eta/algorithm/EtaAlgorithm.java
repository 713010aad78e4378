/*
 * Keeps the shared progress state that every ETA strategy builds on: the segment count against a
 * fixed resolution, the wall-clock start, the cumulative duration and the per-segment duration of
 * the latest sample. Each sample call updates these fields, then asks the subclass's predict for
 * the remaining milliseconds and caches the result with its timestamp. Reads count that cache down
 * by elapsed time. start must run first, otherwise start is 0 and durations are measured from the
 * epoch.
 */
package de.dfki.commons.eta.algorithm;

/**
 * ETA (estimate time of arrival) for an algorithm with a fixed set of resolution units.
 * 
 */
public abstract class EtaAlgorithm {

  /**
   * Resolution is the total number of segments expected.
   */
  private int resolution;
  private int segment;

  private long start;
  private double duration;
  private long lastMillis;
  private double lastDuration;
  /**
   * Null means no cached prediction. currentEtaAt is the millisecond time at which the cached
   * value was computed.
   */
  private Double currentEta;
  private Long currentEtaAt;

  /**
   * Predict the duration of the remaining segments. Use the {@link #getLastDuration()} and the
   * {@link #getMissingSegments()} information to predict the duration.
   */
  public abstract double predict();

  public void start() {
    start = System.currentTimeMillis();
    lastMillis = start;
  }

  public void sample() {
    long now = System.currentTimeMillis();
    lastDuration = now - lastMillis;
    lastMillis = now;
    duration = now - start;
    segment++;

    clearCurrentEta();
    // predict runs exactly once per sample, which matters because subclasses update their averages
    // inside predict.
    setCurrentEta(predict(), now);
  }

  public void samples(int n) {
    if (n <= 0) return;
    long now = System.currentTimeMillis();
    // A batch spreads the elapsed time evenly: 3 segments over 900 ms record 300 ms as the
    // per-segment duration.
    lastDuration = (double) (now - lastMillis) / n;
    lastMillis = now;
    duration = now - start;
    segment += n;

    clearCurrentEta();
    setCurrentEta(predict(), now);
  }

  public void sampleTo(int toSegment) {
    int delta = toSegment - this.segment;
    // Targets at or below the current segment are ignored, so progress never moves backwards.
    if (delta <= 0) return;
    samples(delta);
  }

  public long getStart() {
    return start;
  }

  public int getSegment() {
    return segment;
  }

  public int getMissingSegments() {
    // The result goes negative if more segments are sampled than the resolution allows.
    return resolution - segment;
  }

  public double getProgress() {
    return (double) segment / resolution;
  }

  public double getLastDuration() {
    return lastDuration;
  }

  public double getDuration() {
    return duration;
  }

  public int getResolution() {
    return resolution;
  }

  public Double getCurrentEta() {
    // The cache must be set first. A prediction of 5000 ms made 2000 ms ago yields 3000.
    return currentEta - (System.currentTimeMillis() - currentEtaAt);
  }

  public void setCurrentEta(Double currentEta, long currentEtaAt) {
    this.currentEta = currentEta;
    this.currentEtaAt = currentEtaAt;
  }

  public void clearCurrentEta() {
    currentEta = null;
    currentEtaAt = null;
  }

  public boolean hasCurrentEta() {
    return currentEta != null;
  }

  public long getMillis() {
    // Without a cache, for example before the first sample, predict is invoked here as well, which
    // also feeds stateful subclasses. The result is clamped at 0 once the countdown passes zero.
    if (!hasCurrentEta()) setCurrentEta(predict(), System.currentTimeMillis());
    return Math.max(0, Math.round(getCurrentEta()));
  }

  public EtaAlgorithm(int resolution) {
    this.resolution = resolution;
    this.segment = 0;
    this.duration = 0;
  }

}
