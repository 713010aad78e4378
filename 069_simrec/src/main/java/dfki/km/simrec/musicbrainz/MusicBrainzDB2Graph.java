/*
 * Copies entity relations out of a MusicBrainz PostgreSQL database into a graph, leaving node and
 * edge storage to subclasses through createNode, createRelationship and addMusicBrainzIds. A
 * static initializer registers shutdown as a JVM exit hook and then opens the SQL connection and
 * two jdbm stores, unless the jdbm file already exists. loadAll runs one query per relation kind.
 * Every row goes through getOrCreateNode, which deduplicates nodes by type and table id and swaps
 * recordings for reference nodes, and through createRelationshipGeneral, which drops repeated
 * edges. Call order matters: link phrases and recording-to-work references are loaded before any
 * other loader creates recording nodes, and shutdown ends the run.
 */
package dfki.km.simrec.musicbrainz;

import de.dfki.inquisitor.collections.MultiValueBalancedTreeMap;
import de.dfki.inquisitor.collections.MultiValueHashMap;
import de.dfki.inquisitor.file.FileUtils;
import de.dfki.inquisitor.processes.StopWatch;
import de.dfki.inquisitor.text.StringUtils;

import dfki.km.simrec.GlobalConstants;
import dfki.km.simrec.util.CheckSimfyMusicbrainzDBs;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.jdbm.DB;
import org.apache.jdbm.DBMaker;

/**
 * Holds all the loading logic; a concrete subclass only decides how a node or relationship is
 * stored and returns ids for the nodes it creates. The maps and the connection are static, so
 * every instance in one JVM works on the same state, while the two counters further down belong to
 * each instance.
 */
public abstract class MusicBrainzDB2Graph {

  /**
   * Set by the static initializer when the file at GlobalConstants.strJDBMPath already exists. In
   * that case neither the SQL connection nor any jdbm map is opened, and shutdown returns straight
   * away without closing or clearing anything.
   */
  public static boolean bDataDirWasThere;
  /**
   * jdbmDBStatic lives at GlobalConstants.strJDBMPath and keeps the release-to-release-group map
   * after the run. jdbmDBTemp lives in the application directory under jdbmTemp and backs the
   * working maps; its files are deleted once it is closed.
   */
  protected static DB jdbmDBStatic, jdbmDBTemp;
  /**
   * Maps an artist node id to the node ids its recordings resolved to, which may be reference
   * nodes rather than plain recording nodes. loadArtists_Tracks and loadL_artist_recording fill
   * it, and loadReleaseArtists_Tracks reads it to skip release-derived artist-track edges that
   * already have a direct counterpart.
   */
  public static MultiValueBalancedTreeMap<Long, Long> hsArtistId2RecordingIds;
  /**
   * Opened with auto-commit off, so all queries of one loadAll run share a single transaction.
   */
  public static Connection musicbrainzSqlConnection;
  /**
   * Keys of every relationship already passed to createRelationship: source node id, link type id
   * and target node id joined by underscores, for example 12_-2_34. The key is directional and
   * does not include the phrase.
   */
  public static Set<String> hsCreatedRelationIds;
  /**
   * Release gid to release-group gid. It is held in the persistent jdbm store and is the only map
   * that outlives the run.
   */
  public static Map<String, String> hsReleaseId2ReleaseGroupId;
  /**
   * Node id per entity, keyed by node type, an underscore and the MusicBrainz table id, for
   * example artist_42 or recording_100. getOrCreateNode writes it and getNodeId4MusicBrainzTableId
   * reads it.
   */
  public static Map<String, Long> hsType_MusicBrainzTableId2NodeId;
  /**
   * Link id, not link type id, to the phrase built by formatLinkPhrase. loadLinkPhrases only
   * stores links that carry at least one attribute, so a lookup for any other link id returns
   * null, and the loaders pass that null on as the phrase.
   */
  public static Map<Integer, String> hsLinkId2BeautyLinkPhrase;
  /**
   * Recording table id to the node that stands in for the recording: a work node from
   * loadL_recording_work, or the first same-titled recording of the same artist from
   * loadArtists_Tracks. getOrCreateNode consults it before any recording node is looked up or
   * created.
   */
  public static Map<Long, Long> m_hsRecordingTableId2ReferenceNodeId;


  /**
   * Registered from the static initializer before any resource is opened, so the connection and
   * stores are released even when the JVM exits in the middle of a load. Because shutdown nulls
   * each handle, the hook finds nothing left to close once loadAll has already called it.
   */
  protected static void registerShutdownHook() {
    Runtime.getRuntime()
           .addShutdownHook(new Thread() {
             @Override
             public void run() {
               shutdown();
             }
           });
  }


  /**
   * Releases resources in a fixed order. The static store is committed and closed, the temporary
   * store is closed, the SQL connection is closed, the file data of hsArtistId2RecordingIds is
   * cleared, and the working maps are dropped. Each handle is set to null after closing, so a
   * second call skips those steps.
   */
  protected static void shutdown() {
    try {
      // The initializer opened nothing in this case, so there is nothing to commit or close.
      if (bDataDirWasThere)
        return;
      if (jdbmDBStatic != null) {
        Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will commit jdbm stuff");
        // The commit comes before close so that pending writes to the static store, including the
        // release-to-release-group map, reach its file.
        jdbmDBStatic.commit();
        jdbmDBStatic.close();
        jdbmDBStatic = null;
        Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("...finished");
      }
      if (jdbmDBTemp != null) {
        Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will close jdbm temporary stuff");
        // The temporary store is closed without a commit. It was opened with
        // deleteFilesAfterClose, so its contents are discarded anyway.
        jdbmDBTemp.close();
        jdbmDBTemp = null;
        Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("...finished");
      }
      if (musicbrainzSqlConnection != null) {
        Logger.getLogger(MusicBrainzDB2Graph.class.getName())
              .info("Will close database connection");
        musicbrainzSqlConnection.close();
        musicbrainzSqlConnection = null;
      }
      // Guarded because a second shutdown call finds the field already null.
      if (hsArtistId2RecordingIds != null)
        hsArtistId2RecordingIds.clearFileSystemData();
      hsArtistId2RecordingIds = null;
      hsReleaseId2ReleaseGroupId = null;
      hsType_MusicBrainzTableId2NodeId = null;
      m_hsRecordingTableId2ReferenceNodeId = null;
      hsCreatedRelationIds = null;
    }
    catch (SQLException e) {
      // Catches an SQLException from closing the connection and logs it at SEVERE level.
      Logger.getLogger(CheckSimfyMusicbrainzDBs.class.getName()).log(Level.SEVERE, "Error", e);
    }
  }


  /** Create node marked with that node type and musicbrainz table id.
   * @return created node
   */
  protected abstract Long createNode(String strGlobalMusicBrainzId, String strMusicBrainzTableId, String strNodeType, String strName);


  /**
   * Stores one directed edge between two node ids; in this class it is called only from
   * createRelationshipGeneral, which filters repeats. Link type ids from the database are passed
   * on as they are. The synthetic links use negative ids: -1 for artist to release group, -2 for
   * artist to track, -3 for track to release group and -4 for release artist to track. The phrase
   * is null when the link had no attributes.
   */
  protected abstract void createRelationship(Long nodeId0, Long nodeId1, long lLinkTypeId, String strShortLinkPhrase);


  /**
   * Receives, per node id, the extra recording gids folded into that node. These are either
   * recordings replaced by their work in loadL_recording_work or same-titled recordings merged in
   * loadArtists_Tracks. Each of those loaders collects the ids in its own map and hands them over
   * once, after its result set is exhausted.
   */
  protected abstract void addMusicBrainzIds(MultiValueHashMap<Long, String> hsNodeId2MusicBrainzIds);

  static {
    // Created outside the try, so this map exists even when the data directory is already there or
    // opening the connection fails.
    hsArtistId2RecordingIds = new MultiValueBalancedTreeMap<Long, Long>();
    try {
      // Runs first because GlobalConstants.strJDBMPath is read right after.
      GlobalConstants.globalInit();
      registerShutdownHook();
      // An existing jdbm file is taken as the result of an earlier run, and nothing else is
      // opened.
      if (new File(GlobalConstants.strJDBMPath).exists())
        bDataDirWasThere = true;
      else {
        Properties connectionProps = new Properties();
        // Each of the three connection settings comes from a system property. A null or
        // whitespace-only value is replaced by a built-in default, and the log names the property
        // to set.
        String strMusicbrainzDbUserName = System.getProperty("musicbrainzDbUserName");
        if (StringUtils.nullOrWhitespace(strMusicbrainzDbUserName)) {
          strMusicbrainzDbUserName = "musicbrainzuser";
          Logger.getLogger(MusicBrainzDB2Graph.class.getName())
                .info("musicbrainz database username not configured. Will set it to default 'musicbrainzuser'. Set it as System Property 'musicbrainzDbUserName'");
        }
        String strMusicbrainzDbPassword = System.getProperty("musicbrainzDbPassword");
        if (StringUtils.nullOrWhitespace(strMusicbrainzDbPassword)) {
          strMusicbrainzDbPassword = "CHANGE_ME";
          Logger.getLogger(MusicBrainzDB2Graph.class.getName())
                .info("musicbrainz database password not configured. Will set it to the default. Set it as System Property 'musicbrainzDbPassword'");
        }
        String strMusicbrainzDbConnectionURL = System.getProperty("musicbrainzDbConnectionURL");
        if (StringUtils.nullOrWhitespace(strMusicbrainzDbConnectionURL)) {
          strMusicbrainzDbConnectionURL = "jdbc:postgresql://db-host.example:5432/musicbrainz_db";
          Logger.getLogger(MusicBrainzDB2Graph.class.getName())
                .info("musicbrainz database connection url not configured. Will set it to default 'jdbc:postgresql://db-host.example:5432/musicbrainz_db'. Set it as System Property 'musicbrainzDbConnectionURL'");
        }
        connectionProps.put("user", strMusicbrainzDbUserName);
        connectionProps.put("password", strMusicbrainzDbPassword);
        // A failure to connect lands in the outer handler below and leaves the connection and all
        // jdbm maps null.
        musicbrainzSqlConnection = DriverManager.getConnection(strMusicbrainzDbConnectionURL, connectionProps);
        // Auto-commit is off for two reasons. The SET LOCAL issued in loadAll then stays in force
        // for every later query of the same transaction. The PostgreSQL driver also honours the
        // loaders' fetch sizes and streams rows in batches instead of reading a whole result into
        // memory.
        musicbrainzSqlConnection.setAutoCommit(false);
        Logger.getLogger(MusicBrainzDB2Graph.class.getName())
              .info("postgres connection established");
        // make jdbm out of it!
        new File(GlobalConstants.strJDBMPath).getParentFile()
                                             .mkdirs();
        // The parent directories are created just before this call, so openFile can create the
        // file. closeOnExit closes the store when the JVM exits.
        jdbmDBStatic = DBMaker.openFile(GlobalConstants.strJDBMPath)
                              .disableTransactions()
                              .disableLocking()
                              .closeOnExit()
                              .make();
        // Working storage for maps that can grow large during the load. deleteFilesAfterClose
        // removes its files when it is closed, so nothing in it survives the run.
        jdbmDBTemp = DBMaker.openFile(FileUtils.getAppDirectory() + "/jdbmTemp")
                            .disableTransactions()
                            .disableLocking()
                            .deleteFilesAfterClose()
                            .closeOnExit()
                            .make();
        // Only this map goes to the persistent store; the four below are backed by the temporary
        // store file.
        hsReleaseId2ReleaseGroupId = jdbmDBStatic.createHashMap("releaseId2ReleaseGroupId");
        hsType_MusicBrainzTableId2NodeId = jdbmDBTemp.createTreeMap("musicBrainzIdWithType2GraphId");
        m_hsRecordingTableId2ReferenceNodeId = jdbmDBTemp.createTreeMap("recordingNodeId2WorkNodeId");
        hsCreatedRelationIds = jdbmDBTemp.createTreeSet("createdRelationIds");
        // The phrase map has to exist before loadAll runs, because loadLinkPhrases writes into it
        // before any link loader reads it.
        hsLinkId2BeautyLinkPhrase = jdbmDBTemp.createTreeMap("linkId2BeautyLinkPhrase");
      }
    }
    catch (Exception e) {
      // Catches any failure during initialization, including a failed connection, and only logs
      // it. The class still loads, with whatever fields were set before the failure.
      Logger.getLogger(CheckSimfyMusicbrainzDBs.class.getName())
            .log(Level.SEVERE, "Error", e);
    }
  }


