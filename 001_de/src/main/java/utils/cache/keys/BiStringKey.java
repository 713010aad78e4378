/*
 * Serves as a value key over two strings: equals and hashCode use both fields in order, and
 * Objects handles nulls, so (a, b) and (b, a) are different keys.
 */
package utils.cache.keys;

import java.util.Objects;

/**
 * A cache key made of two strings.
 */
public class BiStringKey {

	private final String str1;
	private final String str2;

	public BiStringKey(String str1, String str2) {
		this.str1 = str1;
		this.str2 = str2;
	}

	public String getStr1() {
		return str1;
	}

	public String getStr2() {
		return str2;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof BiStringKey))
			return false;
		BiStringKey other = (BiStringKey) obj;
		return Objects.equals(str1, other.str1) && Objects.equals(str2, other.str2);
	}

	@Override
	public int hashCode() {
		// Matches equals, so equal keys land in the same hash bucket.
		return Objects.hash(str1, str2);
	}
}
