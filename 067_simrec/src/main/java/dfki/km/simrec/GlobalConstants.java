/*
 * Picks a writable base directory once, while the class loads, and derives from it the file paths
 * used by the graph stores, Lucene indexes, configuration and feedback CSV, publishing them as
 * static fields. It also loads the relation relevancy configuration eagerly. Nested classes hold
 * the string keys of simplified node and relation maps and a fixed two-way mapping between node
 * type names and short ids. Any path field reads null if loading failed before that field was
 * assigned.
 */
package dfki.km.simrec;

import de.dfki.inquisitor.collections.MultiValueConfiguration;
import de.dfki.inquisitor.file.FileUtils;
import de.dfki.inquisitor.resources.ResourceUtilz;

import dfki.km.simrec.util.CheckSimfyMusicbrainzDBs;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GlobalConstants {

  /**
   * Set to true before any work is done, so a run that fails partway is not repeated by this
   * block.
   */
  protected static boolean bGlobalInitDone = false;

  /**
   * Read from config/relationRelevancies.conf under the base directory; stays null if any earlier
   * step of the static block threw.
   */
  public static MultiValueConfiguration staticRelationTypeId2RelationRelevancy;

  /**
   * Base-relative data folder; each of the following store and index paths is built from it.
   */
  public static String strDataPath;
  public static String strExactPath;
  public static String strExactLuceneIndexPath;
  public static String strJGraphTPath;
  public static String strJGraphTLuceneIndexPath;
  public static String strJadePath;
  public static String strJadeLuceneIndexPath;

  public static String strRelationRelevancyPath;

  public static String strFeedbackCSVPath;
  public static String strLoggingConfigPath;

  static {

    try {
      if (!bGlobalInitDone) {
        bGlobalInitDone = true;

        // Any failure here falls back to the application directory through the catch below: a
        // missing resource makes Properties.load throw, and a missing key fails when the value is
        // used.
        try {
          Properties props = new Properties();
          props.load(ResourceUtilz.getAvailableClassLoader().getResourceAsStream("service.properties"));
          Object strDataDir = props.get("service.dataDirectory");
          Logger.getLogger(GlobalConstants.class.getName()).info("Configured app dir (will be used if it is writable: " + strDataDir.toString());
          if (strDataDir == null)
            throw new Exception();
          FileUtils.setBaseDirectory(strDataDir.toString());
        } catch (Exception e) {
          FileUtils.setBaseDirectory(FileUtils.getAppDirectory());
        }
        // Fallback chain, each step taken only while the current base is not writable: configured
        // directory, then application directory, then a base directory set from the application
        // name.
        if (!new File(FileUtils.addBaseDir(".")).canWrite())
          FileUtils.setBaseDirectory(FileUtils.getAppDirectory());
        // In case we got an inaccessible system directory
        if (!new File(FileUtils.addBaseDir(".")).canWrite())
          FileUtils.setBaseDirectoryAppName("simRec");

        // When no candidate is writable, the exception goes to the outer catch, so every path
        // field stays null.
        if (!new File(FileUtils.addBaseDir(".")).canWrite()) {

          throw new IllegalStateException(
              "Sadly no writable data directory was found. (configured directory, applications directory or home directory ). Configure a directory during build time of the war inside the service pom.xml by setting the service.dataDirectory property");
        }
        Logger.getLogger(GlobalConstants.class.getName()).info("Current directory used by the app: "
            + FileUtils.addBaseDir(".") + ". Writable: " + new File(FileUtils.addBaseDir(".")).canWrite());
        // Seeds the chosen base directory with the bundled working-directory resources before any
        // path below is used.
        ResourceUtilz.copyResources2Disk("/simRECWorkingDirContent", FileUtils.addBaseDir("."), false);


        String strDataPathLocal = FileUtils.addBaseDir("./data/");
        Logger.getLogger(GlobalConstants.class.getName()).info("JDBM path at " + strDataPathLocal);
        strDataPath = strDataPathLocal;

        String strEXACTPathLocal = FileUtils.addBaseDir(strDataPath + "/exact/simRecGraph");
        Logger.getLogger(GlobalConstants.class.getName()).info("EXACT path at " + strEXACTPathLocal);
        strExactPath = strEXACTPathLocal;

        String strExactLuceneIndexPathLocal = FileUtils.addBaseDir(strDataPath + "/exact/luceneIndex");
        Logger.getLogger(GlobalConstants.class.getName()).info("EXACT lucene index path at " + strExactLuceneIndexPathLocal);
        strExactLuceneIndexPath = strExactLuceneIndexPathLocal;

        String strJGraphTPathLocal = FileUtils.addBaseDir(strDataPath + "/jGraphT/simRecGraph.json");
        Logger.getLogger(GlobalConstants.class.getName()).info("jGraphT path at " + strJGraphTPathLocal);
        strJGraphTPath = strJGraphTPathLocal;

        String strJGraphTLuceneIndexPathLocal = FileUtils.addBaseDir(strDataPath + "/jGraphT/luceneIndex");
        Logger.getLogger(GlobalConstants.class.getName()).info("jGraphT lucene index path at " + strJGraphTLuceneIndexPathLocal);
        strJGraphTLuceneIndexPath = strJGraphTLuceneIndexPathLocal;

        String strJadePathLocal = FileUtils.addBaseDir(strDataPath + "/jade/simRecGraph.bin");
        Logger.getLogger(GlobalConstants.class.getName()).info("jade graph path at " + strJadePathLocal);
        strJadePath = strJadePathLocal;

        String strJadeLuceneIndexPathLocal = FileUtils.addBaseDir(strDataPath + "/jade/luceneIndex");
        Logger.getLogger(GlobalConstants.class.getName()).info("jade lucene index path at " + strJadeLuceneIndexPathLocal);
        strJadeLuceneIndexPath = strJadeLuceneIndexPathLocal;

        strLoggingConfigPath =  FileUtils.addBaseDir("config/logging.properties");
        
        String strRelationRelevancyPathLocal = FileUtils.addBaseDir("config/relationRelevancies.conf");
        // The configuration is built before its path field is set, so if the constructor throws,
        // strRelationRelevancyPath and strFeedbackCSVPath both stay null.
        staticRelationTypeId2RelationRelevancy = new MultiValueConfiguration(new File(strRelationRelevancyPathLocal));
        strRelationRelevancyPath = strRelationRelevancyPathLocal;

        String strFeedbackCSVPathLocal = FileUtils.addBaseDir("./pathFeedback.csv");
        Logger.getLogger(GlobalConstants.class.getName()).info("Explanation path feedback filepath at " + strFeedbackCSVPathLocal);
        strFeedbackCSVPath = strFeedbackCSVPathLocal;


      }


    } catch (Exception e) {
      // Errors are logged and swallowed, so class loading still succeeds and callers must cope
      // with unset fields.
      Logger.getLogger(CheckSimfyMusicbrainzDBs.class.getName()).log(Level.SEVERE, "Error", e);
    }
  }

  // calling this only triggers the static initialization of the class
  public static void globalInit() {

  }

  /**
   * Keys of the simplified node and relation maps; Beautifier reads these to build its text
   * output.
   */
  public static class NodeAndRelationProperties {

    public static final String NAME = "name";

    public static final String ARTISTNAME = "artistName";

    public static final String RELATIONCOUNT = "relationCount";

    public static final String NODEINDEX = "nodeIndex";
    public static final String RELATIONINDEX = "relationIndex";

    public static final String MUSICBRAINZ_ID = "musicBrainzId";

    public static final String NODETYPE = "nodeType";

    public static final String LINKTYPE_ID = "linkTypeId";

    public static final String SHORTLINKPHRASE = "shortLinkPhrase";

    // all relationship property keys
    public static final String PERFORMED_TRACK = "performed the track";
    public static final String CREATED_RELEASE = "created the release";
    public static final String PRODUCED = "produced";
    /**
     * Relation maps store their endpoints' node indices under these keys; Beautifier compares
     * SOURCENODE with the previous node's index to choose the arrow direction.
     */
    public static final String TARGETNODE = "targetNode";
    public static final String SOURCENODE = "sourceNode";

  }

  public static class NodeTypes {
    public static final String ARTIST = "artist";
    public static final String PERSON = "person";
    public static final String GROUP = "group";
    public static final String RELEASE_GROUP = "releasegroup";
    public static final String RELEASE = "release";
    public static final String WORK = "work";
    public static final String RECORDING = "recording";
    public static final String LABEL = "label";
    public static final String URL = "url";
    public static final String OTHER = "other";

    /**
     * The references are final, but both maps are ordinary mutable HashMaps filled once by the
     * static block below.
     */
    public static final Map<Short, String> hsNodeTypeId2Name = new HashMap<Short, String>();
    public static final Map<String, Short> hsNodeTypeName2Id = new HashMap<String, Short>();

    static {
      // Ids run from 0 to 9 in the order of the put calls, which is alphabetical by name: artist
      // is 0, group 1, and so on up to work at 9. Moving or inserting a pair shifts every later
      // id.
      short sId = 0;

      hsNodeTypeId2Name.put(sId, ARTIST);
      // The post-increment runs after both maps have received the same id, so each name and its id
      // always match.
      hsNodeTypeName2Id.put(ARTIST, sId++);

      hsNodeTypeId2Name.put(sId, GROUP);
      hsNodeTypeName2Id.put(GROUP, sId++);

      hsNodeTypeId2Name.put(sId, LABEL);
      hsNodeTypeName2Id.put(LABEL, sId++);

      hsNodeTypeId2Name.put(sId, OTHER);
      hsNodeTypeName2Id.put(OTHER, sId++);

      hsNodeTypeId2Name.put(sId, PERSON);
      hsNodeTypeName2Id.put(PERSON, sId++);

      hsNodeTypeId2Name.put(sId, RECORDING);
      hsNodeTypeName2Id.put(RECORDING, sId++);

      hsNodeTypeId2Name.put(sId, RELEASE);
      hsNodeTypeName2Id.put(RELEASE, sId++);

      hsNodeTypeId2Name.put(sId, RELEASE_GROUP);
      hsNodeTypeName2Id.put(RELEASE_GROUP, sId++);

      hsNodeTypeId2Name.put(sId, URL);
      hsNodeTypeName2Id.put(URL, sId++);

      hsNodeTypeId2Name.put(sId, WORK);
      hsNodeTypeName2Id.put(WORK, sId++);
    }
  }

}
