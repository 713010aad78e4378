/*
 * Holds the access settings of one resource for three kinds of access (read, insert and edit) plus
 * the list of its administrators, as plain get/set properties with no logic. Each access kind has
 * a right string that starts at a default from the constants below. Read has a single restricting
 * group name, while insert and edit each have arrays of checked and disabled group names, and
 * every kind also carries an array of offered GroupBean entries. Setters store the given reference
 * and getters return it, so arrays are shared with callers rather than copied, and nothing checks
 * that the values agree with each other.
 */
package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

public class ResourceAdministrationMetadataBean implements Serializable {

	/**
	 * Fixed version id for Java serialization; changing it makes instances serialized under the
	 * old value fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -8378313670391353641L;

	/**
	 * Initial value of the read right; insert and edit both start at "private" below. The fields
	 * take these values only at construction, so a setter call replaces them without any check
	 * against the constants.
	 */
	public final static String DEFAULT_READ_ACCESS_RIGHT = "public";

	public final static String DEFAULT_EDIT_ACCESS_RIGHT = "private";

	public static final String DEFAULT_INSERT_ACCESS_RIGHT = "private";

	private String m_readAccessRight = DEFAULT_READ_ACCESS_RIGHT;

	/**
	 * Starts null, unlike the offered-group arrays; the read restriction holds one group name,
	 * whereas insert and edit hold arrays of names.
	 */
	private String m_groupToRestrictReadAccessRightTo = null;

	/**
	 * Starts as an empty array so callers can loop over it without a null check, but the setter
	 * accepts null, after which the getter returns null.
	 */
	private GroupBean[] m_offeredGroupsToRestrictReadAccessRightTo = new GroupBean[0];

	private String m_insertAccessRight = DEFAULT_INSERT_ACCESS_RIGHT;

	/**
	 * Starts null rather than empty, as does the disabled array below, so a caller must check for
	 * null before reading its length.
	 */
	private String[] m_checkedGroupsToRestrictInsertAccessRightTo = null;

	private String[] m_disabledGroupsToRestrictInsertAccessRightTo = null;

	private GroupBean[] m_offeredGroupsToRestrictInsertAccessRightTo = new GroupBean[0];

	private String m_editAccessRight = DEFAULT_EDIT_ACCESS_RIGHT;

	private String[] m_checkedGroupsToRestrictEditAccessRightTo = null;

	private String[] m_disabledGroupsToRestrictEditAccessRightTo = null;

	private GroupBean[] m_offeredGroupsToRestrictEditAccessRightTo = new GroupBean[0];

	private OverviewUserDataBean[] resourceAdministrators = new OverviewUserDataBean[0];

	public String getReadAccessRight() {
		return m_readAccessRight;
	}

	public void setReadAccessRight(String readAccessRight) {
		this.m_readAccessRight = readAccessRight;
	}

	public String getGroupToRestrictReadAccessRightTo() {
		return m_groupToRestrictReadAccessRightTo;
	}

	public void setGroupToRestrictReadAccessRightTo(String groupToRestrictReadAccessRightTo) {
		this.m_groupToRestrictReadAccessRightTo = groupToRestrictReadAccessRightTo;
	}

	public GroupBean[] getOfferedGroupsToRestrictReadAccessRightTo() {
		return m_offeredGroupsToRestrictReadAccessRightTo;
	}

	public void setOfferedGroupsToRestrictReadAccessRightTo(GroupBean[] offeredGroupsToRestrictReadAccessRightTo) {
		this.m_offeredGroupsToRestrictReadAccessRightTo = offeredGroupsToRestrictReadAccessRightTo;
	}

	public String getInsertAccessRight() {
		return m_insertAccessRight;
	}

	public void setInsertAccessRight(String insertAccessRight) {
		this.m_insertAccessRight = insertAccessRight;
	}

	public String[] getCheckedGroupsToRestrictInsertAccessRightTo() {
		return m_checkedGroupsToRestrictInsertAccessRightTo;
	}

	public void setCheckedGroupsToRestrictInsertAccessRightTo(String[] checkedGroupsToRestrictInsertAccessRightTo) {
		this.m_checkedGroupsToRestrictInsertAccessRightTo = checkedGroupsToRestrictInsertAccessRightTo;
	}

	public String[] getDisabledGroupsToRestrictInsertAccessRightTo() {
		return m_disabledGroupsToRestrictInsertAccessRightTo;
	}

	public void setDisabledGroupsToRestrictInsertAccessRightTo(String[] disabledGroupsToRestrictInsertAccessRightTo) {
		this.m_disabledGroupsToRestrictInsertAccessRightTo = disabledGroupsToRestrictInsertAccessRightTo;
	}

	public GroupBean[] getOfferedGroupsToRestrictInsertAccessRightTo() {
		return m_offeredGroupsToRestrictInsertAccessRightTo;
	}

	public void setOfferedGroupsToRestrictInsertAccessRightTo(GroupBean[] offeredGroupsToRestrictInsertAccessRightTo) {
		this.m_offeredGroupsToRestrictInsertAccessRightTo = offeredGroupsToRestrictInsertAccessRightTo;
	}

	public String getEditAccessRight() {
		return m_editAccessRight;
	}

	public void setEditAccessRight(String editAccessRight) {
		this.m_editAccessRight = editAccessRight;
	}

	public String[] getCheckedGroupsToRestrictEditAccessRightTo() {
		return m_checkedGroupsToRestrictEditAccessRightTo;
	}

	public void setCheckedGroupsToRestrictEditAccessRightTo(String[] checkedGroupsToRestrictEditAccessRightTo) {
		this.m_checkedGroupsToRestrictEditAccessRightTo = checkedGroupsToRestrictEditAccessRightTo;
	}

	public String[] getDisabledGroupsToRestrictEditAccessRightTo() {
		return m_disabledGroupsToRestrictEditAccessRightTo;
	}

	public void setDisabledGroupsToRestrictEditAccessRightTo(String[] disabledGroupsToRestrictEditAccessRightTo) {
		this.m_disabledGroupsToRestrictEditAccessRightTo = disabledGroupsToRestrictEditAccessRightTo;
	}

	public GroupBean[] getOfferedGroupsToRestrictEditAccessRightTo() {
		return m_offeredGroupsToRestrictEditAccessRightTo;
	}

	public void setOfferedGroupsToRestrictEditAccessRightTo(GroupBean[] offeredGroupsToRestrictEditAccessRightTo) {
		this.m_offeredGroupsToRestrictEditAccessRightTo = offeredGroupsToRestrictEditAccessRightTo;
	}

	public OverviewUserDataBean[] getResourceAdministrators() {
		return resourceAdministrators;
	}

	public void setResourceAdministrators(OverviewUserDataBean[] resourceAdministrators) {
		this.resourceAdministrators = resourceAdministrators;
	}

}
