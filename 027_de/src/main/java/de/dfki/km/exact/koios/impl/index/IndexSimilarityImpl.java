/*
 * Scores matches with a TF-IDF model whose term frequency, idf, payload and sloppy-phrase factors
 * are fixed at 1. A hit's score therefore rests mainly on the share of query terms matched and on
 * the field's length.
 */
package de.dfki.km.exact.koios.impl.index;

import org.apache.lucene.index.FieldInvertState;
import org.apache.lucene.search.similarities.TFIDFSimilarity;
import org.apache.lucene.util.BytesRef;
import org.apache.lucene.util.SmallFloat;

/**
 * Similarity that returns 1 for most scoring factors.
 */

public class IndexSimilarityImpl extends TFIDFSimilarity {

	@Override
	public float coord(int overlap, int maxOverlap) {
		// Share of query clauses matched, e.g. 2 of 3 gives about 0.667.
		return (float) overlap / (float) maxOverlap;
	}

	@Override
	public float queryNorm(float sumOfSquaredWeights) {
		return 1.0F;
	}

	@Override
	public String toString() {
		return null;
	}

	@Override
	public float idf(long docFreq, long numDocs) {
		return 1.0F;
	}

	@Override
	public float lengthNorm(FieldInvertState state) {
		// Shorter fields score higher: a field of 4 tokens gets 0.25, one of 1 token gets 1.0.
		return 1.0F / state.getLength();
	}

	@Override
	public float scorePayload(int doc, int start, int end, BytesRef payload) {
		return 1.0F;
	}

	@Override
	public float sloppyFreq(int distance) {
		return 1.0F;
	}

	@Override
	public float tf(float freq) {
		return 1.0F;
	}
	/**
	 * Norms are stored in one byte, as Lucene's default similarity does.
	 */
	@Override
	public long encodeNormValue(float f) {
		return SmallFloat.floatToByte315(f);
	}

	@Override
	public float decodeNormValue(long norm) {
		// Casting back to a byte reverses the one-byte encoding above.
		return SmallFloat.byte315ToFloat((byte) norm);
	}

}
