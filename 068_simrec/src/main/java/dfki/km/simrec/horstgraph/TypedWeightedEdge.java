/*
 * Weighted graph edge between two TypedVertex ends that also carries a short edge type and an int
 * index. Simplifier.relation2SimpleStrings looks up that index as relationIndex in Lucene. The
 * index is set only through setIndex and stays 0 otherwise, as does the type unless the
 * four-argument constructor or setType sets it.
 */
package dfki.km.simrec.horstgraph;

import de.dfki.km.horst.graph.core.CoreWeightedEdge;

/**
 * a simple implementation of {@link CoreWeightedEdge} which implements an additional edge type attribute
 */
public class TypedWeightedEdge extends CoreWeightedEdge<TypedVertex>
{

    protected int m_iIndex;

    protected short m_type;


    public TypedWeightedEdge()
    {
    }


    public TypedWeightedEdge(TypedVertex source, TypedVertex target)
    {
        super(source, target);
    }


    public TypedWeightedEdge(TypedVertex source, TypedVertex target, float weight, short type)
    {
        super(source, target, weight);
        m_type = type;
    }


    public int getIndex()
    {
        return m_iIndex;
    }


    public short getType()
    {
        return m_type;
    }


    public void setIndex(int index)
    {
        m_iIndex = index;
    }


    public void setType(short type)
    {
        m_type = type;
    }


}
