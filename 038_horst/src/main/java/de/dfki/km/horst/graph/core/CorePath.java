/*
 * Represents a path through a graph as a chain of nodes that cannot be restructured once built.
 * Each node stores the vertex and the edge that end it and links back to the shorter path it
 * extends, so paths that extend the same prefix share its nodes. Queries such as getEdges,
 * getVertices, getEdge and contains walk the parent links from the end back to the start vertex,
 * so their cost grows with the length. Only the float weight can change after construction. It is
 * not derived from the parent, so callers set it, as append does for each node it creates.
 * compareTo orders paths by weight.
 */
package de.dfki.km.horst.graph.core;

import de.dfki.km.horst.graph.Edge;
import de.dfki.km.horst.graph.Path;
import de.dfki.km.horst.graph.Vertex;
import de.dfki.km.horst.graph.WeightedEntity;
import de.dfki.km.horst.util.FastReadArrayList;

import java.util.Arrays;
import java.util.List;

/**
 * A default implementation of the Path interface.
 * For efficiency reasons it is implemented as linked list
 * and its structure is immutable after construction.
 */
public class CorePath<V extends Vertex, E extends Edge<V>> implements Path<V, E>, WeightedEntity, Comparable<CorePath<V, E>>
{
	/**
	 * The edge that leads into m_endVertex. It is null only on a root node, and the walks below
	 * use that null as their stop marker.
	 */
	protected E m_endEdge;
	protected V m_endVertex;
	/**
	 * number of vertices in the path
	 */
	protected int m_length;
	/**
	 * The path this one extends by one edge, or null on a root node; one parent can be shared by
	 * many paths.
	 */
	protected CorePath<V, E> m_parent;
	protected V m_startVertex;
	/**
	 * Starts at 0 on every node, including nodes built from a parent, whatever weight that parent
	 * carries.
	 */
	protected float m_weight = 0f;

	public CorePath(V startAndEndVertex)
	{
		m_length = 1;
		m_endEdge = null;
		m_endVertex = startAndEndVertex;
		m_startVertex = startAndEndVertex;
		m_parent = null;
	}

	/**
	 * Extends parent by one edge, so parent must not be null. The start vertex and the length are
	 * taken from the parent, which keeps one start vertex along the chain and makes the length
	 * grow by one per node.
	 */
	public CorePath(V endVertex, E endEdge, CorePath<V, E> parent)
	{
		m_endEdge = endEdge;
		m_endVertex = endVertex;
		m_parent = parent;
		m_startVertex = parent.getStartVertex();
		m_length = m_parent.getLength() + 1;
	}

	@Override
	public void addEdge(E edge)
	{
		throw new UnsupportedOperationException("CorePaths can not be modified");
	}

	@Override
	public int addVertex(V vertex)
	{
		throw new UnsupportedOperationException("CorePaths can not be modified");
	}

	@Override
	public CorePath<V, E> addWeight(float weight2add)
	{
		m_weight += weight2add;
		return this;
	}

	/**
	 * Merges two paths with equal endvertices.
	 * 
	 * @param corePath2append
	 *            the path to append to this path
	 */
	public CorePath<V, E> append(CorePath<V, E> corePath2append)
	{
		// Walks corePath2append from its end back to its start and puts each of its edges on a new
		// node, so the result runs from this path's start through the shared end vertex to
		// corePath2append's start. Each new node weighs this.weight + other.weight - the weight of
		// the node the walk moves to next. For example, with this at 3 and the other path's nodes
		// at 5, 2 and 0 from end to start, the two new nodes get 3+5-2=6 and 3+5-0=8. This path
		// itself becomes the first parent and is not copied.
		if (!this.getEndVertex().equals(corePath2append.getEndVertex())) { throw new IllegalStateException("CorePaths must have the same end vertex in order to merge them"); }
		CorePath<V, E> newPath = this;
		CorePath<V, E> restPath2append = corePath2append;
		while (restPath2append.getEndEdge() != null)
		{
			// Takes the far vertex of the edge as seen from the current end, so edges are followed
			// whatever their direction.
			V newEndVertex = restPath2append.getEndEdge().getOtherVertex(restPath2append.getEndVertex());
			float newWeight = this.getWeight() + corePath2append.getWeight() - restPath2append.getParent().getWeight();

			newPath = new CorePath<V, E>(newEndVertex, restPath2append.getEndEdge(), newPath);
			newPath.setWeight(newWeight);

			restPath2append = restPath2append.getParent();
		}

		return newPath;
	}

