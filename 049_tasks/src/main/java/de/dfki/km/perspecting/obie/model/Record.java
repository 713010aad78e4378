package de.dfki.km.perspecting.obie.model;

/**
 * The document under analysis that the workflow tasks read and annotate; the tasks use the type only.
 */
public class Record {
}
