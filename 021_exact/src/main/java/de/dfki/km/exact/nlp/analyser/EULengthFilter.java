/*
 * Drops tokens whose length lies outside an inclusive minimum and maximum, where -1 turns either
 * bound off; null passes through.
 */
package de.dfki.km.exact.nlp.analyser;

public class EULengthFilter implements EUStringFilter {

	private int mMinLength;
	private int mMaxLength;

	public EULengthFilter(int min, int max) {
		mMinLength = min;
		mMaxLength = max;
	}

	@Override
	public String filter(String input) {
		if (input != null) {
			// With a minimum of 4, "ala" (3) becomes null while "name" (4) is kept.
			if (mMinLength != -1) {
				if (input.length() < mMinLength) {
					return null;
				}
			}

			if (mMaxLength != -1) {
				if (input.length() > mMaxLength) {
					return null;
				}
			}

		}

		return input;
	}

}
