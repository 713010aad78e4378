package de.dfki.km.schemabeans.backend.jena;

import com.hp.hpl.jena.rdf.model.Model;

/**
 * This abstract class is meant to be extended by objects that have to be wrapped by
 * a session to be executed. Changes are written to a writable named graph
 * of the dataset.
 *
 */
public abstract class ProtectedJenaSessionRunnable<T> extends ProtectedJenaRunnable<T>{

    /** The name of the writable named graph */
    private String mWritableNamedGraphName;

    /** Model for the writable named graph, fetched lazily */
    private Model mWriteModel;

    /**
     * Gets the write model. On first access it is fetched from the {@link #getDataset() dataset}
     * using the {@link #getWritableNamedGraphName() writable named graph name}.
     *
     * @return the write model
     */
    protected Model getWriteModel(){
        // The name is checked on every call, including after the model is cached.
        String writeNamedGraph =  getWritableNamedGraphName();
        if (writeNamedGraph == null){
            throw new RuntimeException("Write named graph must not be null!");
        }
        // The model is cached after the first fetch, so changing the graph name later does not
        // switch the write model.
        if (mWriteModel == null){
            mWriteModel = getDataset().getNamedModel(writeNamedGraph);
        }
        // Guards against dataset implementations that return null for an unknown named graph
        // instead of creating it.
        if (mWriteModel == null){
            throw new RuntimeException("Session writeModel for '"+writeNamedGraph+"' is null! Check you dataset implementation. Better use TDBFactory.createDataset() ...");
        }
        return mWriteModel;
    }

    /**
     * Gets the name of the writable named graph.
     */
    public String getWritableNamedGraphName(){
        return mWritableNamedGraphName;
    }

    /**
     * Takes effect only before the first getWriteModel call, because the model is cached after
     * that.
     */
    public void setWritableNamedGraphName(String writableNamedGraphName){
        mWritableNamedGraphName = writableNamedGraphName;
    }
}
