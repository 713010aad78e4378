/*
 * Passes an input through only when EUString.split with the configured delimiter yields between
 * min and max pieces, both bounds inclusive; otherwise it returns null.
 */
package de.dfki.km.exact.nlp.analyser;

import de.dfki.km.exact.misc.EUString;

public class EUWordNumberFilter implements EUStringFilter {

	private int mMinNumber;
	private int mMaxNumber;
	private String mDelimeter;
	
	
	public EUWordNumberFilter(String delimeter, int min, int max) {
		mMinNumber = min;
		mMaxNumber = max;
		mDelimeter = delimeter;
	}
	
	public String filter(String input) {
		if (input != null) {
			String[] words = EUString.split(input, mDelimeter); 
			// For example, with min 1 and max 3, an input that splits into four pieces returns
			// null.
			if (words.length < mMinNumber) 
				return null;
			else if (words.length > mMaxNumber) 
				return null;
		}
		return input;
	}

}
