/*
 * Declares schema reads: which properties fit a type, property domains and ranges, sub- and
 * superclass hierarchies, type membership tests, ontology versions and inverse properties. List
 * results come as PimoResource arrays paged by offset and limit, while yes-or-no checks return
 * boolean. Every method takes a session id first.
 */
package de.dfki.km.pimo.api;

public interface PimoSchemaQueryApi extends PimoApi {
  /**
   * withSubTypes is a flag that getPropertiesWithDomain also takes; the resource- and
   * literal-valued variants below have no such flag and instead split the result by value kind.
   */
  public PimoResource[] getPossibleProperties(String sessionId, String typeUri, boolean withSubTypes, int offset, int limit) throws Exception;
  public PimoResource[] getPossibleResourceValuedProperties(String sessionId, String typeUri, String valueTypeUri, int offset, int limit) throws Exception;
  public PimoResource[] getPossibleLiteralValuedProperties(String sessionId, String typeUri, int offset, int limit) throws Exception;
  public PimoResource[] getPropertiesWithDomain(String sessionId, String typeUri, boolean withSubTypes, int offset, int limit) throws Exception;
  public PimoResource[] getPropertiesWithRange(String sessionId, String typeUri, int offset, int limit) throws Exception;
  public PimoResource[] getPropertyDomains(String sessionId, String propertyUri, int offset, int limit) throws Exception;
  public PimoResource[] getPropertyRanges(String sessionId, String propertyUri, int offset, int limit) throws Exception;
  public boolean isPropertyLiteral(String sessionId, String propertyUri) throws Exception;
  public boolean propertyExists(String sessionId, String propertyUri) throws Exception;
  public PimoResource[] getPropertyAndSubProperties(String sessionId, String propertyUri, int offset, int limit) throws Exception;
  public PimoResource[] getSubclasses(String sessionId, String typeUri, int offset, int limit) throws Exception;
  public PimoResource[] getSuperclasses(String sessionId, String typeUri, int offset, int limit) throws Exception;
  public PimoResource[] getAllSubclasses(String sessionId, String typeUri, int offset, int limit) throws Exception;
  public PimoResource[] getAllThingSubclasses(String sessionId, int offset, int limit) throws Exception; // all subclasses of nepomuk:Thing 
  public PimoResource[] getThingsOfTypeAndSubTypes(String sessionId, String typeUri, int offset, int limit) throws Exception;
  public PimoResource[] getTypeAndSuperTypes(String sessionId, String typeUri, int offset, int limit) throws Exception;
  /**
   * Answers a single pair check as a boolean, where getSuperclasses and getTypeAndSuperTypes
   * return paged lists.
   */
  public boolean isSubTypeOf(String sessionId, String subTypeUri, String superTypeUri) throws Exception;

  public long getOntologyVersion(String sessionId, String ontologyUri) throws Exception;
  /**
   * Returns a plain String rather than a PimoResource, unlike the other lookups here.
   */
  public String getInverseProperty(String sessionId, String some_inverted_uri) throws Exception;
}
