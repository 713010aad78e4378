/*
 * A one-row grid holding the given number of points. For SOUTH, linearize swaps rows and cols
 * before filling, which makes it a single column.
 */
package de.dfki.km.graph.jung2.visualization.layout;

import de.dfki.km.graph.jung2.vocabulary.ORIENTATION;

public class JungLineLayout extends JungGridLayout {

  public JungLineLayout(final int points, final int orientation) {
    super(points, 1, orientation);
  }


  @Override
  protected void linearize() {
    int rows = getRows();
    int cols = getCols();

    if (getOrientation() == ORIENTATION.SOUTH) {
      setRows(cols);
      setCols(rows);
    }

    // Linearize as if it is a typical grid
    super.linearize();
  }
}
