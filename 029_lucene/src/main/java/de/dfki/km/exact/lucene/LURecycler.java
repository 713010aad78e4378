package de.dfki.km.exact.lucene;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.TermPositionVector;

public final class LURecycler {

	private static final Logger s_Logger = Logger.getLogger(LURecycler.class.getName());


	/**
	 * recycle documents
	 * 
	 * @param docID
	 *            the document ID
	 * @param field
	 *            the field
	 * @param indexReader
	 *            the index reader
	 * 
	 * @return the recycled document
	 */
	public static final String[] recycle(int docID, String field, IndexReader indexReader) {

		try {
			// Failures, including a field without a positional term vector, are logged and yield
			// null.
			return recycle((TermPositionVector) indexReader.getTermFreqVector(docID, field));
		} catch (Exception e) {
			s_Logger.log(Level.SEVERE, e.getMessage());
		}

		return null;
	}


	/**
	 * recycle documents
	 * 
	 * @param vector
	 *            the vector
	 * @return the recycled document
	 */
	public static final String[] recycle(TermPositionVector vector) {

		// Rebuilds the token sequence from term positions; positions held by no term stay null.
		// Example: "a" at 0 and 2, "b" at 1 gives [a, b, a].
		String[] terms = vector.getTerms();
		String[] toReturn = new String[terms.length];

		for (int i = 0; i < terms.length; i++) {

			String term = terms[i];
			int[] positions = vector.getTermPositions(i);

			for (int j = 0; j < positions.length; j++) {
				int position = positions[j];

				// Grows to exactly position + 1, so the array ends at the highest position seen.
				if (toReturn.length < position + 1) {
					toReturn = extend(position + 1, toReturn);
				}

				toReturn[position] = term;
			}
		}

		return toReturn;
	}


	private static final String[] extend(int size, String[] array) {
		String[] toReturn = new String[size];
		System.arraycopy(array, 0, toReturn, 0, array.length);
		return toReturn;
	}
}
