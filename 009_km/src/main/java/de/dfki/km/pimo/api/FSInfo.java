package de.dfki.km.pimo.api;

import java.io.Serializable;

/**
 * Serializable description of one file or folder in a FolderTree; callers use the type only.
 */
public class FSInfo implements Serializable {

  /**
   * Changing this value makes earlier serialized instances fail to deserialize.
   */
  private static final long serialVersionUID = 1L;
}
