/*
 * Stores the URI given to the constructor, without any check, and returns it from getURI; nothing
 * reassigns it later.
 */
package de.dfki.km.explanation.ontology.impl;

import de.dfki.km.explanation.ontology.Thing;

public abstract class AbstractThing implements Thing {

  private String m_URI;

  public AbstractThing(String uri) {
    this.m_URI = uri;
  }

  @Override
  public String getURI() {
    return m_URI;
  }
}
