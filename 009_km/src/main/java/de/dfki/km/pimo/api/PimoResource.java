/*
 * Serializable transfer object for one PIMO resource: its URI and label, ownership and visibility
 * flags, creator, labels, direct and inherited types, a small icon, access and modification times,
 * buoyancy and its literal and object property values. Identity rests on the URI alone, since
 * equals and hashCode ignore every other field. hasType reads the inherited type list, and the two
 * filtering getters pick property values out of the stored arrays by property URI.
 */
package de.dfki.km.pimo.api;

import java.io.Serializable;
import java.util.LinkedList;

public class PimoResource implements Serializable {
  /**
   * A fixed serial version keeps serialized instances readable across recompiles that leave the
   * field layout compatible.
   */
  private static final long serialVersionUID = -8526732659395195632L;

  private String uri;
  private String label;
  private boolean isOwn;
  private PimoResource creator;

  private boolean isPublic;
  private PimoLabel[] labels;
  private PimoResource[] types;
  // also contains inherited types from super-classes:
  private PimoResource[] allTypes;
  private String iconBase64For16x16;
  private long lastModified;
  private long lastAccess;
  /**
   * Starts at -1F, while buoyancyTimestamp and the other numeric fields start at 0.
   */
  private float buoyancy =-1F;
  private long buoyancyTimestamp = 0;
  private PimoLiteralPropertyValue[] propertyLiterals;
  private PimoObjectPropertyValue[] propertyObjects;

  private String uid;
  private float pv;
  private String pvExpl;

  public PimoResource() {
  }

  public PimoResource(String uri, String label) {
    this.uri = uri;
    this.label = label;
  }
  public PimoResource(String uri, String label, boolean isOwn, boolean isPublic) {
    this.uri = uri;
    this.label = label;
    this.isOwn = isOwn;
    this.isPublic = isPublic;
  }

  public String getUri() {
    return uri;
  }

  public void setUri(String uri) {
    this.uri = uri;
  }

  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public boolean isOwn() {
    return isOwn;
  }

  public void setOwn(boolean isOwn) {
    this.isOwn = isOwn;
  }

  public boolean isPublic() {
    return isPublic;
  }

  public void setPublic(boolean isPublic) {
    this.isPublic = isPublic;
  }

  public PimoLabel[] getLabels() {
    return labels;
  }

  /**
   * Setters here store the caller's array reference itself, so later changes to that array show
   * through this object.
   */
  public void setLabels(PimoLabel[] labels) {
    this.labels = labels;
  }

  public void setTypes(PimoResource[] types) {
    this.types = types;
  }

  public PimoResource[] getTypes() {
    return types;
  }

  /**
   * Looks only in allTypes, not in types. Example: types = [A] and allTypes = null gives
   * hasType(A) false; a null typeUri also gives false.
   */
  public boolean hasType(String typeUri) {
    if (typeUri == null)
      return false;
    if (allTypes == null || allTypes.length == 0)
      return false;
    for (PimoResource typeRes : allTypes)
      if (typeUri.equals(typeRes.getUri()))
        return true;
    return false;
  }
  
  public void setAllTypes(PimoResource[] allTypes) {
    this.allTypes = allTypes;
  }

  public PimoResource[] getAllTypes() {
    return allTypes;
  }

  public String getIconBase64For16x16() {
    return iconBase64For16x16;
  }

  public void setIconBase64For16x16(String iconBase64For16x16) {
    this.iconBase64For16x16 = iconBase64For16x16;
  }

  public long getLastModified() {
    return lastModified;
  }

  public void setLastModified(long lastModified) {
    this.lastModified = lastModified;
  }

  public PimoLiteralPropertyValue[] getPropertyLiterals() {
    return propertyLiterals;
  }

  public void setPropertyLiterals(PimoLiteralPropertyValue[] propertyLiterals) {
    this.propertyLiterals = propertyLiterals;
  }

  public PimoObjectPropertyValue[] getPropertyObjects() {
    return propertyObjects;
  }

  public void setPropertyObjects(PimoObjectPropertyValue[] propertyObjects) {
    this.propertyObjects = propertyObjects;
  }

  @Override
  public boolean equals(Object o) {
    // Equal exactly when both URIs are null, or both are non-null and equal, so new
    // PimoResource(u, "A") equals new PimoResource(u, "B"); instanceof also lets subclass
    // instances compare equal.
    if (!(o instanceof PimoResource))
      return false;
    if (uri == null && ((PimoResource) o).uri == null)
      return true;
    if (uri != null && ((PimoResource) o).uri != null)
      return uri.equals(((PimoResource) o).uri);

    return false;
  }

  @Override
  public int hashCode() {
    // Matches equals: a null URI hashes to 0 and otherwise the URI string's hash is used, so equal
    // resources share a hash bucket.
    if (uri == null)
      return 0;
    return uri.hashCode();
  }

  @Override
  public String toString() {
    // Falls back to the URI in angle brackets; with both label and uri null the result is the
    // string <null>.
    if (label != null)
      return label;
    return "<" + uri + ">";
  }


  public PimoResource[] getPropertyObjects(String prop) throws Exception {
    // Returns null when no object values were loaded, but an empty array when values exist and
    // none use prop; results keep the order of propertyObjects. Example: values for properties p,
    // q, p give two resources for p and an empty array for r.
    if (propertyObjects == null)
      return null;
    LinkedList<PimoResource> list = new LinkedList<PimoResource>();
    for (PimoObjectPropertyValue propertyObject : propertyObjects) {
      if (propertyObject.getProperty().getUri().equals(prop))
        list.add(propertyObject.getObject());
    }
    return list.toArray(new PimoResource[0]);
  }

  public PimoLiteral[] getPropertyLiterals(String prop) throws Exception {
    // Same null-versus-empty rule and order as getPropertyObjects(String), applied to the literal
    // values.
    if (propertyLiterals == null)
      return null;
    LinkedList<PimoLiteral> list = new LinkedList<PimoLiteral>();
    for (PimoLiteralPropertyValue propertyLiteral : propertyLiterals) {
      if (propertyLiteral.getProperty().getUri().equals(prop))
        list.add(propertyLiteral.getLiteral());
    }
    return list.toArray(new PimoLiteral[0]);
  }

  public long getLastAccess() {
    return lastAccess;
  }

  public void setLastAccess(long lastAccess) {
    this.lastAccess = lastAccess;
  }

  public PimoResource getCreator() {
    return creator;
  }
  public void setCreator(PimoResource creator) {
    this.creator = creator;
  }
  
  public float getBuoyancy() { return buoyancy;}
  public void setBuoyancy(float buoyancy) { this.buoyancy = buoyancy;}

  public String getUid() { return uid;}
  public void setUid(String uid) {this.uid = uid;}

  public float getPv() { return pv;}
  public void setPv(float pv) { this.pv = pv;}

  public String getPvExpl() { return pvExpl;}
  public void setPvExpl(String pvExpl) { this.pvExpl = pvExpl;}
  
  public long getBuoyancyTimestamp() {
    return buoyancyTimestamp;
  }
  public void setBuoyancyTimestamp(long buoyancyTimestamp) {
    this.buoyancyTimestamp = buoyancyTimestamp;
  }

}
