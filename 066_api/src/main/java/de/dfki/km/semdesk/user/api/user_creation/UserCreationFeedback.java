/*
 * Result of a user-creation attempt. It holds a status, lists of error and warning messages, and
 * an optional person URI, user URI and activation code. A constructor hint goes into errors when
 * the status is INVALID and into warnings otherwise. and() merges two results so that INVALID on
 * either side wins.
 */
package de.dfki.km.semdesk.user.api.user_creation;

import java.util.LinkedList;
import java.util.List;

public class UserCreationFeedback {

  private UserCreationFeedback.Status status;
  private List<String> errors;
  private List<String> warnings;
  private String proposedPersonUri;
  private String userUri;
  private String activationCode;

  public enum Status {
    OK,
    OK_WAITING_FOR_ACTIVATION,
    INVALID
  }

  /** convenient constant to indicate success. mutable for now. */
  public static final UserCreationFeedback OK = new UserCreationFeedback(Status.OK);

  /**
   * Passes a null hint along, so both lists stay empty.
   */
  public UserCreationFeedback(Status state) {
    this(state, null);
  }

  /**
   * Calls the no-arg constructor first so the lists exist before a hint is added. For example,
   * (INVALID, "taken") adds "taken" to errors, while (OK, "taken") adds it to warnings.
   */
  public UserCreationFeedback(Status state, String hint) {
    this();
    this.status = state;
    if (hint == null) {
      return;
    }
    if (state == Status.INVALID) {
      this.getErrors().add(hint);
    } else {
      this.getWarnings().add(hint);
    }
  }

  /**
   * Leaves status null, so isOk and isInvalid both return false until setStatus is called.
   */
  public UserCreationFeedback() {
    this.errors = new LinkedList<String>();
    this.warnings = new LinkedList<String>();
  }

  /**
   * Uses the no-argument constructor, so errors and warnings start as empty lists.
   */
  public UserCreationFeedback(String newPersonUri) {
    this();
    this.status = Status.OK;
    this.proposedPersonUri = newPersonUri;
  }

  public Status getStatus() {
    return status;
  }

  public void setStatus(Status status) {
    this.status = status;
  }

  /**
   * Returns the live list, so the constructors, and() and callers add messages straight into it.
   */
  public List<String> getWarnings() {
    return warnings;
  }

  public List<String> getErrors() {
    return errors;
  }

  public String getProposedPersonUri() {
    return proposedPersonUri;
  }

  public void setProposedPersonUri(String createWithUserUri) {
    this.proposedPersonUri = createWithUserUri;
  }

  public String getUserUri() {
    return userUri;
  }

  public void setUserUri(String userUri) {
    this.userUri = userUri;
  }
  
  public String getActivationCode() {
    return activationCode;
  }

  public void setActivationCode(String activationCode) {
    this.activationCode = activationCode;
  }

  public boolean hasWarnings() {
    return !this.getWarnings().isEmpty();
  }

  public boolean hasErrors() {
    return !this.getErrors().isEmpty();
  }

  /**
   * Both OK states count as success; a null status does not.
   */
  public boolean isOk() {
    return this.getStatus() == Status.OK || this.getStatus() == Status.OK_WAITING_FOR_ACTIVATION;
  }

  public boolean isInvalid() {
    return this.getStatus() == Status.INVALID;
  }
  
  /**
   * Builds a new object. OK_WAITING_FOR_ACTIVATION is not kept: the result is OK unless either
   * side is INVALID. Errors and warnings are appended this-first, then other's. The URIs and
   * activation code are not copied.
   */
  public UserCreationFeedback and(UserCreationFeedback other) {
    Status resultStatus = Status.OK;
    if(this.isInvalid() || other.isInvalid()){
      resultStatus = Status.INVALID;
    }
    
    UserCreationFeedback anded = new UserCreationFeedback();
    anded.setStatus(resultStatus);
    anded.getErrors().addAll(this.getErrors());
    anded.getErrors().addAll(other.getErrors());
    anded.getWarnings().addAll(this.getWarnings());
    anded.getWarnings().addAll(other.getWarnings());
    
    return anded;
        
  }

  @Override
  public String toString() {
    // Omits the activation code, and any field that is null.
    return "UserCreationResponse ["
        + (status != null ? "status=" + status + ", " : "")
        + (errors != null ? "errors=" + errors + ", " : "")
        + (warnings != null ? "warnings=" + warnings + ", " : "")
        + (proposedPersonUri != null ? "proposedPersonUri=" + proposedPersonUri + ", " : "")
        + (userUri != null ? "userUri=" + userUri : "") + "]";
  }

  
}
