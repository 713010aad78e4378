/*
 * Declares session checking, login and the create, read, list and update operations for one kind
 * of resource. All methods except login take a sessionId first, and every method declares throws
 * Exception.
 */
package de.dfki.km.aloe.aloewebservice.accessutilities;

import de.dfki.km.aloe.aloewebservice.beans.GenericResourceMetadataBean;
import de.dfki.km.aloe.aloewebservice.beans.ResourcesResultBean;
import de.dfki.km.aloe.aloewebservice.beans.UsersResultBean;

import javax.inject.Named;

public interface AloeCmcmWebServiceInterface
{
	public static final String ALOE_CMCM_HANDLER_API_NAME = "aloeCmcmHandler";

	/**
	 * Returns a boxed Boolean, so the result may be null as well as true or false.
	 */
	public Boolean isValidSessionId(@Named("sessionId") String sessionId) throws Exception;
	
	/**
	 * This is the only method here without a sessionId. It returns a String array, whereas login
	 * in AloeRadarExternalClientsWebServiceInterface returns a single String.
	 */
	public String[] login(@Named("nickname") String nickname, @Named("password") String password, @Named("guiClient") boolean guiClient) throws Exception;
	
	public String contributeWomModel(@Named("sessionId") String sessionId, @Named("title") String title, @Named("description") String description, @Named("language") String language, @Named("license") String license, @Named("status") String status, @Named("tags") String tags, @Named("visibility") String visibility, @Named("groupId") String groupId) throws Exception;

	public GenericResourceMetadataBean getWomModelMetadata(@Named("sessionId") String sessionId, @Named("resourceId") String resourceId) throws Exception;
	
	/**
	 * Has the same parameters and return type as getWomModelMetadata, so the two differ only in
	 * name.
	 */
	public GenericResourceMetadataBean getWomModelMetadataNoHistoryEntry(@Named("sessionId") String sessionId, @Named("resourceId") String resourceId) throws Exception;
	
	/**
	 * The order string together with lowerIndex and numberOfUsers selects one sorted page of
	 * users.
	 */
	public UsersResultBean getWomModelAdministrators(@Named("sessionId") String sessionId, @Named("resourceId") String resourceId, @Named("order") String order, @Named("lowerIndex") int lowerIndex, @Named("numberOfUsers") int numberOfUsers) throws Exception;
	
	public ResourcesResultBean getWomModelsByOrderAndStatus(@Named("sessionId") String sessionId, @Named("status") String status, @Named("order") String order, @Named("lowerIndex") int lowerIndex, @Named("numberOfResources") int numberOfResources) throws Exception;
	
	/**
	 * Has no tags, visibility or groupId, although contributeWomModel accepts them.
	 */
	public void updateWomModelMetadata(@Named("sessionId") String sessionId, @Named("resourceId") String resourceId, @Named("title") String title, @Named("description") String description, @Named("language") String language, @Named("license") String license, @Named("status") String status) throws Exception;
	
}
