package de.dfki.km.exact.graph.impl;

import de.dfki.km.exact.graph.EUEntity;
import de.dfki.km.exact.graph.EUGraphConstant;
import de.dfki.km.exact.graph.EUWeighter;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Holds per-entity weight overrides in a map and otherwise uses one of three defaults chosen by
 * entity kind: vertex, edge, or anything else as graph. getWeight resolves a weight, setWeight
 * writes it into the entity itself, and setWeights pushes every override onto its entity. Nothing
 * reaches an entity until one of these is called. Map keys follow the entities' own equals, so two
 * EUVertexImpl objects with the same URI share one override.
 */
public class EUWeighterImpl implements EUWeighter,EUGraphConstant{
    private double mDefaultEdgeWeight;
    private double mDefaultGraphWeight;
    private double mDefaultVertexWeight;
    private final Map<EUEntity, Double> mWeightMap;
   
    
    /**
     * All three defaults are 1.0.
     */
    public EUWeighterImpl() {
        this(1.0,1.0,1.0);
    }

    public EUWeighterImpl(double pDefaultVertexWeight, double pDefaultEdgeWeight, double pDefaultGraphWeight) {
        super();
        this.mWeightMap = new HashMap<EUEntity, Double>();
        this.mDefaultEdgeWeight = pDefaultEdgeWeight;
        this.mDefaultGraphWeight = pDefaultGraphWeight;
        this.mDefaultVertexWeight = pDefaultVertexWeight;
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.dfki.km.exact.graph.EUWeighter#clear()
     */
    @Override
    public void clear() {
        this.mWeightMap.clear();

    }

    /*
     * (non-Javadoc)
     * 
     * @see de.dfki.km.exact.graph.EUWeighter#putWeight(double,
     * de.dfki.km.exact.graph.EUEntity)
     */
    @Override
    public void putWeight(double pWeight, EUEntity pEntity) {
        // A later put for an equal entity replaces the earlier override; the entity's own weight
        // stays unchanged until setWeight runs.
        this.mWeightMap.put(pEntity, pWeight);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * de.dfki.km.exact.graph.EUWeighter#setDefaultWeights(double,double,double)
     */
    @Override
    public void setDefaultWeights(double pVertexWeight, double pEdgeWeight, double pGraphWeight) {
        this.mDefaultEdgeWeight = pEdgeWeight;
        this.mDefaultGraphWeight = pGraphWeight;
        this.mDefaultVertexWeight = pVertexWeight;
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.dfki.km.exact.graph.EUWeighter#setWeight(de.dfki.km.exact.graph.EUEntity)
     */
    @Override
    public void setWeight(EUEntity pEntity) {
        pEntity.setWeight(this.getWeight(pEntity));
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.dfki.km.exact.graph.EUWeighter#setWeights()
     */
    @Override
    public void setWeights() {
        // Only entities with an override are touched; all others keep the weight they already
        // carry.
        for (EUEntity entity : this.mWeightMap.keySet()) {
            this.setWeight(entity);
        }
    }

    /**
     * @see de.dfki.km.exact.graph.EUWeighter#duplicate()
     */
    @Override
    public EUWeighter duplicate(){
       // The copy gets its own map but the same entity objects as keys, so setWeights on either
       // weighter updates the same entities.
       EUWeighterImpl toReturn = new EUWeighterImpl(this.mDefaultVertexWeight,this.mDefaultEdgeWeight,this.mDefaultGraphWeight);
       for (EUEntity entity : this.mWeightMap.keySet()) {
           toReturn.putWeight(this.mWeightMap.get(entity),entity);
       }
       return toReturn;
    }

    /**
     * @see de.dfki.km.exact.graph.EUWeighter#getWeight(de.dfki.km.exact.graph.EUEntity)
     */
    @Override
    public double getWeight(EUEntity pEntity) {
        // Stored values are boxed from a primitive double and are never null, so this test agrees
        // with isSpecialWeight. With no override and a default vertex weight of 1.0, a vertex
        // resolves to 1.0.
        if (this.mWeightMap.get(pEntity) != null) {
            return this.mWeightMap.get(pEntity);
        } else if (pEntity.isVertex()) {
            return this.mDefaultVertexWeight;
        } else if (pEntity.isEdge()) {
            return this.mDefaultEdgeWeight;
        } else
            return this.mDefaultGraphWeight;
    }
    
    @Override
    public boolean isSpecialWeight(EUEntity pEntity) {
        if (this.mWeightMap.containsKey(pEntity)){
            return true;
        } 
        return false;
    }
    

    /**
     * @see de.dfki.km.exact.graph.EUWeighter#removeWeight(de.dfki.km.exact.graph.EUEntity)
     */
    @Override
    public void removeWeight(EUEntity pEntity){
        this.mWeightMap.remove(pEntity);
    }

    /* (non-Javadoc)
     * @see de.dfki.km.exact.graph.EUWeighter#getSpecialWeights()
     */
    @Override
    public Set<EUEntity> getSpecialWeights(){
        // This is the map's live key view, so later puts and removals show through it, and
        // removing from it drops the override.
        return this.mWeightMap.keySet();
    }

    /* (non-Javadoc)
     * @see de.dfki.km.exact.graph.EUWeighter#putAndSetWeight(double, de.dfki.km.exact.graph.EUEntity)
     */
    @Override
    public void putAndSetWeight(double pWeight, EUEntity pEntity){
        // The override must be stored first so that setWeight resolves to it.
        this.putWeight(pWeight, pEntity);
        this.setWeight(pEntity);        
        
    }



}
