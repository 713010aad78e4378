/*
 * Converts the MusicBrainz relational data read over JDBC into graph nodes and edges, and leaves
 * storing them to a subclass through createNode, createRelationship and addAdditionalMetadata. The
 * static initializer opens the connection and the disk-backed MapDB collections only when
 * strDataPath does not exist yet. loadAll then runs the loaders in a fixed order and ends with
 * shutdown. Each loader streams one query, resolves both ends through getOrCreateNode, which keys
 * nodes as type_tableId so each is created once, and sends the edge through
 * createRelationshipGeneral, which drops repeats. The static maps are shared state, so earlier
 * loaders shape what later ones resolve.
 */
package dfki.km.simrec.musicbrainz;

import de.dfki.inquisitor.collections.MultiValueBalancedTreeMap;
import de.dfki.inquisitor.collections.MultiValueHashMap;
import de.dfki.inquisitor.file.FileUtilz;
import de.dfki.inquisitor.processes.StopWatch;
import de.dfki.inquisitor.text.StringUtils;

import dfki.km.simrec.GlobalConstants;
import dfki.km.simrec.lucene.FieldFactory;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.NumericRangeQuery;
import org.apache.lucene.search.TopDocs;
import org.mapdb.BTreeMap;
import org.mapdb.DB;
import org.mapdb.DBMaker;
import org.mapdb.Serializer;
import org.slf4j.LoggerFactory;

/**
 * Uses the JDBC musicbrainz database to produce a graph, where
 * <ul>
 * <li>(1) everything with a musicbrainzId is converted to a node (artists, releasegroups, works, recordings, url's etc.)
 * <li>(2) everything where a relation is available is converted to an edge
 * </ul>
 * <p>
 * At the end of the conversion, the count of created nodes and relations is logged.
 */
public abstract class MusicBrainzDB2Graph {
    /**
     * the DB connection
     */
    public static Connection musicbrainzSqlConnection;
    /**
     * maps nodeType_musicBrainzTableId to the internal node id
     */
    public static BTreeMap<String, Long> hsType_MusicBrainzTableId2NodeId;
    /**
     * key=artist node id, value=recording node ids
     */
    public static MultiValueHashMap<Long, Long> hsArtistId2RecordingIds = new MultiValueBalancedTreeMap<>(HashSet.class);
    /**
     * key=artistTypeId, value=artist type name
     */
    public static HashMap<Integer, String> hsArtistTypeId2ArtistTypeName = new HashMap<>();
    /**
     * Set by the static initializer when strDataPath already exists. In that case openDatabase is
     * never called, the connection and the MapDB collections stay null, and shutdown returns at
     * once. loadAll starts by creating a statement on the connection, so it can only run when this
     * flag is false.
     */
    public static boolean bDataDirWasThere = false;
    /**
     * maps a recording table id to the node that represents this recording (a work or an equally named recording of the same artist)
     */
    public static BTreeMap<Long, Long> m_hsRecordingTableId2ReferenceNodeId;
    /**
     * Holds a key of the form node0_linkType_node1 for every edge already passed to
     * createRelationship; createRelationshipGeneral uses the result of add to skip repeats. The
     * key is directed: nodes 7 and 12 with link type -1 give 7_-1_12, while the reversed pair
     * gives 12_-1_7 and counts as a separate edge. The set lives in the temporary MapDB file
     * rather than in a heap collection.
     */
    public static Set<String> hsCreatedRelationIds;
    /**
     * Maps a link row id to its phrase with the attribute placeholders already filled in.
     * loadLinkPhrases writes an entry only for links that carry attributes. For every other link,
     * the loaders format the raw link type phrase with a null attribute map instead.
     */
    public static BTreeMap<Integer, String> hsLinkId2BeautyLinkPhrase;
    /**
     * release id => release group id, filled by {@link #loadReleaseIds2ReleaseGroupIds()} where a builder opened it
     */
    public static Map<String, String> hsReleaseId2ReleaseGroupId;
    /**
     * The temporary database
     */
    protected static DB mapDBTemp;

