/*
 * Writes graphs to a file and reads them back as a fixed sequence of primitive fields through
 * ObjectOutputStream and ObjectInputStream, in two layouts. The plain layout stores the vertex
 * count and each vertex's fields, then the edge count and each edge's fields, with endpoints
 * stored as vertex indexes. The bi layout stores the vertices with label before type, then each
 * vertex's outgoing edges behind a length marker, then only the incoming-edge counts; on reading,
 * the incoming arrays are rebuilt from the outgoing edges. Each reader must consume fields in
 * exactly the order its writer produced them. Failures are logged instead of thrown, and the
 * readers then return null.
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

    
    //=========================================================================================
    // interface
    //=========================================================================================

    
    public static void serializeGraph(String filename, EUGraph graph) {
        
        // Any exception, including file and stream errors, is caught below and logged, so the
        // caller gets no signal and the file may be partly written.
        try {
            
            // collect edges and vertices
            EUEdge[] edges = graph.getEdges();
            EUVertex[] vertices = graph.getVertices();
            
            // init stream
            FileOutputStream fos = new FileOutputStream(filename);
            ObjectOutputStream out = new ObjectOutputStream(fos);
            
            // serialize vertices
            out.writeInt(vertices.length);
            for(EUVertex vertex : vertices) {
                out.writeInt(vertex.getIndex());
                out.writeDouble(vertex.getWeight());
                out.writeInt(vertex.getType());
                out.writeUTF(vertex.getURI());
                out.writeUTF(vertex.getValue());
                // The label is written as an object, so a null label survives the round trip. URI
                // and value go through writeUTF, which fails on null, so both must be non-null.
                out.writeObject(vertex.getLabel());
            }
            
            // serialize edges
            out.writeInt(edges.length);
            for(EUEdge edge : edges) {
                out.writeInt(edge.getIndex());
                out.writeDouble(edge.getWeight());
                // Endpoints are stored as vertex indexes, and the reader resolves them by array
                // position, so each vertex's index must equal its position in getVertices.
                out.writeInt(edge.getSource().getIndex());
                out.writeInt(edge.getTarget().getIndex());
                out.writeUTF(edge.getURI());
                out.writeUTF(edge.getValue());
                out.writeObject(edge.getLabel());
            }
            
            // close stream
            out.close();
            
        } catch(Exception e) {
            EULogger.warn(EUGraphImplIO.class, e);
        }
    }
    
    /**
     * Reads the plain layout; returns null if the file is missing or any read or cast fails.
     */
    public static EUGraphImpl deserializeGraph(String filename) {
        
        EUGraphImpl toReturn = null;
        
        try {
            
            // init stream
            FileInputStream fis = new FileInputStream(filename);
            ObjectInputStream ois = new ObjectInputStream(fis);
            
            // init variables;
            EUVertex[] vertices;
            EUEdge[] edges;
            int index;
            Object label;
            
            // deserialize vertices
            int vSize = ois.readInt();
            vertices = new EUVertex[vSize];
            for(int i = 0; i < vSize; i++) {
                index = ois.readInt();
                double weight = ois.readDouble();
                int meta = ois.readInt();
                String uri = ois.readUTF();
                String value = ois.readUTF();
                label = ois.readObject();
                vertices[i] = new EUVertexImpl(uri, value, weight, meta);
                // The constructor takes no index, so the stored index is applied afterwards.
                vertices[i].setIndex(index);
                // A null label is left unset rather than turned into a string.
                if(label != null)
                    vertices[i].setLabel(label.toString());
            }
            
            // deserialize edges
            int eSize = ois.readInt();
            edges = new EUEdge[eSize];
            for(int j = 0; j < eSize; j++) {
                index = ois.readInt();
                double weight = ois.readDouble();
                int source = ois.readInt();
                int target = ois.readInt();
                String uri = ois.readUTF();
                String value = ois.readUTF();
                label = ois.readObject();
                // The edge is built from its URI and both endpoint vertices, then given its stored
                // index, weight and value; no edge type is written or read.
                edges[j] = new EUEdgeImpl(uri, vertices[source], vertices[target]);
                edges[j].setIndex(index);
                edges[j].setWeight(weight);
                edges[j].setValue(value);
                if(label != null)
                    edges[j].setLabel(label.toString());
            }
            
            // data -> graph
            toReturn = new EUGraphImpl(-1, -1.0, vertices, edges);
            
            // close stream
            ois.close();
            
        } catch(Exception e) {
            EULogger.warn(EUGraphImplIO.class, e);
        }
        
        return toReturn;
    }
    
    /**
     * Writes the bi layout. counter counts every value written and is logged after the try block,
     * so after a failure the log shows how many values were written before it.
     */
    public static void serializeBiGraph(String filename, EUBiGraphImpl graph) {
        
        int counter = 0;
        
        try {
            
            // get raw data
            EUBiAdjacencyListImpl list = (EUBiAdjacencyListImpl) graph.getBiAdjacencyList();

            // init stream
            FileOutputStream fos = new FileOutputStream(filename);
            ObjectOutputStream out = new ObjectOutputStream(fos);
            
            // init raw variables
            int vSize = list.getSize();
            EUVertex[] vertices = graph.getVertices();
            EUEdgeArray[] mTargetEdges = list.getTargetEdges();
            EUEdgeArray[] mSourceEdges = list.getSourceEdges();
            
            // vertex count
            out.writeInt(vSize);
            counter++;
            
            // serialize vertices
            for(int i = 0; i < vSize; i++) {
                EUVertex vertex = vertices[i];
                out.writeInt(vertex.getIndex());
                counter++;
                out.writeDouble(vertex.getWeight());
                counter++;
                // In this layout the label comes before the type, unlike serializeGraph;
                // deserializeBiGraph reads in this order.
                out.writeObject(vertex.getLabel());
                counter++;
                out.writeInt(vertex.getType());
                counter++;
                out.writeUTF(vertex.getURI());
                counter++;
                out.writeUTF(vertex.getValue());
                counter++;
            }
            
            // serialize target edges
            for(int i = 0; i < vSize; i++) {
                // Expects an array, possibly empty, for every vertex; a null entry raises an
                // exception that the catch below logs.
                EUEdgeArray array = mTargetEdges[i];
                EUEdge[] edges = array.getEdges();
                int length = edges.length;
                // An empty list is written as -1 rather than 0, and the reader maps -1 back to an
                // empty array.
                if(length == 0)
                    out.writeInt(-1);
                else
                    out.writeInt(length);
                counter++;
                for(EUEdge edge : edges) {
                    out.writeInt(edge.getIndex());
                    counter++;
                    out.writeDouble(edge.getWeight());
                    counter++;
                    // The source index is written even though it equals i here, and the reader
                    // uses it to resolve the source vertex.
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
            }
            
            // serialize source edge sizes
            for(int i = 0; i < vSize; i++) {
                EUEdgeArray array = mSourceEdges[i];
                EUEdge[] edges = array.getEdges();
                int length = edges.length;
                if(length == 0) {
                    out.writeInt(-1);
                    counter++;
                } else {
                    out.writeInt(length);
                    counter++;
                }
            }
            
            // close stream
            out.close();
            
        } catch(Exception e) {
            EULogger.warn(EUGraphImplIO.class, e);
        }
        
        EULogger.info("counts: " + counter);
    }
    
    /**
     * Reads the bi layout and returns null on any failure.
     */
    public static EUBiGraphImpl deserializeBiGraph(String filename) {

        EUBiAdjacencyListImpl list = new EUBiAdjacencyListImpl();
        // target and count live outside the try so that the catch can log how many values were
        // read and the last target index met.
        int target = -1;
        int count = 0;
        
        try {
            // init stream
            FileInputStream fis = new FileInputStream(filename);
            ObjectInputStream ois = new ObjectInputStream(fis);
            
            // init variables
            int vSize, length;
            EUVertex[] vertices;
            EUEdge[] edges;
            int index, source;
            Object label;
            
            // deserialize vertices
            vSize = ois.readInt();
            count = count + 1;
            vertices = new EUVertex[vSize];
            for(int i = 0; i < vSize; i++) {
                index = ois.readInt();
                count = count + 1;
                double weight = ois.readDouble();
                count = count + 1;
                label = ois.readObject();
                count = count + 1;
                int meta = ois.readInt();
                count = count + 1;
                String uri = ois.readUTF();
                count = count + 1;
                String value = ois.readUTF();
                count = count + 1;
                vertices[i] = new EUVertexImpl(uri, value, weight, meta);
                vertices[i].setIndex(index);
                if(label != null)
                    vertices[i].setLabel(label.toString());
            }
            EULogger.info("deserialized vertices...");
            
            // deserialize target edges
            EUEdgeArray[] mTargetEdges = new EUEdgeArray[vSize];
            for(int i = 0; i < vSize; i++) {
                length = ois.readInt();
                count = count + 1;
                // For example, a marker of 3 is followed by three edge records, while -1 is
                // followed by no records and gives an empty array.
                if(length != -1) {
                    edges = new EUEdge[length];
                    for(int j = 0; j < length; j++) {
                        index = ois.readInt();
                        count = count + 1;
                        double weight = ois.readDouble();
                        count = count + 1;
                        source = ois.readInt();
                        count = count + 1;
                        target = ois.readInt();
                        count = count + 1;
                        label = ois.readObject();
                        count = count + 1;
                        String uri = ois.readUTF();
                        count = count + 1;
                        String value = ois.readUTF();
                        count = count + 1;
                        // Endpoints are resolved by position in the vertex array just read, so a
                        // stored index at or past vSize fails with an exception.
                        edges[j] = new EUEdgeImpl(uri, vertices[source], vertices[target]);
                        edges[j].setIndex(index);
                        edges[j].setWeight(weight);
                        edges[j].setValue(value);
                        if(label != null)
                            edges[j].setLabel(label.toString());
                    }
                } else {
                    edges = new EUEdge[0];
                }
                mTargetEdges[i] = new EUEdgeArray(edges);
            }
            EULogger.info("deserialized target edges...");
            
            // deserialize source edges
            int[] counter = new int[vSize];
            EUEdgeArray[] mSourceEdges = new EUEdgeArray[vSize];
            for(int i = 0; i < vSize; i++) {
                counter[i] = 0;
                length = ois.readInt();
                count = count + 1;
                if(length == -1)
                    mSourceEdges[i] = new EUEdgeArray(0);
                else
                    mSourceEdges[i] = new EUEdgeArray(length);
            }
            // Each outgoing edge is placed into its target's incoming array, scanning vertices in
            // index order. If vertex 5 stores a count of 2 and its incoming edges sit in the
            // outgoing lists of vertices 1 and 3, the edge from 1 lands in slot 0 and the edge
            // from 3 in slot 1. Incoming order therefore follows this scan, not the order at write
            // time.
            for(EUEdgeArray array : mTargetEdges) {
                for(EUEdge edge : array.getEdges()) {
                    target = edge.getTarget().getIndex();
                    index = counter[target];
                    mSourceEdges[target].set(index, edge);
                    counter[target] = index + 1;
                }
            }
            counter = null;
            list.setSourceEdges(mSourceEdges);
            list.setTargetEdges(mTargetEdges);
            EULogger.info("deserialized source edges...");

            // close stream
            ois.close();
            
            // The stream is closed before this return, and failures skip to the catch, so this is
            // the only path that returns a graph.
            return new EUBiGraphImpl(vertices, list);
            
        } catch(Exception e) {
            EULogger.info("counts: " + count);
            EULogger.info("target: " + target);
            EULogger.warn(e);
        }
        
        return null;
    }
}
