package dfki.km.simrec.jade;

import de.dfki.km.horst.graph.Vertex;
import de.dfki.km.horst.graph.core.CorePath;
import de.dfki.km.jade.graph.search.ShrinkingWeightCalculator;
import dfki.km.simrec.horstgraph.TypedVertex;
import dfki.km.simrec.horstgraph.TypedWeightedEdge;

import java.util.HashSet;
import java.util.Set;

/**
 * Path weight calculator that adds a fixed step cost per edge and blocks a given set of vertices.
 */
public class PathLengthShrinkingWeightCalculator extends ShrinkingWeightCalculator<TypedVertex, TypedWeightedEdge>
{
      protected Set<Vertex> m_vertices2filter;


    public PathLengthShrinkingWeightCalculator()
    {
        m_vertices2filter = new HashSet<Vertex>();
    }


    public PathLengthShrinkingWeightCalculator(Set<Vertex> vertices2filter)
    {
        // The given set is kept by reference, so later changes to it change what is filtered.
        m_vertices2filter = vertices2filter;
    }


    //the path length weight is always added to the weight of the parent path to make sure that every parent path has a lower weight than its child
      protected static final float PATH_LENGTH_WEIGHT=0.3f;



    @Override
    public float calculateWeight(TypedVertex newEndVertex, TypedWeightedEdge newEndEdge, CorePath<TypedVertex, TypedWeightedEdge> parentPath)
    {

        // Float.MAX_VALUE marks the path through a filtered vertex as effectively unreachable.
        if (m_vertices2filter.contains(newEndVertex)) return Float.MAX_VALUE;
        // the new edge weight is a weird concept for undirected/directed/unweighted graphs
        // TODO: clarify ! ('parentPath.getWeight()' or 'parentPath.getDepth()')
        return parentPath.getWeight() + newEndEdge.getWeight() + PATH_LENGTH_WEIGHT;
    }


    public Set<Vertex> getVertices2filter()
    {
        return m_vertices2filter;
    }


    public void setVertices2filter(Set<Vertex> vertices2filter)
    {
        m_vertices2filter = vertices2filter;
    }
}
