/*
 * Assigns weights to graph entities: entities registered through putWeight get their own weight,
 * and every other entity gets one of three defaults chosen by whether it is a vertex, an edge or
 * otherwise a graph. getWeight only computes the value. setWeight and setWeights write it into the
 * entity itself.
 */
package de.dfki.km.exact.graph.impl;

import de.dfki.km.exact.graph.EUEntity;
import de.dfki.km.exact.graph.EUGraphConstant;
import de.dfki.km.exact.graph.EUWeighter;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class EUWeighterImpl implements EUWeighter, EUGraphConstant {

  private double mDefaultVertexWeight;
  private double mDefaultEdgeWeight;
  private double mDefaultGraphWeight;

  /**
   * Per-entity weight overrides; lookups rely on the entities' equals and hashCode.
   */
  private final Map<EUEntity, Double> mWeightMap = new HashMap<EUEntity, Double>();

  public EUWeighterImpl() {
    // All three defaults are 1.
    this(1, 1, 1);
  }

  public EUWeighterImpl(double vWeight, double eWeight, double gWeight) {
    mDefaultEdgeWeight = eWeight;
    mDefaultGraphWeight = gWeight;
    mDefaultVertexWeight = vWeight;
  }

  public void clear() {
    mWeightMap.clear();
  }

  /**
   * Putting the same entity again replaces its earlier weight.
   */
  public void putWeight(double weight, EUEntity entity) {
    mWeightMap.put(entity, weight);
  }

  public void setDefaultWeights(double vWeight, double eWeight, double gWeight) {
    mDefaultEdgeWeight = eWeight;
    mDefaultGraphWeight = gWeight;
    mDefaultVertexWeight = vWeight;
  }

  public void setWeight(EUEntity entity) {
    entity.setWeight(getWeight(entity));
  }

  /**
   * Only entities with an override are updated; entities using defaults keep whatever weight they
   * already hold.
   */
  public void setWeights() {
    for (EUEntity entity : mWeightMap.keySet()) {
      setWeight(entity);
    }
  }

  public EUWeighter duplicate() {
    // The new map is independent, but its keys are the same entity objects as in this weighter.
    EUWeighterImpl toReturn = new EUWeighterImpl(mDefaultVertexWeight, mDefaultEdgeWeight, mDefaultGraphWeight);
    for (EUEntity entity : mWeightMap.keySet()) {
      toReturn.putWeight(mWeightMap.get(entity), entity);
    }
    return toReturn;
  }

  public double getWeight(EUEntity entity) {
    // An override wins; otherwise the type picks the default. Example with defaults (2, 3, 4): an
    // unregistered edge gets 3, an entity that is neither vertex nor edge gets 4.
    if (mWeightMap.get(entity) != null) {
      return mWeightMap.get(entity);
    } else {
      if (entity.isVertex()) {
        return mDefaultVertexWeight;
      } else if (entity.isEdge()) {
        return mDefaultEdgeWeight;
      } else
        return mDefaultGraphWeight;
    }
  }

  public boolean isSpecialWeight(EUEntity entity) {
    if (mWeightMap.containsKey(entity)) {
      return true;
    } else {
      return false;
    }
  }

  public void removeWeight(EUEntity entity) {
    mWeightMap.remove(entity);
  }

  public Set<EUEntity> getSpecialWeights() {
    // HashMap's key-set view, so removing from it also removes the override here.
    return mWeightMap.keySet();
  }
}
