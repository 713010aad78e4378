/*
 * Sets up the program's shared file locations when the class is first loaded. The static
 * initializer picks a writable base directory: the configured service.dataDirectory first, then
 * the application directory, then a directory named after the app. It then copies the bundled
 * working-directory resources into that directory and stores the data, graph and index paths built
 * from it in public static fields. It also loads the relation relevancy configuration. The nested
 * classes hold node type names with their numeric ids, and the property keys that other code uses,
 * for example as Lucene field names.
 */
package dfki.km.simrec;

import de.dfki.inquisitor.collections.MultiValueConfiguration;
import de.dfki.inquisitor.file.FileUtilz;
import de.dfki.inquisitor.resources.ResourceUtilz;


import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Global musicbrainz service constants.
 */
public class GlobalConstants
{
	
    /**
     ________________________________________________________________________

     Uncategorized
     ________________________________________________________________________
     */

    protected static boolean bGlobalInitDone = false;

    /**
     * Set to config/logging.properties under the chosen base directory. It stays null if the
     * initializer fails before reaching that step.
     */
    public static String strLoggingConfigPath;
	public static String strFeedbackCSVPath;
	/**
	 * Set only after the relevancy file has been parsed into the configuration below, so a parse
	 * failure leaves both fields null.
	 */
	public static String strRelationRelevancyPath;
	public static MultiValueConfiguration staticRelationTypeId2RelationRelevancy;

    /**
     ________________________________________________________________________

     Data paths
     ________________________________________________________________________
     */

    //the data directory containing the graphs and indices
    public static String strDataPath;

    //the jdbm release id to release group id mappings
    public static String strJDBMPath;

    //the exact graph
    public static String strExactPath;

    //the exact lucene index
    public static String strExactLuceneIndexPath;

    //the jgrapht graph
    public static String strJGraphTPath;

    //the jgrapht lucene index
    public static String strJGraphTLuceneIndexPath;

    //the horstgraph
    public static String strHorstGraphPath;

    //the horstgraph lucene index
    public static String strHorstGraphLuceneIndexPath;