    static {
        // Runs once, when the class is first used. GlobalConstants.globalInit has to come first
        // because strDataPath is read right after it. The shutdown hook is registered in both
        // branches. Any exception is only logged, so a failed connection leaves
        // musicbrainzSqlConnection and the MapDB collections null for every later caller.
        try {
            GlobalConstants.globalInit();
            MusicBrainzDB2Graph.registerShutdownHook();
            // an existing destination data directory means that nothing has to be loaded
            if (new File(GlobalConstants.strDataPath).exists())
                bDataDirWasThere = true;
            else
                openDatabase();
        } catch (Exception e) {
            // Errors are logged, and the fields stay null.
            LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).error("Error", e);
        }
    }

    /**
     * Opens the database connection and the temporary maps that {@link #loadAll()} works with.
     */
    protected static void openDatabase() throws Exception {
        // Each of the three connection settings comes from a system property:
        // musicbrainzDbUserName, musicbrainzDbPassword or musicbrainzDbConnectionURL. A property
        // that is missing or only whitespace falls back to a built-in default, and the fallback is
        // logged at info level, for the password without its value.
        Properties connectionProps = new Properties();
        String strMusicbrainzDbUserName = System.getProperty("musicbrainzDbUserName");
        if (StringUtils.nullOrWhitespace(strMusicbrainzDbUserName)) {
            strMusicbrainzDbUserName = "musicbrainz";
            LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("musicbrainz database username not configured. Will set it to default '{}'. Set it as System Property 'musicbrainzDbUserName'", strMusicbrainzDbUserName);
        }
        String strMusicbrainzDbPassword = System.getProperty("musicbrainzDbPassword");
        if (StringUtils.nullOrWhitespace(strMusicbrainzDbPassword)) {
            strMusicbrainzDbPassword = "musicbrainz";
            LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("musicbrainz database password not configured. Will set it to default. Set it as System Property 'musicbrainzDbPassword'");
        }
        String strMusicbrainzDbConnectionURL = System.getProperty("musicbrainzDbConnectionURL");
        if (StringUtils.nullOrWhitespace(strMusicbrainzDbConnectionURL)) {
            strMusicbrainzDbConnectionURL = "jdbc:postgresql://db-host.example:5432/musicbrainz_db";
            LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("musicbrainz database connection url not configured. Will set it to default '{}'. Set it as System Property 'musicbrainzDbConnectionURL'", strMusicbrainzDbConnectionURL);
        }
        connectionProps.put("user", strMusicbrainzDbUserName);
        connectionProps.put("password", strMusicbrainzDbPassword);
        musicbrainzSqlConnection = DriverManager.getConnection(strMusicbrainzDbConnectionURL, connectionProps);
        // Autocommit is switched off so the whole run is one transaction. The SET LOCAL that
        // loadAll issues only lasts for the current transaction. The PostgreSQL driver also only
        // fetches in batches of the loaders' fetch size while autocommit is off.
        musicbrainzSqlConnection.setAutoCommit(false);
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("postgres connection established");
        // Only the parent directories of strDataPath are made. strDataPath itself is what the
        // static initializer tests on the next start, and its presence there means openDatabase is
        // skipped.
        new File(GlobalConstants.strDataPath).getParentFile().mkdirs();

        // The temporary store is a fresh file with a random unique name in the application
        // directory, so separate runs do not share a file. Memory mapping is on. Concurrency
        // support and file locking are off, so the collections must be used from one thread.
        // closeOnJvmShutdown together with fileDeleteAfterClose removes the file once shutdown or
        // JVM exit closes the store.
        mapDBTemp = DBMaker.fileDB(FileUtilz.getAppDirectory() + "/mapDbTemp" + FileUtilz.getRandomUniqueFilename())
                .concurrencyDisable().closeOnJvmShutdown().fileDeleteAfterClose().fileLockDisable().fileMmapEnable().fileMmapPreclearDisable()
                .make();
        // Four collections are created under fixed names in the new file: the node key index, the
        // recording redirections, the created edge keys and the formatted link phrases. All four
        // vanish with the file when shutdown closes mapDBTemp.
        hsType_MusicBrainzTableId2NodeId = mapDBTemp.treeMap("musicBrainzIdWithType2GraphId", Serializer.STRING, Serializer.LONG).create();
        m_hsRecordingTableId2ReferenceNodeId = mapDBTemp.treeMap("recordingNodeId2WorkNodeId", Serializer.LONG, Serializer.LONG).create();
        hsCreatedRelationIds = mapDBTemp.treeSet("createdRelationIds", Serializer.STRING).create();
        hsLinkId2BeautyLinkPhrase = mapDBTemp.treeMap("linkId2BeautyLinkPhrase", Serializer.INTEGER, Serializer.STRING).create();
    }

    /**
     * Adds the attributes to the Lucene document of the node, found by its numeric "nodeIndex": the old document is
     * deleted and the re-read one added again. The stored nodeIndex read back is not numerically indexed any more, so it
     * is rebuilt. A node that no document holds is skipped.
     */
    protected static void addToNodeDocument(IndexWriter indexWriter, IndexSearcher searcher, Long lNodeId, MultiValueHashMap<String, String> hsAttValues) throws IOException {
        // Matches exactly one nodeIndex value, with both bounds inclusive: node id 42 gives the
        // range 42 to 42. The Long is narrowed to int, so the nodeIndex field must be indexed as
        // an int value for this range to find it.
        NumericRangeQuery<Integer> query4Id = NumericRangeQuery.newIntRange("nodeIndex", lNodeId.intValue(), lNodeId.intValue(), true, true);
        TopDocs topDocs = searcher.search(query4Id, 1);
        // A node that no document holds yet is left alone, and nothing is added to the index for
        // it.
        if (topDocs.totalHits == 0)
            return;
        // Only the first hit is used. searcher.doc returns only the stored fields, so an indexed
        // field that was not stored is missing from the document written back.
        Document nodeDoc = searcher.doc(topDocs.scoreDocs[0].doc);
        // Every value of every attribute becomes its own set of fields, built by FieldFactory with
        // the MusicBrainz field configuration. An attribute with three values therefore adds three
        // groups of fields next to the ones already in the document.
        for (Map.Entry<String, String> attName2attValue : hsAttValues.entryList())
            for (Field field : FieldFactory.createFields(attName2attValue.getKey(), attName2attValue.getValue(), FieldsConfig4MusicBrainz.getSingleton()))
                nodeDoc.add(field);
        // The nodeIndex read back is only a stored value. It is removed and built again from the
        // node id through FieldFactory, so the same range query can still find the document
        // afterwards.
        nodeDoc.removeFields("nodeIndex");
        for (Field field : FieldFactory.createFields("nodeIndex", String.valueOf(lNodeId), FieldsConfig4MusicBrainz.getSingleton()))
            nodeDoc.add(field);
        // Deleting by the same query and then adding replaces the document inside the writer. The
        // searcher keeps its point-in-time view, so a second call for the same node before the
        // searcher is reopened starts again from the old stored document, not from this one.
        indexWriter.deleteDocuments(query4Id);
        indexWriter.addDocument(nodeDoc);
    }

    /**
     * The hook runs shutdown at JVM exit. loadAll also calls shutdown itself, so a second call
     * must do no harm: each resource is checked for null and set to null after closing.
     */
    protected static void registerShutdownHook() {
        Runtime.getRuntime().addShutdownHook(new Thread(MusicBrainzDB2Graph::shutdown));
    }

    protected static void shutdown() {
        try {
            // Nothing was opened when the data directory already existed, so there is nothing to
            // close.
            if (bDataDirWasThere)
                return;
            if (mapDBTemp != null) {
                LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will close mapDb temporary stuff");
                // Closing the MapDB store deletes its file. The collections that live in it can no
                // longer be used, which is why they are set to null further down.
                mapDBTemp.close();
                mapDBTemp = null;
                LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("...finished");
            }
            if (musicbrainzSqlConnection != null) {
                LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will close database connection");
                musicbrainzSqlConnection.close();
                musicbrainzSqlConnection = null;
            }
            // The field's declared type is MultiValueHashMap, so close is called only when the
            // instance is the balanced tree variant it is created as.
            if (hsArtistId2RecordingIds instanceof MultiValueBalancedTreeMap)
                ((MultiValueBalancedTreeMap) hsArtistId2RecordingIds).close();
            hsArtistId2RecordingIds = null;

            hsType_MusicBrainzTableId2NodeId = null;
            m_hsRecordingTableId2ReferenceNodeId = null;
            hsCreatedRelationIds = null;
        } catch (Exception e) {
            LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).error("Error", e);
        }
    }

    /**
     * Writes one edge. It is reached only through createRelationshipGeneral, so each directed
     * triple of node0, link type and node1 arrives at most once per run. The loaders pass link
     * types -1 to -5 for the relations they derive themselves, each with a fixed phrase. Edges
     * taken from link rows carry the link_type id from the database.
     */
    protected abstract void createRelationship(Long nodeId0, Long nodeId1, long lLinkTypeId, String strLongLinkPhrase);

    /**
     * Receives extra attributes for nodes that already exist, keyed by node id. It gets the
     * collected musicBrainzId values from loadL_recording_work, loadArtists_Tracks and
     * loadReleaseIds2ReleaseGroupIds. It is called once more at the end of loadAll with the artist
     * names gathered for work nodes.
     */
    protected abstract void addAdditionalMetadata(HashMap<Long, MultiValueHashMap<String, String>> additionalMetadata4nodes);

    /**
     * Creates the node and returns its id, which getOrCreateNode then stores under the key
     * type_tableId. It is called only when no node exists for that key. The type it receives is
     * lower case, and the attribute map is never null but may be empty.
     */
    protected abstract Long createNode(String strGlobalMusicBrainzId, String strMusicBrainzTableId, String strNodeType, String strName, MultiValueHashMap<String, String> hsSomeAtt2Value);

    /**
     * Builds the directed edge key: nodes 7 and 12 with link type -2 give 7_-2_12. The phrase is
     * not part of the key, so a later edge for the same pair and link type with another phrase is
     * dropped, and the first phrase stays.
     */
    protected void createRelationshipGeneral(Long nodeId0, Long nodeId1, long lLinkTypeId, String strLongLinkPhrase) {
        StringBuilder strbRelationId = new StringBuilder();
        strbRelationId.append(nodeId0).append("_").append(lLinkTypeId).append("_").append(nodeId1);
        // Set.add returns false when the key is already there. A repeated edge therefore returns
        // before the counter or the subclass are touched, and only new edges raise
        // m_lRelationshipCount.
        boolean bWasThere = !hsCreatedRelationIds.add(strbRelationId.toString());
        if (bWasThere)
            return;
        this.m_lRelationshipCount++;
        createRelationship(nodeId0, nodeId1, lLinkTypeId, strLongLinkPhrase);
    }

    /**
     * Replaces the attribute placeholders ({name}, {name:synonym}, {name|default}) of a musicbrainz link phrase.
     *
     * @param strLongLinkPhrase the link phrase with placeholders
     * @param hsAttName2AttTypeRootName4Link key=attributeName, value=attType name maybe a root; may be null
     * @return the formatted phrase with collapsed whitespace
     */
    protected String formatLinkPhrase(String strLongLinkPhrase, Map<String, String> hsAttName2AttTypeRootName4Link) {
        // Consumes the phrase one placeholder at a time: the text before each '{' is copied, the
        // placeholder is replaced, and the loop continues after its '}'. Example with the map
        // {guitar=instrument} and the phrase '{instrument:played %|performed} on'. The name is
        // instrument, and guitar has that root. The synonym 'played %' becomes 'played guitar',
        // and the rest ' on' is copied, giving 'played guitar on'.
        StringBuilder strbBeautyPhrase = new StringBuilder();
        while (true) {
            int iIndexOpenBrack = strLongLinkPhrase.indexOf("{");
            int iIndexCloseBrack = strLongLinkPhrase.indexOf("}");
            // No '{' left means the rest is plain text and the loop ends. A phrase without any
            // placeholder comes back unchanged apart from the whitespace cleanup at the end.
            if (iIndexOpenBrack < 0) {
                strbBeautyPhrase.append(strLongLinkPhrase);
                break;
            }
            strbBeautyPhrase.append(strLongLinkPhrase, 0, iIndexOpenBrack);

            // The separator searches scan the remaining phrase from its start, so they expect no
            // ':', '|' or '}' before the next '{'. requireNonNull throws a NullPointerException
            // when findFirstMatch finds no terminator at all.
            int iIndexEndOfAttName = Objects.requireNonNull(StringUtils.findFirstMatch("[:|}]", strLongLinkPhrase)).start();
            String strAttName = strLongLinkPhrase.substring(iIndexOpenBrack + 1, iIndexEndOfAttName);
            String strNewAttName = null;
            // Collects every attribute whose root name equals the placeholder name. Several
            // matches are joined with commas: guitar and bass, both under instrument, give
            // 'guitar,bass' or 'bass,guitar', depending on the map's iteration order.
            if (hsAttName2AttTypeRootName4Link != null)
                for (Map.Entry<String, String> attName2AttTypeRootName4Link : hsAttName2AttTypeRootName4Link.entrySet()) {
                    if (attName2AttTypeRootName4Link.getValue().equals(strAttName))
                        if (strNewAttName == null)
                            strNewAttName = attName2AttTypeRootName4Link.getKey();
                        else
                            strNewAttName = strNewAttName + ',' + attName2AttTypeRootName4Link.getKey();
                }
            if (strNewAttName != null) {
                // try to keep the structure
                if (strLongLinkPhrase.charAt(iIndexEndOfAttName) == ':') {
                    // With a synonym part, as in '{instrument:played %}', the synonym text up to
                    // '|' or '}' is kept and each '%' in it is replaced by the attribute names.
                    // Without a synonym, the names replace the whole placeholder.
                    int iIndexEndOfSynonym = Objects.requireNonNull(StringUtils.findFirstMatch("[|}]", strLongLinkPhrase)).start();
                    String strSynonym = strLongLinkPhrase.substring(iIndexEndOfAttName + 1, iIndexEndOfSynonym);
                    strSynonym = strSynonym.replace("%", strNewAttName);
                    strbBeautyPhrase.append(strSynonym);
                } else
                    strbBeautyPhrase.append(strNewAttName);
            } else {
                // No attribute matched, so the placeholder becomes its default text, the part
                // between '|' and '}'. '{additional|extra} guitar' turns into 'extra guitar'.
                // '{additional} guitar' has no default and leaves ' guitar'. A placeholder with
                // only a synonym, such as '{instrument:played %}', also produces nothing here.
                int iIndexStartOfDefault = Objects.requireNonNull(StringUtils.findFirstMatch("[|}]", strLongLinkPhrase)).start();
                if (iIndexStartOfDefault != iIndexCloseBrack)
                    strbBeautyPhrase.append(strLongLinkPhrase, iIndexStartOfDefault + 1, iIndexCloseBrack);
            }
            // Everything up to and including the first '}' is dropped, so the next pass starts
            // with the text that follows the placeholder just handled.
            strLongLinkPhrase = strLongLinkPhrase.substring(iIndexCloseBrack + 1);
        }
        // Dropped placeholders leave doubled or leading spaces. The result is therefore trimmed
        // and every run of whitespace becomes one space: ' guitar' becomes 'guitar' and 'a  b'
        // becomes 'a b'.
        return strbBeautyPhrase.toString().trim().replaceAll("\\s+", " "); // collapse whitespace
    }

    public int getMaxSQLResults2HandleCount() {
        return m_iMaxSQLResults2HandleCount;
    }

    /**
     * Caps every row-limited loader at the given number of rows, for example 1000 for a quick
     * partial run. Each of those loaders counts its handled rows and stops once the count reaches
     * the cap. loadArtistTypes and loadLinkPhrases read all rows whatever the cap is.
     */
    public void setMaxSQLResults2HandleCount(int maxSQLResults2HandleCount) {
        m_iMaxSQLResults2HandleCount = maxSQLResults2HandleCount;
    }

    /**
     * Artist names per work node, gathered by loadL_recording_work and loadL_artist_work because
     * work nodes are created without attributes. Each per-node map is built with HashSet.class.
     * The whole map goes to addAdditionalMetadata once, near the end of loadAll.
     */
    protected AdditionalMetadataHashMap m_additionalMetadata4nodes = new AdditionalMetadataHashMap();
    /**
     * upper bound of result rows that are handled per query
     */
    public int m_iMaxSQLResults2HandleCount = Integer.MAX_VALUE;
    /**
     * Counts the keys for which getOrCreateNode called createNode. The next field counts edges
     * that passed the duplicate check. Both only feed the final log line of loadAll.
     */
    public long m_lNodeCount = 0;
    public long m_lRelationshipCount = 0;

    /**
     * Looks a node up by type and table id without creating it: table id 123 with type
     * releasegroup reads the key releasegroup_123. The type is not lower-cased here, so callers
     * must pass it in the lower case that getOrCreateNode stores. A null id or an unknown key
     * returns null.
     */
    public Long getNodeId4MusicBrainzTableId(String strMusicBrainzId, String strNodeType) {
        if (strMusicBrainzId == null)
            return null;
        String strKey = strNodeType + "_" + strMusicBrainzId;
        Long lNodeId = hsType_MusicBrainzTableId2NodeId.get(strKey);
        return lNodeId;
    }

    protected Long getOrCreateNode(String strGlobalMusicBrainzId, String strMusicBrainzTableId, String strNodeType, String strName, MultiValueHashMap<String, String> hsSomeAtt2Value) {
        // The type is lower-cased before it goes into a key or to createNode, so 'Person' and
        // 'person' lead to the same node.
        strNodeType = strNodeType.toLowerCase();
        if ("recording".equals(strNodeType)) {
            // recordings that are represented by another node (a work or an equally named recording) resolve to that node
            Long lReferenceNodeId4Recording = m_hsRecordingTableId2ReferenceNodeId.get(Long.valueOf(strMusicBrainzTableId));
            // A recording whose table id was redirected resolves to that node and is never
            // created. The redirection points to a work node when set by loadL_recording_work, or
            // to an earlier same-named recording when set by loadArtists_Tracks. For example,
            // recording 501 redirected to node 300 returns 300. The table id must be numeric,
            // since Long.valueOf throws a NumberFormatException otherwise.
            if (lReferenceNodeId4Recording != null)
                return lReferenceNodeId4Recording;
        }
        Long lNodeId = this.getNodeId4MusicBrainzTableId(strMusicBrainzTableId, strNodeType);
        // Only a missing key creates a node, so attributes count only on the first call for a key.
        // An artistName passed in a later call for the same node is dropped. A null attribute map
        // is replaced by an empty one before createNode.
        if (lNodeId == null) {
            m_lNodeCount++;
            if (hsSomeAtt2Value == null)
                hsSomeAtt2Value = new MultiValueHashMap<>();
            lNodeId = createNode(strGlobalMusicBrainzId, strMusicBrainzTableId, strNodeType, strName, hsSomeAtt2Value);
            String strKey = strNodeType + "_" + strMusicBrainzTableId;
            // Once the returned id is stored, every later call with this type and table id
            // resolves to it instead of creating a node.
            hsType_MusicBrainzTableId2NodeId.put(strKey, lNodeId);
        }
        return lNodeId;
    }

    /**
     * The central function. Loads all tables and relations; the output is written by the subclass in
     * {@link #createNode(String, String, String, String, MultiValueHashMap)} and {@link #createRelationship(Long, Long, long, String)}.
     */
    public void loadAll() throws SQLException {
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will start loading all musicbrainz relations");
        // maxMemory is turned into whole gigabytes by integer division, so a heap of 10.9 GB
        // counts as 10 and triggers the warning. The run continues either way.
        long lMaxMemory = Runtime.getRuntime().maxMemory() / 1024L / 1024L / 1024L;
        if (lMaxMemory < 11)
            LoggerFactory.getLogger(MusicBrainzDB2Graph.class).warn("CAUTION: Memory max size of {}GB is probably too low, conversion in 2018 needed at least 11GB RAM.", lMaxMemory);
        long lStartTime = StopWatch.startAndLogTime(this.getClass());
        // The statement only serves to run the setting below. SET LOCAL lasts until the end of the
        // current transaction. With autocommit off and no commit in between, that covers every
        // query of the run and keeps the planner away from sequential scans.
        Statement statement = musicbrainzSqlConnection.createStatement();

        // disable sequential scans for this transaction
        statement.execute("set local enable_seqscan = false;");

        // Artist types and link phrases are loaded first. The artist loaders map type ids to
        // names, and all l_ loaders look up formatted phrases in hsLinkId2BeautyLinkPhrase.
        this.loadArtistTypes();

        this.loadLinkPhrases();

        // loadL_recording_work must run before any loader that creates recording nodes, so that
        // recordings with link type 278 are redirected to their work node in time.
        // loadArtists_Tracks comes next and adds the same-name redirections before the remaining
        // loaders create recordings.
        this.loadL_recording_work();
        this.loadArtists_Tracks();
        this.loadArtists_Releases();
        this.loadTracks_Releases();
        this.loadLabels_Releases();
        this.loadL_artist_artist();
        this.loadL_artist_label();
        this.loadL_artist_recording();
        this.loadL_artist_release();
        this.loadL_artist_release_group();
        this.loadL_artist_work();
        this.loadL_label_label();
        this.loadL_label_recording();
        this.loadL_label_release();
        this.loadL_label_work();
        this.loadL_recording_recording();
        this.loadL_recording_release();
        this.loadL_recording_url();
        this.loadL_release_group_release_group();
        this.loadL_release_release();
        this.loadL_url_work();
        this.loadL_work_work();

        // loadReleaseArtists_Tracks comes after loadArtists_Tracks and loadL_artist_recording,
        // whose artist-recording pairs decide which of its edges are skipped.
        // loadReleaseIds2ReleaseGroupIds only looks release group nodes up, so it runs after every
        // loader that creates them.
        this.loadReleaseArtists_Tracks();
        this.loadReleaseIds2ReleaseGroupIds();

        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will write some additional metadata that was collected during the process for some nodes.");

        // The artist names gathered for work nodes are handed over only now, after both loaders
        // that add them have finished.
        this.addAdditionalMetadata(m_additionalMetadata4nodes);

        // After this call the connection and the temporary collections are closed and set to null,
        // so loadAll can run only once per process.
        shutdown(); // closes the temporary databases and the database connection

        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("..finished. Created " + StringUtils.beautifyNumber(this.m_lNodeCount) + " nodes with " + StringUtils.beautifyNumber(this.m_lRelationshipCount) + " relations. Needed ");
        StopWatch.stopAndLogDistance(lStartTime, this.getClass());
    }

    public void loadArtists_Releases() throws SQLException {
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("will load artist=>release relations");
        // Joins each artist, through the credit names of an artist credit, to every release group
        // credited to it; DISTINCT drops repeated rows. A release group credited to two artists
        // yields two rows, and so two edges with link type -1, one from each artist.
        PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT distinct a.gid AS artistId0, a.id AS artistTableId0, a.name AS artistName0, a.type as artistTypeId0, rg.gid AS releaseGroupId1,  rg.id AS releaseGroupTableId1, rg.name AS releaseGroupName1 FROM musicbrainz.artist AS a, musicbrainz.release_group as rg, musicbrainz.artist_credit AS ac, musicbrainz.artist_credit_name AS acn WHERE acn.artist=a.id AND acn.artist_credit=ac.id AND ac.id=rg.artist_credit", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);

        // A fetch size of 10000 on a forward-only, read-only result with autocommit off lets the
        // PostgreSQL driver stream the rows in batches of that size. The whole result is never
        // held in memory at once. Every loader uses this same setup.
        pstmt.setFetchSize(10000);
        pstmt.execute();
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        ResultSet resultSet = pstmt.getResultSet();
        StopWatch stopWatch = new StopWatch(this.getClass()).setEstimatedEventCount(2000000 /* not needed for finish, only for information */, true).setPrevix4report("loadArtists_Releases:");
        int i = 0;
        while (resultSet.next()) {
            String strArtistName0 = resultSet.getString("artistName0");
            // getInt returns 0 for an artist without a type. Unless a type has id 0, the lookup
            // then gives null, and a missing or blank type name falls back to the node type
            // artist. Otherwise the type name itself, lower-cased later by getOrCreateNode,
            // becomes the node type.
            String strArtistType0 = hsArtistTypeId2ArtistTypeName.get(resultSet.getInt("artistTypeId0"));
            if (StringUtils.nullOrWhitespace(strArtistType0))
                strArtistType0 = "artist";
            String strArtistId0 = resultSet.getString("artistId0");
            String strArtistTableId0 = resultSet.getString("artistTableId0");
            String strLongLinkPhrase = "created the release";
            long lLinkTypeId = -1; // negative ids mark relations that are not from musicbrainz
            String strReleaseGroupName1 = resultSet.getString("releaseGroupName1");
            String strReleaseGroupId1 = resultSet.getString("releaseGroupId1");
            String strReleaseGroupTableId1 = resultSet.getString("releaseGroupTableId1");

            Long lNodeId0 = this.getOrCreateNode(strArtistId0, strArtistTableId0, strArtistType0, strArtistName0, null);
            MultiValueHashMap<String, String> hsAtt2Value = new MultiValueHashMap<>();
            hsAtt2Value.add("artistName", strArtistName0);
            // The release group node receives the artistName of the row that creates it. Later
            // rows for the same group, from this or any other loader, add no further artist names
            // through this path.
            Long lNodeId1 = this.getOrCreateNode(strReleaseGroupId1, strReleaseGroupTableId1, "releasegroup", strReleaseGroupName1, hsAtt2Value);
            this.createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strLongLinkPhrase);

            stopWatch.notifyEvent();
            i++;
            // The check comes after the row is handled, so a cap of 1000 handles exactly 1000 rows
            // before the loop stops.
            if (i >= m_iMaxSQLResults2HandleCount)
                break;
        }
        stopWatch.logReport();
        resultSet.close();
        pstmt.close();
    }

    public void loadArtists_Tracks() throws SQLException {
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will load artist=>track relations");
        // Pairs every artist with each recording credited to it through artist_credit_name. There
        // is no DISTINCT here, so a recording credited to several artists appears once for each of
        // them.
        PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT a.gid AS artistId0, a.id AS artistTableId0, a.name AS artistName0, a.type as artistTypeId0, r.gid AS recordingId1, r.id AS recordingTableId1, r.name AS trackName1 FROM musicbrainz.artist AS a, musicbrainz.recording as r,  musicbrainz.artist_credit AS ac, musicbrainz.artist_credit_name AS acn WHERE a.id=acn.artist AND acn.artist_credit=ac.id AND ac.id=r.artist_credit", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
        pstmt.setFetchSize(10000);
        pstmt.execute();
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        ResultSet resultSet = pstmt.getResultSet();
        StopWatch stopWatch = new StopWatch(this.getClass()).setEstimatedEventCount(25000000 /* not needed for finish, only for information */, true).setPrevix4report("loadArtists_Tracks:");
        // Extra MusicBrainz ids of recordings folded into another recording's node, keyed by the
        // node that represents them. They are handed to addAdditionalMetadata after the loop.
        HashMap<Long, MultiValueHashMap<String, String>> hsNodeId2MusicBrainzIds = new HashMap<>();
        // Kept in the heap for the whole query. The key is the artist table id followed by the
        // trimmed, lower-cased track name, and the value is the first node created for that key.
        HashMap<String, Long> hsArtist_trackName2FirstRecordingNodeId = new HashMap<>();
        int i = 0;
        while (resultSet.next()) {
            String strArtistName0 = resultSet.getString("artistName0");
            String strArtistType0 = hsArtistTypeId2ArtistTypeName.get(resultSet.getInt("artistTypeId0"));
            if (StringUtils.nullOrWhitespace(strArtistType0))
                strArtistType0 = "artist";
            String strArtistId0 = resultSet.getString("artistId0");
            String strArtistTableId0 = resultSet.getString("artistTableId0");
            String strLongLinkPhrase = "performed the track";
            // Link type -2 marks these derived performer edges. loadReleaseArtists_Tracks later
            // skips its own edge for any pair recorded here.
            long lLinkTypeId = -2;
            String strTrackName1 = resultSet.getString("trackName1");
            String strRecordingId1 = resultSet.getString("recordingId1");
            Long lRecordingTableId1 = resultSet.getLong("recordingTableId1");

            Long lNodeId0 = this.getOrCreateNode(strArtistId0, strArtistTableId0, strArtistType0, strArtistName0, null);
            // A recording already redirected, for example to a work node by loadL_recording_work,
            // keeps that node and skips the name check.
            Long lNodeId1 = m_hsRecordingTableId2ReferenceNodeId.get(lRecordingTableId1);
            if (lNodeId1 == null) {
                // equally named recordings of the same artist share the node of the first one
                String strKey = strArtistTableId0 + strTrackName1.trim().toLowerCase();
                // Example: artist table id 12 with recordings 500 'Yesterday ' and 501 'yesterday'
                // gives the key 12yesterday for both. Row 500 creates node 300 and stores it under
                // the key. Row 501 finds 300, is redirected to it and adds its own MusicBrainz id
                // to node 300.
                lNodeId1 = hsArtist_trackName2FirstRecordingNodeId.get(strKey);
                if (lNodeId1 == null) {
                    MultiValueHashMap<String, String> hsAtt2Value = new MultiValueHashMap<>();
                    hsAtt2Value.add("artistName", strArtistName0);
                    lNodeId1 = this.getOrCreateNode(strRecordingId1, String.valueOf(lRecordingTableId1), "recording", strTrackName1, hsAtt2Value);
                    hsArtist_trackName2FirstRecordingNodeId.put(strKey, lNodeId1);
                } else {
                    // Storing the redirection makes every later getOrCreateNode for recording 501,
                    // in this loader or a later one, return node 300 instead of creating a node.
                    m_hsRecordingTableId2ReferenceNodeId.put(lRecordingTableId1, lNodeId1);
                    MultiValueHashMap<String, String> hsMbIds4Node = hsNodeId2MusicBrainzIds.get(lNodeId1);
                    if (hsMbIds4Node == null) {
                        hsMbIds4Node = new MultiValueHashMap<>();
                        hsNodeId2MusicBrainzIds.put(lNodeId1, hsMbIds4Node);
                    }
                    hsMbIds4Node.add("musicBrainzId", strRecordingId1);
                }
            }
            this.createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strLongLinkPhrase);
            // Every artist-recording pair is remembered, with the recording already resolved to
            // its representing node. loadReleaseArtists_Tracks uses these pairs to skip its
            // release-based edge for the same pair.
            hsArtistId2RecordingIds.add(lNodeId0, lNodeId1);

            stopWatch.notifyEvent();
            i++;
            if (i >= m_iMaxSQLResults2HandleCount)
                break;
        }
        stopWatch.logReport();
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will add additional recording node musicbrainz Ids from associated (same-named from same author) recordings");
        // The collected ids are passed on only after the whole result has been read, because a
        // node can gain ids from rows anywhere in the result.
        this.addAdditionalMetadata(hsNodeId2MusicBrainzIds);
        hsNodeId2MusicBrainzIds = null;
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("...finished");
        resultSet.close();
        pstmt.close();
    }

    public void loadArtistTypes() throws SQLException {
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("will load artist types");
        // Reads the small artist_type table into hsArtistTypeId2ArtistTypeName. The row cap does
        // not apply here. The names later become node types of artists after lower-casing.
        PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT at.id AS artistTypeId, at.name AS artistTypeName FROM musicbrainz.artist_type AS at", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
        pstmt.setFetchSize(10000);
        pstmt.execute();
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        ResultSet resultSet = pstmt.getResultSet();
        StopWatch stopWatch = new StopWatch(this.getClass()).setEstimatedEventCount(6 /* not needed for finish, only for information */, true).setPrevix4report("loadArtistTypes:");
        while (resultSet.next()) {
            Integer iArtistTypeId = resultSet.getInt("artistTypeId");
            String strArtistTypeName = resultSet.getString("artistTypeName");
            hsArtistTypeId2ArtistTypeName.put(iArtistTypeId, strArtistTypeName);
            stopWatch.notifyEvent();
        }
        stopWatch.logReport();
        resultSet.close();
        pstmt.close();
    }

    public void loadL_artist_artist() throws SQLException {
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will load l_artist_artist");
        // Selects one row per artist-artist link with both artists, the link row id and the link
        // type's phrase. The alias is shortLinkPhrase although the column holds long_link_phrase.
        // The other l_ loaders follow this same pattern with other entity tables.
        PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT a0.gid AS artistId0, a0.id AS artistTableId0, a0.name AS artistName0, a0.type as artistTypeId0, l.id AS linkId, lt.long_link_phrase AS shortLinkPhrase, lt.id AS linkTypeId, a1.gid AS artistId1, a1.id AS artistTableId1, a1.name AS artistName1, a1.type as artistTypeId1 FROM musicbrainz.l_artist_artist AS l_a_a, musicbrainz.link AS l, musicbrainz.link_type AS lt, musicbrainz.artist AS a0, musicbrainz.artist AS a1 WHERE l_a_a.link=l.id AND l.link_type=lt.id AND l_a_a.entity0=a0.id AND l_a_a.entity1=a1.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
        pstmt.setFetchSize(10000);
        pstmt.execute();
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        ResultSet resultSet = pstmt.getResultSet();
        StopWatch stopWatch = new StopWatch(this.getClass()).setEstimatedEventCount(350000 /* not needed for finish, only for information */, true).setPrevix4report("loadL_artist_artist:");
        int i = 0;
        while (resultSet.next()) {
            String strArtistName0 = resultSet.getString("artistName0");
            String strArtistType0 = hsArtistTypeId2ArtistTypeName.get(resultSet.getInt("artistTypeId0"));
            if (StringUtils.nullOrWhitespace(strArtistType0))
                strArtistType0 = "artist";
            String strArtistId0 = resultSet.getString("artistId0");
            String strArtistTableId0 = resultSet.getString("artistTableId0");
            Integer iLinkId = resultSet.getInt("linkId");
            // The phrase formatted with this link's own attributes wins. A link without attributes
            // has no entry, so its raw phrase is formatted with a null map, which keeps default
            // texts and drops the other placeholders.
            String strLongLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
            if (StringUtils.nullOrWhitespace(strLongLinkPhrase))
                strLongLinkPhrase = this.formatLinkPhrase(resultSet.getString("shortLinkPhrase"), null);
            long lLinkTypeId = resultSet.getLong("linkTypeId");
            String strArtistName1 = resultSet.getString("artistName1");
            // The second artist's type is resolved on its own with the same fallback, so the two
            // artist nodes of an edge may get different node types.
            String strArtistType1 = hsArtistTypeId2ArtistTypeName.get(resultSet.getInt("artistTypeId1"));
            if (StringUtils.nullOrWhitespace(strArtistType1))
                strArtistType1 = "artist";
            String strArtistId1 = resultSet.getString("artistId1");
            String strArtistTableId1 = resultSet.getString("artistTableId1");

            // entity0 becomes the first node, so every edge keeps the direction of its link table.
            Long lNodeId0 = this.getOrCreateNode(strArtistId0, strArtistTableId0, strArtistType0, strArtistName0, null);
            Long lNodeId1 = this.getOrCreateNode(strArtistId1, strArtistTableId1, strArtistType1, strArtistName1, null);
            this.createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strLongLinkPhrase);

            stopWatch.notifyEvent();
            i++;
            if (i >= m_iMaxSQLResults2HandleCount)
                break;
        }
        stopWatch.logReport();
        resultSet.close();
        pstmt.close();
    }

    public void loadL_artist_label() throws SQLException {
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will load l_artist_label");
        PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT a.gid AS artistId0, a.id AS artistTableId0, a.name AS artistName0, a.type as artistTypeId0, l.id AS linkId, lt.long_link_phrase AS shortLinkPhrase, lt.id AS linkTypeId, la.gid AS labelId1, la.id AS labelTableId1, la.name AS labelName1 FROM musicbrainz.l_artist_label AS l_a_l, musicbrainz.link AS l, musicbrainz.link_type AS lt, musicbrainz.artist AS a, musicbrainz.label AS la WHERE l_a_l.link=l.id AND l.link_type=lt.id AND l_a_l.entity0=a.id AND l_a_l.entity1=la.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
        pstmt.setFetchSize(10000);
        pstmt.execute();
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        ResultSet resultSet = pstmt.getResultSet();
        StopWatch stopWatch = new StopWatch(this.getClass()).setEstimatedEventCount(18000 /* not needed for finish, only for information */, true).setPrevix4report("loadL_artist_label:");
        int i = 0;
        while (resultSet.next()) {
            String strArtistName0 = resultSet.getString("artistName0");
            String strArtistType0 = hsArtistTypeId2ArtistTypeName.get(resultSet.getInt("artistTypeId0"));
            if (StringUtils.nullOrWhitespace(strArtistType0))
                strArtistType0 = "artist";
            String strArtistId0 = resultSet.getString("artistId0");
            String strArtistTableId0 = resultSet.getString("artistTableId0");
            Integer iLinkId = resultSet.getInt("linkId");
            String strLongLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
            if (StringUtils.nullOrWhitespace(strLongLinkPhrase))
                strLongLinkPhrase = this.formatLinkPhrase(resultSet.getString("shortLinkPhrase"), null);
            long lLinkTypeId = resultSet.getLong("linkTypeId");
            String strLabelName1 = resultSet.getString("labelName1");
            String strLabelId1 = resultSet.getString("labelId1");
            String strLabelTableId1 = resultSet.getString("labelTableId1");
            Long lNodeId0 = this.getOrCreateNode(strArtistId0, strArtistTableId0, strArtistType0, strArtistName0, null);
            // Labels always get the node type label and no attributes.
            Long lNodeId1 = this.getOrCreateNode(strLabelId1, strLabelTableId1, "label", strLabelName1, null);
            this.createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strLongLinkPhrase);

            stopWatch.notifyEvent();
            i++;
            if (i >= m_iMaxSQLResults2HandleCount)
                break;
        }
        stopWatch.logReport();
        resultSet.close();
        pstmt.close();
    }

    public void loadL_artist_recording() throws SQLException {
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will load l_artist_recording");
        PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT a.gid AS artistId0, a.id AS artistTableId0, a.name AS artistName0, a.type as artistTypeId0, l.id AS linkId, lt.long_link_phrase AS shortLinkPhrase, lt.id AS linkTypeId, r.gid AS recordingId1, r.id AS recordingTableId1, r.name AS trackName1 FROM musicbrainz.l_artist_recording AS l_a_r, musicbrainz.link AS l, musicbrainz.link_type AS lt, musicbrainz.artist AS a, musicbrainz.recording AS r WHERE l_a_r.link=l.id AND l.link_type=lt.id AND l_a_r.entity0=a.id AND l_a_r.entity1=r.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
        pstmt.setFetchSize(10000);
        pstmt.execute();
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        ResultSet resultSet = pstmt.getResultSet();
        StopWatch stopWatch = new StopWatch(this.getClass()).setEstimatedEventCount(6800000 /* not needed for finish, only for information */, true).setPrevix4report("loadL_artist_recording:");
        int i = 0;
        while (resultSet.next()) {
            String strArtistName0 = resultSet.getString("artistName0");
            String strArtistType0 = hsArtistTypeId2ArtistTypeName.get(resultSet.getInt("artistTypeId0"));
            if (StringUtils.nullOrWhitespace(strArtistType0))
                strArtistType0 = "artist";
            String strArtistId0 = resultSet.getString("artistId0");
            String strArtistTableId0 = resultSet.getString("artistTableId0");
            long lLinkTypeId = resultSet.getLong("linkTypeId");
            Integer iLinkId = resultSet.getInt("linkId");
            String strLongLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
            if (StringUtils.nullOrWhitespace(strLongLinkPhrase))
                strLongLinkPhrase = this.formatLinkPhrase(resultSet.getString("shortLinkPhrase"), null);
            String strTrackName1 = resultSet.getString("trackName1");
            String strRecordingId1 = resultSet.getString("recordingId1");
            String strRecordingTableId1 = resultSet.getString("recordingTableId1");

            Long lNodeId0 = this.getOrCreateNode(strArtistId0, strArtistTableId0, strArtistType0, strArtistName0, null);
            MultiValueHashMap<String, String> hsAtt2Value = new MultiValueHashMap<>();
            // When this row creates the recording node, the node is given the name of the linked
            // artist rather than the recording's credit name.
            hsAtt2Value.add("artistName", strArtistName0);
            Long lNodeId1 = this.getOrCreateNode(strRecordingId1, strRecordingTableId1, "recording", strTrackName1, hsAtt2Value);
            this.createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strLongLinkPhrase);
            // These pairs, like those from loadArtists_Tracks, make loadReleaseArtists_Tracks skip
            // its edge for the same artist and recording.
            hsArtistId2RecordingIds.add(lNodeId0, lNodeId1);

            stopWatch.notifyEvent();
            i++;
            if (i >= m_iMaxSQLResults2HandleCount)
                break;
        }
        stopWatch.logReport();
        resultSet.close();
        pstmt.close();
    }

    public void loadL_artist_release() throws SQLException {
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will load l_artist_release");
        // A link to a release is stored as a link to its release group, joined through
        // release.release_group, so releases never become nodes. Two releases of one group linked
        // to the same artist with the same link type collapse into one edge through the duplicate
        // check.
        PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT a.gid AS artistId0, a.id AS artistTableId0, a.name AS artistName0, a.type as artistTypeId0, l.id AS linkId, lt.long_link_phrase AS shortLinkPhrase, lt.id AS linkTypeId, rg.gid AS releaseGroupId1, rg.id AS releaseGroupTableId1, rg.name AS releaseGroupName1 FROM musicbrainz.l_artist_release AS l_a_r, musicbrainz.link AS l, musicbrainz.link_type AS lt, musicbrainz.artist AS a, musicbrainz.release AS r, musicbrainz.release_group AS rg WHERE l_a_r.link=l.id AND l.link_type=lt.id AND l_a_r.entity0=a.id AND l_a_r.entity1=r.id AND r.release_group=rg.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
        pstmt.setFetchSize(10000);
        pstmt.execute();
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        ResultSet resultSet = pstmt.getResultSet();
        StopWatch stopWatch = new StopWatch(this.getClass()).setEstimatedEventCount(560000 /* not needed for finish, only for information */, true).setPrevix4report("loadL_artist_release:");
        int i = 0;
        while (resultSet.next()) {
            String strArtistName0 = resultSet.getString("artistName0");
            String strArtistType0 = hsArtistTypeId2ArtistTypeName.get(resultSet.getInt("artistTypeId0"));
            if (StringUtils.nullOrWhitespace(strArtistType0))
                strArtistType0 = "artist";
            String strArtistId0 = resultSet.getString("artistId0");
            String strArtistTableId0 = resultSet.getString("artistTableId0");
            Integer iLinkId = resultSet.getInt("linkId");
            String strLongLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
            if (StringUtils.nullOrWhitespace(strLongLinkPhrase))
                strLongLinkPhrase = this.formatLinkPhrase(resultSet.getString("shortLinkPhrase"), null);
            long lLinkTypeId = resultSet.getLong("linkTypeId");
            String strReleaseGroupName1 = resultSet.getString("releaseGroupName1");
            String strReleaseGroupId1 = resultSet.getString("releaseGroupId1");
            String strReleaseGroupTableId1 = resultSet.getString("releaseGroupTableId1");

            Long lNodeId0 = this.getOrCreateNode(strArtistId0, strArtistTableId0, strArtistType0, strArtistName0, null);
            MultiValueHashMap<String, String> hsAtt2Value = new MultiValueHashMap<>();
            hsAtt2Value.add("artistName", strArtistName0);
            Long lNodeId1 = this.getOrCreateNode(strReleaseGroupId1, strReleaseGroupTableId1, "releasegroup", strReleaseGroupName1, hsAtt2Value);
            this.createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strLongLinkPhrase);

            stopWatch.notifyEvent();
            i++;
            if (i >= m_iMaxSQLResults2HandleCount)
                break;
        }
        stopWatch.logReport();
        resultSet.close();
        pstmt.close();
    }

    public void loadL_artist_release_group() throws SQLException {
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will load l_artist_release_group");
        // Links go straight to release groups. The name column is aliased releaseName1 but holds
        // the release group name.
        PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT a.gid AS artistId0, a.id AS artistTableId0, a.name AS artistName0, a.type as artistTypeId0, l.id AS linkId, lt.long_link_phrase AS shortLinkPhrase, lt.id AS linkTypeId, rg.gid AS releaseGroupId1, rg.id AS releaseGroupTableId1, rg.name AS releaseName1 FROM musicbrainz.l_artist_release_group AS l_a_rg, musicbrainz.link AS l, musicbrainz.link_type AS lt, musicbrainz.artist AS a, musicbrainz.release_group AS rg WHERE l_a_rg.link=l.id AND l.link_type=lt.id AND l_a_rg.entity0=a.id AND l_a_rg.entity1=rg.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
        pstmt.setFetchSize(10000);
        pstmt.execute();
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        ResultSet resultSet = pstmt.getResultSet();
        StopWatch stopWatch = new StopWatch(this.getClass()).setEstimatedEventCount(6200 /* not needed for finish, only for information */, true).setPrevix4report("loadL_artist_release_group:");
        int i = 0;
        while (resultSet.next()) {
            String strArtistName0 = resultSet.getString("artistName0");
            String strArtistType0 = hsArtistTypeId2ArtistTypeName.get(resultSet.getInt("artistTypeId0"));
            if (StringUtils.nullOrWhitespace(strArtistType0))
                strArtistType0 = "artist";
            String strArtistId0 = resultSet.getString("artistId0");
            String strArtistTableId0 = resultSet.getString("artistTableId0");
            Integer iLinkId = resultSet.getInt("linkId");
            String strLongLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
            if (StringUtils.nullOrWhitespace(strLongLinkPhrase))
                strLongLinkPhrase = this.formatLinkPhrase(resultSet.getString("shortLinkPhrase"), null);
            long lLinkTypeId = resultSet.getLong("linkTypeId");
            String strReleaseName1 = resultSet.getString("releaseName1");
            String strReleaseGroupId1 = resultSet.getString("releaseGroupId1");
            String strReleaseGroupTableId1 = resultSet.getString("releaseGroupTableId1");

            Long lNodeId0 = this.getOrCreateNode(strArtistId0, strArtistTableId0, strArtistType0, strArtistName0, null);
            MultiValueHashMap<String, String> hsAtt2Value = new MultiValueHashMap<>();
            hsAtt2Value.add("artistName", strArtistName0);
            Long lNodeId1 = this.getOrCreateNode(strReleaseGroupId1, strReleaseGroupTableId1, "releasegroup", strReleaseName1, hsAtt2Value);
            this.createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strLongLinkPhrase);

            stopWatch.notifyEvent();
            i++;
            if (i >= m_iMaxSQLResults2HandleCount)
                break;
        }
        stopWatch.logReport();
        resultSet.close();
        pstmt.close();
    }

    public void loadL_artist_work() throws SQLException {
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will load l_artist_work");
        PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT  a.gid AS artistId0, a.id AS artistTableId0, a.name AS artistName0, a.type as artistTypeId0, l.id AS linkId, lt.long_link_phrase AS shortLinkPhrase, lt.id AS linkTypeId, w.gid AS workId1, w.id AS workTableId1, w.name AS workName1 FROM musicbrainz.l_artist_work AS l_a_w, musicbrainz.link AS l, musicbrainz.link_type AS lt, musicbrainz.artist AS a, musicbrainz.work AS w WHERE l_a_w.link=l.id AND l.link_type=lt.id AND l_a_w.entity0=a.id AND l_a_w.entity1=w.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
        pstmt.setFetchSize(10000);
        pstmt.execute();
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        ResultSet resultSet = pstmt.getResultSet();
        StopWatch stopWatch = new StopWatch(this.getClass()).setEstimatedEventCount(1700000 /* not needed for finish, only for information */, true).setPrevix4report("loadL_artist_work:");
        int i = 0;
        while (resultSet.next()) {
            String strArtistName0 = resultSet.getString("artistName0");
            String strArtistType0 = hsArtistTypeId2ArtistTypeName.get(resultSet.getInt("artistTypeId0"));
            if (StringUtils.nullOrWhitespace(strArtistType0))
                strArtistType0 = "artist";
            String strArtistId0 = resultSet.getString("artistId0");
            String strArtistTableId0 = resultSet.getString("artistTableId0");
            Integer iLinkId = resultSet.getInt("linkId");
            String strLongLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
            if (StringUtils.nullOrWhitespace(strLongLinkPhrase))
                strLongLinkPhrase = this.formatLinkPhrase(resultSet.getString("shortLinkPhrase"), null);
            long lLinkTypeId = resultSet.getLong("linkTypeId");
            String strWorkName1 = resultSet.getString("workName1");
            String strWorkId1 = resultSet.getString("workId1");
            String strWorkTableId1 = resultSet.getString("workTableId1");

            Long lNodeId0 = this.getOrCreateNode(strArtistId0, strArtistTableId0, strArtistType0, strArtistName0, null);
            Long lNodeId1 = this.getOrCreateNode(strWorkId1, strWorkTableId1, "work", strWorkName1, null);
            // The work node is created without attributes, so the artist name is collected for it
            // separately. A work linked to three artists ends up with all three names in
            // m_additionalMetadata4nodes.
            this.m_additionalMetadata4nodes.addAdditionalMetadataEntry(lNodeId1, "artistName", strArtistName0);
            this.createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strLongLinkPhrase);

            stopWatch.notifyEvent();
            i++;
            if (i >= m_iMaxSQLResults2HandleCount)
                break;
        }
        stopWatch.logReport();
        resultSet.close();
        pstmt.close();
    }

    public void loadL_label_label() throws SQLException {
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will load l_label_label");
        PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT la0.gid AS labelId0, la0.id AS labelTableId0, la0.name AS labelName0, l.id AS linkId, lt.long_link_phrase AS shortLinkPhrase, lt.id AS linkTypeId, la1.gid AS labelId1, la1.id AS labelTableId1, la1.name AS labelName1 FROM musicbrainz.l_label_label AS l_l_l, musicbrainz.link AS l, musicbrainz.link_type AS lt, musicbrainz.label AS la0, musicbrainz.label AS la1 WHERE l_l_l.link=l.id AND l.link_type=lt.id AND l_l_l.entity0=la0.id AND l_l_l.entity1=la1.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
        pstmt.setFetchSize(10000);
        pstmt.execute();
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        ResultSet resultSet = pstmt.getResultSet();
        StopWatch stopWatch = new StopWatch(this.getClass()).setEstimatedEventCount(15000 /* not needed for finish, only for information */, true).setPrevix4report("loadL_label_label:");
        int i = 0;
        while (resultSet.next()) {
            String strLabelName0 = resultSet.getString("labelName0");
            String strLabelId0 = resultSet.getString("labelId0");
            String strLabelTableId0 = resultSet.getString("labelTableId0");
            Integer iLinkId = resultSet.getInt("linkId");
            String strLongLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
            if (StringUtils.nullOrWhitespace(strLongLinkPhrase))
                strLongLinkPhrase = this.formatLinkPhrase(resultSet.getString("shortLinkPhrase"), null);
            long lLinkTypeId = resultSet.getLong("linkTypeId");
            String strLabelName1 = resultSet.getString("labelName1");
            String strLabelId1 = resultSet.getString("labelId1");
            String strLabelTableId1 = resultSet.getString("labelTableId1");

            // Both ends are label nodes without attributes, and entity0 is the source of the edge.
            Long lNodeId0 = this.getOrCreateNode(strLabelId0, strLabelTableId0, "label", strLabelName0, null);
            Long lNodeId1 = this.getOrCreateNode(strLabelId1, strLabelTableId1, "label", strLabelName1, null);
            this.createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strLongLinkPhrase);

            stopWatch.notifyEvent();
            i++;
            if (i >= m_iMaxSQLResults2HandleCount)
                break;
        }
        stopWatch.logReport();
        resultSet.close();
        pstmt.close();
    }

    public void loadL_label_recording() throws SQLException {
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will load l_label_recording");
        // The recording's artist credit is joined in only to give the recording node its
        // artistName. The credit name is taken as one string, also when several artists share the
        // credit.
        PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT la.gid AS labelId0, la.id AS labelTableId0, la.name AS labelName0, l.id AS linkId, lt.long_link_phrase AS shortLinkPhrase, lt.id AS linkTypeId, r.gid AS recordingId1, r.id AS recordingTableId1, r.name AS trackName1, ac.name as artistName1 FROM musicbrainz.l_label_recording AS l_l_r, musicbrainz.link AS l, musicbrainz.link_type AS lt, musicbrainz.label AS la, musicbrainz.recording AS r, musicbrainz.artist_credit AS ac WHERE l_l_r.link=l.id AND l.link_type=lt.id AND l_l_r.entity0=la.id AND l_l_r.entity1=r.id AND r.artist_credit=ac.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
        pstmt.setFetchSize(10000);
        pstmt.execute();
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        ResultSet resultSet = pstmt.getResultSet();
        StopWatch stopWatch = new StopWatch(this.getClass()).setEstimatedEventCount(130000 /* not needed for finish, only for information */, true).setPrevix4report("loadL_label_recording:");
        int i = 0;
        while (resultSet.next()) {
            String strLabelName0 = resultSet.getString("labelName0");
            String strLabelId0 = resultSet.getString("labelId0");
            String strLabelTableId0 = resultSet.getString("labelTableId0");
            Integer iLinkId = resultSet.getInt("linkId");
            String strLongLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
            if (StringUtils.nullOrWhitespace(strLongLinkPhrase))
                strLongLinkPhrase = this.formatLinkPhrase(resultSet.getString("shortLinkPhrase"), null);
            long lLinkTypeId = resultSet.getLong("linkTypeId");
            String strTrackName1 = resultSet.getString("trackName1");
            String strRecordingId1 = resultSet.getString("recordingId1");
            String strRecordingTableId1 = resultSet.getString("recordingTableId1");
            String strArtistName = resultSet.getString("artistName1");

            Long lNodeId0 = this.getOrCreateNode(strLabelId0, strLabelTableId0, "label", strLabelName0, null);
            MultiValueHashMap<String, String> hsAtt2Value = new MultiValueHashMap<>();
            hsAtt2Value.add("artistName", strArtistName);
            Long lNodeId1 = this.getOrCreateNode(strRecordingId1, strRecordingTableId1, "recording", strTrackName1, hsAtt2Value);
            this.createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strLongLinkPhrase);

            stopWatch.notifyEvent();
            i++;
            if (i >= m_iMaxSQLResults2HandleCount)
                break;
        }
        stopWatch.logReport();
        resultSet.close();
        pstmt.close();
    }

    public void loadL_label_release() throws SQLException {
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will load l_label_release");
        // As in loadL_artist_release, the release is replaced by its release group, and the
        // group's artist credit name becomes its artistName.
        PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT la.gid AS labelId0, la.id AS labelTableId0, la.name AS labelName0, l.id AS linkId, lt.long_link_phrase AS shortLinkPhrase, lt.id AS linkTypeId, rg.gid AS releaseGroupId1, rg.id AS releaseGroupTableId1, rg.name AS releaseGroupName1, ac.name as artistName1 FROM musicbrainz.l_label_release AS l_l_r, musicbrainz.link AS l, musicbrainz.link_type AS lt, musicbrainz.label AS la, musicbrainz.release AS r, musicbrainz.release_group AS rg, musicbrainz.artist_credit AS ac WHERE l_l_r.link=l.id AND l.link_type=lt.id AND l_l_r.entity0=la.id AND l_l_r.entity1=r.id AND r.release_group=rg.id AND rg.artist_credit=ac.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
        pstmt.setFetchSize(10000);
        pstmt.execute();
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        ResultSet resultSet = pstmt.getResultSet();
        StopWatch stopWatch = new StopWatch(this.getClass()).setEstimatedEventCount(67000 /* not needed for finish, only for information */, true).setPrevix4report("loadL_label_release:");
        int i = 0;
        while (resultSet.next()) {
            String strLabelName0 = resultSet.getString("labelName0");
            String strLabelId0 = resultSet.getString("labelId0");
            String strLabelTableId0 = resultSet.getString("labelTableId0");
            Integer iLinkId = resultSet.getInt("linkId");
            String strLongLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
            if (StringUtils.nullOrWhitespace(strLongLinkPhrase))
                strLongLinkPhrase = this.formatLinkPhrase(resultSet.getString("shortLinkPhrase"), null);
            long lLinkTypeId = resultSet.getLong("linkTypeId");
            String strReleaseGroupName1 = resultSet.getString("releaseGroupName1");
            String strReleaseGroupId1 = resultSet.getString("releaseGroupId1");
            String strReleaseGroupTableId1 = resultSet.getString("releaseGroupTableId1");
            String strArtistName1 = resultSet.getString("artistName1");

            Long lNodeId0 = this.getOrCreateNode(strLabelId0, strLabelTableId0, "label", strLabelName0, null);
            MultiValueHashMap<String, String> hsAtt2Value = new MultiValueHashMap<>();
            hsAtt2Value.add("artistName", strArtistName1);
            Long lNodeId1 = this.getOrCreateNode(strReleaseGroupId1, strReleaseGroupTableId1, "releasegroup", strReleaseGroupName1, hsAtt2Value);
            this.createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strLongLinkPhrase);

            stopWatch.notifyEvent();
            i++;
            if (i >= m_iMaxSQLResults2HandleCount)
                break;
        }
        stopWatch.logReport();
        resultSet.close();
        pstmt.close();
    }

    public void loadL_label_work() throws SQLException {
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will load l_label_work");
        PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT la0.gid AS labelId0, la0.id AS labelTableId0, la0.name AS labelName0, l.id AS linkId, lt.long_link_phrase AS shortLinkPhrase, lt.id AS linkTypeId, w.gid AS workId1, w.id AS workTableId1, w.name AS workName1 FROM musicbrainz.l_label_work AS l_l_w, musicbrainz.link AS l, musicbrainz.link_type AS lt, musicbrainz.label AS la0, musicbrainz.work AS w WHERE l_l_w.link=l.id AND l.link_type=lt.id AND l_l_w.entity0=la0.id AND l_l_w.entity1=w.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
        pstmt.setFetchSize(10000);
        pstmt.execute();
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        ResultSet resultSet = pstmt.getResultSet();
        StopWatch stopWatch = new StopWatch(this.getClass()).setEstimatedEventCount(153000 /* not needed for finish, only for information */, true).setPrevix4report("loadL_label_work:");
        int i = 0;
        while (resultSet.next()) {
            String strLabelName0 = resultSet.getString("labelName0");
            String strLabelId0 = resultSet.getString("labelId0");
            String strLabelTableId0 = resultSet.getString("labelTableId0");
            Integer iLinkId = resultSet.getInt("linkId");
            String strLongLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
            if (StringUtils.nullOrWhitespace(strLongLinkPhrase))
                strLongLinkPhrase = this.formatLinkPhrase(resultSet.getString("shortLinkPhrase"), null);
            long lLinkTypeId = resultSet.getLong("linkTypeId");
            String strWorkName1 = resultSet.getString("workName1");
            String strWorkId1 = resultSet.getString("workId1");
            String strWorkTableId1 = resultSet.getString("workTableId1");

            Long lNodeId0 = this.getOrCreateNode(strLabelId0, strLabelTableId0, "label", strLabelName0, null);
            // Label and work nodes are created without attributes. Unlike in loadL_artist_work, no
            // artist name is collected for the work here.
            Long lNodeId1 = this.getOrCreateNode(strWorkId1, strWorkTableId1, "work", strWorkName1, null);
            this.createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strLongLinkPhrase);

            stopWatch.notifyEvent();
            i++;
            if (i >= m_iMaxSQLResults2HandleCount)
                break;
        }
        stopWatch.logReport();
        resultSet.close();
        pstmt.close();
    }

    public void loadL_recording_recording() throws SQLException {
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will load l_recording_recording");
        PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT r0.gid AS recordingId0, r0.id AS recordingTableId0, r0.name AS trackName0, l.id AS linkId, lt.long_link_phrase AS shortLinkPhrase, lt.id AS linkTypeId, r1.gid AS recordingId1, r1.id AS recordingTableId1, r1.name AS trackName1, ac0.name as artistName0, ac1.name as artistName1 FROM musicbrainz.l_recording_recording AS l_r_r, musicbrainz.link AS l, musicbrainz.link_type AS lt, musicbrainz.recording AS r0, musicbrainz.recording AS r1, musicbrainz.artist_credit AS ac0, musicbrainz.artist_credit AS ac1 WHERE l_r_r.link=l.id AND l.link_type=lt.id AND l_r_r.entity0=r0.id AND l_r_r.entity1=r1.id AND r0.artist_credit=ac0.id AND r1.artist_credit=ac1.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
        pstmt.setFetchSize(10000);
        pstmt.execute();
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        ResultSet resultSet = pstmt.getResultSet();
        StopWatch stopWatch = new StopWatch(this.getClass()).setEstimatedEventCount(81000 /* not needed for finish, only for information */, true).setPrevix4report("loadL_recording_recording:");
        int i = 0;
        while (resultSet.next()) {
            String strTrackName0 = resultSet.getString("trackName0");
            String strRecordingId0 = resultSet.getString("recordingId0");
            String strRecordingTableId0 = resultSet.getString("recordingTableId0");
            String strArtistName0 = resultSet.getString("artistName0");
            Integer iLinkId = resultSet.getInt("linkId");
            String strLongLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
            if (StringUtils.nullOrWhitespace(strLongLinkPhrase))
                strLongLinkPhrase = this.formatLinkPhrase(resultSet.getString("shortLinkPhrase"), null);
            long lLinkTypeId = resultSet.getLong("linkTypeId");
            String strTrackName1 = resultSet.getString("trackName1");
            String strRecordingId1 = resultSet.getString("recordingId1");
            String strRecordingTableId1 = resultSet.getString("recordingTableId1");
            String strArtistName1 = resultSet.getString("artistName1");

            MultiValueHashMap<String, String> hsAtt2Value = new MultiValueHashMap<>();
            hsAtt2Value.add("artistName", strArtistName0);
            // Each recording node gets the credit name of its own recording. Either end may
            // resolve to a redirected node through getOrCreateNode.
            Long lNodeId0 = this.getOrCreateNode(strRecordingId0, strRecordingTableId0, "recording", strTrackName0, hsAtt2Value);
            hsAtt2Value = new MultiValueHashMap<>();
            hsAtt2Value.add("artistName", strArtistName1);
            Long lNodeId1 = this.getOrCreateNode(strRecordingId1, strRecordingTableId1, "recording", strTrackName1, hsAtt2Value);
            this.createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strLongLinkPhrase);

            stopWatch.notifyEvent();
            i++;
            if (i >= m_iMaxSQLResults2HandleCount)
                break;
        }
        stopWatch.logReport();
        resultSet.close();
        pstmt.close();
    }

    public void loadL_recording_release() throws SQLException {
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will load l_recording_release");
        // The recording side uses the recording's own credit, and the release side uses the credit
        // of the release group that stands in for the release.
        PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT rec.gid AS recordingId0, rec.id AS recordingTableId0, rec.name AS trackName0, l.id AS linkId, lt.long_link_phrase AS shortLinkPhrase, lt.id AS linkTypeId, rg.gid AS releaseGroupId1, rg.id AS releaseGroupTableId1, rg.name AS releaseGroupName1, ac0.name as artistName0, ac1.name as artistName1 FROM musicbrainz.l_recording_release AS l_r_r, musicbrainz.link AS l, musicbrainz.link_type AS lt, musicbrainz.recording AS rec, musicbrainz.release AS r, musicbrainz.release_group AS rg, musicbrainz.artist_credit AS ac0, musicbrainz.artist_credit AS ac1 WHERE l_r_r.link=l.id AND l.link_type=lt.id AND l_r_r.entity0=rec.id AND l_r_r.entity1=r.id AND r.release_group=rg.id AND rec.artist_credit=ac0.id AND rg.artist_credit=ac1.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
        pstmt.setFetchSize(10000);
        pstmt.execute();
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        ResultSet resultSet = pstmt.getResultSet();
        StopWatch stopWatch = new StopWatch(this.getClass()).setEstimatedEventCount(323 /* not needed for finish, only for information */, true).setPrevix4report("loadL_recording_release:");
        int i = 0;
        while (resultSet.next()) {
            String strTrackName0 = resultSet.getString("trackName0");
            String strRecordingId0 = resultSet.getString("recordingId0");
            String strRecordingTableId0 = resultSet.getString("recordingTableId0");
            String strArtistName0 = resultSet.getString("artistName0");
            Integer iLinkId = resultSet.getInt("linkId");
            String strLongLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
            if (StringUtils.nullOrWhitespace(strLongLinkPhrase))
                strLongLinkPhrase = this.formatLinkPhrase(resultSet.getString("shortLinkPhrase"), null);
            long lLinkTypeId = resultSet.getLong("linkTypeId");
            String strReleaseGroupName1 = resultSet.getString("releaseGroupName1");
            String strReleaseGroupId1 = resultSet.getString("releaseGroupId1");
            String strReleaseGroupTableId1 = resultSet.getString("releaseGroupTableId1");
            String strArtistName1 = resultSet.getString("artistName1");

            MultiValueHashMap<String, String> hsAtt2Value = new MultiValueHashMap<>();
            hsAtt2Value.add("artistName", strArtistName0);
            Long lNodeId0 = this.getOrCreateNode(strRecordingId0, strRecordingTableId0, "recording", strTrackName0, hsAtt2Value);
            hsAtt2Value = new MultiValueHashMap<>();
            hsAtt2Value.add("artistName", strArtistName1);
            Long lNodeId1 = this.getOrCreateNode(strReleaseGroupId1, strReleaseGroupTableId1, "releasegroup", strReleaseGroupName1, hsAtt2Value);
            this.createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strLongLinkPhrase);

            stopWatch.notifyEvent();
            i++;
            if (i >= m_iMaxSQLResults2HandleCount)
                break;
        }
        stopWatch.logReport();
        resultSet.close();
        pstmt.close();
    }

    public void loadL_recording_url() throws SQLException {
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will load recording_url");
        PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT r.gid AS recordingId0, r.id AS recordingTableId0, r.name AS trackName0, l.id AS linkId, lt.long_link_phrase AS shortLinkPhrase, lt.id AS linkTypeId, u.gid AS urlId1, u.id AS urlTableId1, u.url AS url, ac.name as artistName0 FROM musicbrainz.l_recording_url AS l_r_u, musicbrainz.link AS l, musicbrainz.link_type AS lt, musicbrainz.recording AS r, musicbrainz.url AS u, musicbrainz.artist_credit AS ac WHERE l_r_u.link=l.id AND l.link_type=lt.id AND l_r_u.entity0=r.id AND l_r_u.entity1=u.id AND r.artist_credit=ac.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
        pstmt.setFetchSize(10000);
        pstmt.execute();
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        ResultSet resultSet = pstmt.getResultSet();
        StopWatch stopWatch = new StopWatch(this.getClass()).setEstimatedEventCount(72000 /* not needed for finish, only for information */, true).setPrevix4report("loadL_recording_url:");
        int i = 0;
        while (resultSet.next()) {
            String strTrackName0 = resultSet.getString("trackName0");
            String strRecordingId0 = resultSet.getString("recordingId0");
            String strRecordingTableId0 = resultSet.getString("recordingTableId0");
            String strArtistName0 = resultSet.getString("artistName0");
            Integer iLinkId = resultSet.getInt("linkId");
            String strLongLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
            if (StringUtils.nullOrWhitespace(strLongLinkPhrase))
                strLongLinkPhrase = this.formatLinkPhrase(resultSet.getString("shortLinkPhrase"), null);
            long lLinkTypeId = resultSet.getLong("linkTypeId");
            String strUrl = resultSet.getString("url");
            String strUrlId1 = resultSet.getString("urlId1");
            String strUrlTableId1 = resultSet.getString("urlTableId1");

            MultiValueHashMap<String, String> hsAtt2Value = new MultiValueHashMap<>();
            hsAtt2Value.add("artistName", strArtistName0);
            Long lNodeId0 = this.getOrCreateNode(strRecordingId0, strRecordingTableId0, "recording", strTrackName0, hsAtt2Value);
            // A url node takes the url text as its name and has no attributes.
            Long lNodeId1 = this.getOrCreateNode(strUrlId1, strUrlTableId1, "url", strUrl, null);
            this.createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strLongLinkPhrase);

            stopWatch.notifyEvent();
            i++;
            if (i >= m_iMaxSQLResults2HandleCount)
                break;
        }
        stopWatch.logReport();
        resultSet.close();
        pstmt.close();
    }

    public void loadL_recording_work() throws SQLException {
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will load l_recording_work");
        PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT r.gid AS recordingId0, r.id AS recordingTableId0, r.name AS trackName0, l.id AS linkId, lt.long_link_phrase AS shortLinkPhrase, lt.id AS linkTypeId, w.gid AS workId1, w.id AS workTableId1, w.name AS workName1, ac.name as artistName0 FROM musicbrainz.l_recording_work AS l_r_w, musicbrainz.link AS l, musicbrainz.link_type AS lt, musicbrainz.recording AS r, musicbrainz.work AS w, musicbrainz.artist_credit AS ac WHERE l_r_w.link=l.id AND l.link_type=lt.id AND l_r_w.entity0=r.id AND l_r_w.entity1=w.id AND r.artist_credit=ac.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
        pstmt.setFetchSize(10000);
        pstmt.execute();
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        ResultSet resultSet = pstmt.getResultSet();
        StopWatch stopWatch = new StopWatch(this.getClass()).setEstimatedEventCount(2800000 /* not needed for finish, only for information */, true).setPrevix4report("loadL_recording_work:");
        // Extra MusicBrainz ids for work nodes: the gids of recordings folded into them.
        HashMap<Long, MultiValueHashMap<String, String>> hsNodeId2MusicBrainzIds = new HashMap<>();
        int i = 0;
        while (resultSet.next()) {
            String strTrackName0 = resultSet.getString("trackName0");
            String strRecordingId0 = resultSet.getString("recordingId0");
            // Read as a Long because it becomes a key of m_hsRecordingTableId2ReferenceNodeId,
            // whose keys are Longs.
            Long lRecordingTableId0 = resultSet.getLong("recordingTableId0");
            String strArtistName0 = resultSet.getString("artistName0");
            Integer iLinkId = resultSet.getInt("linkId");
            String strLongLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
            if (StringUtils.nullOrWhitespace(strLongLinkPhrase))
                strLongLinkPhrase = this.formatLinkPhrase(resultSet.getString("shortLinkPhrase"), null);
            long lLinkTypeId = resultSet.getLong("linkTypeId");
            String strWorkName1 = resultSet.getString("workName1");
            String strWorkId1 = resultSet.getString("workId1");
            String strWorkTableId1 = resultSet.getString("workTableId1");

            // The work node is resolved first because both branches need it: one links the
            // recording to it, the other redirects the recording to it.
            Long lNodeId1 = this.getOrCreateNode(strWorkId1, strWorkTableId1, "work", strWorkName1, null);
            // Every row adds its recording's credit name to the work, whatever the link type.
            m_additionalMetadata4nodes.addAdditionalMetadataEntry(lNodeId1, "artistName", strArtistName0);
            // for link type 278 the recording is represented by the work node instead of an own node
            if (lLinkTypeId != 278) {
                // Any link type other than 278 gives the recording its own node and an ordinary
                // edge to the work.
                MultiValueHashMap<String, String> hsAtt2Value = new MultiValueHashMap<>();
                hsAtt2Value.add("artistName", strArtistName0);
                Long lNodeId0 = this.getOrCreateNode(strRecordingId0, String.valueOf(lRecordingTableId0), "recording", strTrackName0, hsAtt2Value);
                this.createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strLongLinkPhrase);
            } else {
                // From here on, getOrCreateNode returns the work node for this recording, so the
                // recording edges of all later loaders attach to the work, and no edge is created
                // for this link. A recording that an earlier row of this query already turned into
                // a node keeps that node. Only lookups after this row are redirected.
                m_hsRecordingTableId2ReferenceNodeId.put(lRecordingTableId0, lNodeId1);
                MultiValueHashMap<String, String> hsMbIds4Node = hsNodeId2MusicBrainzIds.get(lNodeId1);
                if (hsMbIds4Node == null) {
                    hsMbIds4Node = new MultiValueHashMap<>();
                    hsNodeId2MusicBrainzIds.put(lNodeId1, hsMbIds4Node);
                }
                // The recording's gid becomes an extra musicBrainzId of the work node, so the work
                // is still found by that id.
                hsMbIds4Node.add("musicBrainzId", strRecordingId0);
            }

            stopWatch.notifyEvent();
            i++;
            if (i >= m_iMaxSQLResults2HandleCount)
                break;
        }
        stopWatch.logReport();
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will add additional work node musicbrainz Ids from associated recordings");
        this.addAdditionalMetadata(hsNodeId2MusicBrainzIds);
        hsNodeId2MusicBrainzIds = null;
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("...finished");
        resultSet.close();
        pstmt.close();
    }

    public void loadL_release_group_release_group() throws SQLException {
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will load l_releasegrooup_releasegroup");
        PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT rg0.gid AS releaseGroupId0, rg0.id AS releaseGroupTableId0, rg0.name AS releaseName0, l.id AS linkId, lt.long_link_phrase AS shortLinkPhrase, lt.id AS linkTypeId, rg1.gid AS releaseGroupId1, rg1.id AS releaseGroupTableId1, rg1.name AS releaseName1, ac0.name as artistName0, ac1.name as artistName1 FROM musicbrainz.l_release_group_release_group AS l_rg_rg, musicbrainz.link AS l, musicbrainz.link_type AS lt, musicbrainz.release_group AS rg0, musicbrainz.release_group AS rg1, musicbrainz.artist_credit AS ac0, musicbrainz.artist_credit AS ac1 WHERE l_rg_rg.link=l.id AND l.link_type=lt.id AND l_rg_rg.entity0=rg0.id AND l_rg_rg.entity1=rg1.id AND rg0.artist_credit=ac0.id AND rg1.artist_credit=ac1.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
        pstmt.setFetchSize(10000);
        pstmt.execute();
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        ResultSet resultSet = pstmt.getResultSet();
        StopWatch stopWatch = new StopWatch(this.getClass()).setEstimatedEventCount(27000 /* not needed for finish, only for information */, true).setPrevix4report("loadL_release_group_release_group:");
        int i = 0;
        while (resultSet.next()) {
            String strReleaseName0 = resultSet.getString("releaseName0");
            String strReleaseGroupId0 = resultSet.getString("releaseGroupId0");
            String strReleaseGroupTableId0 = resultSet.getString("releaseGroupTableId0");
            String strArtistName0 = resultSet.getString("artistName0");
            Integer iLinkId = resultSet.getInt("linkId");
            String strLongLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
            if (StringUtils.nullOrWhitespace(strLongLinkPhrase))
                strLongLinkPhrase = this.formatLinkPhrase(resultSet.getString("shortLinkPhrase"), null);
            long lLinkTypeId = resultSet.getLong("linkTypeId");
            String strReleaseName1 = resultSet.getString("releaseName1");
            String strReleaseGroupId1 = resultSet.getString("releaseGroupId1");
            String strReleaseGroupTableId1 = resultSet.getString("releaseGroupTableId1");
            String strArtistName1 = resultSet.getString("artistName1");

            MultiValueHashMap<String, String> hsAtt2Value = new MultiValueHashMap<>();
            hsAtt2Value.add("artistName", strArtistName0);
            // Each release group gets the credit name of its own group as artistName.
            Long lNodeId0 = this.getOrCreateNode(strReleaseGroupId0, strReleaseGroupTableId0, "releasegroup", strReleaseName0, hsAtt2Value);
            hsAtt2Value = new MultiValueHashMap<>();
            hsAtt2Value.add("artistName", strArtistName1);
            Long lNodeId1 = this.getOrCreateNode(strReleaseGroupId1, strReleaseGroupTableId1, "releasegroup", strReleaseName1, hsAtt2Value);
            this.createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strLongLinkPhrase);

            stopWatch.notifyEvent();
            i++;
            if (i >= m_iMaxSQLResults2HandleCount)
                break;
        }
        stopWatch.logReport();
        resultSet.close();
        pstmt.close();
    }

    public void loadL_release_release() throws SQLException {
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will load l_release_release");
        // Both releases are replaced by their release groups, and both group credits are joined in
        // for the artistName attributes.
        PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT rg0.gid AS releaseGroupId0, rg0.id AS releaseGroupTableId0, rg0.name AS releaseGroupName0, l.id AS linkId, lt.long_link_phrase AS shortLinkPhrase, lt.id AS linkTypeId, rg1.gid AS releaseGroupId1, rg1.id AS releaseGroupTableId1, rg1.name AS releaseGroupName1, ac0.name as artistName0, ac1.name as artistName1 FROM musicbrainz.l_release_release AS l_r_r, musicbrainz.link AS l, musicbrainz.link_type AS lt, musicbrainz.release AS r0, musicbrainz.release_group AS rg0, musicbrainz.release AS r1, musicbrainz.release_group AS rg1, musicbrainz.artist_credit AS ac0, musicbrainz.artist_credit AS ac1 WHERE l_r_r.link=l.id AND l.link_type=lt.id AND l_r_r.entity0=r0.id AND r0.release_group=rg0.id AND l_r_r.entity1=r1.id AND r1.release_group=rg1.id AND rg0.artist_credit=ac0.id AND rg1.artist_credit=ac1.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
        pstmt.setFetchSize(10000);
        pstmt.execute();
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        ResultSet resultSet = pstmt.getResultSet();
        StopWatch stopWatch = new StopWatch(this.getClass()).setEstimatedEventCount(17000/* not needed for finish, only for information */, true).setPrevix4report("loadL_release_release:");
        int i = 0;
        while (resultSet.next()) {
            String strReleaseGroupName0 = resultSet.getString("releaseGroupName0");
            String strReleaseGroupId0 = resultSet.getString("releaseGroupId0");
            String strReleaseGroupTableId0 = resultSet.getString("releaseGroupTableId0");
            String strArtistName0 = resultSet.getString("artistName0");
            Integer iLinkId = resultSet.getInt("linkId");
            String strLongLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
            if (StringUtils.nullOrWhitespace(strLongLinkPhrase))
                strLongLinkPhrase = this.formatLinkPhrase(resultSet.getString("shortLinkPhrase"), null);
            long lLinkTypeId = resultSet.getLong("linkTypeId");
            String strReleaseGroupName1 = resultSet.getString("releaseGroupName1");
            String strReleaseGroupId1 = resultSet.getString("releaseGroupId1");
            String strReleaseGroupTableId1 = resultSet.getString("releaseGroupTableId1");
            String strArtistName1 = resultSet.getString("artistName1");

            stopWatch.notifyEvent();
            // The row counter advances before the skip below, so skipped rows also count toward
            // the cap.
            i++;
            // releases of the same release group would become a relation of the node to itself
            if (strReleaseGroupId0.equals(strReleaseGroupId1))
                continue;

            MultiValueHashMap<String, String> hsAtt2Value = new MultiValueHashMap<>();
            hsAtt2Value.add("artistName", strArtistName0);
            Long lNodeId0 = this.getOrCreateNode(strReleaseGroupId0, strReleaseGroupTableId0, "releasegroup", strReleaseGroupName0, hsAtt2Value);
            hsAtt2Value = new MultiValueHashMap<>();
            hsAtt2Value.add("artistName", strArtistName1);
            Long lNodeId1 = this.getOrCreateNode(strReleaseGroupId1, strReleaseGroupTableId1, "releasegroup", strReleaseGroupName1, hsAtt2Value);
            this.createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strLongLinkPhrase);

            if (i >= m_iMaxSQLResults2HandleCount)
                break;
        }
        stopWatch.logReport();
        resultSet.close();
        pstmt.close();
    }

    public void loadL_url_work() throws SQLException {
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will load l_url_work");
        PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT u.gid AS urlId0, u.id AS urlTableId0, u.url AS url0, l.id AS linkId, lt.long_link_phrase AS shortLinkPhrase, lt.id AS linkTypeId, w.gid AS workId1, w.id AS workTableId1, w.name AS workName1 FROM musicbrainz.l_url_work AS l_u_w, musicbrainz.link AS l, musicbrainz.link_type AS lt, musicbrainz.url AS u, musicbrainz.work AS w WHERE l_u_w.link=l.id AND l.link_type=lt.id AND l_u_w.entity0=u.id AND l_u_w.entity1=w.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
        pstmt.setFetchSize(10000);
        pstmt.execute();
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        ResultSet resultSet = pstmt.getResultSet();
        StopWatch stopWatch = new StopWatch(this.getClass()).setEstimatedEventCount(130000/* not needed for finish, only for information */, true).setPrevix4report("loadL_url_work:");
        int i = 0;
        while (resultSet.next()) {
            String strUrl0 = resultSet.getString("url0");
            String strUrlId0 = resultSet.getString("urlId0");
            String strUrlTableId0 = resultSet.getString("urlTableId0");
            Integer iLinkId = resultSet.getInt("linkId");
            String strLongLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
            if (StringUtils.nullOrWhitespace(strLongLinkPhrase))
                strLongLinkPhrase = this.formatLinkPhrase(resultSet.getString("shortLinkPhrase"), null);
            long lLinkTypeId = resultSet.getLong("linkTypeId");
            String strWorkName1 = resultSet.getString("workName1");
            String strWorkId1 = resultSet.getString("workId1");
            String strWorkTableId1 = resultSet.getString("workTableId1");

            // Here the url is entity0 and therefore the source of the edge, the opposite of
            // loadL_recording_url, where the url is the target.
            Long lNodeId0 = this.getOrCreateNode(strUrlId0, strUrlTableId0, "url", strUrl0, null);
            Long lNodeId1 = this.getOrCreateNode(strWorkId1, strWorkTableId1, "work", strWorkName1, null);
            this.createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strLongLinkPhrase);

            stopWatch.notifyEvent();
            i++;
            if (i >= m_iMaxSQLResults2HandleCount)
                break;
        }
        stopWatch.logReport();
        resultSet.close();
        pstmt.close();
    }

    public void loadL_work_work() throws SQLException {
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will load l_work_work");
        PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT w0.gid AS workId0, w0.id AS workTableId0, w0.name AS workName0, l.id AS linkId, lt.long_link_phrase AS shortLinkPhrase, lt.id AS linkTypeId, w1.gid AS workId1, w1.id AS workTableId1, w1.name AS workName1 FROM musicbrainz.l_work_work AS l_w_w, musicbrainz.link AS l, musicbrainz.link_type AS lt, musicbrainz.work AS w0, musicbrainz.work AS w1 WHERE l_w_w.link=l.id AND l.link_type=lt.id AND l_w_w.entity0=w0.id AND l_w_w.entity1=w1.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
        pstmt.setFetchSize(10000);
        pstmt.execute();
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        ResultSet resultSet = pstmt.getResultSet();
        StopWatch stopWatch = new StopWatch(this.getClass()).setEstimatedEventCount(223000/* not needed for finish, only for information */, true).setPrevix4report("loadL_work_work:");
        int i = 0;
        while (resultSet.next()) {
            String strWorkName0 = resultSet.getString("workName0");
            String strWorkId0 = resultSet.getString("workId0");
            String strWorkTableId0 = resultSet.getString("workTableId0");
            Integer iLinkId = resultSet.getInt("linkId");
            String strLongLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
            if (StringUtils.nullOrWhitespace(strLongLinkPhrase))
                strLongLinkPhrase = this.formatLinkPhrase(resultSet.getString("shortLinkPhrase"), null);
            long lLinkTypeId = resultSet.getLong("linkTypeId");
            String strWorkName1 = resultSet.getString("workName1");
            String strWorkId1 = resultSet.getString("workId1");
            String strWorkTableId1 = resultSet.getString("workTableId1");

            Long lNodeId0 = this.getOrCreateNode(strWorkId0, strWorkTableId0, "work", strWorkName0, null);
            Long lNodeId1 = this.getOrCreateNode(strWorkId1, strWorkTableId1, "work", strWorkName1, null);
            this.createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strLongLinkPhrase);

            stopWatch.notifyEvent();
            i++;
            if (i >= m_iMaxSQLResults2HandleCount)
                break;
        }
        stopWatch.logReport();
        resultSet.close();
        pstmt.close();
    }

    public void loadLabels_Releases() throws SQLException {
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("will load label=>release relations");
        // Joins each label through release_label to the group of every release it appears on.
        // Without DISTINCT, a label on several releases of one group yields several rows, and the
        // duplicate check reduces them to one edge with link type -5.
        PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT la.gid AS labelId0, la.id AS labelTableId0, la.name AS labelName0, rg.gid AS releaseGroupId1, rg.id AS releaseGroupTableId1, rg.name AS releaseGroupName1, ac.name AS artistName1 FROM musicbrainz.label AS la, musicbrainz.release_label AS rl, musicbrainz.release_group as rg, musicbrainz.release AS r, musicbrainz.artist_credit AS ac WHERE rl.label=la.id AND rl.release=r.id AND r.release_group=rg.id AND rg.artist_credit=ac.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
        pstmt.setFetchSize(10000);
        pstmt.execute();
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        ResultSet resultSet = pstmt.getResultSet();
        StopWatch stopWatch = new StopWatch(this.getClass()).setEstimatedEventCount(1600000 /* not needed for finish, only for information */, true).setPrevix4report("loadLabels_Releases:");
        int i = 0;
        while (resultSet.next()) {
            String strLabelName0 = resultSet.getString("labelName0");
            String strLabelId0 = resultSet.getString("labelId0");
            String strLabelTableId0 = resultSet.getString("labelTableId0");
            String strLongLinkPhrase = "produced";
            long lLinkTypeId = -5; // negative ids mark relations that are not from musicbrainz
            String strReleaseGroupName1 = resultSet.getString("releaseGroupName1");
            String strReleaseGroupId1 = resultSet.getString("releaseGroupId1");
            String strReleaseGroupTableId1 = resultSet.getString("releaseGroupTableId1");
            String strArtistName1 = resultSet.getString("artistName1");

            Long lNodeId0 = this.getOrCreateNode(strLabelId0, strLabelTableId0, "label", strLabelName0, null);
            MultiValueHashMap<String, String> hsAtt2Value = new MultiValueHashMap<>();
            hsAtt2Value.add("artistName", strArtistName1);
            Long lNodeId1 = this.getOrCreateNode(strReleaseGroupId1, strReleaseGroupTableId1, "releasegroup", strReleaseGroupName1, hsAtt2Value);
            this.createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strLongLinkPhrase);

            stopWatch.notifyEvent();
            i++;
            if (i >= m_iMaxSQLResults2HandleCount)
                break;
        }
        stopWatch.logReport();
        resultSet.close();
        pstmt.close();
    }

    protected void loadLinkPhrases() throws SQLException {
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("will load link=>phrases table");
        // First pass: the id and name of every link attribute type, kept in a local map to resolve
        // the root ids of the second query.
        PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT lat.id AS linkAttTypeId, lat.name AS linkAttTypeName FROM musicbrainz.link_attribute_type as lat", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
        pstmt.setFetchSize(10000);
        pstmt.execute();
        ResultSet resultSet = pstmt.getResultSet();
        StopWatch stopWatch = new StopWatch(this.getClass()).setEstimatedEventCount(312317 /* not needed for finish, only for information */, true).setPrevix4report("loadLinkPhrases:");
        HashMap<Integer, String> hsAttTypeId2AttTypeName = new HashMap<>();
        while (resultSet.next()) {
            Integer iAttTypeId = resultSet.getInt("linkAttTypeId");
            String strAttTypeName = resultSet.getString("linkAttTypeName");
            hsAttTypeId2AttTypeName.put(iAttTypeId, strAttTypeName);
        }
        resultSet.close();
        pstmt.close();
        // Second pass: one row per attribute of each link, with the link's raw phrase and the root
        // id of the attribute's type.
        pstmt = musicbrainzSqlConnection.prepareStatement("SELECT l.id AS linkId, lat.name, lt.long_link_phrase AS shortLinkPhrase, lat.root AS attTypeRootId FROM musicbrainz.link as l, musicbrainz.link_type as lt, musicbrainz.link_attribute as la, musicbrainz.link_attribute_type as lat WHERE l.link_type=lt.id and l.id=la.link and la.attribute_type=lat.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
        pstmt.setFetchSize(10000);
        pstmt.execute();
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        resultSet = pstmt.getResultSet();
        // Starting from Integer.MIN_VALUE makes the first row open a group. The attribute map is
        // still empty then, so nothing is written for the starting value.
        int iId4CurrentNames = Integer.MIN_VALUE;
        String strLongLinkPhrase4CurrentNames = null;
        Map<String, String> hsAttName2AttTypeRootName4Link = new HashMap<>();
        while (resultSet.next()) {
            int iLinkId = resultSet.getInt("linkId");
            Integer iRootId = resultSet.getInt("attTypeRootId");
            String strAttributeName = resultSet.getString("name");
            // a new link starts: format the phrase of the previous link with its collected attributes
            if (iLinkId != iId4CurrentNames) {
                // Grouping relies on the rows of one link arriving next to each other. Each run of
                // equal link ids is formatted on its own, and a later run for the same id replaces
                // the earlier entry.
                if (!hsAttName2AttTypeRootName4Link.isEmpty()) {
                    assert strLongLinkPhrase4CurrentNames != null;
                    String strBeautyLinkPhrase = this.formatLinkPhrase(strLongLinkPhrase4CurrentNames, hsAttName2AttTypeRootName4Link);
                    hsLinkId2BeautyLinkPhrase.put(iId4CurrentNames, strBeautyLinkPhrase);
                }
                hsAttName2AttTypeRootName4Link.clear();
                iId4CurrentNames = iLinkId;
                strLongLinkPhrase4CurrentNames = resultSet.getString("shortLinkPhrase");
            }

            // getInt gives 0 for a NULL root id. When the root id has no name, the attribute's own
            // name serves as its root. Example: attribute guitar with root instrument maps guitar
            // to instrument, so that link's '{instrument}' placeholder becomes guitar.
            String strRootName = hsAttTypeId2AttTypeName.get(iRootId);
            if (StringUtils.nullOrWhitespace(strRootName))
                strRootName = strAttributeName;
            // put keeps one root per attribute name, so an attribute that appears twice on one
            // link counts once.
            hsAttName2AttTypeRootName4Link.put(strAttributeName, strRootName);

            stopWatch.notifyEvent();
        }
        // The loop writes a group only when the next one starts, so the last link is written here
        // after the loop.
        if (!hsAttName2AttTypeRootName4Link.isEmpty()) {
            assert strLongLinkPhrase4CurrentNames != null;
            String strBeautyLinkPhrase = this.formatLinkPhrase(strLongLinkPhrase4CurrentNames, hsAttName2AttTypeRootName4Link);
            hsLinkId2BeautyLinkPhrase.put(iId4CurrentNames, strBeautyLinkPhrase);
        }
        stopWatch.logReport();
        resultSet.close();
        pstmt.close();
    }

    public void loadReleaseArtists_Tracks() throws SQLException {
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will load release artist=>track relations");
        // Joins every artist credited on a release to each recording on any medium and track of
        // that release. The artist name comes from the credit name, which may differ from the
        // artist's own name.
        PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT acn.name AS artistname, a.gid AS artistId, a.id AS artistTableId, a.type as artistTypeId, rec.name AS trackname, rec.gid AS recordingId, rec.id AS recordingTableId, rel.name as releaseName FROM  musicbrainz.artist AS a, musicbrainz.artist_credit AS ac,  musicbrainz.artist_credit_name AS acn, musicbrainz.release AS rel, musicbrainz.medium AS m, musicbrainz.track AS t, musicbrainz.recording AS rec WHERE rel.artist_credit=ac.id AND acn.artist_credit=ac.id AND acn.artist=a.id AND m.release=rel.id AND m.id=t.medium AND t.recording=rec.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
        pstmt.setFetchSize(10000);
        pstmt.execute();
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        ResultSet resultSet = pstmt.getResultSet();
        StopWatch stopWatch = new StopWatch(this.getClass()).setEstimatedEventCount(29000000 /* not needed for finish, only for information */, true).setPrevix4report("loadReleaseArtists_Tracks:");
        int i = 0;
        while (resultSet.next()) {
            String strArtistname = resultSet.getString("artistname");
            String strArtistType = hsArtistTypeId2ArtistTypeName.get(resultSet.getInt("artistTypeId"));
            if (StringUtils.nullOrWhitespace(strArtistType))
                strArtistType = "artist";
            String strArtistId = resultSet.getString("artistId");
            String strArtistTableId = resultSet.getString("artistTableId");
            String strReleaseName = resultSet.getString("releaseName");
            // The phrase carries the release name, but the edge key does not. For an artist whose
            // recording is on releases X and Y, only the first row creates an edge, and its phrase
            // names that first release.
            String strLongLinkPhrase = "created the release '" + strReleaseName + "' with the track";
            long lLinkTypeId = -4; // negative ids mark relations that are not from musicbrainz
            String strTrackname = resultSet.getString("trackname");
            String strRecordingId = resultSet.getString("recordingId");
            String strRecordingTableId = resultSet.getString("recordingTableId");

            Long lNodeId0 = this.getOrCreateNode(strArtistId, strArtistTableId, strArtistType, strArtistname, null);
            MultiValueHashMap<String, String> hsAtt2Value = new MultiValueHashMap<>();
            hsAtt2Value.add("artistName", strArtistname);
            Long lNodeId1 = this.getOrCreateNode(strRecordingId, strRecordingTableId, "recording", strTrackname, hsAtt2Value);
            // When containsValue reports the pair from loadArtists_Tracks or
            // loadL_artist_recording, no edge is added. Both sides are resolved node ids, so a
            // redirected recording matches through its representing node.
            boolean bBetterRelationExists = hsArtistId2RecordingIds.containsValue(lNodeId0, lNodeId1);
            if (!bBetterRelationExists)
                this.createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strLongLinkPhrase);
            stopWatch.notifyEvent();
            i++;
            if (i >= m_iMaxSQLResults2HandleCount)
                break;
        }
        // Only the handled row count is logged; this loader writes no progress report.
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info(Integer.toString(i));
        resultSet.close();
        pstmt.close();
    }

    public void loadReleaseIds2ReleaseGroupIds() throws SQLException {
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("will load releaseId=>releaseGroupId mappings");
        // Reads every release with its group's gid and table id. No node is created here; the rows
        // only add ids to existing release group nodes.
        PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT r.gid as releaseId, rg.gid as releasegroupId, rg.id as releasegroupTableId FROM musicbrainz.release as r, musicbrainz.release_group as rg WHERE r.release_group=rg.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
        pstmt.setFetchSize(10000);
        pstmt.execute();
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        ResultSet resultSet = pstmt.getResultSet();
        StopWatch stopWatch = new StopWatch(this.getClass()).setEstimatedEventCount(2020000 /* not needed for finish, only for information */, true).setPrevix4report("loadReleaseIds2ReleaseGroupIds:");
        HashMap<Long, MultiValueHashMap<String, String>> hsNodeId2MusicBrainzIds = new HashMap<>();
        int i = 0;
        while (resultSet.next()) {
            String strReleaseId = resultSet.getString("releaseId");
            String strReleaseGroupId = resultSet.getString("releasegroupId");
            String strReleaseGroupTableId = resultSet.getString("releasegroupTableId");

            stopWatch.notifyEvent();
            i++;
            // A release with the same gid as its group is skipped. The counter has already moved,
            // so the skipped row still counts toward the cap.
            if (strReleaseId.equals(strReleaseGroupId))
                continue;
            // The release-to-group map is filled only when something assigned
            // hsReleaseId2ReleaseGroupId beforehand; this class never creates it.
            if (hsReleaseId2ReleaseGroupId != null)
                hsReleaseId2ReleaseGroupId.put(strReleaseId, strReleaseGroupId);
            // Only looks the group node up. If no loader created a node for this group, lNodeId is
            // null and the ids are collected under the null key, which HashMap allows.
            Long lNodeId = this.getNodeId4MusicBrainzTableId(strReleaseGroupTableId, "releasegroup");
            MultiValueHashMap<String, String> hsMbIds4Node = hsNodeId2MusicBrainzIds.get(lNodeId);
            if (hsMbIds4Node == null) {
                hsMbIds4Node = new MultiValueHashMap<>();
                hsNodeId2MusicBrainzIds.put(lNodeId, hsMbIds4Node);
            }
            hsMbIds4Node.add("musicBrainzId", strReleaseId);
        }
        // All collected release ids are handed over in one call after the loop.
        this.addAdditionalMetadata(hsNodeId2MusicBrainzIds);
        hsNodeId2MusicBrainzIds = null;
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info(Integer.toString(i));
        resultSet.close();
        pstmt.close();
    }

    public void loadTracks_Releases() throws SQLException {
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will load release=>track relations");
        // DISTINCT keeps one row per recording, release group and credit pair, even though a
        // recording can sit on many tracks and media of a group's releases.
        PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT distinct rec.gid AS recordingId0, rec.id AS recordingTableId0, rec.name AS trackName0, rg.gid AS releaseGroupId1, rg.id AS releaseGroupTableId1, rg.name AS releaseGroupName1, ac0.name as artistName0, ac1.name as artistName1 FROM musicbrainz.release AS r, musicbrainz.release_group AS rg, musicbrainz.track AS t, musicbrainz.medium AS m, musicbrainz.recording AS rec, musicbrainz.artist_credit AS ac0, musicbrainz.artist_credit AS ac1 WHERE r.release_group=rg.id AND r.id=m.release AND m.id=t.medium AND t.recording=rec.id AND rec.artist_credit=ac0.id AND rg.artist_credit=ac1.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
        pstmt.setFetchSize(10000);
        pstmt.execute();
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        ResultSet resultSet = pstmt.getResultSet();
        StopWatch stopWatch = new StopWatch(this.getClass()).setEstimatedEventCount(25000000 /* not needed for finish, only for information */, true).setPrevix4report("loadTracks_Releases:");
        int i = 0;
        while (resultSet.next()) {
            String strTrackName0 = resultSet.getString("trackName0");
            String strRecordingId0 = resultSet.getString("recordingId0");
            String strRecordingTableId0 = resultSet.getString("recordingTableId0");
            String strArtistName0 = resultSet.getString("artistName0");
            String strLongLinkPhrase = "is on release";
            long lLinkTypeId = -3; // negative ids mark relations that are not from musicbrainz
            String strReleaseGroupName1 = resultSet.getString("releaseGroupName1");
            String strReleaseGroupId1 = resultSet.getString("releaseGroupId1");
            String strReleaseGroupTableId1 = resultSet.getString("releaseGroupTableId1");
            String strArtistName1 = resultSet.getString("artistName1");

            MultiValueHashMap<String, String> hsAtt2Value = new MultiValueHashMap<>();
            hsAtt2Value.add("artistName", strArtistName0);
            // Recording nodes created here take the recording's own credit name, and release group
            // nodes take the group's credit name. Redirected recordings resolve to their work or
            // first same-named node.
            Long lNodeId0 = this.getOrCreateNode(strRecordingId0, strRecordingTableId0, "recording", strTrackName0, hsAtt2Value);
            hsAtt2Value = new MultiValueHashMap<>();
            hsAtt2Value.add("artistName", strArtistName1);
            Long lNodeId1 = this.getOrCreateNode(strReleaseGroupId1, strReleaseGroupTableId1, "releasegroup", strReleaseGroupName1, hsAtt2Value);
            this.createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strLongLinkPhrase);

            stopWatch.notifyEvent();
            i++;
            if (i >= m_iMaxSQLResults2HandleCount)
                break;
        }
        LoggerFactory.getLogger(MusicBrainzDB2Graph.class.getName()).info(Integer.toString(i));
        resultSet.close();
        pstmt.close();
    }

    /**
     * Maps a node id to its attribute multimap. addAdditionalMetadataEntry fills it one value at a
     * time, and the whole map is passed to addAdditionalMetadata as a plain HashMap.
     */
    protected static class AdditionalMetadataHashMap extends HashMap<Long, MultiValueHashMap<String, String>> {
        private static final long serialVersionUID = 4345875729773010799L;

        /**
         * Creates the node's attribute map on first use, built with HashSet.class, and adds the
         * value under the name. Two calls for node 9 with artistName A and then B leave node 9
         * with both names.
         */
        public void addAdditionalMetadataEntry(Long lNodeId, String strAttName, String strAttValue) {
            MultiValueHashMap<String, String> hsAttName2Value4node = this.get(lNodeId);
            if (hsAttName2Value4node == null) {
                hsAttName2Value4node = new MultiValueHashMap<>(HashSet.class);
                this.put(lNodeId, hsAttName2Value4node);
            }
            hsAttName2Value4node.add(strAttName, strAttValue);
        }
    }
}
