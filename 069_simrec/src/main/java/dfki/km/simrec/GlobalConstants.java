/*
 * Finds a writable data directory when the class loads and publishes the file paths the rest of
 * the application reads from static fields. The static initializer tries the service.properties
 * setting, then the application directory, then a directory chosen by application name. It then
 * copies the bundled working-directory content there, derives data and config paths under it, and
 * loads the relation relevancy configuration. Any exception in that chain is logged and swallowed,
 * so each field assigned after the failing step stays null. Nested classes hold the string keys
 * for node and relation properties and the node type names.
 */
package dfki.km.simrec;

import de.dfki.inquisitor.collections.MultiValueConfiguration;
import de.dfki.inquisitor.file.FileUtils;
import de.dfki.inquisitor.resources.ResourceUtilz;

import dfki.km.simrec.util.CheckSimfyMusicbrainzDBs;

import java.io.File;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Constants to avoid literal strings through the project
 */
public class GlobalConstants
{
    /**
     * Built from config/relationRelevancies.conf under the chosen base directory; stays null if
     * initialization failed earlier.
     */
    public static MultiValueConfiguration staticRelationTypeId2RelationRelevancy;
    //
    protected static boolean                bGlobalInitDone;
    //
    static
    {
        bGlobalInitDone = false;
        try
        {
            if (bGlobalInitDone == false)
            {
                // The flag is set before any work, so it stays true even when a later step throws.
                bGlobalInitDone = true;
                // ########## the first try to read the application data (disk) directory out of a configuration file
                try
                {
                    Properties props = new Properties();
                    // If service.properties is not on the class path, the stream is null and
                    // Properties.load throws, which sends control to the application-directory
                    // fallback below.
                    props.load(ResourceUtilz.getAvailableClassLoader().getResourceAsStream("service.properties"));
                    // A missing key yields null; the log call or the null check then raises an
                    // exception, which leads to the same fallback.
                    Object strDataDir = props.get("service.dataDirectory");
                    Logger.getLogger(GlobalConstants.class.getName())
                        .info(
                                "Configured app dir (will be used if it is writable: "
                                        + strDataDir.toString());
                    if (strDataDir == null)
                    {
                        throw new Exception();
                    }
                    FileUtils.setInquisitionBaseDirectory(strDataDir.toString());
                }
                catch (Exception e)
                {
                    // ########## second try: get the directory of the application
                    FileUtils.setInquisitionBaseDirectory(FileUtils.getAppDirectory());
                }
                // ########## third try: the configured directory is not writable, use the directory of the application
                if (new File(FileUtils.addInquisitionBaseDir2RelativePath(".")).canWrite() == false)
                {
                    // Each fallback re-tests writability of the base directory itself, resolved
                    // from the relative path ".".
                    FileUtils.setInquisitionBaseDirectory(FileUtils.getAppDirectory());
                }
                // ########## fourth try: fall back to a directory named after the application
                if (new File(FileUtils.addInquisitionBaseDir2RelativePath(".")).canWrite() == false)
                {
                    // Last candidate; if it is also not writable, the check below stops
                    // initialization.
                    FileUtils.setInquisitionBaseDirectoryAppName("simRec");
                }
                // after all: no writable directory found: fail
                if (new File(FileUtils.addInquisitionBaseDir2RelativePath(".")).canWrite() == false)
                {
                    // The outer catch only logs this, so the class still loads, but every path
                    // field and the relevancy configuration remain null.
                    throw new IllegalStateException(
                            "Sadly no writable data directory was found. (configured directory, applications directory or home directory ). Configure a directory during build time of the war inside the service pom.xml by setting the service.dataDirectory property");
                }
                Logger.getLogger(GlobalConstants.class.getName())
                    .info(
                            "Current directory used by the app: "
                                    + FileUtils.addInquisitionBaseDir2RelativePath(".")
                                    + ". Writable: "
                                    + new File(FileUtils.addInquisitionBaseDir2RelativePath(".")).canWrite());
                // ########## copy the working directory content to the data directory
                ResourceUtilz.copyResources2Disk(
                        "/simRECWorkingDirContent", FileUtils
                            .addInquisitionBaseDir2RelativePath("."), false);
                // jdbm path
                String strJDBMPathLocal = FileUtils.addInquisitionBaseDir2RelativePath("./data/jdbm/simRecMappings");
                Logger.getLogger(GlobalConstants.class.getName()).info("JDBM path at " + strJDBMPathLocal);
                // Path fields are assigned only after the resource copy, so a failing copy leaves
                // all of them null.
                strJDBMPath = strJDBMPathLocal;
                // exact path
                String strEXACTPathLocal = FileUtils.addInquisitionBaseDir2RelativePath("./data/exact/simRecGraph");
                Logger.getLogger(GlobalConstants.class.getName()).info("EXACT path at " + strEXACTPathLocal);
                strExactPath = strEXACTPathLocal;
                // lucene index
                String strExactLuceneIndexPathLocal =
                    FileUtils.addInquisitionBaseDir2RelativePath("./data/exact/luceneIndex");
                Logger.getLogger(GlobalConstants.class.getName())
                    .info("EXACT lucene index path at " + strExactLuceneIndexPathLocal);
                strExactLuceneIndexPath = strExactLuceneIndexPathLocal;
                // data relationtypes
                String strRelationTypesPathLocal =
                    FileUtils.addInquisitionBaseDir2RelativePath("./data/relationtypes.csv");
                strRelationTypesPath = strRelationTypesPathLocal;
                // logging
                String strLoggingConfigPathLocal =
                    FileUtils.addInquisitionBaseDir2RelativePath("config/logging.properties");
                strLoggingConfigPath = strLoggingConfigPathLocal;
                // relation relevancy config
                String strRelationRelevancyPathLocal =
                    FileUtils.addInquisitionBaseDir2RelativePath("config/relationRelevancies.conf");
                // Loaded before its path field is set, so a failure here leaves
                // strRelationRelevancyPath null as well.
                staticRelationTypeId2RelationRelevancy = new MultiValueConfiguration(new File(strRelationRelevancyPathLocal));
                strRelationRelevancyPath = strRelationRelevancyPathLocal;
            }
        }
        catch (Exception e)
        {
            // Logs at SEVERE and continues; callers see null fields instead of an exception.
            Logger.getLogger(CheckSimfyMusicbrainzDBs.class.getName()).log(Level.SEVERE, "Error", e);
        }
    }

