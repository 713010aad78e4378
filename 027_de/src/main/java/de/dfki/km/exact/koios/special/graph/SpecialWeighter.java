/*
 * Weighter that passes each graph entity's current weight to putWeight when it is built. When
 * asked to re-weigh, it gives one shared derived weight to class vertices and to class-to-class,
 * instance-to-class and property-to-property edges; other entities keep their current weight.
 */
package de.dfki.km.exact.koios.special.graph;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUEntity;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.graph.impl.EUWeighterImpl;
import de.dfki.km.exact.koios.api.graph.Graph;
import de.dfki.km.exact.koios.api.graph.GraphInfo;
import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.math.EUMath;

import java.util.Iterator;

public class SpecialWeighter extends EUWeighterImpl {
    private double mSpecialWeight;

    public SpecialWeighter(Graph graph, GraphInfo info) {
        Iterator<EUEntity> entities = graph.iterator();
        // Derived from the graph's median and maximum edge counts; see getWeight.
        mSpecialWeight = getWeight(info.getMedianEdgeCount(), info.getMaxEdgeCount());
        while (entities.hasNext()) {
            EUEntity entity = entities.next();
            this.putWeight(entity.getWeight(), entity);
        }
    }
    
    @Override
    public void setWeight(EUEntity entity) {
        // An entity that is neither an edge nor a vertex is left unchanged.
        if (entity.isEdge()) {
            setEdgeWeight(entity.asEdge());
        } else if(entity.isVertex()) {
            setNodeWeight(entity.asVertex());
        }
    }

    // vertex types: CLAZZ token, PROPERTY relation, INSTANCE instance
    public void setEdgeWeight(EUEdge e) {
        if (e.getSource().getType() == KOIOS.CLAZZ) {
            if (e.getTarget().getType() == KOIOS.CLAZZ) {
                e.setWeight(mSpecialWeight);
            }
        } else if (e.getSource().getType() == KOIOS.INSTANCE) {
            if (e.getTarget().getType() == KOIOS.CLAZZ) {
                e.setWeight(mSpecialWeight);
            }
        } else if (e.getSource().getType() == KOIOS.PROPERTY && e.getTarget().getType() == KOIOS.PROPERTY) {
            e.setWeight(mSpecialWeight);
        }
    }

    public void setNodeWeight(EUVertex v) {
        if (v.getType() == KOIOS.CLAZZ) {
            v.setWeight(mSpecialWeight);
        }
    }

    /**
     * Returns 1 minus the ratio logN(count)/logN(max): if logN(count) is half of logN(max) the
     * weight is 0.5, and a count equal to max gives 0. A max of 1 returns 0 without calling logN.
     */
    private static final double getWeight(double count, double max) {
        if (max == 1) {
            return 0;
        }
        return 1 - EUMath.logN(count) / EUMath.logN(max);
    }
}
