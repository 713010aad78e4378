/*
 * Computes search costs and per-context weights over a SpecialGraphImpl for cursor-based path
 * expansion. setCost runs once per cursor. It adds a negative bonus for marked vertices and edges,
 * plus a small length term, and rejects a step that closes a type 1, type 3, type 1 path not
 * listed in the graph's patterns. Weight overrides for URIs with no vertex yet are kept in an
 * instance map and applied later by setWeight(EUEntity). filterInverseProperties also relies on
 * that method to restore inverse properties after blocking them. Bonuses are cleared whenever the
 * weighter changes.
 */
package de.dfki.km.exact.koios.special.graph;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUEntity;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.graph.EUWeighter;
import de.dfki.km.exact.koios.api.graph.Cursor;
import de.dfki.km.exact.koios.impl.graph.ContextImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SpecialContextImpl extends ContextImpl {

    /**
     * When false, both getBonus methods return 0, so stored bonuses stop affecting cost without
     * being removed.
     */
    private boolean mRequite;

    private final SpecialGraphImpl mGraph;

    /** the set of (inverse) properties to adjust their weight.  */
    private List<String> mInverseProperties;

    /** the patterns that should be expanded in this context. */
    private final Map<EUEdge, Set<EUEdge>> mPatterns;

    /**
     * Weights keyed by URIs that had no vertex when they were set, so that setWeight(EUEntity) can
     * apply them to a vertex added later under that URI.
     */
    private HashMap<String, Double> mInstanceWeights;

    private final HashMap<EUEdge, Double> mEdgeBonus;

    private final HashMap<EUVertex, Double> mNodeBonus;

    /**
     * True gives every listed property Double.MAX_VALUE as its weight, making paths through it
     * prohibitively costly. False restores each one to its stored instance weight or the
     * weighter's value. Nothing happens until setInverseProperties has supplied a list.
     */
    public void filterInverseProperties(boolean filter) {
        if (mInverseProperties != null) {
            if (filter) {
                for (String property : mInverseProperties) {
                    this.setWeight(Double.MAX_VALUE, mGraph.getVertexByURI(property));
                }
            } else {
                for (String property : mInverseProperties) {
                    this.setWeight(mGraph.getVertexByURI(property));
                }
            }
        }
    }

    /** sets the inverse properties of this context */
    public void setInverseProperties(List<String> properties) {
        mInverseProperties = properties;
    }

    public SpecialContextImpl(SpecialGraphImpl graph, SpecialWeighter weighter) {
        super(graph, weighter);
        mGraph = graph;
        mRequite = true;
        mPatterns = graph.getPatterns();
        mEdgeBonus = new HashMap<EUEdge, Double>();
        mNodeBonus = new HashMap<EUVertex, Double>();
        mInstanceWeights = new HashMap<String, Double>();
    }

    @Override
    public void setWeighter(EUWeighter weighter) {
        // Clearing first means bonuses never carry over from one weighter to the next.
        clearBonus();
        super.setWeighter(weighter);
    }

    /**
     * Returns the vertex weight divided by its bonus, negated, so a larger bonus gives a smaller
     * reduction: weight 0.6 with bonus 3 gives -0.2. Unmarked vertices, or any vertex while
     * requite is off, give 0.
     */
    private final double getBonus(EUVertex vertex) {
        if (mRequite) {
            Double bonus = mNodeBonus.get(vertex);
            if (bonus != null) {
                return -1d * (vertex.getWeight() / bonus);
            }
        }
        return 0;
    }

    private final double getBonus(EUEdge edge) {
        if (mRequite) {
            Double bonus = mEdgeBonus.get(edge);
            if (bonus != null) {
                return -1d * (edge.getWeight() / bonus);
            }
        }
        return 0;
    }

    public boolean isRequite() {
        return mRequite;
    }

    public final void setRequite(boolean requite) {
        mRequite = requite;
    }

    public void clearBonus() {
        // The null check covers a call made before this constructor has assigned the maps, as when
        // the overridden setWeighter is invoked from the superclass constructor.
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
        // An unknown URI is remembered instead of rejected.
        EUEntity e = mGraph.getVertexByURI(resURI);
        if (e == null) {
            mInstanceWeights.put(resURI, weight);
        } else {
            setWeight(weight, e);
        }
    }

    @Override
    public void resetWeight(String resURI) {
        // A URI held in the instance map is only removed from it; the superclass reset runs only
        // for URIs never stored there.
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
        // A stored instance weight takes precedence over the weighter.
        if (mInstanceWeights.containsKey(entity.getURI())) {
            entity.setWeight(mInstanceWeights.get(entity.getURI()));
        } else {
            getWeighter().setWeight(entity);
        }
    }

    /** checks whether a certain pattern is valid. */
    public final boolean isPattern(EUEdge left, EUEdge right) {
        // left is the subject-to-predicate edge and right the predicate-to-object edge, matching
        // how the graph builds its pattern map.
        Set<EUEdge> edges = mPatterns.get(left);
        if (edges != null && edges.contains(right)) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setCost(Cursor cursor) {
        EUEdge edge = cursor.getEdge();
        EUVertex vertex = cursor.getVertex();
        // Cost starts from the vertex bonus, which is 0 or negative.
        double cost = getBonus(vertex);
        if (edge != null) {
            Cursor pCursor = cursor.getParent();
            if (pCursor != null) {
                Cursor gpCursor = pCursor.getParent();
                // The check needs a grandparent, so it applies only from the third vertex of a
                // path on.
                if (gpCursor != null) {
                    // a path of vertex types 1 -> 3 -> 1 must follow a known pattern
                    if (vertex.getType() == 1) {
                        if ((pCursor.getVertex().getType() == 3) && (gpCursor.getVertex().getType() == 1)) {
                            // Edge order follows the direction of traversal. Forward, the parent's
                            // edge comes before this one; backward, the pair is checked in
                            // reverse.
                            if (cursor.getForward()) {
                                if (!isPattern(pCursor.getEdge(), edge)) return false;
                            } else {
                                if (!isPattern(edge, pCursor.getEdge())) return false;
                            }
                        }
                    }
                }
            }

            // The log term grows slowly with cursor length: length 1 adds 0, length 10 adds about
            // 0.023, and length 100 about 0.046.
            cost += getBonus(edge) + Math.log(cursor.getLength()) / 100d;
        }
        // Only accepted steps reach here; a rejected step returns false without adding any cost.
        cursor.addCost(cost);
        return true;
    }

}
