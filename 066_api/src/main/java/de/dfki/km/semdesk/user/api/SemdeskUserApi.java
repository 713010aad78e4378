/*
 * Declares the user service contract: auth-key issuing and validation, web sessions, user creation
 * with or without feedback, activation, privilege checks, user lookups, password reset and admin
 * tasks. Most user-data and admin operations take an auth key first. Session operations take a
 * session id instead. Login and self-service creation take a username and password. Every method
 * declares throws Exception, so each call needs a handler for a checked exception.
 */
package de.dfki.km.semdesk.user.api;

import de.dfki.km.semdesk.user.api.user_creation.UserCreationFeedback;

public interface SemdeskUserApi {

  // User Service functionality for Apis that has auth keys (the old stuff)

  public abstract String getAuthKey(String username, String password) throws Exception;

  public abstract String getAuthKeyBySessionId(String sessionId) throws Exception;

  public abstract String createNewAuthKey(String username, String password) throws Exception;

  /**
   * Unlike createNewAuthKey, this takes an existing auth key and an int validity, and it returns
   * nothing.
   */
  public abstract void createNewAuthKeyAsRoot(String authKey, int validity) throws Exception;

  public abstract String validateAuthKey(String authKey) throws Exception;


  // User Service functionality for Web Interfaces (Session plugins)

  public abstract String createSession(String username, String password) throws Exception;

  /**
   * Bridges the two styles: it takes an auth key and returns a String, whereas createSession takes
   * a username and password.
   */
  public abstract String createSessionFromAuthKey(String authKey) throws Exception;

  public abstract boolean validateSession(String sessionId) throws Exception;

  public abstract boolean destroySession(String sessionId) throws Exception;

  public abstract boolean changePassword(String authKey, String oldPassword, String newPassword) throws Exception;


  // User creation

  String createNewUser(String username, String password, String firstName, String lastName, String emailAddress) throws Exception;

  /**
   * Feedback variant of createNewUser: it returns a UserCreationFeedback with status, errors,
   * warnings, user URI and activation code instead of a bare String.
   */
  UserCreationFeedback createNewUserWithFeedback(String username, String password, String firstName, String lastName, String emailAddress) throws Exception;

  /**
   * The admin variants take the admin's auth key and have no password parameter, unlike the
   * self-service creation methods.
   */
  String createNewUserByAdmin(String authKey, String username, String firstName, String lastName, String emailAddress) throws Exception;

  UserCreationFeedback createNewUserByAdminWithFeedback(String authKey, String username, String firstName, String lastName, String emailAddress) throws Exception;

  /**
   *
   * The account (if it exists and the activation code is valid) gets activated
   *
   * @return true on success
   */
  public abstract boolean activateUserByCode(String auth_key, String activationCode) throws Exception;

  /**
   *
   * Forcing account activation per hand by the admin
   *
   * @return true on success
   */
  public abstract boolean activateUserByAdmin(String authKey, String username, boolean activate) throws Exception;

  public abstract boolean setPrimaryUserData(String authKey, String userId, String newEmail,
      String firstName, String lastName) throws Exception;

  public abstract boolean setSessionParameter(String sessionId, String key, String value) throws Exception;


  // User Verification

  public abstract boolean isRoot(String authKey) throws Exception;

  public abstract boolean hasReadAllPrivilege(String authKey) throws Exception;

  public abstract boolean hasWritePermission(String authKey) throws Exception;

  public abstract boolean verifyPassword(String authKey, String password) throws Exception;


  // SemdeskUser information

  public abstract SemdeskUser[] getAllUsers(String authKey) throws Exception;

  public abstract String getUserUriOfAuthkey(String authKey) throws Exception;

  /**
   * Takes two values: the caller's own auth key and the URI of the user being looked up.
   */
  public abstract String getAuthKeyOfUserUri(String authKey, String userUri) throws Exception;

  public abstract SemdeskUser getUser(String authKey, String userId) throws Exception;

  public abstract String getUriOfUser(String authKey, String userId) throws Exception;

  /**
   * Both id lookups return an int; one is keyed by the caller's auth key plus a userId, the other
   * by the auth key alone.
   */
  public abstract int getIdOfUser(String authKey, String userId) throws Exception;
  public abstract int getIdByAuthKey(String authKey) throws Exception;

  public abstract void changeEmailAddressForUser(String authKey, String userId, String emailAddress) throws Exception;

  public abstract String getUserOfEmailAddress(String authKey, String emailAddress) throws Exception;

  public abstract String getEmailAddressOfUser(String authKey, String userId) throws Exception;

  public abstract boolean belongsToPimoUser(String authKey, String userUri) throws Exception;

  // Lost password

  public abstract void sendResetPasswordMail(String emailOrUsername, String serviceUrl) throws Exception;

  /**
   * Takes an auth key alongside the username, while sendResetPasswordMail takes only an email or
   * username.
   */
  public abstract void setNewPassword(String authKey, String username, String password) throws Exception;

  // MISC

  public abstract void sendCircularEmail(String authKey, String subject, String message) throws Exception;

  public abstract void setReadAll(String authKey, String username, boolean state) throws Exception;

  public abstract void setWrite(String authKey, String username, boolean state) throws Exception;

  /**
   * Declared public without abstract; interface methods are abstract either way, so the signature
   * behaves like its neighbours.
   */
  public void deleteUser(String authKey, String username) throws Exception;

}
