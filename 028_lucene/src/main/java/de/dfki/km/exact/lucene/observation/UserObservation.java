/*
 * Indexes file and directory names as Lucene documents through the inherited writer. The public
 * method records the given file and, when recursive, descends depth first into a directory's
 * children. The private one lowercases and splits the name and adds a document with category
 * "file", the name as label and the joined tokens.
 */
package de.dfki.km.exact.lucene.observation;

import de.dfki.km.exact.lucene.LUFieldFactory;
import de.dfki.km.exact.lucene.LUWriter;
import de.dfki.km.exact.misc.EUString;

import java.io.File;

import org.apache.lucene.document.Document;

public class UserObservation extends LUWriter implements UOVOC
{
  private final static String EXCLUDED_CHARACTERS = " …•‚”“„‘«»<>’,|0123456789`.;:?!-_'/()[]{}@§$%&=^°*+~#´\"\\";
  
  public UserObservation (String index) throws Exception
  {
    super(index);
  }
  
  public final void observeFileAttributes (boolean recursive, File file)
  {
    observeFileAttributes(file);
    if (recursive && file.isDirectory())
    {
      File [] files = file.listFiles();
      // listFiles gives null when the listing fails, and recursion stops there.
      if (files == null) return;
      for (File f : files)
      {
        observeFileAttributes(recursive,f);
      }
    }
  }
  
  private final void observeFileAttributes (File file)
  {
    String name = file.getName().toLowerCase().trim();
    name = name.toLowerCase();
    name = name.trim();
    String tokens [] = EUString.split(name,EXCLUDED_CHARACTERS);
    // A name that yields no tokens adds no document.
    if (tokens.length > 0)
    {
      Document document = new Document();
      document.add(LUFieldFactory.getStoredNonAnalyzedField("category","file"));
      document.add(LUFieldFactory.getStoredNonAnalyzedField("label",name));
      document.add(LUFieldFactory.getStoredNonAnalyzedField("tokens",EUString.append(tokens)));
      add(document);
    }
  }

  
  
}
