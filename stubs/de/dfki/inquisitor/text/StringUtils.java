package de.dfki.inquisitor.text;

import java.text.NumberFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the in-house inquisitor utility library: string helpers that the project calls.
 */
public class StringUtils
{
	/**
	 * @return the number with grouping separators, e.g. 1,234,567
	 */
	public static String beautifyNumber(Number number)
	{
		return NumberFormat.getIntegerInstance().format(number);
	}

	/**
	 * Puts a backslash before each backslash and each of the given characters.
	 */
	public static String escapeChars(String strText, char... chars2escape)
	{
		if (strText == null) return null;
		StringBuilder strbEscaped = new StringBuilder();
		for (char c : strText.toCharArray())
		{
			if (c == '\\' || new String(chars2escape).indexOf(c) >= 0) strbEscaped.append('\\');
			strbEscaped.append(c);
		}
		return strbEscaped.toString();
	}

	/**
	 * @return the matcher standing on the first match of the regular expression, or null
	 */
	public static Matcher findFirstMatch(String strRegex, String strText)
	{
		Matcher matcher = Pattern.compile(strRegex).matcher(strText);
		return matcher.find() ? matcher : null;
	}

	public static boolean nullOrWhitespace(String strText)
	{
		return strText == null || strText.trim().isEmpty();
	}
}
