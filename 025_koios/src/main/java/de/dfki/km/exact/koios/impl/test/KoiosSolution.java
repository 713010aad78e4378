/*
 * Holds the values an expected answer must show and checks whether some row of a store result
 * contains all of them. A single marker value stands for a plain true answer.
 */
package de.dfki.km.exact.koios.impl.test;

import de.dfki.km.exact.koios.api.store.StoreResult;
import de.dfki.km.exact.koios.api.store.StoreResultRow;

import java.util.ArrayList;
import java.util.Iterator;

public final class KoiosSolution {

  public final static String TRUE_SOLUTION = "TRUE_SOLUTION";

  private final ArrayList<String> m_Values = new ArrayList<String>();

  public KoiosSolution(String[] values) {
    for (String value : values) {
      m_Values.add(value);
    }
  }

  public final boolean hasTrueSolution() {
    return (m_Values.size() == 1) && (m_Values.get(0).equals(TRUE_SOLUTION));
  }

  /**
   * Returns true as soon as one row holds every value, resetting check after each failing row. A
   * result with no rows gives false, and with no values the first row already matches.
   */
  public final boolean isContainedIn(StoreResult result) {
    Iterator<StoreResultRow> it = result.getRowIterator();
    boolean check = true;
    while (it.hasNext()) {
      StoreResultRow row = it.next();
      for (String value : m_Values) {
        if (!row.containsValue(value)) {
          check = false;
          break;
        }
      }
      if (check) {
        return true;
      }
      check = true;
    }
    return false;
  }

  public final int getValueNumber() {
    return m_Values.size();
  }
}
