/*
 * Assigns weights from graph edge-count statistics. The constructor passes each entity's current
 * weight to putWeight. setWeight then gives one shared weight to type 1 vertices and to edges of
 * types 1 to 1, 4 to 1 and 3 to 3, leaving other entities unchanged.
 */
package de.dfki.km.exact.koios.special.graph;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUEntity;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.graph.impl.EUWeighterImpl;
import de.dfki.km.exact.koios.api.graph.Graph;
import de.dfki.km.exact.koios.api.graph.GraphInfo;
import de.dfki.km.exact.math.EUMath;

import java.util.Iterator;

public class SpecialWeighter extends EUWeighterImpl {

    private double mSpecialWeight;

    public SpecialWeighter(Graph graph, GraphInfo info) {
        Iterator<EUEntity> entities = graph.iterator();

        // Shared weight for these special entities, computed once from the median and maximum edge
        // counts.
        mSpecialWeight = getWeight(info.getMedianEdgeCount(), info.getMaxEdgeCount());
        while (entities.hasNext()) {
            EUEntity entity = entities.next();
            putWeight(entity.getWeight(), entity);
        }
    }

    @Override
    public void setWeight(EUEntity entity) {
        if (entity.isEdge()) {
            setEdgeWeight(entity.asEdge());
        } else if (entity.isVertex()) {
            setNodeWeight(entity.asVertex());
        }
    }

    public void setEdgeWeight(EUEdge e) {
        if (e.getSource().getType() == 1) {
            if (e.getTarget().getType() == 1) {
                e.setWeight(mSpecialWeight);
            }
        } else if (e.getSource().getType() == 4) {
            if (e.getTarget().getType() == 1) {
                e.setWeight(mSpecialWeight);
            }
        } else if (e.getSource().getType() == 3) {
            if (e.getTarget().getType() == 3) {
                e.setWeight(mSpecialWeight);
            }
        }
    }

    public void setNodeWeight(EUVertex v) {
        if (v.getType() == 1) {
            v.setWeight(mSpecialWeight);
        }
    }

    /**
     * One minus log(count)/log(max); as a ratio of logarithms the result does not depend on the
     * base. Median 4 with max 16 gives 1 - 0.5 = 0.5. A max of 1 returns 0 to avoid dividing by
     * log 1.
     */
    private static final double getWeight(double count, double max) {
        if (max == 1) {
            return 0d;
        }
        return 1d - EUMath.logN(count) / EUMath.logN(max);
    }
}
