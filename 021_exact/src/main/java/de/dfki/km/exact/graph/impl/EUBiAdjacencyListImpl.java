/*
 * Stores a directed graph as two arrays indexed by vertex index: per vertex, the edges leaving it
 * and the edges entering it, each as an EUEdgeArray or null. The arrays come either from the
 * setters, which the graph handler fills, or from deserialize, which rebuilds both from a binary
 * file written by serialize. The file holds vertex records, full outgoing edge records and only
 * the lengths of the incoming lists. On reading, the incoming lists are refilled by walking every
 * outgoing edge, so each edge object is shared by both sides. A vertex's index must equal its
 * array slot for lookups to work.
 */
package de.dfki.km.exact.graph.impl;

import de.dfki.km.exact.graph.EUBiAdjacencyList;
import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.misc.EULogger;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class EUBiAdjacencyListImpl implements EUBiAdjacencyList {

    /**
     * Slot i holds the edges whose source is vertex i; a null slot means none.
     */
    private EUEdgeArray[] mTargetEdges;
    /**
     * Slot i holds the edges whose target is vertex i.
     */
    private EUEdgeArray[] mSourceEdges;

    public void setTargetEdges(EUEdgeArray[] targetEdges) {
        mTargetEdges = targetEdges;
    }

    public void setSourceEdges(EUEdgeArray[] sourceEdges) {
        mSourceEdges = sourceEdges;
    }

    @Override
    public EUEdge[] getTargetEdges(EUVertex of) {
        // Indexes by of.getIndex(), so that index must lie in 0..getSize()-1; a null slot becomes
        // a fresh empty array, so callers can loop without a null check.
        EUEdgeArray array = mTargetEdges[of.getIndex()];
        if(array != null)
            return array.getEdges();
        else
            return new EUEdge[0];
    }

    @Override
    public EUEdge[] getSourceEdges(EUVertex of) {
        EUEdgeArray array = mSourceEdges[of.getIndex()];
        if(array != null)
            return  array.getEdges();
        else 
            return new EUEdge[0];
    }
    
    public EUEdgeArray[] getTargetEdges() {
        return mTargetEdges;
    }

    public EUEdgeArray[] getSourceEdges() {
        return mSourceEdges;
    }

    @Override
    public int getSize() {
        // The vertex count is taken from the outgoing array; the incoming array is expected to
        // have the same length.
        return mTargetEdges.length;
    }

    public void serialize(String filename) {
        try {
            final FileOutputStream fos = new FileOutputStream(filename);
            final ObjectOutputStream oos = new ObjectOutputStream(fos);
            serializeObject(oos);
            // Closing the object stream flushes it to the file; exceptions are only logged, so
            // callers cannot tell whether the file was written.
            oos.close();
        } catch (Exception e) {
            EULogger.warn(getClass(), e);
        }
    }

    /**
     * Reads fields in exactly the order serializeObject writes them: vertex count, one record per
     * vertex, each vertex's outgoing edges, then each vertex's incoming-list length.
     */
    private void deserializeObject(ObjectInputStream in) throws Exception {

        /* VERTICES */
        final int vSize = in.readInt();
        // Lightweight vertices are rebuilt only so the edges can point at them; slot i stays null
        // for a -1 record, and the array is dropped once the edges exist.
        EUVertex[] vertices = new EUVertex[vSize];
        for(int i = 0; i < vSize; i++) {
            int index = in.readInt();
            if(index != -1) {
                double weight = in.readDouble();
                vertices[i] = new EUVertexLight(index, weight);
            }
        }
        EULogger.info("desrialized vertices...");

        /* TARGETS */
        mTargetEdges = new EUEdgeArray[vSize];
        for(int i = 0; i < vSize; i++) {
            // A length of -1 marks a vertex that had no outgoing array, so its slot stays null.
            int length = in.readInt();
            if(length != -1) {
                EUEdge[] edges = new EUEdge[length];
                for(int j = 0; j < length; j++) {
                    int index = in.readInt();
                    double weight = in.readDouble();
                    int source = in.readInt();
                    int target = in.readInt();
                    // Source and target indices select the shared vertex objects, so every edge
                    // touching one vertex references the same instance.
                    edges[j] = new EUEdgeLight(index, weight, vertices[source], vertices[target]);
                }
                mTargetEdges[i] = new EUEdgeArray(edges);
            }
        }
        EULogger.info("desrialized target edges...");
        /* SOURCES */
        vertices = null;
        int[] counter = new int[vSize];
        mSourceEdges = new EUEdgeArray[vSize];
        // Only lengths are read here; each incoming array is pre-sized, and counter[i] tracks the
        // next free slot of vertex i.
        for(int i = 0; i < vSize; i++) {
            int length = in.readInt();
            counter[i] = 0;
            if(length != -1) {
                mSourceEdges[i] = new EUEdgeArray(length);
            }
        }
        // Incoming arrays are filled by scanning outgoing lists in vertex order, e.g. edges 0->2
        // then 1->2 land in slots 0 and 1 of vertex 2's incoming array; each stored length must
        // match the number of edges found for that target.
        for(EUEdgeArray array : mTargetEdges) {
            if(array != null) {
                for(EUEdge edge : array.getEdges()) {
                    final int target = edge.getTarget().getIndex();
                    final int index = counter[target];
                    mSourceEdges[target].set(index, edge);
                    counter[target] = index + 1;
                }
            }
        }
        counter = null;
        EULogger.info("deserialized source edges...");

    }

    /**
     * On any failure the error is only logged, and an empty list is returned.
     */
    public static final EUBiAdjacencyListImpl deserialize(String filename) {
        EUBiAdjacencyListImpl list = new EUBiAdjacencyListImpl();
        try {
            final FileInputStream fos = new FileInputStream(filename);
            final ObjectInputStream oos = new ObjectInputStream(fos);
            list.deserializeObject(oos);
            oos.close();
        } catch (Exception e) {
            EULogger.warn(e);
            // Replaces whatever deserializeObject had partly set, so both arrays are empty and
            // getSize returns 0.
            list.setTargetEdges(new EUEdgeArray[0]);
            list.setSourceEdges(new EUEdgeArray[0]);
        }
        return list;
    }

    /**
     * Writes vertices, then outgoing edges, then incoming lengths. For example, two vertices with
     * edge 0->1 (index 0, weight 1.0) and null slots where a vertex has no list produce 2 | 0,1.0
     * | 1,1.0 | 1,0,1.0,0,1 | -1 | -1 | 1.
     */
    private void serializeObject(ObjectOutputStream out) throws Exception {

        /* VERTICES */
        int vSize = mTargetEdges.length;
        out.writeInt(vSize);
        for(int i = 0; i < vSize; i++) {
            EUEdgeArray array = mTargetEdges[i];
            if(array != null) {
                // A vertex's index and weight are taken from the first edge of its outgoing list,
                // otherwise from the first edge of its incoming list; a vertex with neither list
                // is written as -1 with no further data.
                EUVertex vertex = array.getEdges()[0].getSource();
                out.writeInt(vertex.getIndex());
                out.writeDouble(vertex.getWeight());
            } else {
                array = mSourceEdges[i];
                if(array != null) {
                    EUVertex vertex = array.getEdges()[0].getTarget();
                    out.writeInt(vertex.getIndex());
                    out.writeDouble(vertex.getWeight());
                } else {
                    out.writeInt(-1);
                }
            }
        }

        /* TARGETS */
        for(int i = 0; i < vSize; i++) {
            EUEdgeArray array = mTargetEdges[i];
            if(array != null) {
                EUEdge[] edges = array.getEdges();
                out.writeInt(edges.length);
                for(EUEdge e : edges) {
                    out.writeInt(e.getIndex());
                    out.writeDouble(e.getWeight());
                    out.writeInt(e.getSource().getIndex());
                    out.writeInt(e.getTarget().getIndex());
                }
            } else {
                // -1 distinguishes a null slot from an empty array, which writes 0.
                out.writeInt(-1);
            }
        }

        /* SOURCES */
        for(int i = 0; i < vSize; i++) {
            // Only counts are stored for incoming lists, because deserializeObject rebuilds their
            // contents from the outgoing edges.
            EUEdgeArray array = mSourceEdges[i];
            if(array == null) {
                out.writeInt(-1);
            } else {
                out.writeInt(array.getEdges().length);
            }
        }

    }

    @Override
    public EUEdge[] getEdges() {
        return null;
    }

}
