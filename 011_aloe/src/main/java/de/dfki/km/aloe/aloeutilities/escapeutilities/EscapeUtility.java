package de.dfki.km.aloe.aloeutilities.escapeutilities;

import de.dfki.km.aloe.aloeutilities.BaseUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.HashSet;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EscapeUtility {
  // ----------------------- REMOVE INVALID CHARACTERS FOR XML STREAM
  private final static HashSet<Character> illegalCharsInXml;

  static {
    String escapeString = "";
    illegalCharsInXml = new HashSet<Character>();
    for (int i = 0; i < escapeString.length(); i++)
      illegalCharsInXml.add(escapeString.charAt(i));
  }

  private static boolean isIllegalXmlCharacter(char c) {
    return illegalCharsInXml.contains(c);
  }

  /**
   * Determines if the provided string contains one of the invalid characters as defined in
   * {@link EscapeUtility#isIllegalXmlCharacter}
   * 
   * @param string - the string to check
   * @return <code>true</code> if there are one or more invalid characters in the string, false
   *         otherwise
   */
  public final static boolean containsInvalidCharactersForXmlStream(String string) {
    boolean containsInvalid = false;
    if (BaseUtils.isNotEmpty(string)) {
      for (int i = 0; i < string.length(); i++) {
        if (isIllegalXmlCharacter(string.charAt(i))) {
          containsInvalid = true;
          break;
        }
      }
    }
    return containsInvalid;
  }

  /**
   * Marks the provided string with tags around all invalid characters, as defined in
   * {@link EscapeUtility#isIllegalXmlCharacter}
   * 
   * @param string - the string to mark
   * @return the marked string
   */
  public final static String markInvalidCharactersForXmlStream(String string) {
    String markedString = "";
    if (BaseUtils.isNotEmpty(string)) {
      for (int i = 0; i < string.length(); i++) {
        if (isIllegalXmlCharacter(string.charAt(i))) {
          markedString += ">>>" + string.charAt(i) + "<<<";
        } else
          markedString += string.charAt(i);
      }
    }
    return markedString;
  }

  /**
   * Removes invalid characters as defined in {@link EscapeUtility#isIllegalXmlCharacter} from the
   * provided string
   * 
   * @param string - the string to remove the invalid characters from
   * @return the cleaned string
   */
  public final static String removeInvalidCharactersForXmlStream(String string) {
    String toReturn = string;
    if (BaseUtils.isNotEmpty(string)) {
      // strip out bad chars...
      StringBuilder res = new StringBuilder(string.length());
      for (int i = 0; i < string.length(); i++) {
        char c = string.charAt(i);
        if (!isIllegalXmlCharacter(c))
          res = res.append(c);
      }
      toReturn = res.toString();
    }
    return toReturn;
  }

  // ----------------------- URL SPECIAL CHARACTERS ESCAPING & UNESCAPING

  /**
   * Replaces special characters in String argument that exist in URL strings. Characters that could
   * exist in URLs, i.e. '&', '?', '=' and others are replaced with their corresponding byte
   * escapes, i.e. for the '&' --> %26
   * 
   * @param input A URL
   * @return a URL String safe for usage in JavaScript
   */
  public static String escapeUrlSpecialCharacters(String input) {
    String toReturn = null;
    if (input != null) {
      try {
        toReturn = URLEncoder.encode(input, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        Logger.getLogger(EscapeUtility.class.getName()).log(Level.SEVERE,
            "Exception while trying to URL-decode string " + input, e);
        e.printStackTrace();
        throw new RuntimeException("Encoding UTF-8 is not supported. Cannot continue");
      }
    }
    return toReturn;
  }

  /**
   * Replaces special characters in the input argument that exist in HTML strings. Characters such
   * as '"', "'", '(', ')', '#', '%', ';' and '+' are replaced with their corresponding code
   * escapes, i.e. for the '"' --> &quot;
   * 
   * @param input An HTML string containing html code and texts
   * @return An HTML String safe for displaying
   */
  public static String escapeHtmlSpecialCharacters(String input) {
    String returnValue = null;
    if (input != null) {
      StringBuilder toReturn = new StringBuilder();
      StringCharacterIterator iterator = new StringCharacterIterator(input);
      for (char character = iterator.current(); character != CharacterIterator.DONE; character =
          iterator.next()) {
        if (character == '<')
          toReturn.append("");
        else if (character == '>')
          toReturn.append("");
        else if (character == '&')
          toReturn.append("");
        else if (character == '"')
          toReturn.append("&quot;");
        else if (character == '\'')
          toReturn.append("&#039;");
        else if (character == '(')
          toReturn.append("&#040;");
        else if (character == ')')
          toReturn.append("&#041;");
        else if (character == '#')
          toReturn.append("&#035;");
        else if (character == '%')
          toReturn.append("&#037;");
        else if (character == ';')
          toReturn.append("&#059;");
        else if (character == '+')
          toReturn.append("&#043;");
        else {
          toReturn.append(character);
        }
      }
      returnValue = toReturn.toString();
    }
    return returnValue;
  }

  /**
   * Escapes a set of HTML characters in all Strings of the String array
   * 
   * @param input An array of Strings that have to be escaped
   * @return The arrays with escaped Strings
   */
  public static String[] escapeHtmlSpecialCharactersInArray(String input[]) {
    String[] safeArray = null;
    if (input != null) {
      safeArray = new String[input.length];
      for (int i = 0; i < safeArray.length; i++) {
        safeArray[i] = escapeHtmlSpecialCharacters(input[i]);
      }
    }
    return safeArray;
  }

  /**
   * Unescapes URL-encoded special characters in all Strings of the String array, e.g. %2F is
   * replaced with '/'
   * 
   * @param input An array of URL-encoded Strings
   * @return The array with decoded Strings
   */
  public static String[] unescapeUrlSpecialCharactersInArray(String input[]) {
    String[] safeArray = null;
    if (input != null) {
      safeArray = new String[input.length];
      for (int i = 0; i < safeArray.length; i++) {
        safeArray[i] = unescapeUrlSpecialCharacters(input[i]);
      }
    }
    return safeArray;
  }

  /**
   * Replaces special characters in all Strings of the String array that exist in URL strings. This
   * will replace all reserved/special characters in URLs with their byte codes, e.g. '/' is
   * replaced with %2F
   * 
   * @param input An array of Strings
   * @return The array with Strings where special characters are replaced with their byte codes
   */
  public static String[] escapeUrlSpecialCharactersInArray(String input[]) {
    String[] safeArray = null;
    if (input != null) {
      safeArray = new String[input.length];
      for (int i = 0; i < safeArray.length; i++) {
        safeArray[i] = escapeUrlSpecialCharacters(input[i]);
      }
    }
    return safeArray;
  }

  /**
   * Replaces special characters in the input argument to escape them and prevent injection of
   * arbitrary code, such as JavaScript.
   * 
   * @param input An attribute value the may be directly inserted into an HTML tag attribute value
   *        here
   * @return A String where special characters that may be used for injection are replaced, e.g. '"'
   *         is replaced with &#034;
   */
  public static String escapeAttributeValue(String input) {
    String returnValue = null;
    if (input != null) {
      StringBuilder toReturn = new StringBuilder();
      StringCharacterIterator iterator = new StringCharacterIterator(input);
      for (char character = iterator.current(); character != CharacterIterator.DONE; character =
          iterator.next()) {
        if (character == '<')
          toReturn.append("");
        else if (character == '>')
          toReturn.append("");
        else if (character == '&')
          toReturn.append("");
        else if (character == '"')
          toReturn.append("&#034;");
        else if (character == '\'')
          toReturn.append("&#039;");
        else {
          toReturn.append(character);
        }
      }
      returnValue = toReturn.toString();
    }
    return returnValue;
  }

  /**
   * Replaces apostrophes "'" and quotation marks '"' with their escaped variants. An apostrophe is
   * escaped with "\" and quotation marks are escaped with "&quot;".
   * 
   * @param input Some input
   * @return An escaped string variant where all apostrophes and quotation marks are escaped.
   */
  public static String escapeApostrophesAndQuotationMarks(String input) {
    String returnValue = null;
    if (input != null) {
      StringBuilder toReturn = new StringBuilder();
      StringCharacterIterator iterator = new StringCharacterIterator(input);
      for (char character = iterator.current(); character != CharacterIterator.DONE; character =
          iterator.next()) {
        if (character == '\'') {
          toReturn.append("\\");
          toReturn.append(character);
        } else if (character == '"')
          toReturn.append("&quot;");
        else {
          toReturn.append(character);
        }
      }
      returnValue = toReturn.toString();
    }
    return returnValue;
  }

  /**
   * Escapes apostrophes "'" in a string with a preceding backslash so that it is safer to use inside
   * JavaScript strings.
   * 
   * @param input An input String where apostrhopes may be not safe enough when used in JavaScript
   * @return A String that is safer to use for JavaScript strings
   */
  public static String escapeApostrophesForJavascript(String input) {
    return input.replaceAll("'", "\\\\'");
  }

  /**
   * Escapes quotation marks '"' in a string with a preceding backslash so that it is safer to use
   * inside JavaScript strings.
   * 
   * @param input An input String including "
   * @return A String that is safer to use for JavaScript strings
   */
  public static String escapeQuotationMarksForJavascript(String input) {
    return input.replaceAll("\"", "\\\\\"");
  }

  /**
   * Escapes quotation marks '"' with their equivalent escape symbols &quot;.
   * 
   * @param input An input string
   * @return The same string with "escaped" quotation marks
   */
  public static String escapeQuotationMarks(String input) {
    String returnValue = null;
    if (input != null) {
      StringBuilder toReturn = new StringBuilder();
      StringCharacterIterator iterator = new StringCharacterIterator(input);
      for (char character = iterator.current(); character != CharacterIterator.DONE; character =
          iterator.next()) {

        if (character == '"')
          toReturn.append("&quot;");
        else
          toReturn.append(character);
      }
      returnValue = toReturn.toString();
    }
    return returnValue;
  }

  /**
   * Tries to unescape special characters in the input argument that exist in URL strings. This will
   * replace all byte codes in URLs with their reserved/special characters, e.g. %2F is replaced
   * with '/', %3F is replaced with '?'. If URL-decoding fails, the original input string is
   * returned instead.
   * 
   * @param input An URL
   * @return The decoded URL.
   */
  public static String unescapeUrlSpecialCharacters(String input) {
    String toReturn = null;
    if (input != null) {
      try {
        toReturn = URLDecoder.decode(input, "UTF-8");
      } catch (UnsupportedEncodingException | IllegalArgumentException e) {
        Logger.getLogger(EscapeUtility.class.getName()).log(Level.WARNING,
            "Exception while trying to URL-encode string " + input, e);
        toReturn = input;
      }
    }
    return toReturn;
  }

}
