/*
 * Holds a graph as fixed arrays of vertices and edges, together with an index, a weight, a label
 * and a URI. The array constructor takes its URI from EUString.newUniqueString, while the
 * collection constructor leaves the URI null. Equality and the hash code depend only on the
 * element-wise contents of the two arrays. duplicate rebuilds the whole structure with fresh
 * vertex and edge objects that are wired to each other.
 */
package de.dfki.km.exact.graph.impl;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUGraph;
import de.dfki.km.exact.graph.EUGraphConstant;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.misc.EUString;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class EUGraphImpl implements EUGraph, EUGraphConstant 
{
	private int mIndex;
	private String mURI;
	private String mLabel;
	private double mWeight;

	private EUEdge[] mEdges;
	private boolean mDirected;
	private EUVertex[] mVertices;

	public EUGraphImpl(int index, double weight, EUVertex vertices[], EUEdge edges[]) 
	{
		mEdges = edges;
		mIndex = index;
		mWeight = weight;
		mVertices = vertices;
		mURI = EUString.newUniqueString("http://km.dfki.de.exact/graph#", "-bf4dfki");
	}

	/**
	 * Creates a graph from collections of vertices and edges (no URI is assigned)
	 */
	public EUGraphImpl(int index, double weight, Collection<EUVertex> vertices, Collection<EUEdge> edges) 
	{
		// Copies the collections into arrays in their iteration order; pre-incrementing from -1
		// puts the first element at position 0.
		mIndex = index;
		mWeight = weight;
		mEdges = new EUEdge[edges.size()];
		mVertices = new EUVertex[vertices.size()];
		int i = -1;

		for (EUEdge e : edges) {
			mEdges[++i] = e;
		}

		i = -1;

		for (EUVertex v : vertices) {
			mVertices[++i] = v;
		}
	}

	public int getIndex() {
		return mIndex;
	}

	public String getEntityURI() {
		return mURI;
	}

	public String getLabel() {
		return mLabel;
	}

	public double getWeight() {
		return mWeight;
	}

	public boolean isEdge() {
		return false;
	}

	public boolean isGraph() {
		return true;
	}

	public boolean isVertex() {
		return false;
	}

	public EUEdge asEdge() {
		return null;
	}

	public EUGraph asGraph() {
		return this;
	}

	public EUVertex asVertex() {
		return null;
	}

	public void setIndex(int index) {
		mIndex = index;
	}

	@Override
	public int hashCode() {
		// Only the edge and vertex arrays feed the hash, matching equals. Index, weight, label,
		// URI and direction are ignored, so two graphs with equal arrays but different labels
		// count as equal.
		final int prime = 31;
		int result = 1;
		result = prime * result + Arrays.hashCode(mEdges);
		result = prime * result + Arrays.hashCode(mVertices);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		EUGraphImpl other = (EUGraphImpl) obj;
		if (!Arrays.equals(mEdges, other.mEdges))
			return false;
		if (!Arrays.equals(mVertices, other.mVertices))
			return false;
		return true;
	}

	@Override
	public void setLabel(String label) {
		mLabel = label;
	}

	@Override
	public void setWeight(double weight) {
		mWeight = weight;
	}

	@Override
	public EUEdge[] getEdges() {
		return mEdges;
	}

	@Override
	public EUVertex[] getVertices() {
		return mVertices;
	}

	@Override
	public String getURI() {
		return mURI;
	}

	@Override
	public boolean isDirected() {
		return mDirected;
	}

	@Override
	public EUGraph duplicate() {
		EUVertex vertices[] = new EUVertex[mVertices.length];
		// Maps each original vertex URI to its copy so that every edge can be reattached to the
		// copied endpoints instead of the originals. An endpoint whose URI matches no vertex in
		// mVertices yields null here.
		Map<String, EUVertex> map = new HashMap<String, EUVertex>();

		for (int i = 0; i < mVertices.length; i++) {
			EUVertex origin = mVertices[i];
			EUVertex clone = origin.duplicate();
			vertices[i] = clone;
			map.put(origin.getURI(), clone);
		}

		EUEdge edges[] = new EUEdge[mEdges.length];
		for (int i = 0; i < mEdges.length; i++) {
			EUEdge edge = mEdges[i];
			edges[i] = edge.duplicate(map.get(edge.getSource().getURI()), map.get(edge.getTarget().getURI()));
		}

		// The array constructor assigns a fresh URI, so the original's URI, direction flag and
		// label are copied over afterwards.
		EUGraphImpl toReturn = new EUGraphImpl(mIndex, mWeight, vertices, edges);
		toReturn.mURI = mURI;
		toReturn.mDirected = mDirected;
		toReturn.mLabel = mLabel;
		return toReturn;
	}

	@Override
	public EUVertex getVertexByID(int id) {
		// Looks up by array position, not by the vertex's own index; an id outside the array
		// throws ArrayIndexOutOfBoundsException.
		return mVertices[id];
	}
}
