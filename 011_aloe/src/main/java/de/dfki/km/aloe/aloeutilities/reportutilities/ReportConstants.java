package de.dfki.km.aloe.aloeutilities.reportutilities;

import de.dfki.km.aloe.aloeutilities.BaseUtils;
import de.dfki.km.aloe.aloeutilities.resourcetypeutilities.ResourceTypeConstants;

/**
 * Constants only. The two array fields are public and static, so callers can change their contents
 * for the whole JVM.
 */
public class ReportConstants {

	/* The subscription frequencies a user can choose from */
	public static final String SUBSCRIPTION_FREQUENCY_DAILY = "daily";
	public static final String SUBSCRIPTION_FREQUENCY_WEEKLY = "weekly";

	/* Utf-8 */
	public static final String UTF8 = "UTF-8";

	/* These define all the types of e-mails that the users can subscribe to respectively unsubscribe from */
	public static final int MAIL_ID_SIMPLE_SINGLE_MAIL = 0;
	/**
	 * These IDs are plain ints, so any new mail type needs an unused value.
	 */
	public static final int MAIL_ID_NEWSLETTER = 1;
	public static final int MAIL_ID_GROUP_ACTIVITIES = 2;
	public static final int MAIL_ID_GROUP_RESOURCE_SEARCH = 3;



	/* The following system messages translatable via the resource keys are needed */
	public static final String SYSTEM_MESSAGE_TYPE_NEWSLETTER = "Newsletter";
	public static final String SYSTEM_MESSAGE_TYPE_MESSAGE_BODY_HEADER = "MessageBodyHeader";
	public static final String SYSTEM_MESSAGE_TYPE_MESSAGE_BODY_FOOTER = "MessageBodyFooter";
	
	
	/* Maximum number of activities and resources - search must be limited */
	public static final int MAX_NUMBER_OF_ACTIVITIES = 1000;
	public static final int MAX_NUMBER_OF_RESOURCES = 1000;
	

	/* Admin-Actions that might be of interest to users responsible for Groups */
	public static final int[] ADMIN_ACTIONS_LIST = {11,28,35};    
	
	/* All additional object types where aloeutilities should help - some are very specific */
	public static final String ACTIVITY_OBJECT_TYPE_GROUP = "GROUP";
	public static final String ACTIVITY_OBJECT_TYPE_GROUPS = "GROUPS";
	public static final String ACTIVITY_OBJECT_TYPE_RESOURCES = "RESOURCES";
	public static final String ACTIVITY_OBJECT_TYPE_TAGS = "TAGS";
	public static final String ACTIVITY_OBJECT_TYPE_USER = "USER";
	public static final String ACTIVITY_OBJECT_TYPE_USERS = "USERS";
	public static final String ACTIVITY_OBJECT_TYPE_USER_SET = "USERSET";
	public static final String OBJECT_TYPE_SCENARIO = "SCENARIO";
	
	/**
	 * Concatenation runs in declaration order, so ResourceTypeConstants must be initialised first;
	 * the group, scenario, tag, user and user set types come before the resource types.
	 */
	public static final String[] OFFERED_OBJECT_TYPES_WITH_NAMES = BaseUtils.concatenateArrays(new String[]{ACTIVITY_OBJECT_TYPE_GROUP, OBJECT_TYPE_SCENARIO, ACTIVITY_OBJECT_TYPE_TAGS, ACTIVITY_OBJECT_TYPE_USER, ACTIVITY_OBJECT_TYPE_USER_SET},ResourceTypeConstants.OFFERED_ACTIVITY_RESOURCE_TYPES);
	/**
	 * Adds the plural collection types after every type that carries a name, so this array is
	 * always a superset of OFFERED_OBJECT_TYPES_WITH_NAMES.
	 */
	public static final String[] OFFERED_OBJECT_TYPES   = BaseUtils.concatenateArrays(OFFERED_OBJECT_TYPES_WITH_NAMES,new String[]{ACTIVITY_OBJECT_TYPE_GROUPS, ACTIVITY_OBJECT_TYPE_RESOURCES, ACTIVITY_OBJECT_TYPE_USERS});
	

}
