package de.dfki.km.aloe.aloeutilities.exceptions;

/**
 * An exception that can/should be thrown when a mandatory parameter value is missing or otherwise
 * invalid
 */
public class InvalidParameterException extends Exception {

  private static final long serialVersionUID = -7156631259816400139L;

  public InvalidParameterException() {
    super();
  }

  public InvalidParameterException(String message) {
    super(message);
  }

}
