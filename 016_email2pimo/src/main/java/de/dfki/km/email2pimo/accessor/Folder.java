package de.dfki.km.email2pimo.accessor;

import com.google.common.collect.Lists;

import de.dfki.km.email2pimo.Manager;
import de.dfki.km.email2pimo.dimension.PIMORelevance;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A node in the folder tree. Email access and counts are always delegated to the accessor, so a
 * folder must carry the accessor that owns its URI.
 */
public class Folder implements PIMORelevance
{
  private Accessor             acc;                         // Accessor
  private String               uri;                         // String
  private Folder               parent;                      // Folder
  private List<Folder>         subfolders;                  // List<Folder>
  private String               name;                        // String
  private String               path;                        // String

  private boolean              pimoRelevanceChanged;        // boolean
  private double               pimoRelevance;               // double

  private String               pimoRelevanceExplanation;    // String



  /**
   * Creates a new folder.
   */
  public Folder()
  {
    // The accessor is read from the Manager singleton at construction time, so a later change of
    // the manager's accessor does not reach this folder.
    this(Manager.getInstance().getAccessor(), null);
  }

  /**
   * Creates a new folder.
   * 
   * @param acc an accessor
   */
  public Folder(Accessor acc)
  {
    this(acc, null);
  }

  /**
   * Creates a new folder.
   * 
   * @param uri a String
   */
  public Folder(String uri)
  {
    this(Manager.getInstance().getAccessor(), uri);
  }

  /**
   * Creates a new folder.
   * 
   * @param acc an accessor
   * @param uri a String
   */
  public Folder(Accessor acc, String uri)
  {
    this.acc = acc;
    this.uri = uri;

    subfolders = Lists.newArrayList();

    // Starts as changed so that the first call to pimoRelevance() computes the value instead of
    // returning the default 0.0.
    pimoRelevanceChanged = true;
  }

  /**
   * Prints this on the console, can be used for debugging.
   */
  public void dump()
  {
    String space = "";
    // getDepth() is re-evaluated on each pass, walking up the parent chain every time, so
    // indenting costs depth squared.
    for (int i = 0; i < getDepth(); i++)
      space += "   ";

    System.out.println(space + name + " (" + getNumberOfEmails() + ")");
    for (Folder subfolder : subfolders)
      subfolder.dump();
  }

  /**
   * Returns this folders content as a concept string.
   * 
   * @return a sting
   */
  public String toConceptString()
  {
    String result = getName();
    // Underscores become spaces, for example "project_alpha" gives "project alpha". A folder
    // without a name throws here.
    result = result.replaceAll("_", " ");

    return result;
  }

  /**
   * This method returns the folder with the same Rdf2Go URI.
   * 
   * @param folderUri a Rdf2GoUri string
   * @return a folder, possibly a subfolder of this folder, that has the given URI
   */
  public Folder find(String folderUri)
  {
    // this folder ?
    if (uri.equals(folderUri))
      return this;

    // subfolder?
    for (Folder subfolder : subfolders)
    {
      Folder rekResult = subfolder.find(folderUri);
      if (rekResult != null)
        return rekResult;
    }

    // unknown folder
    return null;
  }

  /**
   * This method returns the folder with the same path.
   * 
   * @param searchPath a Rdf2Go path string
   * @return the folder, possibly a subfolder of this folder, that has the given path
   */
  public Folder findWithPath(String searchPath)
  {
    // this folder ?
    if (path.equals(searchPath))
      return this;

    // subfolder?
    for (Folder subfolder : subfolders)
    {
      Folder rekResult = subfolder.findWithPath(searchPath);
      if (rekResult != null)
        return rekResult;
    }

    // unknown folder
    return null;
  }



  /**
   * Returns the accessor that is responsible for this folder.
   * 
   * @return the accessor that is responsible for this folder
   */
  public Accessor getAccessor()
  {
    return acc;
  }

  /**
   * Sets the accessor that is responsible for this folder.
   * 
   * @param acc the accessor that is responsible for this folder
   */
  public void setAccessor(Accessor acc)
  {
    this.acc = acc;
  }

