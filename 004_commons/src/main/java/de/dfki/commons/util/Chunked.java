/*
 * Splits an array or list into consecutive parts of at most size elements and hands each part, in
 * order, to a caller-supplied function or consumer. The function variants concatenate the per-part
 * results into one LinkedList and require one result per input element, unless a part yields
 * nothing. The consumer variants only run side effects. Any exception from the callback, checked
 * or not, is wrapped in a RuntimeException, which ends the iteration at the failing part.
 */
package de.dfki.commons.util;

import de.dfki.commons.throwing.ThrowingConsumer;
import de.dfki.commons.throwing.ThrowingFunction;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class Chunked {
	
	public static <T, R> List<R> forEachPart(T[] array, int size, ThrowingFunction<T[], R[]> f) {
		List<R> result = new LinkedList<>();
		
		for (int startIndex = 0; startIndex < array.length; startIndex += size) {
			// The last part may be shorter: with 7 elements and size 3, the parts span [0,3),
			// [3,6) and [6,7).
			int endIndex = Math.min(startIndex + size, array.length);
			// copyOfRange gives the function its own array, so writes into part do not reach the
			// input array.
			@SuppressWarnings("unchecked")
			T[] part = Arrays.copyOfRange(array, startIndex, endIndex);
			R[] r;
			try {
				r = f.apply(part);
			} catch (Exception e) {
				throw new RuntimeException(e);	// NOSONAR
			}
			
			// A null or empty result is accepted and adds nothing, which lets the function skip a
			// part; any other result must match the part length element for element.
			if (r != null && r.length != 0) {
				if (r.length != part.length) {
					throw new RuntimeException("f must return one result per part.");
				}
				
				result.addAll(Arrays.asList(r));
			}
		}
		
		return result;
	}
	
	public static <T, R> List<R> forEachPart(List<T> list, int size, ThrowingFunction<List<T>, List<R>> f) {
		List<R> result = new LinkedList<>();
		
		for (int startIndex = 0; startIndex < list.size(); startIndex += size) {
			int endIndex = Math.min(startIndex + size, list.size());
			// subList is a view, not a copy, so changes made through part write through to list.
			List<T> part = list.subList(startIndex, endIndex);
			List<R> r;
			try {
				r = f.apply(part);
			} catch (Exception e) {
				throw new RuntimeException(e);	// NOSONAR
			}
			
			if (r != null && !r.isEmpty()) {
				if (r.size() != part.size()) {
					throw new RuntimeException("f must return one result per part.");
				}
				
				// Results keep input order because parts are processed front to back and appended
				// in turn.
				result.addAll(r);
			}
		}
		
		return result;
	}
	
	public static <T> void forEachPart(T[] array, int size, ThrowingConsumer<T[]> f) {
		for (int startIndex = 0; startIndex < array.length;) {
			int endIndex = Math.min(startIndex + size, array.length);
			@SuppressWarnings("unchecked")
			T[] part = Arrays.copyOfRange(array, startIndex, endIndex);
			
			try {
				f.apply(part);
				startIndex += size;	// Don't touch this after consumer call in case consumer throws exception
			} catch (Exception e) {
				throw new RuntimeException(e);	// NOSONAR
			}
		}
	}
	
	public static <T> void forEachPart(List<T> list, int size, ThrowingConsumer<List<T>> f) {
		for (int startIndex = 0; startIndex < list.size();) {
			int endIndex = Math.min(startIndex + size, list.size());
			// As in the list function variant, part is a live view of list rather than a copy.
			List<T> part = list.subList(startIndex, endIndex);
			
			try {
				f.apply(part);
				startIndex += size;	// Don't touch this after consumer call in case consumer throws exception
			} catch (Exception e) {
				throw new RuntimeException(e);	// NOSONAR
			}
		}
	}
}
