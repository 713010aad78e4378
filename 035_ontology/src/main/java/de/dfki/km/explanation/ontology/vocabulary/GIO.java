/*
 * Constant RDF2Go URIs for the gio graph vocabulary, covering graphs, vertices, edges and their
 * labeling, weighting and markup, plus terms such as source, target, weight and directed. All of
 * them sit under the NS_GIO namespace and are shared static final instances, built once when the
 * interface is initialised.
 */
package de.dfki.km.explanation.ontology.vocabulary;

import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

public interface GIO {

  /**
   * If any URIImpl constructor in this interface throws, initialising the interface fails and none
   * of its constants can be used.
   */
  URI NS_GIO      = new URIImpl("http://www.onto.example/ontology/gio#");
  /**
   * URIs are case-sensitive, so Edge and edge, and Entity and entity, name distinct resources;
   * picking the wrong case yields a different URI.
   */
  URI Edge        = new URIImpl("http://www.onto.example/ontology/gio#Edge");
  URI Weighter    = new URIImpl("http://www.onto.example/ontology/gio#Weighter");
  URI Graph       = new URIImpl("http://www.onto.example/ontology/gio#Graph");
  URI Labeling    = new URIImpl("http://www.onto.example/ontology/gio#Labeling");
  URI Weighting   = new URIImpl("http://www.onto.example/ontology/gio#Weighting");
  URI Markup      = new URIImpl("http://www.onto.example/ontology/gio#Markup");
  URI Vertex      = new URIImpl("http://www.onto.example/ontology/gio#Vertex");
  URI Labeler     = new URIImpl("http://www.onto.example/ontology/gio#Labeler");
  URI Marker      = new URIImpl("http://www.onto.example/ontology/gio#Marker");
  URI Entity      = new URIImpl("http://www.onto.example/ontology/gio#Entity");
  URI target      = new URIImpl("http://www.onto.example/ontology/gio#target");
  URI hasLabeling = new URIImpl("http://www.onto.example/ontology/gio#hasLabeling");
  URI hasVertex   = new URIImpl("http://www.onto.example/ontology/gio#hasVertex");
  URI hasWeighting = new URIImpl("http://www.onto.example/ontology/gio#hasWeighting");
  URI entity      = new URIImpl("http://www.onto.example/ontology/gio#entity");
  URI edge        = new URIImpl("http://www.onto.example/ontology/gio#edge");
  URI directed    = new URIImpl("http://www.onto.example/ontology/gio#directed");
  URI weight      = new URIImpl("http://www.onto.example/ontology/gio#weight");
  URI hasType     = new URIImpl("http://www.onto.example/ontology/gio#hasType");
  URI label       = new URIImpl("http://www.onto.example/ontology/gio#label");
  URI hasEdge     = new URIImpl("http://www.onto.example/ontology/gio#hasEdge");
  URI source      = new URIImpl("http://www.onto.example/ontology/gio#source");
}
