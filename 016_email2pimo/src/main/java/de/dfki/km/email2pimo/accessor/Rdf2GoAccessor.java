package de.dfki.km.email2pimo.accessor;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import de.dfki.km.email2pimo.Manager;
import de.dfki.km.email2pimo.util.CollectionsUtil;
import de.dfki.km.email2pimo.util.MailUtil;
import de.dfki.km.email2pimo.util.SparqlUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.log4j.Logger;
import org.ontoware.aifbcommons.collection.ClosableIterator;
import org.ontoware.rdf2go.model.ModelSet;
import org.ontoware.rdf2go.model.QueryResultTable;
import org.ontoware.rdf2go.model.QueryRow;
import org.ontoware.rdf2go.model.Statement;
import org.ontoware.rdf2go.model.node.Node;
import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.Variable;
import org.ontoware.rdf2go.model.node.impl.URIImpl;
import org.ontoware.rdf2go.vocabulary.RDF;
import org.openrdf.rdf2go.RepositoryModelSet;
import org.openrdf.repository.Repository;
import org.openrdf.repository.RepositoryException;
import org.openrdf.repository.sail.SailRepository;
import org.openrdf.sail.nativerdf.NativeStore;
import org.semanticdesktop.aperture.vocabulary.NCO;
import org.semanticdesktop.aperture.vocabulary.NIE;
import org.semanticdesktop.aperture.vocabulary.NMO;

/**
 * This accessor reads emails, folders and email persons from a native RDF store.
 */
public class Rdf2GoAccessor extends AbstractAccessor
{
  private static final Logger logger = Logger.getLogger(Rdf2GoAccessor.class.getName());
  private ModelSet            modelSet;                                     // ModelSet

  /**
   * Creates a new Rdf2GoAccessor instance.
   * 
   * @param configFilename the configuration file
   */
  public Rdf2GoAccessor(String configFilename)
  {
    File directory = null;
    Properties props = Manager.loadProperties(configFilename);

    if (props.containsKey("RDFSTORE"))
      directory = new File(props.getProperty("RDFSTORE").trim());
    else
    {
      logger.error("Missing configuration value for key 'RDFSTORE'. Pleace specify the path to the rdf store.");
      // Exits with status 0 even though this is an error, so the calling process sees success.
      System.exit(0);
    }

    logger.info("Initializing RDFStore accessor for '" + directory + "'...");

    if (directory.exists() && directory.isDirectory() && directory.canRead())
    {
      NativeStore nativeStore = new NativeStore(directory);
      Repository repository = new SailRepository(nativeStore);

      // An initialization failure is only printed, and the model set is still built on that
      // repository.
      try
      {
        repository.initialize();
      }
      catch (RepositoryException e)
      {
        e.printStackTrace();
      }

      this.modelSet = new RepositoryModelSet(repository);
      this.modelSet.open();
    }
    else
    {
      logger.error("Unable to initialize accessor. There is a problem with the given directory.");
      // With a null model set, any later query or close() throws NullPointerException.
      this.modelSet = null;
    }
  }

  /**
   * Closes the accessor.
   */
  @Override
  public void close()
  {
    this.modelSet.close();
  }
  
  // --- bridging accessor methods ---

  /**
   * This operation identifies the root folder for emails.
   * 
   * @return the root folder for emails.
   */
  @Override
  protected Folder identifyRootFolder()
  {
    // all folders X
    QueryResultTable allFoldersResult = SparqlUtil.querySelect(modelSet,
            "SELECT ?x WHERE { ?x rdf:type nfo:Folder . }");
    Set<String> folderUris = Sets.newHashSet();

    for (QueryRow allFoldersRow : allFoldersResult)
      folderUris.add(allFoldersRow.getValue("x").toString());

    // all folders X that have a parent folder Y
    QueryResultTable allFoldersWithParentsResult = SparqlUtil.querySelect(modelSet,
            "SELECT ?x WHERE { ?x rdf:type nfo:Folder . ?x nie:isPartOf ?parent . ?parent rdf:type nfo:Folder . }");
    // Folders that have a folder parent are removed, and the one remaining URI is taken as the
    // root. The set must end up with exactly one element.
    for (QueryRow allFoldersWithParentsRow : allFoldersWithParentsResult)
      folderUris.remove(allFoldersWithParentsRow.getValue("x").toString());

    String rootFolderUri = CollectionsUtil.extractSingleObject(folderUris);

    Folder root = new Folder(this, rootFolderUri);
    root.setName("root");
    root.setPath("");
    root.setParent(null);

    // identify this folders subfolders
    identifySubfolders(root);

    return root;
  }

