/*
 * Keeps a string together with a lower-cased form in which ö, ä, ü and ß become oe, ae, ue and ss,
 * and uses only that converted form for equality, hashing, ordering and toString, so "Müller" and
 * "mueller" count as the same key.
 */
package de.dfki.km.email2pimo.util;

import com.google.common.collect.ImmutableBiMap;

public class UmlautString implements Comparable<UmlautString> {

    private static final ImmutableBiMap<String, String> UMLAUT_TO_REPLACEMENT = new ImmutableBiMap.Builder<String, String>()
            .put("ö", "oe").put("ä", "ae").put("ü", "ue").put("ß", "ss").build();

    private String originalString;
    private String convertedString;

    public UmlautString(String originalString) {
        this.originalString = originalString;
        this.convertedString = convert(originalString);
    }

    public String getOriginalString() {
        return originalString;
    }

    public String getConvertedString() {
        return convertedString;
    }

    public static String convert(String input) {
        // Lower-casing first lets capitals such as Ü match the lower-case keys below.
        input = input.toLowerCase();
        for (String umlaut : UMLAUT_TO_REPLACEMENT.keySet()) {
            // replaceAll reads each key as a regular expression; these four keys have no special
            // characters, so they match literally.
            input = input.replaceAll(umlaut, UMLAUT_TO_REPLACEMENT.get(umlaut));
        }
        return input;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((convertedString == null) ? 0 : convertedString.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class comparison means a subclass instance never equals a plain UmlautString, even
        // with the same converted text.
        if (getClass() != obj.getClass())
            return false;
        UmlautString other = (UmlautString) obj;
        if (convertedString == null) {
            if (other.convertedString != null)
                return false;
        } else if (!convertedString.equals(other.convertedString))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return convertedString;
    }

    @Override
    public int compareTo(UmlautString o) {
        // Ordering by converted text keeps compareTo consistent with equals.
        return convertedString.compareTo(o.getConvertedString());
    }

}
