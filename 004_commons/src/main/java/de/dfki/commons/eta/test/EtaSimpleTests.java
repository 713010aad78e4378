/*
 * Runs a manual demo: a recency-oriented ETA over 100 steps with changing sleep phases, printing
 * the average per step, the estimate and the wall-clock time before and after.
 */
package de.dfki.commons.eta.test;

import de.dfki.commons.date.DateUtil;
import de.dfki.commons.eta.Eta;

public class EtaSimpleTests {
  
  public static void main(String[] args) {
    
    int n = 100;
    
    Eta eta = Eta.recencyOrientedEta(n);
    
    System.out.println(DateUtil.millisToYYYYMMDD_HHMMSS_smart(System.currentTimeMillis()));
    
    eta.start();
    for (int i = 0; i < n; i++) {
      // With n = 100, steps 0–11 sleep 50 ms, steps 12–24 sleep 1000 ms, steps 25–49 sleep 50 ms,
      // steps 50–74 sleep 1000 ms and steps 75–99 sleep 100 ms.
      if (i < n/8) sleep(50);
      else if (i < n/4) sleep(1000);
      else if (i < n/2) sleep(50);
      else if (i < n*3/4) sleep(1000);
      else sleep(100);
      
      eta.sample();
      System.out.println("i = "  + i + "\tavg millis/sample: " + (int) eta.getAvgMillisPerSample() + "\teta: " + eta);
    }
    
    System.out.println(DateUtil.millisToYYYYMMDD_HHMMSS_smart(System.currentTimeMillis()));
    
  }
  
  private static void sleep(int millis) {
    // Any exception, including an interruption, is swallowed and the step simply ends early.
    try {
      Thread.sleep(millis);
    } catch (Exception e) {
    }
  }

}
