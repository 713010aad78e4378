package de.dfki.km.email2pimo.accessor;

import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * This {@code Iterator} allows for iterating over a folder and all of its nested subfolders,
 * <u>including the folder itself</u>. For example, if the folder at hand contains a file and three
 * subfolders without further subfolders, then this iterator will iterate four times.
 */
public class FolderIterator implements Iterator<Folder>
{
  private LinkedList<Folder>   folderQueue;   // LinkedList<Folder>
  private Folder               next;          // Folder



  /**
   * Creates a new folder iterator.
   * 
   * @param root the folder for which the iterator will be used for aggregating over the content
   */
  public FolderIterator(Folder root)
  {
    folderQueue = Lists.newLinkedList();
    folderQueue.add(root);

    identifyNext();
  }

  /**
   * Identifies the next folder to deliver.
   */
  private void identifyNext()
  {
    if (folderQueue.isEmpty())
      next = null;
    else
    {
      Folder current = folderQueue.removeFirst();

      for (Folder sub : current.getSubfolders())
        folderQueue.addFirst(sub);

      next = current;
    }
  }



  @Override
  public boolean hasNext()
  {
    // Exhaustion is signalled by a null next, so a tree can never deliver a null folder.
    return next != null;
  }

  @Override
  public Folder next()
  {
    Folder tmp = next;
    identifyNext();
    return tmp;
  }

  @Override
  public void remove()
  {
    throw new UnsupportedOperationException();
  }
}
