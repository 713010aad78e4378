/*
 * Classifies characters and strings against fixed character sets built once in static
 * initializers: a large set of punctuation, symbols and other marks, and a small set of common
 * punctuation and brackets. Lookups use HashSet.contains on boxed chars. Both sets are private,
 * and the copy methods hand out fresh sets, so callers cannot change the shared ones. Helpers
 * convert between char arrays, character sets and integer code sets, and a main method times
 * hasSpecialCharacter.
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
	 * Membership here decides what isSpecialCharacter and hasSpecialCharacter report, so adding or
	 * removing an entry changes the result for every caller at once.
	 */
	private static final HashSet<Character> mSpecialSigns = new HashSet<Character>();

	static {
		mSpecialSigns.add('.');
		mSpecialSigns.add(',');
		mSpecialSigns.add('\u2019');
		mSpecialSigns.add(';');
		mSpecialSigns.add(':');
		mSpecialSigns.add('?');
		mSpecialSigns.add('!');
		mSpecialSigns.add('\'');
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
		mSpecialSigns.add('\u00A7');
		mSpecialSigns.add('$');
		mSpecialSigns.add('%');
		mSpecialSigns.add('&');
		mSpecialSigns.add('=');
		mSpecialSigns.add('^');
		mSpecialSigns.add('\u00B0');
		mSpecialSigns.add('*');
		mSpecialSigns.add('+');
		mSpecialSigns.add('~');
		mSpecialSigns.add('#');
		mSpecialSigns.add('\u00B4');
		mSpecialSigns.add('`');
		mSpecialSigns.add('_');
		mSpecialSigns.add('|');
		mSpecialSigns.add('\u2026');
		mSpecialSigns.add('\u2022');
		mSpecialSigns.add('\u201D');
		mSpecialSigns.add('\u201C');
		mSpecialSigns.add('\u201E');
		mSpecialSigns.add('\u2018');
		mSpecialSigns.add('\u00AB');
		mSpecialSigns.add('\u00BB');
		mSpecialSigns.add('\u2019');
		mSpecialSigns.add('\u2260');
		mSpecialSigns.add('\u2264');
		mSpecialSigns.add('\uF8FF');
		mSpecialSigns.add('\u0014');
		mSpecialSigns.add('\u0131');

		mSpecialSigns.add('\u00A9');
		mSpecialSigns.add('\u00A8');
		mSpecialSigns.add('\u00AF');
		mSpecialSigns.add('\u00AE');
		mSpecialSigns.add('\u00AC');
		mSpecialSigns.add('\u00A3');
		mSpecialSigns.add('\u00A1');
		mSpecialSigns.add('\u2248');
		mSpecialSigns.add('\u00A4');
		mSpecialSigns.add('\u00BA');
		mSpecialSigns.add('\u00B8');
		mSpecialSigns.add('\u00BF');
		mSpecialSigns.add('\u00B2');
		mSpecialSigns.add('\u00B1');
		mSpecialSigns.add('\u00B6');
		mSpecialSigns.add('\u00B7');
		mSpecialSigns.add('\u222B');
		mSpecialSigns.add('\u2013');
		mSpecialSigns.add('\u0142');
		mSpecialSigns.add('\u2014');
		mSpecialSigns.add('\u201A');
		mSpecialSigns.add('\u00D7');
		mSpecialSigns.add('\u25CA');
		mSpecialSigns.add('\u2020');
		mSpecialSigns.add('\u2021');

		mSpecialSigns.add('\u02C7');
		mSpecialSigns.add('\u02C6');
		mSpecialSigns.add('\u2122');

		mSpecialSigns.add('\u02D8');
		mSpecialSigns.add('\u02D9');
		mSpecialSigns.add('\u02DA');
		mSpecialSigns.add('\u02DB');
		mSpecialSigns.add('\u02DC');

		mSpecialSigns.add('\u00F8');
		mSpecialSigns.add('\u00F7');

		mSpecialSigns.add('\uFB1E');

		mSpecialSigns.add('\uFB29');

		mSpecialSigns.add('\uF02C');

	}

	/**
	 * Each of these 18 characters also appears in mSpecialSigns, so this is a narrower subset,
	 * reachable only through cloneCommonSigns.
	 */
	private static final HashSet<Character> mCommonSigns = new HashSet<Character>();

	static {
		mCommonSigns.add('.');
		mCommonSigns.add(',');
		mCommonSigns.add('\u2019');
		mCommonSigns.add(';');
		mCommonSigns.add(':');
		mCommonSigns.add('?');
		mCommonSigns.add('!');
		mCommonSigns.add('-');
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
	}

	/**
	 * Returns a new HashSet holding the special signs, so a caller may add or remove entries, for
	 * example before passing it to hasCharacter, without altering the shared set.
	 */
	public static HashSet<Character> cloneSpecialSigns() {
		final HashSet<Character> toReturn = new HashSet<Character>();
		toReturn.addAll(mSpecialSigns);
		return toReturn;
	}

	public static HashSet<Character> cloneCommonSigns() {
		final HashSet<Character> toReturn = new HashSet<Character>();
		toReturn.addAll(mCommonSigns);
		return toReturn;
	}

	/**
	 * A char argument is autoboxed before the lookup; a null argument yields false because HashSet
	 * allows a null lookup.
	 */
	public static boolean isSpecialCharacter(final Character c) {
		if(mSpecialSigns.contains(c))
			return true;
		else
			return false;
	}

	public static final Set<Character> toCharSet(final char[] characters) {
		final Set<Character> toReturn = new HashSet<Character>();
		for (final char c : characters) {
			toReturn.add(c);
		}

		return toReturn;
	}

	/**
	 * Scans left to right and stops at the first special sign; an empty string returns false, and
	 * a null string throws on length().
	 */
	public static final boolean hasSpecialCharacter(final String term) {
		final int length = term.length();
		final char[] array = term.toCharArray();
		for (int i = 0; i < length; i++) {
			if(isSpecialCharacter(array[i]))
				return true;
		}
		return false;
	}

	/**
	 * Same scan as hasSpecialCharacter but against a caller-supplied set, such as one from
	 * cloneCommonSigns; characters are read with charAt instead of copying the string to an array.
	 */
	public static final boolean hasCharacter(final String term, final HashSet<Character> characters) {
		final int length = term.length();
		for (int i = 0; i < length; i++) {
			if(characters.contains(term.charAt(i)))
				return true;
		}
		return false;
	}

	/**
	 * Goes through a character set first, so repeated characters collapse: {'a','a','b'} yields
	 * {97, 98}.
	 */
	public static final Set<Integer> toIntSet(final char[] characters) {
		return toIntSet(toCharSet(characters));
	}

	/**
	 * Each character is unboxed and widened to its UTF-16 code unit value; a null element throws
	 * NullPointerException on unboxing.
	 */
	public static final Set<Integer> toIntSet(final Iterable<Character> characters) {
		final Set<Integer> toReturn = new HashSet<Integer>();
		for (final char c : characters) {
			toReturn.add((int) c);
		}

		return toReturn;
	}

	/**
	 * Micro-benchmark: each iteration times three hasSpecialCharacter calls with one Watch and an
	 * empty start/stop pair with another, then prints the arithmetic averages of the recorded
	 * durations.
	 */
	public static void main(String[] args) {
		int count = 1000000;
		List<Long> la = new LinkedList<Long>();
		List<Long> lb = new LinkedList<Long>();
		List<Long> lc = new LinkedList<Long>();
		Watch wa = new Watch();
		Watch wb = new Watch();

		final String a = "alsdjfölasdjflöksdjföajksdlöfjkaölsdjkföalsdkjfpeterpanisteinnimandlasdfjöladsfjlaödsfjaökajsdfkjaösdkjfichbinderwegdiewahrheitunddaslebenniemandkommtzumvaterdenndurchmich";
		final String b = "iouiuasodfuoiausdofiuoiasdufoaiujasödlfjalskdfjlöasdkfjökjklajsdfalfisoutabernichtganzalfistzurückmitporkstickernundanderembjasdfasdfasdlfjöalklödenquarkdlkkkldfklkdfdfdvd;";
		final String c = "justusjonaspetershawundbobandrewssinddiedreifragezeichendetektive";

		for (int i = 0; i < count; i++) {
			wa.start();
			hasSpecialCharacter(a);
			hasSpecialCharacter(b);
			hasSpecialCharacter(c);
			wa.stop();
			la.add(wa.durationInMS());
			wa.reset();

			wb.start();
			wb.stop();
			lb.add(wb.durationInMS());
			wb.reset();


		}

		double av = Average.getAverage(VMATH.AVGTYPE.ARITH, la);
		double bv = Average.getAverage(VMATH.AVGTYPE.ARITH, lb);
		double cv = Average.getAverage(VMATH.AVGTYPE.ARITH, lc);
		System.out.println("old: " + av);
		System.out.println("new: " + bv);
		System.out.println("myn: " + cv);
		if(av < bv && av < cv) {
			System.out.println("old wins");
		}
		if(bv < av && bv < cv) {
			System.out.println("pcj wins");
		}
		if(cv < av && cv < bv) {
			System.out.println("myn wins");
		}
	}

	/**
	 * Fills the array in the collection's iteration order, which is unspecified for a HashSet; the
	 * length comes from size() before iterating, and a null element throws on unboxing.
	 */
	public static char[] asCharArray(final Collection<Character> characters) {
		char[] toReturn = new char[characters.size()];
		int i = 0;
		Iterator<Character> iterator = characters.iterator();
		while(iterator.hasNext()) {
			toReturn[i] = iterator.next();
			i++;
		}

		return toReturn;
	}
}
