/*
 * Keeps a directed graph's adjacency twice, in two arrays indexed by vertex index. One array holds
 * the edges leaving each vertex and the other holds the edges entering it, so both directions are
 * found by a direct lookup. The setters install arrays built elsewhere, and the file methods write
 * a compact binary form and read it back. Only the outgoing side is written in full: incoming
 * lists are saved as lengths and rebuilt on read by placing each outgoing edge in the slot of its
 * target.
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EUBiAdjacencyListImpl implements EUBiAdjacencyList {

    /**
     * Slot i holds the edges whose source is the vertex with index i; a null slot is treated as
     * having no edges.
     */
    private EUEdgeArray[] mTargetEdges;
    /**
     * Slot i holds the edges whose target is vertex i; on read it is filled from the target index
     * of each outgoing edge.
     */
    private EUEdgeArray[] mSourceEdges;

    public void setTargetEdges(EUEdgeArray[] targetEdges) {
        mTargetEdges = targetEdges;
    }

    public void setSourceEdges(EUEdgeArray[] sourceEdges) {
        mSourceEdges = sourceEdges;
    }

    @Override
    public EUEdge[] getTargetEdges(EUVertex vertex) {
        // The vertex index picks the slot directly, so it must be within the array; a null slot
        // gives a new empty array, never null.
        EUEdgeArray array = mTargetEdges[vertex.getIndex()];
        if(array != null){
            return array.getEdges();
        }else{
            return new EUEdge[0];
        }
    }

    @Override
    public EUEdge[] getSourceEdges(EUVertex vertex) {
        EUEdgeArray array = mSourceEdges[vertex.getIndex()];
        if(array != null){
            return array.getEdges();
        }else{
            return new EUEdge[0];
        }
    }

    @Override
    public EUEdge[] getEdges() {
        // Only the outgoing side is walked, so each edge is listed once, grouped by source slot in
        // ascending order.
        List<EUEdge> edges = new ArrayList<EUEdge>();
        for (EUEdgeArray array : mTargetEdges) {
            if (array != null) {
                edges.addAll(Arrays.asList(array.getEdges()));
            }
        }
        return edges.toArray(new EUEdge[edges.size()]);
    }

    public EUEdgeArray[] getTargetEdges() {
        return mTargetEdges;
    }

    public EUEdgeArray[] getSourceEdges() {
        return mSourceEdges;
    }

    @Override
    public int getSize() {
        return mTargetEdges.length;
    }

    public void serialize(String filename) {
        try {
            FileOutputStream fos = new FileOutputStream(filename);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            serializeObject(oos);
            oos.close();
        } catch (Exception e) {
            EULogger.warn(this.getClass(), e);
        }
    }

    private void deserializeObject(ObjectInputStream in) throws Exception {
        // Reads the layout serializeObject writes: vertex count, a vertex record or -1 per slot,
        // an edge list or -1 per slot, then an incoming length or -1 per slot.
        int vSize = in.readInt();
        EUVertex[] vertices = new EUVertex[vSize];
        for (int i = 0; i < vSize; i++) {
            int index = in.readInt();
            if(index == -1){
                continue;
            }
            double weight = in.readDouble();
            vertices[i] = new EUVertexLight(index, weight);
        }
        EULogger.info("desrialized vertices...");
        mTargetEdges = new EUEdgeArray[vSize];
        for (int i = 0; i < vSize; i++) {
            int length = in.readInt();
            if(length == -1){
                continue;
            }
            EUEdge[] edges = new EUEdge[length];
            for (int j = 0; j < length; j++) {
                int index = in.readInt();
                double weight = in.readDouble();
                int source = in.readInt();
                int target = in.readInt();
                // Endpoints are looked up by vertex index in the slot array, so each vertex's
                // stored index must equal its slot, and edges that touch one vertex share a single
                // vertex object.
                edges[j] = new EUEdgeLight(index, weight, vertices[source], vertices[target]);
            }
            mTargetEdges[i] = new EUEdgeArray(edges);
        }
        EULogger.info("desrialized target edges...");
        vertices = null;
        int[] counter = new int[vSize];
        mSourceEdges = new EUEdgeArray[vSize];
        for (int i = 0; i < vSize; i++) {
            int length = in.readInt();
            counter[i] = 0;
            if(length == -1){
                continue;
            }
            // Only the capacity is read here; the stored length must be at least the number of
            // edges that target this vertex, because the loop below fills the slot.
            mSourceEdges[i] = new EUEdgeArray(length);
        }
        for (EUEdgeArray array : mTargetEdges) {
            if(array == null){
                continue;
            }
            for (EUEdge edge : array.getEdges()) {
                int target = edge.getTarget().getIndex();
                int index = counter[target];
                // counter[target] is the next free position in that vertex's incoming array; with
                // two edges into vertex 3, the first goes to position 0 and the second to 1, in
                // the order the outgoing lists are walked.
                mSourceEdges[target].set(index, edge);
                counter[target] = index + 1;
            }
        }
        counter = null;
        EULogger.info("deserialized source edges...");
    }

    /**
     * If reading fails the list keeps empty arrays, so the caller gets a list whose getSize is 0,
     * not null.
     */
    public static final EUBiAdjacencyListImpl deserialize(String filename) {
        EUBiAdjacencyListImpl list = new EUBiAdjacencyListImpl();
        try {
            FileInputStream fos = new FileInputStream(filename);
            ObjectInputStream oos = new ObjectInputStream(fos);
            list.deserializeObject(oos);
            oos.close();
        } catch (Exception e) {
            EULogger.warn(e);
            list.setTargetEdges(new EUEdgeArray[0]);
            list.setSourceEdges(new EUEdgeArray[0]);
        }
        return list;
    }

    private void serializeObject(ObjectOutputStream out) throws Exception {
        //vertices
        int vSize = mTargetEdges.length;
        out.writeInt(vSize);
        // A vertex has no record of its own, so its index and weight come from the first edge of
        // its outgoing list, or else its incoming list; a slot where both lists are null is
        // written as -1.
        for (int i = 0; i < vSize; i++) {
            EUEdgeArray array = mTargetEdges[i];
            if(array != null){
                EUVertex vertex = array.getEdges()[0].getSource();
                out.writeInt(vertex.getIndex());
                out.writeDouble(vertex.getWeight());
            }else{
                array = mSourceEdges[i];
                if(array != null){
                    EUVertex vertex = array.getEdges()[0].getTarget();
                    out.writeInt(vertex.getIndex());
                    out.writeDouble(vertex.getWeight());
                }else{
                    out.writeInt(-1);
                }
            }
        }
        //target edges
        for (int i = 0; i < vSize; i++) {
            EUEdgeArray array = mTargetEdges[i];
            if(array != null){
                EUEdge[] edges = array.getEdges();
                out.writeInt(edges.length);
                // Each edge is written as index, weight, source index and target index, and the
                // endpoints are resolved against the vertex slots on read.
                for (EUEdge edge : edges) {
                    out.writeInt(edge.getIndex());
                    out.writeDouble(edge.getWeight());
                    out.writeInt(edge.getSource().getIndex());
                    out.writeInt(edge.getTarget().getIndex());
                }
            } else {
                out.writeInt(-1);
            }
        }
        //source edges' length
        for (int i = 0; i < vSize; i++) {
            // Incoming lists are saved as lengths only, because they contain the same edges as the
            // outgoing lists and are rebuilt from those.
            EUEdgeArray array = mSourceEdges[i];
            if(array == null){
                out.writeInt(-1);
            }else{
                out.writeInt(array.getEdges().length);
            }
        }
    }
}
