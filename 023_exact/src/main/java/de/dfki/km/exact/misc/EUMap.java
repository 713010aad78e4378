package de.dfki.km.exact.misc;

import de.dfki.km.exact.file.CSVWriter;
import de.dfki.km.exact.file.EUFileReader;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * EUMap adds smarter access to adding elements to the map. Is extendable.
 */
public class EUMap {

  /** Backing map **/
  private final Map<String, String> mMap;

  /**
   * Constructor
   */
  public EUMap() {
    mMap = new HashMap<String, String>();
  }

  /**
   * Constructor
   */
  public EUMap(EUMap euMap) {
    // The map is shared, not copied: writes through either EUMap are seen by both.
    mMap = euMap.mMap;
  }

  /**
   * Constructor
   */
  public EUMap(Map<String, String> strMap) {
    // The given map is used as the backing map directly, so later changes to it show through this
    // EUMap and the reverse.
    mMap = strMap;
  }
  
  /**
   * Adds all entries of the given map.
   * 
   * @param map
   */
  public void put(EUMap map) {
    mMap.putAll(map.mMap);
  }

  /**
   * Returns a set of keys
   * 
   * @return set of keys
   */
  public final Set<String> getKeys() {
    return mMap.keySet();
  }

  /**
   * Converts all values to doubles.
   * 
   * @return map with double values
   */
  public Map<String, Double> toDoubleValueMap() {
    Map<String, Double> toReturn = new HashMap<String, Double>();

    for (String key : mMap.keySet()) {
      // Throws NumberFormatException on the first value that does not parse as a double; a null
      // value throws NullPointerException.
      toReturn.put(key, getDouble(key));
    }

    return toReturn;
  }

  /**
   * Add a string with a given string identifier.
   * 
   * @param key
   *          identifier
   * @param value
   *          string to insert
   */
  public final void put(String key, String value) {
    mMap.put(key, value);
  }

  /**
   * Add a boolean with a given string identifier.
   * 
   * @param key
   *          identifier
   * @param value
   *          boolean to insert
   */
  public final void put(String key, Boolean value) {
    mMap.put(key, String.valueOf(value));
  }

  /**
   * Stores the entries of the given map as a ";" separated string.
   * 
   * @param key
   * @param map
   */
  public final void put(String key, EUMap map) {
    StringBuilder sb = new StringBuilder();
    for (String mapKey : map.getKeys()) {
      // A key or value containing ";" breaks the pairing when read back with getEUMap,
      // getStringMap or getDoubleMap.
      sb.append(mapKey).append(";").append(map.getValue(mapKey)).append(";");
    }
    put(key, sb.toString());
  }

  /**
   * Stores the entries of the given map as a ";" separated string.
   * 
   * @param key
   * @param distribution
   */
  public final void put(String key, Map<String, String> distribution) {
    StringBuilder sb = new StringBuilder();
    for (String mapKey : distribution.keySet()) {
      sb.append(mapKey).append(";").append(distribution.get(mapKey)).append(";");
    }
    put(key, sb.toString());
  }

  public final EUMap getEUMap(String key) {
    EUMap toReturn = new EUMap();
    String str = mMap.get(key);
    if (str != null) {
      // Stored as "k1;v1;k2;v2;" by put(String, EUMap); splitting on ";" gives alternating keys
      // and values.
      String contents[] = str.split(";", -1);
      for (int i = 0; i + 1 < contents.length; i += 2) {
        // Entries are read as key/value pairs; empty tokens are kept, and the trailing token after
        // the last ";" has no value and is skipped.
        toReturn.put(contents[i], contents[i + 1]);
      }
      return toReturn;
    } else {
      return toReturn;
    }
  }

  public final Map<String, String> getStringMap(String key) {
    Map<String, String> toReturn = new HashMap<String, String>();
    String str = mMap.get(key);
    if (str != null) {
      String contents[] = str.split(";", -1);
      for (int i = 0; i + 1 < contents.length; i += 2) {
        // Same pair layout as getEUMap.
        toReturn.put(contents[i], contents[i + 1]);
      }
      return toReturn;
    } else {
      return toReturn;
    }
  }

  public final Map<String, Double> getDoubleMap(String key) {
    Map<String, Double> toReturn = new HashMap<String, Double>();
    String str = mMap.get(key);
    if (str != null) {
      String contents[] = EUString.split(mMap.get(key), ";");
      for (int i = 0; i < contents.length; i += 2) {
        // Throws NumberFormatException if a value is not a valid double.
        toReturn.put(contents[i], Double.valueOf(contents[i + 1]));
      }
      return toReturn;
    } else {
      return toReturn;
    }
  }

