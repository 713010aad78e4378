/*
 * Search context that adds optional cost bonuses, per-URI weight overrides and pattern checks on
 * top of the base context for a SpecialGraphImpl. Weights set for URIs that have no vertex are
 * kept in mInstanceWeights, and setWeight(EUEntity) gives them precedence over the weighter when
 * an entity is re-weighed. The pattern map is the graph's own map, held by reference, so removals
 * made by the graph show up here. While requite is on, adaptCost lowers a cursor's cost by the
 * bonus of its vertex.
 */
package de.dfki.km.exact.koios.special.graph;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUEntity;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.graph.EUWeighter;
import de.dfki.km.exact.koios.api.graph.Cursor;
import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.koios.impl.graph.ContextImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SpecialContextImpl extends ContextImpl {
    /**
     * Controls both getBonus methods: when false they return 0. It starts as true.
     */
    private boolean mRequite;

    private final SpecialGraphImpl mGraph;

    private List<String> mInverseProperties;

    private final Map<EUEdge, Set<EUEdge>> mPatterns;

    private HashMap<String, Double> mInstanceWeights;

    private final HashMap<EUEdge, Double> mEdgeBonus;

    private final HashMap<EUVertex, Double> mNodeBonus;

    public SpecialContextImpl(SpecialGraphImpl graph, SpecialWeighter weighter) {
        super(graph, weighter);
        this.mGraph = graph;
        this.mRequite = true;
        this.mPatterns = graph.getPatterns();
        this.mEdgeBonus = new HashMap<EUEdge, Double>();
        this.mNodeBonus = new HashMap<EUVertex, Double>();
        this.mInstanceWeights = new HashMap<String, Double>();
    }

    /**
     * True pins each inverse property vertex at Double.MAX_VALUE; false re-weighs each one through
     * setWeight(EUEntity), where a stored per-URI weight wins over the weighter. Does nothing
     * until setInverseProperties has supplied a list.
     */
    public void filterInverseProperties(boolean value) {
        if (mInverseProperties != null) {
            if (value) {
                for (String r : mInverseProperties) {
                    setWeight(Double.MAX_VALUE, mGraph.getVertexByURI(r));
                }
            } else {
                for (String r : mInverseProperties) {
                    setWeight(mGraph.getVertexByURI(r));
                }
            }
        }

    }

    public void setInverseProperties(List<String> inverseProperties) {
        mInverseProperties = inverseProperties;
    }

    @Override
    public void setWeighter(EUWeighter weighter) {
        // Bonuses are cleared first so that none set under the previous weighter carry over to the
        // new one.
        this.clearBonus();
        super.setWeighter(weighter);
    }

    /**
     * Returns minus the vertex weight divided by its bonus, e.g. weight 0.6 and bonus 2 give -0.3;
     * a vertex with no bonus, or requite switched off, gives 0.
     */
    private final double getBonus(EUVertex node) {
        if (mRequite) {
            Double b = mNodeBonus.get(node);
            if (b != null) {
                return (-1.0 * (node.getWeight() / b));
            }
        }
        return 0;
    }

    protected final double getBonus(EUEdge edge) {
        if (mRequite) {
            Double b = mEdgeBonus.get(edge);
            if (b != null) {
                return (-1.0 * (edge.getWeight() / b));
            }
        }
        return 0;
    }

    public boolean isRequite() {
        return mRequite;
    }

    public final void setRequite(boolean requite) {
        this.mRequite = requite;
    }

    public void clearBonus() {
        // The maps are null only before this class's constructor body has assigned them.
        if (mNodeBonus != null && mEdgeBonus != null) {
            mNodeBonus.clear();
            mEdgeBonus.clear();
        }
    }

    public void setNodeBonus(EUVertex v, double b) {
        mNodeBonus.put(v, b);
    }

    public void setEdgeBonus(EUEdge v, double b) {
        mEdgeBonus.put(v, b);
    }

    @Override
    public void setWeight(double weight, String resURI) {
        // A URI with no vertex keeps its weight here until resetWeight or resetAll removes it.
        EUEntity e = mGraph.getVertexByURI(resURI);
        if (e == null) {
            mInstanceWeights.put(resURI, weight);
        } else {
            setWeight(weight, e);
        }
    }

    @Override
    public void resetWeight(String resURI) {
        // A stored per-URI weight is dropped here; any other URI is reset by the base context.
        if (mInstanceWeights.containsKey(resURI)) {
            mInstanceWeights.remove(resURI);
        } else {
            super.resetWeight(resURI);
        }
    }

    @Override
    public void resetAll() {
        mInstanceWeights.clear();
        super.resetAll();
    }

    public void setWeight(EUEntity entity) {
        if (mInstanceWeights.containsKey(entity.getURI())) {
            entity.setWeight(mInstanceWeights.get(entity.getURI()));
        } else {
            super.getWeighter().setWeight(entity);
        }
    }

    /**
     * The left edge is the key; an unknown left edge, or a right edge outside its set, gives
     * false.
     */
    public final boolean isPattern(EUEdge left, EUEdge right) {
        Set<EUEdge> edges = mPatterns.get(left);
        if (edges != null && edges.contains(right)) {
            return true;
        }
        return false;
    }

    @Override
    public final void adaptCost(Cursor cursor) {
        cursor.addCost(getBonus(cursor.getVertex()));
    }

    @Override
    public boolean isValid(EUVertex parentNode, EUEdge leftEdge, boolean forward, Cursor pCursor) {
        Cursor gpCursor = pCursor.getParent();
        if (gpCursor != null) {
            // token (CLAZZ) - relation (PROPERTY) - token (CLAZZ) paths must match a known pattern
            if (parentNode.getType() == KOIOS.CLAZZ && pCursor.getVertex().getType() == KOIOS.PROPERTY
                    && gpCursor.getVertex().getType() == KOIOS.CLAZZ) {
                // The order of the pair depends on direction: going forward, the parent's edge is
                // the left member; going backward, the new edge is.
                if (forward) {
                    if (!isPattern(pCursor.getEdge(), leftEdge)) {
                        return false;
                    }
                } else {
                    if (!isPattern(leftEdge, pCursor.getEdge())) {
                        return false;
                    }
                }
            }

        }
        // Apart from the pattern check, a parent cursor longer than 3 rejects any extension:
        // length 4 fails, length 3 passes.
        if (pCursor.getLength() > 3) {
            return false;
        }
        return true;
    }
}
