/*
 * Saves graphs to files with Java object streams and loads them back, in two formats: a plain
 * graph as a vertex list plus an edge list, and a bi-graph that follows its adjacency list slot by
 * slot. Each reader must read values in exactly the order its writer wrote them, and the two
 * formats order their fields differently. Errors are logged, not thrown, and the readers return
 * null when the data cannot be read. Edge endpoints are stored as vertex indices and resolved by
 * position in the rebuilt vertex array.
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

public class EUGraphImplIO {

    public static void serializeGraph(String filename, EUGraph graph) {
        try {
            EUEdge[] edges = graph.getEdges();
            EUVertex[] vertices = graph.getVertices();

            FileOutputStream fos = new FileOutputStream(filename);
            ObjectOutputStream out = new ObjectOutputStream(fos);
            // Layout: vertex count, then each vertex's index, weight, type, URI, value and label,
            // then edge count, then each edge's index, weight, source and target indices, URI,
            // value and label.
            out.writeInt(vertices.length);

            for (EUVertex vertex : vertices) {
                out.writeInt(vertex.getIndex());
                out.writeDouble(vertex.getWeight());
                out.writeInt(vertex.getType());
                // writeUTF needs a non-null string, so every vertex and edge must have a URI and a
                // value; the label goes through writeObject and may be null.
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
        // Stays null if any read fails, and the caller then gets null.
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
                // Each vertex goes at its position in the file, not at its stored index, and edges
                // look up endpoints by index in this array, so an edge with source 2 gets the
                // third vertex read.
                vertices[i] = new EUVertexImpl(uri, value, weight, meta);
                vertices[i].setIndex(index);
                if (label != null) {
                    vertices[i].setLabel(label.toString());
                }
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
                // Weight, value and label are set after construction because the constructor uses
                // a weight of 1.0 and the URI as the value.
                edges[j] = new EUEdgeImpl(uri, vertices[source], vertices[target]);
                edges[j].setIndex(index);
                edges[j].setWeight(weight);
                edges[j].setValue(value);
                if (label != null) {
                    edges[j].setLabel(label.toString());
                }
            }
            toReturn = new EUGraphImpl(-1, -1.0, vertices, edges);
            ois.close();
        } catch (Exception e) {
            EULogger.warn(EUGraphImplIO.class, e);
        }
        return toReturn;
    }

    public static void serializeBiGraph(String filename, EUBiGraphImpl graph) {
        // Counts every value written and is logged after the try, so after a failure it shows how
        // many values were written first.
        int counter = 0;
        try {
            EUBiAdjacencyListImpl list = (EUBiAdjacencyListImpl) graph.getBiAdjacencyList();
            FileOutputStream fos = new FileOutputStream(filename);
            ObjectOutputStream out = new ObjectOutputStream(fos);
            int vSize = list.getSize();
            EUVertex[] vertices = graph.getVertices();
            EUEdgeArray[] mTargetEdges = list.getTargetEdges();
            EUEdgeArray[] mSourceEdges = list.getSourceEdges();
            out.writeInt(vSize);
            counter++;
            for (int i = 0; i < vSize; i++) {
                // Vertices are taken by position, one per adjacency slot, so the vertex array
                // needs at least as many entries as the list has slots.
                EUVertex vertex = vertices[i];
                out.writeInt(vertex.getIndex());
                counter++;
                out.writeDouble(vertex.getWeight());
                counter++;
                // The label comes before type, URI and value here, and for edges before URI and
                // value, unlike serializeGraph; deserializeBiGraph reads this order.
                out.writeObject(vertex.getLabel());
                counter++;
                out.writeInt(vertex.getType());
                counter++;
                out.writeUTF(vertex.getURI());
                counter++;
                out.writeUTF(vertex.getValue());
                counter++;
            }
            for (int i = 0; i < vSize; i++) {
                EUEdgeArray array = mTargetEdges[i];
                // Every slot must hold an array, since getEdges is called with no null check; an
                // empty list is written as -1, not 0.
                EUEdge[] edges = array.getEdges();
                int length = edges.length;
                if (length != 0) {
                    out.writeInt(length);
                    counter++;
                    for (EUEdge edge : edges) {
                        out.writeInt(edge.getIndex());
                        counter++;
                        out.writeDouble(edge.getWeight());
                        counter++;
                        out.writeInt(edge.getSource().getIndex());
                        counter++;
                        out.writeInt(edge.getTarget().getIndex());
                        counter++;
                        out.writeObject(edge.getLabel());
                        counter++;
                        out.writeUTF(edge.getURI());
                        counter++;
                        out.writeUTF(edge.getValue());
                        counter++;
                    }
                } else {
                    out.writeInt(-1);
                    counter++;
                }
            }
            // Incoming lists are written as lengths only; the reader rebuilds their contents from
            // the outgoing edges.
            for (int i = 0; i < vSize; i++) {
                EUEdgeArray array = mSourceEdges[i];
                EUEdge[] edges = array.getEdges();
                int length = edges.length;
                if (length == 0) {
                    out.writeInt(-1);
                    counter++;
                } else {
                    out.writeInt(length);
                    counter++;
                }
            }
            out.close();
        } catch (Exception e) {
            EULogger.warn(EUGraphImplIO.class, e);
        }
        EULogger.info("counts: " + counter);
    }

    public static EUBiGraphImpl deserializeBiGraph(String filename) {
        EUBiAdjacencyListImpl list = new EUBiAdjacencyListImpl();
        // Declared outside the try so the catch block can log the last target index read and the
        // number of values read, which shows where reading a file stopped.
        int target = -1;
        int count = 0;
        try {
            FileInputStream fis = new FileInputStream(filename);
            ObjectInputStream ois = new ObjectInputStream(fis);
            int vSize = ois.readInt();
            count++;
            EUVertex[] vertices = new EUVertex[vSize];
            for (int i = 0; i < vSize; i++) {
                int index = ois.readInt();
                count++;
                double weight = ois.readDouble();
                count++;
                Object label = ois.readObject();
                count++;
                int meta = ois.readInt();
                count++;
                String uri = ois.readUTF();
                count++;
                String value = ois.readUTF();
                count++;
                vertices[i] = new EUVertexImpl(uri, value, weight, meta);
                vertices[i].setIndex(index);
                if (label != null) {
                    vertices[i].setLabel(label.toString());
                }
            }
            EULogger.info("deserialized vertices...");
            EUEdgeArray[] mTargetEdges = new EUEdgeArray[vSize];
            for (int i = 0; i < vSize; i++) {
                int length = ois.readInt();
                count++;
                EUEdge[] edges;
                // -1 becomes an empty array, not null, so after a successful read every slot in
                // both arrays holds an array.
                if (length != -1) {
                    edges = new EUEdge[length];
                    for (int j = 0; j < length; j++) {
                        int index = ois.readInt();
                        count++;
                        double weight = ois.readDouble();
                        count++;
                        int source = ois.readInt();
                        count++;
                        target = ois.readInt();
                        count++;
                        Object label = ois.readObject();
                        count++;
                        String uri = ois.readUTF();
                        count++;
                        String value = ois.readUTF();
                        count++;
                        // Endpoints are resolved by index in the vertex array just read, so source
                        // and target must be valid positions in it.
                        edges[j] = new EUEdgeImpl(uri, vertices[source], vertices[target]);
                        edges[j].setIndex(index);
                        edges[j].setWeight(weight);
                        edges[j].setValue(value);
                        if (label != null) {
                            edges[j].setLabel(label.toString());
                        }
                    }
                } else {
                    edges = new EUEdge[0];
                }
                mTargetEdges[i] = new EUEdgeArray(edges);
            }
            EULogger.info("deserialized target edges...");
            int[] counter = new int[vSize];
            // Each incoming array is sized from its stored length and filled from the outgoing
            // edges; counter[t] is the next free position for target t, so the third edge found
            // pointing at vertex 5 goes to position 2.
            EUEdgeArray[] mSourceEdges = new EUEdgeArray[vSize];
            for (int i = 0; i < vSize; i++) {
                counter[i] = 0;
                int length = ois.readInt();
                count++;
                if (length == -1) {
                    mSourceEdges[i] = new EUEdgeArray(0);
                } else {
                    mSourceEdges[i] = new EUEdgeArray(length);
                }
            }
            for (EUEdgeArray array : mTargetEdges) {
                for (EUEdge edge : array.getEdges()) {
                    target = edge.getTarget().getIndex();
                    int index = counter[target];
                    mSourceEdges[target].set(index, edge);
                    counter[target] = index + 1;
                }
            }
            counter = null;
            list.setSourceEdges(mSourceEdges);
            list.setTargetEdges(mTargetEdges);
            EULogger.info("deserialized source edges...");
            ois.close();
            // Both edge arrays hold the same edge objects, and their endpoints are the vertices in
            // the array passed here.
            return new EUBiGraphImpl(vertices, list);
        } catch (Exception e) {
            EULogger.info("counts: " + count);
            EULogger.info("target: " + target);
            EULogger.warn(e);
            // Any failure gives null, unlike EUBiAdjacencyListImpl.deserialize, which returns an
            // empty list.
            return null;
        }
    }
}
