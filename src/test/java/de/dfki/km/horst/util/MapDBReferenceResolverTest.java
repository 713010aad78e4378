/*
 * Checks that the resolver tells written objects apart by identity and not by identity hash code
 * alone: two distinct objects with the same hash get ids 0 and 1, in the order they were written.
 */
package de.dfki.km.horst.util;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class MapDBReferenceResolverTest {

	@Test
	public void objectsSharingAnIdentityHashCodeGetTheirOwnIds() {
		// look for two distinct objects with the same identity hash code
		Map<Integer, Object> byHash = new HashMap<Integer, Object>();
		// The loop ends only when putIfAbsent returns an earlier object stored under second's
		// hash, so first and second are different objects with the same hash code.
		Object first, second = new Object();
		while ((first = byHash.putIfAbsent(System.identityHashCode(second), second)) == null)
			second = new Object();

		MapDBReferenceResolver resolver = new MapDBReferenceResolver();
		assertEquals(0, resolver.addWrittenObject(first));
		assertEquals(-1, resolver.getWrittenId(second));
		assertEquals(1, resolver.addWrittenObject(second));
		assertEquals(0, resolver.getWrittenId(first));
		assertEquals(1, resolver.getWrittenId(second));
	}
}