  /**
   * Creates an edge only the first time a given source, link type and target combination is seen.
   * For example, nodes 12 and 34 with link type -2 give the key 12_-2_34; a second call with the
   * same three values returns at once, while 34_-2_12 counts as a different edge. The phrase is
   * not part of the key, so the first phrase passed for a combination is the one stored.
   */
  protected void createRelationshipGeneral(Long nodeId0, Long nodeId1, long lLinkTypeId, String strShortLinkPhrase) {
    // already created??
    StringBuilder strbRelationId = new StringBuilder();
    strbRelationId.append(nodeId0)
                  .append("_")
                  .append(lLinkTypeId)
                  .append("_")
                  .append(nodeId1);
    // Set.add returns false when the key was already present, which marks the relation as a
    // repeat.
    boolean bWasThere = !hsCreatedRelationIds.add(strbRelationId.toString());
    if (bWasThere)
      return;
    // The counter rises only for new edges, so the final log reports edges created, not rows read.
    m_lRelationshipCount++;
    createRelationship(nodeId0, nodeId1, lLinkTypeId, strShortLinkPhrase);
  }


  /**
   * Turns a short link phrase with braced attribute groups into readable text, given the attribute
   * names attached to the link. A group is written {name}, {name:synonym} or {name|default}. If
   * the name is among colAttNames4Link, the group becomes the synonym when there is one and the
   * name otherwise. If not, it becomes the default text, or nothing when there is no default. Text
   * outside braces is copied unchanged.
   */
  protected String formatLinkPhrase(String strShortLinkPhrase, Collection<String> colAttNames4Link) {
    StringBuilder strbBeautyPhrase = new StringBuilder();
    // Each iteration copies the text before the first '{', replaces that one group and continues
    // after its '}'. Example with names [additional]: "{additional:additionally} arranged
    // {instrument}" yields "additionally", then " arranged ", then nothing for the unmatched
    // instrument group. The final trim gives "additionally arranged".
    while (true) {
      int iIndexOpenBrack = strShortLinkPhrase.indexOf("{");
      int iIndexCloseBrack = strShortLinkPhrase.indexOf("}");
      if (iIndexOpenBrack < 0) {
        strbBeautyPhrase.append(strShortLinkPhrase);
        // Dropped groups leave doubled or trailing spaces, so the result is trimmed and runs of
        // whitespace collapse to one space; "a  b " becomes "a b".
        return strbBeautyPhrase.toString()
                               .trim()
                               .replaceAll("\\s+", " ");
      }
      strbBeautyPhrase.append(strShortLinkPhrase.substring(0, iIndexOpenBrack)); // 0 to iIndexOpenBrack-1
      // The separator search starts at the beginning of the remaining text, not at the brace. It
      // therefore relies on the text before each '{' containing none of ':', '|' or '}'. The first
      // such character ends the attribute name.
      int iIndexEndOfAttName = StringUtils.findFirst("[:|}]", strShortLinkPhrase)
                                          .start();
      String strAttName = strShortLinkPhrase.substring(iIndexOpenBrack + 1, iIndexEndOfAttName);
      // is att name in link collection?
      if (colAttNames4Link.contains(strAttName)) {
        // A ':' right after the name means a synonym follows. The synonym runs up to the next '|'
        // or '}', so {additional:additionally|extra} writes only "additionally" when the name is
        // present.
        if (strShortLinkPhrase.charAt(iIndexEndOfAttName) == ':') { // is synonym
          int iIndexEndOfSynonym = StringUtils.findFirst("[|}]", strShortLinkPhrase)
                                              .start();
          strbBeautyPhrase.append(strShortLinkPhrase.substring(iIndexEndOfAttName + 1, iIndexEndOfSynonym));
        } else
          strbBeautyPhrase.append(strAttName);
      } else {
        int iIndexStartOfDefault = StringUtils.findFirst("[|}]", strShortLinkPhrase)
                                              .start();
        // When the first '|' or '}' is the closing brace itself, the group has no default part and
        // contributes nothing. With {instrument|an instrument} and no instrument attribute, "an
        // instrument" is written.
        if (iIndexStartOfDefault != iIndexCloseBrack)
          strbBeautyPhrase.append(strShortLinkPhrase.substring(iIndexStartOfDefault + 1, iIndexCloseBrack));
      }
      // Everything up to and including the closing brace is consumed, so the next iteration sees
      // only the rest of the phrase.
      strShortLinkPhrase = strShortLinkPhrase.substring(iIndexCloseBrack + 1); // +1 to leave out "}"
    }
  }


  /**
   * Looks up a node id without creating anything. It returns null for a null table id, or for a
   * type and id pair not yet passed to getOrCreateNode. The first parameter is the table id, built
   * into the same type_id key that getOrCreateNode writes.
   */
  public Long getNodeId4MusicBrainzTableId(String strMusicBrainzId, String strNodeType) {
    if (strMusicBrainzId == null)
      return null;
    // String.valueOf turns a null node type into the text null instead of failing, so a key is
    // still built.
    String strKey = new StringBuilder(String.valueOf(strNodeType)).append("_")
                                                                  .append(strMusicBrainzId)
                                                                  .toString();
    Long lNodeId = hsType_MusicBrainzTableId2NodeId.get(strKey);
    return lNodeId;
  }

  /**
   * Per-instance counts of nodes and edges created during the run; loadAll reports both at the
   * end.
   */
  public long m_lNodeCount = 0;
  public long m_lRelationshipCount = 0;


  /**
   * Returns the node for a MusicBrainz entity and creates it on first sight. For recordings, a
   * reference node registered for the table id wins over the recording's own node. Otherwise the
   * type_id key is looked up, and createNode is called only on a miss, so the gid and name given
   * in later calls for the same key are ignored.
   */
  protected Long getOrCreateNode(String strGlobalMusicBrainzId, String strMusicBrainzTableId, String strNodeType, String strName) {
    if ("recording".equals(strNodeType)) {
      // replace it by reference node
      Long lReferenceNodeId4Recording = m_hsRecordingTableId2ReferenceNodeId.get(Long.valueOf(strMusicBrainzTableId));
      // The recording table id must be a numeric string, since Long.valueOf parses it before the
      // lookup; the loaders pass values read from id columns.
      if (lReferenceNodeId4Recording != null)
        return lReferenceNodeId4Recording;
    }

    Long lNodeId = getNodeId4MusicBrainzTableId(strMusicBrainzTableId, strNodeType);
    if (lNodeId == null) {
      m_lNodeCount++;
      // The counter is increased before createNode. The returned id is stored under the same key
      // that getNodeId4MusicBrainzTableId builds, so the next call with this type and table id
      // finds it.
      lNodeId = createNode(strGlobalMusicBrainzId, strMusicBrainzTableId, strNodeType, strName);
      String strKey = new StringBuilder(String.valueOf(strNodeType)).append("_")
                                                                    .append(strMusicBrainzTableId)
                                                                    .toString();
      hsType_MusicBrainzTableId2NodeId.put(strKey, lNodeId);
    }
    return lNodeId;
  }


  /**
   * Runs every loader against the open connection and then calls shutdown. Link phrases must exist
   * before any link loader reads them. Recording-to-work references must be registered before any
   * loader creates recording nodes. The artist-track loaders must finish before
   * loadReleaseArtists_Tracks, which checks what they stored.
   */
  public void loadAll() throws SQLException {
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("Will start loading all musicbrainz relations");
    long lStartTime = StopWatch.startAndLogTime(Level.FINEST);
    Statement statement = musicbrainzSqlConnection.createStatement();
    // Asks the PostgreSQL planner to avoid sequential scans where it can. SET LOCAL lasts only
    // until the current transaction ends; with auto-commit off, that transaction spans all the
    // queries that follow.
    statement.execute("set local enable_seqscan = false;");
    // preload link=>phrase table
    loadLinkPhrases();

    // start-up relations to enable recording replacement by works
    loadL_recording_work();
    
    // now the links
    loadArtists_Tracks();
    // From here on the loaders only add nodes and edges. Each one resolves recordings through
    // getOrCreateNode, so the references set up above apply to all of them.
    loadArtists_Releases();
    loadTracks_Releases();
    loadL_artist_artist();
    loadL_artist_label();
    loadL_artist_recording();
    loadL_artist_release();
    loadL_artist_release_group();
    loadL_artist_work();
    loadL_label_label();
    loadL_label_recording();
    loadL_label_release();
    loadL_label_work();
    loadL_recording_recording();
    loadL_recording_release();
    loadL_recording_url();
    loadL_release_group_release_group();
    loadL_release_release();
    loadL_url_work();
    loadL_work_work();
    // Runs after loadArtists_Tracks and loadL_artist_recording because it skips artist-recording
    // pairs they stored in hsArtistId2RecordingIds.
    loadReleaseArtists_Tracks();
    // Fills the persistent map and commits it to the static store.
    loadReleaseIds2ReleaseGroupIds();
    // After this call the connection and the working maps are null, so no loader can run again in
    // this JVM.
    shutdown();
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("..finished. Created " + this.m_lNodeCount + " nodes with " + this.m_lRelationshipCount + " relations. Needed ");
    // Logs the time elapsed since the start taken at the top of the method.
    StopWatch.stopAndLogDistance(lStartTime, Level.INFO);
  }


  /**
   * Links every artist named in a release group's artist credit to that release group, using the
   * synthetic link type -1 and a fixed phrase. Artists are found through artist_credit_name, so
   * each artist of a joint credit gets its own edge.
   */
  public void loadArtists_Releases() throws SQLException {
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("will load artist=>release relations");
    PreparedStatement pstmt = musicbrainzSqlConnection
        .prepareStatement("SELECT distinct a.gid AS artistId0, "
                          + "a.id AS artistTableId0, "
                          + "an.name AS artistName0, "
                          + "rg.gid AS releaseGroupId1, "
                          + "rg.id AS releaseGroupTableId1, "
                          + "rn.name AS releaseGroupName1 "
                          + "FROM musicbrainz.artist AS a, "
                          + "musicbrainz.artist_name AS an, "
                          + "musicbrainz.release_name AS rn, "
                          + "musicbrainz.release_group as rg, "
                          + "musicbrainz.artist_credit AS ac, "
                          + "musicbrainz.artist_credit_name AS acn "
                          + "WHERE a.name=an.id AND "
                          + "acn.artist=a.id AND "
                          + "acn.artist_credit=ac.id AND "
                          + "ac.id=rg.artist_credit AND "
                          + "rg.name=rn.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
    // With the forward-only, read-only result set and auto-commit off, a fetch size of 10000 lets
    // the PostgreSQL driver pull rows in batches. Every loader in this class uses the same setup.
    pstmt.setFetchSize(10000);
    pstmt.execute();
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("database select processing finished");

    ResultSet resultSet = pstmt.getResultSet();
    String strArtistName0, strArtistId0, strArtistTableId0, strShortLinkPhrase, strReleaseGroupName1, strReleaseGroupId1,
        strReleaseGroupTableId1;
    long lLinkTypeId;
    // Row counter used only for progress logging. It is logged at 0 and at every multiple of
    // 100000, and once more with its final value after the loop.
    Integer i = 0;
    while (resultSet.next()) {
      strArtistName0 = resultSet.getString("artistName0");
      strArtistId0 = resultSet.getString("artistId0");
      strArtistTableId0 = resultSet.getString("artistTableId0");

      strShortLinkPhrase = "created the release";
      // -1 lies outside the positive link type ids of the database, so this synthetic edge cannot
      // share a relation key with a database link.
      lLinkTypeId = -1;

      strReleaseGroupName1 = resultSet.getString("releaseGroupName1");
      strReleaseGroupId1 = resultSet.getString("releaseGroupId1");
      strReleaseGroupTableId1 = resultSet.getString("releaseGroupTableId1");

      // Node ids come back deduplicated by type and table id, so an artist that appears in many
      // rows maps to one node.
      Long lNodeId0 = getOrCreateNode(strArtistId0, strArtistTableId0, "artist", strArtistName0);
      Long lNodeId1 = getOrCreateNode(strReleaseGroupId1, strReleaseGroupTableId1, "releasegroup", strReleaseGroupName1);

      // create node-node relation
      createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strShortLinkPhrase);

      if (i % 100000 == 0) {
        Logger.getLogger(MusicBrainzDB2Graph.class.getName())
              .info(i.toString());
      }
      i++;

    }
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info(i.toString());
    resultSet.close();
    pstmt.close();
  }


