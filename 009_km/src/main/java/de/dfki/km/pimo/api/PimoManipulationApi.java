/*
 * Declares the write side of the PIMO API: creating things and resources, editing labels, types,
 * literal and object property values, icons and timestamps, and structural changes such as
 * merging, moving, renaming URIs and deleting all things of a type. Every method except createUri
 * takes a session id as its first argument. Most add, remove and create calls return a boolean,
 * while set, icon and structural calls return void; what the boolean signals is left to
 * implementations. Instances are obtained through PimoProvider.getManipulationApi.
 */
package de.dfki.km.pimo.api;

public interface PimoManipulationApi extends PimoApi {

  /**
   * The only method here with no session argument and no input at all; its String result fits the
   * calls below that take a caller-chosen uri, such as createThing or createResource.
   */
  public String createUri(); 
  public boolean createThing(String sessionId, String uri, String label) throws Exception;
  /**
   * Unlike createThing, the caller supplies no uri and gets a String back instead of a boolean;
   * the WithType variant adds one type URI on top of the label.
   */
  public String createNewThing(String sessionId, String label) throws Exception;
  public String createNewThingWithType(String sessionId, String label, String typeUri) throws Exception;
  public boolean createResource(String sessionId, String uri, String label) throws Exception;
  public boolean createResourceIfNotExists(String sessionId, String uri, String label) throws Exception;
  public void createResourceWithType(String sessionId, String uri, String label, String typeUri) throws Exception;
  public boolean createResourceWithTypeIfNotExists(String sessionId, String uri, String label, String typeUri) throws Exception;
  public boolean addLabel(String sessionId, String uri, String label, String language, String source) throws Exception;
  public boolean setPrefLabel(String sessionId, String uri, String label) throws Exception;
  public boolean addType(String sessionId, String uri, String typeUri) throws Exception;
  public void setType(String sessionId, String uri, String typeUri) throws Exception;
  public boolean addPropertyLiteral(String sessionId, String uri, String propertyUri, String object, String language) throws Exception;
  /**
   * One language argument applies to the whole objects array, so literals in different languages
   * need separate calls.
   */
  public boolean setPropertyLiterals(String sessionId, String uri, String propertyUri, String[] objects, String language) throws Exception;
  public boolean addPropertyObject(String sessionId, String uri, String propertyUri, String objectUri) throws Exception;
  public boolean addPropertyObjects(String sessionId, String uri, String propertyUri, String[] objectUris) throws Exception;
  public boolean setPropertyObjects(String sessionId, String uri, String propertyUri, String[] objectUris) throws Exception;
  public boolean removeLabel(String sessionId, String uri, String label) throws Exception;
  public boolean removeType(String sessionId, String uri, String typeUri) throws Exception;
  /**
   * Takes no language argument, unlike addPropertyLiteral, so the literal to remove is named by
   * property and value string alone.
   */
  public boolean removePropertyLiteral(String sessionId, String uri, String propertyUri, String object) throws Exception;
  public boolean removePropertyObject(String sessionId, String uri, String propertyUri, String objectUri) throws Exception;
  public boolean removePropertyObjects(String sessionId, String uri, String propertyUri, String[] objectUris) throws Exception;
  public void uploadIcon(String sessionId, String uri, String base64) throws Exception;
  public void setIconUri(String sessionId, String uri, String iconUri) throws Exception;
  public void loadIconFromUrl(String sessionId, String uri, String iconUrl) throws Exception;
  public void uploadIconForCloudFile(String sessionId, String uri, String base64, String cloudLabel, String cloudUri) throws Exception;
  public boolean deleteResource(String sessionId, String uri) throws Exception;
  public void setAccessed(String sessionId, String uri) throws Exception;
  public void mergeResources(String sessionId, String uri, String obsoleteUri) throws Exception;
  public void changeResourceUri(String sessionId, String oldUri, String newUri) throws Exception;
  public void deleteThingsOfType(String sessionId, String typeUri) throws Exception;
  public void changePropertyUsages(String sessionId, String oldPropertyUri, String newPropertyUri) throws Exception;
  public void moveResource(String sessionId, String uri, String targetUri) throws Exception;
  public void setComment(String sessionId, String uri, String comment) throws Exception;
  /**
   * Timestamps here are primitive longs, so a value must always be given; setAssociatedDates below
   * uses boxed Long, which lets from or to be passed as null.
   */
  public void setCreatedBy(String sessionId, String uri, String creatorUri, long millis) throws Exception;
  public void setModified(String sessionId, String uri, String modifierUri, long millis) throws Exception;
  public void touch(String sessionId, String uri) throws Exception;
  public void setLastModified(String sessionId, String uri, long millis) throws Exception;
  /**
   * Takes a String array of URIs and a float array in one call, the same bulk shape used by the
   * array overload of setAssociatedDates.
   */
  public void setBuoyancy(String sessionId, String[] uris, float[] buoyancies) throws Exception;
  public int sendBeam(String sessionId, String uri, String personUri, String text) throws Exception;
  /**
   * Takes a whole PimoResource rather than a uri and, like sendBeam, returns an int instead of a
   * boolean.
   */
  public int receiveBeam(String sessionId, PimoResource beam) throws Exception;
  public void updateAllInferredAndAggregatedTopics(String sessionId) throws Exception;
  public void setAssociatedDates(String sessionId, String uri, Long from, Long to) throws Exception;
  /**
   * Bulk form with a default that always throws a RuntimeException, so implementations that do not
   * override it fail at call time, not at compile time.
   */
  public default void setAssociatedDates(String sessionId, String[] uris, Long[] from, Long[] to) throws Exception { throw new RuntimeException("The runtime class does not implement (bulk) setAssociatedDates");};

  public void recalculateInferences(String sessionId) throws Exception;

}
