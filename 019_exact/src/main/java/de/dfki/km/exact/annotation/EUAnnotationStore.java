/*
 * Records concept annotations and concept labels as triples in one triple store. Each resource is
 * linked to a concept through the hasAnnotation property, and each concept to a literal label
 * through hasLabel. The String overloads wrap their arguments as URIs and pass them to the URI
 * overloads.
 */
package de.dfki.km.exact.annotation;

import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.sesame.EUTripleStoreFactory;
import de.dfki.km.exact.ontology.sesame.EXACT;

import org.openrdf.model.URI;
import org.openrdf.model.impl.LiteralImpl;
import org.openrdf.model.impl.URIImpl;

public class EUAnnotationStore
{
  private final URI mHasLabel;
  private final URI mHasAnnotation;
  private final EUTripleStore mStore;
  
  public EUAnnotationStore()
  {
    this(EUTripleStoreFactory.getMemoryStore());
  }
  
  public EUAnnotationStore(EUTripleStore store)
  {
    mStore = store;
    mHasLabel = EXACT.hasLabel;
    mHasAnnotation = EXACT.hasAnnotation;
  }
  
  public final void addAnnotation(String resource, String concept) throws Exception
  {
    // Both strings are taken as complete URIs, with no namespace put in front, so callers must
    // pass absolute identifiers.
    addAnnotation(new URIImpl(resource), new URIImpl(concept)); 
  }
  
  public final void addAnnotation(URI resource, URI annotation) throws Exception
  {
    mStore.addStatement(resource, mHasAnnotation, annotation);
  }
  
  public final void addLabel(String concept, String label) throws Exception
  {
    addLabel(new URIImpl(concept), label);
  }
  
  public final void addLabel(URI concept, String label) throws Exception
  {
    mStore.addStatement(concept, mHasLabel, new LiteralImpl(label));
  }
  
  public EUTripleStore getStore()
  {
    return mStore;
  }
  
}
