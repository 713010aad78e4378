/*
 * Writes graphs to files and reads them back with Java object streams, in two layouts.
 * serializeGraph and deserializeGraph store a flat vertex list followed by a flat edge list.
 * serializeBiGraph and deserializeBiGraph store the vertices, then each vertex's outgoing-edge
 * array, then only the lengths of the incoming-edge arrays. Each reader must consume fields in
 * exactly the order its writer produced them. Edge endpoints are stored as vertex indices and
 * resolved as array positions when read, and every exception is caught and logged, after which the
 * readers return null.
 */
package de.dfki.km.exact.graph.impl;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUGraph;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.misc.EULogger;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * {link EUBiGraph} Input/Output, (on disk)
 */

public class EUGraphImplIO {
	/**
	 * A null label is written as this value in the bi-graph layout; the reader turns a matching
	 * label back into null, so a label equal to it also comes back as null.
	 */
	private static String EMPTY_STRING = "";

	public static void serializeGraph(String filename, EUGraph graph) {
		try {
			EUEdge[] edges = graph.getEdges();
			EUVertex[] vertices = graph.getVertices();

			FileOutputStream fos = new FileOutputStream(filename);
			ObjectOutputStream out = new ObjectOutputStream(fos);

			// Layout: the vertex count, then for each vertex its index, weight, type, URI, value
			// and label object; then the edge count, and for each edge its index, weight, source
			// index, target index, URI, value and label object.
			out.writeInt(vertices.length);
			for (EUVertex vertex : vertices) {
				out.writeInt(vertex.getIndex());
				out.writeDouble(vertex.getWeight());
				out.writeInt(vertex.getType());
				out.writeUTF(vertex.getURI());
				out.writeUTF(vertex.getValue());
				out.writeObject(vertex.getLabel());
			}

			out.writeInt(edges.length);
			for (EUEdge edge : edges) {
				out.writeInt(edge.getIndex());
				out.writeDouble(edge.getWeight());
				out.writeInt(edge.getSource().getIndex());
				out.writeInt(edge.getTarget().getIndex());
				out.writeUTF(edge.getURI());
				out.writeUTF(edge.getValue());
				out.writeObject(edge.getLabel());
			}
			out.close();
		} catch (Exception e) {
			EULogger.warn(EUGraphImplIO.class, e);
		}
	}

	public static EUGraphImpl deserializeGraph(String filename) {
		EUGraphImpl toReturn = null;

		try {
			FileInputStream fis = new FileInputStream(filename);
			ObjectInputStream ois = new ObjectInputStream(fis);

			int vSize = ois.readInt();

			EUVertex[] vertices = new EUVertex[vSize];
			for (int i = 0; i < vSize; i++) {
				int index = ois.readInt();
				double weight = ois.readDouble();
				int meta = ois.readInt();
				String uri = ois.readUTF();
				String value = ois.readUTF();
				Object label = ois.readObject();

				vertices[i] = new EUVertexImpl(uri, value, weight, meta);
				vertices[i].setIndex(index);

				if (label != null)
					vertices[i].setLabel(label.toString());
			}

			int eSize = ois.readInt();

			EUEdge[] edges = new EUEdge[eSize];
			for (int j = 0; j < eSize; j++) {
				int index = ois.readInt();
				double weight = ois.readDouble();
				int source = ois.readInt();
				int target = ois.readInt();
				String uri = ois.readUTF();
				String value = ois.readUTF();
				Object label = ois.readObject();

				// The source and target indices are used as positions in vertices, which holds
				// only if each vertex was written at the position equal to its index.
				edges[j] = new EUEdgeImpl(uri, vertices[source], vertices[target]);
				edges[j].setIndex(index);
				edges[j].setWeight(weight);
				edges[j].setValue(value);

				if (label != null)
					edges[j].setLabel(label.toString());
			}

			// The file stores no graph index or weight, so -1 is used for both; the array
			// constructor assigns a new URI.
			toReturn = new EUGraphImpl(-1, -1, vertices, edges);
		} catch (Exception e) {
			EULogger.warn(EUGraphImplIO.class, e);
		}

		return toReturn;
	}

