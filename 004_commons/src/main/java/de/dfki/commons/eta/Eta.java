/*
 * Wraps one EtaAlgorithm and exposes its progress and remaining-time estimate through a chainable
 * API. Callers invoke start, then report progress with sample, samples or sampleTo. Every query
 * delegates to the algorithm, whose getMillis returns the cached prediction counted down by the
 * time elapsed since it was made.
 */
package de.dfki.commons.eta;

import de.dfki.commons.date.DateUtil;
import de.dfki.commons.eta.algorithm.EtaAlgorithm;
import de.dfki.commons.eta.algorithm.ExponentialMovingAverageEta;
import de.dfki.commons.eta.algorithm.RecencyOrientedEta;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.time.DurationFormatUtils;

public class Eta {
  
  private EtaAlgorithm algorithm;
  
  /**
   * The default strategy is the exponential moving average.
   */
  public static Eta newInstance(int resolution) {
    return exponentialMovingAgerage(resolution);
  }
  
  public static Eta recencyOrientedEta(int resolution) {
    return new Eta(new RecencyOrientedEta(resolution));
  }
  
  public static Eta recencyOrientedEta(int resolution, int memorySlots) {
    return new Eta(new RecencyOrientedEta(resolution, memorySlots));
  }
  
  public static Eta exponentialMovingAgerage(int resolution) {
    return new Eta(new ExponentialMovingAverageEta(resolution));
  }
  
  public Eta start() {
    algorithm.start();
    return this;
  }

  public Eta sample() {
    algorithm.sample();
    return this;
  }
  
  public Eta samples(int n) {
    algorithm.samples(n);
    return this;
  }
  
  public Eta sampleTo(int toSegment) {
    algorithm.sampleTo(toSegment);
    return this;
  }

  /**
   * TimeUnit.convert truncates, so 1999 ms gives 1 second.
   */
  public long getTime(TimeUnit unit) {
    return unit.convert(algorithm.getMillis(), TimeUnit.MILLISECONDS);
  }

  public long getSeconds() {
    return getTime(TimeUnit.SECONDS);
  }
  
  @Override
  public String toString() {
    // The two true flags suppress leading and trailing zero elements in the word output. The
    // expected finish time is appended as "now plus remaining".
    String s = DurationFormatUtils.formatDurationWords(algorithm.getMillis(), true, true);
    long t = System.currentTimeMillis() + algorithm.getMillis();
    s += "\t-> " + DateUtil.millisToYYYYMMDD_HHMMSS_smart(t);
    return s;
  }
  
  public int getSegment() {
    return algorithm.getSegment();
  }
  
  public int getMissingSegments() {
    return algorithm.getMissingSegments();
  }
  
  public double getDuration() {
    return algorithm.getDuration();
  }
  
  /**
   * Before the first sample both operands are zero, and 0.0 / 0 yields NaN.
   */
  public double getAvgMillisPerSample() {
    return getDuration() / getSegment();
  }
  
  private Eta(EtaAlgorithm algorithm) {
    this.algorithm = algorithm;
  }
  

}
