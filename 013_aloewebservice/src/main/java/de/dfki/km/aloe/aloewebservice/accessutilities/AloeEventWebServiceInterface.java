/*
 * Declares the event operations of a service: creating an event, changing its metadata and reading
 * it back as a GenericResourceMetadataBean. Each call takes a session id first, and every other
 * argument is a string, dates included.
 */
package de.dfki.km.aloe.aloewebservice.accessutilities;

import de.dfki.km.aloe.aloewebservice.beans.GenericResourceMetadataBean;

import javax.inject.Named;

public interface AloeEventWebServiceInterface
{
	/**
	 * Interface fields are implicitly public static final, so this name is one fixed constant.
	 */
	public static String ALOE_EVENT_HANDLER_API_NAME = "aloeEventHandler";

	public abstract String contributeEvent( @Named("sessionId") String sessionId, @Named("creator") String creator, @Named("description") String description,
			@Named("language") String language, @Named("tags") String tags, @Named("title") String title, @Named("visibility") String visibility,
			@Named("groupId") String groupId, @Named("location") String location, @Named("startDate") String startDate, @Named("endDate") String endDate )
			throws Exception;

	/**
	 * Takes the resourceId of an existing event but no tags, visibility or groupId, so those
	 * cannot be changed through this method.
	 */
	void updateEventMetadata( @Named("sessionId") String sessionId, @Named("resourceId") String resourceId, @Named("creator") String creator, @Named("description") String description, @Named("language") String language,
			@Named("title") String title, @Named("location") String location, @Named("startDate") String startDate, @Named("endDate") String endDate )
			throws Exception;

	GenericResourceMetadataBean getEventMetadata( @Named("sessionId") String sessionId, @Named("resourceId") String resourceId ) throws Exception;

	/**
	 * Has the same parameters and return type as getEventMetadata.
	 */
	GenericResourceMetadataBean getEventMetadataNoHistoryEntry( @Named("sessionId") String sessionId, @Named("resourceId") String resourceId )
			throws Exception;


}
