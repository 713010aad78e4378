/*
 * Picks the scoring model for each field. The two analyzed value fields share one instance of the
 * flat-factor similarity, and every other field gets Lucene's default similarity.
 */
package de.dfki.km.exact.koios.impl.index;

import de.dfki.km.exact.koios.api.KoiosConfig;

import org.apache.lucene.search.similarities.DefaultSimilarity;
import org.apache.lucene.search.similarities.PerFieldSimilarityWrapper;
import org.apache.lucene.search.similarities.Similarity;

public class IndexSimilarityWrapper extends PerFieldSimilarityWrapper {

	private DefaultSimilarity mDefaultSimilarity;
	private IndexSimilarityImpl mShortStringIndex = new IndexSimilarityImpl();

	public IndexSimilarityWrapper(KoiosConfig config) {
		mDefaultSimilarity = new DefaultSimilarity();
	}

	@Override
	public Similarity get(String field) {
		// Field names must match exactly; any other name falls through to the default.
		if (field.equals("label-value-analyzed")) {
			return mShortStringIndex;
		}

		if (field.equals("literal-value-analyzed")) {
			return mShortStringIndex;
		}

		return mDefaultSimilarity;
	}

}
