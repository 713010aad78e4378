/*
 * Carries one activity record as plain fields: a numeric action id, the acting user's id and
 * nickname, and the target object's id, title and type. Every value is stored exactly as set, with
 * no checks or conversions.
 */
package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

/**
 * An action of a user on an object (resource, user or group), as listed in the activity reports.
 */
public class ActionBean implements Serializable {

	/**
	 * Fixed explicitly, so adding a field does not change the serialized version; an incompatible
	 * change such as a new field type makes earlier serialized data unreadable.
	 */
	private static final long serialVersionUID = 6884050955551132300L;

	/**
	 * The only primitive field, so an unset id reads as 0 rather than null.
	 */
	private int actionId;
	/**
	 * Kept as a string in whatever format the producer wrote; nothing here parses or compares
	 * dates.
	 */
	private String actionDate;
	private String actionVisibility;
	/**
	 * Free-form text beside the fixed fields; this bean does not interpret its format.
	 */
	private String additionalActionMetadata;
	private String additionalObjectMetadata;
	private String objectId;
	private String objectTitle;
	private String objectType;
	private String userId;
	private String userNickname;

	public int getActionId() {
		return actionId;
	}

	public void setActionId(int actionId) {
		this.actionId = actionId;
	}

	public String getActionDate() {
		return actionDate;
	}

	public void setActionDate(String actionDate) {
		this.actionDate = actionDate;
	}

	public String getActionVisibility() {
		return actionVisibility;
	}

	public void setActionVisibility(String actionVisibility) {
		this.actionVisibility = actionVisibility;
	}

	public String getAdditionalActionMetadata() {
		return additionalActionMetadata;
	}

	public void setAdditionalActionMetadata(String additionalActionMetadata) {
		this.additionalActionMetadata = additionalActionMetadata;
	}

	public String getAdditionalObjectMetadata() {
		return additionalObjectMetadata;
	}

	public void setAdditionalObjectMetadata(String additionalObjectMetadata) {
		this.additionalObjectMetadata = additionalObjectMetadata;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getObjectTitle() {
		return objectTitle;
	}

	public void setObjectTitle(String objectTitle) {
		this.objectTitle = objectTitle;
	}

	public String getObjectType() {
		return objectType;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserNickname() {
		return userNickname;
	}

	public void setUserNickname(String userNickname) {
		this.userNickname = userNickname;
	}
}