  /**
   * Links artists to the recordings credited to them with link type -2, and merges recordings of
   * one artist that share a title. This query has no DISTINCT, so repeated pairs reach
   * createRelationshipGeneral, which drops them.
   */
  public void loadArtists_Tracks() throws SQLException {
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("Will load artist=>track relations");
    // Joins each artist through artist_credit_name and artist_credit to the recordings bearing
    // that credit, naming each recording by its track_name.
    PreparedStatement pstmt = musicbrainzSqlConnection
        .prepareStatement("SELECT a.gid AS artistId0, "
                          + "a.id AS artistTableId0, "
                          + "an.name AS artistName0, "
                          + "r.gid AS recordingId1, "
                          + "r.id AS recordingTableId1, "
                          + "tn.name AS trackName1 "
                          + "FROM musicbrainz.artist AS a, "
                          + "musicbrainz.artist_name AS an, "
                          + "musicbrainz.recording as r, "
                          + " musicbrainz.track_name AS tn, "
                          + "musicbrainz.artist_credit AS ac, "
                          + "musicbrainz.artist_credit_name AS acn "
                          + "WHERE an.id=a.name AND "
                          + "a.id=acn.artist AND "
                          + "acn.artist_credit=ac.id AND "
                          + "ac.id=r.artist_credit AND "
                          + "r.name=tn.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
    pstmt.setFetchSize(10000);
    pstmt.execute();
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("database select processing finished");

    ResultSet resultSet = pstmt.getResultSet();

    String strArtistName0, strArtistId0, strArtistTableId0, strShortLinkPhrase, strTrackName1, strRecordingId1;
    Long lRecordingTableId1;
    long lLinkTypeId;
    // Two maps that live only for this call: the first collects gids of recordings folded into
    // another recording's node for addMusicBrainzIds, and the second remembers the first node
    // created per artist and title.
    MultiValueHashMap<Long, String> hsNodeId2MusicBrainzIds = new MultiValueHashMap<Long, String>(LinkedList.class);
    // additional recordings
    HashMap<String, Long> hsArtist_trackName2FirstRecordingNodeId = new HashMap<String, Long>();
    Integer i = 0;
    while (resultSet.next()) {
      strArtistName0 = resultSet.getString("artistName0");
      strArtistId0 = resultSet.getString("artistId0");
      strArtistTableId0 = resultSet.getString("artistTableId0");

      strShortLinkPhrase = "performed the track";
      // Synthetic link type -2 with a fixed phrase, kept apart from the database link ids.
      lLinkTypeId = -2;

      strTrackName1 = resultSet.getString("trackName1");
      strRecordingId1 = resultSet.getString("recordingId1");
      // Read as a Long because it is used directly as a key of
      // m_hsRecordingTableId2ReferenceNodeId.
      lRecordingTableId1 = resultSet.getLong("recordingTableId1");

      Long lNodeId0 = getOrCreateNode(strArtistId0, strArtistTableId0, "artist", strArtistName0);
      // is there a reference node for this recording?
      Long lNodeId1 = m_hsRecordingTableId2ReferenceNodeId.get(lRecordingTableId1);
      // Title merging applies only to recordings without a reference node, such as those not
      // mapped to a work by loadL_recording_work.
      if (lNodeId1 == null) {
        // else there might be an earlier recording with the same name from this artist
        String strKey = new StringBuilder(String.valueOf(strArtistTableId0)).append(strTrackName1.trim()
                                                                                                .toLowerCase())
                                                                            .toString();
        // The key is the artist table id followed directly by the trimmed, lower-cased title. For
        // example, artist 42 with recordings 100 "Yesterday" and 101 " yesterday " gives
        // 42yesterday both times. Recording 100 gets its own node N, and recording 101 is then
        // mapped to N. Because the map is local, merging only happens within one call.
        lNodeId1 = hsArtist_trackName2FirstRecordingNodeId.get(strKey);
        if (lNodeId1 == null) {
          // create first 'shadow' node
          lNodeId1 = getOrCreateNode(strRecordingId1, String.valueOf(lRecordingTableId1), "recording", strTrackName1);
          // The first recording with this key keeps its own node. It is created through
          // getOrCreateNode, so its type_id key is registered too.
          hsArtist_trackName2FirstRecordingNodeId.put(strKey, lNodeId1);
        } else {
          // is 'shadow'-node here. replace
          m_hsRecordingTableId2ReferenceNodeId.put(lRecordingTableId1, lNodeId1);
          // Once the later recording points to the first one's node, every later loader resolves
          // it to that node through getOrCreateNode, and its gid is kept for addMusicBrainzIds.
          hsNodeId2MusicBrainzIds.add(lNodeId1, strRecordingId1);
        }
      }

      // create node-node relation
      createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strShortLinkPhrase);

      // store for merge into release artists
      hsArtistId2RecordingIds.add(lNodeId0, lNodeId1);

      if (i % 100000 == 0) {
        Logger.getLogger(MusicBrainzDB2Graph.class.getName())
              .info(i.toString());
      }
      i++;
    }
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info(i.toString());
    // add musicbrainz ids for found recordings with same title of the same author
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("Will add additional recording node musicbrainz Ids from associated (same-named from same author) recordings");
    // Handed over only after the loop, once all merges of this query are known; the local map is
    // released right after.
    addMusicBrainzIds(hsNodeId2MusicBrainzIds);
    hsNodeId2MusicBrainzIds = null;
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("...finished");
    resultSet.close();
    pstmt.close();
  }


  /**
   * Artist-to-artist links. Like the other l_ loaders, it joins the link table to its link and
   * link type and takes the link type id as the edge type. It takes the formatted phrase by link
   * id and resolves both ends through getOrCreateNode.
   */
  public void loadL_artist_artist() throws SQLException {
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("Will load l_artist_artist");
    PreparedStatement pstmt = musicbrainzSqlConnection
        .prepareStatement("SELECT DISTINCT a0.gid AS artistId0, "
                          + "a0.id AS artistTableId0, "
                          + "an0.name AS artistName0, "
                          + "l.id AS linkId, "
                          + "lt.short_link_phrase AS shortLinkPhrase, "
                          + "lt.id AS linkTypeId, "
                          + "a1.gid AS artistId1, "
                          + "a1.id AS artistTableId1, "
                          + "an1.name AS artistName1 "
                          + "FROM musicbrainz.l_artist_artist AS l_a_a, "
                          + "musicbrainz.link AS l, "
                          + "musicbrainz.link_type AS lt, "
                          + "musicbrainz.artist AS a0, "
                          + "musicbrainz.artist AS a1, "
                          + "musicbrainz.artist_name AS an0, "
                          + "musicbrainz.artist_name AS an1 "
                          + "WHERE l_a_a.link=l.id AND "
                          + "l.link_type=lt.id AND "
                          + "l_a_a.entity0=a0.id AND "
                          + "a0.name=an0.id AND "
                          + "l_a_a.entity1=a1.id AND "
                          + "a1.name=an1.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);

    pstmt.setFetchSize(10000);
    pstmt.execute();
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("database select processing finished");

    ResultSet resultSet = pstmt.getResultSet();
    String strArtistName0, strArtistId0, strArtistTableId0, strShortLinkPhrase, strArtistName1, strArtistId1,
        strArtistTableId1;
    long lLinkTypeId;
    Integer iLinkId;
    Integer i = 0;
    while (resultSet.next()) {
      strArtistName0 = resultSet.getString("artistName0");
      strArtistId0 = resultSet.getString("artistId0");
      strArtistTableId0 = resultSet.getString("artistTableId0");

      iLinkId = resultSet.getInt("linkId");
      // Looked up by link id because attributes, and so the formatted phrase, belong to the
      // individual link; a link without attributes gives null.
      strShortLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
      // Database link type ids are used as edge types unchanged and are positive, unlike the
      // synthetic ones.
      lLinkTypeId = resultSet.getLong("linkTypeId");

      strArtistName1 = resultSet.getString("artistName1");
      strArtistId1 = resultSet.getString("artistId1");
      strArtistTableId1 = resultSet.getString("artistTableId1");

      Long lNodeId0 = getOrCreateNode(strArtistId0, strArtistTableId0, "artist", strArtistName0);
      Long lNodeId1 = getOrCreateNode(strArtistId1, strArtistTableId1, "artist", strArtistName1);

      // create node-node relation
      createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strShortLinkPhrase);

      if (i % 100000 == 0) {
        Logger.getLogger(MusicBrainzDB2Graph.class.getName())
              .info(i.toString());
      }
      i++;
    }
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info(i.toString());
    resultSet.close();
    pstmt.close();
  }


  /**
   * Artist-to-label links; the label node is named after its label_name entry.
   */
  public void loadL_artist_label() throws SQLException {
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("Will load l_artist_label");
    PreparedStatement pstmt = musicbrainzSqlConnection
        .prepareStatement("SELECT DISTINCT a0.gid AS artistId0, "
                          + "a0.id AS artistTableId0, "
                          + "an0.name AS artistName0, "
                          + "l.id AS linkId, "
                          + "lt.short_link_phrase AS shortLinkPhrase, "
                          + "lt.id AS linkTypeId, "
                          + "la.gid AS labelId1, "
                          + "la.id AS labelTableId1, "
                          + "ln.name AS labelName1 "
                          + "FROM musicbrainz.l_artist_label AS l_a_l, "
                          + "musicbrainz.link AS l, "
                          + "musicbrainz.link_type AS lt, "
                          + "musicbrainz.artist AS a0, "
                          + "musicbrainz.artist_name AS an0, "
                          + "musicbrainz.label AS la, "
                          + "musicbrainz.label_name AS ln "
                          + "WHERE l_a_l.link=l.id AND "
                          + "l.link_type=lt.id AND "
                          + "l_a_l.entity0=a0.id AND "
                          + "a0.name=an0.id AND "
                          + "l_a_l.entity1=la.id AND "
                          + "la.name=ln.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);

    pstmt.setFetchSize(10000);
    pstmt.execute();
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("database select processing finished");

    ResultSet resultSet = pstmt.getResultSet();
    String strArtistName0, strArtistId0, strArtistTableId0, strShortLinkPhrase, strLabelName1, strLabelId1,
        strLabelTableId1;
    long lLinkTypeId;
    Integer iLinkId;
    Integer i = 0;
    while (resultSet.next()) {
      strArtistName0 = resultSet.getString("artistName0");
      strArtistId0 = resultSet.getString("artistId0");
      strArtistTableId0 = resultSet.getString("artistTableId0");
      iLinkId = resultSet.getInt("linkId");
      strShortLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
      lLinkTypeId = resultSet.getLong("linkTypeId");
      strLabelName1 = resultSet.getString("labelName1");
      strLabelId1 = resultSet.getString("labelId1");
      strLabelTableId1 = resultSet.getString("labelTableId1");

      Long lNodeId0 = getOrCreateNode(strArtistId0, strArtistTableId0, "artist", strArtistName0);
      Long lNodeId1 = getOrCreateNode(strLabelId1, strLabelTableId1, "label", strLabelName1);

      // create node-node relation
      createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strShortLinkPhrase);
      if (i % 100000 == 0) {
        Logger.getLogger(MusicBrainzDB2Graph.class.getName())
              .info(i.toString());
      }
      i++;
    }
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info(i.toString());
    resultSet.close();
    pstmt.close();
  }


