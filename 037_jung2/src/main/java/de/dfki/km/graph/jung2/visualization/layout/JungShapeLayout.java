package de.dfki.km.graph.jung2.visualization.layout;

import de.dfki.km.graph.jung2.JungNode;
import de.dfki.km.graph.jung2.vocabulary.LAYOUT;

import java.util.ArrayList;

/**
 * Places nodes on the border of a rectangle, a few cells apart.
 */
public class JungShapeLayout extends JungGridLayout {

  public JungShapeLayout(final int points, final int orientation, final ArrayList<JungNode> nodes) {
    // points is stored in the column count and only read back in calculateCells.
    super(points, points, orientation);
    setType(LAYOUT.SHAPE_LAYOUT);
  }


  @Override
  protected void linearize() {
    // Clear any cells that have already been used
    m_Cells.clear();

    // Calculate the cells for the shape layout
    calculateCells();
  }


  protected void calculateCells() {
    int points = getCols();
    int rows = 3;
    int cols = 5;

    // Each extra point past 3 widens the shorter side by 2, starting from 3 by 5.
    for (int i = 0; i < points - 3; i++) {
      if (cols < rows) {
        cols += 2;
      } else {
        rows += 2;
      }
    }

    // Change the rows and the cols if needed
    if (change(points, rows, cols)) {
      int temp = rows;
      rows = cols;
      cols = temp;
    }

    int counter = 0;
    int mDistance = 3;
    int aDistance = 0;

    // Update the number of rows and cols
    setRows(rows);
    setCols(cols);

    // Get the start value of the loop if one
    int start = getStart(points, cols);

    // The border is walked twice so the second pass fills gaps the first one left; addCell drops
    // duplicates.
    while (counter < 2) {
      int init = 0;

      if (counter == 0) {
        init = start;
      }

      // LEFT TO RIGHT
      for (int i = init; i < cols; i++) {
        if (aDistance == 0) {
          addCell(new JungGridCell(i, 0));
          // Places a cell and then skips three border cells before the next one.
          aDistance = mDistance + 1;
        }
        aDistance--;
      }

      // UP TO DOWN
      for (int i = 1; i < rows - 1; i++) {
        if (aDistance == 0) {
          addCell(new JungGridCell(cols - 1, i));
          aDistance = mDistance + 1;
        }
        aDistance--;
      }

      // RIGHT TO LEFT
      for (int i = cols - 1; i > 0; i--) {
        if (aDistance == 0) {
          addCell(new JungGridCell(i, rows - 1));
          aDistance = mDistance + 1;
        }
        aDistance--;
      }

      // DOWN TO UP
      for (int i = rows - 1; i > 0; i--) {
        if (aDistance == 0) {
          addCell(new JungGridCell(0, i));
          aDistance = mDistance + 1;
        }
        aDistance--;
      }
      counter++;
    }
  }


  private static int getStart(final int points, final int cols) {
    // calculate how many nodes are the corner positions
    int nodes = (points / 4);
    if (nodes == 0) {
      nodes = 1;
    }

    // calculate the left space
    int space = (cols - (nodes + (nodes - 1) * 3));

    // divide the space
    return (space / 2);
  }


  private static boolean change(final int points, final int rows, final int cols) {
    // calculate how many nodes are the corner positions
    int nodes = (points / 4) + points % 4;
    // calculate how many places are needed
    int space = nodes + (nodes - 1) * 3;

    // compare with the rows and the cols
    if (space != rows && space != cols) {
      return false;
    }

    return true;
  }


  private void addCell(final JungGridCell c2) {
    // Do not add a cell twice
    for (JungGridCell c1 : m_Cells) {
      if (c1.getCol() == c2.getCol() && c1.getRow() == c2.getRow()) {
        return;
      }
    }

    m_Cells.add(c2);
  }
}
