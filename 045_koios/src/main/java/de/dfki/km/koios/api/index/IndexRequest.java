/*
 * Immutable holder of one query string for the index; toString returns it unchanged.
 */
package de.dfki.km.koios.api.index;

public final class IndexRequest {
  private final String m_Value;

  public IndexRequest(String value)
  {
    m_Value = value;
  }

  public String getValue() {
    return m_Value;
  }

  @Override
  public String toString() {
    return m_Value;
  }
}
