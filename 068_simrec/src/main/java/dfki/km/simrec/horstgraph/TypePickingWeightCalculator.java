/*
 * Weight calculator for a graph search that can limit results to vertices of chosen node types and
 * push a set of vertices out of reach. Type names given to a constructor are mapped to short ids
 * through GlobalConstants.NodeTypes.hsNodeTypeName2Id. filterResult then compares each candidate's
 * TypedVertex.getType against those ids. calculateWeight makes the path weight grow with every
 * step.
 */
package dfki.km.simrec.horstgraph;

import de.dfki.inquisitor.text.StringUtils;
import de.dfki.km.horst.graph.Vertex;
import de.dfki.km.horst.graph.core.CorePath;
import de.dfki.km.horst.graph.core.WeightedEntityContainer;
import de.dfki.km.horst.graph.search.WeightCalculator;

import dfki.km.simrec.GlobalConstants;

import java.util.HashSet;
import java.util.Set;

/**
 * This weight calculator filters out results whose vertex does not have one of the given node types
 */
public class TypePickingWeightCalculator extends WeightCalculator<TypedVertex, TypedWeightedEdge, WeightedEntityContainer<TypedVertex>>
{
    /**
     * Stays null when no type is given; only the id set below is consulted during filtering.
     */
    protected Set<String> m_sResultNodeTypes;
    /**
     * Left empty by both constructors for a null, empty or blank type argument, which turns type
     * filtering off.
     */
    protected Set<Short> m_sResultNodeTypeIds = new HashSet<Short>();
    protected Set<Vertex> m_vertices2filter;


    public TypePickingWeightCalculator(Set<String> sNodeTypes4Results, Set<Vertex> vertices2filter)
    {
        m_vertices2filter = vertices2filter;
        if (sNodeTypes4Results == null || sNodeTypes4Results.size() == 0)
            return;
        m_sResultNodeTypes = sNodeTypes4Results;
        for (String strResultNodeType : sNodeTypes4Results)
            m_sResultNodeTypeIds.add(GlobalConstants.NodeTypes.hsNodeTypeName2Id.get(strResultNodeType));
    }


    public TypePickingWeightCalculator(String strResultNodeType, Set<Vertex> vertices2filter)
    {
        m_vertices2filter = vertices2filter;
        if (StringUtils.nullOrWhitespace(strResultNodeType))
            return;
        m_sResultNodeTypes = new HashSet<String>();
        m_sResultNodeTypes.add(strResultNodeType);
        m_sResultNodeTypeIds.add(GlobalConstants.NodeTypes.hsNodeTypeName2Id.get(strResultNodeType));
    }


    /**
     * Returns true to drop a candidate. With no type ids every result is kept; otherwise only
     * vertices whose type id is in the set survive.
     */
    @Override
    public boolean filterResult(WeightedEntityContainer<TypedVertex> potentialResult, Set<WeightedEntityContainer<TypedVertex>> currentResults)
    {
        if (m_sResultNodeTypeIds.size() == 0) return false;
        if (!m_sResultNodeTypeIds.contains(potentialResult.getEntity().getType()))
            return true;
        return false;

    }


    @Override
    public float calculateWeight(TypedVertex newEndVertex, TypedWeightedEdge newEndEdge, CorePath<TypedVertex, TypedWeightedEdge> parentPath)
    {
         // A filtered vertex gets Float.MAX_VALUE so paths through it rank last. Otherwise each
         // step adds the edge weight plus 0.3, so parent 1.0 and edge 0.5 give 1.8.
         // m_vertices2filter must be non-null here because contains is called on it.
         if (m_vertices2filter.contains(newEndVertex)) return Float.MAX_VALUE;
        // the new edge weight is a weird concept for undirected/directed/unweighted graphs
        // TODO: clarify ! ('parentPath.getWeight()' or 'parentPath.getDepth()')
        return parentPath.getWeight() + newEndEdge.getWeight() + 0.3f;
    }
}
