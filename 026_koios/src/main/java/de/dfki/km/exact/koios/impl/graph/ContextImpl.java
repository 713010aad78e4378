/*
 * Holds the per-search settings a graph search consults: two weighters over the graph's entities,
 * a set of chosen vertices, a cost causer that adjusts cursor costs, and validators for cursors
 * and traces. At construction the chosen weighter is primed over every entity of the graph and
 * then duplicated. The original stays as the baseline. The duplicate is the temporal weighter: it
 * receives all weight changes and is what getWeighter returns. Reset methods restore an entity in
 * the temporal weighter from the baseline, while cursor checks, trace checks and cost adjustment
 * go straight to replaceable validator and cost causer objects.
 */
package de.dfki.km.exact.koios.impl.graph;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUEntity;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.graph.EUWeighter;
import de.dfki.km.exact.graph.impl.EUWeighterImpl;
import de.dfki.km.exact.koios.api.graph.Context;
import de.dfki.km.exact.koios.api.graph.CostCauser;
import de.dfki.km.exact.koios.api.graph.Cursor;
import de.dfki.km.exact.koios.api.graph.CursorValidator;
import de.dfki.km.exact.koios.api.graph.Graph;
import de.dfki.km.exact.koios.api.graph.Trace;
import de.dfki.km.exact.koios.api.graph.TraceValidator;
import de.dfki.km.exact.koios.impl.voc.IMPL;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ContextImpl implements Context, IMPL {

    private Graph mGraph;
    private CostCauser mCostCursor;
    private Set<EUEntity> mElements;
    /**
     * Baseline weighter; only resetWeight reads it, to find an entity's original special weight.
     */
    private EUWeighter mCurrentWeighter;
    /**
     * Working copy made by duplicate(); every put, remove and set goes here, so the baseline stays
     * unchanged.
     */
    private EUWeighter mTemporalWeighter;
    private CursorValidator mCursorValidator;
    private TraceValidator mTraceValidator;

    /**
     * A default weighter is primed with PUT_WEIGHTS, taking each entity's own current weight; a
     * supplied weighter gets SET_WEIGHTS instead.
     */
    public ContextImpl(Graph graph) {
        this(graph, new EUWeighterImpl(), WEIGHTER.PUT_WEIGHTS);
    }

    public ContextImpl(Graph graph, EUWeighter weighter) {
        this(graph, weighter, WEIGHTER.SET_WEIGHTS);
    }

    public ContextImpl(Graph graph, EUWeighter weighter, WEIGHTER init) {
        mGraph = graph;
        mCostCursor = new CostCauserImpl();
        mElements = new HashSet<EUEntity>();
        // mGraph must be assigned before this call, since useWeighter iterates the graph.
        useWeighter(init, weighter);
        mCursorValidator = new CursorValidatorImpl();
        mTraceValidator = new TraceValidatorImpl();
    }

    @Override
    public void putAndSetWeight(double weight, EUEntity entity) {
        // Stores the weight first and then applies it, so the entity ends up carrying the new
        // weight.
        mTemporalWeighter.putWeight(weight, entity);
        mTemporalWeighter.setWeight(entity);
    }

    @Override
    public void resetAll() {
        // Only entities holding a special weight in the temporal weighter are visited, and each is
        // reset as resetWeight describes.
        for (EUEntity entity : mTemporalWeighter.getSpecialWeights()) {
            resetWeight(entity);
        }
    }

    @Override
    public void resetWeight(EUEntity entity) {
        // If the baseline also had a special weight for the entity, that value is put back;
        // otherwise the temporary entry is removed and setWeight reapplies whatever the weighter
        // now yields for it.
        if (mCurrentWeighter.isSpecialWeight(entity)) {
            putAndSetWeight(mCurrentWeighter.getWeight(entity), entity);
        } else {
            mTemporalWeighter.removeWeight(entity);
            mTemporalWeighter.setWeight(entity);
        }
    }

    /**
     * SET_WEIGHTS applies the weighter's weights to every graph entity, PUT_WEIGHTS records each
     * entity's present weight in the weighter, and SET_PUT_WEIGHTS does both in that order; any
     * other value primes nothing. In every case the weighter becomes the baseline and a fresh
     * duplicate replaces the temporal weighter, discarding earlier temporary changes.
     */
    private void useWeighter(WEIGHTER init, EUWeighter weighter) {
        Iterator<EUEntity> iterator;
        if (init == WEIGHTER.SET_WEIGHTS) {
            iterator = mGraph.iterator();
            while (iterator.hasNext()) {
                weighter.setWeight(iterator.next());
            }
        } else if (init == WEIGHTER.PUT_WEIGHTS) {
            iterator = mGraph.iterator();
            while (iterator.hasNext()) {
                EUEntity entity = iterator.next();
                weighter.putWeight(entity.getWeight(), entity);
            }
        } else if (init == WEIGHTER.SET_PUT_WEIGHTS) {
            iterator = mGraph.iterator();
            while (iterator.hasNext()) {
                EUEntity entity = iterator.next();
                weighter.setWeight(entity);
                weighter.putWeight(entity.getWeight(), entity);
            }
        }
        mCurrentWeighter = weighter;
        mTemporalWeighter = weighter.duplicate();
    }

    @Override
    public void setWeighter(EUWeighter weighter) {
        // Replacing the weighter uses SET_WEIGHTS, so the new weighter's weights are pushed onto
        // the graph's entities.
        useWeighter(WEIGHTER.SET_WEIGHTS, weighter);
    }

    @Override
    public EUWeighter getWeighter() {
        return mTemporalWeighter;
    }

    @Override
    public void putAndSetWeight(double weight, String resURI) {
        // A URI with no vertex in the graph is silently ignored.
        EUEntity entity = mGraph.getVertexByURI(resURI);
        if (entity != null)
            putAndSetWeight(weight, entity);
    }

    @Override
    public void setWeight(double weight, String resURI) {
        // Both setWeight overloads taking a weight behave exactly like putAndSetWeight.
        putAndSetWeight(weight, resURI);
    }

    @Override
    public void setWeight(double weight, EUEntity entity) {
        putAndSetWeight(weight, entity);
    }

    /**
     * Gives the entity the weight the temporal weighter holds for it.
     */
    public void setWeight(EUEntity entity) {
        mTemporalWeighter.setWeight(entity);
    }

    @Override
    public void resetWeight(String resURI) {
        // An unknown URI leaves every weight untouched.
        EUEntity entity = mGraph.getVertexByURI(resURI);
        if (entity != null)
            resetWeight(entity);
    }

    @Override
    public void putElement(String elementURI) {
        // Only URIs that resolve to a vertex are added; the set ignores duplicates.
        EUVertex toAdd = mGraph.getVertexByURI(elementURI);
        if (toAdd != null)
            mElements.add(toAdd);
    }

    @Override
    public Set<EUEntity> getElements() {
        // Returns the live set, so callers' changes affect this context.
        return mElements;
    }

    @Override
    public void adaptCost(Cursor cursor) {
        // The cost causer may change the cursor's cost; ThreadImpl calls this for each new cursor
        // before queueing it.
        mCostCursor.setCost(cursor);
    }

    @Override
    public void setCostCursor(CostCauser costCursor) {
        mCostCursor = costCursor;
    }

    @Override
    public boolean isValid(EUVertex vertex, EUEdge edge, boolean forward, Cursor parent) {
        return mCursorValidator.isValid(vertex, edge, forward, parent);
    }

    @Override
    public void setCursorValidator(CursorValidator cursorValidator) {
        mCursorValidator = cursorValidator;
    }

    @Override
    public void setTraceValidator(TraceValidator traceValidator) {
        mTraceValidator = traceValidator;
    }

    @Override
    public boolean isValid(Trace trace) {
        return mTraceValidator.isValid(trace);
    }

}