  /**
   * Returns the identifier of this folder.
   * 
   * @return this folders id
   */
  public String getUri()
  {
    return uri;
  }

  /**
   * Sets the identifier of this folder.
   * 
   * @param uri this folders id
   */
  public void setUri(String uri)
  {
    this.uri = uri;
  }

  /**
   * Returns this folders parent folder.
   * 
   * @return this folders parent folder
   */
  public Folder getParent()
  {
    return parent;
  }

  /**
   * Sets this folders parent folder.
   * 
   * @param parent this folders parent folder
   */
  public void setParent(Folder parent)
  {
    // The parent list gains this folder on every call, so calling it twice with the same parent
    // adds this folder twice. A previous parent keeps its reference to this folder.
    if (parent != null)
      parent.addSubfolder(this);

    this.parent = parent;
  }

  /**
   * Returns the in-folders of this folder.
   * 
   * @return the in-folders of this folder
   */
  public List<Folder> getSubfolders()
  {
    return subfolders;
  }

  /**
   * Sets the in-folders of this folder.
   * 
   * @param subfolders the in-folders of this folder
   */
  public void setSubfolders(List<Folder> subfolders)
  {
    // The given list is stored as it is, and later addSubfolder calls modify the caller's list.
    this.subfolders = subfolders;
  }

  /**
   * Adds a subfolder to this folder.
   * 
   * @param subfolder a subfolder
   */
  public void addSubfolder(Folder subfolder)
  {
    subfolders.add(subfolder);
  }

  /**
   * This methods returns true in case the folder has subfolders.
   * 
   * @return true in case the folder has subfolders, false else
   */
  public boolean hasSubfolders()
  {
    return getSubfolders().size() > 0;
  }

  /**
   * Returns the name of this folder.
   * 
   * @return the name of this folder
   */
  public String getName()
  {
    return name;
  }

  /**
   * Sets the name of this folder.
   * 
   * @param name the name of this folder
   */
  public void setName(String name)
  {
    this.name = name;
  }

  /**
   * Returns the path of this folder.
   * 
   * @return the path of this folder
   */
  public String getPath()
  {
    return path;
  }

  /**
   * Sets the path of this folder.
   * 
   * @param path the path of this folder
   */
  public void setPath(String path)
  {
    this.path = path;
  }

  /**
   * Returns all emails that directly reside in this folder.
   * 
   * @return all emails that directly reside in this folder
   */
  public List<Email> getEmails()
  {
    return acc.emailsOfFolder(this);
  }

  /**
   * Returns the URIs of all emails that directly reside in this folder.
   * 
   * @return the URIs of all emails that directly reside in this folder
   */
  public List<String> getEmailUris()
  {
    return acc.emailUrisOfFolder(this);
  }

  /**
   * Returns the depth of this folder, as counted relative to the root folder.
   * 
   * @return the depth of this folder, as counted relative to the root folder
   */
  public int getDepth()
  {
    int result = 0;
    if (parent != null)
      result += 1 + parent.getDepth();

    return result;
  }

  /**
   * Returns the number of emails of this folder.
   * 
   * @return the number of emails of this folder
   */
  public int getNumberOfEmails()
  {
    return acc.countEmailsOfFolder(this);
  }

  /**
   * Returns the number of emails known to this folder's accessor.
   * 
   * @return the number of emails known to this folder's accessor
   */
  public int getNumberOfEmailsRek()
  {
    return acc.countEmails();
  }

  /**
   * Returns the number of descendanting folder of this folder,
   * 
   * @return the number of descendanting folder
   */
  public int getNumberOfSubfoldersRek()
  {
    // Counts all descendants, not this folder. For example, two children with three grandchildren
    // in total gives 5.
    int result = subfolders.size();
    for (Folder subfolder : subfolders)
      result += subfolder.getNumberOfSubfoldersRek();

    return result;
  }

