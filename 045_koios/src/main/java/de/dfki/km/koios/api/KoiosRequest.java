/*
 * Immutable holder of the raw request string; toString returns it unchanged.
 */
package de.dfki.km.koios.api;

public final class KoiosRequest {
  private final String m_Value;

  public KoiosRequest(String value)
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
