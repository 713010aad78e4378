/*
 * Keeps two fixed character sets, built once in the static block, and answers whether a character
 * or string contains one of the larger set's members. Only mSpecialSigns is used by the lookup
 * methods. mCommonSigns is reachable only as a copy through cloneCommonSigns. Every entry of the
 * common set also appears in the special set, which further holds '@', '&', '=', typographic
 * quotes and marks, and further characters given by numeric code. The remaining methods convert
 * between char arrays, Character sets and Integer sets. main is a timing loop.
 */
package de.dfki.km.exact.nlp;

import de.dfki.km.exact.math.Average;
import de.dfki.km.exact.math.VMATH;
import de.dfki.km.exact.time.Watch;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public final class EUCharacter {

	/**
	 * Filled only in the static block and never changed afterwards, so concurrent reads see a
	 * fixed set.
	 */
	private static final HashSet<Character> mSpecialSigns;
	/**
	 * No lookup method here consults this set; callers get it only through cloneCommonSigns.
	 */
	private static final HashSet<Character> mCommonSigns = new HashSet<Character>();

	static {
		mCommonSigns.add('.');
		mCommonSigns.add(',');
		mCommonSigns.add('’');
		mCommonSigns.add(';');
		mCommonSigns.add(':');
		mCommonSigns.add('?');
		mCommonSigns.add('!');
		//
		// special signs
		//
		mCommonSigns.add('-');
		mCommonSigns.add('_');
		mCommonSigns.add('\\');
		mCommonSigns.add('/');
		mCommonSigns.add('(');
		mCommonSigns.add(')');
		mCommonSigns.add('[');
		mCommonSigns.add(']');
		mCommonSigns.add('>');
		mCommonSigns.add('<');
		mCommonSigns.add('{');
		mCommonSigns.add('}');
		mCommonSigns.add('"');
		mCommonSigns.add('´');		
		mCommonSigns.add('`');
		mCommonSigns.add('|');
		mCommonSigns.add('*');
		mCommonSigns.add('+');
		mCommonSigns.add('%');
		mCommonSigns.add('$');
		mCommonSigns.add('§');
		mCommonSigns.add('^');
		mCommonSigns.add('°');
		mCommonSigns.add('#');
		mCommonSigns.add('\'');
		mCommonSigns.add('~');
		
		// Assigned here rather than at the declaration, which is allowed for a static final field
		// as long as it is assigned exactly once in the initializer.
		mSpecialSigns = new HashSet<Character>();
		mSpecialSigns.add('.');
		mSpecialSigns.add(',');
		mSpecialSigns.add('’');
		mSpecialSigns.add(';');
		mSpecialSigns.add(':');
		mSpecialSigns.add('?');
		mSpecialSigns.add('!');
		mSpecialSigns.add('\'');
		//
		// special signs
		//
		mSpecialSigns.add('-');
		mSpecialSigns.add('\\');
		mSpecialSigns.add('/');
		mSpecialSigns.add('(');
		mSpecialSigns.add(')');
		mSpecialSigns.add('[');
		mSpecialSigns.add(']');
		mSpecialSigns.add('>');
		mSpecialSigns.add('<');
		mSpecialSigns.add('{');
		mSpecialSigns.add('}');
		mSpecialSigns.add('@');
		mSpecialSigns.add('"');
		mSpecialSigns.add('§');
		mSpecialSigns.add('$');
		mSpecialSigns.add('%');
		mSpecialSigns.add('&');
		mSpecialSigns.add('=');
		mSpecialSigns.add('^');
		mSpecialSigns.add('°');
		mSpecialSigns.add('*');
		mSpecialSigns.add('+');
		mSpecialSigns.add('~');
		mSpecialSigns.add('#');		
		//
		mSpecialSigns.add('´');
		mSpecialSigns.add('`');
		mSpecialSigns.add('_');
		mSpecialSigns.add('|');
		
		mSpecialSigns.add('…');
		mSpecialSigns.add('•');

		mSpecialSigns.add('”');
		mSpecialSigns.add('“');
		mSpecialSigns.add('„');
		mSpecialSigns.add('‘');

		mSpecialSigns.add('«');
		mSpecialSigns.add('»');
		
		// This character was already added above; HashSet ignores the repeat, so the set size does
		// not change.
		mSpecialSigns.add('’');
		// These entries are given by numeric code; a cast from an int below 65536 to char keeps
		// the value exactly.
		mSpecialSigns.add((char)8800);
		mSpecialSigns.add((char)8804);
		
		mSpecialSigns.add((char)63743);
		
		mSpecialSigns.add((char)20);
		mSpecialSigns.add((char)305);

		mSpecialSigns.add((char)169);
		mSpecialSigns.add((char)168);
		mSpecialSigns.add((char)175);
		mSpecialSigns.add((char)174);
		mSpecialSigns.add((char)172);
		mSpecialSigns.add((char)163);
		mSpecialSigns.add((char)161);
		mSpecialSigns.add((char)8776);
		mSpecialSigns.add((char)164);
		mSpecialSigns.add((char)186);
		mSpecialSigns.add((char)184);
		mSpecialSigns.add((char)191);
		mSpecialSigns.add((char)178);
		mSpecialSigns.add((char)177);
		mSpecialSigns.add((char)182);
		mSpecialSigns.add((char)183);
		
		mSpecialSigns.add((char)8747);
		mSpecialSigns.add((char)8211);
		mSpecialSigns.add((char)322);
		mSpecialSigns.add((char)8212);
		mSpecialSigns.add((char)8218);
		mSpecialSigns.add((char)215);
		mSpecialSigns.add((char)9674);
		mSpecialSigns.add((char)8224);
		mSpecialSigns.add((char)8225);
		mSpecialSigns.add((char)711);
		mSpecialSigns.add((char)710);
		mSpecialSigns.add((char)8482);
		mSpecialSigns.add((char)728);
		mSpecialSigns.add((char)729);
		mSpecialSigns.add((char)730);
		mSpecialSigns.add((char)731);
		mSpecialSigns.add((char)732);
		mSpecialSigns.add((char)248);
		mSpecialSigns.add((char)247);
		mSpecialSigns.add((char)64286);
		mSpecialSigns.add((char)64297);
		mSpecialSigns.add((char)61484);

	}
	
	/**
	 * Returns a new set holding the same entries, so callers may add or remove without altering
	 * the shared static set.
	 */
	public static HashSet<Character> cloneSpecialSigns() {
		HashSet<Character> toReturn = new HashSet<Character>();
		toReturn.addAll(mSpecialSigns);
		return toReturn;
	}

	public static HashSet<Character> cloneCommonSigns() {
		HashSet<Character> toReturn = new HashSet<Character>();
		toReturn.addAll(mCommonSigns);
		return toReturn;
	}	

	/**
	 * Characters from hasSpecialCharacter arrive autoboxed; a null argument returns false because
	 * the set holds no null entry.
	 */
	public static boolean isSpecialCharacter(Character c) {
		
		if (mSpecialSigns.contains(c))
			return true;

		return false;
	}

	public static final Set<Character> toCharSet(char[] characters) {
		
		Set<Character> toReturn = new HashSet<Character>();
		for (char c : characters) {
			toReturn.add(c); //auto boxing
		}

		return toReturn;
	}

	/**
	 * Returns true on the first matching character, so the cost depends on where the first sign
	 * sits; an empty string returns false and a null term throws at length().
	 */
	public static final boolean hasSpecialCharacter(String term) {

		final int length = term.length();
		final char[] array = term.toCharArray();

		for (int i = 0; i < length; i++) {
			if (isSpecialCharacter(array[i]))
				return true;
		}
	
		return false;
	}

	/**
	 * Same scan as hasSpecialCharacter but against a caller-supplied set, reading through charAt
	 * without copying the string.
	 */
	public static final boolean hasCharacter(String term, HashSet<Character> characters) {

		final int length = term.length();

		for (int i = 0; i < length; i++) {
			if (characters.contains(term.charAt(i)))
				return true;
		}
	
		return false;
	}

	/**
	 * Duplicates vanish in toCharSet before conversion, so {'a','a','b'} yields {97, 98}.
	 */
	public static final Set<Integer> toIntSet(char[] characters) {
		
		return toIntSet(toCharSet(characters));
	}

	public static final Set<Integer> toIntSet(Iterable<Character> characters) {
		
		Set<Integer> toReturn = new HashSet<Integer>();
		// Each Character is unboxed to char here, so a null element in the iterable throws a
		// NullPointerException.
		for (char c : characters) {
			toReturn.add((int)c); //auto boxing
		}

		return toReturn;
	}

	//
	// benchmarking
	//

	public static void main(String[] args) {
		
		// Each of the count rounds times three hasSpecialCharacter calls with wa and records the
		// milliseconds in la; arithmetic means of the lists are printed afterwards.
		int count = 1000000;
		
		List<Long> la = new LinkedList<Long>();
		List<Long> lb = new LinkedList<Long>();
		List<Long> lc = new LinkedList<Long>();
		
		Watch wa = new Watch();
		Watch wb = new Watch();
		
		final String a = "alsdjfölasdjflöksdjföajksdlöfjkaölsdjkfölalsdkjfpeterpanisteinnimandlasdfjöladsfjlaödsfjaökajsdfkjaösdkjfichbinderwegdiewahrheitunddaslebenniemandkommtzumvaterdenndurchmich";
		final String b = "iouiuasodfuoiausdofiuoiasdufoaiujaösdlfjalskdfjlöasdkfjökjklajsdfalfisoutabernichtganzalfistzurückmitporkstickernundanderembjasdfasdfasdlfjöalklödenquarkdlkkkldfklkdfdfdvd;";
		final String c = "justusjonaspetershawundbobandrewssinddiedreifragezeichendetektive";
		
		for (int i = 0; i < count; i++) {

			{
				wa.start();
					EUCharacter.hasSpecialCharacter(a);
					EUCharacter.hasSpecialCharacter(b);
					EUCharacter.hasSpecialCharacter(c);
				wa.stop();
				la.add(wa.durationInMS());
				wa.reset();
				
			}

			{
				wb.start();
				// Stopping right after starting records only the cost of the Watch calls
				// themselves in lb.
				wb.stop();
				lb.add(wb.durationInMS());
				wb.reset();
				
			}
		}

		double av = Average.getAverage(VMATH.AVGTYPE.ARITH,la);
		double bv = Average.getAverage(VMATH.AVGTYPE.ARITH,lb);
		double cv = Average.getAverage(VMATH.AVGTYPE.ARITH,lc);
		
		System.out.println("old: " + av);
		System.out.println("new: " + bv);
		System.out.println("myn: " + cv);
		
		if ((av < bv) && (av < cv))
			System.out.println("old wins");

		if ((bv < av) && (bv < cv))
			System.out.println("pcj wins");
		
		if ((cv < av) && (cv < bv))
			System.out.println("myn wins");
		
	}

	/**
	 * The array is sized before iterating, so the collection must not change during the copy;
	 * elements land in iteration order, and a null element fails on unboxing.
	 */
	public static char[] asCharArray(Collection<Character> characters) {
		
		char[] toReturn = new char[characters.size()];
		
		Iterator<Character> iterator = characters.iterator();
		int i = 0;
		while (iterator.hasNext()) {
			toReturn[i++] = iterator.next();
		}
		
		return toReturn;
	}

}
