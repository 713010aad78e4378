package de.dfki.km.exact.lucene;

import java.util.TreeSet;

import org.apache.lucene.index.TermVectorMapper;
import org.apache.lucene.index.TermVectorOffsetInfo;

/**
 * <p>Collects the terms of a window context vector in a sorted set. You 
 * can get the sorted set with getEntries method.</p> 
 * 
 * <p>The term vectors of the specified documents are needed in the index.<br/> 
 * Don't forget to set leftMargin and rightMargin.<br/> 
 * You set new leftMargin and rightMargin by setLeftMargin(int) 
 * setRightMargin(int) <br/>
 * You can reuse and reset the mapper with clear()</p>
 */
public class LUWindowMapper extends TermVectorMapper{
	
	private int mLeft;
	private int mRight;
	/**
	 * Entries accumulate across map calls until clear() is called; the set is shared with callers
	 * of getEntries, not copied.
	 */
	private TreeSet<LUWindowEntry> mWindowEntries = new TreeSet<LUWindowEntry>();
	
	public void clear(){
		mWindowEntries.clear();
	}

	/**
	 * All new terms will be added to the list.
	 * @return sorted TreeSet of LUWindowEntries
	 */
	public TreeSet<LUWindowEntry> getEntries(){
		return mWindowEntries;
	}
	
	public void setLeftMargin(int left){
		mLeft = left;
	}
	
	public void setRightMargin(int right){
		mRight = right;
	}

	/**
	 * Called once per term of the vector; every position of that term inside the window becomes
	 * its own entry.
	 */
	@Override
	public void map(String term,
					int numOccurences, 
					TermVectorOffsetInfo[] offsets, 
					int[] positions) {
		for (int i = 0; i < positions.length; i++){
			
			// The window is half-open: a position equal to mLeft is kept, one equal to mRight is
			// not. With both margins at their default 0 nothing is collected.
			if ((positions[i] >= mLeft) && (positions[i] < mRight)){
				mWindowEntries.add(new LUWindowEntry(term,positions[i]));
			} 
			
		}
		
	}
	
	public void setExpectations(String field, 
								int numTerms, 
								boolean storeOffsets, 
								boolean storePositions){
	}

}
