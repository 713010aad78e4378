/*
 * Declares the read side of the PIMO API and publishes it as a JAX-WS SOAP web service with
 * RPC-style binding, so each annotated method becomes a SOAP operation whose arguments travel as
 * named parts. Most lookups take a session id first and return PimoResource, PimoLabel or literal
 * arrays, with offset and limit arguments for paging longer lists. Beside single-resource reads it
 * offers batch forms taking URI arrays, icon scaling, existence checks, event and change history,
 * and merge and deletion lookups. The deprecated event methods sit next to recent- and
 * modified-resource queries that return resources instead of events.
 */
package de.dfki.km.pimo.api;

import de.dfki.km.semdesk.user.api.SemdeskUser;

import javax.jws.WebMethod;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

import org.jabsorb.stats.CallStats;

@WebService
@SOAPBinding(style = SOAPBinding.Style.RPC)
public interface PimoQueryApi extends PimoApi {

  @WebMethod
  public String getVersion(String sessionId) throws Exception;

  /**
   * getPimoName and getPimoMedia are the only two methods in this interface without a session
   * argument.
   */
  @WebMethod
  public String getPimoName() throws Exception;

  @WebMethod
  public PimoMedia getPimoMedia() throws Exception;

  /**
   * CallStats is jabsorb's type, so this signature ties the web-service interface to the jabsorb
   * library.
   */
  @WebMethod
  public CallStats getCallStats(String sessionId) throws Exception;

  /**
   * The two flags let callers ask for labels and property values along with the resource; the
   * PimoResource arrays that hold them start as null, so readers should check for null rather than
   * for an empty array.
   */
  @WebMethod
  public PimoResource getResource(String sessionId, String uri, boolean includeLabels, boolean includeValues) throws Exception; 
  @WebMethod
  public PimoResource[] getResources(String sessionId, String[] uris, boolean includeLabels, boolean includeValues) throws Exception;
  @WebMethod
  public PimoResource[] getThingsOfType(String sessionId, String typeUri, int offset, int limit) throws Exception; 
  
  @WebMethod
  public String getLabel(String sessionId, String uri) throws Exception;
  @WebMethod
  public PimoLabel[] getLabels(String sessionId, String uri, int offset, int limit) throws Exception;
  
  @WebMethod
  public PimoResource[] getTypes(String sessionId, String uri, int offset, int limit) throws Exception;
  public PimoResource2Number[] getAndCountTypes(String sessionId, String[] uris) throws Exception; 
  @WebMethod
  public PimoResource[] getPropertyObjects(String sessionId, String uri, String propertyUri, int offset, int limit) throws Exception;
  /**
   * Array form of getPropertyObjects: several subjects and several properties in one call, with no
   * offset or limit.
   */
  @WebMethod
  public PimoResource[] getPropertyObjects2(String sessionId, String[] uris, String[] propertyUris) throws Exception;
  @WebMethod
  public PimoResource[] getPropertySubjects(String sessionId, String objectUri, String propertyUri, int offset, int limit) throws Exception;
  @WebMethod
  public PimoResource[] getLiteralPropertySubjects(String sessionId, String literal, String propertyUri, int offset, int limit) throws Exception;

  @WebMethod
  public PimoLiteral[] getPropertyLiterals(String sessionId, String uri, String propertyUri, int offset, int limit) throws Exception;
  @WebMethod
  public PimoLiteralPropertyValue[] getAllPropertyLiterals(String sessionId, String uri, int offset, int limit) throws Exception;
  @WebMethod
  public PimoObjectPropertyValue[] getAllPropertyObjects(String sessionId, String uri, int offset, int limit) throws Exception;

  @WebMethod
  public PimoResource[] getOutgoingProperties(String sessionId, String uri, boolean includeLiterals, int offset, int limit) throws Exception;
  @WebMethod
  public PimoResource[] getIncomingProperties(String sessionId, String uri, int offset, int limit) throws Exception;

  @WebMethod
  public String getScaledIconAsBase64(String sessionId, String uri, int x, int y) throws Exception;
  public String[] getScaledIconsAsBase64(String sessionId, String[] uris, int x, int y) throws Exception;
  @WebMethod
  public String getScaledIconAsUrl(String sessionId, String uri, int x, int y) throws Exception;

  @WebMethod
  public boolean isExisting(String sessionId, String uri) throws Exception;
  @WebMethod
  public boolean isVisible(String sessionId, String uri) throws Exception;

  // Events
  @WebMethod @Deprecated
  public PimoEvent[] getEventsSince(String sessionId, long date) throws Exception;
  @WebMethod @Deprecated
  public PimoEvent[] getLatestEvents(String sessionId, int limit) throws Exception;
  @WebMethod @Deprecated
  public PimoEvent[] getLatestEventsOfUser(String sessionId, String userUri, int limit) throws Exception;
  @WebMethod @Deprecated
  public PimoEvent[] getEventsOfUserInInterval(String sessionId, String userUri, long from, long until) throws Exception;
  /**
   * Returns SemdeskUser from the semdesk user API package rather than a PIMO type.
   */
  @WebMethod @Deprecated
  public SemdeskUser[] getActiveUsersInInterval(String sessionId, long from, long until) throws Exception;
  @WebMethod
  public PimoResource[] getRecentResources(String sessionId, int limit) throws Exception;
  @WebMethod
  public PimoResource[] getRecentResourcesOfType(String sessionId, String typeUri, boolean includesSubClasses, int limit) throws Exception;
  @WebMethod
  public PimoResource[] getModifiedResources(String sessionId, long since, int limit) throws Exception;
  @WebMethod @Deprecated
  public PimoResource[] getCreatedResources(String sessionId, String typeUri, long since, int limit) throws Exception;
  /**
   * Overloads getCreatedResources with an array of type URIs in place of a single one.
   */
  @WebMethod @Deprecated
  public PimoResource[] getCreatedResources(String sessionId, String[] typeUris, long since, int limit) throws Exception;
  @WebMethod
  public PimoResource[] getDeletedResources(String sessionId, long since) throws Exception;
  @WebMethod @Deprecated
  public PimoResource[] getModifyingPersonsOfResource(String sessionId, String resourceUri, int limit) throws Exception;
  @WebMethod @Deprecated
  public PimoEvent[] getEventsForResource(String sessionId, String resourceUri, boolean recursive) throws Exception;
  @WebMethod @Deprecated
  public PimoEvent[] getEventsForResource2(String sessionId, String resourceUri, boolean recursive, boolean newestFirst, boolean includeObjects, int offset, int limit) throws Exception;

  @WebMethod
  public long getCurrentTime(String sessionId) throws Exception;
  @WebMethod
  public PimoResource getCreatorOfResource(String sessionId, String resourceUri) throws Exception;
  @WebMethod
  public PimoResource getDeletedResource(String sessionId, String uri) throws Exception;
  @WebMethod
  public String getNewUriOfMergedResource(String sessionId, String oldUri) throws Exception;
  @WebMethod
  public long getLastAccess(String sessionId, String uri) throws Exception;
  @WebMethod
  public PimoResource getPersonForEmailAddress(String sessionId, String emailAddressUri) throws Exception;

  @WebMethod
  public PimoResource getKnowledgeBaseItemById(String sessionId, String idString) throws Exception;

  /**
   * Returns boxed Long values, so entries may be null, unlike the single primitive long from
   * getLastModifiedMillis below, which takes no URI.
   */
  @WebMethod
  public Long[] getLastModified(String sessionId, String[] uris) throws Exception;
  @WebMethod
  public long getLastModifiedMillis(String sessionId) throws Exception;


}
