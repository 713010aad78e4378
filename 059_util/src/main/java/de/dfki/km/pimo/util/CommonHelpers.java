/*
 * Static helpers for building arrays, hashing labels, formatting the current call stack, and
 * shortening strings for display. None of them keep state. The stack-trace helpers are layered:
 * the single-argument form captures a fresh throwable and hands it to the general form with two
 * frames skipped.
 */
package de.dfki.km.pimo.util;

import java.lang.reflect.Array;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collection;

import org.apache.commons.codec.binary.Hex;

public class CommonHelpers {

	@SafeVarargs
	public static <T> T[] asArray(final T ... elts)
    {
        // Returns a copy, so later writes to the result do not reach an array passed in directly
        // as the varargs argument.
        return Arrays.copyOf(elts, elts.length);
    }
	
	public static <T> T[] asArray(Class<T> type, Collection<T> c) {
		// The zero-length typed array makes toArray allocate a correctly typed result, and a null
		// collection simply yields this empty array.
		T[] result = (T[]) Array.newInstance(type, 0);
		if (c != null) {
			result = c.toArray(result);
		}
		return result;
	}

	public static String calculateLabelHash(String label, String labelLang) {
		if (label == null) {
			return null;
		}
		// Language is appended and the whole key lowercased, so "Tree"+"en" and "tree"+"EN" give
		// the same lowercase hex MD5 digest.
		label += labelLang;
		label = label.toLowerCase();
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		Charset charset = Charset.forName("UTF-8");
		byte[] hashBytes = md.digest(label.getBytes(charset));
		return new String(Hex.encodeHex(hashBytes));
	}

	public static String getStackTrace(int skipFirstN, int size, Throwable exception) {
		StackTraceElement[] stackTrace = exception.getStackTrace();
		if (size < 0) {
			// A negative size drops that many frames from the end; for 10 frames, skip 2 and size
			// -1, it becomes 7, covering indices 2 to 8.
			size = stackTrace.length + size - skipFirstN;
		}
		if (size == 0) {
			size = stackTrace.length - skipFirstN;
		}
		int endIndex = Math.min(stackTrace.length, skipFirstN + size) - 1;
		StringBuilder trace = new StringBuilder();
		int eltsWritten = 0;
		for (int i = skipFirstN; i <= endIndex; i++) {
			String te = stackTrace[i].toString();
			// Output stops at the first reflection frame, but only once at least one frame has
			// been written.
			if (te.startsWith("sun.reflect") && eltsWritten > 0) {
				break;
			}
			trace.append("\tat " + te + "\n");
			eltsWritten++;
		}
		return trace.toString();
	}

	public static String getStackTrace(int size) {
		// Frame 0 is this method and frame 1 its caller, so the trace starts at the caller's
		// caller.
		return getStackTrace(2, size, new Throwable());
	}
	
	/**
	 * Truncates strings which are longer than maxLenToDisplay. 
	 */
	public static String truncate(String txt, int maxLenToDisplay) {
		if (txt.length()>maxLenToDisplay) {
			// For "abcdef" and 3 the result is "abc [..omitted..] ".
			txt = txt.substring(0, maxLenToDisplay) + " [..omitted..] ";
		}
		return txt;
	}
	
	public static String[] truncate(String[] txts, int maxLenToDisplay) {
		if (txts == null) {
			return new String[0];
		}
		// Results go into a new array, so the input array is left unchanged.
		String[] modArray = new String[txts.length];
		for (int i = 0; i < txts.length; i++) {
			modArray[i] = truncate(txts[i], maxLenToDisplay);
		}
		return modArray;
	}
}
