/*
 * Defines lookups against a label index: a top score and existence check for a raw string, term
 * and label proposals, and element and label retrieval from queries, singly or in a list, with
 * setters for hit counts, a score threshold and preferred labels.
 */
package de.dfki.km.exact.koios.api.index;

import java.util.List;

public interface IndexSearch
{
	public double getTopScore(String value);

	public boolean hasIndexHit(String value);

	public void setHitNumber(Integer number);

	public void setMaxIndexHits(Integer max);

	public void setIndexThreshold(Double indexTreshold);

	public IndexResult getTermProposals(String value);

	public List<String> getLabelProposals(String value);

	public IndexResult getElements(IndexQuery query);

	public List<IndexResult> getAllElements(List<IndexQuery> queries);

	public IndexResult getLabel(IndexQuery query);

	public IndexResult getAllLabels(String query);

	public void setPreferredLabels(String[] preferredLabels);
}
