/*
 * Collects shared enums and string constants; interface fields are implicitly public, static and
 * final.
 */
package de.dfki.km.exact.nlp;

public interface NLP {	

	public enum AffixType {
		PREFIX, INIX, SUFFIX
	}

	public enum LANGUAGE {
		de, en, fr, any
	};
	
	public enum NGramType {
		MONOGRAM, BIGRAM, TRIGRAM, TETRAGRAM, PENTAGRAM
	}
	

	public final String NGramDummy = "§";
	public final String BiGramDummy = "§";
	public final String TriGramDummy = "§§";
	public final String TetraGramDummy = "§§§";
	public final String PentaGramDummy = "§§§§";
	
	/**
	 * EUFilter passes this as its default to StringTokenizer, so each character is a separator;
	 * SpecialDelimeter below differs by also containing '0' to '9'.
	 */
	public final String CommonDelimeter = " …•‚”“„‘«»<>’,|`.;:?!-_'/()[]{}@§$%&=^°*+~#´\"\\→„“";
	public final String SpecialDelimeter = " …•‚”“„‘«»<>’,|0123456789`.;:?!-_'/()[]{}@§$%&=^°*+~#´\"\\→„“";

	public final String WHITESPACE = " ";

}
