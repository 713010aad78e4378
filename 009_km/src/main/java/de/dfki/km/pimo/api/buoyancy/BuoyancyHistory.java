package de.dfki.km.pimo.api.buoyancy;

import java.io.Serializable;

/**
 * Serializable history of the buoyancy of one resource; callers use the type only.
 */
public class BuoyancyHistory implements Serializable {

  /**
   * Fixed so serialized instances stay readable after the class gains fields.
   */
  private static final long serialVersionUID = 1L;
}
