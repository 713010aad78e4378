/*
 * Searches the index given by setIndex, tuned by hit counts and a score threshold. The
 * single-request lookup and search each return one result. The list variants, including
 * differentiate, return a list of results that AbstrKoios hands to Graph.augment.
 */
package de.dfki.km.koios.api.index;

import java.util.List;

public interface IndexSearch {

  public double getTopScore(String query);

  public boolean hasIndexHit(String query);

  public void setIndex(Index index);

  public void setHitNumber(Integer hitNumber);

  public void setMaxIndexHits(Integer maxHitNumber);

  public void setIndexThreshold(Double threshold);

  public IndexResult lookup(IndexRequest query);

  public IndexResult search(IndexRequest query);

  public IndexResult getTopLabels(String query);

  public List<IndexResult> search(List<IndexRequest> queryList);

  public List<IndexResult> lookup(List<IndexRequest> queryList);

  public List<IndexResult> differentiate(List<IndexRequest> queryList);
}
