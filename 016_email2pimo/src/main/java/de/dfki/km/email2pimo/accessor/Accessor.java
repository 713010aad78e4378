package de.dfki.km.email2pimo.accessor;

import java.util.List;

/**
 * This interface specifies the operations that accessing classes have to
 * provide in order to be compatible with this software. Note that it does not
 * specify how the accessing is technically implemented; this is the duty of the
 * implementing classes.
 */
public interface Accessor {

  /**
   * Returns the root folder of the mailbox.
   * 
   * @return the root folder or null if no such folder could be identified.
   */
  public Folder getRootFolder();

  /**
   * Reset rootFolder.
   */
  public void resetRootFolder();

  /**
   * Returns the URIs of all emails in the mailbox. The URIs are *not sorted* and
   * identify the emails so that they can be retrieved by getEmail().
   * 
   * @return the URIs
   */
  public List<String> allEmailUris();

  /**
   * Returns the number of emails in the mailbox.
   * 
   * @return the number of emails
   */
  public int countEmails();

  /**
   * Returns the emails contained in the folder (not including nested folders!).
   * 
   * @param folder the folder
   * @return a List of emails
   */
  public List<Email> emailsOfFolder(Folder folder);

  /**
   * Returns the number of emails contained the folder or its subfolders.
   * 
   * @param folder the folder
   * @return the number of emails
   */
  public int countEmailsOfFolder(Folder folder);

  /**
   * Returns the URIs of the emails which are contained in the folder and its
   * subfolders.
   * 
   * @param folder the folder
   * @return the URIs
   */
  public List<String> emailUrisOfFolder(Folder folder);

  /**
   * Returns the Email object corresponding to the URI or null if no such object
   * exists.
   * 
   * @param uri the URI
   * @return the email
   */
  public Email getEmail(String uri);

  /**
   * Returns the Emailpersons appearing in the email.
   * 
   * @param m the message
   * @return the emailpersons
   */
  public List<Emailperson> emailpersonsOf(Email m);

  /**
   * Returns the number of non-empty folders.
   * 
   * @return the number of non-empty folders.
   */
  public int numberOfNonemptyFolters();

  /**
   * Performs cleaning-up operations which have to be made after the end of the
   * processing.
   */
  public void close();

}
