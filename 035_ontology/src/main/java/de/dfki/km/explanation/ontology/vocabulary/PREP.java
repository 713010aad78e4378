/*
 * Constant RDF2Go URIs for a preprocessing vocabulary covering corpora, dictionaries, tokens,
 * labels, concepts and frequency classes, with terms such as tokenCount, fcValue and hasSubLabel.
 * The constants are shared static final instances, created when the interface is initialised.
 */
package de.dfki.km.explanation.ontology.vocabulary;

import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

public interface PREP {

  /**
   * NS_PREP has the base explanation/prep#, whereas every term below starts with preprocessing#. A
   * term therefore cannot be formed by appending a local name to NS_PREP, and a prefix test
   * against NS_PREP matches none of these constants.
   */
  URI NS_PREP        = new URIImpl("http://www.onto.example/ontology/explanation/prep#");
  URI FrequencyClass = new URIImpl("http://www.onto.example/ontology/preprocessing#FrequencyClass");
  URI Concept        = new URIImpl("http://www.onto.example/ontology/preprocessing#Concept");
  URI Dictionary     = new URIImpl("http://www.onto.example/ontology/preprocessing#Dictionary");
  URI Token          = new URIImpl("http://www.onto.example/ontology/preprocessing#Token");
  URI Corpus         = new URIImpl("http://www.onto.example/ontology/preprocessing#Corpus");
  /**
   * PREP.Label is a different URI from PIO.Label, so code that uses both must qualify each one by
   * its interface.
   */
  URI Label          = new URIImpl("http://www.onto.example/ontology/preprocessing#Label");
  URI labelValue     = new URIImpl("http://www.onto.example/ontology/preprocessing#labelValue");
  URI tokenCount     = new URIImpl("http://www.onto.example/ontology/preprocessing#tokenCount");
  URI fcType         = new URIImpl("http://www.onto.example/ontology/preprocessing#fcType");
  URI complexity     = new URIImpl("http://www.onto.example/ontology/preprocessing#complexity");
  URI fcValue        = new URIImpl("http://www.onto.example/ontology/preprocessing#fcValue");
  URI length         = new URIImpl("http://www.onto.example/ontology/preprocessing#length");
  URI language       = new URIImpl("http://www.onto.example/ontology/preprocessing#language");
  URI lexicalEntry   = new URIImpl("http://www.onto.example/ontology/preprocessing#lexicalEntry");
  URI tokenValue     = new URIImpl("http://www.onto.example/ontology/preprocessing#tokenValue");
  URI hasCorpus      = new URIImpl("http://www.onto.example/ontology/preprocessing#hasCorpus");
  URI hasSubLabel    = new URIImpl("http://www.onto.example/ontology/preprocessing#hasSubLabel");
  URI hasFrequencyClass = new URIImpl("http://www.onto.example/ontology/preprocessing#hasFrequencyClass");
  URI hasToken       = new URIImpl("http://www.onto.example/ontology/preprocessing#hasToken");
  URI hasLabel       = new URIImpl("http://www.onto.example/ontology/preprocessing#hasLabel");
}
