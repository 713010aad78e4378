package de.dfki.km.semdesk.user.api.auth;

import java.io.Serializable;

/**
 * Serializable result of an authentication; callers use the type only.
 */
public class PimoAuthInformation implements Serializable {

  /**
   * Keep this value fixed so instances serialized earlier can still be read back.
   */
  private static final long serialVersionUID = 1L;
}