  /**
   * Artist-to-recording links. Besides the edge, each pair is stored in hsArtistId2RecordingIds,
   * so loadReleaseArtists_Tracks skips the same pair later.
   */
  public void loadL_artist_recording() throws SQLException {
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("Will load l_artist_recording");
    PreparedStatement pstmt = musicbrainzSqlConnection
        .prepareStatement("SELECT DISTINCT a.gid AS artistId0, "
                          + "a.id AS artistTableId0, "
                          + "an.name AS artistName0, "
                          + "l.id AS linkId, "
                          + "lt.short_link_phrase AS shortLinkPhrase, "
                          + "lt.id AS linkTypeId, "
                          + "r.gid AS recordingId1, "
                          + "r.id AS recordingTableId1, "
                          + "tn.name AS trackName1 "
                          + "FROM musicbrainz.l_artist_recording AS l_a_r, "
                          + "musicbrainz.link AS l, "
                          + "musicbrainz.link_type AS lt, "
                          + "musicbrainz.artist AS a, "
                          + "musicbrainz.artist_name AS an, "
                          + "musicbrainz.recording AS r, "
                          + "musicbrainz.track_name AS tn "
                          + "WHERE l_a_r.link=l.id AND "
                          + "l.link_type=lt.id AND "
                          + "l_a_r.entity0=a.id AND "
                          + "a.name=an.id AND "
                          + "l_a_r.entity1=r.id AND "
                          + "r.name=tn.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);

    pstmt.setFetchSize(10000);
    pstmt.execute();
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("database select processing finished");

    ResultSet resultSet = pstmt.getResultSet();
    String strArtistName0, strArtistId0, strArtistTableId0, strShortLinkPhrase, strTrackName1, strRecordingId1,
        strRecordingTableId1;
    long lLinkTypeId;
    Integer iLinkId;
    Integer i = 0;
    while (resultSet.next()) {
      strArtistName0 = resultSet.getString("artistName0");
      strArtistId0 = resultSet.getString("artistId0");
      strArtistTableId0 = resultSet.getString("artistTableId0");
      iLinkId = resultSet.getInt("linkId");
      strShortLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
      lLinkTypeId = resultSet.getLong("linkTypeId");
      strTrackName1 = resultSet.getString("trackName1");
      strRecordingId1 = resultSet.getString("recordingId1");
      strRecordingTableId1 = resultSet.getString("recordingTableId1");

      Long lNodeId0 = getOrCreateNode(strArtistId0, strArtistTableId0, "artist", strArtistName0);
      // If the recording table id has a reference node, that node is returned here and is also
      // what goes into hsArtistId2RecordingIds.
      Long lNodeId1 = getOrCreateNode(strRecordingId1, strRecordingTableId1, "recording", strTrackName1);
      // create node-node relation
      createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strShortLinkPhrase);

      // store for merge into release artists
      hsArtistId2RecordingIds.add(lNodeId0, lNodeId1);

      // logging
      if (i % 100000 == 0) {
        Logger.getLogger(MusicBrainzDB2Graph.class.getName())
              .info(i.toString());
      }
      i++;
    }
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info(i.toString());
    resultSet.close();
    pstmt.close();
  }


  /**
   * Artist-to-release links, with each release replaced by its release group through
   * r.release_group. All releases of one group end up on the same node, and the resulting
   * duplicate edges collapse in createRelationshipGeneral.
   */
  public void loadL_artist_release() throws SQLException {
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("Will load l_artist_release");
    PreparedStatement pstmt = musicbrainzSqlConnection
        .prepareStatement("SELECT DISTINCT a.gid AS artistId0, "
                          + "a.id AS artistTableId0, "
                          + "an.name AS artistName0, "
                          + "l.id AS linkId, "
                          + "lt.short_link_phrase AS shortLinkPhrase, "
                          + "lt.id AS linkTypeId, "
                          + "rg.gid AS releaseGroupId1, "
                          + "rg.id AS releaseGroupTableId1, "
                          + "rn.name AS releaseGroupName1 "
                          + "FROM musicbrainz.l_artist_release AS l_a_r, "
                          + "musicbrainz.link AS l, "
                          + "musicbrainz.link_type AS lt, "
                          + "musicbrainz.artist AS a, "
                          + "musicbrainz.artist_name AS an, "
                          + "musicbrainz.release AS r, "
                          + "musicbrainz.release_name AS rn, "
                          + "musicbrainz.release_group AS rg "
                          + "WHERE l_a_r.link=l.id AND "
                          + "l.link_type=lt.id AND "
                          + "l_a_r.entity0=a.id AND "
                          + "a.name=an.id AND "
                          + "l_a_r.entity1=r.id AND "
                          + "r.release_group=rg.id AND "
                          + "rg.name=rn.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);

    pstmt.setFetchSize(10000);
    pstmt.execute();
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("database select processing finished");

    ResultSet resultSet = pstmt.getResultSet();
    String strArtistName0, strArtistId0, strArtistTableId0, strShortLinkPhrase, strReleaseGroupName1, strReleaseGroupId1,
        strReleaseGroupTableId1;
    long lLinkTypeId;
    Integer iLinkId;
    Integer i = 0;
    while (resultSet.next()) {
      strArtistName0 = resultSet.getString("artistName0");
      strArtistId0 = resultSet.getString("artistId0");
      strArtistTableId0 = resultSet.getString("artistTableId0");
      iLinkId = resultSet.getInt("linkId");
      strShortLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
      lLinkTypeId = resultSet.getLong("linkTypeId");
      strReleaseGroupName1 = resultSet.getString("releaseGroupName1");
      strReleaseGroupId1 = resultSet.getString("releaseGroupId1");
      strReleaseGroupTableId1 = resultSet.getString("releaseGroupTableId1");

      Long lNodeId0 = getOrCreateNode(strArtistId0, strArtistTableId0, "artist", strArtistName0);
      Long lNodeId1 = getOrCreateNode(strReleaseGroupId1, strReleaseGroupTableId1, "releasegroup", strReleaseGroupName1);
      // create node-node relation
      createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strShortLinkPhrase);
      if (i % 100000 == 0) {
        Logger.getLogger(MusicBrainzDB2Graph.class.getName())
              .info(i.toString());
      }
      i++;
    }
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info(i.toString());
    resultSet.close();
    pstmt.close();
  }


  /**
   * Artist-to-release-group links. The group node uses the same releasegroup type as the
   * release-based loaders, so they all meet on one node.
   */
  public void loadL_artist_release_group() throws SQLException {
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("Will load l_artist_release_group");
    PreparedStatement pstmt = musicbrainzSqlConnection
        .prepareStatement("SELECT DISTINCT a.gid AS artistId0, "
                          + "a.id AS artistTableId0, "
                          + "an.name AS artistName0, "
                          + "l.id AS linkId, "
                          + "lt.short_link_phrase AS shortLinkPhrase, "
                          + "lt.id AS linkTypeId, "
                          + "rg.gid AS releaseGroupId1, "
                          + "rg.id AS releaseGroupTableId1, "
                          + "rn.name AS releaseName1 "
                          + "FROM musicbrainz.l_artist_release_group AS l_a_rg, "
                          + "musicbrainz.link AS l, "
                          + "musicbrainz.link_type AS lt, "
                          + "musicbrainz.artist AS a, "
                          + "musicbrainz.artist_name AS an, "
                          + "musicbrainz.release_group AS rg, "
                          + "musicbrainz.release_name AS rn "
                          + "WHERE l_a_rg.link=l.id AND "
                          + "l.link_type=lt.id AND "
                          + "l_a_rg.entity0=a.id AND "
                          + "a.name=an.id AND "
                          + "l_a_rg.entity1=rg.id AND "
                          + "rg.name=rn.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);

    pstmt.setFetchSize(10000);
    pstmt.execute();
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("database select processing finished");

    ResultSet resultSet = pstmt.getResultSet();
    String strArtistName0, strArtistId0, strArtistTableId0, strShortLinkPhrase, strReleaseName1, strReleaseGroupId1,
        strReleaseGroupTableId1;
    long lLinkTypeId;
    Integer iLinkId;
    Integer i = 0;
    while (resultSet.next()) {
      strArtistName0 = resultSet.getString("artistName0");
      strArtistId0 = resultSet.getString("artistId0");
      strArtistTableId0 = resultSet.getString("artistTableId0");
      iLinkId = resultSet.getInt("linkId");
      strShortLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
      lLinkTypeId = resultSet.getLong("linkTypeId");
      strReleaseName1 = resultSet.getString("releaseName1");
      strReleaseGroupId1 = resultSet.getString("releaseGroupId1");
      strReleaseGroupTableId1 = resultSet.getString("releaseGroupTableId1");
      Long lNodeId0 = getOrCreateNode(strArtistId0, strArtistTableId0, "artist", strArtistName0);
      Long lNodeId1 = getOrCreateNode(strReleaseGroupId1, strReleaseGroupTableId1, "releasegroup", strReleaseName1);
      // create node-node relation
      createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strShortLinkPhrase);
      if (i % 100000 == 0) {
        Logger.getLogger(MusicBrainzDB2Graph.class.getName())
              .info(i.toString());
      }
      i++;
    }
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info(i.toString());
    resultSet.close();
    pstmt.close();
  }


  /**
   * Artist-to-work links. Work nodes share keys with those created by loadL_recording_work, so an
   * artist may attach to a work that already stands in for recordings.
   */
  public void loadL_artist_work() throws SQLException {
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("Will load l_artist_work");
    PreparedStatement pstmt = musicbrainzSqlConnection
        .prepareStatement("SELECT DISTINCT  "
                          + "a.gid AS artistId0, "
                          + "a.id AS artistTableId0, "
                          + "an.name AS artistName0, "
                          + "l.id AS linkId, "
                          + "lt.short_link_phrase AS shortLinkPhrase, "
                          + "lt.id AS linkTypeId, "
                          + "w.gid AS workId1, "
                          + "w.id AS workTableId1, "
                          + "wn.name AS workName1 "
                          + "FROM musicbrainz.l_artist_work AS l_a_w, "
                          + "musicbrainz.link AS l, "
                          + "musicbrainz.link_type AS lt, "
                          + "musicbrainz.artist AS a, "
                          + "musicbrainz.artist_name AS an, "
                          + "musicbrainz.work AS w, "
                          + "musicbrainz.work_name AS wn "
                          + "WHERE l_a_w.link=l.id AND "
                          + "l.link_type=lt.id AND "
                          + "l_a_w.entity0=a.id AND "
                          + "a.name=an.id AND "
                          + "l_a_w.entity1=w.id AND "
                          + "w.name=wn.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);

    pstmt.setFetchSize(10000);
    pstmt.execute();
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("database select processing finished");

    ResultSet resultSet = pstmt.getResultSet();
    String strArtistName0, strArtistId0, strArtistTableId0, strShortLinkPhrase, strWorkName1, strWorkId1,
        strWorkTableId1;
    long lLinkTypeId;
    Integer iLinkId;
    Integer i = 0;
    while (resultSet.next()) {
      strArtistName0 = resultSet.getString("artistName0");
      strArtistId0 = resultSet.getString("artistId0");
      strArtistTableId0 = resultSet.getString("artistTableId0");
      iLinkId = resultSet.getInt("linkId");
      strShortLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
      lLinkTypeId = resultSet.getLong("linkTypeId");
      strWorkName1 = resultSet.getString("workName1");
      strWorkId1 = resultSet.getString("workId1");
      strWorkTableId1 = resultSet.getString("workTableId1");

      Long lNodeId0 = getOrCreateNode(strArtistId0, strArtistTableId0, "artist", strArtistName0);
      Long lNodeId1 = getOrCreateNode(strWorkId1, strWorkTableId1, "work", strWorkName1);
      // create node-node relation
      createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strShortLinkPhrase);
      if (i % 100000 == 0) {
        Logger.getLogger(MusicBrainzDB2Graph.class.getName())
              .info(i.toString());
      }
      i++;
    }
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info(i.toString());
    resultSet.close();
    pstmt.close();
  }


