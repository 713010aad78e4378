/*
 * Gives each distinct string an index equal to its position in insertion order, found by linear
 * search, and maps indexes back to strings.
 */
package de.dfki.km.email2pimo.area51.topicextraction;

import java.util.ArrayList;
import java.util.List;

public class TermDictionary {

	private ArrayList<String> dict = new ArrayList<String>();
	
	/**
	 * Appends unseen strings, so a lookup also registers the string.
	 */
	public int indexOf(String term) {
		int index = dict.indexOf(term);
		if(index < 0) {
			dict.add(term);
			index = dict.size() - 1;
		}
		return index;
	}
	
	public String get(int index) { return dict.get(index); }
	
	public int size() { return dict.size(); }
	
	/**
	 * Returns the backing list itself, not a copy.
	 */
	public List<String> terms() { return dict; }

	/**
	 * Every later string's index drops by one.
	 */
	public void remove(String term) { dict.remove(term); }
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		for(int t = 0; t < dict.size(); t++) {
			sb.append( "" + t + "\t" + dict.get(t) + "\n" );
		}
		return sb.toString();
	}
}
