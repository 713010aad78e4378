package de.dfki.km.exact.koios.impl.index;

import de.dfki.km.exact.koios.api.index.IndexHit;
import de.dfki.km.exact.koios.api.index.IndexQuery;
import de.dfki.km.exact.koios.api.index.IndexResult;

import java.util.Collection;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Implementiert ein Indexergebniss
 * 
 */
public class IndexResultImpl implements IndexResult {

  private IndexQuery mIndexQuery;
  private TreeSet<IndexHit> mHits;

  /**
   * Konstruktor fuer IndexResultImpl
   * 
   * @param indexQuery Anfrage dessen Ergebnis zurueckgegeben wird
   * @param hits Indextreffer
   */
  public IndexResultImpl(IndexQuery indexQuery, Collection<IndexHit> hits) {
    mIndexQuery = indexQuery;
    // Hits are kept in natural order; hits that compare equal collapse to one.
    mHits = new TreeSet<IndexHit>();
    mHits.addAll(hits);
  }

  /**
   * Konstruktor fuer IndexResultImpl
   * 
   * @param indexQuery Anfrage dessen Ergebnis zurueckgegeben wird
   * @param hit Indextreffer
   */
  public IndexResultImpl(IndexQuery indexQuery, IndexHit hit) {
    mIndexQuery = indexQuery;
    mHits = new TreeSet<IndexHit>();
    mHits.add(hit);
  }

  public IndexQuery getQuery() {
    return mIndexQuery;
  }

  /**
   * Returns the internal set, so changes by the caller alter this result.
   */
  public SortedSet<IndexHit> getHits() {
    return mHits;
  }
}