  /**
   * Label-to-label links, both ends resolved as label nodes.
   */
  public void loadL_label_label() throws SQLException {
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("Will load l_label_label");
    PreparedStatement pstmt = musicbrainzSqlConnection
        .prepareStatement("SELECT DISTINCT la0.gid AS labelId0, "
                          + "la0.id AS labelTableId0, "
                          + "ln0.name AS labelName0, "
                          + "l.id AS linkId, "
                          + "lt.short_link_phrase AS shortLinkPhrase, "
                          + "lt.id AS linkTypeId, "
                          + "la1.gid AS labelId1, "
                          + "la1.id AS labelTableId1, "
                          + "ln1.name AS labelName1 "
                          + "FROM musicbrainz.l_label_label AS l_l_l, "
                          + "musicbrainz.link AS l, "
                          + "musicbrainz.link_type AS lt, "
                          + "musicbrainz.label AS la0, "
                          + "musicbrainz.label_name AS ln0, "
                          + "musicbrainz.label AS la1, "
                          + "musicbrainz.label_name AS ln1 "
                          + "WHERE l_l_l.link=l.id AND "
                          + "l.link_type=lt.id AND "
                          + "l_l_l.entity0=la0.id AND "
                          + "la0.name=ln0.id AND "
                          + "l_l_l.entity1=la1.id AND "
                          + "la1.name=ln1.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);

    pstmt.setFetchSize(10000);
    pstmt.execute();
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("database select processing finished");

    ResultSet resultSet = pstmt.getResultSet();
    String strLabelName0, strLabelId0, strLabelTableId0, strShortLinkPhrase, strLabelName1, strLabelId1,
        strLabelTableId1;
    long lLinkTypeId;
    Integer iLinkId;
    Integer i = 0;
    while (resultSet.next()) {
      strLabelName0 = resultSet.getString("labelName0");
      strLabelId0 = resultSet.getString("labelId0");
      strLabelTableId0 = resultSet.getString("labelTableId0");
      iLinkId = resultSet.getInt("linkId");
      strShortLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
      lLinkTypeId = resultSet.getLong("linkTypeId");
      strLabelName1 = resultSet.getString("labelName1");
      strLabelId1 = resultSet.getString("labelId1");
      strLabelTableId1 = resultSet.getString("labelTableId1");

      Long lNodeId0 = getOrCreateNode(strLabelId0, strLabelTableId0, "label", strLabelName0);
      Long lNodeId1 = getOrCreateNode(strLabelId1, strLabelTableId1, "label", strLabelName1);
      // create node-node relation
      createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strShortLinkPhrase);
      if (i % 100000 == 0) {
        Logger.getLogger(MusicBrainzDB2Graph.class.getName())
              .info(i.toString());
      }
      i++;
    }
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info(i.toString());
    resultSet.close();
    pstmt.close();
  }


  /**
   * Label-to-recording links. The recording end goes through reference-node replacement like every
   * recording.
   */
  public void loadL_label_recording() throws SQLException {
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("Will load l_label_recording");
    PreparedStatement pstmt = musicbrainzSqlConnection
        .prepareStatement("SELECT DISTINCT la.gid AS labelId0, "
                          + "la.id AS labelTableId0, "
                          + "ln.name AS labelName0, "
                          + "l.id AS linkId, "
                          + "lt.short_link_phrase AS shortLinkPhrase, "
                          + "lt.id AS linkTypeId, "
                          + "r.gid AS recordingId1, "
                          + "r.id AS recordingTableId1, "
                          + "tn.name AS trackName1 "
                          + "FROM musicbrainz.l_label_recording AS l_l_r, "
                          + "musicbrainz.link AS l, "
                          + "musicbrainz.link_type AS lt, "
                          + "musicbrainz.label AS la, "
                          + "musicbrainz.label_name AS ln, "
                          + "musicbrainz.recording AS r, "
                          + "musicbrainz.track_name AS tn "
                          + "WHERE l_l_r.link=l.id AND "
                          + "l.link_type=lt.id AND "
                          + "l_l_r.entity0=la.id AND "
                          + "la.name=ln.id AND "
                          + "l_l_r.entity1=r.id AND "
                          + " r.name=tn.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);

    pstmt.setFetchSize(10000);
    pstmt.execute();
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("database select processing finished");

    ResultSet resultSet = pstmt.getResultSet();
    String strLabelName0, strLabelId0, strLabelTableId0, strShortLinkPhrase, strTrackName1, strRecordingId1,
        strRecordingTableId1;
    long lLinkTypeId;
    Integer iLinkId;
    Integer i = 0;
    while (resultSet.next()) {
      strLabelName0 = resultSet.getString("labelName0");
      strLabelId0 = resultSet.getString("labelId0");
      strLabelTableId0 = resultSet.getString("labelTableId0");
      iLinkId = resultSet.getInt("linkId");
      strShortLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
      lLinkTypeId = resultSet.getLong("linkTypeId");
      strTrackName1 = resultSet.getString("trackName1");
      strRecordingId1 = resultSet.getString("recordingId1");
      strRecordingTableId1 = resultSet.getString("recordingTableId1");

      Long lNodeId0 = getOrCreateNode(strLabelId0, strLabelTableId0, "label", strLabelName0);
      Long lNodeId1 = getOrCreateNode(strRecordingId1, strRecordingTableId1, "recording", strTrackName1);
      // create node-node relation
      createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strShortLinkPhrase);

      if (i % 100000 == 0) {
        Logger.getLogger(MusicBrainzDB2Graph.class.getName())
              .info(i.toString());
      }
      i++;
    }
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info(i.toString());
    resultSet.close();
    pstmt.close();
  }


  /**
   * Label-to-release links, with releases mapped to their release group as in
   * loadL_artist_release.
   */
  public void loadL_label_release() throws SQLException {
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("Will load l_label_release");
    PreparedStatement pstmt = musicbrainzSqlConnection
        .prepareStatement("SELECT DISTINCT la.gid AS labelId0, "
                          + "la.id AS labelTableId0, "
                          + "lan.name AS labelName0, "
                          + "l.id AS linkId, "
                          + "lt.short_link_phrase AS shortLinkPhrase, "
                          + "lt.id AS linkTypeId, "
                          + "rg.gid AS releaseGroupId1, "
                          + "rg.id AS releaseGroupTableId1, "
                          + "rn.name AS releaseGroupName1 "
                          + "FROM musicbrainz.l_label_release AS l_l_r, "
                          + "musicbrainz.link AS l, "
                          + "musicbrainz.link_type AS lt, "
                          + "musicbrainz.label AS la, "
                          + "musicbrainz.label_name AS lan, "
                          + "musicbrainz.release AS r, "
                          + "musicbrainz.release_name AS rn, "
                          + "musicbrainz.release_group AS rg "
                          + "WHERE l_l_r.link=l.id AND "
                          + "l.link_type=lt.id AND "
                          + "l_l_r.entity0=la.id AND "
                          + "la.name=lan.id AND "
                          + "l_l_r.entity1=r.id AND "
                          + "r.release_group=rg.id AND "
                          + "rg.name=rn.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);

    pstmt.setFetchSize(10000);
    pstmt.execute();
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("database select processing finished");

    ResultSet resultSet = pstmt.getResultSet();
    String strLabelName0, strLabelId0, strLabelTableId0, strShortLinkPhrase, strReleaseGroupName1, strReleaseGroupId1,
        strReleaseGroupTableId1;
    long lLinkTypeId;
    Integer iLinkId;
    Integer i = 0;
    while (resultSet.next()) {
      strLabelName0 = resultSet.getString("labelName0");
      strLabelId0 = resultSet.getString("labelId0");
      strLabelTableId0 = resultSet.getString("labelTableId0");
      iLinkId = resultSet.getInt("linkId");
      strShortLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
      lLinkTypeId = resultSet.getLong("linkTypeId");
      strReleaseGroupName1 = resultSet.getString("releaseGroupName1");
      strReleaseGroupId1 = resultSet.getString("releaseGroupId1");
      strReleaseGroupTableId1 = resultSet.getString("releaseGroupTableId1");

      Long lNodeId0 = getOrCreateNode(strLabelId0, strLabelTableId0, "label", strLabelName0);
      Long lNodeId1 = getOrCreateNode(strReleaseGroupId1, strReleaseGroupTableId1, "releasegroup", strReleaseGroupName1);
      // create node-node relation
      createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strShortLinkPhrase);
      if (i % 100000 == 0) {
        Logger.getLogger(MusicBrainzDB2Graph.class.getName())
              .info(i.toString());
      }
      i++;
    }
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info(i.toString());
    resultSet.close();
    pstmt.close();
  }


  /**
   * Label-to-work links, using the same work node keys as the other work loaders.
   */
  public void loadL_label_work() throws SQLException {
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("Will load l_label_work");
    PreparedStatement pstmt = musicbrainzSqlConnection
        .prepareStatement("SELECT DISTINCT la0.gid AS labelId0, "
                          + "la0.id AS labelTableId0, "
                          + "lan0.name AS labelName0, "
                          + "l.id AS linkId, "
                          + "lt.short_link_phrase AS shortLinkPhrase, "
                          + "lt.id AS linkTypeId, "
                          + "w.gid AS workId1, "
                          + "w.id AS workTableId1, "
                          + "wn.name AS workName1 "
                          + "FROM musicbrainz.l_label_work AS l_l_w, "
                          + "musicbrainz.link AS l, "
                          + "musicbrainz.link_type AS lt, "
                          + "musicbrainz.label AS la0, "
                          + "musicbrainz.label_name AS lan0, "
                          + "musicbrainz.work AS w, "
                          + "musicbrainz.work_name AS wn "
                          + "WHERE l_l_w.link=l.id AND "
                          + "l.link_type=lt.id AND "
                          + "l_l_w.entity0=la0.id AND "
                          + "la0.name=lan0.id AND "
                          + "l_l_w.entity1=w.id AND "
                          + "w.name=wn.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);

    pstmt.setFetchSize(10000);
    pstmt.execute();
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("database select processing finished");

    ResultSet resultSet = pstmt.getResultSet();
    String strLabelName0, strLabelId0, strLabelTableId0, strShortLinkPhrase, strWorkName1, strWorkId1,
        strWorkTableId1;
    long lLinkTypeId;
    Integer iLinkId;
    Integer i = 0;
    while (resultSet.next()) {
      strLabelName0 = resultSet.getString("labelName0");
      strLabelId0 = resultSet.getString("labelId0");
      strLabelTableId0 = resultSet.getString("labelTableId0");
      iLinkId = resultSet.getInt("linkId");
      strShortLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
      lLinkTypeId = resultSet.getLong("linkTypeId");
      strWorkName1 = resultSet.getString("workName1");
      strWorkId1 = resultSet.getString("workId1");
      strWorkTableId1 = resultSet.getString("workTableId1");

      Long lNodeId0 = getOrCreateNode(strLabelId0, strLabelTableId0, "label", strLabelName0);
      Long lNodeId1 = getOrCreateNode(strWorkId1, strWorkTableId1, "work", strWorkName1);
      // create node-node relation
      createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strShortLinkPhrase);

      if (i % 100000 == 0) {
        Logger.getLogger(MusicBrainzDB2Graph.class.getName())
              .info(i.toString());
      }
      i++;
    }
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info(i.toString());
    resultSet.close();
    pstmt.close();
  }


