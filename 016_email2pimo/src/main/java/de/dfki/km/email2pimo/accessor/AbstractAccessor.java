/*
 * Caches the root folder found by the subclass hook identifyRootFolder and counts non-empty
 * folders by walking the folder iterator of that root. The cache is filled on the first
 * getRootFolder call and cleared by resetRootFolder.
 */
package de.dfki.km.email2pimo.accessor;

import java.util.Iterator;

import org.apache.log4j.Logger;

public abstract class AbstractAccessor implements Accessor {

  private static final Logger logger =
      Logger.getLogger(AbstractAccessor.class.getName());
  private Folder rootFolder = null;

  /**
   * Identifies and returns the root folder.
   * 
   * @return the root folder
   */
  protected abstract Folder identifyRootFolder();

  public Folder getRootFolder() {
    // A null lookup result is not cached, so each later call tries identifyRootFolder again.
    if (rootFolder == null)
      rootFolder = identifyRootFolder();
    if (rootFolder == null)
      logger.error("Could not identify the root folder of the hierarchy!");
    return rootFolder;
  }

  public void resetRootFolder() {
    rootFolder = null;
  }

  public int numberOfNonemptyFolters() {
    int result = 0;
    // If no root folder can be identified, getRootFolder returns null and this line throws
    // NullPointerException.
    Iterator<Folder> iter = getRootFolder().folderIterator();
    while (iter.hasNext()) {
      Folder f = iter.next();
      if (f.getNumberOfEmails() > 0)
        result++;
    }
    return result;
  }

}
