package de.dfki.km.email2pimo.accessor;

import java.util.Iterator;

/**
 * A randomized email iterator that delivers at most N emails.
 */
public class NRandomizedEmailsIterator extends RandomizedEmailIterator implements Iterator<Email>
{
  private int n;    // int
  private int c;    // int
  
  public NRandomizedEmailsIterator (Folder root, int n)
  {
    super(root);
    this.n = n;
    
    c = 0;
  }
  
  @Override
  public boolean hasNext()
  {
    // When n is zero or negative, nothing is delivered. Otherwise at most n emails are, even if
    // more URIs were shuffled.
    return (c < n) && super.hasNext();
  }
  
  @Override
  public Email next()
  {
    // Counts the call even when the underlying iterator is exhausted.
    c ++;
    
    return super.next();
  }
  
  public int getN()
  {
    return n;
  }
}
