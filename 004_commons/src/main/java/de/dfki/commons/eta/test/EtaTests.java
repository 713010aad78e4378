/*
 * Simulates a download on a background thread that grows a shared byte counter at a randomized
 * rate. The main thread samples an exponential-moving-average ETA every 500 ms for a fixed 200
 * steps and prints the megabytes loaded. The estimate therefore tracks the sample count, not the
 * bytes.
 */
package de.dfki.commons.eta.test;

import de.dfki.commons.eta.Eta;

public class EtaTests {

  public static class Download {
    public long bytesLoaded = 0;
  };

  /**
   * Returns a uniform value in [expectation − variance, expectation + variance). For example,
   * rand(0.5, 0.25) lies in [0.25, 0.75).
   */
  private static double rand(double expectation, double variance) {
    double min = expectation - variance;
    double max = expectation + variance;
    return min + (Math.random() * (max - min));
  }

  public static void main(String[] args) throws Exception {
    long MB = 1024 * 1024;
    long GB = 1024 * MB;
    // 10 × 1024³ bytes.
    long size = 10 * GB;
    long speed = 42068992L;

    int resolution = 200;

    Eta eta = Eta.exponentialMovingAgerage(resolution);

    Download d = new Download();

    downloadThread(size, speed, d);

    eta.start();
    for (int i = 0; i < resolution; i++) {
      Thread.sleep(500);

      eta.sample();

      System.out.println("Downloaded " + d.bytesLoaded / 1024 / 1024 + " MB / 25 GB; Time remaining: " + eta);
    }

  }

  private static void downloadThread(long size, long speed, Download d) {

    Thread thread = new Thread(() -> {
      long t = System.currentTimeMillis();
      while (d.bytesLoaded < size) {
        try {
          Thread.sleep((long) (rand(0.5, 0.25) * 1000));
        } catch (InterruptedException e1) {
        }

        long dt = System.currentTimeMillis() - t;

        // Each step adds the bytes for the measured elapsed seconds, scaled by a random factor in
        // [0.75, 1.25).
        d.bytesLoaded += rand(1, 0.25) * speed * (dt / 1000.0);
        t = System.currentTimeMillis();
      }
    });
    // The thread inherits main's non-daemon status, so the JVM keeps running until bytesLoaded
    // reaches size, even after main returns.
    thread.start();
  }

}
