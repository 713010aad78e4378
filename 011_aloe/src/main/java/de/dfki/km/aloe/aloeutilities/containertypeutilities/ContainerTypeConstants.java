package de.dfki.km.aloe.aloeutilities.containertypeutilities;

/**
 * Class defining the constants of the container types.<br>
 * By using constants that are defined here Java strings may be compared using <code>equals</code> instead of <code>equalsIgnoreCase</code>.
 * In addition one does not have to remember the exact container type Strings and there is no risk to make a typo somewhere in the code.
 */
public class ContainerTypeConstants {
	
	
	/**
	 * Values are compared with equals, so any change in spelling or case breaks matches against
	 * stored container type strings.
	 */
	public final static String CONTAINER_TYPE_ALOE_SNIPPET = "aloesnippet";
	public final static String CONTAINER_TYPE_EVENT = "event";
	public final static String CONTAINER_TYPE_EVENT_DFKI_VISIT = "event-dfkivisit";
	public final static String CONTAINER_TYPE_EVENT_PROJECT = "event-project";
	public final static String CONTAINER_TYPE_GALLERY = "gallery";
	public final static String CONTAINER_TYPE_GEOCONTENT = "geocontent";
	public final static String CONTAINER_TYPE_GEOCONTENT_VENUE = "geocontent-venue";
	public final static String CONTAINER_TYPE_GROUP = "group";
	public final static String CONTAINER_TYPE_SEARCH_PROFILE = "searchProfile";
	public final static String CONTAINER_TYPE_USER_SET = "userSet";
	public final static String CONTAINER_TYPE_WOM_MODEL_RELATED_MODELS = "wommodelrelatedmodels";
	public final static String CONTAINER_TYPE_CONNECTED_RESOURCES = "connectedResources";

	/**
	 * String array containing the container types offered by the corresponding web service.
	 */
	public static final String[] OFFERED_CONTAINER_TYPES = {
		CONTAINER_TYPE_ALOE_SNIPPET,
		CONTAINER_TYPE_EVENT,
		CONTAINER_TYPE_EVENT_DFKI_VISIT,
		CONTAINER_TYPE_EVENT_PROJECT,
		CONTAINER_TYPE_GALLERY,
		CONTAINER_TYPE_GEOCONTENT,
		CONTAINER_TYPE_GEOCONTENT_VENUE,
		CONTAINER_TYPE_GROUP,
		CONTAINER_TYPE_SEARCH_PROFILE,
		CONTAINER_TYPE_USER_SET,
		CONTAINER_TYPE_WOM_MODEL_RELATED_MODELS,
		CONTAINER_TYPE_CONNECTED_RESOURCES
	};
	
	
	/**
	 * String array containing the container types for which the group access right restriction should only be offered for closed groups.
	 */
	public static final String[] CONTAINER_TYPES_THAT_ONLY_OFFER_GROUP_ACCESS_RIGHT_RESTRICTION_FOR_CLOSED_GROUPS = {
		CONTAINER_TYPE_ALOE_SNIPPET,
		CONTAINER_TYPE_EVENT,
		CONTAINER_TYPE_EVENT_DFKI_VISIT,
		CONTAINER_TYPE_EVENT_PROJECT,
		CONTAINER_TYPE_GALLERY,
		CONTAINER_TYPE_GEOCONTENT,
		CONTAINER_TYPE_WOM_MODEL_RELATED_MODELS		
	};
}
