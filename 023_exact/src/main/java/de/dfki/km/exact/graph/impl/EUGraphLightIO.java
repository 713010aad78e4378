/*
 * Writes a bidirectional adjacency-list graph to a file as a flat run of primitives and rebuilds
 * it from that file. serialize writes, in order, the vertex count, one index and weight per
 * vertex, each vertex's target-edge array (or -1), and then only the size of each source-edge
 * array (or -1). deserialize reads the same sequence back in the same order and creates each edge
 * once from the target-edge arrays. It then fills the source-edge arrays by grouping those same
 * edge objects by target index, so both arrays share edge instances. Any exception is logged
 * rather than thrown.
 */
package de.dfki.km.exact.graph.impl;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.misc.EULogger;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class EUGraphLightIO {

    public static void serialize(String filename, EUBiGraphImpl graph){
        try{

            // The cast requires the graph to hold an EUBiAdjacencyListImpl; any other list
            // implementation fails here and ends in the catch block.
            EUBiAdjacencyListImpl list = (EUBiAdjacencyListImpl)graph.getBiAdjacencyList();

            FileOutputStream fos = new FileOutputStream(filename);
            ObjectOutputStream out = new ObjectOutputStream(fos);

            // store vertex
            int vSize = list.getSize();
            // Each vertex record is 4 bytes of index plus 8 of weight, so 3 vertices take 36 bytes
            // after this count.
            out.writeInt(vSize);
            EUVertex[] vertices = graph.getVertices();
            EUEdgeArray[] mTargetEdges = list.getTargetEdges();
            EUEdgeArray[] mSourceEdges = list.getSourceEdges();
            for (int i=0; i<vSize; i++){
                EUVertex vertex = vertices[i];
                // deserialize treats a stored index of -1 as an absent vertex and leaves that slot
                // null.
                out.writeInt(vertex.getIndex());
                out.writeDouble(vertex.getWeight());
            }

            // Store Edges
            for (int i=0; i<vSize; i++){
                EUEdgeArray array = mTargetEdges[i];
                if (array != null){
                    EUEdge[] edges = array.getEdges();
                    // Each edge record that follows is an int index, a double weight, an int
                    // source index, an int target index and a short type, 22 bytes in all; a
                    // vertex with 2 edges writes 4 + 44 bytes.
                    out.writeInt(edges.length);
                    for (EUEdge edge: edges){
                        out.writeInt(edge.getIndex());
                        out.writeDouble(edge.getWeight());
                        out.writeInt(edge.getSource().getIndex());
                        out.writeInt(edge.getTarget().getIndex());
                        out.writeShort(edge.getType());
                    }
                }
                else{
                    // -1 marks a vertex with no target-edge array, which is distinct from an empty
                    // array that writes 0.
                    out.writeInt(-1);
                }
            }
            // Only the sizes of the source-edge arrays are stored; their contents are the edge
            // objects already written above and are regrouped on load.
            for (int i=0; i<vSize; i++){
                EUEdgeArray array = mSourceEdges[i];
                if (array == null){
                    out.writeInt(-1);
                }
                else{
                    out.writeInt(array.getEdges().length);
                }
            }
            out.close();
        }
        catch(Exception e){
            // Failures are only logged, and serialize returns normally either way.
            EULogger.warn(EUGraphLightIO.class, e);
        }
    }

    /**
     * Returns null if reading fails at any point.
     */
    public static EUBiGraphImpl deserialize(String filename){
        EUBiAdjacencyListImpl list = new EUBiAdjacencyListImpl();
        try{
            // Read graph structure
            FileInputStream fis = new FileInputStream(filename);
            ObjectInputStream ois = new ObjectInputStream(fis);

            // load vertex
            int vSize = ois.readInt();
            EUVertex[] vertices = new EUVertex[vSize];
            for (int i=0; i<vSize; i++){
                int index = ois.readInt();
                double weight = ois.readDouble();
                // Slots whose stored index is -1 stay null in the vertex array.
                if (index == -1) continue;
                vertices[i] = new EUVertexLight(index, weight);
            }
            EULogger.info("deserialized vertices...");
            // Load edges
            EUEdgeArray[] mTargetEdges = new EUEdgeArray[vSize];
            for (int i=0; i<vSize; i++){
                int length = ois.readInt();
                if (length == -1) continue;
                EUEdge[] edges = new EUEdge[length];
                for (int j=0; j<length; j++){
                    int index = ois.readInt();
                    double weight = ois.readDouble();
                    int source = ois.readInt();
                    int target = ois.readInt();
                    short type = ois.readShort();
                    // The stored source and target indices are used directly as positions in the
                    // vertices array, so the file relies on each vertex index equalling its
                    // position; a null slot gives an edge with a null endpoint.
                    edges[j] = new EUEdgeLight(index,weight,vertices[source],vertices[target]);
                    edges[j].setType(type);
                }
                mTargetEdges[i] = new EUEdgeArray(edges);
            }
            EULogger.info("deserialized target edges...");
            // Load source edges
            int[] counter = new int[vSize];
            EUEdgeArray[] mSourceEdges = new EUEdgeArray[vSize];
            for (int i=0; i<vSize; i++){
                int length = ois.readInt();
                counter[i] = 0;
                if (length == -1) continue;
                // The array is created with the stored size and filled below by target vertex, so
                // this size must equal the number of edges whose target is vertex i.
                mSourceEdges[i] = new EUEdgeArray(length);
            }
            for (EUEdgeArray array: mTargetEdges){
                if (array == null) continue;
                for (EUEdge edge: array.getEdges()){
                    int target = edge.getTarget().getIndex();
                    // counter holds the next free position for each target vertex; e.g. the third
                    // edge found with target 5 lands at position 2 of mSourceEdges[5].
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

            // The edges in both arrays refer to the vertex objects created above, so the returned
            // graph shares those vertices throughout.
            return new EUBiGraphImpl(vertices, list);
        }
        catch(Exception e){
            EULogger.warn(e);
        }
        return null;
    }
}
