package de.dfki.km.aloe.aloeutilities.grouputilities;

/**
 * Constants related to Aloe groups
 *
 */
public class GroupConstants {

	// Group status
	//
	// The open setting means that every user can merge himself into the group without further membership request.
	// The closed-public setting means that users have to issue a membership request to join the group.
	// The closed-private setting means that the group is exclusive regarding its members.
	//
	// Please note that in some use cases in Aloe, it might still be interesting to allow persons, not member
	// of a closed group, to access resources associated with the group if they know the URI of the resource
	// (e.g., by having received the URI in some other way). In order to prohibit this, the access rights 
	// to the resources associated with a group have to be set accordingly (prohibit access to everyone who
	// is not a group member).
	public final static String GROUP_STATUS_OPEN = "open";
	/**
	 * Users must send a membership request to join.
	 */
	public final static String GROUP_STATUS_CLOSED_PUBLIC = "closed-public";
	/**
	 * Membership is exclusive to the group.
	 */
	public final static String GROUP_STATUS_CLOSED_PRIVATE = "closed-private";
	/**
	 * New groups are open unless another status is chosen.
	 */
	public final static String DEFAULT_GROUP_STATUS = GROUP_STATUS_OPEN;
	//The group status values offered for selection
	public final static String[] OFFERED_GROUP_STATUS = { GROUP_STATUS_OPEN, GROUP_STATUS_CLOSED_PUBLIC, GROUP_STATUS_CLOSED_PRIVATE };
	
}