	@Override
	public int compareTo(CorePath<V, E> other)
	{
		// Orders by ascending weight; a NaN weight compares as equal to any weight.
		if (m_weight < other.getWeight()) return -1;
		if (m_weight > other.getWeight()) return 1;
		return 0;
	}

	@Override
	public boolean contains(E edge)
	{
		// Tries identity first, then equals, then recurses into the parent, so the recursion depth
		// equals the number of edges.
		if (this.getEndEdge() == edge) return true;
		if (this.getEndEdge() != null && this.getEndEdge().equals(edge)) return true;

		if (m_parent != null) return m_parent.contains(edge);
		return false;
	}

	@Override
	public boolean contains(V vertex)
	{
		// Vertices are compared by their index.
		if (this.getEndVertex().getIndex() == vertex.getIndex()) return true;

		if (m_parent != null) return m_parent.contains(vertex);
		return false;
	}

	@Override
	public boolean equals(Object o)
	{
		// Two paths are equal when their lengths match, the end edge at every position is the same
		// object, and the root start vertices are equal; the recursion walks both chains in step.
		CorePath<V, E> other = (CorePath<V, E>) o;
		if (m_length != other.getLength()) return false;
		if (m_endEdge != other.getEndEdge()) return false;
		if (m_parent == null) return m_startVertex.equals(other.getStartVertex());
		return m_parent.equals(other.getParent());
	}

	@Override
	public int hashCode()
	{
		// Mirrors equals: the root hashes its start vertex and each further node mixes in the
		// identity hash of its end edge, so equal paths hash alike.
		if (m_parent == null) return m_startVertex.hashCode();
		return 31 * m_parent.hashCode() + System.identityHashCode(m_endEdge);
	}

	/**
	 * @param indexOfEdgeInPath
	 * @return the edge with the given index in the path
	 * @throws ArrayIndexOutOfBoundsException
	 *             if there is no edge with this index in the path
	 */
	public E getEdge(int indexOfEdgeInPath)
	{
		// Edge indices run from 0 to length-2, counted from the start. The walk steps back from
		// the last edge once for each index it is too high; for example, with length 4 and index 0
		// it takes two steps to reach the node that ends with the first edge.
		int iCurrentEdgeIndex = this.getLength() - 2;
		if (indexOfEdgeInPath > iCurrentEdgeIndex) { throw new ArrayIndexOutOfBoundsException("there is no edge in this path with index " + indexOfEdgeInPath); }

		CorePath<V, E> currentPathCursor = this;

		while (indexOfEdgeInPath != iCurrentEdgeIndex)
		{
			currentPathCursor = currentPathCursor.getParent();
			iCurrentEdgeIndex--;
		}

		return currentPathCursor.getEndEdge();
	}

	@Override
	public List<E> getEdges()
	{
		// The chain is read from the end, so edges are written from the last position down to
		// position 0; a single-vertex path yields an empty list.
		FastReadArrayList<E> edges = new FastReadArrayList<E>(this.getLength() - 1);
		CorePath<V, E> currentPathCursor = this;
		for (int i = this.getLength() - 1; i > 0; i--)
		{
			edges.setQuick(i - 1, currentPathCursor.getEndEdge());
			currentPathCursor = currentPathCursor.getParent();
		}

		return edges;
	}

	@Override
	public E getEndEdge()
	{
		return m_endEdge;
	}

	@Override
	public V getEndVertex()
	{
		return m_endVertex;
	}

	/**
	 * Path's can have only one leaf! (their endVertex)
	 */
	@Override
	public List<V> getLeafs()
	{
		return Arrays.asList(m_endVertex);
	}

