/*
 * Scores exactly as Lucene's DefaultSimilarity, adding only a serial version ID.
 */
package de.dfki.km.koios.impl.index;

import org.apache.lucene.search.similarities.DefaultSimilarity;

public class LuceneScoring extends DefaultSimilarity
{

	private static final long	serialVersionUID	= 596136748777087465L;

}
