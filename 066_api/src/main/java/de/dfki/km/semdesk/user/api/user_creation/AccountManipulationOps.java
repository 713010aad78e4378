package de.dfki.km.semdesk.user.api.user_creation;

import de.dfki.km.semdesk.user.api.UserProperties;

public interface AccountManipulationOps {

  /**
   * The * allows an empty username, so a length check must happen elsewhere.
   */
  public static final String USERNAME_PATTERN_REGEX = "[a-zA-Z0-9\\._]*";
  
  /**
   * Human-readable version of USERNAME_PATTERN_REGEX; keep both in step.
   */
  public static final String ALLOWED_USERNAME_CHARS = "a-z, A-Z, 0-9, '.', '_'";
  
  public void initialize() throws Exception;
  
  public UserCreationOptions getOptions();

  public UserProperties getProperties();
  
  
  public void createRootUser() throws Exception;
  
  // usual workflow for account creation: 1 (a), 2, 3, 4, (5)
  // workflow for account creation with auto generated password
  // 1, (a), 2, 5, (6) -- where 5: temp pwd is second argument for account data, and then no activation is necessary
  
  //(a)
  UserCreationFeedback requestUserCreation(AccountData accountData) throws Exception;
  //1
  public String findMatchingPerson(AccountData account) throws Exception;
  //2
  public String preparePersonForAccount(AccountData account) throws Exception;
  //3
  public void performUserCreation(AccountData accountData) throws Exception;
  //4  
  public void prepareAccountActivation(AccountData account) throws Exception;
  //(5) -- actually 5 is only be necessary when either auto-activation is performed or in case of a wrong pwd when pwd is generated
  public boolean requestAccountActivation(String username, String activationCode) throws Exception;
  //(6)
  public boolean forceAccountActivation(AccountData accountData, boolean activate) throws Exception;
  
  /**
   * The del flag selects between variants of deletion; its meaning is set by the implementation.
   */
  public void deleteAccount(String username, boolean del) throws Exception;

  public void cleanupUserData(String username) throws Exception;

  public void setWritePermission(String username, boolean state) throws Exception;

  public void setReadAll(String username, boolean state) throws Exception;

  /**
   * Meant to undo the steps recorded on the account's undo stack after a failed creation.
   */
  public void rollbackCreatedAccount(AccountData account) throws Exception;



}
