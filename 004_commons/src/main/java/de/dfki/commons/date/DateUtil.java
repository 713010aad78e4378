/*
 * Formats dates and millisecond timestamps as text through fixed-pattern SimpleDateFormat
 * instances, which use the JVM's default time zone and locale, and turns durations into short
 * strings with a unit. The "smart" variants choose between time-only and full date-time output
 * depending on how far the value lies from the current clock. The duration methods step down a
 * chain of units, rounding at every step, and the nanosecond path hands off to the millisecond
 * path once a value reaches milliseconds.
 */
package de.dfki.commons.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class DateUtil {

  /**
   * The three formatters are created once and shared by every call of the static methods below.
   */
  private static SimpleDateFormat YYYYMMDD = new SimpleDateFormat("yyyy-MM-dd");
  private static SimpleDateFormat YYYYMMDD_HHMMSS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  private static SimpleDateFormat HHMMSS = new SimpleDateFormat("HH:mm:ss");

  public static String toYYYYMMDD(Date date) {
    return YYYYMMDD.format(date);
  }

  public static String millisToYYYYMMDD(long millis) {
    return toYYYYMMDD(new Date(millis));
  }

  public static String toYYYYMMDD_HHMMSS(Date date) {
    return YYYYMMDD_HHMMSS.format(date);
  }

  public static String millisToYYYYMMDD_HHMMSS(long millis) {
    return toYYYYMMDD_HHMMSS(new Date(millis));
  }

  public static String toYYYYMMDD_HHMMSS_smart(Date date) {
    // One day is 86,400,000 ms. A date two hours in the past prints only HH:mm:ss. Future dates
    // give a negative difference, so they also print time only.
    if (System.currentTimeMillis() - date.getTime() < 86400 * 1000) return HHMMSS.format(date);
    return YYYYMMDD_HHMMSS.format(date);
  }

  public static String millisToYYYYMMDD_HHMMSS_smart(long millis) {
    return toYYYYMMDD_HHMMSS_smart(new Date(millis));
  }

  public static String unitToString(TimeUnit unit) {
    if (unit == TimeUnit.NANOSECONDS) return "ns";
    else if (unit == TimeUnit.MICROSECONDS) return "\u00b5s";
    else if (unit == TimeUnit.MILLISECONDS) return "ms";
    else if (unit == TimeUnit.SECONDS) return "s";
    else if (unit == TimeUnit.MINUTES) return "min";
    else if (unit == TimeUnit.HOURS) return "h";
    else if (unit == TimeUnit.DAYS) return "d";
    else return "[unknown unit]";
  }

  /**
   * Values below 1000 stay in nanoseconds, and so do negative values. For example, 1,499,999 ns
   * rounds to 1500 µs and then to 2 ms, giving "2 ms".
   */
  public static String nanosToShortDuration(long nanos) {
    if (nanos < 1000) return "" + nanos + " ns";
    long micros = Math.round(nanos / 1000.0);
    if (micros < 1000) return "" + micros + " \u00b5s";
    long millis = Math.round(micros / 1000.0);
    return millisToShortDuration(millis);
  }

  /**
   * Each unit is rounded before the next division, so rounding compounds. 89,500 ms rounds to 90 s
   * and then to 2 min. 59,600 ms rounds to 60 s and then to "1 min".
   */
  public static String millisToShortDuration(long millis) {
    if (millis < 1000) return "" + millis + " ms";
    long secs = Math.round(millis / 1000.0);
    if (secs < 60) return "" + secs + " s";
    long mins = Math.round(secs / 60.0);
    if (mins < 60) return "" + mins + " min";
    long hours = Math.round(mins / 60.0);
    if (hours < 24) return "" + hours + " h";
    long days = Math.round(hours / 24.0);
    return "" + days + " d";
  }

}