  /**
   * Recording-to-recording links. Both ends pass through getOrCreateNode, so two recordings that
   * share a reference node both resolve to that node.
   */
  public void loadL_recording_recording() throws SQLException {
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("Will load l_recording_recording");
    PreparedStatement pstmt = musicbrainzSqlConnection
        .prepareStatement("SELECT DISTINCT r0.gid AS recordingId0, "
                          + "r0.id AS recordingTableId0, "
                          + "tn0.name AS trackName0, "
                          + "l.id AS linkId, "
                          + "lt.short_link_phrase AS shortLinkPhrase, "
                          + "lt.id AS linkTypeId, "
                          + "r1.gid AS recordingId1, "
                          + "r1.id AS recordingTableId1, "
                          + "tn1.name AS trackName1 "
                          + "FROM musicbrainz.l_recording_recording AS l_r_r, "
                          + "musicbrainz.link AS l, "
                          + "musicbrainz.link_type AS lt, "
                          + "musicbrainz.recording AS r0, "
                          + "musicbrainz.track_name AS tn0, "
                          + "musicbrainz.recording AS r1, "
                          + "musicbrainz.track_name AS tn1 "
                          + "WHERE l_r_r.link=l.id AND "
                          + "l.link_type=lt.id AND "
                          + "l_r_r.entity0=r0.id AND "
                          + "r0.name=tn0.id AND "
                          + "l_r_r.entity1=r1.id AND "
                          + "r1.name=tn1.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);

    pstmt.setFetchSize(10000);
    pstmt.execute();
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("database select processing finished");

    ResultSet resultSet = pstmt.getResultSet();
    String strTrackName0, strRecordingId0, strRecordingTableId0, strShortLinkPhrase, strTrackName1, strRecordingId1,
        strRecordingTableId1;
    long lLinkTypeId;
    Integer iLinkId;
    Integer i = 0;
    while (resultSet.next()) {
      strTrackName0 = resultSet.getString("trackName0");
      strRecordingId0 = resultSet.getString("recordingId0");
      strRecordingTableId0 = resultSet.getString("recordingTableId0");
      iLinkId = resultSet.getInt("linkId");
      strShortLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
      lLinkTypeId = resultSet.getLong("linkTypeId");
      strTrackName1 = resultSet.getString("trackName1");
      strRecordingId1 = resultSet.getString("recordingId1");
      strRecordingTableId1 = resultSet.getString("recordingTableId1");     
      
      Long lNodeId0 = getOrCreateNode(strRecordingId0, strRecordingTableId0, "recording", strTrackName0);
      Long lNodeId1 = getOrCreateNode(strRecordingId1, strRecordingTableId1, "recording", strTrackName1);
      // create node-node relation
      createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strShortLinkPhrase);
      if (i % 100000 == 0) {
        Logger.getLogger(MusicBrainzDB2Graph.class.getName())
              .info(i.toString());
      }
      i++;
    }
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info(i.toString());
    resultSet.close();
    pstmt.close();
  }


  /**
   * Recording-to-release links, with the release mapped to its release group.
   */
  public void loadL_recording_release() throws SQLException {
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("Will load l_recording_release");
    PreparedStatement pstmt = musicbrainzSqlConnection
        .prepareStatement("SELECT DISTINCT rec.gid AS recordingId0, "
                          + "rec.id AS recordingTableId0, "
                          + "tn.name AS trackName0, "
                          + "l.id AS linkId, "
                          + "lt.short_link_phrase AS shortLinkPhrase, "
                          + "lt.id AS linkTypeId, "
                          + "rg.gid AS releaseGroupId1, "
                          + "rg.id AS releaseGroupTableId1, "
                          + "rn.name AS releaseGroupName1 "
                          + "FROM musicbrainz.l_recording_release AS l_r_r, "
                          + "musicbrainz.link AS l, "
                          + "musicbrainz.link_type AS lt, "
                          + "musicbrainz.recording AS rec, "
                          + "musicbrainz.track_name AS tn, "
                          + "musicbrainz.release AS r, "
                          + "musicbrainz.release_name AS rn, "
                          + "musicbrainz.release_group AS rg "
                          + "WHERE l_r_r.link=l.id AND "
                          + "l.link_type=lt.id AND "
                          + "l_r_r.entity0=rec.id AND "
                          + "rec.name=tn.id AND "
                          + "l_r_r.entity1=r.id AND "
                          + "r.release_group=rg.id AND "
                          + "rg.name=rn.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);

    pstmt.setFetchSize(10000);
    pstmt.execute();
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("database select processing finished");

    ResultSet resultSet = pstmt.getResultSet();
    String strTrackName0, strRecordingId0, strRecordingTableId0, strShortLinkPhrase, strReleaseGroupName1, strReleaseGroupId1,
        strReleaseGroupTableId1;
    long lLinkTypeId;
    Integer iLinkId;
    Integer i = 0;
    while (resultSet.next()) {
      strTrackName0 = resultSet.getString("trackName0");
      strRecordingId0 = resultSet.getString("recordingId0");
      strRecordingTableId0 = resultSet.getString("recordingTableId0");
      iLinkId = resultSet.getInt("linkId");
      strShortLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
      lLinkTypeId = resultSet.getLong("linkTypeId");
      strReleaseGroupName1 = resultSet.getString("releaseGroupName1");
      strReleaseGroupId1 = resultSet.getString("releaseGroupId1");
      strReleaseGroupTableId1 = resultSet.getString("releaseGroupTableId1");
      Long lNodeId0 = getOrCreateNode(strRecordingId0, strRecordingTableId0, "recording", strTrackName0);
      Long lNodeId1 = getOrCreateNode(strReleaseGroupId1, strReleaseGroupTableId1, "releasegroup", strReleaseGroupName1);
      // create node-node relation
      createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strShortLinkPhrase);
      if (i % 100000 == 0) {
        Logger.getLogger(MusicBrainzDB2Graph.class.getName())
              .info(i.toString());
      }
      i++;
    }
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info(i.toString());
    resultSet.close();
    pstmt.close();
  }


  /**
   * Recording-to-url links. The url node uses the url text as its name.
   */
  public void loadL_recording_url() throws SQLException {
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("Will load recording_url");
    PreparedStatement pstmt = musicbrainzSqlConnection
        .prepareStatement("SELECT DISTINCT r.gid AS recordingId0, "
                          + "r.id AS recordingTableId0, "
                          + "tn.name AS trackName0, "
                          + "l.id AS linkId, "
                          + "lt.short_link_phrase AS shortLinkPhrase, "
                          + "lt.id AS linkTypeId, "
                          + "u.gid AS urlId1, "
                          + "u.id AS urlTableId1, "
                          + "u.url AS url "
                          + "FROM musicbrainz.l_recording_url AS l_r_u, "
                          + "musicbrainz.link AS l, "
                          + "musicbrainz.link_type AS lt, "
                          + "musicbrainz.recording AS r, "
                          + "musicbrainz.track_name AS tn, "
                          + "musicbrainz.url AS u "
                          + "WHERE l_r_u.link=l.id AND "
                          + "l.link_type=lt.id AND "
                          + "l_r_u.entity0=r.id AND "
                          + "r.name=tn.id AND "
                          + "l_r_u.entity1=u.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);

    pstmt.setFetchSize(10000);
    pstmt.execute();
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("database select processing finished");

    ResultSet resultSet = pstmt.getResultSet();
    String strTrackName0, strRecordingId0, strRecordingTableId0, strShortLinkPhrase, strUrl, strUrlId1, strUrlTableId1;
    long lLinkTypeId;
    Integer iLinkId;
    Integer i = 0;
    while (resultSet.next()) {
      strTrackName0 = resultSet.getString("trackName0");
      strRecordingId0 = resultSet.getString("recordingId0");
      strRecordingTableId0 = resultSet.getString("recordingTableId0");
      iLinkId = resultSet.getInt("linkId");
      strShortLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
      lLinkTypeId = resultSet.getLong("linkTypeId");
      strUrl = resultSet.getString("url");
      strUrlId1 = resultSet.getString("urlId1");
      strUrlTableId1 = resultSet.getString("urlTableId1");
      Long lNodeId0 = getOrCreateNode(strRecordingId0, strRecordingTableId0, "recording", strTrackName0);
      Long lNodeId1 = getOrCreateNode(strUrlId1, strUrlTableId1, "url", strUrl);
      // create node-node relation
      createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strShortLinkPhrase);
      if (i % 100000 == 0) {
        Logger.getLogger(MusicBrainzDB2Graph.class.getName())
              .info(i.toString());
      }
      i++;
    }
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info(i.toString());
    resultSet.close();
    pstmt.close();
  }


  public void loadL_recording_work() throws SQLException {
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("Will load l_recording_work");
    PreparedStatement pstmt = musicbrainzSqlConnection
        .prepareStatement("SELECT DISTINCT r.gid AS recordingId0, "
                          + "r.id AS recordingTableId0, "
                          + "tn.name AS trackName0, "
                          + "l.id AS linkId, "
                          + "lt.short_link_phrase AS shortLinkPhrase, "
                          + "lt.id AS linkTypeId, "
                          + "w.gid AS workId1, "
                          + "w.id AS workTableId1, "
                          + "wn.name AS workName1 "
                          + "FROM musicbrainz.l_recording_work AS l_r_w, "
                          + "musicbrainz.link AS l, "
                          + "musicbrainz.link_type AS lt, "
                          + "musicbrainz.recording AS r, "
                          + "musicbrainz.track_name AS tn, "
                          + "musicbrainz.work AS w, "
                          + "musicbrainz.work_name AS wn "
                          + "WHERE l_r_w.link=l.id AND "
                          + "l.link_type=lt.id AND "
                          + "l_r_w.entity0=r.id AND "
                          + "r.name=tn.id AND "
                          + "l_r_w.entity1=w.id AND "
                          + "w.name=wn.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);

    pstmt.setFetchSize(10000);
    pstmt.execute();
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("database select processing finished");

    ResultSet resultSet = pstmt.getResultSet();
    String strTrackName0, strRecordingId0, strShortLinkPhrase, strWorkName1, strWorkId1, strWorkTableId1;
    Long lRecordingTableId0;
    long lLinkTypeId;
    Integer iLinkId;
    // Collects, per work node, the gids of the recordings that work replaces.
    MultiValueHashMap<Long, String> hsNodeId2MusicBrainzIds = new MultiValueHashMap<Long, String>(LinkedList.class);
    Integer i = 0;
    while (resultSet.next()) {
      strTrackName0 = resultSet.getString("trackName0");
      strRecordingId0 = resultSet.getString("recordingId0");
      // Read as a Long because it is the key of m_hsRecordingTableId2ReferenceNodeId.
      lRecordingTableId0 = resultSet.getLong("recordingTableId0");
      iLinkId = resultSet.getInt("linkId");
      strShortLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
      lLinkTypeId = resultSet.getLong("linkTypeId");
      strWorkName1 = resultSet.getString("workName1");
      strWorkId1 = resultSet.getString("workId1");
      strWorkTableId1 = resultSet.getString("workTableId1");
      Long lNodeId1 = getOrCreateNode(strWorkId1, strWorkTableId1, "work", strWorkName1);

      // start-up relation: link type 278 makes the work the reference node of the recording
      if (lLinkTypeId != 278) {
        // This lookup consults the reference map. Whether the recording resolves to a work
        // therefore depends on whether a 278 row for the same recording came earlier in this
        // result set.
        Long lNodeId0 = getOrCreateNode(strRecordingId0, String.valueOf(lRecordingTableId0), "recording", strTrackName0);
        // create node-node relation
        createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strShortLinkPhrase);
      } else {
        // From here on getOrCreateNode returns the work node for this recording in every later
        // loader, and loadArtists_Tracks skips title merging for it. This row itself creates no
        // edge.
        m_hsRecordingTableId2ReferenceNodeId.put(lRecordingTableId0, lNodeId1);
        hsNodeId2MusicBrainzIds.add(lNodeId1, strRecordingId0);
      }

      if (i % 100000 == 0) {
        Logger.getLogger(MusicBrainzDB2Graph.class.getName())
              .info(i.toString());
      }
      i++;
    }
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info(i.toString());

    // add musicbrainz ids of the recordings replaced by their works
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("Will add additional work node musicbrainz Ids from associated recordings");
    // Handed over after the loop so each work receives all recording gids collected for it.
    addMusicBrainzIds(hsNodeId2MusicBrainzIds);
    hsNodeId2MusicBrainzIds = null;
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("...finished");
    resultSet.close();
    pstmt.close();
  }


