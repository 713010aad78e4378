package de.dfki.km.horst.graph.core;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

import de.dfki.km.horst.graph.BiGraph;
import de.dfki.km.horst.graph.Edge;
import de.dfki.km.horst.graph.Vertex;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds all vertices and edges of a graph in memory. A vertex gets its position in the container as
 * index when it is added, and the edges of each vertex are kept for both directions.
 * <p>
 * {@link #save(String)} writes the graph with Kryo: the vertex count and the vertices, then the edge
 * count and for each edge the indexes of its source and target followed by the edge. Source and
 * target are set again from these indexes by {@link #load(String)}.
 */
public class GraphEntitiesContainer<V extends Vertex, E extends Edge<V>> implements BiGraph<V, E>
{
	protected List<E> m_edges = new ArrayList<E>();
	protected List<List<E>> m_edgesWithSource = new ArrayList<List<E>>();
	protected List<List<E>> m_edgesWithTarget = new ArrayList<List<E>>();
	protected List<V> m_vertices = new ArrayList<V>();

	@SuppressWarnings("unchecked")
	public static <V extends Vertex, E extends Edge<V>> GraphEntitiesContainer<V, E> load(String strFilePath) throws IOException
	{
		GraphEntitiesContainer<V, E> graph = new GraphEntitiesContainer<V, E>();
		Kryo kryo = new Kryo();
		// save also turns references off; the two settings must match or the stream cannot be read
		// back.
		kryo.setReferences(false);
		try (Input input = new Input(new FileInputStream(strFilePath)))
		{
			// Vertices are added again in file order, so each gets back the index it had when
			// saved, which the edge indexes below rely on.
			int iVertexCount = input.readInt();
			for (int i = 0; i < iVertexCount; i++)
				graph.addVertex((V) kryo.readClassAndObject(input));
			int iEdgeCount = input.readInt();
			for (int i = 0; i < iEdgeCount; i++)
			{
				V source = graph.getVertex(input.readInt());
				V target = graph.getVertex(input.readInt());
				E edge = (E) kryo.readClassAndObject(input);
				// Source and target are set before addEdge, which files the edge under their
				// indexes.
				edge.setSource(source);
				edge.setTarget(target);
				graph.addEdge(edge);
			}
		}
		return graph;
	}

	@Override
	public void addEdge(E edge)
	{
		m_edges.add(edge);
		// Both ends must already be in this container: their indexes select the per-vertex lists,
		// and an index never added throws IndexOutOfBoundsException. An edge added twice is listed
		// twice.
		m_edgesWithSource.get(edge.getSource().getIndex()).add(edge);
		m_edgesWithTarget.get(edge.getTarget().getIndex()).add(edge);
	}

	@Override
	public int addVertex(V vertex)
	{
		// The index is the position in m_vertices, so indexes run 0..n-1 without gaps, and the two
		// adjacency lists grow in step so every index has a list. A vertex added twice is listed
		// twice and keeps the later index.
		int iIndex = m_vertices.size();
		vertex.setIndex(iIndex);
		m_vertices.add(vertex);
		m_edgesWithSource.add(new ArrayList<E>(2));
		m_edgesWithTarget.add(new ArrayList<E>(2));
		return iIndex;
	}

	@Override
	public boolean contains(E edge)
	{
		// Only the source side is checked; a source index at or beyond the vertex count gives
		// false instead of an exception.
		return edge.getSource().getIndex() < m_vertices.size() && m_edgesWithSource.get(edge.getSource().getIndex()).contains(edge);
	}

	@Override
	public boolean contains(V vertex)
	{
		// The vertex stored at that index must equal the given one, so a vertex of another graph
		// with a clashing index is not reported.
		return vertex.getIndex() >= 0 && vertex.getIndex() < m_vertices.size() && m_vertices.get(vertex.getIndex()).equals(vertex);
	}

	@Override
	public List<E> getEdges()
	{
		// Read-only views over the live lists: later additions show through, but callers cannot
		// modify them.
		return Collections.unmodifiableList(m_edges);
	}

	@Override
	public List<E> getEdgesWithSource(int vertexIndex)
	{
		// Unlike getVertex, an index out of range throws here instead of giving null.
		return Collections.unmodifiableList(m_edgesWithSource.get(vertexIndex));
	}

	@Override
	public List<E> getEdgesWithSource(V vertex)
	{
		return getEdgesWithSource(vertex.getIndex());
	}

	@Override
	public List<E> getEdgesWithTarget(int vertexIndex)
	{
		return Collections.unmodifiableList(m_edgesWithTarget.get(vertexIndex));
	}

	@Override
	public List<E> getEdgesWithTarget(V vertex)
	{
		return getEdgesWithTarget(vertex.getIndex());
	}

	@Override
	public V getVertex(int index)
	{
		if (index < 0 || index >= m_vertices.size()) return null;
		return m_vertices.get(index);
	}

	@Override
	public List<V> getVertices()
	{
		return Collections.unmodifiableList(m_vertices);
	}

	/**
	 * Writes the graph to the given file; missing parent directories are created.
	 */
	public void save(String strFilePath) throws IOException
	{
		File file = new File(strFilePath);
		// A bare file name has no parent, so no directory is created for it.
		if (file.getParentFile() != null) file.getParentFile().mkdirs();
		Kryo kryo = new Kryo();
		kryo.setReferences(false);
		try (Output output = new Output(new FileOutputStream(file)))
		{
			output.writeInt(m_vertices.size());
			for (V vertex : m_vertices)
				kryo.writeClassAndObject(output, vertex);
			output.writeInt(m_edges.size());
			for (E edge : m_edges)
			{
				// The indexes go before each edge so load can link it to the vertices it read
				// first.
				output.writeInt(edge.getSource().getIndex());
				output.writeInt(edge.getTarget().getIndex());
				kryo.writeClassAndObject(output, edge);
			}
		}
	}
}
