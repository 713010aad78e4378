package de.dfki.km.pimo.api.life;

import java.io.Serializable;

/**
 * Serializable bean for one photo of a life situation; callers use the type only.
 */
public class Photo implements Serializable {

  /**
   * Kept at 1L; changing it breaks reading previously serialized photos.
   */
  private static final long serialVersionUID = 1L;
}
