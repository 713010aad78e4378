/*
 * Decides whether a traversal cursor may step to a next vertex over an edge. The constructor
 * flattens the graph's pattern map into a set of ordered Cantor pairings of edge indices, one per
 * key edge and successor edge, and keeps the graph's inst-class-property vertices. isValid rejects
 * two consecutive edges with the same inst-class-property source. For a type 1, type 2, type 1
 * vertex chain it also requires both steps in one direction and a matching pattern pair.
 */
package de.dfki.km.exact.koios.special.graph;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.koios.api.graph.Cursor;
import de.dfki.km.exact.koios.api.graph.CursorValidator;
import de.dfki.km.exact.koios.api.graph.Graph;
import de.dfki.km.exact.math.EUMath;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class
SpecialCursorValidator implements CursorValidator
{
    private Set<Integer>
        mPatterns;
    private Set<EUVertex>
        mInstClassProperties;

    public
    SpecialCursorValidator(final SpecialGraphImpl pGraph)
    {
        this.mPatterns = new HashSet<Integer>();
        for (final Map.Entry<EUEdge, Set<EUEdge>> entry : pGraph.getPatterns().entrySet())
        {
            for (final EUEdge next : entry.getValue())
            {
                // The pairing is ordered, so (key, successor) and (successor, key) are stored as
                // different entries.
                this.mPatterns.add(EUMath.getCantorPairing(entry.getKey().getIndex(), next.getIndex()));
            }
        }
        this.mInstClassProperties = pGraph.getInstClassProperties();
    }

    @Override
    public boolean
    isValid(final EUVertex pNext, final EUEdge pEdge, final boolean pForward, final Cursor pCursor)
    {
        final Cursor gpCursor = pCursor.getParent();

        // Only cursors with a parent are checked here, so the cursor's own edge is read only when
        // a previous step exists.
        if (gpCursor != null && mInstClassProperties.contains(pEdge.getSource())
                && mInstClassProperties.contains(pCursor.getEdge().getSource()))
        {
            // Sources are compared by index rather than by object identity.
            if (pEdge.getSource().getIndex() == pCursor.getEdge().getSource().getIndex())
            {
                return false;
            }
        }

        if (gpCursor != null && pNext.getType() == 1
                && pCursor.getVertex().getType() == 2
                && gpCursor.getVertex().getType() == 1)
        {
            final boolean parentForward = pCursor.getForward();

            if (pForward && parentForward)
            {
                if (this.isPatternForward(pCursor.getEdge(), pEdge) == false)
                {
                    return false;
                }
            }
            else if (!pForward && parentForward == false)
            {
                if (this.isPatternBackward(pCursor.getEdge(), pEdge) == false)
                {
                    return false;
                }
            }
            else return false;
        }
        return true;
    }

    @Override
    public void
    setGraph(final Graph graph)
    {

    }

    protected final boolean
    isPatternBackward(final EUEdge pLeft, final EUEdge pRight)
    {
        // The pair is looked up swapped: with cursor edge 3 and new edge 5, a backward step passes
        // only if edge 5 has edge 3 among its pattern successors.
        if (mPatterns.contains(EUMath.getCantorPairing(pRight.getIndex(), pLeft.getIndex())))
        {
            return true;
        }
        return false;
    }

    protected final boolean
    isPatternForward(final EUEdge pLeft, final EUEdge pRight)
    {
        if (mPatterns.contains(EUMath.getCantorPairing(pLeft.getIndex(), pRight.getIndex())))
        {
            return true;
        }
        return false;
    }
}
