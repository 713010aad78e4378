package dfki.km.simrec.lucene;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Parses the date strings found in attribute values.
 */
public class DateParser
{
	/**
	 * Trailing text is rejected by comparing the input length with the pattern length without
	 * quotes, e.g. "yyyy-MM-dd'T'HH:mm:ss" is 19 characters, as is "2010-05-03T12:30:00".
	 */
	protected static final String[] DATE_PATTERNS = { "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
			"yyyy-MM", "yyyy", "HH:mm:ss.SSS", "HH:mm:ss", "HH:mm" };

	/**
	 * @return the date of the first pattern that matches the whole string, or null
	 */
	public static Date parseDateString(String strDate)
	{
		if (strDate == null) return null;
		for (String strPattern : DATE_PATTERNS)
		{
			// A new format on each attempt, so no SimpleDateFormat instance is shared between
			// callers.
			SimpleDateFormat format = new SimpleDateFormat(strPattern);
			format.setLenient(false);
			try
			{
				if (strDate.trim().length() == strPattern.replace("'", "").length()) return format.parse(strDate.trim());
			}
			catch (ParseException e)
			{
				// try the next pattern
			}
		}
		return null;
	}
}
