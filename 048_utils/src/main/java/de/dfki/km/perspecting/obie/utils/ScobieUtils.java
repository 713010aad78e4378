/*
 * Turns the brace-wrapped text of BitSet.toString back into a BitSet, with a demo entry point that
 * prints one parsed example.
 */
package de.dfki.km.perspecting.obie.utils;

import java.util.BitSet;
import java.util.regex.Pattern;

public class ScobieUtils {

  private static final Pattern SEPARATOR = Pattern.compile("(,\\ )");

  /**
   * Parses a bit set written in the form of {@link BitSet#toString()}, e.g. "{1, 5, 8}".
   */
  public static BitSet parseBitSet(String string, int size) {
    // Drops the first and last characters, so "{}" leaves an empty string whose single empty token
    // is skipped below.
    string = string.substring(1, string.length() - 1);
    BitSet set = new BitSet(size);
    for (String s : SEPARATOR.split(string)) {
      if (s.isEmpty()) {
        continue;
      }
      set.set(Integer.parseInt(s));
    }
    return set;
  }

  public static void main(String[] args) {
    System.out.println(ScobieUtils.parseBitSet("{1, 5, 8, 34, 78}", 100));
  }

}