    /**
     * Runs once, when the class is initialized. Any exception is caught and logged below, so class
     * loading still succeeds, but every field after the failing step keeps its default of null.
     */
    static
    {
        try
        {
            // The flag is set before any work starts, so a second pass through this block skips
            // the whole setup.
            if(!bGlobalInitDone)
            {
                bGlobalInitDone = true;

                //set the working directory
                try
                {
                    Properties props = new Properties();
                    // If service.properties is not on the class path, the stream is null and
                    // Properties.load throws. That lands in the catch block, which falls back to
                    // the application directory.
                    props.load(ResourceUtilz.getAvailableClassLoader().getResourceAsStream("service.properties"));
                    Object strDataDir = props.get("service.dataDirectory");

                    //get configured app dir and if its available use this for base dir
                    LoggerFactory.getLogger(GlobalConstants.class.getName()).info("Configured app dir (will be used if it is writable: " + strDataDir.toString());
                    // A missing service.dataDirectory key is treated like a missing file: the
                    // thrown exception selects the fallback directory.
                    if(strDataDir==null)
                        throw new Exception();
                    else
                    {
                        FileUtilz.setBaseDirectory(strDataDir.toString());
                    }
                } catch (Exception e)
                {
                    // This is the fallback for any failure while reading the configured directory,
                    // not only a missing key.
                    FileUtilz.setBaseDirectory(FileUtilz.getAppDirectory());
                }

                // Each check tests whether the current base directory itself is writable. The
                // candidates are tried in order: configured, application directory, app-named
                // directory.
                if (!new File(FileUtilz.addBaseDir(".")).canWrite())
                    FileUtilz.setBaseDirectory(FileUtilz.getAppDirectory());

                if (!new File(FileUtilz.addBaseDir(".")).canWrite())
                    FileUtilz.setBaseDirectoryAppName("simRec");

                // This exception is caught by the outer handler, so it is only logged, and all
                // path fields remain null.
                if (!new File(FileUtilz.addBaseDir(".")).canWrite())
                    throw new IllegalStateException("Sadly no writable data directory was found. (configured directory, applications directory or home directory ). Configure a directory during build time of the war inside the service pom.xml by setting the service.dataDirectory property");

                LoggerFactory.getLogger(GlobalConstants.class.getName()).info("Current directory used by the app: " + FileUtilz.addBaseDir(".") + ". Writable: " + new File(FileUtilz.addBaseDir(".")).canWrite());

                //copy ressources to the working directory
                ResourceUtilz.copyResources2Disk("/simRECWorkingDirContent", FileUtilz.addBaseDir("."), false);

                //locate the data root path and store it to strDataPath
                String strDataPathLocal = FileUtilz.addBaseDir("./data/");
                // All graph and index paths below are built by appending to strDataPath, so it
                // must be assigned first.
                LoggerFactory.getLogger(GlobalConstants.class.getName()).info("JDBM path at " + strDataPathLocal);
                strDataPath = strDataPathLocal;

                //locate the jdbm mappings and store them to strJDBMPath
                String strJDBMPathLocal = FileUtilz.addBaseDir(strDataPath + "/jdbm/simRecMappings");
                // The jdbm, exact, jGraphT and horstGraph entries all follow the same pattern:
                // build the path under the data directory, log it, then publish it to the static
                // field.
                LoggerFactory.getLogger(GlobalConstants.class.getName()).info("JDBM path at " + strJDBMPathLocal);
                strJDBMPath = strJDBMPathLocal;

                //locate the exact graph path and store it to strExactPath
                String strEXACTPathLocal = FileUtilz.addBaseDir(strDataPath+"/exact/simRecGraph");
                LoggerFactory.getLogger(GlobalConstants.class.getName()).info("EXACT path at " + strEXACTPathLocal);
                strExactPath = strEXACTPathLocal;

                //locate the exact lucene index path and store it to strExactLuceneIndexPath
                String strExactLuceneIndexPathLocal = FileUtilz.addBaseDir(strDataPath+"/exact/luceneIndex");
                LoggerFactory.getLogger(GlobalConstants.class.getName()).info("EXACT lucene index path at " + strExactLuceneIndexPathLocal);
                strExactLuceneIndexPath = strExactLuceneIndexPathLocal;

                //locate the jgrapht graph and store it to strJGraphTPath
                String strJGraphTPathLocal = FileUtilz.addBaseDir(strDataPath+"/jGraphT/simRecGraph.json");
                LoggerFactory.getLogger(GlobalConstants.class.getName()).info("jGraphT path at " + strJGraphTPathLocal);
                strJGraphTPath = strJGraphTPathLocal;

                //locate the jgrapht lucene index path and store it to strJGraphTLuceneIndexPath
                String strJGraphTLuceneIndexPathLocal = FileUtilz.addBaseDir(strDataPath+"/jGraphT/luceneIndex");
                LoggerFactory.getLogger(GlobalConstants.class.getName()).info("jGraphT lucene index path at " + strJGraphTLuceneIndexPathLocal);
                strJGraphTLuceneIndexPath = strJGraphTLuceneIndexPathLocal;

                //locate the horstgraph and store it to strHorstGraphPath
                String strHorstGraphPathLocal = FileUtilz.addBaseDir(strDataPath+"/horstGraph/simRecGraph.bin");
                LoggerFactory.getLogger(GlobalConstants.class.getName()).info("horstGraph path at " + strHorstGraphPathLocal);
                strHorstGraphPath = strHorstGraphPathLocal;

				//locate the horstgraph lucene index path and store it to strHorstGraphLuceneIndexPath
                String strHorstGraphLuceneIndexPathLocal = FileUtilz.addBaseDir(strDataPath + "/horstGraph/luceneIndex");
                LoggerFactory.getLogger(GlobalConstants.class.getName()).info("horstGraph lucene index path at " + strHorstGraphLuceneIndexPathLocal);
                strHorstGraphLuceneIndexPath = strHorstGraphLuceneIndexPathLocal;

                /*
                Path of the logging configuration
                 */
                strLoggingConfigPath = FileUtilz.addBaseDir("config/logging.properties");

                //locate the relation relevancy configuration
                String strRelationRelevancyPathLocal = FileUtilz.addBaseDir("config/relationRelevancies.conf");
                Logger logger = LoggerFactory.getLogger(GlobalConstants.class);
                // Log with a format string:
                logger.info("Relation relevancies path at {}", strRelationRelevancyPathLocal);
                // Reading the file happens here, during class initialization. If it is missing or
                // malformed, the exception skips the assignments of strRelationRelevancyPath and
                // strFeedbackCSVPath.
                staticRelationTypeId2RelationRelevancy = new MultiValueConfiguration(new File(strRelationRelevancyPathLocal));
                strRelationRelevancyPath = strRelationRelevancyPathLocal;


                // Relative to the base directory root, not to the data directory.
                String strFeedbackCSVPathLocal = FileUtilz.addBaseDir("./pathFeedback.csv");
                LoggerFactory.getLogger(GlobalConstants.class.getName()).info("Explanation path feedback filepath at " + strFeedbackCSVPathLocal);
                strFeedbackCSVPath = strFeedbackCSVPathLocal;
            }
        }
        catch (Exception e)
        {
            // The error is swallowed so that class loading does not fail. Callers then see null
            // paths instead of an exception.
            LoggerFactory.getLogger(GlobalConstants.class.getName()).error("Error", e);
        }
    }

