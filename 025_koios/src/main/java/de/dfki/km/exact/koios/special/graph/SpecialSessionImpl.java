/*
 * Prices cursors for the special graph search by combining entity weights with per-query bonuses.
 * While bonus mode is on, node and edge bonuses divide the stored weight. An extension's cost adds
 * a small length term, the path's cost so far, and the new vertex and edge costs. Weights set for
 * URIs not yet in the graph are held aside and applied when such an entity is later weighed
 * through setWeight(EUEntity).
 */
package de.dfki.km.exact.koios.special.graph;

import de.dfki.km.exact.graph.EUEntity;
import de.dfki.km.exact.graph.EUWeighter;
import de.dfki.km.exact.koios.impl.graph.ContextImpl;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SpecialSessionImpl extends ContextImpl implements SpecialSession {

	/**
	 * When false, bonuses are still stored but ignored, and costs are the raw weights.
	 */
	private boolean m_Bonus = true;
	private final SpecialGraph m_Graph;
	private List<String> m_InverseProperties;
	/**
	 * Pending weights for URIs that the graph has no entity for yet, keyed by URI; in
	 * setWeight(EUEntity) they take precedence over the weighter.
	 */
	private HashMap<String, Double> mInstanceWeights;
	
	private final HashMap<Edge, Double> m_EdgeBonus;
	private final HashMap<Vertex, Double> m_NodeBonus;

	public SpecialSessionImpl(SpecialGraphImpl graph, SpecialWeighter weighter) {
		super(graph, weighter);
		m_Graph = graph;
		m_EdgeBonus = new HashMap<Edge, Double>();
		m_NodeBonus = new HashMap<Vertex, Double>();
		mInstanceWeights = new HashMap<String, Double>();
	}

	public final void setWeights(Map<String, Double> weights) {
		Iterator<String> iterator = weights.keySet().iterator();
		while (iterator.hasNext()) {
			String resource = iterator.next();
			setWeight(weights.get(resource), resource);
		}
	}
	
	/**
	 * Filtering gives each listed property entity a weight of Double.MAX_VALUE, and unfiltering
	 * restores the pending or weighter weight. Nothing happens until setInverseProperties has been
	 * called.
	 */
	public void filterInverseProperties(boolean filter) {
		if (m_InverseProperties != null) {
			if (filter) {
				for (Iterator<String> m_InverseProperties_it = m_InverseProperties.iterator(); m_InverseProperties_it.hasNext();) {
					String property = m_InverseProperties_it.next();
					setWeight(Double.MAX_VALUE, m_Graph.getEntity(property));
				}
			}
			else {
				for (Iterator<String> m_InverseProperties_it = m_InverseProperties.iterator(); m_InverseProperties_it.hasNext();) {
					String property = m_InverseProperties_it.next();
					setWeight(m_Graph.getEntity(property));
				}
			}
		}
	}
	
	public void setInverseProperties(List<String> properties) {
		m_InverseProperties = properties;
	}
	
	/**
	 * For example, length 2, current 1.0, vertex 0.5 and edge 0.2 give log(2)/100≈0.0069 plus 1.7,
	 * about 1.7069; length 1 adds nothing because log(1) is 0.
	 */
	public double getCursorCost(int length, double currentCost, double vertexCost, double edgeCost) {
		return (Math.log(length) / 100) + currentCost + (vertexCost) + (edgeCost);
	}

	@Override
	public void setWeighter(EUWeighter weighter) {
		// Bonuses were set against the old weights, so they are dropped before the weighter
		// changes.
		clearBonus();
		super.setWeighter(weighter);
	}

	public final double getCursorCost(int length, double currentCost, Vertex vertex, Edge edge) {
		return getCursorCost(length, currentCost, getCost(vertex), getCost(edge));
	}
	
	public final double getCursorCost(Vertex vertex) {
		return getCost(vertex);
	}

	/**
	 * A bonus divides the weight: weight 4 with bonus 2 costs 2, and a bonus below 1 raises the
	 * cost.
	 */
	private final double getCost(Vertex n) {
		if (m_Bonus) {
			Double bonus = m_NodeBonus.get(n);
			if (bonus != null)
				return n.getWeight() / bonus.doubleValue();
		}
		return n.getWeight();
	}
	
	private final double getCost(Edge edge) {
		if (m_Bonus) {
			Double bonus = m_EdgeBonus.get(edge);
			if (bonus != null)
				return edge.getWeight() / bonus.doubleValue();
		}
		return edge.getWeight();
	}

	public boolean isBonus() {
		return m_Bonus;
	}

	public final void setBonus(boolean mBonus) {
		this.m_Bonus = mBonus;
	}

	public void clearBonus() {
		// The maps are final but are assigned only after the superclass constructor, so a call
		// made before then does nothing.
		if (m_NodeBonus != null && m_EdgeBonus != null) {
			m_NodeBonus.clear();
			m_EdgeBonus.clear();
		}
	}

	public void setNodeBonus(Vertex v, double b) {
		m_NodeBonus.put(v, b);
	}

	public void setEdgeBonus(Edge v, double b) {
		m_EdgeBonus.put(v, b);
	}
	
	@Override
    public void setWeight(double weight, String resURI) {
        EUEntity e = m_Graph.getEntity(resURI);
        if (e == null)
            mInstanceWeights.put(resURI, weight);
        else
            setWeight(weight, e);
    }
    
	@Override
    public void resetWeight(String resURI) {
        if(mInstanceWeights.containsKey(resURI))
            mInstanceWeights.remove(resURI);
        else
            super.resetWeight(resURI);
    }
    
	@Override
    public void resetAll() {
        mInstanceWeights.clear();
        super.resetAll();
    }
    
    /**
     * Used when an entity enters the graph after its weight was set by URI; otherwise the weighter
     * decides.
     */
    public void setWeight(EUEntity entity) {
        if(mInstanceWeights.containsKey(entity.getURI()))
            entity.setWeight(mInstanceWeights.get(entity.getURI()));
        else 
            getWeighter().setWeight(entity);
    }

}
