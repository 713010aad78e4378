/*
 * A string-to-string map with typed put and get helpers that encode booleans, numbers, arrays,
 * collections and nested maps as text, plus saving to and loading from ";"-separated CSV files and
 * XML properties files. Arrays and collections are joined with ";" and split back with
 * EUString.split, while nested maps are flattened to "key;value;" pairs and read back by getEUMap,
 * getStringMap or getDoubleMap. Numeric and boolean getters parse the stored text on every call,
 * so malformed values fail only when read.
 */
package de.dfki.km.exact.misc;

import de.dfki.km.exact.file.CSVWriter;
import de.dfki.km.exact.file.EUFileReader;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * EUMap is a map allow only Strings as keys and values.
 *
 */
public class EUMap {

    /**
     * The Map constructor keeps the given map itself, so later changes through either reference
     * are visible to both.
     */
    private final Map<String, String> mMap;

    /**
     * Initialize a empty map.
     */
    public EUMap() {
        mMap = new HashMap<>();
    }

    public EUMap(Map<String, String> map) {
        mMap = map;
    }

    public final Set<String> getKeys() {
        return mMap.keySet();
    }

    /**
     * Parses every value with getDouble, so a single non-numeric value makes the whole call throw
     * NumberFormatException.
     */
    public Map<String, Double> toDoubleValueMap() {
        Map<String, Double> toReturn = new HashMap<>();

        for (String key : mMap.keySet()) {
            toReturn.put(key, getDouble(key));
        }

        return toReturn;
    }

    public final void put(String key, String value) {
        mMap.put(key, value);
    }

    /**
     * String.valueOf(Object) is chosen here, so a null Boolean is stored as the text "null"; the
     * Integer, Long and Double overloads behave the same way.
     */
    public final void put(String key, Boolean value) {
        mMap.put(key, String.valueOf(value));
    }

    /**
     * Stores the given map as alternating key and value entries separated by ";".
     */
    public final void put(String key, EUMap map) {

        StringBuilder sb = new StringBuilder();

        // Entries {a=1, b=2} become "a;1;b;2;" in the nested map's key iteration order; keys and
        // values must not contain ";" or the pairs shift when read back.
        for (String key1 : map.getKeys()) {
            sb.append(key1);
            sb.append(";");
            sb.append(map.getValue(key1));
            sb.append(";");
        }

        put(key, sb.toString());
    }

    /**
     * Uses the same flattened encoding as the EUMap overload, so the result can be read back by
     * getEUMap or getStringMap.
     */
    public final void put(String key, Map<String, String> map) {

        StringBuilder sb = new StringBuilder();

        for (String key1 : map.keySet()) {
            sb.append(key1);
            sb.append(";");
            sb.append(map.get(key1));
            sb.append(";");
        }

        put(key, sb.toString());
    }

    /**
     * Returns an empty map for a missing key.
     */
    public final EUMap getEUMap(String key) {
        EUMap toReturn = new EUMap();

        String value = mMap.get(key);

        if (value != null) {
            // Empty tokens are kept; the token after the last ";" has no value and is skipped.
            String[] contents = value.split(";", -1);

            // Trace: "a;1;b;2;" splits to [a, 1, b, 2, ""], and the loop reads (a, 1) and (b, 2),
            // then stops at i = 4 because there is no i + 1; "a;;b;2;" keeps a mapped to "".
            for (int i = 0; i + 1 < contents.length; i += 2) {
                toReturn.put(contents[i], contents[i + 1]);
            }
            return toReturn;
        }

        return toReturn;
    }

    /**
     * Same parsing as getEUMap but into a plain HashMap; a missing key gives an empty map.
     */
    public final Map<String, String> getStringMap(String key) {
        Map<String, String> toReturn = new HashMap<>();

        String value = mMap.get(key);

        if (value != null) {

            String[] contents = value.split(";", -1);

            for (int i = 0; i + 1 < contents.length; i += 2) {
                toReturn.put(contents[i], contents[i + 1]);
            }
            return toReturn;
        }

        return toReturn;
    }

    public final Map<String, Double> getDoubleMap(String key) {
        Map<String, Double> toReturn = new HashMap<>();

        String value = mMap.get(key);

        if (value != null) {

            // Unlike the two getters above, EUString.split drops empty tokens, so "a;1;b;2;" gives
            // [a, 1, b, 2], while an odd token count makes contents[i + 1] throw
            // ArrayIndexOutOfBoundsException.
            String[] contents = EUString.split(mMap.get(key), ";");

            for (int i = 0; i < contents.length; i += 2) {
                toReturn.put(contents[i], Double.valueOf(contents[i + 1]));
            }
            return toReturn;
        }

        return toReturn;
    }

