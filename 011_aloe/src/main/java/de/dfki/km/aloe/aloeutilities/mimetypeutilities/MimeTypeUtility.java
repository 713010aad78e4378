/*
 * Maps concrete MIME types to the basic categories in MimeTypeConstants and back, by prefix.
 * BASIC_MIME_TYPES[i] and MIME_TYPE_PREFIX_LISTS[i] are paired by index, so both arrays must stay
 * in the same order. getMimePrefixes expands category names through the private lookup.
 */
package de.dfki.km.aloe.aloeutilities.mimetypeutilities;

import de.dfki.km.aloe.aloeutilities.BaseUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class MimeTypeUtility {

    public static String getBasicMimeTypeFromMimeType(String mimeType) {
        String basicMimeType = null;

        if (BaseUtils.isNotEmpty(mimeType)) {
            // "application/vnd.oasis.opendocument.text" starts with a prefix of list 1 and yields
            // "document"; null, empty or unmatched input yields null. The break leaves only the
            // inner loop, so if two lists matched, the later one would be returned.
            for (int i = 0; i < MimeTypeConstants.MIME_TYPE_PREFIX_LISTS.length; i++) {
                for (int j = 0; j < MimeTypeConstants.MIME_TYPE_PREFIX_LISTS[i].length; j++) {
                    if (mimeType.startsWith(MimeTypeConstants.MIME_TYPE_PREFIX_LISTS[i][j])) {
                        basicMimeType = MimeTypeConstants.BASIC_MIME_TYPES[i];
                        break;
                    }
                }
            }
        }
        return basicMimeType;
    }

    public static String[] getMimePrefixes(String... mimeDescription) {
        ArrayList<String> listOfPrefixes = new ArrayList<String>();
        String[] prefixes = null;

        if (mimeDescription != null) {
            // getMimePrefixes("audio", "image") gives {"audio/", "image/"}. Unknown names add
            // nothing, repeated names add their prefixes again, and null gives an empty array.
            for (String basicMimeType : mimeDescription) {
                listOfPrefixes.addAll(getMimeTypePrefixesForBasicMimeType(basicMimeType));
            }
        }
        prefixes = listOfPrefixes.toArray(new String[0]);
        return prefixes;
    }

    private static ArrayList<String> getMimeTypePrefixesForBasicMimeType(String basicMimeType) {
        String[] mimeTypePrefixes = null;
        if (basicMimeType != null && MimeTypeConstants.BASIC_MIME_TYPES != null) {
            for (int i = 0; i < MimeTypeConstants.BASIC_MIME_TYPES.length; i++) {
                if (basicMimeType.equals(MimeTypeConstants.BASIC_MIME_TYPES[i])) {
                    mimeTypePrefixes = MimeTypeConstants.MIME_TYPE_PREFIX_LISTS[i];
                    break;
                }
            }
        }
        // unknown basic mime types have no prefixes
        if (mimeTypePrefixes == null) {
            return new ArrayList<String>();
        }
        // Copying into a new ArrayList keeps callers from writing through to the constant array.
        return new ArrayList<String>(Arrays.asList(mimeTypePrefixes));
    }

    public static boolean isMimeTypeToShowInResourceTitle(String basicMimeType) {
        boolean toReturn = false;

        if (basicMimeType != null && MimeTypeConstants.BASIC_MIME_TYPES_TO_SHOW_IN_RESOURCE_TITLE != null) {
            for (int i = 0; i < MimeTypeConstants.BASIC_MIME_TYPES_TO_SHOW_IN_RESOURCE_TITLE.length; i++) {
                // This is an exact, case-sensitive match; with the current constants only "audio"
                // and "video" return true.
                if (basicMimeType.equals(MimeTypeConstants.BASIC_MIME_TYPES_TO_SHOW_IN_RESOURCE_TITLE[i])) {
                    toReturn = true;
                    break;
                }
            }
        }


        return toReturn;
    }
}
