/*
 * Mutable account record used while creating an account. It extends SemdeskUser with a password,
 * an activation code, a generated-password flag and a proposed person URI. It also keeps a
 * last-in-first-out stack of UndoOp entries: callers push one entry per reversible step and pop
 * entries back in reverse order. popUndoOp returns null once the stack is empty.
 */
package de.dfki.km.semdesk.user.api.user_creation;

import de.dfki.km.semdesk.user.api.SemdeskUser;

import java.util.Stack;

public class AccountData extends SemdeskUser {
  
  
  private String password;
  private String activationCode;
  private boolean passwordIsGenerated;
  private String proposedPersonUri;

  /**
   * Stack order means the most recently pushed step is undone first.
   */
  private Stack<UndoOp> undoOperations;
  
  /**
   * New accounts start with write permission on. passwordIsGenerated starts false, and
   * activationCode and proposedPersonUri start null.
   */
  public AccountData(String username, String password, String firstName, String lastName, String emailAddress){
    setUsername(username);
    setFirstName(firstName);
    setLastName(lastName);
    setEmailAddress(emailAddress);
    setWrite(true);
    this.password = password;
    undoOperations = new Stack<>();
  }

  /**
   * Copies only username, names, email and write flag from the given user. The password,
   * activation code and proposed URI stay unset.
   */
  public AccountData(SemdeskUser semdeskUser) {
    setUsername(semdeskUser.getUsername());
    setFirstName(semdeskUser.getFirstName());
    setLastName(semdeskUser.getLastName());
    setEmailAddress(semdeskUser.getEmailAddress());
    setWrite(semdeskUser.isWrite());
    undoOperations = new Stack<>();
  }
  
  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }
  
  public String getActivationCode() {
    return activationCode;
  }

  public void setActivationCode(String activationCode) {
    this.activationCode = activationCode;
  }

  public boolean passwordIsGenerated() {
    return passwordIsGenerated;
  }

  public void setPasswordIsGenerated(boolean pwdGenerated) {
    this.passwordIsGenerated = pwdGenerated;
  }

  public String getProposedPersonUri() {
    return proposedPersonUri;
  }

  public void setProposedPersonUri(String proposedPersonUri) {
    this.proposedPersonUri = proposedPersonUri;
  }

  public void pushUndoOp(UndoOp op){
    this.undoOperations.push(op);
  }
  
  /**
   * Returns null instead of letting Stack throw EmptyStackException, so a caller can loop until it
   * gets null.
   */
  public UndoOp popUndoOp(){
    if(undoOperations.isEmpty()){
      return null;
    }
    
    return undoOperations.pop();
  }

  @Override
  public String toString() {
    // Null fields are left out entirely instead of printed as null; passwordIsGenerated is always
    // printed because it is a primitive.
    return "AccountData ["
        + (getPassword() != null ? "getPassword()=" + getPassword() + ", " : "")
        + (getActivationCode() != null ? "getActivationCode()=" + getActivationCode() + ", " : "")
        + "passwordIsGenerated()=" + passwordIsGenerated() + ", "
        + (getProposedPersonUri() != null ? "getProposedPersonUri()=" + getProposedPersonUri() + ", " : "")
        + (getUsername() != null ? "getUsername()=" + getUsername() + ", " : "")
        + (getUri() != null ? "getUri()=" + getUri() + ", " : "")
        + (getFirstName() != null ? "getFirstName()=" + getFirstName() + ", " : "")
        + (getLastName() != null ? "getLastName()=" + getLastName() + ", " : "")
        + (getEmailAddress() != null ? "getEmailAddress()=" + getEmailAddress() + ", " : "")
        + (getAuthKey() != null ? "getAuthKey()=" + getAuthKey() : "") + "]";
  }

}
