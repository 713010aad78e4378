package de.dfki.km.email2pimo.accessor;

import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * This class serves in iterating over all emails stored in a folder and its
 * subfolders.
 * 
 * @see Folder
 */
public class EmailIterator implements Iterator<Email> {

    /**
     * The folders whose emails are iterated.
     */
    private Iterator<Folder> folderIterator;

    /**
     * Emails for which the access is possible, but which has not yet been
     * iterated.
     */
    private LinkedList<Email> emailQueue;

    /**
     * The next email for iteration. Only <code>null</code> if this iteration is
     * finished.
     */
    private Email next = null;

    /**
     * Creates a new iterator over the emails of the given folder.
     * 
     * @param root
     */
    public EmailIterator(Folder root) {
        // Init data structes
        this.folderIterator = root.folderIterator();
        this.emailQueue = Lists.newLinkedList();
        this.identifyNext();
    }

    /**
     * Uses the {@link #folderIterator} and {@link #emailQueue} to identify the
     * next email.
     */
    private void identifyNext() {
        // Skips folders with no emails by recursing until a non-empty folder is found or all
        // folders are used up. Recursion depth grows with the number of empty folders in a row.
        if (this.emailQueue.isEmpty()) {
            if (folderIterator.hasNext()) {
                Folder nextFolder = folderIterator.next();
                emailQueue.addAll(nextFolder.getEmails());
                identifyNext();
            } else {
                this.next = null;
            }
        } else {
            // next becomes null only at the end, so a null email in a folder's list would end the
            // iteration early.
            this.next = emailQueue.poll();
        }
    }

    @Override
    public boolean hasNext() {
        return this.next != null;
    }

    @Override
    public Email next() {
        // The email is read ahead before it is handed out, so next() after the end returns null
        // rather than throwing.
        Email tmp = this.next;
        identifyNext();
        return tmp;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