    /**
     * Node and relation properties
     */
    public static class NodeAndRelationProperties
    {
        /**
         * These two values are phrases with spaces, used as labels, unlike the camelCase property
         * keys that follow.
         */
        public static final String CREATED_RELEASE  = "created the release";
        public static final String PERFORMED_TRACK  = "performed the track";
        public static final String LINKTYPE_ID      = "linkTypeId";
        public static final String MUSICBRAINZ_ID   = "musicBrainzId";
        public static final String NAME             = "name";
        public static final String RELATIONCOUNT    = "relationCount";
        public static final String NODETYPE         = "nodeType";
        public static final String SHORTLINKPHRASE  = "shortLinkPhrase";
        public static final String NODEINDEX        = "nodeIndex";
        public static final String RELATIONINDEX    = "relationIndex";
        public static final String SOURCENODE       = "sourceNode";
        public static final String TARGETNODE       = "targetNode";
    }

    /**
     * Types of nodes
     */
    public static class NodeTypes
    {
        public static final String ARTIST        = "artist";
        public static final String LABEL         = "label";
        public static final String RECORDING     = "recording";
        public static final String RELEASE       = "release";
        /**
         * Lowercase and written without a separator, unlike the constant name.
         */
        public static final String RELEASE_GROUP = "releasegroup";
        public static final String URL           = "url";
        public static final String WORK          = "work";
    }

    /**
     * Calling any static method makes the JVM run the static initializer once, on first use; later
     * calls do nothing.
     */
    public static void globalInit()
    {
        // this does nothing... it is only here to trigger the static initializer of this class
    }
    
    /**
     * Filled by the static initializer; read these only after globalInit or another access to this
     * class, and expect null if initialization failed.
     */
    public static String strJDBMPath;
    public static String strExactPath;
    public static String strExactLuceneIndexPath;
    
    /**
     * Only the path to data/relationtypes.csv is stored here; the file is read elsewhere.
     */
    public static String strRelationTypesPath;
    /**
     * Path stored only; this class does not apply the logging configuration.
     */
    public static String strLoggingConfigPath;
    public static String strRelationRelevancyPath;

}
