package de.dfki.km.exact.misc;

import de.dfki.km.exact.time.Watch;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.StringTokenizer;

/**
 * EUString is an helper class to facilitate string processing.
 */
public final class EUString implements UTIL {
  
  private static SecureRandom sSecureRandom;
  
  /**
   * Returns the lazily created shared SecureRandom.
   * 
   * @return
   */
  public final static SecureRandom getSecureRandomInstance() {
    // Lazy creation is unsynchronized; concurrent first calls may each create an instance, and
    // each remains usable.
    if (sSecureRandom == null) {
      sSecureRandom = new SecureRandom();
    }
    
    return sSecureRandom;
  }
  
  public final static String[] split(String string) {
    return split(string, " ");
  }
  
  
  /**
   * A standard split function, which just depends on java.util.StringTokenizer.
   * 
   * @param string
   * @param delimiter
   * @return
   */
  public final static String[] split(String string, String delimiter) {
    
    // Consecutive delimiters yield no empty tokens, and leading or trailing delimiters are
    // ignored: "a;;b;" gives {"a", "b"}.
    StringTokenizer st = new StringTokenizer(string, delimiter);
    String toReturn[] = new String[st.countTokens()];
    int i = 0;
    while (st.hasMoreTokens()) {
      toReturn[i] = st.nextToken();
      i++;
    }
    return toReturn;
  }
  
  
  public final static String substring(String string, char c) {
    int index = string.indexOf(c);
    
    if (index != -1) {
      return string.substring(index + 1);
    } else {
      return string;
    }
  }
  
  
  public static final String substring(String string, int begin, String charSeq) {
    int index = string.indexOf(charSeq);
    
    // The begin argument only sets a minimum index for the match; the result still starts at index
    // 0.
    if (index != -1 && index > begin) {
      return string.substring(0, index);
    } else {
      return string;
    }
  }
  
  
  public static final String substring(String string, int begin, char c) {
    int index = string.indexOf(c);
    
    if (index != -1 && index > begin) {
      return string.substring(0, index);
    } else {
      return string;
    }
  }
  
  
  public static final String append(String array[]) {
    return append(array, " ");
  }
  
  
  /**
   * Counts how often the given char occurs at the start of the string.
   * 
   * @param toWork
   * @param prefix
   * @return
   */
  public static final int countPrefix(String toWork, char prefix) {
    int toReturn = 0;
    for (int i = 0, length = toWork.length(); i < length; i++) {
      if (toWork.charAt(i) == prefix) {
        toReturn++;
      } else {
        break;
      }
    }
    
    return toReturn;
  }
  
  
  /**
   * Counts how often the given char occurs at the end of the string.
   * 
   * @param toWork
   * @param suffix
   * @return
   */
  public static final int countSuffix(String toWork, char suffix) {
    int toReturn = 0;
    
    for (int i = toWork.length() - 1; i > -1; i--) {
      if (toWork.charAt(i) == suffix) {
        toReturn++;
      } else {
        break;
      }
    }
    
    return toReturn;
  }
  
  
  /**
   * Joins the elements, each followed by the delimiter, and trims the result.
   * 
   * @param iterable
   * @param delimiter
   * @return
   */
  public final static String append(Iterable<String> iterable, String delimiter) {
    StringBuilder sb = new StringBuilder();
    for (String str : iterable) {
      sb.append(str).append(delimiter);
    }
    // trim removes a trailing blank delimiter but leaves ";" in place: {"a","b"} with ";" gives
    // "a;b;".
    return sb.toString().trim();
  }
  
  
  public final static String append(Iterable<String> iterable) {
    return append(iterable, " ");
  }
  
  
  /**
   * Replaces the delimiters of the label by single blanks.
   * 
   * @param label
   * @return
   */
  public final static String clean(String label, String delimiter) {
    
    String[] tokens = split(label, delimiter);
    if (tokens.length > 0) {
      return append(tokens);
    } else {
      return label;
    }
  }
  
  
  /**
   * Joins the elements, each followed by the delimiter.
   * 
   * @param array
   * @param delimiter
   * @return
   */
  public final static String append(String array[], String delimiter) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < array.length; i++) {
      sb.append(array[i]).append(delimiter);
    }
    // No trim here, so with ";" {"a","b"} becomes "a;b;", which split turns back into the same two
    // values.
    return sb.toString();
  }
  
  
  public static String[] decrement(String array[]) {
    // An empty array throws NegativeArraySizeException.
    String toReturn[] = new String[array.length - 1];
    System.arraycopy(array, 0, toReturn, 0, array.length - 1);
    return toReturn;
  }
  
  
  public static String[] incecrement(String array[], String element) {
    String toReturn[] = new String[array.length + 1];
    System.arraycopy(array, 0, toReturn, 0, array.length);
    toReturn[array.length] = element;
    return toReturn;
  }
  
  
  public final static String[] append(String a[], String b[]) {
    String toReturn[] = new String[a.length + b.length];
    System.arraycopy(a, 0, toReturn, 0, a.length);
    System.arraycopy(b, 0, toReturn, a.length, b.length);
    return toReturn;
  }
  
  
  public final static String[] append(String string, String[] array) {
    final String toReturn[] = new String[array.length + 1];
    toReturn[0] = string;
    System.arraycopy(array, 0, toReturn, 1, array.length);
    return toReturn;
  }
  
  
  /**
   * Returns array without head of array
   * 
   * @param array
   * @return tail of array
   */
  public final static String[] tail(String array[]) {
    // An empty array throws NegativeArraySizeException; a one-element array gives an empty array.
    String toReturn[] = new String[array.length - 1];
    System.arraycopy(array, 1, toReturn, 0, array.length - 1);
    return toReturn;
  }
  
  
  /**
   * Returns true if the array contains the string
   * 
   * @param str
   * @return
   */
  public final static boolean contains(String str, String array[]) {
    for (String e : array) {
      // A null element throws NullPointerException.
      if (e.equals(str)) {
        return true;
      }
    }
    return false;
  }
  
  
  /**
   * Returns a new unique string based on a SecureRandom function and the radix
   * 32.
   * 
   * @return
   */
  public final static String newUniqueString() {
    // 130 random bits in radix 32 give up to 26 characters; leading zero bits make the string
    // shorter.
    return new BigInteger(130, getSecureRandomInstance()).toString(32);
  }
  
  
  /**
   * Returns a new unique string based on the current timestamp, suitable for
   * very quick generations.
   * 
   * @return
   */
  public final static String fastNewUniqueString(String prefix) {
    // Calls within the same millisecond return identical strings, so results are not unique under
    // fast repetition.
    return prefix + System.currentTimeMillis();
  }
  
  
  /**
   * Returns a prefix plus new unique string
   * 
   * @return
   */
  public final static String newUniqueString(String prefix) {
    return prefix + newUniqueString();
  }
  
  
  /**
   * Returns a prefix plus new unique string plus suffix
   * 
   * @return
   */
  public final static String newUniqueString(String prefix, String suffix) {
    StringBuilder sb = new StringBuilder();
    sb.append(prefix).append(newUniqueString()).append(suffix);
    return sb.toString();
  }
  
  
  public static final boolean startsWithLowerLetter(String string) {
    // Throws StringIndexOutOfBoundsException on an empty string; non-letters count as lower case.
    String temp = String.valueOf(string.charAt(0)).toLowerCase();
    
    if (temp.charAt(0) == string.charAt(0)) {
      return true;
    } else {
      return false;
    }
  }
  
  
  public static final String startWithUpperLetter(String string) {
    String toUpperLetter = String.valueOf(string.charAt(0)).toUpperCase();
    char[] toWork = new char[string.length()];
    // Only the first character is changed; an empty string throws StringIndexOutOfBoundsException.
    toWork[0] = toUpperLetter.charAt(0);
    for (int i = 1; i < string.length(); i++) {
      toWork[i] = string.charAt(i);
    }
    return String.valueOf(toWork);
  }
  
  
  public static final boolean isEqual(String strA, String strB) {
    
    final int length = strA.length();
    if (length == strB.length()) {
      for (int i = 0; i < length; i++) {
        if (strA.charAt(i) != strB.charAt(i))
          return false;
      }
      return true;
    } else {
      return false;
    }

  }


  /**
   * Speed test of fastNewUniqueString
   */
  public static void main(String args[]) {
    Watch w = new Watch();
    w.start();
    
    for (int i = 0; i < 100000; i++) {
      fastNewUniqueString("fweb");
    }
    w.stop();
    w.logDurationMS();
  }
}
