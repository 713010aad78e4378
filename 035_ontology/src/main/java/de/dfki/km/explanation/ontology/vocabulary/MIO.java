/*
 * Constant RDF2Go URIs for the mio mapping vocabulary, such as Mapping, Visualization and Layer,
 * plus the hasPresentation property, most of them under NS_MIO.
 */
package de.dfki.km.explanation.ontology.vocabulary;

import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

public interface MIO {

  URI NS_MIO = new URIImpl("http://www.onto.example/ontology/mio#");
  URI Mapping = new URIImpl("http://www.onto.example/ontology/mio#Mapping");
  URI Application = new URIImpl("http://www.onto.example/ontology/mio#Application");
  URI Visualization = new URIImpl("http://www.onto.example/ontology/mio#Visualization");
  URI Mediation = new URIImpl("http://www.onto.example/ontology/mio#Mediation");
  URI Externalisation = new URIImpl("http://www.onto.example/ontology/mio#Externalisation");
  URI GraphLayer = new URIImpl("http://www.onto.example/ontology/mio#GraphLayer");
  URI Selection = new URIImpl("http://www.onto.example/ontology/mio#Selection");
  URI Information = new URIImpl("http://www.onto.example/ontology/mio#Information");

  URI Layer = new URIImpl("http://www.onto.example/ontology/mio#Layer");

  /**
   * Thing and VisualThing lie outside NS_MIO, in the exp and pio namespaces, so MIO.VisualThing is
   * a different URI from PIO.VisualThing, which is in vio. MIO.Thing also shares its simple name
   * with the Thing interface, so a class importing both must qualify one of them.
   */
  URI Thing = new URIImpl("http://www.onto.example/ontology/exp#Thing");
  URI VisualThing = new URIImpl("http://www.onto.example/ontology/pio#VisualThing");

  //properties
  URI hasPresentation = new URIImpl("http://www.onto.example/ontology/mio#hasPresentation");

}
