/*
 * Stop-list filter: returns null for any input contained in its word set and returns every other
 * input, including null, unchanged.
 */
package de.dfki.km.exact.nlp.analyser;

import java.util.HashSet;
import java.util.Set;

public class EUWordFilter implements EUStringFilter {

	private Set<String> mWords;

	public EUWordFilter(String[] words) {
		mWords = new HashSet<String>();
		for (String word:words) 
			mWords.add(word);
	}
	
	/**
	 * Keeps a reference to the given set instead of copying it, so later changes to that set
	 * change what is filtered.
	 */
	public EUWordFilter(Set<String> words) {
		mWords = words;
	}
	
	public String filter(String input) {
		if (input!=null) 
			if (mWords.contains(input))
				return null;
		return input;
	}

}
