/*
 * Turns a store query and its outcome into a bean holding the query URI, weight, variable names,
 * triples as RemoteTriple objects, the SPARQL text and a RemoteStoreResult. The SELECT constructor
 * builds its text with toSparqlSelect and a tabular result, and adds the query filter, when
 * present, as one more triple. The ASK constructor uses toSparqlAsk and wraps the boolean in a
 * one-cell result. The service passed in goes to each RemoteTriple and to the result for label
 * lookups, and compareTo orders queries by weight, then triple count, then variable count.
 */
package de.dfki.km.exact.koios.remote;

import de.dfki.km.exact.koios.api.store.StoreQuery;
import de.dfki.km.exact.koios.api.store.StoreResult;
import de.dfki.km.exact.koios.api.store.StoreTriple;
import de.dfki.km.exact.koios.api.store.StoreValue;
import de.dfki.util.xmlrpc.annotation.XmlRpcBean;

import java.util.ArrayList;

@XmlRpcBean
public class RemoteQuery implements Comparable<RemoteQuery> {
    private String mURI;
    private double mWeight;
    private String mSparqlQuery;
    private RemoteStoreResult mResult;
    private ArrayList<String> mVariables;
    private ArrayList<RemoteTriple> mTriples;

    public RemoteQuery() {
    }

    /**
     * Builds a remote query from a SELECT query and its result.
     */
    public RemoteQuery(StoreQuery query, StoreResult result, KoiosService service) {
        mURI = query.getURI();
        mWeight = query.getWeight();
        mVariables = new ArrayList<String>();

        mTriples = new ArrayList<RemoteTriple>();
        for (StoreTriple triple : query.getTriples()) {
            mTriples.add(new RemoteTriple(triple, service));
        }

        for (StoreValue var : query.getVariables()) {
            mVariables.add(var.asString());
        }

        // The filter becomes a triple through the StoreFilter constructor of RemoteTriple, so it
        // counts toward the triple total that compareTo uses as its second key.
        if (query.getFilter() != null) {
            mTriples.add(new RemoteTriple(query.getFilter(), service));
        }

        mSparqlQuery = query.toSparqlSelect();
        mResult = new RemoteStoreResult(query, result, service);
    }

    /**
     * Builds a remote query from an ASK query and its boolean result.
     */
    public RemoteQuery(StoreQuery query, Boolean result, KoiosService service) {
        mURI = query.getURI();
        mWeight = query.getWeight();
        mVariables = new ArrayList<String>();

        mTriples = new ArrayList<RemoteTriple>();
        for (StoreTriple triple : query.getTriples()) {
            mTriples.add(new RemoteTriple(triple, service));
        }

        for (StoreValue var : query.getVariables()) {
            mVariables.add(var.asString());
        }

        // No filter triple is added here, so an ASK query's triple list holds only the query's own
        // triples.
        mSparqlQuery = query.toSparqlAsk();
        mResult = new RemoteStoreResult(result);
    }

    public ArrayList<String> getVariables() {
        return mVariables;
    }

    public void setVariables(ArrayList<String> variables) {
        mVariables = variables;
    }

    public String getURI() {
        return mURI;
    }

    public void setURI(String uri) {
        this.mURI = uri;
    }

    public ArrayList<RemoteTriple> getTriples() {
        return mTriples;
    }

    public RemoteStoreResult getResult() {
        return mResult;
    }

    public void setResult(RemoteStoreResult result) {
        mResult = result;
    }

    public void setTriples(ArrayList<RemoteTriple> triples) {
        this.mTriples = triples;
    }

    public final double getWeight() {
        return mWeight;
    }

    public void setWeight(double weight) {
        this.mWeight = weight;
    }

    /**
     * Sorts ascending with weight as the first key, so weights 0.5 and 0.8 give -1. On equal
     * weights the query with fewer triples comes first (3 triples before 4), then the one with
     * fewer variables; it returns 0 only when all three keys match.
     */
    @Override
    public int compareTo(RemoteQuery rq) {
        if (mWeight < rq.getWeight()) {

            return -1;
        } else if (mWeight > rq.getWeight()) {
            return 1;
        } else {
            if (mTriples.size() < rq.getTriples().size()) {
                return -1;
            } else if (mTriples.size() > rq.getTriples().size()) {
                return 1;
            } else {
                if (getVariableNumber() < rq.getVariableNumber()) {
                    return -1;
                } else if (getVariableNumber() > rq.getVariableNumber()) {

                    return 1;
                } else {

                    return 0;
                }
            }
        }
    }

    /**
     * Counts the entries in mVariables, which serves as the third key of compareTo.
     */
    public final int getVariableNumber() {
        return mVariables.size();
    }

    public String getQuery() {
        return mSparqlQuery;
    }

    public void setQuery(String sparqlQuery) {
        mSparqlQuery = sparqlQuery;
    }
}
