/*
 * Declares how graph entities get weights: setting, reading, storing and removing a weight per
 * entity, tracking specially weighted entities, resetting, weighting all at once, copying, and
 * default vertex, edge and graph weights.
 */
package de.dfki.km.exact.graph;

import java.util.Set;

public interface EUWeighter extends EUMarker {

    public void clear();

    public void setWeights();

    public EUWeighter duplicate();

    public void setWeight(EUEntity entity);

    public double getWeight(EUEntity entity);

    public void removeWeight(EUEntity entity);

    public boolean isSpecialWeight(EUEntity entity);

    public Set<EUEntity> getSpecialWeights();

    public void putWeight(double weight, EUEntity entity);

    public void putAndSetWeight(double weight, EUEntity entity);

    public void setDefaultWeights(double defaultVertexW, double defaultEdgeW, double defaultGraphW);
}
