/*
 * Mutable set of flags that control account creation. The flags cover an admin-initiated request,
 * ignoring the email pattern, sending mail and whom to tell about pending or completed activation,
 * activating at once, and allowing shadow accounts. Every flag defaults to false. Each flag has a
 * getter, a setter and a chainable method that sets it and returns this, for example new
 * UserCreationOptions().asAdmin(true).sendMails(false). The finished instance is handed to
 * AccountManipulationOpsProvider to obtain matching operations.
 */
package de.dfki.km.semdesk.user.api.user_creation;

public class UserCreationOptions{

  private boolean isAdmin;                                      // initiated by admin or self-activating user
  private boolean ignoreEmailPattern;                           // ignore per-account email address pattern

  /**
   * Master mail switch. It is stored apart from the four inform flags, and setting it leaves them
   * unchanged.
   */
  private boolean mailEnabled;
  
  /**
   * Four notification flags cover the two recipients, admin and user, at two moments: awaiting
   * activation and activated.
   */
  private boolean informAdminAboutAcountAwaitingActivation;
  private boolean informUserAboutAcountAwaitingActivation;
  private boolean informAdminAboutActivatedAccount;
  private boolean informUserAboutActivatedAccount;

  private boolean activateImmediately;
  private boolean allowShadowUsers;                             // special accounts configured for test data

  public boolean isAdmin() {
    return isAdmin;
  }

  public void setAdmin(boolean isAdmin) {
    this.isAdmin = isAdmin;
  }

  public boolean isMailEnabled() {
    return mailEnabled;
  }

  public void setMailEnabled(boolean mailEnabled) {
    this.mailEnabled = mailEnabled;
  }

  public boolean isAllowShadowUsers() {
    return allowShadowUsers;
  }

  public void setAllowShadowUsers(boolean allowShadowUsers) {
    this.allowShadowUsers = allowShadowUsers;
  }

  public boolean isActivateImmediately() {
    return activateImmediately;
  }

  public void setActivateImmediately(boolean activateImmediately) {
    this.activateImmediately = activateImmediately;
  }
  
  public boolean isIgnoreEmailPattern() {
    return ignoreEmailPattern;
  }

  public void setIgnoreEmailPattern(boolean ignoreEmailPattern) {
    this.ignoreEmailPattern = ignoreEmailPattern;
  }

  public boolean isInformAdminAboutAcountAwaitingActivation() {
    return informAdminAboutAcountAwaitingActivation;
  }

  public void setInformAdminAboutAcountAwaitingActivation(boolean informAdminAboutAcountAwaitingActivation) {
    this.informAdminAboutAcountAwaitingActivation = informAdminAboutAcountAwaitingActivation;
  }

  public boolean isInformUserAboutAcountAwaitingActivation() {
    return informUserAboutAcountAwaitingActivation;
  }

  public void setInformUserAboutAcountAwaitingActivation(boolean informUserAboutAcountAwaitingActivation) {
    this.informUserAboutAcountAwaitingActivation = informUserAboutAcountAwaitingActivation;
  }

  public boolean isInformAdminAboutActivatedAccount() {
    return informAdminAboutActivatedAccount;
  }

  public void setInformAdminAboutActivatedAccount(boolean informAdminAboutActivatedAccount) {
    this.informAdminAboutActivatedAccount = informAdminAboutActivatedAccount;
  }

  public boolean isInformUserAboutActivatedAccount() {
    return informUserAboutActivatedAccount;
  }

  public void setInformUserAboutActivatedAccount(boolean informUserAboutActivatedAccount) {
    this.informUserAboutActivatedAccount = informUserAboutActivatedAccount;
  }

  // chainable builder methods

  public UserCreationOptions asAdmin(boolean val){
    // Each chainable method changes this same instance rather than a copy, so anyone sharing one
    // options object sees the changes.
    this.setAdmin(val);
    return this;
  }

  /**
   * The chainable name sendMails sets the mailEnabled flag, so the builder and the getter have
   * different names.
   */
  public UserCreationOptions sendMails(boolean val){
    this.setMailEnabled(val);
    return this;
  }
  public UserCreationOptions ignoreEmailPattern(boolean val){
    this.setIgnoreEmailPattern(val);
    return this;
  }

  /**
   * Sets the flag for the special test-data accounts noted on the field.
   */
  public UserCreationOptions allowShadowUsers(boolean val){
    this.setAllowShadowUsers(val);
    return this;
  }

  public UserCreationOptions activateImmediately(boolean val){
    this.setActivateImmediately(val);
    return this;
  }

  public UserCreationOptions informUserAboutAcountAwaitingActivation(boolean val){
    this.setInformUserAboutAcountAwaitingActivation(val);
    return this;
  }

  public UserCreationOptions informAdminAboutAcountAwaitingActivation(boolean val){
    this.setInformAdminAboutAcountAwaitingActivation(val);
    return this;
  }

  public UserCreationOptions informUserAboutActivatedAccount(boolean val){
    this.setInformUserAboutActivatedAccount(val);
    return this;
  }

  public UserCreationOptions informAdminAboutActivatedAccount(boolean val){
    this.setInformAdminAboutActivatedAccount(val);
    return this;
  }
}
