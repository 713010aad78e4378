package de.dfki.km.aloe.aloeutilities.exceptions;

/**
 * An exception that can be thrown when someone does not have sufficient rights or is not
 * authorized to access a specific resource
 */
public class NotAuthorizedException extends Exception {

  private static final long serialVersionUID = -6565260058408607361L;

  public NotAuthorizedException() {
    super();
  }

  public NotAuthorizedException(String message) {
    super(message);
  }
}
