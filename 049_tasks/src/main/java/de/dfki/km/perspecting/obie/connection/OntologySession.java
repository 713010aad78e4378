package de.dfki.km.perspecting.obie.connection;

/**
 * A session on the background ontology; the tasks use the type only.
 */
public interface OntologySession {
}
