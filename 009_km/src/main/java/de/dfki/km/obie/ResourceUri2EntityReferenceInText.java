/*
 * Serializable holder that pairs one resource URI with the array of entity references found for
 * it. The no-argument constructor and setters allow filling it field by field. The array is stored
 * and returned as the same reference.
 */
package de.dfki.km.obie;

import java.io.Serializable;

/**
 * Serializable pair of a resource URI and the entity references found in its text.
 */
public class ResourceUri2EntityReferenceInText implements Serializable {

  private static final long serialVersionUID = 1L;

  private String resourceUri;
  private EntityReferenceInText[] references;

  public ResourceUri2EntityReferenceInText() {
  }

  public ResourceUri2EntityReferenceInText(String resourceUri, EntityReferenceInText[] references) {
    this.resourceUri = resourceUri;
    this.references = references;
  }

  public String getResourceUri() {
    return resourceUri;
  }

  public void setResourceUri(String resourceUri) {
    this.resourceUri = resourceUri;
  }

  public EntityReferenceInText[] getReferences() {
    return references;
  }

  public void setReferences(EntityReferenceInText[] references) {
    this.references = references;
  }
}
