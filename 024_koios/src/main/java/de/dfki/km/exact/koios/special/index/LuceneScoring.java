package de.dfki.km.exact.koios.special.index;

import org.apache.lucene.index.FieldInvertState;
import org.apache.lucene.search.DefaultSimilarity;

/**
 * THIS CLASS EXTENDS DEFAULTSIMILARITY BECAUSE DOCUMENT LENGTH DOES NOT MAKE
 * SENSE IN THIS CONTEXT...
 */
public class LuceneScoring extends DefaultSimilarity {

	private static final long serialVersionUID = 596136748777087465L;
	
	/**
	 * A constant norm of 1 makes field length, and any boost folded into the norm, irrelevant
	 * wherever this similarity computes norms.
	 */
	@Override
	public float computeNorm(String field, FieldInvertState state) {
		return 1;
	}
}
