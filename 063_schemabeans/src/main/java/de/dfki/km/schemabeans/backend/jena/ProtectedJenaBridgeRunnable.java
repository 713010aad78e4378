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

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * This abstract class is meant to be extended by objects that have to be wrapped by
 * a session to be executed between two datasets.
 *
 */
public abstract class ProtectedJenaBridgeRunnable extends AbstractProtectedRunnable<Void>{

    /**
     * Each side is null until its setter runs, so one() and two() return null before setDatasetOne
     * or setDatasetTwo has been called.
     */
    private RunnableOps mRunnableOpsOne;
    private RunnableOps mRunnableOpsTwo;

    public void setDatasetOne(Dataset d){
        // Every call replaces the wrapper, so ops obtained earlier from one() keep pointing at the
        // previous dataset.
        mRunnableOpsOne = new RunnableOps(d);
    }

    public void setDatasetTwo(Dataset d){
        mRunnableOpsTwo = new RunnableOps(d);
    }

    /**
     * Inner class, so its query methods can register executions with the enclosing runnable; one
     * instance wraps each of the two datasets.
     */
    public class RunnableOps{

        /** The dataset the operations are performed on */
        private Dataset mDataset;

        public RunnableOps(Dataset d){
            mDataset = d;
        } 

        /**
         * Gets the underlying dataset.
         *
         * @return the dataset
         */
        protected Dataset getDataset(){
            return mDataset;
        }

        /**
         * Gets the {@link Model} with the specified name. The model will be fetched from the {@link #getDataset() backing dataset}.
         */
        public Model getNamedModel(String namedGraphUri){
            return getDataset().getNamedModel(namedGraphUri);
        }

        /**
         * Gets the union model of all {@link Model models} in the {@link #getDataset() backing dataset}
         * as specified by {@link Quad#unionGraph}.
         */
        public Model getUnionModel(){
            // Reads through the named-graph lookup with the union-graph URI, giving a view over
            // all named graphs rather than a copy.
            return getNamedModel(Quad.unionGraph.getURI());
        }

        /**
         * Gets the default model of the {@link #getDataset() backing dataset}.
         */
        public Model getDefaultModel(){
            return getDataset().getDefaultModel();
        }

        /**
         * Gets all named graph uris available in the {@link #getDataset() dataset}
         *
         * @return All uris of all named graphs.
         */
        public Collection<String> getAllNamedGraphUris() {
            Collection<String> namedGraphs = new LinkedList<String>();
            // The names are drained into a fresh list, so later changes to the dataset do not
            // alter the returned collection.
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
         * {@link ProtectedJenaBridgeRunnable#registerQueryExcecution(QueryExecution)}.
         */
        public ResultSet poseSparqlSelectQuery(Query q){
            // Execution is registered before execSelect runs, so the surrounding runnable can see
            // it while the result set is still being read.
            QueryExecution execution = QueryExecutionFactory.create(q, getDataset());
            registerQueryExcecution(execution);
            ResultSet resultSet = execution.execSelect();
            return resultSet;
        }

        public ResultSet poseSparqlSelectQuery(String queryString){
            Query query = QueryFactory.create(queryString);
                return poseSparqlSelectQuery(query);
        }

        /**
         * Using the Jena framework, poses the specified SPARQL DESCRIBE query to the
         * {@link #getDataset() dataset}. Note that the {@link QueryExecution} for the specified query will be registered via
         * {@link ProtectedJenaBridgeRunnable#registerQueryExcecution(QueryExecution)}.
         *
         * @param describeQueryAsString - The describe query
         * @return the describe result
         */
        public Model poseDescibeQuery(String describeQueryAsString){
            Query describeQuery = QueryFactory.create(describeQueryAsString);

            QueryExecution qe = QueryExecutionFactory.create(describeQuery, getDataset());
            registerQueryExcecution(qe);

            Model describeResult = qe.execDescribe();
            return describeResult;
        }

        /**
         * Uses the Jena framework to pose the specified SPARQL ASK query to the
         * {@link #getDataset() dataset}.
         *
         * @param askQueryAsString The plain text representation of the query as a {@link String}
         * @return the answer of the query
         */
        public boolean poseAskQuery(String askQueryAsString){
            Query askQuery = QueryFactory.create(askQueryAsString);

            // Unlike select and describe, ASK executions are never registered.
            QueryExecution qe = QueryExecutionFactory.create(askQuery, getDataset());
            return qe.execAsk();
        }

        /** 
         * Performs an SPARQL update request on the dataset.
         *
         * @param updateRequestString the update request
         */
        public void doUpdateRequest(String updateRequestString){
            UpdateRequest updateRequest = UpdateFactory.create(updateRequestString);

                // The update is applied directly to the dataset with no named-graph or union
                // choice.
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

    /**
     * May be null if setDatasetOne was never called.
     */
    protected RunnableOps one(){
        return mRunnableOpsOne;
    }

    /**
     * May be null if setDatasetTwo was never called.
     */
    protected RunnableOps two(){
        return mRunnableOpsTwo;
    }
}
