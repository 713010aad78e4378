package de.dfki.km.explanation.ontology;

/**
 * A generic RDFisation for a Java object
 * 
 */
public interface Thing {

  /**
   * The URI of the thing
   */
  String getURI();

}
