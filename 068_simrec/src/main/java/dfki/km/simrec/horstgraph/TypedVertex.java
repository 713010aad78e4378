/*
 * Graph vertex carrying a short node type id, which TypePickingWeightCalculator matches against
 * its wanted types; the no-argument constructor leaves the type at 0.
 */
package dfki.km.simrec.horstgraph;

import de.dfki.km.horst.graph.core.CoreVertex;

/**
 * a vertex with an additional node type attribute
 */
public class TypedVertex extends CoreVertex
{


    protected short m_type;


    public TypedVertex()
    {
    }


    public TypedVertex(short type)
    {
        m_type = type;
    }


    public short getType()
    {
        return m_type;
    }


    public void setType(short type)
    {
        m_type = type;
    }


}
