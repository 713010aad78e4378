package de.dfki.km.perspecting.obie.model;

/**
 * The extraction model (with its knowledge-base session T) that the workflow tasks use; the tasks use the type only.
 */
public interface Model<T> {
}
