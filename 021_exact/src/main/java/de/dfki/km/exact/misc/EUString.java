package de.dfki.km.exact.misc;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.StringTokenizer;

public final class EUString implements UTIL {

    /**
     * Split the {@code pString} on " " and return an array of the tokens.
     *
     * @param pString is the String to split
     * @return the tokens of pString
     */
    public static final String[] split(String pString) {
        return split(pString, " ");
    }

    /**
     * Split the {@code pString} on {@code pDelimiter} and return an array of the tokens.
     *
     * @param pString is the String to split
     * @param pDelimiter are the delimiter characters
     * @return the tokens of pString
     */
    public static final String[] split(String pString, String pDelimiter) {

        // Each character of pDelimiter separates, and runs of delimiters yield no empty tokens.
        StringTokenizer st = new StringTokenizer(pString, pDelimiter);
        String[] toReturn = new String[st.countTokens()];
        int i = 0;
        while (st.hasMoreTokens()) {
            toReturn[i] = st.nextToken();
            i++;
        }

        return toReturn;
    }

    /**
     * Return the part of {@code pString} after the first {@code pChar}.
     *
     * @param pString is the String to cut
     * @param pChar is the delimiter
     * @return the rest after the first {@code pChar}, or pString if it is not found
     */
    public static final String substring(String pString, char pChar) {

        int index = pString.indexOf(pChar);

        if (index != -1) {
            return pString.substring(index + 1);
        }

        return pString;
    }

    /**
     * Return the substring from 0 to the first {@code pChar} if it lies after {@code pStart}.
     *
     * @param pString is the String to cut
     * @param pStart is the index the match must lie after
     * @param pChar is the delimiter sequence
     * @return the cut String, or pString
     */
    public static final String substring(String pString, int pStart, String pChar) {

        int index = pString.indexOf(pChar);
        // Matches at or before pStart are ignored and pString is returned whole; only the first
        // occurrence is checked.
        if (index != -1 && index > pStart) {
            return pString.substring(0, index);
        }

        return pString;
    }

    /**
     * Splits the {@code pString} on {@code pChar} and return the substring from 0 to
     * the first {@code pChar}.
     *
     * @param pString is the String to split
     * @param pStart is the index the match must lie after
     * @param pChar is the delimiter
     * @return the cut String, or pString
     */
    public static final String substring(String pString, int pStart, char pChar) {

        int index = pString.indexOf(pChar);
        if (index != -1 && index > pStart) {
            return pString.substring(0, index);
        }

        return pString;
    }

    /**
     * Append the {@code pString} with " ".
     *
     * @param pString is the array to append
     * @return pString.toString()
     */
    public static final String append(String[] pString) {
        return append(pString, " ");
    }

    /**
     * Count the prefix {@code pChar} in {@code pString}.
     *
     * @param pString is the string to count
     * @param pChar is the prefix
     *
     * @return the count of prefixes
     *
     */
    public static final int countPrefix(String pString, char pChar) {

        int toReturn = 0;
        int length = pString.length();

        for (int i = 0; i < length; i++) {
            if (pString.charAt(i) == pChar) {
                toReturn++;
            } else {
                break;
            }
        }

        return toReturn;
    }

    /**
     * Count the suffix {@code pChar} in {@code pString}.
     *
     * @param pString is the string to count
     * @param pChar is the suffix
     * @return the count of suffixes
     */
    public static final int countSuffix(String pString, char pChar) {

        int toReturn = 0;
        // Scans from the end; an empty string skips the loop and returns 0.
        int length = pString.length() - 1;

        for (int i = length; i > -1; i--) {
            if (pString.charAt(i) == pChar) {
                toReturn++;
            } else {
                break;
            }
        }

        return toReturn;
    }

    /**
     * Append the {@code pString} with {@code pDelimiter}.
     *
     * @param pIterator is the array to append
     * @param pDelimiter is the delimiter
     * @return pString.toString()
     */
    public static final String append(Iterable<String> pIterator, String pDelimiter) {

        StringBuilder sb = new StringBuilder();

        for (String str : pIterator) {
            sb.append(str).append(pDelimiter);
        }

        // trim drops the trailing delimiter only when it is whitespace, and also strips whitespace
        // at the ends of the first and last items.
        return sb.toString().trim();
    }

    /**
     * Append the {@code pString} with " ".
     *
     * @param pIterator is the array to append
     * @return the String append with " "
     */
    public static final String append(Iterable<String> pIterator) {
        return append(pIterator, " ");
    }

    /**
     * Clean the {@code pString} with {@code pDelimiter}.
     *
     * @param pLabel is the array to append
     * @param pDelimiter is the delimiter
     * @return the clean String with " "
     */
    public static final String clean(String pLabel, String pDelimiter) {

        String[] tokens = split(pLabel, pDelimiter);
        if (tokens.length > 0) {
            // Joined with single spaces, so a trailing space remains.
            return append(tokens);
        }

        return pLabel;
    }

    /**
     * Append the {@code pString} with {@code pDelimiter}.
     *
     * @param pString is the array to append
     * @param pDelimiter is the delimiter
     * @return pString.toString()
     */
    public static final String append(String[] pString, String pDelimiter) {

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < pString.length; i++) {

            sb.append(pString[i]).append(pDelimiter);
        }

