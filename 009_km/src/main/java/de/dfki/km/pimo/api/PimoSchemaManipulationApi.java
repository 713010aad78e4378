/*
 * Declares schema-level writes: creating properties, classes and ontologies, linking sub- and
 * superclasses or properties, editing domains and ranges, pairing inverse properties and moving
 * things or property definitions from an old URI to a new one. Every method takes a session id
 * first, and PimoSchemaQueryApi offers the matching reads.
 */
package de.dfki.km.pimo.api;

public interface PimoSchemaManipulationApi extends PimoApi {

  /**
   * isLiteral separates literal-valued from resource-valued properties; the same flag can be
   * changed later through setIsPropertyLiteral and read back through
   * PimoSchemaQueryApi.isPropertyLiteral.
   */
  public boolean createProperty(String sessionId, String uri, String label, boolean isLiteral, String sourceUri, String destinationUri) throws Exception;
  public boolean createPropertyIfNotExists(String sessionId, String uri, String label, boolean isLiteral, String sourceUri, String destinationUri) throws Exception;
  public void makeProperty(String sessionId, String uri, boolean isLiteral, String sourceProperty, String destinationProperty) throws Exception;
  public void createClass(String sessionId, String uri, String label) throws Exception;
  public boolean createClassIfNotExists(String sessionId, String uri, String label) throws Exception;
  public boolean setIsPropertyLiteral(String sessionId, String uri, boolean isLiteral) throws Exception;
  public boolean addPropertyDomain(String sessionId, String uri, String domain) throws Exception;
  public boolean addPropertyRange(String sessionId, String uri, String range) throws Exception;
  public boolean removePropertyDomain(String sessionId, String uri, String domain) throws Exception;
  public boolean removePropertyRange(String sessionId, String uri, String range) throws Exception;
  public boolean addSubclass(String sessionId, String subClassUri, String superClassUri) throws Exception;
  public void addSubproperty(String sessionId, String subObjectPropertyUri, String superObjectPropertyUri) throws Exception;
  public boolean removeSubclass(String sessionId, String subClassUri, String superClassUri) throws Exception;
  public void removeSubproperty(String sessionId, String subObjectPropertyUri, String superObjectPropertyUri) throws Exception;
  /**
   * Takes the two property URIs as a pair; the query side reads it back through
   * getInverseProperty, which returns a String.
   */
  public void setInverseProperties(String sessionId, String propertyUri, String inversePropertyUri) throws Exception;
  
  
  public void createOntology(String sessionId, String uri, String label, long lastModified) throws Exception;
  public void changeTypeOfThingsOfType(String sessionId, String oldTypeUri, String newTypeUri) throws Exception;
  public void changeDomainsAndRanges(String sessionId, String oldPropertyUri, String newPropertyUri) throws Exception;
  
  public void deleteClass(String sessionId, String typeUri)throws Exception;
  
  /**
   * Takes a long version, the same type that PimoSchemaQueryApi.getOntologyVersion returns, while
   * createOntology takes a long lastModified instead.
   */
  public void ensureOntology(String sessionId, String iri, long oversion) throws Exception;
  public void removeDependency(String sessionId, String fileResourceUri, String oldOntologyUri) throws Exception;



}
