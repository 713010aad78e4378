/*
 * Static helpers used by several modules: reflective instantiation, suffix, substring and removal
 * tests over string collections, fixed-precision number formats, timestamp strings, Guava
 * predicates and an integer average. The helpers share no state apart from the public static
 * formatters and predicates.
 */
package de.dfki.km.email2pimo.util;

import com.google.common.base.Predicate;

import de.dfki.km.email2pimo.accessor.Token;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Locale;

/** Just a dump class for various util methods found in different modules.
 *
 */
public class E2PUtilities {

	
	
	
	
	// TODO remove code-smell
	public static Object createClass(String name) {
		if (name == null) {
			return null;
		}
		Object result = null;
		try {
			Class<?> clazz = Class.forName(name);
			// Needs an accessible no-argument constructor. Any failure below is printed and null
			// is returned instead of an exception.
			result = clazz.newInstance();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static boolean stringEndsWith(String str, Collection<String> suffixes) {
		// Returns true at the first suffix that str ends with; an empty collection gives false.
		for (String suffix : suffixes) {
			if (str.endsWith(suffix)) {
				return true;
			}
		}
		return false;
	}
	
	public static boolean stringContains(String str, Collection<String> c) {
		for (String x : c) {
			if (str.contains(x)) {
				return true;
			}
		}
		return false;
	}
	
	/** Tries to remove all contains within a string.
	 * @param str
	 * @param c
	 * @return */
	public static String removeIgnoreCase(String str, Collection<String> c) {
		String resStr = str;
		// Only str is lowercased, so the removal strings must already be lowercase to be found.
		String lcStr = str.toLowerCase();
		for (String remove : c) {
			int len = remove.length();
			int pos;
			while ((pos = lcStr.indexOf(remove)) >= 0) {
				// Cuts out the match and joins both sides with one space: Hello Dr. Smith with dr.
				// becomes Hello Smith. Searching again after each cut removes every occurrence.
				resStr = resStr.substring(0,pos).trim() + " " + resStr.substring(pos+len,resStr.length()).trim();
				lcStr = resStr.toLowerCase();
			}
		}
		return resStr.trim(); 
	}
	
	
	/**
	 * Allow up to 3, 4 or 5 fractional digits with a dot as separator, whatever the default
	 * locale; decimalFormat3 formats 1.23456 as 1.235.
	 */
	public final static DecimalFormat decimalFormat3 = new DecimalFormat("0.###", new DecimalFormatSymbols(Locale.ENGLISH));
	public final static DecimalFormat decimalFormat4 = new DecimalFormat("0.####", new DecimalFormatSymbols(Locale.ENGLISH));
	public final static DecimalFormat decimalFormat5 = new DecimalFormat("0.#####", new DecimalFormatSymbols(Locale.ENGLISH));

	
	public static String currentDateString() {
		return String.format("%1$tY-%1$tm-%1$td", new GregorianCalendar());
	}
	
	public static String currentTimeString() {
		// Uses hyphens between hour, minute and second, giving HH-MM-SS on a 24-hour clock.
		return String.format("%1$tH-%1$tM-%1$tS", new GregorianCalendar());
	}
	
	public static String currentDateTimeString() {
		// Joins the two parts as yyyy-mm-dd_HH-MM-SS.
		return currentDateString() + "_" + currentTimeString();
	}
	
	public static Predicate<Boolean> identiyPredicate = new Predicate<Boolean>() {
		@Override
		public boolean apply(Boolean input) {
			// Unboxes the input, so a null Boolean throws NullPointerException.
			return input;
		}
	};
	
	public static Predicate<Object> notNullPredicate = new Predicate<Object>() {
		@Override
		public boolean apply(Object input) {
			return (input != null);
		}
	};
	
	public static Predicate<Token> isNounTagPredicate (final String language) {
		return new Predicate<Token>() {
			@Override
			public boolean apply(Token input) {
				return NLPUtil.isNounTag(input.getPosTag(), language);
			}
		};
		
	}
	
	public static int avg(Iterable<Integer> list) {
		int sum = 0;
		int count = 0;
		Iterator<Integer> iter = list.iterator();
		while (iter.hasNext()) {
			sum += iter.next();
			count++;
		}
		if (count > 0) {
			// Integer division truncates, so 1 and 2 average to 1; an empty iterable gives 0.
			return sum / count;
		}
		return 0;
	}
	
}