        // Unlike the Iterable version, the trailing delimiter is kept, e.g. {"a","b"} with ","
        // gives "a,b,".
        return sb.toString();
    }

    /**
     * Decrement the {@code pString} for one position.
     *
     * @param pString is the array to decrement
     * @return pString
     */
    public static String[] decrement(String[] pString) {

        // An empty array makes the length -1 and throws NegativeArraySizeException.
        String[] toReturn = new String[pString.length - 1];
        System.arraycopy(pString, 0, toReturn, 0, pString.length - 1);

        return toReturn;
    }

    /**
     * Increment {@code pString}.
     *
     * @param pString is the array to increment
     * @return the array
     */
    public static String[] incecrement(String[] pString, String pElement) {

        String[] toReturn = new String[pString.length + 1];
        System.arraycopy(pString, 0, toReturn, 0, pString.length);
        toReturn[pString.length] = pElement;

        return toReturn;
    }

    public static final String[] append(String[] a, String[] b) {
        String[] toReturn = new String[a.length + b.length];
        System.arraycopy(a, 0, toReturn, 0, a.length);
        System.arraycopy(b, 0, toReturn, a.length, b.length);
        return toReturn;
    }

    public static final String[] append(String a, String[] b) {

        String[] toReturn = new String[1 + b.length];

        toReturn[0] = a;
        System.arraycopy(b, 0, toReturn, 1, b.length);

        return toReturn;
    }

    public static final String[] tail(String[] pString) {

        // Drops the first element; an empty array throws as in decrement.
        String[] toReturn = new String[pString.length - 1];
        System.arraycopy(pString, 1, toReturn, 0, pString.length - 1);

        return toReturn;
    }

    /**
     * Checks, if the {@code pString} can be found in
     * {@code pStrings}.
     *
     * @param pString is the string to find
     * @param pStrings is the array of String to compare
     * @return true if {@code pString} can be found in {@code pStrings}
     */
    public static final boolean contains(String pString, String[] pStrings) {

        for (String string : pStrings) {

            // A null element in pStrings throws NullPointerException.
            if (string.equals(pString)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Create a new unique String with {@code pPrefix} in front of it.
     *
     * @param pPrefix is the prefix before the unique String
     * @return a modified unique String.
     */
    public static final String newUniqueString(String pPrefix) {
        return new StringBuilder().append(pPrefix).append(newUniqueString()).toString();
    }

    /**
     * Create a new unique String with {@code pPrefix} in front of it and
     * {@code pSuffix} after it.
     *
     * @param pPrefix is the prefix before the unique String
     * @param pSuffix is the suffix after the unique String
     * @return a modified unique String.
     */
    public static final String newUniqueString(String pPrefix, String pSuffix) {
        return new StringBuilder().append(pPrefix).append(newUniqueString()).append(pSuffix).toString();
    }

    /**
     * Check if the {@code pString} starts with lower letter.
     *
     * @param pString is the String to check
     * @return true if the {@code pString} starts with lowercase
     */
    public static final boolean startsWithLowerLetter(String pString) {

        // Also true for characters without case, such as digits; an empty string throws.
        String temp = String.valueOf(pString.charAt(0)).toLowerCase();

        if (temp.charAt(0) == pString.charAt(0)) {
            return true;
        }

        return false;
    }

    /**
     * Start the {@code pString} with an upper letter
     *
     * @param pString is the String to upper
     * @return a String with upper letter
     */
    public static final String startWithUpperLetter(String pString) {

        // An empty string throws StringIndexOutOfBoundsException.
        String toUpperLetter = String.valueOf(pString.charAt(0)).toUpperCase();

        char[] toWork = new char[pString.length()];
        toWork[0] = toUpperLetter.charAt(0);

        for (int i = 1; i < pString.length(); i++) {
            toWork[i] = pString.charAt(i);
        }

        return String.valueOf(toWork);
    }

    /**
     * Method used to generate random <code>String</code> identifiers from the SHA-1 hash
     * of a random number.
     *
     * @return a random hex <code>String</code>, or null if the algorithms are missing.
     */
    public static String newUniqueString() {

        try {
            SecureRandom prng = SecureRandom.getInstance("SHA1PRNG");
            // 160 random bits are hashed, so duplicate hex strings are negligibly likely.
            byte[] randomNum = new byte[20];
            prng.nextBytes(randomNum);
            MessageDigest sha = MessageDigest.getInstance("SHA-1");
            byte[] result = sha.digest(randomNum);
            // SHA-1 gives 20 bytes, so the result is 40 hex characters.
            return hexEncode(result);

        } catch (NoSuchAlgorithmException e) {
            EULogger.warn(EUString.class, e);
        }

        return null;
    }

    /**
     * Compare {@code strA} with {@code strB}
     *
     * @param strA is the first string to compare
     * @param strB is the second string to compare
     * @return true if {@code strA.equals(strB)}
     */
    public static final boolean isEqual(String strA, String strB) {

        // Equivalent to String.equals for non-null arguments; null strA throws.
        int length = strA.length();

        if (length == strB.length()) {

            for (int i = 0; i < length; i++) {
                if (strA.charAt(i) != strB.charAt(i)) {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    /**
     * The byte[] returned by MessageDigest does not have a nice textual representation, so some form of
     * encoding is usually performed.
     *
     * <p>This implementation converts a byte array into a String of hex characters.</p>
     *
     * <p>Another popular alternative is to use a "Base64" encoding.</p>
     *
     * @param aInput all bytes
     *
     * @return hex string
     */
    private static String hexEncode(byte[] aInput) {
        StringBuilder result = new StringBuilder();
        char[] digits = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
        };

        for (int idx = 0; idx < aInput.length; ++idx) {
            byte b = aInput[idx];
            // Masking with 0xf0 before shifting keeps the index in 0 to 15 despite signed bytes.
            result.append(digits[(b & 0xf0) >> 4]);
            result.append(digits[b & 0x0f]);
        }

        return result.toString();
    }

    public static void main(String[] args) {
        EULogger.info(substring("Mutter_(Technik)", 0, "_("));
    }
}