	@Override
	public final int getLength()
	{
		return m_length;
	}

	public CorePath<V, E> getParent()
	{
		return m_parent;
	}

	@Override
	public V getRoot()
	{
		return m_startVertex;
	}

	@Override
	public E getStartEdge()
	{
		CorePath<V, E> currentPathCursor = this;
		E firstEdge = null;

		// Follows parents to the root and keeps the last non-null edge seen, which is the first
		// edge, or null when the path has one vertex.
		while (currentPathCursor.getEndEdge() != null)
		{
			firstEdge = currentPathCursor.getEndEdge();
			currentPathCursor = currentPathCursor.getParent();
		}

		return firstEdge;
	}

	@Override
	public V getStartVertex()
	{
		return m_startVertex;
	}

	@Override
	public V getVertex(int index)
	{
		// Matches by vertex index, not by position in the path, and returns null when no vertex on
		// the path has that index.
		CorePath<V, E> currentPathCursor = this;
		V currentVertex;
		do
		{
			currentVertex = currentPathCursor.getEndVertex();
			if (currentVertex.getIndex() == index) return currentVertex;
			currentPathCursor = currentPathCursor.getParent();
		} while (currentPathCursor != null);
		return null;
	}

	@Override
	public List<V> getVertices()
	{
		FastReadArrayList<V> vertices = new FastReadArrayList<V>(this.getLength());
		CorePath<V, E> currentPathCursor = this;
		for (int i = this.getLength() - 1; i >= 0; i--)
		{
			vertices.setQuick(i, currentPathCursor.getEndVertex());
			currentPathCursor = currentPathCursor.getParent();
		}

		return vertices;
	}

	@Override
	public float getWeight()
	{
		return m_weight;
	}

	@Override
	public boolean isEdgeDirectionForward(int indexOfEdgeInPath)
	{
		// Uses the same walk as getEdge to reach the node whose end edge has the given index.
		int iCurrentEdgeIndex = this.getLength() - 2;
		if (indexOfEdgeInPath > iCurrentEdgeIndex) { throw new ArrayIndexOutOfBoundsException("there is no edge in this path with index " + indexOfEdgeInPath); }
		CorePath<V, E> currentPathCursor = this;
		while (indexOfEdgeInPath != iCurrentEdgeIndex)
		{
			currentPathCursor = currentPathCursor.getParent();
			iCurrentEdgeIndex--;
		}

		return currentPathCursor.isEndEdgeDirectionForward();
	}

	public Boolean isEndEdgeDirectionForward()
	{
		// True when the node's end vertex is the edge's target, meaning the edge was taken from
		// source to target; false on a root node.
		if (m_endEdge != null && m_endEdge.getTarget().equals(m_endVertex)) return true;
		return false;
	}

	@Override
	public CorePath<V, E> setWeight(float weight)
	{
		m_weight = weight;
		return this;
	}

	@Override
	public CorePath<V, E> subtractWeight(float weight2subtract)
	{
		m_weight -= weight2subtract;
		return this;
	}

	@Override
	public String toString()
	{
		// Builds the text from the end by inserting at the front. For example, a path from 1 to 2
		// along an edge 1>2, then to 3 along an edge 3>2, gives 1>>2<<3, followed by _w and the
		// weight.
		StringBuilder sbPath = new StringBuilder();

		CorePath<V, E> currentCursor = this;
		for (int i = 0; i < m_length; i++)
		{
			// at root, where i != 0, the edge is null, thus the path is completed
			if (currentCursor.getEndEdge() != null)
			{
				sbPath.insert(0, currentCursor.getEndVertex().toString());

				if (currentCursor.isEndEdgeDirectionForward())
				{
					sbPath.insert(0, ">>");
				}
				else
				{
					sbPath.insert(0, "<<");
				}
				currentCursor = currentCursor.getParent();
			}
		}
		sbPath.insert(0, currentCursor.getStartVertex());
		sbPath.append("_w");
		sbPath.append(this.getWeight());

		return sbPath.toString();
	}
}
