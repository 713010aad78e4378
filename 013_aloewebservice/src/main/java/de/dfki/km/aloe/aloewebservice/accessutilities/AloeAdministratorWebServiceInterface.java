/*
 * Declares the administrator operations as a Java interface that has no state and no bodies. Each
 * method takes a sessionId string first, followed by its arguments. Each parameter carries a
 * javax.inject.Named value that repeats its Java name, so the name can be read by reflection at
 * run time; plain parameter names are not kept by default. Every method declares throws Exception,
 * so each caller must handle or pass on any checked exception. These operations cover registration
 * requests, taxonomy categories, configuration properties, system messages, resource contribution
 * and cloning, comments, tags and passwords.
 */
package de.dfki.km.aloe.aloewebservice.accessutilities;

import de.dfki.delight.common.HideValueLogs;
import de.dfki.km.aloe.aloewebservice.beans.AloeInfoMailBean;
import de.dfki.km.aloe.aloewebservice.beans.RegistrationRequestBean;
import de.dfki.km.aloe.aloewebservice.beans.UserResourceTagBean;

import java.io.InputStream;

import javax.inject.Named;

public interface AloeAdministratorWebServiceInterface
{
	/**
	 * Interface fields are implicitly public, static and final, so this String is a compile-time
	 * constant that is copied into any class that reads it.
	 */
	public static final String ALOE_ADMINISTRATOR_HANDLER_API_NAME = "aloeAdministratorHandler";

	/**
	 * Pairs with denyRegistrationRequest, which has the same parameters. Both are void, so a
	 * caller learns of a failure only through the declared exception. getRegistrationRequests
	 * returns the beans from which a requesterId can be taken.
	 */
	public void acceptRegistrationRequest(@Named("sessionId") String sessionId, @Named("requesterId") String requesterId) throws Exception;
	
	/**
	 * Categories are addressed by a taxonomyId plus a categoryId. The same pair is taken by
	 * deleteCategory and updateCategoryMetadata, and the two methods that take name and
	 * description have identical signatures.
	 */
	public void addCategory(@Named("sessionId") String sessionId, @Named("taxonomyId") String taxonomyId, @Named("categoryId") String categoryId, @Named("name") String name, @Named("description") String description) throws Exception;
	
	public void deleteCategory(@Named("sessionId") String sessionId, @Named("taxonomyId") String taxonomyId, @Named("categoryId") String categoryId) throws Exception;

	/**
	 * The boolean selects one of two variants of the clone, and the result comes back as a String.
	 */
	public String cloneResource(@Named("sessionId") String sessionId, @Named("resourceId") String resourceId, @Named("includeContainerResources") boolean includeContainerResources) throws Exception;
	
	/**
	 * Returns a primitive int, so no null result can reach the caller.
	 */
	public int getDataBaseVersion(@Named("sessionId") String sessionId) throws Exception;
	
	public RegistrationRequestBean[] getRegistrationRequests(@Named("sessionId") String sessionId) throws Exception;
	
	public void setConfigurationProperty(@Named("sessionId") String sessionId, @Named("propertyKey") String propertyKey, @Named("propertyValue") String propertyValue, @Named("propertyDescription") String propertyDescription) throws Exception;
	
	public void deleteConfigurationProperty(@Named("sessionId") String sessionId, @Named("propertyKey") String propertyKey) throws Exception;
	
	public void denyRegistrationRequest(@Named("sessionId") String sessionId, @Named("requesterId") String requesterId) throws Exception;
	
	public void setSystemMessage(@Named("sessionId") String sessionId, @Named("messageType") String messageType, @Named("message") String message, @Named("language") String language) throws Exception;
	
	/**
	 * Takes seventeen parameters: fifteen Strings, then two trailing booleans. Dates, tags and
	 * visibility all travel as single Strings and not as typed values or collections.
	 */
	public String contributeBookmarkAdmin(@Named("sessionId") String sessionId, @Named("uri") String uri, @Named("associatedDate") String associatedDate, @Named("creator") String creator, @Named("description") String description, @Named("language") String language, @Named("license") String license, @Named("origin") String origin, @Named("publisher") String publisher, @Named("resourceType") String resourceType, @Named("rightsHolder") String rightsHolder, @Named("tags") String tags, @Named("title") String title, @Named("visibility") String visibility, @Named("groupId") String groupId, @Named("generateThumbnail") boolean generateThumbnail, @Named("insertAsNewResource") boolean insertAsNewResource) throws Exception;
	
	/**
	 * Has the same metadata parameters as contributeBookmarkAdmin, except that the uri is replaced
	 * by an InputStream. It also adds fileName and drops insertAsNewResource.
	 */
	public String contributeFileAdmin(@Named("sessionId") String sessionId, @Named("resource") @HideValueLogs InputStream resource, @Named("associatedDate") String associatedDate, @Named("creator") String creator, @Named("description") String description, @Named("language") String language, @Named("license") String license, @Named("origin") String origin, @Named("publisher") String publisher, @Named("resourceType") String resourceType, @Named("rightsHolder") String rightsHolder, @Named("tags") String tags, @Named("title") String title, @Named("visibility") String visibility, @Named("groupId") String groupId, @Named("fileName") String fileName, @Named("generateThumbnail") boolean generateThumbnail) throws Exception;
	
	public void setInitialConfigurationMissing(@Named("sessionId") String sessionId, @Named("initialConfigurationMissing") boolean initialConfigurationMissing) throws Exception;
	
	public void updateCategoryMetadata(@Named("sessionId") String sessionId, @Named("taxonomyId") String taxonomyId, @Named("categoryId") String categoryId, @Named("name") String name, @Named("description") String description) throws Exception;
	
	/**
	 * Comments are identified by an int, while resources, users and categories in this interface
	 * use String ids.
	 */
	public void deleteComment(@Named("sessionId") String sessionId, @Named("commentId") int commentId) throws Exception;
	
	public void deleteTag(@Named("sessionId") String sessionId, @Named("resourceId") String resourceId, @Named("tagName") String tagName) throws Exception;
	
	/**
	 * Along with the two InputStream parameters, this is one of the three parameters in this
	 * interface that carry HideValueLogs.
	 */
	public void resetPasswordAdmin(@Named("sessionId") String sessionId, @Named("userId") String userId, @Named("passwordNew") @HideValueLogs String passwordNew) throws Exception;
	
	/**
	 * Languages come as a String array, and one AloeInfoMailBean array is returned for the whole
	 * set.
	 */
	public AloeInfoMailBean[] getAloeNewsletterTestInfoMailsForAdministrators(@Named("sessionId") String sessionId, @Named("languages") String[] languages) throws Exception;

	/**
	 * Only the resource id and the new stream are passed, so no metadata is changed through this
	 * call.
	 */
	public void exchangeFileResource(@Named("sessionId") String sessionId, @Named("resourceId") String resourceId, @Named("resource") @HideValueLogs InputStream resource) throws Exception;
	
	public UserResourceTagBean[] getAllResourceTagsByUsers(@Named("sessionId") String sessionId, @Named("resourceId") String resourceId) throws Exception;
	
}
