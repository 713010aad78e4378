package de.dfki.km.email2pimo.accessor;

import de.dfki.km.email2pimo.Manager;

import java.util.Iterator;
import java.util.ArrayList;
import java.util.List;

/**
 * This accessor uses some other accessor, the <b>remote</b> accessor, as a data source and keeps
 * the retrieved emails in the email database. Emails are looked up in the database first and only
 * fetched from the remote accessor in case they are not stored there yet.
 */
public class NestedAccessor implements Accessor
{
  private Accessor       remoteAccessor;
  private E2PDatabase    db;
  private Folder         root;
  
  /**
   * Creates a new nested accessor instance.
   *
   * @param remoteAccessor a remote accessor instance that provides data to be inserted into the database
   */
  public NestedAccessor (Accessor remoteAccessor)
  {
    this.root = null;
    this.remoteAccessor = remoteAccessor;
    // The database is taken from the Manager singleton once, when the accessor is built.
    this.db = Manager.getInstance().getE2PDatabase();
  }
  
  /**
   * Returns a list of mail URIs.
   * 
   * @return a list of mail URIs
   */
  @Override
  public List<String> allEmailUris()
  {
    return remoteAccessor.allEmailUris();
  }

  /**
   * Returns the number of existing emails
   * 
   * @return the number of existing emails
   */
  @Override
  public int countEmails()
  {
    return remoteAccessor.countEmails();
  }
  
  /**
   * Returns the number of emails of a folder.
   * 
   * @param folder the folder
   * @return the number of emails of a folder
   */
  @Override
  public int countEmailsOfFolder(Folder folder)
  {
    return remoteAccessor.countEmailsOfFolder(folder);
  }
  
  /**
   * This method returns a list of URIs of emails that are stored in the given folder. The
   * order of the elements in the list is not defined by the return value.
   * 
   * @param folder an eMail folder
   * @return a list of URIs of emails which can be retrieved by means of {@link #getEmail(String)}.
   */
  @Override
  public List<String> emailUrisOfFolder(Folder folder)
  {
    return remoteAccessor.emailUrisOfFolder(folder);
  }

  /**
   * Returns the email persons of an email.
   * 
   * @param email the email
   * @return a list of email persons
   */
  @Override
  public List<Emailperson> emailpersonsOf(Email email)
  {
    throw new UnsupportedOperationException();
  }

  /**
   * Returns all emails of a folder.
   * 
   * @param folder the folder
   * @return all emails of the folder
   */
  @Override
  public List<Email> emailsOfFolder(Folder folder)
  {
    // Each email goes through getEmail, so it is read from the database or stored there.
    List<Email> result = new ArrayList<Email>();
    for (String emailUri : remoteAccessor.emailUrisOfFolder(folder))
      result.add(getEmail(emailUri));
    return result;
  }
  
  /**
   * This method returns an Email object that is identified by the given Rdf2Go URI.
   * 
   * @param emailUri a Rdf2Go URI
   * @return an Email object with this URI
   */
  @Override
  public Email getEmail(String emailUri)
  {
    Email email = null;
    email = db.getEmail(emailUri);

    // On a cache miss the email is fetched remotely and registered in the database, so later
    // lookups can be served from the database.
    if (email == null)
    {
      email = remoteAccessor.getEmail(emailUri);
      // The returned ID is not used, because the call is made only for its effect of storing the
      // email.
      db.getOrCreateEmailId(email);
    }
    
    return email;
  }
  
  /**
   * Returns the root folder.
   * 
   * @return the root folder.
   */
  @Override
  public Folder getRootFolder()
  {
    if (root == null)
      root = identifyRootFolder();

    return root;
  }
  
  /**
   * Identifies the root folder.
   * 
   * @return the identified root folder
   */
  private Folder identifyRootFolder()
  {
    // Re-points every folder in the remote tree to this accessor, so folder email lookups go
    // through this class. The remote tree is modified in place.
    Folder result = remoteAccessor.getRootFolder();
    
    // set my self as accessor instances
    Iterator<Folder> iter = result.folderIterator();
    while (iter.hasNext()) iter.next().setAccessor(this);
    
    return result;
  }
  
  /**
   * Returns the number of folders that have at least one Email.
   * 
   * @return the number folders that have at least one Email.
   */
  @Override
  public int numberOfNonemptyFolters()
  {
    return remoteAccessor.numberOfNonemptyFolters();
  }
  
  /**
   * Resets the root folder.
   */
  @Override
  public void resetRootFolder()
  {
    // The next call to getRootFolder() asks the remote accessor again and rewires the folders.
    root = null;
  }
  
  /**
   * Does nothing.
   */
  @Override
  public void close()
  {
  }
  
  
  
  /**
   * Returns the remote accessor this accessor is base upon.
   * @return a remote accessor  
   */
  public Accessor getRemoteAccessor()
  {
    return remoteAccessor;
  }
  
  
  /**
   * Sets the remote accessor this accessor is base upon.
   * @param remoteAccessor a remote accessor 
   */
  public void setRemoteAccessor (Accessor remoteAccessor)
  {
    this.remoteAccessor = remoteAccessor;
  }

  /**
   * Returns the email DB persistence layer.
   * 
   * @return an email DB persistence layer
   */
  public Accessor getE2PDatabase()
  {
    return db;
  }
  
  /**
   * Sets the email DB persistence layer.
   * 
   * @param db the new email DB persistence layer.
   */
  public void setE2PDatabase(E2PDatabase  db)
  {
    this.db = db;
  }  
}
