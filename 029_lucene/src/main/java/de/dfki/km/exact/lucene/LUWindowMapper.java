/*
 * Collects, while a document's term vector is read, every term occurrence whose position falls in
 * the range given by setStart and setEnd, storing term and position pairs in a TreeSet. Callers
 * clear the set and set the range before each read, since entries otherwise pile up across reads.
 */
package de.dfki.km.exact.lucene;

import java.util.TreeSet;

import org.apache.lucene.index.TermVectorMapper;
import org.apache.lucene.index.TermVectorOffsetInfo;

public class LUWindowMapper extends TermVectorMapper {

	private TreeSet<LUWindowEntry> m_Entries;

	private int m_Start;

	private int m_End;

	public LUWindowMapper() {
		m_Entries = new TreeSet<LUWindowEntry>();
	}

	public void clear() {

		m_Entries.clear();
	}

	public TreeSet<LUWindowEntry> getEntries() {

		return m_Entries;
	}

	public void setStart( int start ) {

		m_Start = start;
	}

	public void setEnd( int end ) {

		m_End = end;
	}

	@Override
	public void map( String term, int frequency, TermVectorOffsetInfo[] offsets, int[] positions ) {

		for( int i = 0; i < positions.length; i++ ) {
			// Start is inclusive and end exclusive: with start 3 and end 7, positions 3 to 6 are
			// kept.
			if( positions[i] >= m_Start && positions[i] < m_End ) {
				m_Entries.add( new LUWindowEntry( term, positions[i] ) );
			}
		}
	}

	@Override
	public void setExpectations( String field, int numTerms, boolean storeOffsets, boolean storePositions ) {}
}
