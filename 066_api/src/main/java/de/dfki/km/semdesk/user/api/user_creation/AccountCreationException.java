/*
 * Checked exception that carries a UserCreationFeedback, and the feedback's errors form the
 * exception message.
 */
package de.dfki.km.semdesk.user.api.user_creation;

public class AccountCreationException extends Exception {
  
  private final UserCreationFeedback feedback;

  public AccountCreationException(UserCreationFeedback userFeedback) {
    super(feedBackToString(userFeedback));
    this.feedback = userFeedback;
  }
  
  public UserCreationFeedback getFeedback(){
    return feedback;
  }

  /**
   * Joins the errors with ", " (for example "a, b"), or returns "None" when the list is empty; a
   * null feedback throws NullPointerException.
   */
  static String feedBackToString(UserCreationFeedback feedback){
    String msg = "";
    if(!feedback.hasErrors()){
      msg += "None";
    }else{
      msg += String.join(", ", feedback.getErrors());
    }

    return msg;
  }
}
