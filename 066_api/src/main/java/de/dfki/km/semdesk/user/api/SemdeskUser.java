/*
 * Carries one user account as a plain serializable JavaBean, with a no-argument constructor and a
 * getter and setter per field. It does no checks, so any String field may be null and a new
 * instance starts with all of them null.
 */
package de.dfki.km.semdesk.user.api;

import java.io.Serializable;

/**
 * Serializable bean for one user account: name, email, person URI, auth key and write permission.
 */
public class SemdeskUser implements Serializable {

  /**
   * Serialization uses this declared version instead of one computed from the class.
   */
  private static final long serialVersionUID = 1L;

  private String username;
  private String uri;
  private String firstName;
  private String lastName;
  private String emailAddress;
  /**
   * Not transient, so it is written out with the rest of the object whenever the bean is
   * serialized.
   */
  private String authKey;
  /**
   * Defaults to false, so a new user has no write flag until setWrite(true) is called.
   */
  private boolean write;

  public SemdeskUser() {
  }

  public String getUsername() {
    return username;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public String getUri() {
    return uri;
  }

  public void setUri(String uri) {
    this.uri = uri;
  }

  public String getFirstName() {
    return firstName;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public String getLastName() {
    return lastName;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public String getEmailAddress() {
    return emailAddress;
  }

  public void setEmailAddress(String emailAddress) {
    this.emailAddress = emailAddress;
  }

  public String getAuthKey() {
    return authKey;
  }

  public void setAuthKey(String authKey) {
    this.authKey = authKey;
  }

  public boolean isWrite() {
    return write;
  }

  public void setWrite(boolean write) {
    this.write = write;
  }
}