  /**
   * Links between release groups, both ends using releasegroup nodes.
   */
  public void loadL_release_group_release_group() throws SQLException {
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("Will load l_releasegrooup_releasegroup");
    PreparedStatement pstmt = musicbrainzSqlConnection
        .prepareStatement("SELECT DISTINCT rg0.gid AS releaseGroupId0, "
                          + "rg0.id AS releaseGroupTableId0, "
                          + "rn0.name AS releaseName0, "
                          + "l.id AS linkId, "
                          + "lt.short_link_phrase AS shortLinkPhrase, "
                          + "lt.id AS linkTypeId, "
                          + "rg1.gid AS releaseGroupId1, "
                          + "rg1.id AS releaseGroupTableId1, "
                          + "rn1.name AS releaseName1 "
                          + "FROM musicbrainz.l_release_group_release_group AS l_rg_rg, "
                          + "musicbrainz.link AS l, "
                          + "musicbrainz.link_type AS lt, "
                          + "musicbrainz.release_group AS rg0, "
                          + "musicbrainz.release_name AS rn0, "
                          + "musicbrainz.release_group AS rg1, "
                          + "musicbrainz.release_name AS rn1 "
                          + "WHERE l_rg_rg.link=l.id AND "
                          + "l.link_type=lt.id AND "
                          + "l_rg_rg.entity0=rg0.id AND "
                          + "rg0.name=rn0.id AND "
                          + "l_rg_rg.entity1=rg1.id AND "
                          + "rg1.name=rn1.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);

    pstmt.setFetchSize(10000);
    pstmt.execute();
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("database select processing finished");

    ResultSet resultSet = pstmt.getResultSet();
    String strReleaseName0, strReleaseGroupId0, strReleaseGroupTableId0, strShortLinkPhrase, strReleaseName1,
        strReleaseGroupId1, strReleaseGroupTableId1;
    long lLinkTypeId;
    Integer iLinkId;
    Integer i = 0;
    while (resultSet.next()) {
      strReleaseName0 = resultSet.getString("releaseName0");
      strReleaseGroupId0 = resultSet.getString("releaseGroupId0");
      strReleaseGroupTableId0 = resultSet.getString("releaseGroupTableId0");
      iLinkId = resultSet.getInt("linkId");
      strShortLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
      lLinkTypeId = resultSet.getLong("linkTypeId");
      strReleaseName1 = resultSet.getString("releaseName1");
      strReleaseGroupId1 = resultSet.getString("releaseGroupId1");
      strReleaseGroupTableId1 = resultSet.getString("releaseGroupTableId1");

      Long lNodeId0 = getOrCreateNode(strReleaseGroupId0, strReleaseGroupTableId0, "releasegroup", strReleaseName0);
      Long lNodeId1 = getOrCreateNode(strReleaseGroupId1, strReleaseGroupTableId1, "releasegroup", strReleaseName1);
      // create node-node relation
      createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strShortLinkPhrase);

      if (i % 100000 == 0) {
        Logger.getLogger(MusicBrainzDB2Graph.class.getName())
              .info(i.toString());
      }
      i++;
    }
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info(i.toString());
    resultSet.close();
    pstmt.close();
  }


  /**
   * Release-to-release links lifted to release-group level: both releases are replaced by their
   * groups before linking.
   */
  public void loadL_release_release() throws SQLException {
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("Will load l_release_release");
    PreparedStatement pstmt = musicbrainzSqlConnection
        .prepareStatement("SELECT DISTINCT rg0.gid AS releaseGroupId0, "
                          + "rg0.id AS releaseGroupTableId0, "
                          + "rn0.name AS releaseGroupName0, "
                          + "l.id AS linkId, "
                          + "lt.short_link_phrase AS shortLinkPhrase, "
                          + "lt.id AS linkTypeId, "
                          + "rg1.gid AS releaseGroupId1, "
                          + "rg1.id AS releaseGroupTableId1, "
                          + "rn1.name AS releaseGroupName1 "
                          + "FROM musicbrainz.l_release_release AS l_r_r, "
                          + "musicbrainz.link AS l, "
                          + "musicbrainz.link_type AS lt, "
                          + "musicbrainz.release AS r0, "
                          + "musicbrainz.release_name AS rn0, "
                          + "musicbrainz.release_group AS rg0, "
                          + "musicbrainz.release AS r1, "
                          + "musicbrainz.release_name AS rn1, "
                          + "musicbrainz.release_group AS rg1 "
                          + "WHERE l_r_r.link=l.id AND "
                          + "l.link_type=lt.id AND "
                          + "l_r_r.entity0=r0.id AND "
                          + "r0.release_group=rg0.id AND "
                          + "rg0.name=rn0.id AND "
                          + "l_r_r.entity1=r1.id AND "
                          + "r1.release_group=rg1.id AND "
                          + "rg1.name=rn1.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);

    pstmt.setFetchSize(10000);
    pstmt.execute();
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("database select processing finished");

    ResultSet resultSet = pstmt.getResultSet();
    String strReleaseGroupName0, strReleaseGroupId0, strReleaseGroupTableId0, strShortLinkPhrase, strReleaseGroupName1,
        strReleaseGroupId1, strReleaseGroupTableId1;
    long lLinkTypeId;
    Integer iLinkId;
    Integer i = 0;
    while (resultSet.next()) {
      strReleaseGroupName0 = resultSet.getString("releaseGroupName0");
      strReleaseGroupId0 = resultSet.getString("releaseGroupId0");
      strReleaseGroupTableId0 = resultSet.getString("releaseGroupTableId0");
      iLinkId = resultSet.getInt("linkId");
      strShortLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
      lLinkTypeId = resultSet.getLong("linkTypeId");
      strReleaseGroupName1 = resultSet.getString("releaseGroupName1");
      strReleaseGroupId1 = resultSet.getString("releaseGroupId1");
      strReleaseGroupTableId1 = resultSet.getString("releaseGroupTableId1");


      // ignore self-links
      i++;
      // Two releases of the same group would otherwise become an edge from the group to itself.
      // The counter was increased before this check, so skipped rows still count as read.
      if (strReleaseGroupId0.equals(strReleaseGroupId1))
        continue;

      // create new node
      Long lNodeId0 = getOrCreateNode(strReleaseGroupId0, strReleaseGroupTableId0, "releasegroup", strReleaseGroupName0);
      Long lNodeId1 = getOrCreateNode(strReleaseGroupId1, strReleaseGroupTableId1, "releasegroup", strReleaseGroupName1);
      // create node-node relation
      createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strShortLinkPhrase);

      if (i % 100000 == 0) {
        Logger.getLogger(MusicBrainzDB2Graph.class.getName())
              .info(i.toString());
      }

    }
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info(i.toString());
    resultSet.close();
    pstmt.close();
  }


  /**
   * Url-to-work links, with the url node as source and named by its url text.
   */
  public void loadL_url_work() throws SQLException {
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("Will load l_url_work");
    PreparedStatement pstmt = musicbrainzSqlConnection
        .prepareStatement("SELECT DISTINCT u.gid AS urlId0, "
                          + "u.id AS urlTableId0, "
                          + "u.url AS url0, "
                          + "l.id AS linkId, "
                          + "lt.short_link_phrase AS shortLinkPhrase, "
                          + "lt.id AS linkTypeId, "
                          + "w.gid AS workId1, "
                          + "w.id AS workTableId1, "
                          + "wn.name AS workName1 "
                          + "FROM musicbrainz.l_url_work AS l_u_w, "
                          + "musicbrainz.link AS l, "
                          + "musicbrainz.link_type AS lt, "
                          + "musicbrainz.url AS u, "
                          + "musicbrainz.work AS w, "
                          + "musicbrainz.work_name AS wn "
                          + "WHERE l_u_w.link=l.id AND "
                          + "l.link_type=lt.id AND "
                          + "l_u_w.entity0=u.id AND "
                          + "l_u_w.entity1=w.id AND "
                          + "w.name=wn.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);

    pstmt.setFetchSize(10000);
    pstmt.execute();
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("database select processing finished");

    ResultSet resultSet = pstmt.getResultSet();
    String strUrl0, strUrlId0, strUrlTableId0, strShortLinkPhrase, strWorkName1, strWorkId1, strWorkTableId1;
    long lLinkTypeId;
    Integer iLinkId;
    Integer i = 0;
    while (resultSet.next()) {
      strUrl0 = resultSet.getString("url0");
      strUrlId0 = resultSet.getString("urlId0");
      strUrlTableId0 = resultSet.getString("urlTableId0");
      iLinkId = resultSet.getInt("linkId");
      strShortLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
      lLinkTypeId = resultSet.getLong("linkTypeId");
      strWorkName1 = resultSet.getString("workName1");
      strWorkId1 = resultSet.getString("workId1");
      strWorkTableId1 = resultSet.getString("workTableId1");

      Long lNodeId0 = getOrCreateNode(strUrlId0, strUrlTableId0, "url", strUrl0);
      Long lNodeId1 = getOrCreateNode(strWorkId1, strWorkTableId1, "work", strWorkName1);
      // create node-node relation
      createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strShortLinkPhrase);

      if (i % 100000 == 0) {
        Logger.getLogger(MusicBrainzDB2Graph.class.getName())
              .info(i.toString());
      }
      i++;
    }
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info(i.toString());
    resultSet.close();
    pstmt.close();
  }


  /**
   * Work-to-work links.
   */
  public void loadL_work_work() throws SQLException {
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("Will load l_work_work");
    PreparedStatement pstmt = musicbrainzSqlConnection
        .prepareStatement("SELECT DISTINCT w0.gid AS workId0, "
                          + "w0.id AS workTableId0, "
                          + "wn0.name AS workName0, "
                          + "l.id AS linkId, "
                          + "lt.short_link_phrase AS shortLinkPhrase, "
                          + "lt.id AS linkTypeId, "
                          + "w1.gid AS workId1, "
                          + "w1.id AS workTableId1, "
                          + "wn1.name AS workName1 "
                          + "FROM musicbrainz.l_work_work AS l_w_w, "
                          + "musicbrainz.link AS l, "
                          + "musicbrainz.link_type AS lt, "
                          + "musicbrainz.work AS w0, "
                          + "musicbrainz.work_name AS wn0, "
                          + "musicbrainz.work AS w1, "
                          + "musicbrainz.work_name AS wn1 "
                          + "WHERE l_w_w.link=l.id AND "
                          + "l.link_type=lt.id AND "
                          + "l_w_w.entity0=w0.id AND "
                          + "w0.name=wn0.id AND "
                          + "l_w_w.entity1=w1.id AND "
                          + "w1.name=wn1.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);

    pstmt.setFetchSize(10000);
    pstmt.execute();
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("database select processing finished");

    ResultSet resultSet = pstmt.getResultSet();
    String strWorkName0, strWorkId0, strWorkTableId0, strShortLinkPhrase, strWorkName1, strWorkId1, strWorkTableId1;
    long lLinkTypeId;
    Integer iLinkId;
    Integer i = 0;
    while (resultSet.next()) {
      strWorkName0 = resultSet.getString("workName0");
      strWorkId0 = resultSet.getString("workId0");
      strWorkTableId0 = resultSet.getString("workTableId0");
      iLinkId = resultSet.getInt("linkId");
      strShortLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
      lLinkTypeId = resultSet.getLong("linkTypeId");
      strWorkName1 = resultSet.getString("workName1");
      strWorkId1 = resultSet.getString("workId1");
      strWorkTableId1 = resultSet.getString("workTableId1");

      Long lNodeId0 = getOrCreateNode(strWorkId0, strWorkTableId0, "work", strWorkName0);
      Long lNodeId1 = getOrCreateNode(strWorkId1, strWorkTableId1, "work", strWorkName1);
      // create node-node relation
      createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strShortLinkPhrase);

      if (i % 100000 == 0) {
        Logger.getLogger(MusicBrainzDB2Graph.class.getName())
              .info(i.toString());
      }
      i++;
    }
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info(i.toString());
    resultSet.close();
    pstmt.close();
  }