    public final boolean hasKey(String key) {
        return mMap.containsKey(key);
    }

    public final void put(String key, String[] array) {
        // EUString.append reads the last element directly, so an empty array throws
        // ArrayIndexOutOfBoundsException instead of storing "".
        mMap.put(key, EUString.append(array, ";"));
    }

    public final void put(String key, Collection<String> values) {
        // The collection join removes the trailing ";" and trims the result, so an empty
        // collection is stored as "".
        mMap.put(key, EUString.append(values, ";"));
    }

    public final void put(String key, Boolean[] array) {
        String[] toAppend = new String[array.length];

        for (int i = 0; i < toAppend.length; i++) {
            toAppend[i] = String.valueOf(array[i]);
        }

        mMap.put(key, EUString.append(toAppend, ";"));
    }

    public final void put(String key, Integer value) {
        mMap.put(key, String.valueOf(value));
    }

    public final void put(String key, Long value) {
        mMap.put(key, String.valueOf(value));
    }

    public final void put(String key, Double value) {
        mMap.put(key, String.valueOf(value));
    }

    public final String getValue(String key) {
        return mMap.get(key);
    }

    public final List<String> getValues(String key) {

        String content = getValue(key);

        if (content != null) {

            // Empty tokens are dropped, so "a;;b" gives [a, b]; a missing key returns null, not an
            // empty list.
            String[] values = EUString.split(content, ";");

            LinkedList<String> toReturn = new LinkedList<>();

            for (String value : values) {
                toReturn.add(value);
            }

            return toReturn;
        }

        return null;
    }

    public final int getInteger(String key) {
        // Integer.valueOf throws NumberFormatException for a missing key, because the null value
        // cannot be parsed, and for non-numeric text.
        return Integer.valueOf(getValue(key));
    }

    public final String[] getStringArray(String key) {
        return EUString.split(mMap.get(key), ";");
    }

    public final Boolean[] getBooleanArray(String key) {
        String[] array = getStringArray(key);
        Boolean[] toReturn = new Boolean[array.length];

        for (int i = 0; i < array.length; i++) {
            toReturn[i] = Boolean.valueOf(array[i]);
        }
        return toReturn;
    }

    public final double getDouble(String key) {
        // A missing key passes null to Double.valueOf, which throws NullPointerException.
        return Double.valueOf(getValue(key));
    }

    public final boolean getBoolean(String key) {
        // Only "true", ignoring case, gives true; any other text and a missing key give false.
        return Boolean.valueOf(getValue(key));
    }

    public final void saveCSV(String fileStr)
        throws IOException {

        CSVWriter writer = new CSVWriter(fileStr, ";");

        // Each entry is written as a key cell followed by a value cell, then the line ends;
        // loadCSV reads such lines back.
        for (String key : mMap.keySet()) {
            writer.writeCell(key);
            writer.writeCell(mMap.get(key));
            writer.nextLine();
        }

        writer.close();
    }

    public static final EUMap migrate(Properties properties) {
        EUMap toReturn = new EUMap();
        for (Object key : properties.keySet()) {
            // Keys are converted with toString and values read with getProperty.
            toReturn.put(key.toString(), properties.getProperty(key.toString()));
        }
        return toReturn;
    }

    public static final EUMap loadCSV(String fileStr)
        throws IOException {

        Map<String, String> toReturn = new HashMap<>();

        List<String> lines = EUFileReader.getLines(fileStr);

        for (String line : lines) {
            // Splitting drops empty tokens, so a line with an empty value or no ";" leaves
            // cells[1] missing and throws; a value containing ";" is cut at its first token.
            String[] cells = EUString.split(line, ";");
            toReturn.put(cells[0], cells[1]);
        }
        return new EUMap(toReturn);
    }

    public final void saveXML(String fileStr)
        throws IOException {

        Properties properties = new Properties();

        for (String key : mMap.keySet()) {
            properties.put(key, mMap.get(key));
        }

        // The output stream is closed after writing.
        try (FileOutputStream out = new FileOutputStream(fileStr)) {
            // The class name is written as the comment of the XML properties file.
            properties.storeToXML(out, this.getClass().getName());
        }
    }

    public static final EUMap loadXML(String fileStr)
        throws IOException {
        return loadXML(new FileInputStream(fileStr));
    }

    public static final EUMap loadXML(InputStream inputStream)
        throws IOException {
        Properties properties = new Properties();
        // Properties.loadFromXML closes the given stream after reading, including the
        // FileInputStream opened by the path overload.
        properties.loadFromXML(inputStream);

        return migrate(properties);
    }
}
