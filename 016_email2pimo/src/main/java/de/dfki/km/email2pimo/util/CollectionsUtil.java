package de.dfki.km.email2pimo.util;

import java.util.Set;

public class CollectionsUtil {

	/** The one object of a set that must hold exactly one. */
	public static <T> T extractSingleObject(Set<T> set) {
		// Empty and multi-element sets both throw; the message lists the set.
		if (set.size() != 1)
			throw new IllegalArgumentException("Expected exactly one object, found " + set.size() + ": " + set);
		return set.iterator().next();
	}
}