	/**
	 * Serializes a {@link EUBiGraphImpl}
	 * 
	 * @param filename
	 * @param graph
	 */
	public static void serializeBiGraph(String filename, EUBiGraphImpl graph) {
		try {
			EUBiAdjacencyListImpl list = (EUBiAdjacencyListImpl) graph.getBiAdjacencyList();

			FileOutputStream fos = new FileOutputStream(filename);
			ObjectOutputStream out = new ObjectOutputStream(fos);

			// Layout: the vertex count; for each vertex its index, weight, label, type, URI and
			// value; for each vertex its outgoing edges as a length followed by edge records, or
			// -1 for none; for each vertex only the length of its incoming-edge array, or -1.
			int vSize = list.getSize();
			out.writeInt(vSize);

			EUVertex[] vertices = graph.getVertices();
			EUEdgeArray[] mTargetEdges = list.getTargetEdges();
			EUEdgeArray[] mSourceEdges = list.getSourceEdges();

			// vertices
			for (int i = 0; i < vSize; i++) {
				EUVertex vertex = vertices[i];
				out.writeInt(vertex.getIndex());
				out.writeDouble(vertex.getWeight());
				if (vertex.getLabel() == null)
					out.writeUTF(EMPTY_STRING);
				else
					out.writeUTF(vertex.getLabel());
				out.writeInt(vertex.getType());
				out.writeUTF(vertex.getURI());
				out.writeUTF(vertex.getValue());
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
						if (edge.getLabel() == null)
							out.writeUTF(EMPTY_STRING);
						else
							out.writeUTF(edge.getLabel());
						out.writeUTF(edge.getURI());
						out.writeUTF(edge.getValue());
					}
				} else
					out.writeInt(-1);
			}

			// sources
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
			EULogger.warn(EUGraphImplIO.class, e);
		}
	}

	/**
	 * Deserializes a {@link EUBiGraphImpl}
	 * 
	 * @param filename
	 * @return {@link EUBiGraphImpl}
	 */
	public static EUBiGraphImpl deserializeBiGraph(String filename) {
		EUBiAdjacencyListImpl list = new EUBiAdjacencyListImpl();

		try {
			FileInputStream fis = new FileInputStream(filename);
			ObjectInputStream ois = new ObjectInputStream(fis);

			int vSize = ois.readInt();
			EUVertex[] vertices = new EUVertex[vSize];

			// vertices
			for (int i = 0; i < vSize; i++) {
				int index = ois.readInt();
				// The writers here always write full records, also for a vertex whose index is -1.
				double weight = ois.readDouble();
				String label = ois.readUTF();
				if (label.equals(EMPTY_STRING))
					label = null;
				int meta = ois.readInt();
				String uri = ois.readUTF();
				String value = ois.readUTF();
				vertices[i] = new EUVertexImpl(uri, value, weight, meta);
				vertices[i].setIndex(index);
				vertices[i].setLabel(label);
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
						String label = ois.readUTF();
						if (label.equals(EMPTY_STRING))
							label = null;
						String uri = ois.readUTF();
						String value = ois.readUTF();
						// Endpoints are resolved by array position, so every stored vertex index
						// must equal that vertex's position.
						edges[j] = new EUEdgeImpl(uri, vertices[source], vertices[target]);
						edges[j].setIndex(index);
						edges[j].setWeight(weight);
						edges[j].setLabel(label);
						edges[j].setValue(value);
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

			// Refills the incoming arrays by walking the outgoing arrays in vertex order, so each
			// incoming array ends up ordered by source position rather than in its saved order. In
			// the testA graph, a's array of length 15 is filled as vertices 3 to 17 are visited. A
			// length of -1 stored for a vertex that is some edge's target leaves a null array, the
			// set call throws, and the method returns null.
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
