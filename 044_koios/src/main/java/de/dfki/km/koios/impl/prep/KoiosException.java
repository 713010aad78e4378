/*
 * Checked exception with a message; main skips directory deletion for it.
 */
package de.dfki.km.koios.impl.prep;

public class KoiosException extends Exception {

  private static final long serialVersionUID = 1L;

  public KoiosException(String info) {
    super(info);
  }
}
