/*
 * Holds weight settings by label: single, minimum, maximum and bulk weights, per-label reset,
 * clearing and reset of all.
 */
package de.dfki.km.koios.api.graph;

import java.util.Map;

public interface GraphSession {

  public void clear();

  public void resetAll();

  public void resetWeight(String label);

  public void setWeight(double weight, String label);

  public void setMinWeight(String label);

  public void setMaxWeight(String label);

  public void setWeights(Map<String, Double> labelMap);

}
