/*
 * Serializable holder that pairs an action-visibility string with a group id; both fields start
 * null and are only read and written through plain setters and getters, with no checks.
 */
package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

public class ActionVisibilityBean implements Serializable {
  private static final long serialVersionUID = -7748503661323411651L;
  private String            actionVisibility;
  private String            groupId;

  public String getActionVisibility() {
    return actionVisibility;
  }

  public void setActionVisibility(String actionVisibility) {
    this.actionVisibility = actionVisibility;
  }

  public String getGroupId() {
    return groupId;
  }

  public void setGroupId(String groupId) {
    this.groupId = groupId;
  }

}