  /**
   * Compiles all subfolders of the given folder.
   * 
   * @param folder the folder under consideration
   */
  protected void identifySubfolders(Folder folder)
  {
    // select the direct subfolders
    QueryResultTable subfolderResult = SparqlUtil.querySelect(modelSet,
            "SELECT ?uri ?name WHERE { ?uri rdf:type nfo:Folder . ?uri nie:title ?name . ?uri nie:isPartOf " + SparqlUtil.uri2sparql(folder.getUri()) + " . " + "}");
    for (QueryRow subfolderRow : subfolderResult)
    {
      String subfolderUri = subfolderRow.getValue("uri").toString();
      String subfolderName = subfolderRow.getValue("name").toString();

      // derive the path from the folder URI
      String subfolderPath = Folder.uriToPath(subfolderUri);

      // When the folder is ignored, its whole subtree is skipped, because the recursion happens
      // only inside this branch.
      if (!Manager.getInstance().isIgnorableFolder(subfolderPath))
      {
        Folder subfolder = new Folder(this,
                subfolderUri);
        subfolder.setName(subfolderName);
        subfolder.setPath(subfolderPath);
        subfolder.setParent(folder);

        // and now we are descending
        identifySubfolders(subfolder);
      }
    }
  }

  /**
   * Returns a list of mail URIs.
   * 
   * @return a list of mail URIs
   */
  @Override
  public List<String> allEmailUris()
  {
    // Runs one query per folder, and countEmails() repeats all of them on every call.
    List<String> result = Lists.newArrayList();
    Iterator<Folder> iter = getRootFolder().folderIterator();

    while (iter.hasNext())
    {
      Folder folder = iter.next();
      result.addAll(emailUrisOfFolder(folder));
    }

    return result;
  }

  /**
   * Returns the number of existing emails
   * 
   * @return the number of existing emails
   */
  @Override
  public int countEmails()
  {
    return allEmailUris().size();
  }

  /**
   * This method returns a list of URIs of emails that are stored in the given folder. The
   * order of the elements in the list is not defined by the return value.
   * 
   * @param folder an eMail folder
   * @return a list of URIs of emails that can later be accessed by means of the method
   *         {@link Rdf2GoAccessor#getEmail(String)}
   */
  @Override
  public List<String> emailUrisOfFolder(Folder folder)
  {
    List<String> result = Lists.newArrayList();

    QueryResultTable emailUrisResult = SparqlUtil.querySelect(modelSet,
            "SELECT ?uri WHERE { ?uri rdf:type nmo:Email . ?uri nie:isPartOf " + SparqlUtil.uri2sparql(folder.getUri()) + " . " + "}");
    for (QueryRow emailUrisRow : emailUrisResult)
      result.add(emailUrisRow.getValue("uri").toString());

    return result;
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
    return emailUrisOfFolder(folder).size();
  }

  /**
   * This method returns the emails in a folder.
   * 
   * @param folder an eMail Folder
   * @return a set of {@link Email} instances (none equals <b>null</b>)
   */
  @Override
  public List<Email> emailsOfFolder(Folder folder)
  {
    List<Email> result = Lists.newArrayList();

    // DISTINCT keeps an email that is linked to the folder by several statements from being
    // returned twice.
    QueryResultTable emailResult = SparqlUtil.querySelect(modelSet,
            "SELECT DISTINCT ?emailUri WHERE { ?emailUri rdf:type nmo:Email . ?emailUri nie:isPartOf " + SparqlUtil.uri2sparql(folder.getUri()) + " . " + "}");

    for (QueryRow emailRow : emailResult)
      result.add(getEmail(emailRow.getValue("emailUri").toString(), folder));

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
    // The folder is unknown. Hence, we need to identify the folders as well.
    QueryResultTable emailResult = SparqlUtil.querySelect(modelSet,
            "SELECT ?folderUri WHERE { " + SparqlUtil.uri2sparql(emailUri) + " rdf:type nmo:Email . " + SparqlUtil.uri2sparql(emailUri) + " nie:isPartOf ?folderUri . " + "}");

    Set<String> folderUris = Sets.newHashSet();
    for (QueryRow emailRow : emailResult)
      folderUris.add(emailRow.getValue("folderUri").toString());

    // An email must lie in exactly one folder. The folder comes from the cached tree, so it is
    // null when that folder was ignored.
    String folderUri = CollectionsUtil.extractSingleObject(folderUris);
    Folder folder = getRootFolder().find(folderUri);

    return getEmail(emailUri, folder);
  }

