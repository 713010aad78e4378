package dfki.km.simrec.lucene;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Turns dates into numbers for numeric Lucene fields.
 */
public class DateUtils
{
	/**
	 * @return the date as the digits yyyyMMddHHmmssSSS, so that the numbers sort like the dates
	 */
	public static long date2Number(Date date)
	{
		// E.g. 2010-05-03 12:30:00.000 gives 20100503123000000; 17 digits fit in a long. The
		// default time zone applies.
		return Long.parseLong(new SimpleDateFormat("yyyyMMddHHmmssSSS").format(date));
	}
}
