/*
 * Iterates over at most the first topn emails of each folder that the root's folderIterator
 * yields, in folder order. Each folder's slice is buffered in a queue and refilled when the queue
 * empties. The element to hand out is fetched one step ahead into next, so hasNext only tests it
 * for null.
 */
package de.dfki.km.email2pimo.accessor;

import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class TopNEmailsPerFolderIterator implements Iterator<Email>
{

   private Iterator<Folder> folderIterator;
   private LinkedList<Email> emailQueue;
   private Email next = null;
   private int topn;

   public TopNEmailsPerFolderIterator(Folder root, int topn)
   {
      this.folderIterator = root.folderIterator();
      this.emailQueue = Lists.newLinkedList();
      this.topn = topn;
      // Primes next so that hasNext is correct before the first call to next.
      identifyNext();
   }

   private void identifyNext()
   {
      if (emailQueue.isEmpty())
      {
         if (folderIterator.hasNext())
         {
            Folder nextFolder = folderIterator.next();
            List<Email> emails = nextFolder.getEmails();
            for (int i = 0; i < Math.min(topn, emails.size()); i++)
            {
               emailQueue.add(emails.get(i));
            }
            // Recursing moves past folders that contribute nothing, until an email is queued or
            // the folders run out.
            identifyNext();
         }
         else
         {
            next = null;
         }
      }
      else
      {
         next = emailQueue.poll();
      }
   }

   public boolean hasNext()
   {
      return next != null;
   }

   public Email next()
   {
      Email res = next;
      identifyNext();
      return res;
   }

   public void remove()
   {
      throw new UnsupportedOperationException();
   }

   public int getN()
   {
      return topn;
   }

}
