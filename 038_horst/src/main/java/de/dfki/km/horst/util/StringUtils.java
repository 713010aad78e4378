package de.dfki.km.horst.util;

import java.text.NumberFormat;

/**
 * String helpers of horst.
 */
public class StringUtils
{
	/**
	 * @return the number with grouping separators, e.g. 1,234,567
	 */
	public static String beautifyNumber(Number number)
	{
		// Uses the default locale, so the separator may differ from a comma; fractions are rounded
		// to an integer.
		return NumberFormat.getIntegerInstance().format(number);
	}
}
