/*
 * Constant RDF2Go URIs for the exev vocabulary: classes such as TestCase, Test and Path, plus
 * terms such as rating, duration and hasPath, all under the namespace held in NS_EXEV. Interface
 * fields are implicitly public static final, so every user shares the same instances, created once
 * when the interface is first initialised.
 */
package de.dfki.km.explanation.ontology.vocabulary;

import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

public interface EXEV {
  /**
   * Each term below spells out the full namespace instead of deriving it from NS_EXEV, so changing
   * the namespace means editing every line.
   */
  URI NS_EXEV       = new URIImpl("http://www.onto.example/ontology/explanation/exev#");
  URI TestCase      = new URIImpl("http://www.onto.example/ontology/explanation/exev#TestCase");
  URI Test          = new URIImpl("http://www.onto.example/ontology/explanation/exev#Test");
  URI Path          = new URIImpl("http://www.onto.example/ontology/explanation/exev#Path");
  URI processed     = new URIImpl("http://www.onto.example/ontology/explanation/exev#processed");
  URI rating        = new URIImpl("http://www.onto.example/ontology/explanation/exev#rating");
  URI comment       = new URIImpl("http://www.onto.example/ontology/explanation/exev#comment");
  URI duration      = new URIImpl("http://www.onto.example/ontology/explanation/exev#duration");
  URI known         = new URIImpl("http://www.onto.example/ontology/explanation/exev#known");
  URI hasPath       = new URIImpl("http://www.onto.example/ontology/explanation/exev#hasPath");
  URI hasTestCase   = new URIImpl("http://www.onto.example/ontology/explanation/exev#hasTestCase");
  URI removed       = new URIImpl("http://www.onto.example/ontology/explanation/exev#removed");
  URI third         = new URIImpl("http://www.onto.example/ontology/explanation/exev#third");
  URI fourth        = new URIImpl("http://www.onto.example/ontology/explanation/exev#fourth");
  URI first         = new URIImpl("http://www.onto.example/ontology/explanation/exev#first");
  URI second        = new URIImpl("http://www.onto.example/ontology/explanation/exev#second");
}