  /**
   * This method returns an Email instance that is identified by an URI and a folder instance.
   * 
   * @param emailUri the email URI
   * @param folder the email folder
   * @return an Email instance
   */
  private Email getEmail(String emailUri, Folder folder)
  {
    Email result = new Email(this, emailUri);
    result.setFolder(folder);

    String subject = null;
    String text = null;
    List<Emailperson> emailpersons = Lists.newArrayList();

    ClosableIterator<Statement> mailStmts = modelSet.findStatements(null, new URIImpl(emailUri), Variable.ANY,
            Variable.ANY);
    while (mailStmts.hasNext())
    {
      Statement stmt = mailStmts.next();
      URI p = stmt.getPredicate();
      Node o = stmt.getObject();

      if (p.equals(NMO.messageId))
      {
        String messageId = o.toString();
        // Drops the first and last character of the literal text, for example "<id@host>" becomes
        // "id@host".
        result.setMessageId(messageId.substring(1, messageId.length() - 1));
      }
      else if (p.equals(NIE.contentCreated))
      {
        String dateString = o.toString();
        try
        {
          XMLGregorianCalendar xgc = DatatypeFactory.newInstance().newXMLGregorianCalendar(
                  dateString.substring(0, dateString.indexOf("^^")));
          result.setDate(xgc.toGregorianCalendar().getTime());
        }
        catch (DatatypeConfigurationException e)
        {
          logger.warn(e.getMessage());
        }
      }
      else if (p.equals(NMO.messageSubject))
        subject = o.toString();
      else if (p.equals(NMO.plainTextMessageContent))
        text = o.toString();
      else if (p.equals(NMO.to))
        initializeContact(emailpersons, o, Emailperson.Role.TO);
      else if (p.equals(NMO.cc))
        initializeContact(emailpersons, o, Emailperson.Role.CC);
      else if (p.equals(NMO.bcc))
        initializeContact(emailpersons, o, Emailperson.Role.BCC);
      else if (p.equals(NMO.from))
        initializeContact(emailpersons, o, Emailperson.Role.FROM);
    }

    mailStmts.close();

    // Missing subject or body becomes "", so language detection and EmailContent never receive
    // null.
    if (subject == null)
      subject = "";
    if (text == null)
      text = "";

    String language = Manager.getInstance().getLanguageDetector().categorize(text);

    result.setEmailpersons(emailpersons);
    result.setContent(new EmailContent(language, subject, text));

    return result;
  }

  /**
   * This operation processes an email person.
   * 
   * @param emailpersons the email persons of the eMail under consideration
   * @param o the email person identified in form of a node
   * @param role the email person's role in the eMail under consideration
   */
  private void initializeContact(List<Emailperson> emailpersons, Node o, Emailperson.Role role)
  {
    boolean isContact = false;
    String addy = null;
    String label = null;

    ClosableIterator<Statement> stmts = modelSet.findStatements(null, o.asURI(), Variable.ANY,
            Variable.ANY);
    while (stmts.hasNext())
    {
      Statement stmt = stmts.next();
      URI pred = stmt.getPredicate();
      Node obj = stmt.getObject();

      // Only nodes typed as contacts are added. The label and address may still be null when they
      // are absent.
      if (pred.equals(RDF.type) && obj.equals(NCO.Contact))
        isContact = true;
      else if (pred.equals(NCO.fullname)) {
        if (label != null)
        {
          logger.warn("Label already found for emailperson " + o.toString() + "!");
        }

        label = obj.toString();

        // strip quotes surrounding the literal
        label = label.replaceAll("\"", "");
        label = label.trim();

        if(label.startsWith("'"))
        {
          label = label.substring(1);
          label = label.trim();
        }
        if (label.endsWith("'"))
        {
          label = label.substring(0, label.length() - 1);
          label = label.trim();
        }
      }
      else if (pred.equals(NCO.hasEmailAddress))
      {
        if (addy != null)
        {
          logger.warn("Email address already found for emailperson " + o.toString() + "!");
        }
        addy = obj.toString();

        // the following cases are handled:
        // (a) a plain address
        // (b) an address with a 'mailto:' prefix
        // (c) ... skip this email person in case the address is not valid

        addy = addy.toLowerCase();
        if (addy == null)
        {
          stmts.close();
          return;
        }
        
        if (addy.startsWith("mailto:"))
          addy = addy.substring("mailto:".length());
        
        // An invalid address leaves the method early, so this person is dropped even when it is a
        // contact.
        if (!MailUtil.isValidAddress(addy))
        {
          stmts.close();
          return;
        }
      }
    }
    
    stmts.close();
    if (isContact)
    {
      emailpersons.add(new Emailperson(label, addy, role));
    }
  }

  @Override
  public List<Emailperson> emailpersonsOf(Email email)
  {
      // This accessor never resolves persons here. They are attached while the email is built.
      return new ArrayList<Emailperson>(0);
  }
}
