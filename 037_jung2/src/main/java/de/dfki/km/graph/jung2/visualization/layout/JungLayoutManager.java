package de.dfki.km.graph.jung2.visualization.layout;

/**
 * Type and orientation codes are plain integers that each implementation reads in its own way.
 */
public interface JungLayoutManager {

  /**
   * Get the type of the layout
   */
  public int getType();


  /**
   * Return the orientation of the Manager.
   */
  public int getOrientation();


  /**
   * Set the type code of the layout.
   */
  public void setType(final int type);


  /**
   * Set the orientation of the Manager. Which values are valid depends on the
   * concrete implementation.
   */
  public void setOrientation(final int orientation);
}