  public final boolean hasKey(String key) {
    return mMap.containsKey(key);
  }

  /**
   * Add a string[] with a given string identifier. Values are separated by ";"
   * from one another and can be converted by split(";") back to values.
   * 
   * @param key
   *          identifier
   * @param array
   *          strings to insert
   */
  public final void put(String key, String[] array) {
    mMap.put(key, EUString.append(array, ";"));
  }

  /**
   * Add a string collection with a given string identifier. Values are separated
   * by ";" from one another and can be converted by split(";") back to values.
   * 
   * @param key
   *          identifier
   * @param values
   *          strings to insert
   */
  public final void put(String key, Collection<String> values) {
    mMap.put(key, EUString.append(values, ";"));
  }

  /**
   * Add a boolean[] with a given string identifier. Values are separated by ";"
   * from one another and can be converted by split(";") back to values.
   * 
   * @param key
   *          identifier
   * @param array
   *          booleans to insert
   */
  public final void put(String key, Boolean[] array) {
    String[] toAppend = new String[array.length];
    for (int i = 0; i < toAppend.length; i++) {
      toAppend[i] = String.valueOf(array[i]);
    }

    // Null elements are stored as the text "null", which getBooleanArray reads back as false.
    mMap.put(key, EUString.append(toAppend, ";"));
  }

  /**
   * Add an integer with a given string identifier.
   * 
   * @param key
   *          identifier
   * @param value
   *          integer to insert
   */
  public final void put(String key, Integer value) {
    mMap.put(key, String.valueOf(value));
  }
  
  /**
   * Add an long with a given string identifier.
   * 
   * @param key
   *          identifier
   * @param value
   *          long to insert
   */
  public final void put(String key, Long value) {
    mMap.put(key, String.valueOf(value));
  }  

  /**
   * Add a double with a given string identifier.
   * 
   * @param key
   *          identifier
   * @param value
   *          double to insert
   */
  public final void put(String key, Double value) {
    mMap.put(key, String.valueOf(value));
  }

  /**
   * Returns the element associated with given key
   * 
   * @param key
   *          identifying key
   * @return string
   */
  public final String getValue(String key) {
    return mMap.get(key);
  }

  /**
   * Returns the ";" separated values associated with given key, or null if
   * there is none.
   * 
   * @param key
   * @return list of values
   */	
	public final List<String> getValues(String key) {
    String content = getValue(key);
    if (content != null) {
      String[] values = EUString.split(content, ";");
      LinkedList<String> toReturn = new LinkedList<String>();
      for (String value : values) {
        toReturn.add(value);
      }
      return toReturn;
    }
    
		// Callers must handle null for a missing key, unlike getEUMap, which returns an empty map.
		return null;
	}
	  
  /**
   * Returns the integer associated with given key
   * 
   * @param key
   *          identifying key
   * @return int
   * @throws NumberFormatException
   */
  public final int getInteger(String key) {
    // A missing key or a non-numeric value throws NumberFormatException.
    return Integer.valueOf(getValue(key));
  }

  /**
   * Returns the string[] associated with given key
   * 
   * @param key
   *          identifying key
   * @return string array
   */
  public final String[] getStringArray(String key) {
    // A missing key passes null to StringTokenizer, which throws NullPointerException.
    return EUString.split(mMap.get(key), ";");
  }

  /**
   * Returns the boolean[] associated with given key
   * 
   * @param key
   *          identifying key
   * @return boolean array
   */
  public final Boolean[] getBooleanArray(String key) {
    String[] array = getStringArray(key);

    Boolean[] toReturn = new Boolean[array.length];
    for (int i = 0; i < array.length; i++) {
      toReturn[i] = Boolean.valueOf(array[i]);
    }

    return toReturn;
  }

  /**
   * Returns the double associated with given key
   * 
   * @param key
   *          identifying key
   * @return double
   * @throws NumberFormatException
   */
  public final double getDouble(String key) {
    return Double.valueOf(getValue(key));
  }

  /**
   * Returns the boolean associated with given key
   * 
   * @param key
   *          identifying key
   * @return boolean
   */
  public final boolean getBoolean(String key) {
    // A missing key or any text other than "true" (case ignored) gives false, never an exception.
    return Boolean.valueOf(getValue(key));
  }

