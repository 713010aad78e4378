/*
 * Writes and reads a bi-graph in a reduced form: vertices keep only their index and weight, and
 * edges keep only their index, weight, endpoints and a short type, with no URI, value or label.
 * The layout follows EUGraphImplIO's bi-graph layout: the vertex count, the vertex records, each
 * vertex's outgoing edges or -1, then each vertex's incoming-array length or -1. deserialize
 * rebuilds the incoming arrays from the outgoing ones. Errors are logged, and deserialize then
 * returns null.
 */
package de.dfki.km.exact.graph.impl;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.misc.EULogger;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Light {@link EUBiGraph} Input/Output
 * (with meta information neglected) uses
 * {@link EUVertexLight}
 * {@link EUEdgeLight} 
 */

public class EUGraphLightIO {
	public static void serialize(String filename, EUBiGraphImpl graph) {
		try {
			EUBiAdjacencyListImpl list = (EUBiAdjacencyListImpl) graph.getBiAdjacencyList();

			FileOutputStream fos = new FileOutputStream(filename);
			ObjectOutputStream out = new ObjectOutputStream(fos);

			int vSize = list.getSize();
			out.writeInt(vSize);

			EUVertex[] vertices = graph.getVertices();
			EUEdgeArray[] mTargetEdges = list.getTargetEdges();

			// vertices
			for (int i = 0; i < vSize; i++) {
				EUVertex vertex = vertices[i];
				out.writeInt(vertex.getIndex());
				out.writeDouble(vertex.getWeight());
			}

			// targets
			for (int i = 0; i < vSize; i++) {
				EUEdgeArray array = mTargetEdges[i];
				if (array != null) {
					EUEdge[] edges = array.getEdges();
					out.writeInt(edges.length);
					for (EUEdge edge : edges) {
						out.writeInt(edge.getIndex());
						out.writeDouble(edge.getWeight());
						out.writeInt(edge.getSource().getIndex());
						out.writeInt(edge.getTarget().getIndex());
						// writeShort keeps only the low 16 bits, and the reader reads the value
						// back with readShort, so a type outside the short range does not come
						// back unchanged.
						out.writeShort(edge.getType());
					}
				} else
					out.writeInt(-1);
			}

			// sources
			EUEdgeArray[] mSourceEdges = list.getSourceEdges();
			for (int i = 0; i < vSize; i++) {
				EUEdgeArray array = mSourceEdges[i];
				if (array == null) {
					out.writeInt(-1);
				} else {
					out.writeInt(array.getEdges().length);
				}
			}
			out.close();
		} catch (Exception e) {
			EULogger.warn(EUGraphLightIO.class, e);
		}
	}

	public static EUBiGraphImpl deserialize(String filename) {
		EUBiAdjacencyListImpl list = new EUBiAdjacencyListImpl();

		try {
			FileInputStream fis = new FileInputStream(filename);
			ObjectInputStream ois = new ObjectInputStream(fis);

			int vSize = ois.readInt();
			EUVertex[] vertices = new EUVertex[vSize];

			// vertices
			for (int i = 0; i < vSize; i++) {
				int index = ois.readInt();
				double weight = ois.readDouble();
				// A vertex written with index -1 leaves a null slot; an edge whose target is that
				// vertex makes the refill loop below throw, so the method returns null.
				if (index != -1) {
					vertices[i] = new EUVertexLight(index, weight);
				}
			}

			EULogger.info("deserialized vertices...");

			// targets
			EUEdgeArray[] mTargetEdges = new EUEdgeArray[vSize];
			for (int i = 0; i < vSize; i++) {
				int length = ois.readInt();
				if (length != -1) {
					EUEdge[] edges = new EUEdge[length];
					for (int j = 0; j < length; j++) {
						int index = ois.readInt();
						double weight = ois.readDouble();
						int source = ois.readInt();
						int target = ois.readInt();
						short type = ois.readShort();
						// Endpoints are resolved by array position, so the index written for each
						// vertex must equal its position.
						edges[j] = new EUEdgeLight(index, weight, vertices[source], vertices[target]);
						edges[j].setType(type);
					}
					mTargetEdges[i] = new EUEdgeArray(edges);
				}
			}

			EULogger.info("deserialized target edges...");

			// sources
			int counter[] = new int[vSize];
			EUEdgeArray[] mSourceEdges = new EUEdgeArray[vSize];
			for (int i = 0; i < vSize; i++) {
				int length = ois.readInt();
				counter[i] = 0;
				if (length != -1) {
					mSourceEdges[i] = new EUEdgeArray(length);
				}
			}

			// Same refill as in the full layout: incoming arrays are filled in order of source
			// vertex position, with counter tracking the next free slot for each target.
			for (EUEdgeArray array : mTargetEdges) {
				if (array != null) {
					for (EUEdge edge : array.getEdges()) {
						int target = edge.getTarget().getIndex();
						int index = counter[target];
						mSourceEdges[target].set(index, edge);
						counter[target] = index + 1;
					}
				}
			}

			counter = null;

			list.setSourceEdges(mSourceEdges);
			list.setTargetEdges(mTargetEdges);
			EULogger.info("deserialized source edges...");
			ois.close();
			return new EUBiGraphImpl(vertices, list);
		} catch (Exception e) {
			EULogger.warn(e);
			return null;
		}
	}
}
