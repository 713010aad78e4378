/*
 * Finds every character in the German wiki index's single-word content terms that none of the
 * digit, English letter, German letter or special character checks accept.
 */
package de.dfki.km.exact.lucene.example;

import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.lucene.util.LUDataUtil;
import de.dfki.km.exact.nlp.EUCharacter;
import de.dfki.km.exact.nlp.EUDigit;
import de.dfki.km.exact.nlp.EULetter;

import java.util.HashSet;
import java.util.Set;

public class XampleSearcher07 {

	public static void main( String[] args ) throws Exception {

		LUSearcher searcher = LUDataUtil.getDEWikiSearcher();

		Set<String> terms = searcher.getSingleWordTerms( "content" );

		// A set keeps each such character once, however many terms contain it.
		Set<Character> nons = new HashSet<Character>();

		for (String term : terms) {
			// Terms are lower-cased first, so upper-case letters are only tested in their
			// lower-case form.
			char[] chars = term.toLowerCase().toCharArray();

			for (char c : chars) {
				boolean captured = EUDigit.isDigit( c ) || EULetter.isEnglishLetter( c ) || EULetter.isGermanLetter( c )
						|| EUCharacter.isSpecialCharacter( c );

				if ( !captured ) nons.add( c );
			}
		}

		System.out.println( "Size: " + nons.size() );

		// Each character is printed inside the text of an add call on mSpecialSigns, one line per
		// character.
		for (Character c : nons) {
			System.out.println( "mSpecialSigns.add('" + c + "');" );
		}
	}
}
