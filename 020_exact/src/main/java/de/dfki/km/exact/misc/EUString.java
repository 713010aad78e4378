/*
 * String and string-array helpers: tokenizing with StringTokenizer, joining with delimiters,
 * counting leading or trailing runs of a character, copying arrays with one element added or
 * dropped, capitalization checks and random identifiers built from SHA-1 hex digests. EUMap relies
 * on the split and append pairs to store lists as ";"-joined text. split treats each character of
 * the delimiter as a separator and drops empty tokens, so split and append are not exact inverses
 * when elements are empty.
 */
package de.dfki.km.exact.misc;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.StringTokenizer;

public final class EUString
    implements UTIL {

    public static final String[] split(String string) {
        return split(string, " ");
    }

    /**
     * Example: split("a;;b;", ";") gives [a, b]; a delimiter of "; " splits on either character.
     */
    public static final String[] split(String string, String delimiter) {

        StringTokenizer st = new StringTokenizer(string, delimiter);
        String[] toReturn = new String[st.countTokens()];

        int i = 0;
        while (st.hasMoreTokens()) {
            toReturn[i] = st.nextToken();
            i++;
        }
        return toReturn;
    }

    /**
     * Returns the text after the first c, so "key=value" with '=' gives "value"; without c the
     * input is returned unchanged.
     */
    public static final String substringFirstOccurance(String string, char c) {
        int index = string.indexOf(c);
        if (index != -1) {
            return string.substring(index + 1);
        }
        return string;
    }

    public static final String append(String[] array) {
        return append(array, " ");
    }

    /**
     * Counts matching characters from the start up to the first different one, so "--a-" with '-'
     * gives 2 and an empty string gives 0.
     */
    public static final int countPrefix(String toWork, char prefix) {
        int toReturn = 0;
        int length = toWork.length();

        for (int i = 0; i < length; i++) {
            if (toWork.charAt(i) == prefix) {
                toReturn++;
            } else {
                break;
            }
        }

        return toReturn;
    }

    /**
     * Counts from the end backwards in the same way, so "ab!!" with '!' gives 2.
     */
    public static final int countSuffix(String toWork, char suffix) {
        int toReturn = 0;
        int length = toWork.length() - 1;

        for (int i = length; i > -1; i--) {
            if (toWork.charAt(i) == suffix) {
                toReturn++;
            } else {
                break;
            }
        }

        return toReturn;
    }

    /**
     * The trailing delimiter is removed, and trim also strips leading and trailing whitespace
     * of the whole result.
     */
    public static final String append(Iterable<String> iterable, String delimiter) {

        StringBuilder sb = new StringBuilder();

        for (String str : iterable) {
            sb.append(str);
            sb.append(delimiter);
        }

        if (sb.length() > 0) {
            // Removes exactly the one trailing delimiter, so ["a", "b"] with ";" gives "a;b" and
            // an empty iterable gives "".
            sb.setLength(sb.length() - delimiter.length());
        }

        return sb.toString().trim();
    }

    public static final String append(Iterable<String> iterable) {
        return append(iterable, DELIMITER);
    }

    /**
     * Re-joins the tokens with single spaces, collapsing runs of delimiter characters:
     * clean("a__b_", "_") gives "a b".
     */
    public static final String clean(String label, String delimiter) {

        String[] tokens = EUString.split(label, delimiter);

        return append(tokens);
    }

    public static final String append(String[] array, String delimiter) {

        StringBuilder sb = new StringBuilder();

        // For ["x", "y"] and "," the loop appends "x," and the last element follows without a
        // delimiter, giving "x,y"; an empty array makes wLength -1, so array[wLength] throws
        // ArrayIndexOutOfBoundsException.
        final int wLength = array.length - 1;

        for (int i = 0; i < wLength; i++) {
            sb.append(array[i]);
            sb.append(delimiter);
        }

        sb.append(array[wLength]);

        return sb.toString();
    }

    public static String[] decrement(String[] array) {
        // Copies all but the last element; an empty array gives a negative size and throws
        // NegativeArraySizeException.
        String[] toReturn = new String[array.length - 1];
        System.arraycopy(array, 0, toReturn, 0, array.length - 1);
        return toReturn;
    }

    public static String[] incecrement(String[] array, String element) {
        // Returns a copy one longer, with element placed at the end.
        String[] toReturn = new String[array.length + 1];
        System.arraycopy(array, 0, toReturn, 0, array.length);
        toReturn[array.length] = element;
        return toReturn;
    }
    
    public static final String[] append(String[] first, String[] second) {
        String[] toReturn = new String[first.length + second.length];

        System.arraycopy(first, 0, toReturn, 0, first.length);
        System.arraycopy(second, 0, toReturn, first.length, second.length);

        return toReturn;
    }

    public static final String[] append(String string, String[] array) {
        // Returns a copy one longer, with string placed first and the array shifted right by one.
        String[] toReturn = new String[array.length + 1];

        toReturn[0] = string;

        System.arraycopy(array, 0, toReturn, 1, array.length);

        return toReturn;
    }

    public static final String[] tail(String[] array) {
        // Copies all but the first element; an empty array throws NegativeArraySizeException.
        String[] toReturn = new String[array.length - 1];
        System.arraycopy(array, 1, toReturn, 0, array.length - 1);
        return toReturn;
    }

    public static final boolean contains(String string, String[] array) {
        for (String element : array) {
            // Compares with equals on each element, so a null element in the array throws
            // NullPointerException.
            if (element.equals(string)) {
                return true;
            }
        }
        return false;
    }

    public static final String newUniqueString(String prefix, String suffix) {

        StringBuilder sb = new StringBuilder();

        sb.append(prefix);
        // If newUniqueString returns null, StringBuilder appends the text "null" between prefix
        // and suffix.
        sb.append(newUniqueString());
        sb.append(suffix);

        return sb.toString();
    }

    public static final boolean startsWithLowerLetter(String string) {

        // Returns true when lower-casing the first character leaves it unchanged, so digits and
        // punctuation also count; an empty string throws StringIndexOutOfBoundsException.
        String temp = String.valueOf(string.charAt(0)).toLowerCase();

        if (temp.charAt(0) == string.charAt(0)) {
            return true;
        }

        return false;
    }

    public static final String startWithUpperLetter(String string) {
        String toUpperLetter = String.valueOf(string.charAt(0)).toUpperCase();

        char[] toWork = new char[string.length()];

        // Only the first character is upper-cased and the rest is copied unchanged, so "hello"
        // gives "Hello"; an empty string throws.
        toWork[0] = toUpperLetter.charAt(0);

        for (int i = 1; i < string.length(); i++) {
            toWork[i] = string.charAt(i);
        }

        return String.valueOf(toWork);
    }

    /**
     * Returns the hex encoded SHA-1 digest of a random number.
     */
    public static String newUniqueString() {

        // 160 random bits give 40 hex characters; null if an algorithm is unavailable.
        try {
            SecureRandom prng = SecureRandom.getInstance("SHA1PRNG");
            byte[] randomNum = new byte[20];
            prng.nextBytes(randomNum);
            MessageDigest sha = MessageDigest.getInstance("SHA-1");
            byte[] result = sha.digest(randomNum);
            return hexEncode(result);
        } catch (NoSuchAlgorithmException e) {
            EULogger.warn(EUString.class, e);
        }

        return null;
    }

    private static String hexEncode(byte[] aInput) {
        StringBuilder result = new StringBuilder();
        char[] digits = {'0', '1', '2', '3', '4', '5',
                         '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        for (int idx = 0; idx < aInput.length; ++idx) {
            byte b = aInput[idx];
            // Each byte becomes two hex digits, high nibble first; masking before the shift keeps
            // the index within 0 to 15 despite the byte's sign, so byte -1 gives "ff".
            result.append(digits[(b & 0xf0) >> 4]);
            result.append(digits[b & 0x0f]);
        }
        return result.toString();
    }

    public static final void main(String[] args)
        throws Exception {

        // peter always throws, so main prints only "jooo" from its finally block and then ends
        // with the wrapped exception; the println after it is not reached.
        peter(args);
        System.out.println("assdf");
    }

    public static final void peter(String[] args)
        throws Exception {
        try {

            for (int i = 0; i < 10; i++) {
                if (i == 5) {
                    // The loop throws when i reaches 5; the catch wraps that exception in a new
                    // one, and the finally block prints before it propagates.
                    throw new Exception("a");
                }
            }
        } catch (Exception e) {
            throw new Exception(e);
        } finally {
            System.out.println("jooo");
        }

    }

}
