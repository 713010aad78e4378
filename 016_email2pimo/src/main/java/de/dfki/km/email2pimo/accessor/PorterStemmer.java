package de.dfki.km.email2pimo.accessor;

/**
 * The Porter stemmer with the API of its reference implementation (add the word's characters,
 * stem, read the result with toString), handing on to the Porter stemmer of Lucene's analyzers.
 */
public class PorterStemmer {

	private org.tartarus.snowball.ext.PorterStemmer stemmer = new org.tartarus.snowball.ext.PorterStemmer();
	private StringBuilder word = new StringBuilder();
	private boolean stemmed = false;

	public void add(char[] w, int wLen) {
		// The first add after stem starts a new word; adds before stem append to the same word.
		if (stemmed) {
			word.setLength(0);
			stemmed = false;
		}
		word.append(w, 0, wLen);
	}

	public void stem() {
		stemmer.setCurrent(word.toString());
		stemmer.stem();
		word.setLength(0);
		// The buffer now holds the stem, so toString returns it until the next add.
		word.append(stemmer.getCurrent());
		stemmed = true;
	}

	@Override
	public String toString() {
		return word.toString();
	}
}