  /**
   * Builds hsLinkId2BeautyLinkPhrase. The query returns one row per link attribute, so a link with
   * three attributes gives three rows. Rows of one link id are gathered into a name list, and when
   * the id changes the finished group is formatted and stored.
   */
  protected void loadLinkPhrases() throws SQLException {
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("will load link=>phrases table");
    PreparedStatement pstmt = musicbrainzSqlConnection
        .prepareStatement("SELECT l.id AS linkId, "
                          + "lat.name, "
                          + "lt.short_link_phrase AS shortLinkPhrase "
                          + "FROM musicbrainz.link as l, "
                          + "musicbrainz.link_type as lt, "
                          + "musicbrainz.link_attribute as la, "
                          + "musicbrainz.link_attribute_type as lat "
                          + "WHERE l.link_type=lt.id and "
                          + "l.id=la.link and "
                          + "la.attribute_type=lat.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);

    pstmt.setFetchSize(10000);
    pstmt.execute();
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("database select processing finished");

    ResultSet resultSet = pstmt.getResultSet();
    // Integer.MIN_VALUE is the id of the empty group before the first row. The comparison below
    // uses equals because == on boxed Integer values is only reliable within the small cached
    // range.
    Integer iLinkId, iId4CurrentNames = Integer.MIN_VALUE;
    String strAttributeName, strBeautyLinkPhrase;
    // Short phrase of the current group, taken from its first row; all rows of one link share it
    // because they join the same link type.
    String strShortLinkPhrase4CurrentNames = null;
    Integer i = 0;
    // Attribute names of the link currently being grouped.
    LinkedList<String> llNames = new LinkedList<String>();
    while (resultSet.next()) {
      // Example: rows (7, guest), (7, additional), (9, lead). The first row differs from the
      // sentinel, but the list is empty, so nothing is stored; 7 becomes current and guest is
      // added. The second row adds additional. The third changes the id, so link 7 is stored with
      // [guest, additional] and 9 starts with [lead], which is stored after the loop.
      iLinkId = resultSet.getInt("linkId");
      strAttributeName = resultSet.getString("name");

      // old pair finished?
      if (!iLinkId.equals(iId4CurrentNames)) {
        // make beauty phrase if there are names; could be empty because iId4CurrentNames == Integer.MIN_VALUE
        if (!llNames.isEmpty()) {
          strBeautyLinkPhrase = formatLinkPhrase(strShortLinkPhrase4CurrentNames, llNames);
          // Rows of one link id must arrive next to each other, since the query has no ORDER BY.
          // If an id shows up again in a later run of rows, that later group replaces this entry.
          hsLinkId2BeautyLinkPhrase.put(iId4CurrentNames, strBeautyLinkPhrase);
        }
        // Cleared before the new group starts, so names never carry over to the next link id.
        llNames.clear();
        // new link id 
        iId4CurrentNames = iLinkId;
        // load first one
        strShortLinkPhrase4CurrentNames = resultSet.getString("shortLinkPhrase");
      }
      // add	value
      llNames.add(strAttributeName);
      i++;
    }
    // last one
    if (!llNames.isEmpty()) {
      // The loop stores a group only when the next id begins, so the final group is stored here;
      // an empty result leaves the map untouched.
      strBeautyLinkPhrase = formatLinkPhrase(strShortLinkPhrase4CurrentNames, llNames);
      hsLinkId2BeautyLinkPhrase.put(iId4CurrentNames, strBeautyLinkPhrase);
    }
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info(i.toString());
    resultSet.close();
    pstmt.close();
  }


  /**
   * Links each artist in a release's artist credit to every recording on that release's media,
   * using link type -4 and a phrase that names the release. Pairs that already have a direct
   * artist-recording edge are skipped.
   */
  public void loadReleaseArtists_Tracks() throws SQLException {
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("Will load release artist=>track relations");
    // The chain runs from release to medium, tracklist, track and recording, and from the
    // release's artist credit to each artist. The artist name comes from the credited name
    // (acn.name), not from the artist record.
    PreparedStatement pstmt = musicbrainzSqlConnection
        .prepareStatement("SELECT an.name AS artistname, "
                          + "a.gid AS artistId, "
                          + "a.id AS artistTableId, "
                          + "tn.name AS trackname, "
                          + "rec.gid AS recordingId, "
                          + "rec.id AS recordingTableId, "
                          + "reln.name as releaseName "
                          + "FROM "
                          + " musicbrainz.artist AS a, "
                          + "musicbrainz.artist_credit AS ac, "
                          + "musicbrainz.artist_name AS an, "
                          + "musicbrainz.artist_credit_name AS acn, "
                          + "musicbrainz.release AS rel, "
                          + "musicbrainz.release_name as reln, "
                          + "musicbrainz.medium AS m, "
                          + "musicbrainz.tracklist AS tl, "
                          + "musicbrainz.track AS t, "
                          + "musicbrainz.recording AS rec, "
                          + "musicbrainz.track_name AS tn "
                          + "WHERE "
                          + "rel.artist_credit=ac.id AND "
                          + "acn.artist_credit=ac.id AND "
                          + "acn.name=an.id AND "
                          + "acn.artist=a.id AND "
                          + "m.release=rel.id AND "
                          + "rel.name=reln.id AND "
                          + "m.tracklist=tl.id AND "
                          + "t.tracklist=tl.id AND "
                          + "t.recording=rec.id AND "
                          + "rec.name=tn.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
    pstmt.setFetchSize(10000);
    pstmt.execute();
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("database select processing finished");

    ResultSet resultSet = pstmt.getResultSet();

    String strArtistname, strArtistId, strArtistTableId, strShortLinkPhrase, strTrackname, strRecordingId,
        strRecordingTableId, strReleaseName;
    long lLinkTypeId;
    Integer i = 0;
    while (resultSet.next()) {
      strArtistname = resultSet.getString("artistname");
      strArtistId = resultSet.getString("artistId");
      strArtistTableId = resultSet.getString("artistTableId");

      strReleaseName = resultSet.getString("releaseName");
      // The phrase names the release, but it is not part of the relation key. When the same artist
      // and recording meet on several releases, only the edge for the first release read is
      // created.
      strShortLinkPhrase = "created the release '" + strReleaseName + "' with the track";
      lLinkTypeId = -4; // release artist-track link

      strTrackname = resultSet.getString("trackname");
      strRecordingId = resultSet.getString("recordingId");
      strRecordingTableId = resultSet.getString("recordingTableId");

      Long lNodeId0 = getOrCreateNode(strArtistId, strArtistTableId, "artist", strArtistname);
      Long lNodeId1 = getOrCreateNode(strRecordingId, strRecordingTableId, "recording", strTrackname);

      // there is a better relation type, use that instead
      boolean bBetterRelationExists = hsArtistId2RecordingIds.containsValue(lNodeId0, lNodeId1);
      // Compares node ids after recording replacement, so a pair counts as known when the artist
      // already has an edge to the node this recording resolves to.
      if (!bBetterRelationExists) {
        // create node-node relation
        createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strShortLinkPhrase);
      }

      if (i % 100000 == 0) {
        Logger.getLogger(MusicBrainzDB2Graph.class.getName())
              .info(i.toString());
      }
      i++;
    }
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info(i.toString());
    resultSet.close();
    pstmt.close();
  }


  /**
   * Stores release gid to release-group gid in the persistent map and commits the static store
   * once the result has been read.
   */
  public void loadReleaseIds2ReleaseGroupIds() throws SQLException {
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("will load releaseId=>releaseGroupId mappings");
    PreparedStatement pstmt = musicbrainzSqlConnection
        .prepareStatement("SELECT r.gid as releaseId, rg.gid as releasegroupId "
                          + "FROM musicbrainz.release as r, "
                          + "musicbrainz.release_group as rg "
                          + "WHERE r.release_group=rg.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);

    pstmt.setFetchSize(10000);
    pstmt.execute();
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("database select processing finished");

    ResultSet resultSet = pstmt.getResultSet();
    Integer i = 0;
    while (resultSet.next()) {
      String strReleaseId = resultSet.getString("releaseId");
      String strReleaseGroupId = resultSet.getString("releasegroupId");

      // output
      if (i % 100000 == 0) {
        Logger.getLogger(MusicBrainzDB2Graph.class.getName())
              .info(i.toString());
      }
      // The counter rises before the skip below, so skipped rows are still counted in the log.
      i++;
      // ignore self-links
      if (strReleaseId.equals(strReleaseGroupId))
        continue;

      hsReleaseId2ReleaseGroupId.put(strReleaseId, strReleaseGroupId);
    }
    // Commits the persistent store here, separately from the commit that shutdown performs.
    jdbmDBStatic.commit();
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info(i.toString());
    resultSet.close();
    pstmt.close();
  }


  /**
   * Links each recording to the release groups of the releases it appears on, through medium,
   * tracklist and track, with link type -3 and a fixed phrase. DISTINCT removes repeats when a
   * recording occurs on several tracks or releases of one group.
   */
  public void loadTracks_Releases() throws SQLException {
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("Will load release=>track relations");
    PreparedStatement pstmt = musicbrainzSqlConnection
        .prepareStatement("SELECT distinct rec.gid AS recordingId0, "
                          + "rec.id AS recordingTableId0, "
                          + "tn.name AS trackName0, "
                          + "rg.gid AS releaseGroupId1, "
                          + "rg.id AS releaseGroupTableId1, "
                          + "rn.name AS releaseGroupName1 "
                          + "FROM "
                          + "musicbrainz.release AS r, "
                          + "musicbrainz.release_name AS rn, "
                          + "musicbrainz.release_group AS rg, "
                          + "musicbrainz.track AS t, "
                          + "musicbrainz.track_name AS tn, "
                          + "musicbrainz.medium AS m, "
                          + "musicbrainz.tracklist AS tl, "
                          + "musicbrainz.recording AS rec "
                          + "WHERE rg.name=rn.id AND "
                          + "r.release_group=rg.id AND "
                          + "r.id=m.release AND "
                          + "m.tracklist=tl.id AND "
                          + "t.tracklist=tl.id AND "
                          + "t.recording=rec.id AND "
                          + "rec.name=tn.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);

    pstmt.setFetchSize(10000);
    pstmt.execute();
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info("database select processing finished");

    ResultSet resultSet = pstmt.getResultSet();
    String strTrackName0, strRecordingId0, strRecordingTableId0, strShortLinkPhrase, strReleaseGroupName1,
        strReleaseGroupId1, strReleaseGroupTableId1;
    long lLinkTypeId;
    Integer i = 0;
    while (resultSet.next()) {
      strTrackName0 = resultSet.getString("trackName0");
      strRecordingId0 = resultSet.getString("recordingId0");
      strRecordingTableId0 = resultSet.getString("recordingTableId0");

      strShortLinkPhrase = "is on release";
      lLinkTypeId = -3; // release-track link

      strReleaseGroupName1 = resultSet.getString("releaseGroupName1");
      strReleaseGroupId1 = resultSet.getString("releaseGroupId1");
      strReleaseGroupTableId1 = resultSet.getString("releaseGroupTableId1");

      // The recording end may be a reference node, so a work node or a merged recording node can
      // end up linked to release groups.
      Long lNodeId0 = getOrCreateNode(strRecordingId0, strRecordingTableId0, "recording", strTrackName0);
      Long lNodeId1 = getOrCreateNode(strReleaseGroupId1, strReleaseGroupTableId1, "releasegroup", strReleaseGroupName1);
      // create node-node relation
      createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strShortLinkPhrase);
      if (i % 100000 == 0) {
        Logger.getLogger(MusicBrainzDB2Graph.class.getName())
              .info(i.toString());
      }
      i++;
    }
    Logger.getLogger(MusicBrainzDB2Graph.class.getName())
          .info(i.toString());
    resultSet.close();
    pstmt.close();
  }
}
