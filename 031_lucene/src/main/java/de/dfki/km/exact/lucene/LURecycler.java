package de.dfki.km.exact.lucene;

import de.dfki.km.exact.misc.EULogger;

import org.apache.lucene.index.DocsAndPositionsEnum;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.Terms;
import org.apache.lucene.index.TermsEnum;
import org.apache.lucene.util.BytesRef;

public final class LURecycler {

	/**
	 * Recycles a tokenized string from a Lucene index.
	 * 
	 * @param docID
	 * @param field
	 * @param indexReader
	 * @return The tokenized string.
	 */
	public final static String[] recycle(final int docID, final String field,
			final IndexReader indexReader) {
		try {
			// Returns null when the term vector cannot be read; callers must handle null.
			return recycle(indexReader.getTermVector(docID, field));

		} catch (Exception e) {
			EULogger.severe(LURecycler.class, e);
		}
		return null;
	}

	/**
	 * Rebuilds the token sequence from a term vector with positions.
	 * 
	 * @param terms
	 *            The term vector
	 * @return The tokens, indexed by their positions
	 * @throws Exception
	 */
	public static final String[] recycle(final Terms terms) throws Exception {
				
		TermsEnum termsEnum=terms.iterator(null);
		BytesRef bytesRef=termsEnum.next();

		// Sized by the number of distinct terms. Repeated terms can push positions beyond this, so
		// the array grows below.
		String[] aOrigin = new String[new Long(terms.size()).intValue()];
		
		while(bytesRef!=null){
			
			String sTerm=bytesRef.utf8ToString();
			DocsAndPositionsEnum positionsEnum=termsEnum.docsAndPositions(null, null);

			// A term vector enum holds a single document, which nextDoc moves to; it has freq
			// positions.
			positionsEnum.nextDoc();
			for (int i = 0; i < positionsEnum.freq(); i++) {
				int position=positionsEnum.nextPosition();
				
				// Grows to exactly position + 1. Example: length 4 and position 6 give a new
				// length of 7, copying the first 4 entries.
				if (aOrigin.length < position + 1) {
					aOrigin = extend(position + 1, aOrigin);
				}
				// Positions left by stop words or gaps stay null in the result.
				aOrigin[position] = sTerm;
			}
			
			bytesRef=termsEnum.next();
		}
		

		return aOrigin;
	}

	private static final String[] extend(final int size, final String[] array) {
		String[] toReturn = new String[size];
		System.arraycopy(array, 0, toReturn, 0, array.length);
		return toReturn;
	}

}
