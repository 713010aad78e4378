package de.dfki.km.schemabeans.backend.jena;

import com.hp.hpl.jena.query.Dataset;
import com.hp.hpl.jena.query.Query;
import com.hp.hpl.jena.query.QueryExecution;
import com.hp.hpl.jena.query.QueryExecutionFactory;
import com.hp.hpl.jena.query.QueryFactory;
import com.hp.hpl.jena.query.ResultSet;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.sparql.core.Quad;
import com.hp.hpl.jena.update.UpdateAction;
import com.hp.hpl.jena.update.UpdateFactory;
import com.hp.hpl.jena.update.UpdateRequest;

import de.dfki.km.schemabeans.backend.ProtectedRunnable;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * This abstract class is meant to be extended by objects that have to be wrapped by
 * a session to be executed on a dataset.
 *
 */
public abstract class ProtectedJenaRunnable<T> extends AbstractProtectedRunnable<T> implements ProtectedRunnable<T>{

    /** The dataset containing all the named graphs */
    private Dataset mDataset;

    /**
     * Gets the underlying dataset.
     *
     * @return the dataset
     */
    protected Dataset getDataset(){
        return mDataset;
    }

    public void setDataset(Dataset d){
        // No null check here, so every query helper fails on first use if the dataset was never
        // set.
        mDataset = d;
    }

    /**
     * Gets the {@link Model} with the specified name. The model will be fetched from the {@link #getDataset() backing dataset}.
     */
    protected Model getNamedModel(String namedGraphUri){
        return getDataset().getNamedModel(namedGraphUri);
    }

    /**
     * Gets the union model of all {@link Model models} in the {@link #getDataset() backing dataset}
     * as specified by {@link Quad#unionGraph}.
     */
    protected Model getUnionModel(){
        return getNamedModel(Quad.unionGraph.getURI());
    }

    /**
     * Gets the default model of the {@link #getDataset() backing dataset}.
     */
    protected Model getDefaultModel(){
        return getDataset().getDefaultModel();
    }

    /**
     * Gets all named graph uris available in the {@link #getDataset() dataset}
     *
     * @return All uris of all named graphs.
     */
    protected Collection<String> getAllNamedGraphUris() {
        Collection<String> namedGraphs = new LinkedList<String>();
        Iterator<String> i = getDataset().listNames(); 
        while (i.hasNext()) {
            namedGraphs.add(i.next());
        }
        return namedGraphs;
    }

    /**
     * Using the Jena framework, poses the specified SPARQL {@link Query} to the
     * {@link #getDataset() dataset} and returns the respective {@link ResultSet}. Note that the
     * {@link QueryExecution} for the specified query will be registered via
     * {@link #registerQueryExcecution(QueryExecution)}.
     *
     * @param honorNamedGraphs - Indicates wether to consider all named graphs of the backing {@link #getDataset() dataset} or to
     *      treat them in a {@link #getUnionModel() union model}.
     * @return the result set
     */
    protected ResultSet poseSparqlSelectQuery(Query q, boolean honorNamedGraphs){
        QueryExecution execution;
        // True queries the whole dataset, so GRAPH clauses see the individual named graphs; false
        // queries the union model, where every named graph's triples appear as one default graph.
        if (honorNamedGraphs) {
            execution = QueryExecutionFactory.create(q, getDataset());
        } else {
            execution = QueryExecutionFactory.create(q, getUnionModel());
        }
        // Registration happens after choosing the target and before execution starts, so the
        // execution is visible to the surrounding runnable while results are consumed.
        registerQueryExcecution(execution);
        ResultSet resultSet = execution.execSelect();
        return resultSet;
    }

    /**
     * Defaults to honoring named graphs, the same as the String overloads without the flag.
     */
    protected ResultSet poseSparqlSelectQuery(Query q){
            return poseSparqlSelectQuery(q, true);
    }

    protected ResultSet poseSparqlSelectQuery(String queryString, boolean honorNamedGraphs){
        // A malformed query string fails here during parsing, before any execution is created or
        // registered.
        Query query = QueryFactory.create(queryString);
            return poseSparqlSelectQuery(query, honorNamedGraphs);
    }

    protected ResultSet poseSparqlSelectQuery(String queryString){
        Query query = QueryFactory.create(queryString);
            return poseSparqlSelectQuery(query, true);
    }

    /**
     * Using the Jena framework, poses the specified SPARQL DESCRIBE query to the
     * {@link #getDataset() dataset}. Note that the {@link QueryExecution} for the specified query will be registered via
     * {@link #registerQueryExcecution(QueryExecution)}.
     *
     * @param describeQueryAsString - The describe query
     * @param honorNamedGraphs - Indicates wether to consider all named graphs of the backing {@link #getDataset() dataset} or to
     *      treat them in a {@link #getUnionModel() union model}.
     * @return the describe result
     */
    protected Model poseDescibeQuery(String describeQueryAsString, boolean honorNamedGraphs){
        Query describeQuery = QueryFactory.create(describeQueryAsString);

        // Same dataset-versus-union choice as the select variant.
        QueryExecution qe;
        if (honorNamedGraphs) {
            qe = QueryExecutionFactory.create(describeQuery, getDataset());
        } else {
            qe = QueryExecutionFactory.create(describeQuery, getUnionModel());
        }
        registerQueryExcecution(qe);

        Model describeResult = qe.execDescribe();
        return describeResult;
    }

    protected Model poseDescibeQuery(String describeQueryAsString){
        return poseDescibeQuery(describeQueryAsString, true);
    }

    /**
     * Uses the Jena framework to pose the specified SPARQL ASK query to the
     * internal dataset.
     *
     * @param askQueryAsString The plain text representation of the query as a {@link String}
     * @param honorNamedGraphs Indicates wether to run the query against all named graphs
     *     in the backing {@link #getDataset() dataset} or onto a unionized model.
     * @return the answer of the query
     */
    protected boolean poseAskQuery(String askQueryAsString, boolean honorNamedGraphs){
        Query askQuery = QueryFactory.create(askQueryAsString);

        QueryExecution qe;
        if (honorNamedGraphs) {
            qe = QueryExecutionFactory.create(askQuery, getDataset());
        } else {
            qe = QueryExecutionFactory.create(askQuery, getUnionModel());
        }
        // ASK executions are not registered, unlike select and describe.
        return qe.execAsk();
    }

    protected boolean poseAskQuery(String askQueryAsString){
        return poseAskQuery(askQueryAsString, true);
    }

    /** 
     * Performs an SPARQL update request on the dataset.
     *
     * @param updateRequestString the update request
     */
    protected void doUpdateRequest(String updateRequestString){
        UpdateRequest updateRequest = UpdateFactory.create(updateRequestString);

            // Updates always go to the full dataset; there is no union-model variant because the
            // union is a read view.
            UpdateAction.execute(updateRequest, getDataset());
    }

    /** 
     * Performs an SPARQL update request on the dataset.
     *
     * @param updateRequest the update request
     */
    protected void doUpdateRequest(UpdateRequest updateRequest){
            UpdateAction.execute(updateRequest, getDataset());
    }

}