  /**
   * Returns a folder iterator for this folder.
   * 
   * @return the folder iterator
   */
  public Iterator<Folder> folderIterator()
  {
    return new FolderIterator(this);
  }

  /**
   * Returns an email iterator for this folder.
   * 
   * @return the email iterator
   */
  public Iterator<Email> emailIterator()
  {
    return new EmailIterator(this);
  }

  /**
   * This method returns an iterator that iterates over emails of this folder in a randomized
   * fashion.
   * 
   * @return an iterator over the emails of this folder.
   */
  public Iterator<Email> randomizedEmailIterator()
  {
    return new RandomizedEmailIterator(this);
  }

  /**
   * This method returns an iterator that iterates over emails of this folder in a randomized
   * fashion.
   * 
   * @param n the max number of iterates
   * 
   * @return an iterator over the emails of this folder.
   */
  public Iterator<Email> nRandomizedEmailIterator(int n)
  {
    return new NRandomizedEmailsIterator(this, n);
  }

  // = implementation PIMORelevance

  @Override
  public boolean hasPimoRelevanceChanged()
  {
    return pimoRelevanceChanged;
  }

  @Override
  public void setPimoRelevanceChanged(boolean changed)
  {
    this.pimoRelevanceChanged = changed;
  }

  @Override
  public double pimoRelevance()
  {
    // Cached value. It is recomputed only after the flag is set, and clearing the flag first stops
    // the explanation getter from recursing back into here.
    if (pimoRelevanceChanged)
    {
      pimoRelevanceChanged = false;

      double sumEmailPR = 0.0;
      int count = 0;

      {
        List<Email> emails = getEmails();
        for (Email email : emails)
          sumEmailPR += email.pimoRelevance();
        count += emails.size();
      }

      // Each subfolder's average is weighted by the number of emails in it and in all of its own
      // subfolders, matching the emails its average is computed from.
      for (Folder subfolder : getSubfolders())
      {
        int size = subfolder.countEmailsInTree();
        sumEmailPR += subfolder.pimoRelevance() * size;
        count += size;
      }

      pimoRelevance = 0.0;
      // A folder with no emails, directly or in its subfolders, gets a relevance of 0.0 instead of
      // dividing by zero.
      if (count > 0)
        pimoRelevance = sumEmailPR / count;
    }

    return pimoRelevance;
  }

  private int countEmailsInTree()
  {
    int result = getNumberOfEmails();
    for (Folder subfolder : subfolders)
      result += subfolder.countEmailsInTree();

    return result;
  }

  @Override
  public Map<String, Object> pimoRelevanceElements()
  {
    return null;
  }

  @Override
  public String pimoRelevanceExplanation()
  {
    // Triggers the computation so the cache flag is cleared. pimoRelevance() never assigns the
    // explanation field, so this returns whatever was last stored there.
    if (pimoRelevanceChanged)
      pimoRelevance();

    return pimoRelevanceExplanation;
  }

  // = java.lang.Object

  @Override
  public boolean equals (Object other)
  {
    if (other instanceof Folder)
    {
      Folder otherFolder = (Folder)other;
      // Equality is by uri alone. A folder whose uri is null throws when it is the argument.
      return otherFolder.getUri().equals(uri);
    }
    else
      return false;
  }
  
  @Override
  public String toString()
  {
    return "(FOLDER :uri " + uri + " :path " + path + ")";
  }
  
  
  /**
   * Converts a given folder URI into a folder path.
   * 
   * @param folderUri an URI
   * @return the folder path, or null in case the URI is not an IMAP folder URI
   */
  public static String uriToPath(String folderUri)
  {

    // IMAP
    if (folderUri.startsWith("imap://") && folderUri.endsWith(";TYPE=LIST"))
    {
      String result = folderUri;
      result = result.substring(7); // removes 'imap://'
      result = result.substring(result.indexOf('/') + 1); // removes domain name
      result = result.substring(0, result.length() - ";TYPE=LIST".length());

      return result;
    }

    return null;
  }
  
  
}
