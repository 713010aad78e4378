/*
 * Checks whether a Koios engine's index maps a keyword to a given resource. Each test builds a
 * fresh engine from the supplied configuration in setUp and closes it in tearDown. hasMapping runs
 * an index query for the keyword and scans the hits it returns.
 */
package de.dfki.km.exact.koios.impl.test;

import de.dfki.km.exact.koios.api.Koios;
import de.dfki.km.exact.koios.api.index.IndexHit;
import de.dfki.km.exact.koios.api.index.IndexResult;
import de.dfki.km.exact.koios.api.index.IndexSearch;
import de.dfki.km.exact.koios.impl.KoiosConfigImpl;
import de.dfki.km.exact.koios.impl.index.IndexQueryImpl;
import de.dfki.km.exact.koios.special.KoiosSpecial;
import de.dfki.km.exact.koios.special.KoiosSpecialFactory;

import java.util.SortedSet;

import junit.framework.TestCase;

import org.apache.log4j.Logger;

public class IndexTest extends TestCase {
  private static final Logger logger = Logger.getLogger(IndexTest.class);
  private Koios m_Engine;

  private IndexSearch m_IndexSearch;

  private final KoiosConfigImpl m_Config;

  public IndexTest(final KoiosConfigImpl config) throws Exception {
    m_Config = config;
  }

  protected void setUp() throws Exception {
    m_Engine = KoiosSpecialFactory.getEngine(m_Config);
    m_IndexSearch = m_Engine.getIndexSearch();
  }

  /**
   * The engine is cast to KoiosSpecial to reach close, so the factory must return an engine of
   * that type.
   */
  protected void tearDown() {
    ((KoiosSpecial)m_Engine).close();
  }

  public boolean hasMapping(final String keyword, final String resource) {
    IndexResult result = m_IndexSearch.getElements(new IndexQueryImpl(keyword));
    SortedSet<IndexHit> hits = result.getHits();
    // Each hit's subject is compared by exact string equality, and the first match ends the scan;
    // an empty hit set falls through to false.
    for (IndexHit hit : hits) {
      if (hit.getSubject().equals(resource)) {
        return true;
      }
    }
    logger.info("no anchor found!");
    return false;
  }
}
