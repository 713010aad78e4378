/*
 * Collects paths that together form a subgraph around a root vertex. Each added path updates three
 * views kept in step: the paths ordered by start vertex index, a parallel list of those start
 * vertices as leaves, and a set of every edge used. The weight is the sum of the added paths'
 * weights plus any later adjustments. Edge membership is a set lookup, while vertex queries scan
 * the paths. Equality is by identity unless setResultEqualityWithoutRoots(true) switches equals
 * and hashCode to comparing edge sets and total path lengths.
 */
package de.dfki.km.horst.graph.core;

import de.dfki.km.horst.graph.Edge;
import de.dfki.km.horst.graph.Vertex;
import de.dfki.km.horst.graph.search.SubGraph;
import de.dfki.km.horst.util.FastReadArrayList;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class CoreSubGraph<V extends Vertex, E extends Edge<V>> implements SubGraph<V, E>, Comparable<CoreSubGraph<V, E>>
{
    /**
     * Orders paths by the index of their start vertex; addPath keeps m_lCorePaths sorted by this
     * order.
     */
    protected static class StartVertexComparator implements Comparator<CorePath>
    {
        @Override
        public int compare(CorePath o1, CorePath o2)
        {
            return Integer.compare(o1.getStartVertex().getIndex(), o2.getStartVertex().getIndex());
        }
    }

    protected static StartVertexComparator startVertexComparator = new StartVertexComparator();

    /**
     * Sums vertex counts over all paths, so a vertex that lies on several paths is counted once
     * per path.
     */
    protected static <V extends Vertex, E extends Edge<V>> int getPathsLengthSum(SubGraph<V, E> subGraph)
    {
        int iCorePathLenghtSum = 0;
        for (CorePath path : subGraph.getPaths())
        {
            iCorePathLenghtSum += path.getLength();
        }
        return iCorePathLenghtSum;
    }

    /**
     * Selects the mode of equals and hashCode; false means identity.
     */
    protected boolean m_bDifferentRootIsEqual = false;
    protected float m_weight;
    protected Set<E> m_hsEdges;
    protected List<CorePath<V, E>> m_lCorePaths;
    /**
     * Holds the start vertex of each path at the same position as that path in m_lCorePaths.
     */
    protected List<V> m_lLeafs;
    protected V m_rootVertex;

    public CoreSubGraph(V root)
    {
        m_rootVertex = root;
        m_weight = 0f;
        m_hsEdges = new HashSet<E>();
        m_lLeafs = new LinkedList<V>();
        m_lCorePaths = new LinkedList<CorePath<V, E>>();
    }

    @Override
    public void addEdge(E edge)
    {
        // Wraps the edge as a two-vertex path from source to target. That path's weight is 0, so
        // the edge's own weight is not added to the subgraph weight.
        CorePath<V, E> path = new CorePath<V, E>(edge.getTarget(), edge, new CorePath(edge.getSource()));
        this.addPath(path);
    }

    @Override
    public void addGraphPaths(SubGraph<V, E> subGraph)
    {
        this.addPaths(subGraph.getPaths());
    }

    @Override
    public void addPath(CorePath<V, E> corePath)
    {

        CorePath<V, E> currentCorePath = corePath;
        // Collects every edge by walking back to the path's root node; the set drops edges already
        // brought in by earlier paths.
        m_weight += corePath.getWeight();
        while (currentCorePath != null)
        {
            if (currentCorePath.getEndEdge() != null)
            {
                m_hsEdges.add(currentCorePath.getEndEdge());
            }
            else
            {
                break;
            }

            currentCorePath = currentCorePath.getParent();
        }

        // When no path has this start index, binarySearch returns -(insertion point)-1, so -3
        // becomes position 2. When start indices are equal, the new path goes next to one of the
        // matches. Using the same position for both lists keeps them aligned.
        int iIndex = Collections.binarySearch(m_lCorePaths, corePath, startVertexComparator);
        if (iIndex < 0)
        {
            iIndex = (iIndex + 1) * -1;
        }
        m_lCorePaths.add(iIndex, corePath);
        m_lLeafs.add(iIndex, corePath.getStartVertex());
    }

    @Override
    public void addPaths(Collection<CorePath<V, E>> paths)
    {
        for (CorePath<V, E> cursor : paths)
        {
            addPath(cursor);
        }
    }

    @Override
    public int addVertex(V vertex)
    {
        // A single-vertex path adds no edge but makes the vertex a leaf.
        this.addPath(new CorePath<V, E>(vertex));
        return vertex.getIndex();
    }

    @Override
    public CoreSubGraph<V, E> addWeight(float weight2add)
    {
        m_weight += weight2add;
        return this;
    }

    @Override
    public int compareTo(CoreSubGraph<V, E> otherSubGraph)
    {
        if (m_weight < otherSubGraph.getWeight()) return -1;
        if (m_weight > otherSubGraph.getWeight()) return 1;
        return 0;
    }

    @Override
    public boolean contains(E edge)
    {
        return m_hsEdges.contains(edge);
    }

    @Override
    public boolean contains(V vertex)
    {
        for (CorePath<V, E> corePath : m_lCorePaths)
        {
            if (corePath.contains(vertex)) return true;
        }
        return false;
    }

    @Override
    public boolean equals(Object obj)
    {
        SubGraph<V, E> casted = (SubGraph<V, E>) obj;
        // With the flag off this falls back to Object identity.
        if (m_bDifferentRootIsEqual) return this.equalsWithoutRoot(casted);

        return super.equals(obj);
    }

    protected boolean equalsWithoutRoot(SubGraph<V, E> otherGraph)
    {
        if (this == otherGraph) return true;

        // the edge sets differ in size
        if (m_hsEdges.size() != otherGraph.getEdges().size()) return false;
        // if both sets are empty
        if (m_hsEdges.size() == 0) return true;

        // Equal length sums are required too, because the edge sets alone do not reflect how many
        // paths there are or how long they are.
        int iCorePathLenghtSumThis = getPathsLengthSum(this);
        int iCorePathLenghtSumOther = getPathsLengthSum(otherGraph);
        if (iCorePathLenghtSumThis != iCorePathLenghtSumOther) return false;

        // Not checked: whether the duplications in the paths are the same.
        // Two subgraphs with equal edge sets and equal length sums may still
        // differ in which parts of their paths occur twice.

        // the sizes are equal, so one containment check is enough
        boolean isSubSetOfV2WithoutRoot = m_hsEdges.containsAll(otherGraph.getEdges());
        if (!isSubSetOfV2WithoutRoot) return false;
        return true;
    }

    @Override
    public List<CorePath<V, E>> getPaths()
    {
        // Returns the live internal list; adding to it directly skips the weight, edge and leaf
        // bookkeeping that addPath does.
        return m_lCorePaths;
    }

    @Override
    public List<E> getEdges()
    {
        // Builds a new list on each call, in the edge set's iteration order.
        return new FastReadArrayList<E>(m_hsEdges);
    }

    @Override
    public List<V> getLeafs()
    {
        return m_lLeafs;
    }

    @Override
    public V getRoot()
    {
        return m_rootVertex;
    }

    @Override
    public V getVertex(int index)
    {
        V vertex;
        for (CorePath<V, E> corePath : m_lCorePaths)
        {
            // The first path in start-index order that holds a vertex with that index decides the
            // result.
            vertex = corePath.getVertex(index);
            if (vertex != null) return vertex;
        }
        return null;
    }

    @Override
    public List<V> getVertices()
    {
        // The list is sized as the sum of path lengths, minus one per path, plus one, so the root
        // counts once when it lies on every path.
        int iOverallLength = 0;
        for (CorePath<V, E> corePath : m_lCorePaths)
        {
            iOverallLength += corePath.getLength();
        }

        FastReadArrayList<V> lVertices = new FastReadArrayList<V>(iOverallLength - m_lCorePaths.size() + 1);

        int i = 0;
        int iPathIndex = 0;

        for (CorePath<V, E> corePath : m_lCorePaths)
        {
            for (V vertex : corePath.getVertices())
            {
                // The first path is copied in order from position 0. For every later path, each
                // vertex except the root is written from the back, because iIndexFromBehind equals
                // size-1 minus (i - first path length). For example, the paths a,b,r and x,y,r
                // give size 5 and the list a,b,r,y,x.
                if (iPathIndex == 0)
                {
                    lVertices.setQuick(i, vertex);
                }
                else
                {
                    if (vertex.equals(m_rootVertex)) continue;

                    int iIndexFromBehind = iOverallLength - m_lCorePaths.size() - i + m_lCorePaths.get(0).getLength();
                    lVertices.setQuick(iIndexFromBehind, vertex);
                }
                i++;
            }
            iPathIndex++;
        }
        return lVertices;
    }

    @Override
    public float getWeight()
    {
        return m_weight;
    }

    @Override
    public int hashCode()
    {
        if (m_bDifferentRootIsEqual) return this.hashCodeWithoutRoot();
        return super.hashCode();
    }

    protected int hashCodeWithoutRoot()
    {
        final int prime = 31;
        int iHashCode = m_hsEdges.hashCode();
        // Built only from the edge set and the length sum, the same values equalsWithoutRoot
        // compares, so subgraphs that are equal in that mode hash alike.
        iHashCode = prime * iHashCode + getPathsLengthSum(this);
        return iHashCode;
    }

    /**
     * Switches equals and hashCode for this instance only; change it only while the subgraph is
     * not a key in a hash-based collection.
     */
    public void setResultEqualityWithoutRoots(boolean differentRootIsEqual)
    {
        m_bDifferentRootIsEqual = differentRootIsEqual;
    }

    @Override
    public CoreSubGraph<V, E> setWeight(float weight)
    {
        m_weight = weight;
        return this;
    }

    @Override
    public CoreSubGraph<V, E> subtractWeight(float weight2subtract)
    {
        m_weight -= weight2subtract;
        return this;
    }

    @Override
    public String toString()
    {
        StringBuilder sbSubGraph = new StringBuilder();
        sbSubGraph.append("Root:").append(this.getRoot().toString());
        sbSubGraph.append(", Leafs:").append(this.getLeafs().toString());
        sbSubGraph.append(", Weight:").append(this.getWeight());
        sbSubGraph.append(", Paths:").append(this.getPaths().toString());

        return sbSubGraph.toString();
    }
}
