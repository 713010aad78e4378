/*
 * Gathers the email URIs of a folder and all its nested subfolders once, shuffles them, then loads
 * each email on demand through the root folder's accessor.
 */
package de.dfki.km.email2pimo.accessor;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A randomized email iterator.
 */
public class RandomizedEmailIterator implements Iterator<Email> 
{
  private Folder         root;
  private int            ptr = 0;     // int
  private List<String>   emailUris;   // List<String>
  
  public RandomizedEmailIterator (Folder root)
  {
    this.root = root;
    
    emailUris = Lists.newArrayList();
    Iterator<Folder> iter = root.folderIterator();
    while (iter.hasNext()) emailUris.addAll(iter.next().getEmailUris());
    
    Collections.shuffle(emailUris);
  }
  
  @Override
  public boolean hasNext()
  {
    return ptr < emailUris.size();
  }
  
  @Override
  public Email next()
  {
    // The accessor is looked up on each call, so the one set on the root at that moment is used.
    return root.getAccessor().getEmail(emailUris.get(ptr ++));
  }
  
  @Override
  public void remove()
  {
    throw new UnsupportedOperationException();
  }
}
