/*
 * Serves as a value key over three strings, compared and hashed field by field in order, so keys
 * built from the same strings in another order differ.
 */
package utils.cache.keys;

import java.util.Objects;

/**
 * A cache key made of three strings.
 */
public class TriStringKey {

	private final String str1;
	private final String str2;
	private final String str3;

	public TriStringKey(String str1, String str2, String str3) {
		this.str1 = str1;
		this.str2 = str2;
		this.str3 = str3;
	}

	public String getStr1() {
		return str1;
	}

	public String getStr2() {
		return str2;
	}

	public String getStr3() {
		return str3;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof TriStringKey))
			return false;
		TriStringKey other = (TriStringKey) obj;
		// Objects.equals makes two null fields equal and a null field unequal to any string,
		// without throwing.
		return Objects.equals(str1, other.str1) && Objects.equals(str2, other.str2) && Objects.equals(str3, other.str3);
	}

	@Override
	public int hashCode() {
		// Uses the same fields as equals, so equal keys always share a hash code, as hash maps
		// require.
		return Objects.hash(str1, str2, str3);
	}
}