    /**
     * The body is empty. Calling any static method forces class initialization, so invoking this
     * runs the static block above at a chosen moment rather than on first field access.
     */
    public static void globalInit()
    {
    }

    /**
     ________________________________________________________________________

     Node and relation constants
     ________________________________________________________________________
     */
    public static class NodeTypes
    {
        public final static String ARTIST = "artist";
        public final static String GROUP = "group";
        public final static String LABEL = "label";
        public final static String OTHER = "other";
        public final static String PERSON = "person";
        public final static String RECORDING = "recording";
        public final static String RELEASE = "release";
        public final static String RELEASE_GROUP = "releasegroup";
        public final static String URL = "url";
        public final static String WORK = "work";
        public final static String CHARACTER = "character";
        public final static String ORCHESTRA = "orchestra";
        public final static String CHOIR = "choir";

        /**
         * Keyed by the short ids assigned in the static block below. hsNodeTypeName2Id is its
         * exact inverse.
         */
        public final static Map<Short, String> hsNodeTypeId2Name;
        public final static Map<String, Short> hsNodeTypeName2Id;

        /**
         * Ids are assigned from 0 in the order the calls appear, giving 13 types: ARTIST is 0,
         * RELEASE is 6, RELEASE_GROUP is 7 and CHOIR is 12. Reordering the calls or adding a type
         * in the middle changes the ids of the types after it.
         */
        static
        {
            hsNodeTypeName2Id = new HashMap<>();
            hsNodeTypeId2Name = new HashMap<>();

            // Each id is first stored with its name. The post-increment then stores the same id in
            // the reverse map before advancing, so both maps stay consistent pair by pair.
            short sId = 0;
            hsNodeTypeId2Name.put(sId, ARTIST);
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
            hsNodeTypeId2Name.put(sId, CHARACTER);
            hsNodeTypeName2Id.put(CHARACTER, sId++);
            hsNodeTypeId2Name.put(sId, ORCHESTRA);
            hsNodeTypeName2Id.put(ORCHESTRA, sId++);
            hsNodeTypeId2Name.put(sId, CHOIR);
            hsNodeTypeName2Id.put(CHOIR, sId++);
        }
    }

    /**
     * Mixes property key names, such as nodeType and nodeIndex, with phrase values, such as
     * "created the release", which contain spaces and are not key names.
     */
    public static class NodeAndRelationProperties
    {
        /**
         * Recommender.getNodeTypes reads this field and NODEINDEX from the stored Lucene documents
         * to map each result node index to its type name.
         */
        public final static String NODETYPE = "nodeType";

        public final static String LINKTYPE_ID = "linkTypeId";

        public final static String RELATIONINDEX = "relationIndex";

        public final static String NAME = "name";

        public final static String ARTISTNAME = "artistName";

        public final static String CREATED_RELEASE = "created the release";

        public final static String PERFORMED_TRACK = "performed the track";

        public final static String PRODUCED = "produced";

        public final static String SHORTLINKPHRASE = "shortLinkPhrase";

        public final static String RELATIONCOUNT = "relationCount";

        public final static String SOURCENODE = "sourceNode";

        public final static String TARGETNODE = "targetNode";

        public final static String MUSICBRAINZ_ID = "musicBrainzId";

        /**
         * Recommender queries it as an int range with equal bounds, so index entries must store
         * the node index as a numeric int field.
         */
        public final static String NODEINDEX = "nodeIndex";
    }
}
