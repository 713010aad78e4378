/*
 * Builds a lookup from a tab-separated dictionary file at construction time, mapping each cleaned,
 * lower-cased left column to the list of right-column entries seen for it. If the file cannot be
 * read, a warning is logged and the map stays empty.
 */
package de.dfki.km.exact.nlp.dict.cc;

import de.dfki.km.exact.file.EUFileReader;
import de.dfki.km.exact.misc.EULocal;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.misc.EUMap;
import de.dfki.km.exact.misc.EUString;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class SimpleDict {
  private EUMap mMap;
  private String mDict;

  public SimpleDict(String dict) {
    mMap = new EUMap();
    mDict = dict;
    init();
  }
  
  private void init()  {
    try {
      List<String> lines = EUFileReader.getLines(mDict);
      for (String line:lines) 
        add(line);
    
    } catch (IOException e) {
      EULogger.warn(this.getClass(),"Can't load dictionary!");
    }
  }
  
  private void add(String line)  {
    String[] array = EUString.split(line, "\t");
    // Lines with fewer than two tab fields are skipped, and any fields after the second are
    // ignored.
    if (array.length >= 2) {
      String lPart = array[0];
      String rPart = array[1];
      lPart = clean(lPart);
      lPart = lPart.toLowerCase().trim();
      rPart = clean(rPart);
      // Reuses the existing list so that repeated keys collect every translation in file order.
      List<String> values = mMap.getValues(lPart);
      if (values == null)
        values = new LinkedList<String>();
      values.add(rPart);
      mMap.put(lPart,values);
    }
  }
  
  public List<String> getTranslation(String key) {
    // The key is lower-cased and trimmed the same way stored keys were, so lookups ignore case and
    // surrounding spaces.
    return mMap.getValues(key.toLowerCase().trim());
  }
  
  /**
   * Cuts at the first '{', then at the first '[', but only when the bracket is not at index 0; for
   * example "heart {n} [anat.]" becomes "heart", while "[x] y" is kept whole.
   */
  private String clean(String part) {
    int i = part.indexOf('{');
    if (i > 0) 
      part = part.substring(0,i);
     i = part.indexOf('[');
    if (i > 0)
      part = part.substring(0,i); 
    return part.trim();
  }

  public static void main(String[] args) {
   SimpleDict sd = new SimpleDict(EULocal.getValue("dict-cc-en-de"));
   System.out.println(sd.getTranslation("heart"));
  }

}
