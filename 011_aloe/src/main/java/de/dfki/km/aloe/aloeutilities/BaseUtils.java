/*
 * Static helpers that the rest of the program calls without creating an instance: null-tolerant
 * string tests and rewrites, array joining and cleaning, a cause-chained stack trace formatted for
 * HTML, reading a whole file into memory, and date-format checks. The methods share no state; each
 * call builds its own Pattern, StringBuilder or SimpleDateFormat. Several helpers call isNotEmpty
 * or isNotEmptyArray first, so a null or empty input usually comes back unchanged, null or as an
 * empty result rather than throwing. Constants supplies the HTML line break that the stack-trace
 * and newline-search helpers rely on.
 */
package de.dfki.km.aloe.aloeutilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseUtils {
    
    /**
     * @param toCheck the String array to check for non-emptiness (if array is not null and contains at least one element)
     */
    public static boolean isNotEmptyArray (String[] toCheck) {
        return (toCheck != null && toCheck.length > 0);
    }
    
    /**
     * @param toCheck the String to check for non-emptiness (if String is not null and has at least one character)
     */
    public static boolean isNotEmpty (String toCheck) {
        return (toCheck != null && toCheck.length() > 0);
    }
    
    /**
     * @param toCheck the String to check for emptiness (if String is null or has no characters)
     */
    public static boolean isEmpty (String toCheck) {
        return (toCheck == null || toCheck.length() == 0);
    }
    
    /**
     *
     * @param toCheck the String to check for emptiness or whitespace only (if String is null or has no characters or contains whitespace only)
     */
    public static boolean isEmptyOrWhitespace (String toCheck) {
        return (toCheck == null || toCheck.trim().length() == 0);
    }
    
    /**
     * @param whitespaceCandidate the String that may contain whitespace (must not be null)
     */
    public static boolean containsWhitespace (String whitespaceCandidate) {
        // Matcher.find succeeds on the first whitespace character anywhere in the string, so "a b"
        // and " " are true and "" is false.
        boolean containsWhitespace = false;
        Pattern whitespacePattern = Pattern.compile("\\s+");
        Matcher matcher = whitespacePattern.matcher(whitespaceCandidate);
        if (matcher.find()) {
            containsWhitespace = true;
        }
        return containsWhitespace;
    }
    
    public static String getStackTrace(Throwable e) {
        StringBuilder stringBuilder = new StringBuilder();
        // Starts the recursion with isACause false, so the "caused by" header is written only
        // before nested causes.
        addStackTrace(e, stringBuilder, false);
        
        return stringBuilder.toString();
    }
    
    /**
     * @param stringBuilder is used to collect the toString() representations of
     * the Throwable and any cause Throwables
     * @param isACause set this to false for the original Exception and to true
     * for any cause Throwables
     */
    private static void addStackTrace(Throwable e, StringBuilder stringBuilder, boolean isACause) {
        // Walks the cause chain depth first, appending each Throwable after its wrapper. Every
        // frame line ends with both the HTML break and "\n", so the text reads correctly as HTML
        // and as plain text.
        if (isACause) {
            stringBuilder.append(Constants.HTML_NEWLINE);
            stringBuilder.append("The above error was caused by:");
            stringBuilder.append(Constants.HTML_NEWLINE);
            stringBuilder.append("\n");
        }
        stringBuilder.append(e.toString());
        
        StackTraceElement[] trace = e.getStackTrace();
        for (int i = 0; i < trace.length; i++) {
            stringBuilder.append("\tat ");
            stringBuilder.append(trace[i]);
            stringBuilder.append(Constants.HTML_NEWLINE);
            stringBuilder.append("\n");
        }
        
        Throwable ourCause = e.getCause();
        if (ourCause != null) {
            addStackTrace(ourCause, stringBuilder, true);
        }
    }
    
    /**
     * @param toTruncate the String to truncate at maxLength
     * @param maxLength the maxLength of the truncated String
     */
    public static String truncateToMaxLength (String toTruncate, int maxLength) {
        String toReturn = toTruncate;
        // The result keeps maxLength characters in total, three of them the dots, e.g. "abcdefgh"
        // with maxLength 5 gives "ab...". When maxLength is below 3, or the string already fits,
        // it is returned unchanged.
        if (toTruncate != null && toTruncate.length() > maxLength && maxLength >= 3) {
            toReturn = toReturn.substring(0, maxLength - 3) + "...";
        }
        return toReturn;
    }
    
    /**
     * @param toTruncate the String to truncate at maxLength
     * @param maxLength the maxLength of the truncated String
     * @param cutLength the number of characters to cut from the end of the String
     * before appending "..." to maxLength
     */
    public static String truncateToMaxLength (String toTruncate, int maxLength, int cutLength) {
        String toReturn = toTruncate;
        // The result is maxLength - cutLength characters plus "...", e.g. "abcdefghij" with
        // maxLength 8 and cutLength 5 gives "abc...". With cutLength 3 this matches the
        // two-argument overload.
        if (toTruncate != null && cutLength >= 0 && toTruncate.length() > maxLength && maxLength >= cutLength) {
            toReturn = toReturn.substring(0, maxLength - cutLength) + "...";
        }
        return toReturn;
    }
    
    public static boolean safeBooleanFromString(String stayLoggedIn, boolean defaultValue) {
        // The default applies only to null or "". Boolean.parseBoolean is true only for "true" in
        // any case, so a non-empty value such as "yes" yields false, not the default.
        boolean toReturn = defaultValue;
        if (isNotEmpty(stayLoggedIn)) {
            toReturn = Boolean.parseBoolean(stayLoggedIn);
        }
        
        return toReturn;
    }
    
    public static String uncapitalize(String toUncapitalize) {
        String toReturn = toUncapitalize;
        if (toUncapitalize != null && toUncapitalize.length() > 0) {
            // Only the first character is lowercased with the default locale; "" and null are
            // returned unchanged.
            toReturn = toUncapitalize.substring(0,1).toLowerCase() + toUncapitalize.substring(1);
        }
        return toReturn;
    }
    
    public static String[] ensureLowercase (String[] lowercaseCandidates) {
        // Stays null for a null input; otherwise a new array of the same length, with null
        // elements kept as null by the single-string overload.
        String[] lowercaseArray = null;
        if (lowercaseCandidates != null) {
            lowercaseArray = new String[lowercaseCandidates.length];
            for (int i = 0; i < lowercaseArray.length; i++) {
                lowercaseArray[i] = ensureLowercase(lowercaseCandidates[i]);
            }
        }
        return lowercaseArray;
    }
    
    public static String ensureLowercase(String lowercaseCandidate) {
        String lowercaseString = null;
        if (lowercaseCandidate != null) {
            lowercaseString = lowercaseCandidate.toLowerCase();
        }
        return lowercaseString;
    }
    
    /**
     *	Returns the byte array of a file
     *
     * @param  file  File
     * @throws IOException if the file is too large or can not be read completely
     * @return  byte[]
     */
    public static byte[] getBytesFromFile (File file) throws IOException  {
        // file.length() decides the buffer size, and the stream is then read until that many bytes
        // are in.
        InputStream in = new FileInputStream(file);
        // Get the size of the file
        long length = file.length();
        // Check if file is too large
        if (length > Integer.MAX_VALUE) {
            throw new IOException("File is too large");
        }
        // Create the byte array to hold the data
        byte[] bytes = new byte[(int)length];
        // Read in the bytes
        int offset = 0;
        int numRead = 0;
        // A single read may return fewer bytes than requested, so the loop advances offset until
        // the buffer is full or read returns -1 at end of stream.
        while (offset < bytes.length
                && (numRead = in.read(bytes, offset, bytes.length-offset)) >= 0) {
            offset += numRead;
        }
        // Ensure all the bytes have been read in
        if (offset < bytes.length) {
            throw new IOException("Could not completely read file "+file.getName());
        }
        // Close the input stream and return bytes
        in.close();
        return bytes;
    }
    
    public static String makeLinkAbsolute(String possiblyRelativeLink) {
        String toReturn = possiblyRelativeLink;
        if (!possiblyRelativeLink.startsWith("http://") && !possiblyRelativeLink.startsWith("https://")) {
            toReturn = "http://" + possiblyRelativeLink;
        }
        
        return toReturn;
    }
    
    public static int getPositionOfThirdHtmlNewlineIfExists(String inputString) {
        return getPositionOfNthHtmlNewlineIfExists(inputString, 3);
    }
    
    /**
     * Returns the index of the count-th HTML break, or -1 when there are fewer than count of them
     * or count is 0 or less. For "a<br />b<br />" and count 2, the first match is at 1, the search
     * resumes at 2 and the result is 8.
     */
    public static int getPositionOfNthHtmlNewlineIfExists(String inputString, int count) {
        int offset = 0;
        int toReturn = -1;
        
        for (int i = 0; i < count && toReturn < 0; i++) {
            int position = inputString.indexOf(Constants.HTML_NEWLINE, offset);
            if (position >= 0) {
                // Only the last wanted occurrence sets toReturn, and that also ends the loop. A
                // failed search leaves toReturn at -1 for the remaining passes.
                if (i == count - 1) {
                    toReturn = position;
                }
                else {
                    //starting from 'position', we search for the next occurrence of <br />
                    offset = position+1;
                }
            }
        }
        
        return toReturn;
    }
    
    public static String eliminateWhitespace(String input) {
        // Each whitespace character is replaced on its own, so "a  b" becomes "a__b".
        return input.replaceAll("\\s", "_");
    }
    
    public static String replaceNewlinesWithBlanks(String input) {
        String result = null;
        if (input != null) {
            // Each CR and each LF becomes its own blank, so a "\r\n" pair turns into two spaces.
            result = input.replaceAll("\\n|\\r", " ");
        }
        
        return result;
    }
    
    
    public static String replaceNonAlphanumericsWithUnderscores(String input) {
        String result = null;
        if (input != null) {
            // \W matches everything outside [a-zA-Z0-9_], so accented letters and punctuation both
            // become underscores.
            result = input.replaceAll("\\W", "_");
        }
        
        return result;
    }
    
    public static String concatenateArrayValues(String[] inputValues, String separator) {
        String concatenatedValues = "";
        if (inputValues != null) {
            for (String input : inputValues) {
                // The separator is added only once the accumulated text is non-empty, so leading
                // empty elements add no separator. ["", "a", "b"] with "," gives "a,b", and a null
                // element is appended as "null".
                if (isNotEmpty(concatenatedValues)) {
                    concatenatedValues = concatenatedValues + separator;
                }
                concatenatedValues = concatenatedValues + input;
            }
        }
        
        return concatenatedValues;
    }
    
    public static String[] concatenateArrays(String[]... arrays) {
        String[] result = null;
        
        int len = 0;
        // The first pass sums the lengths so the result is allocated once. The second pass copies
        // the arrays in argument order; calling with no arrays returns an empty array.
        for (String[] array : arrays) {
            len += array.length;
        }
        
        result = new String[len];
        int currentPos = 0;
        
        for (String[] array : arrays) {
            System.arraycopy(array, 0, result, currentPos, array.length);
            currentPos += array.length;
        }
        
        return result;
    }
    
    public static String combineElements(String prefix, String[] elementsToCombine, String suffix, String combinationString, String postfix) {
        StringBuilder result = new StringBuilder();
        
        for (String element : elementsToCombine) {
            // Each element is wrapped as prefix + element + suffix, and combinationString
            // separates the wrapped elements. For prefix "<", ["a","b"], suffix ">", ", " and ";"
            // the result is "<a>, <b>;". The postfix is appended even when there are no elements.
            if (result.length() > 0) {
                result.append(combinationString);
            }
            
            result.append(prefix).append(element).append(suffix);
        }
        
        if (BaseUtils.isNotEmpty(postfix)) {
            result.append(postfix);
        }
        
        return result.toString();
    }
    
    public static String[] splitAndEliminateEmptyComponents(String toSplit, String splitRegularExpression) {
        // Null or empty input yields an empty array, never null. "a, ,b" split on
        // Constants.SEPARATED_BY_COMMA_REGEX gives "a", "", "b", and cleaning keeps ["a","b"].
        String[] cleanArray = new String[]{};
        
        if (isNotEmpty(toSplit)) {
            String[] splitted = toSplit.split(splitRegularExpression);
            
            cleanArray = removeEmptyAndWhitespaceElementsFromStringArray(splitted);
        }
        
        return cleanArray;
    }
    
    public static String[] removeEmptyAndWhitespaceElementsFromStringArray(String[] toClean) {
        LinkedList<String> result = new LinkedList<>();
        
        if (isNotEmptyArray(toClean)) {
            for (String component : toClean) {
                if (isNotEmpty(component)) {
                    // Kept elements are returned trimmed, in their original order, and elements
                    // that are blank after trimming are dropped.
                    String cleanedComponent = component.trim();
                    if (isNotEmpty(cleanedComponent)) {
                        result.add(cleanedComponent);
                    }
                }
            }
        }
        
        return result.toArray(new String[]{});
    }
    
    /**
     * Outcome of checkTimePeriod: both strings usable, one string fails the format, or the start
     * date lies after the end date.
     */
    public enum TimePeriodParseResult {
        
        OKAY, INVALID_DATE, START_DATE_NOT_BEFORE_END_DATE;
        
    }
    
    public static TimePeriodParseResult checkTimePeriod(String dateFromString, String dateToString, String expectedFormat) {
        TimePeriodParseResult result = TimePeriodParseResult.OKAY;
        DateFormat dateFormat = new SimpleDateFormat(expectedFormat);
        dateFormat.setLenient(false);
        
        String[] dateStrings = new String[]{dateFromString, dateToString};
        Date[] parsedDates = new Date[]{null, null};
        
        // The loop stops at the first invalid string. Null or empty strings are skipped, leave
        // their date null and still count as OKAY.
        for (int i = 0; i < dateStrings.length && TimePeriodParseResult.OKAY.equals(result); i++) {
            String dateString = dateStrings[i];
            
            if (isNotEmpty(dateString)) {
                try {
                    // DateFormat.parse(String) can succeed without consuming the whole text, so
                    // the length must equal the pattern length. With "dd.MM.yyyy", "1.2.2020"
                    // fails even though the lenient-off parser would accept it.
                    if (dateString.length() == expectedFormat.length()) {
                        parsedDates[i] = dateFormat.parse(dateString);
                    }
                    else {
                        result = TimePeriodParseResult.INVALID_DATE;
                        Logger.getLogger(BaseUtils.class.getName()).warning("Illegal date string for format '" + expectedFormat + "': " + dateString);
                    }
                }
                catch (ParseException e) {
                    result = TimePeriodParseResult.INVALID_DATE;
                    Logger.getLogger(BaseUtils.class.getName()).warning("Illegal date string for format '" + expectedFormat + "': " + dateString);
                }
            }
        }
        
        if (TimePeriodParseResult.OKAY.equals(result)) {
            //check period
            Date dateFrom = parsedDates[0];
            Date dateTo = parsedDates[1];
            // The order is compared only when both dates were given. Only a start strictly after
            // the end is flagged, so equal dates stay OKAY.
            if (dateFrom != null && dateTo != null && dateFrom.after(dateTo)) {
                result = TimePeriodParseResult.START_DATE_NOT_BEFORE_END_DATE;
            }
        }
        
        return result;
    }
    
    public static boolean checkDate (String dateString, String expectedFormat) {
        boolean result = false;
        
        DateFormat dateFormat = new SimpleDateFormat(expectedFormat);
        dateFormat.setLenient(false);
        
        // Parses with the same rules as checkTimePeriod. A length mismatch returns false without a
        // warning, while a parse failure and an empty string are both logged.
        if (isNotEmpty(dateString)) {
            try {
                if (dateString.length() == expectedFormat.length()) {
                    dateFormat.parse(dateString);
                    result = true;
                }
            }
            catch (ParseException e) {
                Logger.getLogger(BaseUtils.class.getName()).warning("Illegal date string for format '" + expectedFormat + "': " + dateString);
            }
        }
        else {
            Logger.getLogger(BaseUtils.class.getName()).warning("Date string is empty");
        }
        
        return result;
    }
    
    public static boolean isStringContainedInStringArray(String toCheck, String[] stringArray) {
        boolean isContained = false;
        
        if (stringArray != null && stringArray.length > 0) {
            for (String current : stringArray) {
                // Uses equals, so the match is case-sensitive; a null toCheck never matches, and
                // null array elements are skipped.
                if (current != null && current.equals(toCheck)) {
                    isContained = true;
                }
            }
        }
        
        return isContained;
    }
    
    public static String firstLetterUppercase(String inputString) {
        String outputString = inputString;
        
        if (BaseUtils.isNotEmpty(inputString)) {
            outputString = inputString.substring(0, 1).toUpperCase() + inputString.substring(1);
        }
        
        return outputString;
    }
    
    public static String constantNotationToCamelCase(String inputString) {
        String outputString = inputString;
        
        if (BaseUtils.isNotEmpty(inputString)) {
            StringBuilder stringBuilder = new StringBuilder();
            
            // Every part is lowercased and every part after the first is capitalised, e.g.
            // "MAX_ITEM_COUNT" becomes "maxItemCount".
            String[] wordParts = inputString.split("_");
            for (String word : wordParts) {
                String camelCaseWordPart = word.toLowerCase();
                
                if (stringBuilder.length() > 0) {
                    camelCaseWordPart = firstLetterUppercase(camelCaseWordPart);
                }
                
                stringBuilder.append(camelCaseWordPart);
            }
            
            outputString = stringBuilder.toString();
        }
        
        return outputString;
    }
    
    public static String camelCaseToConstantNotation(String inputString) {
        String outputString = inputString;
        
        if (BaseUtils.isNotEmpty(inputString)) {
            StringBuilder stringBuilder = new StringBuilder();
            
            // The zero-width lookahead splits before each uppercase letter, so "myFieldName"
            // becomes "MY_FIELD_NAME" and consecutive capitals split separately, e.g. "URLPath"
            // becomes "U_R_L_PATH".
            String[] wordParts = inputString.split("(?=[A-Z])");
            for (String word : wordParts) {
                String constantNotationWordPart = word.toUpperCase();
                
                if (stringBuilder.length() > 0) {
                    stringBuilder.append("_");
                }
                
                stringBuilder.append(constantNotationWordPart);
            }
            
            outputString = stringBuilder.toString();
        }
        
        return outputString;
    }
    
}