  /**
   * Saves the map to a file.
   * 
   * @param fileStr
   *          Filepath
   * @throws IOException
   */
  public final void saveCSV(String fileStr) throws IOException {
    CSVWriter writer = new CSVWriter(fileStr, ";");

    for (String key : mMap.keySet()) {
      writer.writeCell(key);
      writer.writeCell(mMap.get(key));
      writer.nextLine();
    }

    writer.close();
  }

  /**
   * Converts properties to map
   * 
   * @param properties properties to transform
   * @return map with the properties' entries
   */
  public final static EUMap migrate(Properties properties) {
    EUMap toReturn = new EUMap();
    
    for (Object key : properties.keySet()) {
      // Keys go through toString, so non-String keys are included; getProperty returns null for a
      // non-String value.
      toReturn.put(key.toString(), properties.getProperty(key.toString()));
    }
    
    return toReturn;
  }
  
  /**
   * Loads the contents of a stream to a new map. One line is processed at a
   * time and only if there are exactly two cells separated by delimiter ";"
   * the two elements are added to the map.
   * 
   * @param inputStream
   *          stream with content
   * @return new map
   */
  public final static EUMap load(InputStream inputStream) {
    EUMap map = new EUMap();
    try {
      InputStreamReader isr = new InputStreamReader(inputStream);
      BufferedReader br = new BufferedReader(isr);
      String line = br.readLine();
      while (line != null) {
        // split by delimiter
        String cells[] = EUString.split(line, ";");
        // transfer elements to map
        if (cells.length == 2) {
          map.put(cells[0], cells[1]);
        }
        
        line = br.readLine();
      }
    } catch (IOException e) {
      // Read errors are logged and the entries read so far are returned; the stream is not closed
      // here.
      EULogger.warn(EUMap.class, e);
    }
    return map;
  }

  /**
   * Loads the contents of a file to a new map. One line is processed at a
   * time and only if there are at least two cells separated by delimiter ";"
   * the first cell is added as key and the rest as value.
   * 
   * @param fileStr
   *          path with content
   * @return new map
   * @throws IOException
   */
  public final static EUMap loadCSV(String fileStr) throws IOException {
    // hashmap to return
    Map<String, String> toReturn = new HashMap<String, String>();
    
    // read file
    List<String> lines = EUFileReader.getLines(fileStr);
    
    // iterate lines
    for (String line : lines) {
      // split by delimiter
      String cells[] = EUString.split(line, ";");

      // transfer elements to map
      if (cells.length == 2) {
        
        toReturn.put(cells[0], cells[1]);
      } else if (cells.length > 2) {
        String key = cells[0];
        
        // For "k;a;b" the key is "k" and the value is "a;b;", with the trailing delimiter from
        // append.
        cells = EUString.tail(cells);
        String concat = EUString.append(cells, ";");
        
        toReturn.put(key, concat);
      }
    }
    
    return new EUMap(toReturn);
  }    

  /**
   * Saves the map as XML properties file.
   * 
   * @param fileStr
   * @throws IOException
   */
  public final void savePropertiesXML(String fileStr) throws IOException {
    Properties properties = new Properties();
    for (String key : mMap.keySet()) {
      properties.put(key, mMap.get(key));
    }
    // try-with-resources closes the file even when storeToXML throws.
    try (FileOutputStream out = new FileOutputStream(fileStr)) {
      properties.storeToXML(out, getClass().getName());
    }
  }

  /**
   * Loads a map from an XML properties file.
   * 
   * @param fileStr
   * @throws IOException
   */
  public final static EUMap loadPropertiesXML(String fileStr) throws IOException {
    // The FileInputStream opened here is not closed by this method.
    return loadPropertiesXML(new FileInputStream(fileStr));
  }

  /**
   * Loads a map from an XML properties stream.
   * 
   * @param inputStream
   * @return new map
   * @throws IOException
   */
  public final static EUMap loadPropertiesXML(InputStream inputStream) throws IOException {
    Properties properties = new Properties();
    properties.loadFromXML(inputStream);
    return migrate(properties);
  }


  /**
   * Main method
   * 
   * @param args
   * @throws IOException
   */
  public static void main(String args[]) throws IOException {
    EUMap mapA = new EUMap();
    EUMap mapB = new EUMap();
    mapB.put("mapB1", "1");
    mapB.put("mapB2", "2");
    mapB.put("mapB3", "3");
    mapA.put("mapB", mapB);

    mapA.saveCSV("resource/map.csv");
  }
}
