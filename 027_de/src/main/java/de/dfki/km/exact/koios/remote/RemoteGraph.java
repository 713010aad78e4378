/*
 * Converts a graph result, or a set of store triples, into a bean of edges, vertices, a root
 * vertex and paths, marked with XmlRpcBean. Each converting constructor passes one String-keyed
 * map of RemoteVertex objects to every RemoteEdge it builds. The vertex list is then filled from
 * that map's values, so its order follows HashMap iteration rather than edge order. Each
 * conversion draws a fresh URI from EUString.newUniqueString with the "urn:" prefix and "-graph"
 * suffix, and starts with an empty path list.
 */
package de.dfki.km.exact.koios.remote;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.koios.api.graph.GraphResult;
import de.dfki.km.exact.koios.api.store.StoreTriple;
import de.dfki.km.exact.misc.EUString;
import de.dfki.util.xmlrpc.annotation.XmlRpcBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

@XmlRpcBean
public class RemoteGraph {
    private int mIndex;
    private String mURI;
    private double mWeight;
    private RemoteVertex mRoot;
    private ArrayList<RemoteEdge> mEdges;
    private ArrayList<RemoteVertex> mVertices;
    private ArrayList<ArrayList<RemoteVertex>> mPaths;

    public RemoteGraph() {

    }

    public RemoteGraph(GraphResult graph) {
        mIndex = graph.getIndex();
        mWeight = graph.getWeight();
        EUVertex root = graph.getRoot();
        EUEdge[] edges = graph.getEdges();
        mRoot = RemoteVertex.getInstance();

        mEdges = new ArrayList<RemoteEdge>(edges.length);
        mURI = EUString.newUniqueString("urn:", "-graph");
        mPaths = new ArrayList<ArrayList<RemoteVertex>>();

        // The vertex count of the graph result only sets the initial capacity; the list's contents
        // come solely from the map at the end.
        mVertices = new ArrayList<RemoteVertex>(graph.getVertices().length);
        HashMap<String, RemoteVertex> map = new HashMap<String, RemoteVertex>();

        // A present root is put into the map under its URI before any edge is converted, so the
        // map, and with it mVertices, holds the root even when the result has no edges.
        if (root != null) {
            mRoot = new RemoteVertex(root);
            map.put(root.getURI(), mRoot);
        } else {
            mRoot = RemoteVertex.getInstance();
        }

        for (EUEdge edge : edges) {
            RemoteEdge rEdge = new RemoteEdge(edge, map);
            mEdges.add(rEdge);
        }

        mVertices.addAll(map.values());
    }

    /**
     * Marks the graph as built from raw triples by setting index to -1, weight to -1.0 and the
     * root to the placeholder vertex; an empty set leaves both the edge list and the vertex list
     * empty.
     */
    public RemoteGraph(Set<StoreTriple> triples) {
        mIndex = -1;
        mWeight = -1.0;
        mRoot = RemoteVertex.getInstance();
        
        mURI = EUString.newUniqueString("urn:", "-graph");
        mPaths = new ArrayList<ArrayList<RemoteVertex>>();

        mEdges = new ArrayList<RemoteEdge>(triples.size());
        HashMap<String, RemoteVertex> map = new HashMap<String, RemoteVertex>();

        for (StoreTriple st : triples) {
            RemoteEdge rEdge = new RemoteEdge(st, map);
            mEdges.add(rEdge);
        }
 
        mVertices = new ArrayList<RemoteVertex>(map.size());
        mVertices.addAll(map.values());
    }

    public ArrayList<ArrayList<RemoteVertex>> getPaths() {
        return mPaths;
    }

    public void setPaths(ArrayList<ArrayList<RemoteVertex>> mPaths) {
        this.mPaths = mPaths;
    }

    public RemoteVertex getRoot() {
        return mRoot;
    }

    public void setRoot(RemoteVertex mRoot) {
        this.mRoot = mRoot;
    }

    public String getURI() {
        return mURI;
    }

    public void setURI(String uri) {
        this.mURI = uri;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    public double getWeight() {
        return mWeight;
    }

    public void setWeight(double weight) {
        this.mWeight = weight;
    }

    public ArrayList<RemoteEdge> getEdges() {
        return mEdges;
    }

    public void setEdges(ArrayList<RemoteEdge> edges) {
        this.mEdges = edges;
    }

    public ArrayList<RemoteVertex> getVertices() {
        return mVertices;
    }

    public void setVertices(ArrayList<RemoteVertex> mVertices) {
        this.mVertices = mVertices;
    }
}
