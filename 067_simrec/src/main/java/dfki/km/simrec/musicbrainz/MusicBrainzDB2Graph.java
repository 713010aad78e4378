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
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.jdbm.DB;
import org.apache.jdbm.DBMaker;

/**
 * The Class MusicBrainzDB2Graph.
 * Creates a graph from the musicbrainz postgres import
 * should only be used with the musicbrainz database, as it uses special relation handling.
 */
public abstract class MusicBrainzDB2Graph
{
	
	/** The b data dir was there. */
	public static boolean		bDataDirWasThere				= false;
	
	/** The hs artist id2 recording ids. */
	public static MultiValueBalancedTreeMap<Long, Long>	hsArtistId2RecordingIds			= new MultiValueBalancedTreeMap<Long, Long>();
	
	/** The hs type_ musicbrainz table id2 node id. */
	public static Map<String, Long>						hsType_MusicBrainzTableId2NodeId;
	
	/** The m_hs recording table id2 reference node id. */
	public static Map<Long, Long>						m_hsRecordingTableId2ReferenceNodeId;
	
	/** The hs created relation ids. */
	public static Set<String>							hsCreatedRelationIds;
	
	/** The hs link id2 beauty link phrase. */
	public static Map<Integer, String>							hsLinkId2BeautyLinkPhrase;
	
	/** The hs release id2 release group id. */
	public static Map<String, String>								hsReleaseId2ReleaseGroupId;
	
	/** The hs artist type id2 artist type name. */
	public static HashMap<Integer, String>					hsArtistTypeId2ArtistTypeName	= new HashMap<Integer, String>();
	
	/**
	 * The additional metadata for nodes.
	 * could be set internally during processing and will then be saved at the end.
	 */
	protected AdditionalMetadataHashMap	m_additionalMetadata4nodes	= new AdditionalMetadataHashMap();
	
	/**
	 * The Class AdditionalMetadataHashMap.
	 * 
	 */
	protected class AdditionalMetadataHashMap extends HashMap<Long, MultiValueHashMap<String, String>>
	{
		
		/** The Constant serialVersionUID. */
		private static final long	serialVersionUID	= 4345875729773010799L;

		/**
		 * Adds the additional metadata entry.
		 *
		 * @param lNodeId the node id
		 * @param strAttName the attribute name
		 * @param strAttValue the attribute value
		 */
		public void addAdditionalMetadataEntry(Long lNodeId, String strAttName, String strAttValue)
		{
			// Fetches the attribute map for this node and creates it on first use, so callers can
			// add values for any node id without checking first. For example, two calls for node 7
			// that add the 'artistName' values A and B leave one map for node 7 that holds both
			// values under 'artistName'. The map is flushed only when loadAll passes the whole
			// outer map to addAdditionalMetadata.
			MultiValueHashMap<String,String> hsAttName2Value4node = get(lNodeId);
			if(hsAttName2Value4node==null)
			{
				// The per-node map is built with HashSet.class as its constructor argument, unlike
				// the maps built with the no-argument constructor by the loaders below.
				hsAttName2Value4node = new MultiValueHashMap<String, String>(HashSet.class);
				put(lNodeId, hsAttName2Value4node);
			}
			hsAttName2Value4node.add(strAttName, strAttValue);
		}		
	}
	
	/** The m_i max sq l results2 handle count. */
	public int	m_iMaxSQLResults2HandleCount	= Integer.MAX_VALUE;
	
	/** The musicbrainz sql connection. */
	public static Connection		musicbrainzSqlConnection;
	
	/** The jdbm db temp. */
	protected static DB jdbmDBTemp;
	
	/** The m_l node count. */
	public long	m_lNodeCount			= 0;
	
	/** The m_l relationship count. */
	public long	m_lRelationshipCount	= 0;

	/**
	 * Creates the node.
	 *
	 * @param strGlobalMusicBrainzId the global musicbrainz id
	 * @param strMusicBrainzTableId the musicbrainz table id
	 * @param strNodeType the node type
	 * @param strName the name
	 * @param hsSomeAtt2Value the hashmap attribute to values (at least the name should be filled)
	 * @return the node id
	 */
	abstract protected Long createNode(String strGlobalMusicBrainzId, String strMusicBrainzTableId, String strNodeType, String strName, MultiValueHashMap<String, String> hsSomeAtt2Value);

	/**
	 * Creates a relation between two graphnodes
	 *
	 * @param startNode the first node id
	 * @param endNode the second node id
	 * @param lRelationTypeId the relation type id
	 * @param strLongLinkPhrase the (long) link phrase. Will be used as "relation name" 
	 */
	abstract protected void createRelationship(Long startNode, Long endNode, long lRelationTypeId, String strLongLinkPhrase);

	/**
	 * Adds some additional data to the graph nodes. As not all data is known at the beginning, this data can be set later.
	 * Will be called during some internal functions. Data will be correctly assigned to the nodes.
	 * Possible data is arbitrary, but should be primarily such data, that itself lead to other linked data.
	 * As an example, the "musicbrainzId" is such data. It will be collected from all child nodes and set to higher level nodes of the same type, e.g. from recordings to works.
	 *
	 * @param hsNodeId2MusicBrainzIds the hashmap with node ids and their musicbrainz ids
	 */
	abstract protected void addAdditionalMetadata(HashMap<Long, MultiValueHashMap<String, String>> hsNodeId2MusicBrainzIds);
	
	/**
	 * Register shutdown hook.
	 */
	protected static void registerShutdownHook()
	{
		// The hook runs shutdown when the JVM exits, so the connection and the temporary jdbm
		// store are released even when loadAll never reaches its own shutdown call. If loadAll
		// already ran shutdown, every resource is null by then and this second run only skips the
		// close steps.
		Runtime.getRuntime().addShutdownHook(new Thread()
		{
			public void run()
			{
				MusicBrainzDB2Graph.shutdown();
			}
		});
	}
	
	/**
	 * Runs once when the class is loaded, before any instance exists. It initialises the global
	 * constants and registers the shutdown hook. Only when the data path is absent does it also
	 * open the database connection and the jdbm-backed maps. When the path exists,
	 * bDataDirWasThere is set and musicbrainzSqlConnection, jdbmDBTemp and the four jdbm maps stay
	 * null, so every loader would fail on them.
	 */
	static
	{
		// Any exception, including a failed connection, is only logged. The class still loads, and
		// only the static fields assigned before the failure are set.
		try
		{
			GlobalConstants.globalInit();
			
			registerShutdownHook();
			
			// already there beneath the data path?
			if(new File(GlobalConstants.strDataPath).exists())
				bDataDirWasThere = true;
			else
			{
				Properties connectionProps = new Properties();
				// Username, password and connection URL each come from a system property. Each
				// falls back to a built-in default when its property is missing, empty or only
				// whitespace, and a log line names the property to set.
				String strMusicbrainzDbUserName = System.getProperty("musicbrainzDbUserName");
				if(StringUtils.nullOrWhitespace(strMusicbrainzDbUserName))
				{
					strMusicbrainzDbUserName = "musicbrainz";
					Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("musicbrainz database username not configured. Will set it to default 'musicbrainz'. Set it as System Property 'musicbrainzDbUserName'");
				}

				String strMusicbrainzDbPassword = System.getProperty("musicbrainzDbPassword");
				if(StringUtils.nullOrWhitespace(strMusicbrainzDbPassword))
				{
					strMusicbrainzDbPassword = "musicbrainz";
					Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("musicbrainz database password not configured. Will set it to default 'musicbrainz'. Set it as System Property 'musicbrainzDbPassword'");
				}

				String strMusicbrainzDbConnectionURL = System.getProperty("musicbrainzDbConnectionURL");
				if(StringUtils.nullOrWhitespace(strMusicbrainzDbConnectionURL))
				{
					strMusicbrainzDbConnectionURL = "jdbc:postgresql://db-host.example:5432/musicbrainz_db";
					Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("musicbrainz database connection url not configured. Will set it to default 'jdbc:postgresql://db-host.example:5432/musicbrainz_db'. Set it as System Property 'musicbrainzDbConnectionURL'");
				}
				
				// connect to musicbrainz database
				connectionProps.put("user", strMusicbrainzDbUserName);
				connectionProps.put("password", strMusicbrainzDbPassword);

				musicbrainzSqlConnection = DriverManager.getConnection(strMusicbrainzDbConnectionURL, connectionProps);
				// Auto-commit is switched off because the PostgreSQL JDBC driver reads a
				// forward-only result set in chunks of the fetch size only inside a transaction.
				// With auto-commit on, each query below would pull its whole result into memory.
				// No commit is made anywhere in this class, so the SET LOCAL issued in loadAll
				// stays in force for all loaders.
				musicbrainzSqlConnection.setAutoCommit(false);
				
				Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("postgres connection established");
				
				// create the data directory and the temporary jdbm storage
				new File(GlobalConstants.strDataPath).getParentFile().mkdirs();

				// The jdbm file in the application directory holds the lookup maps on disk instead
				// of on the heap. Transactions and locking are disabled, the files are deleted
				// after close and the store is also closed on JVM exit, so nothing of it outlasts
				// the run.
				jdbmDBTemp = DBMaker.openFile(FileUtils.getAppDirectory()+"/jdbmTemp").disableTransactions().disableLocking().deleteFilesAfterClose().closeOnExit().make();
				// Keys have the form node type + '_' + table id, as built by getOrCreateNode, and
				// values are the node ids returned by createNode. For example, label table id 42
				// is stored under 'label_42'.
				hsType_MusicBrainzTableId2NodeId = jdbmDBTemp.createTreeMap("musicBrainzIdWithType2GraphId");
				// Maps a recording table id to the node id that every later row with that
				// recording must reuse. loadL_recording_work fills it with work nodes and
				// loadArtists_Tracks with merged recording nodes, and getOrCreateNode consults it
				// before its normal lookup.
				m_hsRecordingTableId2ReferenceNodeId = jdbmDBTemp.createTreeMap("recordingNodeId2WorkNodeId");
				// Holds the key of every relation passed to createRelationshipGeneral, across all
				// loaders and all instances, because the field is static.
				hsCreatedRelationIds = jdbmDBTemp.createTreeSet("createdRelationIds");
				// Maps a link id to the phrase that loadLinkPhrases built from the link's
				// attributes. Loaders format the raw template themselves when a link id has no
				// entry here.
				hsLinkId2BeautyLinkPhrase = jdbmDBTemp.createTreeMap("linkId2BeautyLinkPhrase");
			}
		}
		catch (Exception e)
		{
			Logger.getLogger(CheckSimfyMusicbrainzDBs.class.getName()).log(Level.SEVERE, "Error", e);		
		}
	}

	/**
	 * Shutdown.
	 */
	protected static void shutdown()
	{
		// Called at the end of loadAll and again by the shutdown hook. Each resource is closed
		// only when it is not null and is then set to null, so the second call finds nothing left
		// to close. When the data directory existed at class load, nothing was opened and the
		// method returns at once.
		try
		{
			// nothing was opened if the data directory already existed
			if(bDataDirWasThere)
				return;

			if(jdbmDBTemp!=null)
			{
				Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will close jdbm temporary stuff");
				jdbmDBTemp.close();
				jdbmDBTemp = null;
				Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("...finished");
			}
			
			if(musicbrainzSqlConnection != null)
			{
				Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will close database connection");
				musicbrainzSqlConnection.close();
				musicbrainzSqlConnection = null;
			}
			
			// clearFileSystemData is called on the artist-recording map before the reference is
			// dropped. After that the field is null, and it stays null for the rest of the run.
			if(hsArtistId2RecordingIds!=null)
				hsArtistId2RecordingIds.clearFileSystemData();
			
			// Once these fields are null, and the connection is closed above, every loader fails
			// with a NullPointerException. loadAll calls this method, so loadAll can complete only
			// once per JVM.
			hsArtistId2RecordingIds = null;
			hsReleaseId2ReleaseGroupId = null;
			hsType_MusicBrainzTableId2NodeId = null;
			m_hsRecordingTableId2ReferenceNodeId = null;
			hsCreatedRelationIds = null;
		}
		catch (SQLException e)
		{
			Logger.getLogger(CheckSimfyMusicbrainzDBs.class.getName()).log(Level.SEVERE, "Error", e);
		}
	}

	/**
	 * Creates the generic relationship. checks if the same relation already was created before
	 *
	 * @param startNode the start node id
	 * @param endNode the end node id
	 * @param lRelationTypeId the relation type id
	 * @param strLongLinkPhrase the (long) link phrase. Will be used as "relation name" 
	 */
	protected void createRelationshipGeneral(Long startNode, Long endNode, long lRelationTypeId, String strLongLinkPhrase)
	{
		// Builds the key start + '_' + type + '_' + end; for example, start 5, type -2 and end 9
		// give '5_-2_9'. Adding to the jdbm set returns false when the key is already present, so
		// each start, type and end combination reaches createRelationship once, whatever phrase
		// later rows carry. The reverse direction gives a different key and so a second relation.
		StringBuilder strbRelationId = new StringBuilder();
		strbRelationId.append(startNode).append("_").append(lRelationTypeId).append("_").append(endNode);
		boolean bWasThere = hsCreatedRelationIds.add(strbRelationId.toString())==false;
		if(bWasThere)
			return;
		
		// Only relations that are handed on to createRelationship are counted, so
		// m_lRelationshipCount equals the number of distinct keys.
		m_lRelationshipCount++;
		createRelationship(startNode, endNode, lRelationTypeId, strLongLinkPhrase);
	}

	/**
	 * Format link phrase.
	 *
	 * @param strLongLinkPhrase the long link phrase
	 * @param hsAttName2AttTypeRootName4Link the name2 attribute type root name for link
	 * @return the string
	 */
	protected String formatLinkPhrase(String strLongLinkPhrase, Map<String, String> hsAttName2AttTypeRootName4Link)
	{
		// Builds the phrase left to right, one placeholder per pass. Each pass appends the text
		// before the first '{', appends the replacement for that placeholder and cuts the input
		// after its '}'. When no '{' is left, the rest is appended. The input template must not be
		// null, because indexOf is called on it straight away. A null attribute map means no
		// placeholder can match, so every placeholder takes its default text.
		StringBuilder strbBeautyPhrase = new StringBuilder();
		
		while(true)
		{
			// standard creation
			int iIndexOpenBrack  = strLongLinkPhrase.indexOf("{");
			int iIndexCloseBrack = strLongLinkPhrase.indexOf("}");
			
			// all done?
			if(iIndexOpenBrack<0)
			{
				// append end
				strbBeautyPhrase.append(strLongLinkPhrase);
				break;
			}
			
			strbBeautyPhrase.append(strLongLinkPhrase.substring(0, iIndexOpenBrack));
			
			// The placeholder name runs from just after '{' to the first ':', '|' or '}' in the
			// remaining text. A ':' starts a synonym template in which '%' stands for the matched
			// attribute names, and a '|' starts the default text used when no attribute matches.
			int iIndexEndOfAttName = StringUtils.findFirst("[:|}]", strLongLinkPhrase).start();
			String strAttName = strLongLinkPhrase.substring(iIndexOpenBrack+1, iIndexEndOfAttName);
			// try to find the name from the attributes
			String strNewAttName = null;
			if(hsAttName2AttTypeRootName4Link!=null)
			{
				// Every attribute whose root type name equals the placeholder name contributes its
				// own name, joined with commas in HashMap iteration order. For example, attributes
				// guitar and bass that both have the root instrument give 'guitar,bass' or
				// 'bass,guitar'.
				for(Map.Entry<String, String> attName2AttTypeRootName4Link : hsAttName2AttTypeRootName4Link.entrySet()) 
				{
					if(attName2AttTypeRootName4Link.getValue().equals(strAttName))
					{
						if(strNewAttName==null)
							strNewAttName = attName2AttTypeRootName4Link.getKey();
						else
							strNewAttName = strNewAttName + ',' + attName2AttTypeRootName4Link.getKey();
					}
				}
			}
			
			// new name found?
			// now add
			if(strNewAttName!=null)
			{
				// with synonyme?
				if(strLongLinkPhrase.charAt(iIndexEndOfAttName)==':')
				{
					// Worked example: for the template '{instrument:plays %|performed} on' with
					// guitar mapped to instrument, the name ends at ':' (index 11) and the synonym
					// runs to '|' (index 19). That gives 'plays %', which becomes 'plays guitar'.
					// The next pass appends ' on', so the result is 'plays guitar on'.
					int iIndexEndOfSynonym = StringUtils.findFirst("[|}]", strLongLinkPhrase).start();
					String strSynonym = strLongLinkPhrase.substring(iIndexEndOfAttName+1, iIndexEndOfSynonym);
					strSynonym = strSynonym.replace("%", strNewAttName);
					strbBeautyPhrase.append(strSynonym);
				}
				else
					strbBeautyPhrase.append(strNewAttName);
			}
			else
			{
				// not alternative but should be always here
				int iIndexStartOfDefault = StringUtils.findFirst("[|}]", strLongLinkPhrase).start();
				// When no attribute matches, the text between '|' and '}' is used, so the example
				// above becomes 'performed on'. When the placeholder has no '|', the search stops
				// at '}' itself and nothing is appended, so '{additional} guitar' becomes 'guitar'
				// after the final trim.
				if(iIndexStartOfDefault!=iIndexCloseBrack)
					strbBeautyPhrase.append(strLongLinkPhrase.substring(iIndexStartOfDefault+1, iIndexCloseBrack));
			}
			
			// Drops everything up to and including the handled '}', so the next pass finds the
			// next placeholder within the remaining text.
			strLongLinkPhrase = strLongLinkPhrase.substring(iIndexCloseBrack+1);
		}
		
		// Trimming and collapsing whitespace runs close the gaps left by dropped placeholders; for
		// example, ' guitar  solo ' becomes 'guitar solo'.
		return strbBeautyPhrase.toString().trim().replaceAll("\\s+", " ");
	}
	
	/**
	 * Gets the m_i max sq l results2 handle count.
	 *
	 * @return the m_i max sq l results2 handle count
	 */
	public int getMaxSQLResults2HandleCount()
	{
		// The default of Integer.MAX_VALUE means each limited loader stops only at the end of its
		// result set.
		return m_iMaxSQLResults2HandleCount;
	}

	/**
	 * Gets the node id4 musicbrainz table id of a specific type.
	 *
	 * @param strMusicBrainzId the musicbrainz table id
	 * @param strNodeType the node type
	 * @return the node id4 musicbrainz table id
	 */
	public Long getNodeId4MusicBrainzTableId(String strMusicBrainzId, String strNodeType)
	{
		// A null table id returns null at once instead of building a key that contains 'null'. The
		// type is used exactly as given, while getOrCreateNode stores keys with lower-cased types.
		// Callers must therefore pass lower-case types, for example ('17', 'releasegroup'), which
		// reads the key 'releasegroup_17'.
		if(strMusicBrainzId==null)
			return null;
				
		String strKey = strNodeType + "_" + strMusicBrainzId;
		Long lNodeId = hsType_MusicBrainzTableId2NodeId.get(strKey);
		return lNodeId;
	}

	/**
	 * Gets the or create node from the given parameters.
	 *
	 * @param strGlobalMusicBrainzId the global musicbrainz id (gid)
	 * @param strMusicBrainzTableId the musicbrainz table id (id)
	 * @param strNodeType the node type
	 * @param strName the name
	 * @param hsSomeAtt2Value the attribute to value hashmap. At least the name should be filled
	 * @return the or create node
	 */
	protected Long getOrCreateNode(String strGlobalMusicBrainzId, String strMusicBrainzTableId, String strNodeType, String strName, MultiValueHashMap<String,String> hsSomeAtt2Value)
	{
		// The type is lower-cased first, so an artist type name read from the database and the
		// same word in lower case produce one key.
		strNodeType = strNodeType.toLowerCase();
		
		Long lNodeId = null;
		
		// For recordings, a redirect stored by loadL_recording_work or loadArtists_Tracks takes
		// precedence over the normal lookup. The work node or first same-titled recording node is
		// returned, and no recording node is created. The table id must parse as a long here,
		// otherwise Long.valueOf throws a NumberFormatException.
		if("recording".equals(strNodeType))
		{
			// already existing?
			Long lReferenceNodeId4Recording = m_hsRecordingTableId2ReferenceNodeId.get(Long.valueOf(strMusicBrainzTableId));
			if(lReferenceNodeId4Recording!=null)
				return lReferenceNodeId4Recording;
		}

			
		lNodeId = getNodeId4MusicBrainzTableId(strMusicBrainzTableId, strNodeType);
		
		// On a miss, the node is created through the subclass, counted and stored under
		// type_tableid, for example 'label_42'. Later rows with the same type and table id get
		// this id back, and the name and attributes they pass are ignored.
		if(lNodeId==null)
		{
			m_lNodeCount++;
			
			// A null attribute map is replaced by an empty one, so createNode never receives null.
			if(hsSomeAtt2Value==null)
				hsSomeAtt2Value = new MultiValueHashMap<String, String>();
			
			lNodeId = createNode(strGlobalMusicBrainzId, strMusicBrainzTableId, strNodeType, strName, hsSomeAtt2Value);
			String strKey = strNodeType + "_" + strMusicBrainzTableId;
			hsType_MusicBrainzTableId2NodeId.put(strKey, lNodeId);
		}
		
		return lNodeId;
	}
	
	/**
	 * Load all.
	 *
	 * @throws SQLException the sQL exception
	 */
	public void loadAll() throws SQLException
	{
		// The call order carries data between loaders. Artist types and link phrases must be
		// loaded before any loader reads them. loadL_recording_work must run before the loaders
		// that create recording nodes, so its redirects are in place when those recordings are
		// first seen. loadArtists_Tracks and loadL_artist_recording must fill
		// hsArtistId2RecordingIds before loadReleaseArtists_Tracks checks it.
		// loadReleaseIds2ReleaseGroupIds must run after all release group nodes exist.
		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will start loading all musicbrainz relations");
		
		long lStartTime = StopWatch.startAndLogTime(Level.FINEST);
		
		// SET LOCAL lasts until the current transaction ends. With auto-commit off and no commit,
		// it keeps the planner from choosing sequential scans for every query in this run.
		Statement statement = musicbrainzSqlConnection.createStatement();
	    statement.execute("set local enable_seqscan = false;");

	    loadArtistTypes();
		loadLinkPhrases();
		
		// only to find relations, some relations are not used afterwards
		// -----------------------------------------------------------------
		loadL_recording_work();

		// other relationships
		// -----------------------------------------------------------------
		loadArtists_Tracks();
		loadArtists_Releases();
		loadTracks_Releases();
		loadLabels_Releases();
		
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
		
		loadReleaseArtists_Tracks();
		
		// get needed data
		// -----------------------------------------------------------------
		loadReleaseIds2ReleaseGroupIds();
		
		// fill some data in datamodel
		// ------------------------------------------------------------------
		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will write some additional metadata that was collected during the process for some nodes.");
		// Flushes the artist names that loadL_artist_work and loadL_recording_work queued on work
		// nodes. Doing this after all loaders means a work linked from many rows gets all its
		// names in one call.
		addAdditionalMetadata(m_additionalMetadata4nodes);
		
		// finish
		shutdown();
        
        // The counts cover only nodes and relations created in this run through getOrCreateNode
        // and createRelationshipGeneral.
        Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("..finished. Created " + m_lNodeCount + " nodes with " + m_lRelationshipCount + " relations. Needed ");
        StopWatch.stopAndLogDistance(lStartTime, Level.INFO);
	}

	/**
	 * Load all artist=>release relations through ReleaseGroups.
	 *
	 * @throws SQLException the sQL exception
	 */
	public void loadArtists_Releases() throws SQLException
	{
		// Links each artist credited on a release group to that group, using the generated type -1
		// and the fixed phrase 'created the release'. Releases are represented by their release
		// group nodes throughout this class. DISTINCT removes identical rows that the credit joins
		// repeat.
		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("will load artist=>release relations");
		
		// all relevant artist for release group relations
		PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT distinct a.gid AS artistId0, a.id AS artistTableId0, an.name AS artistName0, a.type as artistTypeId0, rg.gid AS releaseGroupId1, rg.id AS releaseGroupTableId1, rn.name AS releaseGroupName1 " +
		"FROM musicbrainz.artist AS a, musicbrainz.artist_name AS an, musicbrainz.release_name AS rn, musicbrainz.release_group as rg, musicbrainz.artist_credit AS ac, musicbrainz.artist_credit_name AS acn " +
		"WHERE a.name=an.id AND acn.artist=a.id AND acn.artist_credit=ac.id AND ac.id=rg.artist_credit AND rg.name=rn.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
		
		// With auto-commit off, a fetch size of 10000 lets the driver read the forward-only result
		// in chunks rather than all at once. Every loader below uses the same setting.
		pstmt.setFetchSize(10000);
        pstmt.execute();
        
        Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        
        ResultSet resultSet = pstmt.getResultSet();
        
        Integer i = 0;

        while (resultSet.next()) 
        {
        	String strArtistName0           = resultSet.getString("artistName0");
        	// artist.type can be NULL, and getInt then returns 0. Unless an artist type has id 0,
        	// the lookup gives null and the node type falls back to 'artist'. The type name
        	// becomes the node type, so an artist's key is its lower-cased type name + '_' + its
        	// table id, and every loader that resolves the type the same way reaches the same
        	// node.
        	String strArtistType0           = hsArtistTypeId2ArtistTypeName.get(resultSet.getInt("artistTypeId0"));
        	if(StringUtils.nullOrWhitespace(strArtistType0))
        		strArtistType0 = "artist";
            String strArtistId0             = resultSet.getString("artistId0");
            String strArtistTableId0        = resultSet.getString("artistTableId0");

            String strLongLinkPhrase        = "created the release";
            long lLinkTypeId                = -1;
            
            String strReleaseGroupName1     = resultSet.getString("releaseGroupName1");
            String strReleaseGroupId1       = resultSet.getString("releaseGroupId1");
            String strReleaseGroupTableId1  = resultSet.getString("releaseGroupTableId1");
            
            // The artist node gets no extra attributes. Its name reaches createNode only as
            // strName, and only when this row creates the node.
            Long lNodeId0 = getOrCreateNode(strArtistId0, strArtistTableId0, strArtistType0, strArtistName0, null);
            // The artistName attribute reaches the release group only when this row creates its
            // node. For a group that already exists, getOrCreateNode ignores the map.
            MultiValueHashMap<String, String> hsAtt2Value = new MultiValueHashMap<String, String>();
            hsAtt2Value.add("artistName", strArtistName0);

            Long lNodeId1 = getOrCreateNode(strReleaseGroupId1, strReleaseGroupTableId1, "releasegroup", strReleaseGroupName1, hsAtt2Value);
            createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strLongLinkPhrase);
            
            // Progress is logged every 100000 rows, starting at row 0. The loop breaks once
            // m_iMaxSQLResults2HandleCount rows have been handled; for example, a limit of 10
            // handles rows 0 to 9 and then stops. Loaders below repeat this pattern.
            if(i%100000==0)
            	Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info(i.toString());
            i++;
			
			// max reached?
			if(i>=m_iMaxSQLResults2HandleCount)
				break;
        }

		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info(i.toString());

        resultSet.close();
		pstmt.close();
	}

	/**
	 * Load all artist=>track relations.
	 *
	 * @throws SQLException the sQL exception
	 */
	public void loadArtists_Tracks() throws SQLException
	{
		// Links artists to the recordings credited to them, with the generated type -2 and the
		// phrase 'performed the track'. Recordings of one artist that share a title are merged
		// into the first one seen. Every artist-recording pair is recorded in
		// hsArtistId2RecordingIds so that loadReleaseArtists_Tracks can skip it later.
		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will load artist=>track relations");
		
		// all relevant artist for recording relations
		PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT a.gid AS artistId0, a.id AS artistTableId0, an.name AS artistName0, a.type as artistTypeId0, r.gid AS recordingId1, r.id AS recordingTableId1, tn.name AS trackName1 " +
		"FROM musicbrainz.artist AS a, musicbrainz.artist_name AS an, musicbrainz.recording as r,  musicbrainz.track_name AS tn, musicbrainz.artist_credit AS ac, musicbrainz.artist_credit_name AS acn " +
		"WHERE an.id=a.name AND a.id=acn.artist AND acn.artist_credit=ac.id AND ac.id=r.artist_credit AND r.name=tn.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
		
		pstmt.setFetchSize(10000);
        pstmt.execute();
        
        Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        
        ResultSet resultSet = pstmt.getResultSet();

        // Collects, for each kept node, the gids of the recordings merged into it. It is handed to
        // addAdditionalMetadata once, after the loop.
        HashMap<Long, MultiValueHashMap<String,String>> hsNodeId2MusicBrainzIds = new HashMap<Long, MultiValueHashMap<String,String>>();
        
        // An in-memory map, living only for this call, from artist table id plus trimmed,
        // lower-cased title to the first recording node created for that pair.
        HashMap<String, Long> hsArtist_trackName2FirstRecordingNodeId = new HashMap<String, Long>();
        Integer i = 0;
        while (resultSet.next()) 
        {
        	String strArtistName0           = resultSet.getString("artistName0");
        	String strArtistType0           = hsArtistTypeId2ArtistTypeName.get(resultSet.getInt("artistTypeId0"));
        	if(StringUtils.nullOrWhitespace(strArtistType0))
        		strArtistType0 = "artist";
            String strArtistId0             = resultSet.getString("artistId0");
            String strArtistTableId0        = resultSet.getString("artistTableId0");

            String strLongLinkPhrase        = "performed the track";
            long lLinkTypeId                = -2;
            
            String strTrackName1            = resultSet.getString("trackName1");
            String strRecordingId1          = resultSet.getString("recordingId1");
            Long lRecordingTableId1			= resultSet.getLong("recordingTableId1");
            
            Long lNodeId0 = getOrCreateNode(strArtistId0, strArtistTableId0, strArtistType0, strArtistName0, null);
            // A redirect from loadL_recording_work lets the artist point straight at the work
            // node, and the title merge below is skipped for that recording.
            Long lNodeId1 =	m_hsRecordingTableId2ReferenceNodeId.get(lRecordingTableId1);

            // trying to filter original recordings
            // as some are not grouped as work, but indepented recordings in the db
            // --------------------------------------------------------------------
            if(lNodeId1==null)
            {
            	// The key is the artist table id directly followed by the trimmed, lower-cased
            	// title; for example, artist 42 and ' Yesterday ' give '42yesterday'. Case and
            	// surrounding spaces therefore do not split recordings of one artist.
            	String strKey = strArtistTableId0 + strTrackName1.trim().toLowerCase();
            	lNodeId1 = hsArtist_trackName2FirstRecordingNodeId.get(strKey);
            	if(lNodeId1==null)
            	{
	            	MultiValueHashMap<String, String> hsAtt2Value = new MultiValueHashMap<String, String>();
	            	hsAtt2Value.add("artistName", strArtistName0);
	            	// The first recording with this key becomes the node that all later same-keyed
	            	// recordings are merged into.
	            	lNodeId1 = getOrCreateNode(strRecordingId1, String.valueOf(lRecordingTableId1), "recording", strTrackName1, hsAtt2Value);
	            	hsArtist_trackName2FirstRecordingNodeId.put(strKey, lNodeId1);
            	}
            	else
            	{
                	// save info for both recordings
            		m_hsRecordingTableId2ReferenceNodeId.put(lRecordingTableId1,lNodeId1);
					// A later recording with the same key is redirected in the persistent map, so
					// every later loader that meets its table id gets the first node. Its gid is
					// queued as an extra musicBrainzId value for that node.
					MultiValueHashMap<String,String> hsMbIds4Node = hsNodeId2MusicBrainzIds.get(lNodeId1);
					if(hsMbIds4Node==null)
					{
						hsMbIds4Node = new MultiValueHashMap<String, String>();
						hsNodeId2MusicBrainzIds.put(lNodeId1, hsMbIds4Node);
					}
					hsMbIds4Node.add("musicBrainzId", strRecordingId1);
            	}
            }

            // The relation and the pair are recorded the same way for redirected, merged and new
            // recordings. A repeated artist-node pair is dropped by createRelationshipGeneral, and
            // its relation is counted once.
            createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strLongLinkPhrase);
            hsArtistId2RecordingIds.add(lNodeId0, lNodeId1);
            
            if(i%100000==0)
            	Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info(i.toString());
            i++;
			
			// max reached?
			if(i>=m_iMaxSQLResults2HandleCount)
				break;
        }

		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info(i.toString());

		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will add additional recording node musicbrainz Ids from associated (same-named from same author) recordings");
		// The merged gids are written once, after all rows, because one node can gain gids from
		// many rows.
		addAdditionalMetadata(hsNodeId2MusicBrainzIds);
		hsNodeId2MusicBrainzIds = null;
		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("...finished");

        resultSet.close();
		pstmt.close();
	}

	/**
	 * Load all artist types.
	 *
	 * @throws SQLException the sQL exception
	 */
	public void loadArtistTypes() throws SQLException
	{
		// Fills hsArtistTypeId2ArtistTypeName, which every artist-creating loader uses to pick the
		// node type. It reads all rows and ignores the row limit. The map is static and never
		// cleared, so another call only overwrites entries.
		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("will load artist types");
		
		PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT at.id AS artistTypeId, at.name AS artistTypeName " +
		"FROM musicbrainz.artist_type AS at", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
		
		pstmt.setFetchSize(10000);
        pstmt.execute();
        
        Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        
        ResultSet resultSet = pstmt.getResultSet();
        
        Integer i = 0;

        while (resultSet.next()) 
        {
        	Integer iArtistTypeId  = resultSet.getInt   ("artistTypeId");
        	String strArtistTypeName = resultSet.getString("artistTypeName");

        	hsArtistTypeId2ArtistTypeName.put(iArtistTypeId, strArtistTypeName);
            
            i++;
        }

		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info(i.toString());

        resultSet.close();
		pstmt.close();
	}

	/**
	 * Load all l_artist_artist links.
	 *
	 * @throws SQLException the sQL exception
	 */
	public void loadL_artist_artist() throws SQLException
	{
		// Each row links two artists. The relation runs from entity0 to entity1 and carries the
		// database link type id. The column aliased shortLinkPhrase holds lt.long_link_phrase, the
		// template that formatLinkPhrase expands.
		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will load l_artist_artist");
		
        PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT a0.gid AS artistId0, a0.id AS artistTableId0, an0.name AS artistName0, a0.type as artistTypeId0, l.id AS linkId, lt.long_link_phrase AS shortLinkPhrase, lt.id AS linkTypeId, a1.gid AS artistId1, a1.id AS artistTableId1, an1.name AS artistName1, a1.type as artistTypeId1 " +
		"FROM musicbrainz.l_artist_artist AS l_a_a, musicbrainz.link AS l, musicbrainz.link_type AS lt, musicbrainz.artist AS a0, musicbrainz.artist AS a1, musicbrainz.artist_name AS an0, musicbrainz.artist_name AS an1 " +
		"WHERE l_a_a.link=l.id AND l.link_type=lt.id AND l_a_a.entity0=a0.id AND a0.name=an0.id AND l_a_a.entity1=a1.id AND a1.name=an1.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
		
		pstmt.setFetchSize(10000);
        pstmt.execute();
        
        Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        
        ResultSet resultSet = pstmt.getResultSet();
        
        Integer i = 0;

        while (resultSet.next()) 
        {
        	String strArtistName0 = resultSet.getString("artistName0");
        	String strArtistType0           = hsArtistTypeId2ArtistTypeName.get(resultSet.getInt("artistTypeId0"));
        	if(StringUtils.nullOrWhitespace(strArtistType0))
        		strArtistType0 = "artist";
        	String strArtistId0   = resultSet.getString("artistId0");
        	String strArtistTableId0 = resultSet.getString("artistTableId0");
        	
        	Integer iLinkId = resultSet.getInt("linkId");
        	// The phrase prepared by loadLinkPhrases is used when this link has attributes.
        	// Otherwise the raw template is formatted with no attribute map, so each placeholder
        	// takes its default text or disappears. The other link loaders resolve their phrase
        	// the same way.
        	String strLongLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
        	if(StringUtils.nullOrWhitespace(strLongLinkPhrase))
        		strLongLinkPhrase = formatLinkPhrase(resultSet.getString("shortLinkPhrase"), null);
        	
        	long lLinkTypeId = resultSet.getLong("linkTypeId");
        	
        	String strArtistName1 = resultSet.getString("artistName1");
        	String strArtistType1           = hsArtistTypeId2ArtistTypeName.get(resultSet.getInt("artistTypeId1"));
        	if(StringUtils.nullOrWhitespace(strArtistType1))
        		strArtistType1 = "artist";
        	String strArtistId1   = resultSet.getString("artistId1");
        	String strArtistTableId1 = resultSet.getString("artistTableId1");

        	// Each artist is resolved with its own type, so one artist row maps to one node per
        	// type name across all loaders.
        	Long lNodeId0 = getOrCreateNode(strArtistId0, strArtistTableId0, strArtistType0, strArtistName0, null);
        	Long lNodeId1 = getOrCreateNode(strArtistId1, strArtistTableId1, strArtistType1, strArtistName1, null);

        	createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strLongLinkPhrase);
            
            if(i%100000==0)
            	Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info(i.toString());
            i++;
			
			// max reached?
			if(i>=m_iMaxSQLResults2HandleCount)
				break;
        }

		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info(i.toString());

        resultSet.close();
		pstmt.close();
	}

	/**
	 * Load all l_artist_label links.
	 *
	 * @throws SQLException the sQL exception
	 */
	public void loadL_artist_label() throws SQLException
	{
		// Same pattern as loadL_artist_artist, with a label as the end node. Labels always get the
		// node type 'label' and no extra attributes.
		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will load l_artist_label");
		
        PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT a.gid AS artistId0, a.id AS artistTableId0, an.name AS artistName0, a.type as artistTypeId0, l.id AS linkId, lt.long_link_phrase AS shortLinkPhrase, lt.id AS linkTypeId, la.gid AS labelId1, la.id AS labelTableId1, ln.name AS labelName1 " +
		"FROM musicbrainz.l_artist_label AS l_a_l, musicbrainz.link AS l, musicbrainz.link_type AS lt, musicbrainz.artist AS a, musicbrainz.artist_name AS an, musicbrainz.label AS la, musicbrainz.label_name AS ln " +
		"WHERE l_a_l.link=l.id AND l.link_type=lt.id AND l_a_l.entity0=a.id AND a.name=an.id AND l_a_l.entity1=la.id AND la.name=ln.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
		
		pstmt.setFetchSize(10000);
        pstmt.execute();
        
        Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        
        ResultSet resultSet = pstmt.getResultSet();
        
        Integer i = 0;

        while (resultSet.next()) 
        {
        	String strArtistName0 = resultSet.getString("artistName0");
        	String strArtistType0           = hsArtistTypeId2ArtistTypeName.get(resultSet.getInt("artistTypeId0"));
        	if(StringUtils.nullOrWhitespace(strArtistType0))
        		strArtistType0 = "artist";
        	String strArtistId0   = resultSet.getString("artistId0");
        	String strArtistTableId0 = resultSet.getString("artistTableId0");
        	
        	Integer iLinkId = resultSet.getInt("linkId");
        	String strLongLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
        	if(StringUtils.nullOrWhitespace(strLongLinkPhrase))
        		strLongLinkPhrase = formatLinkPhrase(resultSet.getString("shortLinkPhrase"), null);
        	
        	long lLinkTypeId = resultSet.getLong("linkTypeId");
        	
        	String strLabelName1 = resultSet.getString("labelName1");
        	String strLabelId1   = resultSet.getString("labelId1");
        	String strLabelTableId1 = resultSet.getString("labelTableId1");

        	Long lNodeId0 = getOrCreateNode(strArtistId0, strArtistTableId0, strArtistType0, strArtistName0, null);
        	// The label node is looked up as 'label_' + table id, the same key loadL_label_label,
        	// loadL_label_recording and loadLabels_Releases use, so all of them share one node per
        	// label.
        	Long lNodeId1 = getOrCreateNode(strLabelId1, strLabelTableId1, "label", strLabelName1, null);

        	createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strLongLinkPhrase);
            
            if(i%100000==0)
            	Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info(i.toString());
            i++;
			
			// max reached?
			if(i>=m_iMaxSQLResults2HandleCount)
				break;
        }

		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info(i.toString());

        resultSet.close();
		pstmt.close();
	}

	/**
	 * Load all l_artist_recording links.
	 *
	 * @throws SQLException the sQL exception
	 */
	public void loadL_artist_recording() throws SQLException
	{
		// Adds the database-linked artist-recording relations. Like loadArtists_Tracks, it records
		// each pair in hsArtistId2RecordingIds, so loadReleaseArtists_Tracks skips these pairs
		// too.
		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will load l_artist_recording");
		
        PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT a.gid AS artistId0, a.id AS artistTableId0, an.name AS artistName0, a.type as artistTypeId0, l.id AS linkId, lt.long_link_phrase AS shortLinkPhrase, lt.id AS linkTypeId, r.gid AS recordingId1, r.id AS recordingTableId1, tn.name AS trackName1 " +
		"FROM musicbrainz.l_artist_recording AS l_a_r, musicbrainz.link AS l, musicbrainz.link_type AS lt, musicbrainz.artist AS a, musicbrainz.artist_name AS an, musicbrainz.recording AS r, musicbrainz.track_name AS tn " +
		"WHERE l_a_r.link=l.id AND l.link_type=lt.id AND l_a_r.entity0=a.id AND a.name=an.id AND l_a_r.entity1=r.id AND r.name=tn.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
		
		pstmt.setFetchSize(10000);
        pstmt.execute();
        
        Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        
        ResultSet resultSet = pstmt.getResultSet();
        
        Integer i = 0;

        while (resultSet.next()) 
        {
        	String strArtistName0 = resultSet.getString("artistName0");
        	String strArtistType0           = hsArtistTypeId2ArtistTypeName.get(resultSet.getInt("artistTypeId0"));
        	if(StringUtils.nullOrWhitespace(strArtistType0))
        		strArtistType0 = "artist";
        	String strArtistId0   = resultSet.getString("artistId0");
        	String strArtistTableId0 = resultSet.getString("artistTableId0");
        	
        	long lLinkTypeId = resultSet.getLong("linkTypeId");
        	Integer iLinkId = resultSet.getInt("linkId");
        	String strLongLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
        	if(StringUtils.nullOrWhitespace(strLongLinkPhrase))
        		strLongLinkPhrase = formatLinkPhrase(resultSet.getString("shortLinkPhrase"), null);

        	String strTrackName1 = resultSet.getString("trackName1");
        	String strRecordingId1   = resultSet.getString("recordingId1");
        	String strRecordingTableId1 = resultSet.getString("recordingTableId1");

        	Long lNodeId0 = getOrCreateNode(strArtistId0, strArtistTableId0, strArtistType0, strArtistName0, null);
			MultiValueHashMap<String, String> hsAtt2Value = new MultiValueHashMap<String, String>();
			hsAtt2Value.add("artistName", strArtistName0);
			// getOrCreateNode applies the recording redirects, so the end node may be a work node
			// or a merged recording node rather than a node for this recording.
			Long lNodeId1 = getOrCreateNode(strRecordingId1, strRecordingTableId1, "recording", strTrackName1, hsAtt2Value);
        	
        	createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strLongLinkPhrase);
        	hsArtistId2RecordingIds.add(lNodeId0, lNodeId1);
            
            if(i%100000==0)
            	Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info(i.toString());
            i++;
			
			// max reached?
			if(i>=m_iMaxSQLResults2HandleCount)
				break;
        }

		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info(i.toString());

        resultSet.close();
		pstmt.close();
	}

	/**
	 * Load all l_artist_release links.
	 *
	 * @throws SQLException the sQL exception
	 */
	public void loadL_artist_release() throws SQLException
	{
		// The query joins each linked release to its release group, so the relation ends at the
		// release group node. Links from one artist to several releases of one group with the same
		// link type collapse into one relation in createRelationshipGeneral.
		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will load l_artist_release");
		
        PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT a.gid AS artistId0, a.id AS artistTableId0, an.name AS artistName0, a.type as artistTypeId0, l.id AS linkId, lt.long_link_phrase AS shortLinkPhrase, lt.id AS linkTypeId, rg.gid AS releaseGroupId1, rg.id AS releaseGroupTableId1, rn.name AS releaseGroupName1 " +
		"FROM musicbrainz.l_artist_release AS l_a_r, musicbrainz.link AS l, musicbrainz.link_type AS lt, musicbrainz.artist AS a, musicbrainz.artist_name AS an, musicbrainz.release AS r, musicbrainz.release_name AS rn, musicbrainz.release_group AS rg " +
		"WHERE l_a_r.link=l.id AND l.link_type=lt.id AND l_a_r.entity0=a.id AND a.name=an.id AND l_a_r.entity1=r.id AND r.release_group=rg.id AND rg.name=rn.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
		
		pstmt.setFetchSize(10000);
        pstmt.execute();
        
        Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        
        ResultSet resultSet = pstmt.getResultSet();
        
        Integer i = 0;

        while (resultSet.next()) 
        {
        	String strArtistName0 = resultSet.getString("artistName0");
        	String strArtistType0           = hsArtistTypeId2ArtistTypeName.get(resultSet.getInt("artistTypeId0"));
        	if(StringUtils.nullOrWhitespace(strArtistType0))
        		strArtistType0 = "artist";
        	
        	String strArtistId0   = resultSet.getString("artistId0");
        	String strArtistTableId0 = resultSet.getString("artistTableId0");

        	Integer iLinkId = resultSet.getInt("linkId");
        	String strLongLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
        	if(StringUtils.nullOrWhitespace(strLongLinkPhrase))
        		strLongLinkPhrase = formatLinkPhrase(resultSet.getString("shortLinkPhrase"), null);
        	
        	long lLinkTypeId = resultSet.getLong("linkTypeId");

        	String strReleaseGroupName1     = resultSet.getString("releaseGroupName1");
            String strReleaseGroupId1       = resultSet.getString("releaseGroupId1");
            String strReleaseGroupTableId1  = resultSet.getString("releaseGroupTableId1");
            
        	Long lNodeId0 = getOrCreateNode(strArtistId0, strArtistTableId0, strArtistType0, strArtistName0, null);

        	// The linking artist's name is offered as the group's artistName, and it takes effect
        	// only when this row creates the release group node.
        	MultiValueHashMap<String, String> hsAtt2Value = new MultiValueHashMap<String, String>();
        	hsAtt2Value.add("artistName", strArtistName0);
        	Long lNodeId1 = getOrCreateNode(strReleaseGroupId1, strReleaseGroupTableId1, "releasegroup", strReleaseGroupName1, hsAtt2Value);
        	
        	createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strLongLinkPhrase);
            
            if(i%100000==0)
            	Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info(i.toString());
            i++;
			
			// max reached?
			if(i>=m_iMaxSQLResults2HandleCount)
				break;
        }

		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info(i.toString());

        resultSet.close();
		pstmt.close();
	}

	/**
	 * Load all l_artist_release_group links.
	 *
	 * @throws SQLException the sQL exception
	 */
	public void loadL_artist_release_group() throws SQLException
	{
		// Same as loadL_artist_release, except that the link table already points at release
		// groups. The alias releaseName1 carries the release group's name.
		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will load l_artist_release_group");
		
        PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT a.gid AS artistId0, a.id AS artistTableId0, an.name AS artistName0, a.type as artistTypeId0, l.id AS linkId, lt.long_link_phrase AS shortLinkPhrase, lt.id AS linkTypeId, rg.gid AS releaseGroupId1, rg.id AS releaseGroupTableId1, rn.name AS releaseName1 " +
		"FROM musicbrainz.l_artist_release_group AS l_a_rg, musicbrainz.link AS l, musicbrainz.link_type AS lt, musicbrainz.artist AS a, musicbrainz.artist_name AS an, musicbrainz.release_group AS rg, musicbrainz.release_name AS rn " +
		"WHERE l_a_rg.link=l.id AND l.link_type=lt.id AND l_a_rg.entity0=a.id AND a.name=an.id AND l_a_rg.entity1=rg.id AND rg.name=rn.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
		
		pstmt.setFetchSize(10000);
        pstmt.execute();
        
        Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        
        ResultSet resultSet = pstmt.getResultSet();
        
        Integer i = 0;

        while (resultSet.next()) 
        {
        	String strArtistName0 = resultSet.getString("artistName0");
        	String strArtistType0           = hsArtistTypeId2ArtistTypeName.get(resultSet.getInt("artistTypeId0"));
        	if(StringUtils.nullOrWhitespace(strArtistType0))
        		strArtistType0 = "artist";
        	
        	String strArtistId0   = resultSet.getString("artistId0");
        	String strArtistTableId0 = resultSet.getString("artistTableId0");

        	Integer iLinkId = resultSet.getInt("linkId");
        	String strLongLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
        	if(StringUtils.nullOrWhitespace(strLongLinkPhrase))
        		strLongLinkPhrase = formatLinkPhrase(resultSet.getString("shortLinkPhrase"), null);
        	
        	long lLinkTypeId = resultSet.getLong("linkTypeId");

        	String strReleaseName1     = resultSet.getString("releaseName1");
            String strReleaseGroupId1       = resultSet.getString("releaseGroupId1");
            String strReleaseGroupTableId1  = resultSet.getString("releaseGroupTableId1");
            
        	Long lNodeId0 = getOrCreateNode(strArtistId0, strArtistTableId0, strArtistType0, strArtistName0, null);

        	MultiValueHashMap<String, String> hsAtt2Value = new MultiValueHashMap<String, String>();
        	hsAtt2Value.add("artistName", strArtistName0);
        	Long lNodeId1 = getOrCreateNode(strReleaseGroupId1, strReleaseGroupTableId1, "releasegroup", strReleaseName1, hsAtt2Value);
        	
        	createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strLongLinkPhrase);
            
            if(i%100000==0)
            	Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info(i.toString());
            i++;
			
			// max reached?
			if(i>=m_iMaxSQLResults2HandleCount)
				break;
        }

		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info(i.toString());

        resultSet.close();
		pstmt.close();
	}

	/**
	 * Load all l_artist_work links.
	 *
	 * @throws SQLException the sQL exception
	 */
	public void loadL_artist_work() throws SQLException
	{
		// Besides the relation, the artist name is queued for the work node in
		// m_additionalMetadata4nodes, which loadAll flushes at its end. A work linked to several
		// artists collects all their names.
		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will load l_artist_work");
		
        PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT  a.gid AS artistId0, a.id AS artistTableId0, an.name AS artistName0, a.type as artistTypeId0, l.id AS linkId, lt.long_link_phrase AS shortLinkPhrase, lt.id AS linkTypeId, w.gid AS workId1, w.id AS workTableId1, wn.name AS workName1 " +
		"FROM musicbrainz.l_artist_work AS l_a_w, musicbrainz.link AS l, musicbrainz.link_type AS lt, musicbrainz.artist AS a, musicbrainz.artist_name AS an, musicbrainz.work AS w, musicbrainz.work_name AS wn " +
		"WHERE l_a_w.link=l.id AND l.link_type=lt.id AND l_a_w.entity0=a.id AND a.name=an.id AND l_a_w.entity1=w.id AND w.name=wn.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
		
		pstmt.setFetchSize(10000);
        pstmt.execute();
        
        Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        
        ResultSet resultSet = pstmt.getResultSet();
        
        Integer i = 0;

        while (resultSet.next()) 
        {
        	String strArtistName0 = resultSet.getString("artistName0");
        	String strArtistType0           = hsArtistTypeId2ArtistTypeName.get(resultSet.getInt("artistTypeId0"));
        	if(StringUtils.nullOrWhitespace(strArtistType0))
        		strArtistType0 = "artist";
        	
        	String strArtistId0   = resultSet.getString("artistId0");
        	String strArtistTableId0 = resultSet.getString("artistTableId0");

        	Integer iLinkId = resultSet.getInt("linkId");
        	String strLongLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
        	if(StringUtils.nullOrWhitespace(strLongLinkPhrase))
        		strLongLinkPhrase = formatLinkPhrase(resultSet.getString("shortLinkPhrase"), null);
        	
        	long lLinkTypeId = resultSet.getLong("linkTypeId");
        	
        	String strWorkName1 = resultSet.getString("workName1");
        	String strWorkId1   = resultSet.getString("workId1");
        	String strWorkTableId1 = resultSet.getString("workTableId1");
        	
        	Long lNodeId0 = getOrCreateNode(strArtistId0, strArtistTableId0, strArtistType0, strArtistName0, null);
        	Long lNodeId1 = getOrCreateNode(strWorkId1, strWorkTableId1, "work", strWorkName1, null);

        	// Queued for every row, including rows whose relation key already exists, so the names
        	// do not depend on relation deduplication.
        	m_additionalMetadata4nodes.addAdditionalMetadataEntry(lNodeId1, "artistName", strArtistName0);
        	
        	createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strLongLinkPhrase);
            
            if(i%100000==0)
            	Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info(i.toString());
            i++;
			
			// max reached?
			if(i>=m_iMaxSQLResults2HandleCount)
				break;
        }

		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info(i.toString());

        resultSet.close();
		pstmt.close();
	}

	/**
	 * Load all l_label_label links.
	 *
	 * @throws SQLException the sQL exception
	 */
	public void loadL_label_label() throws SQLException
	{
		// Links two labels with the database link type; both ends are label nodes without extra
		// attributes.
		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will load l_label_label");
		
        PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT la0.gid AS labelId0, la0.id AS labelTableId0, ln0.name AS labelName0, l.id AS linkId, lt.long_link_phrase AS shortLinkPhrase, lt.id AS linkTypeId, la1.gid AS labelId1, la1.id AS labelTableId1, ln1.name AS labelName1 " +
		"FROM musicbrainz.l_label_label AS l_l_l, musicbrainz.link AS l, musicbrainz.link_type AS lt, musicbrainz.label AS la0, musicbrainz.label_name AS ln0, musicbrainz.label AS la1, musicbrainz.label_name AS ln1 " +
		"WHERE l_l_l.link=l.id AND l.link_type=lt.id AND l_l_l.entity0=la0.id AND la0.name=ln0.id AND l_l_l.entity1=la1.id AND la1.name=ln1.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
		
		pstmt.setFetchSize(10000);
        pstmt.execute();
        
        Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        
        ResultSet resultSet = pstmt.getResultSet();
        
        Integer i = 0;

        while (resultSet.next()) 
        {
        	String strLabelName0   = resultSet.getString("labelName0");
        	String strLabelId0     = resultSet.getString("labelId0");
        	String strLabelTableId0 = resultSet.getString("labelTableId0");
        	
        	Integer iLinkId = resultSet.getInt("linkId");
        	String strLongLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
        	if(StringUtils.nullOrWhitespace(strLongLinkPhrase))
        		strLongLinkPhrase = formatLinkPhrase(resultSet.getString("shortLinkPhrase"), null);
        	
        	long lLinkTypeId = resultSet.getLong("linkTypeId");
        	
        	String strLabelName1 = resultSet.getString("labelName1");
        	String strLabelId1   = resultSet.getString("labelId1");
        	String strLabelTableId1 = resultSet.getString("labelTableId1");

        	Long lNodeId0 = getOrCreateNode(strLabelId0, strLabelTableId0, "label", strLabelName0, null);
        	Long lNodeId1 = getOrCreateNode(strLabelId1, strLabelTableId1, "label", strLabelName1, null);

        	createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strLongLinkPhrase);
            
            if(i%100000==0)
            	Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info(i.toString());
            i++;
			
			// max reached?
			if(i>=m_iMaxSQLResults2HandleCount)
				break;
        }

		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info(i.toString());

        resultSet.close();
		pstmt.close();
	}

	/**
	 * Load all l_label_recording links.
	 *
	 * @throws SQLException the sQL exception
	 */
	public void loadL_label_recording() throws SQLException
	{
		// The artist name for a newly created recording comes from the artist credit's name, not
		// from an artist row. A recording whose credit has no matching name row drops out of the
		// inner join and gets no relation here.
		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will load l_label_recording");
		
        PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT la.gid AS labelId0, la.id AS labelTableId0, ln.name AS labelName0, l.id AS linkId, lt.long_link_phrase AS shortLinkPhrase, lt.id AS linkTypeId, r.gid AS recordingId1, r.id AS recordingTableId1, tn.name AS trackName1, an.name as artistName1 " +
		"FROM musicbrainz.l_label_recording AS l_l_r, musicbrainz.link AS l, musicbrainz.link_type AS lt, musicbrainz.label AS la, musicbrainz.label_name AS ln, musicbrainz.recording AS r, musicbrainz.track_name AS tn, musicbrainz.artist_credit AS ac, musicbrainz.artist_name as an " +
		"WHERE l_l_r.link=l.id AND l.link_type=lt.id AND l_l_r.entity0=la.id AND la.name=ln.id AND l_l_r.entity1=r.id AND r.name=tn.id AND r.artist_credit=ac.id AND ac.name=an.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
		
		pstmt.setFetchSize(10000);
        pstmt.execute();
        
        Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        
        ResultSet resultSet = pstmt.getResultSet();
        
        Integer i = 0;

        while (resultSet.next()) 
        {
        	String strLabelName0   = resultSet.getString("labelName0");
        	String strLabelId0     = resultSet.getString("labelId0");
        	String strLabelTableId0 = resultSet.getString("labelTableId0");
        	
        	Integer iLinkId = resultSet.getInt("linkId");
        	String strLongLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
        	if(StringUtils.nullOrWhitespace(strLongLinkPhrase))
        		strLongLinkPhrase = formatLinkPhrase(resultSet.getString("shortLinkPhrase"), null);
        	
        	long lLinkTypeId = resultSet.getLong("linkTypeId");
        	
        	String strTrackName1 = resultSet.getString("trackName1");
        	String strRecordingId1   = resultSet.getString("recordingId1");
        	String strRecordingTableId1 = resultSet.getString("recordingTableId1");
        	String strArtistName = resultSet.getString("artistName1");

        	Long lNodeId0 = getOrCreateNode(strLabelId0, strLabelTableId0, "label", strLabelName0, null);
         	MultiValueHashMap<String, String> hsAtt2Value = new MultiValueHashMap<String, String>();
        	hsAtt2Value.add("artistName", strArtistName);
        	Long lNodeId1 = getOrCreateNode(strRecordingId1, strRecordingTableId1, "recording", strTrackName1, hsAtt2Value);

        	createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strLongLinkPhrase);
            
            if(i%100000==0)
            	Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info(i.toString());
            i++;
			
			// max reached?
			if(i>=m_iMaxSQLResults2HandleCount)
				break;
        }

		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info(i.toString());

        resultSet.close();
		pstmt.close();
	}

	/**
	 * Load all l_label_release links.
	 *
	 * @throws SQLException the sQL exception
	 */
	public void loadL_label_release() throws SQLException
	{
		// Links labels to the release group of each linked release. The group's credited name
		// becomes its artistName attribute when the node is new.
		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will load l_label_release");
		
        PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT la.gid AS labelId0, la.id AS labelTableId0, lan.name AS labelName0, l.id AS linkId, lt.long_link_phrase AS shortLinkPhrase, lt.id AS linkTypeId, rg.gid AS releaseGroupId1, rg.id AS releaseGroupTableId1, rn.name AS releaseGroupName1, an.name as artistName1 " +
		"FROM musicbrainz.l_label_release AS l_l_r, musicbrainz.link AS l, musicbrainz.link_type AS lt, musicbrainz.label AS la, musicbrainz.label_name AS lan, musicbrainz.release AS r, musicbrainz.release_name AS rn, musicbrainz.release_group AS rg, musicbrainz.artist_credit AS ac, musicbrainz.artist_name as an " +
		"WHERE l_l_r.link=l.id AND l.link_type=lt.id AND l_l_r.entity0=la.id AND la.name=lan.id AND l_l_r.entity1=r.id AND r.release_group=rg.id AND rg.name=rn.id AND rg.artist_credit=ac.id AND ac.name=an.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
		
		pstmt.setFetchSize(10000);
        pstmt.execute();
        
        Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        
        ResultSet resultSet = pstmt.getResultSet();
        
        Integer i = 0;

        while (resultSet.next()) 
        {
        	String strLabelName0   = resultSet.getString("labelName0");
        	String strLabelId0     = resultSet.getString("labelId0");
        	String strLabelTableId0 = resultSet.getString("labelTableId0");
        	
        	Integer iLinkId = resultSet.getInt("linkId");
        	String strLongLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
        	if(StringUtils.nullOrWhitespace(strLongLinkPhrase))
        		strLongLinkPhrase = formatLinkPhrase(resultSet.getString("shortLinkPhrase"), null);
        	
        	long lLinkTypeId = resultSet.getLong("linkTypeId");
        	
        	String strReleaseGroupName1     = resultSet.getString("releaseGroupName1");
            String strReleaseGroupId1       = resultSet.getString("releaseGroupId1");
            String strReleaseGroupTableId1  = resultSet.getString("releaseGroupTableId1");
            String strArtistName1 = resultSet.getString("artistName1");

        	Long lNodeId0 = getOrCreateNode(strLabelId0, strLabelTableId0, "label", strLabelName0, null);
			MultiValueHashMap<String, String> hsAtt2Value = new MultiValueHashMap<String, String>();
			hsAtt2Value.add("artistName", strArtistName1);
        	Long lNodeId1 = getOrCreateNode(strReleaseGroupId1, strReleaseGroupTableId1, "releasegroup", strReleaseGroupName1, hsAtt2Value);

        	createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strLongLinkPhrase);
            
            if(i%100000==0)
            	Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info(i.toString());
            i++;
			
			// max reached?
			if(i>=m_iMaxSQLResults2HandleCount)
				break;
        }

		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info(i.toString());

        resultSet.close();
		pstmt.close();
	}

	/**
	 * Load all l_label_work links.
	 *
	 * @throws SQLException the sQL exception
	 */
	public void loadL_label_work() throws SQLException
	{
		// Links labels to works. Unlike loadL_artist_work, it queues no artist name for the work.
		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will load l_label_work");
		
        PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT la0.gid AS labelId0, la0.id AS labelTableId0, lan0.name AS labelName0, l.id AS linkId, lt.long_link_phrase AS shortLinkPhrase, lt.id AS linkTypeId, w.gid AS workId1, w.id AS workTableId1, wn.name AS workName1 " +
		"FROM musicbrainz.l_label_work AS l_l_w, musicbrainz.link AS l, musicbrainz.link_type AS lt, musicbrainz.label AS la0, musicbrainz.label_name AS lan0, musicbrainz.work AS w, musicbrainz.work_name AS wn " +
		"WHERE l_l_w.link=l.id AND l.link_type=lt.id AND l_l_w.entity0=la0.id AND la0.name=lan0.id AND l_l_w.entity1=w.id AND w.name=wn.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
		
		pstmt.setFetchSize(10000);
        pstmt.execute();
        
        Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        
        ResultSet resultSet = pstmt.getResultSet();
        
        Integer i = 0;

        while (resultSet.next()) 
        {
        	String strLabelName0   = resultSet.getString("labelName0");
        	String strLabelId0     = resultSet.getString("labelId0");
        	String strLabelTableId0 = resultSet.getString("labelTableId0");
        	
        	Integer iLinkId = resultSet.getInt("linkId");
        	String strLongLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
        	if(StringUtils.nullOrWhitespace(strLongLinkPhrase))
        		strLongLinkPhrase = formatLinkPhrase(resultSet.getString("shortLinkPhrase"), null);
        	
        	long lLinkTypeId = resultSet.getLong("linkTypeId");
        	
        	String strWorkName1 = resultSet.getString("workName1");
        	String strWorkId1   = resultSet.getString("workId1");
        	String strWorkTableId1 = resultSet.getString("workTableId1");
        	
        	Long lNodeId0 = getOrCreateNode(strLabelId0, strLabelTableId0, "label", strLabelName0, null);
        	Long lNodeId1 = getOrCreateNode(strWorkId1, strWorkTableId1, "work", strWorkName1, null); 
        	
        	createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strLongLinkPhrase);
            
            if(i%100000==0)
            	Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info(i.toString());
            i++;
			
			// max reached?
			if(i>=m_iMaxSQLResults2HandleCount)
				break;
        }

		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info(i.toString());

        resultSet.close();
		pstmt.close();
	}

	/**
	 * Load all l_recording_recording links.
	 *
	 * @throws SQLException the sQL exception
	 */
	public void loadL_recording_recording() throws SQLException
	{
		// Both ends are recordings, each offered its own credited name, and both pass through the
		// recording redirects. A link can therefore end between two work nodes, or from a node to
		// itself when both recordings map to the same node.
		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will load l_recording_recording");
		
        PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT r0.gid AS recordingId0, r0.id AS recordingTableId0, tn0.name AS trackName0, l.id AS linkId, lt.long_link_phrase AS shortLinkPhrase, lt.id AS linkTypeId, r1.gid AS recordingId1, r1.id AS recordingTableId1, tn1.name AS trackName1, an0.name as artistName0, an1.name as artistName1 " +
		"FROM musicbrainz.l_recording_recording AS l_r_r, musicbrainz.link AS l, musicbrainz.link_type AS lt, musicbrainz.recording AS r0, musicbrainz.track_name AS tn0, musicbrainz.recording AS r1, musicbrainz.track_name AS tn1, musicbrainz.artist_credit AS ac0, musicbrainz.artist_name as an0, musicbrainz.artist_credit AS ac1, musicbrainz.artist_name as an1 " +
		"WHERE l_r_r.link=l.id AND l.link_type=lt.id AND l_r_r.entity0=r0.id AND r0.name=tn0.id AND l_r_r.entity1=r1.id AND r1.name=tn1.id AND r0.artist_credit=ac0.id AND ac0.name=an0.id AND r1.artist_credit=ac1.id AND ac1.name=an1.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
		
		pstmt.setFetchSize(10000);
        pstmt.execute();
        
        Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        
        ResultSet resultSet = pstmt.getResultSet();
        
        Integer i = 0;

        while (resultSet.next()) 
        {
        	String strTrackName0   = resultSet.getString("trackName0");
        	String strRecordingId0     = resultSet.getString("recordingId0");
        	String strRecordingTableId0 = resultSet.getString("recordingTableId0");
        	String strArtistName0 = resultSet.getString("artistName0");
        	
        	Integer iLinkId = resultSet.getInt("linkId");
        	String strLongLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
        	if(StringUtils.nullOrWhitespace(strLongLinkPhrase))
        		strLongLinkPhrase = formatLinkPhrase(resultSet.getString("shortLinkPhrase"), null);
        	
        	long lLinkTypeId = resultSet.getLong("linkTypeId");
        	
        	String strTrackName1     = resultSet.getString("trackName1");
        	String strRecordingId1   = resultSet.getString("recordingId1");
        	String strRecordingTableId1 = resultSet.getString("recordingTableId1");
        	String strArtistName1 = resultSet.getString("artistName1");

        	MultiValueHashMap<String, String> hsAtt2Value = new MultiValueHashMap<String, String>();
			hsAtt2Value.add("artistName", strArtistName0);
			Long lNodeId0 = getOrCreateNode(strRecordingId0, strRecordingTableId0, "recording", strTrackName0, hsAtt2Value);
			// A fresh map for the second node keeps the first recording's artist name off it.
			hsAtt2Value = new MultiValueHashMap<String, String>();
			hsAtt2Value.add("artistName", strArtistName1);
        	Long lNodeId1 = getOrCreateNode(strRecordingId1, strRecordingTableId1, "recording", strTrackName1, hsAtt2Value);

        	createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strLongLinkPhrase);
            
            if(i%100000==0)
            	Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info(i.toString());
            i++;
			
			// max reached?
			if(i>=m_iMaxSQLResults2HandleCount)
				break;
        }

		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info(i.toString());

        resultSet.close();
		pstmt.close();
	}

	/**
	 * Load all l_recording_release links.
	 *
	 * @throws SQLException the sQL exception
	 */
	public void loadL_recording_release() throws SQLException
	{
		// Links a recording to the release group of the linked release. artistName0 is the
		// recording's credit name and artistName1 the release group's credit name.
		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will load l_recording_release");
		
        PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT rec.gid AS recordingId0, rec.id AS recordingTableId0, tn.name AS trackName0, l.id AS linkId, lt.long_link_phrase AS shortLinkPhrase, lt.id AS linkTypeId, rg.gid AS releaseGroupId1, rg.id AS releaseGroupTableId1, rn.name AS releaseGroupName1, an0.name as artistName0, an1.name as artistName1 " +
		"FROM musicbrainz.l_recording_release AS l_r_r, musicbrainz.link AS l, musicbrainz.link_type AS lt, musicbrainz.recording AS rec, musicbrainz.track_name AS tn, musicbrainz.release AS r, musicbrainz.release_name AS rn, musicbrainz.release_group AS rg, musicbrainz.artist_credit AS ac0, musicbrainz.artist_name as an0, musicbrainz.artist_credit AS ac1, musicbrainz.artist_name as an1 " +
		"WHERE l_r_r.link=l.id AND l.link_type=lt.id AND l_r_r.entity0=rec.id AND rec.name=tn.id AND l_r_r.entity1=r.id AND r.release_group=rg.id AND rg.name=rn.id AND rec.artist_credit=ac0.id AND ac0.name=an0.id AND rg.artist_credit=ac1.id AND ac1.name=an1.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
		
		pstmt.setFetchSize(10000);
        pstmt.execute();
        
        Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        
        ResultSet resultSet = pstmt.getResultSet();
        
        Integer i = 0;

        while (resultSet.next()) 
        {
        	String strTrackName0   = resultSet.getString("trackName0");
        	String strRecordingId0     = resultSet.getString("recordingId0");
        	String strRecordingTableId0 = resultSet.getString("recordingTableId0");
        	String strArtistName0 = resultSet.getString("artistName0");
        	
        	Integer iLinkId = resultSet.getInt("linkId");
        	String strLongLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
        	if(StringUtils.nullOrWhitespace(strLongLinkPhrase))
        		strLongLinkPhrase = formatLinkPhrase(resultSet.getString("shortLinkPhrase"), null);
        	
        	long lLinkTypeId = resultSet.getLong("linkTypeId");
        	
        	
        	String strReleaseGroupName1     = resultSet.getString("releaseGroupName1");
            String strReleaseGroupId1       = resultSet.getString("releaseGroupId1");
            String strReleaseGroupTableId1  = resultSet.getString("releaseGroupTableId1");

            String strArtistName1 = resultSet.getString("artistName1");
            
        	MultiValueHashMap<String, String> hsAtt2Value = new MultiValueHashMap<String, String>();
			hsAtt2Value.add("artistName", strArtistName0);
			Long lNodeId0 = getOrCreateNode(strRecordingId0, strRecordingTableId0, "recording", strTrackName0, hsAtt2Value);
			hsAtt2Value = new MultiValueHashMap<String, String>();
			hsAtt2Value.add("artistName", strArtistName1);
        	Long lNodeId1 = getOrCreateNode(strReleaseGroupId1, strReleaseGroupTableId1, "releasegroup", strReleaseGroupName1, hsAtt2Value);

        	createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strLongLinkPhrase);
            
            if(i%100000==0)
            	Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info(i.toString());
            i++;
			
			// max reached?
			if(i>=m_iMaxSQLResults2HandleCount)
				break;
        }

		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info(i.toString());

		resultSet.close();
		pstmt.close();
	}

	/**
	 * Load all l_recording_url links.
	 *
	 * @throws SQLException the sQL exception
	 */
	public void loadL_recording_url() throws SQLException
	{
		// URLs become nodes of type 'url', named by the URL text. The recording side may be
		// redirected, as in the other recording loaders.
		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will load recording_url");
		
        PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT r.gid AS recordingId0, r.id AS recordingTableId0, tn.name AS trackName0, l.id AS linkId, lt.long_link_phrase AS shortLinkPhrase, lt.id AS linkTypeId, u.gid AS urlId1, u.id AS urlTableId1, u.url AS url, an.name as artistName0 " +
		"FROM musicbrainz.l_recording_url AS l_r_u, musicbrainz.link AS l, musicbrainz.link_type AS lt, musicbrainz.recording AS r, musicbrainz.track_name AS tn, musicbrainz.url AS u, musicbrainz.artist_credit AS ac, musicbrainz.artist_name as an " +
		"WHERE l_r_u.link=l.id AND l.link_type=lt.id AND l_r_u.entity0=r.id AND r.name=tn.id AND l_r_u.entity1=u.id AND r.artist_credit=ac.id AND ac.name=an.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
		
		pstmt.setFetchSize(10000);
        pstmt.execute();
        
        Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        
        ResultSet resultSet = pstmt.getResultSet();
        
        Integer i = 0;

        while (resultSet.next()) 
        {
        	String strTrackName0   = resultSet.getString("trackName0");
        	String strRecordingId0     = resultSet.getString("recordingId0");
        	String strRecordingTableId0 = resultSet.getString("recordingTableId0");
        	String strArtistName0 = resultSet.getString("artistName0");
        	
        	Integer iLinkId = resultSet.getInt("linkId");
        	String strLongLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
        	if(StringUtils.nullOrWhitespace(strLongLinkPhrase))
        		strLongLinkPhrase = formatLinkPhrase(resultSet.getString("shortLinkPhrase"), null);
        	
        	long lLinkTypeId = resultSet.getLong("linkTypeId");
        	
        	String strUrl     = resultSet.getString("url");
        	String strUrlId1   = resultSet.getString("urlId1");
        	String strUrlTableId1 = resultSet.getString("urlTableId1");

        	MultiValueHashMap<String, String> hsAtt2Value = new MultiValueHashMap<String, String>();
			hsAtt2Value.add("artistName", strArtistName0);
			Long lNodeId0 = getOrCreateNode(strRecordingId0, strRecordingTableId0, "recording", strTrackName0, hsAtt2Value);
        	Long lNodeId1 = getOrCreateNode(strUrlId1, strUrlTableId1, "url", strUrl, null);

        	createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strLongLinkPhrase);
            
            if(i%100000==0)
            	Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info(i.toString());
            i++;
			
			// max reached?
			if(i>=m_iMaxSQLResults2HandleCount)
				break;
        }

		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info(i.toString());

		resultSet.close();
		pstmt.close();
	}

	/**
	 * Load all l_recording_work links.
	 * but! don't use them, if they are "performed" relations, as other data sources will define such relations better (e.g. artist->works)
	 *
	 * @throws SQLException the sQL exception
	 */
	public void loadL_recording_work() throws SQLException
	{
		// Runs first among the relation loaders in loadAll because it fills
		// m_hsRecordingTableId2ReferenceNodeId, which decides for every later loader whether a
		// recording gets a node of its own.
		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will load l_recording_work");
		
        PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT r.gid AS recordingId0, r.id AS recordingTableId0, tn.name AS trackName0, l.id AS linkId, lt.long_link_phrase AS shortLinkPhrase, lt.id AS linkTypeId, w.gid AS workId1, w.id AS workTableId1, wn.name AS workName1, an.name as artistName0 " +
		"FROM musicbrainz.l_recording_work AS l_r_w, musicbrainz.link AS l, musicbrainz.link_type AS lt, musicbrainz.recording AS r, musicbrainz.track_name AS tn, musicbrainz.work AS w, musicbrainz.work_name AS wn, musicbrainz.artist_credit AS ac, musicbrainz.artist_name as an " +
		"WHERE l_r_w.link=l.id AND l.link_type=lt.id AND l_r_w.entity0=r.id AND r.name=tn.id AND l_r_w.entity1=w.id AND w.name=wn.id AND r.artist_credit=ac.id AND ac.name=an.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
		
		pstmt.setFetchSize(10000);
        pstmt.execute();
        
        Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        
        ResultSet resultSet = pstmt.getResultSet();
        
        Integer i = 0;
        // Gids of recordings folded into a work node, handed to addAdditionalMetadata once after
        // the loop.
        HashMap<Long, MultiValueHashMap<String, String>> hsNodeId2MusicBrainzIds = new HashMap<Long, MultiValueHashMap<String, String>>();
        while (resultSet.next()) 
        {
        	String strTrackName0   = resultSet.getString("trackName0");
        	String strRecordingId0     = resultSet.getString("recordingId0");
        	Long lRecordingTableId0 = resultSet.getLong("recordingTableId0");
        	String strArtistName0 = resultSet.getString("artistName0");
        	
        	Integer iLinkId = resultSet.getInt("linkId");
        	String strLongLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
        	if(StringUtils.nullOrWhitespace(strLongLinkPhrase))
        		strLongLinkPhrase = formatLinkPhrase(resultSet.getString("shortLinkPhrase"), null);
        	
        	long lLinkTypeId = resultSet.getLong("linkTypeId");
        	
        	String strWorkName1 = resultSet.getString("workName1");
        	String strWorkId1   = resultSet.getString("workId1");
        	String strWorkTableId1 = resultSet.getString("workTableId1");
        	
        	// The work node is created for every row, whichever branch follows. The recording's
        	// credited name is queued on the work for the final metadata flush in loadAll.
        	Long lNodeId1 = getOrCreateNode(strWorkId1, strWorkTableId1, "work", strWorkName1, null); 
			m_additionalMetadata4nodes.addAdditionalMetadataEntry(lNodeId1, "artistName", strArtistName0);
        	// performed a track relation?
        	if(lLinkTypeId!=278)
        	{
				// handle it as is
				MultiValueHashMap<String, String> hsAtt2Value = new MultiValueHashMap<String, String>();
				// For any link type other than 278, the recording gets a node and a normal
				// relation to the work. If an earlier row of this recording had type 278,
				// getOrCreateNode already returns the work node here.
				hsAtt2Value.add("artistName", strArtistName0);
				Long lNodeId0 = getOrCreateNode(strRecordingId0, String.valueOf(lRecordingTableId0), "recording", strTrackName0, hsAtt2Value);
	        	
	        	createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strLongLinkPhrase);
        	}
        	else
        	{
        		// recording and work are the same in musicbrainz
        		// but the graph recording node will be mapped to the work node
        		m_hsRecordingTableId2ReferenceNodeId.put(lRecordingTableId0,lNodeId1);
				// write the musicbrainz ids to the graph node, so the later lookup by id will work (even if the relations are not handled explicitly)
				MultiValueHashMap<String,String> hsMbIds4Node = hsNodeId2MusicBrainzIds.get(lNodeId1);
				// Rows of type 278 create no relation. The recording table id is redirected to the
				// work node, and the recording's gid is queued as a musicBrainzId value of the
				// work node. Several recordings of one work add their gids to the same entry; for
				// example, three such recordings give the work three extra values.
				if(hsMbIds4Node==null)
				{
					hsMbIds4Node = new MultiValueHashMap<String, String>();
					hsNodeId2MusicBrainzIds.put(lNodeId1, hsMbIds4Node);
				}
				hsMbIds4Node.add("musicBrainzId", strRecordingId0);
        	}
            
            if(i%100000==0)
            	Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info(i.toString());
            i++;

			// max reached?
			if(i>=m_iMaxSQLResults2HandleCount)
				break;
        }
        
		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info(i.toString());
		
		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will add additional work node musicbrainz Ids from associated recordings");
		// All gids of type 278 rows are built up in memory and handed over in one call, before the
		// result set is closed.
		addAdditionalMetadata(hsNodeId2MusicBrainzIds);
		hsNodeId2MusicBrainzIds = null;
		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("...finished");

		resultSet.close();
		pstmt.close();
	}

	/**
	 * Load all l_release_group_release_group links.
	 *
	 * @throws SQLException the sQL exception
	 */
	public void loadL_release_group_release_group() throws SQLException
	{
		// Links release groups to each other. Each side's credited name becomes its artistName
		// attribute when its node is new.
		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will load l_releasegrooup_releasegroup");
		
        PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT rg0.gid AS releaseGroupId0, rg0.id AS releaseGroupTableId0, rn0.name AS releaseName0, l.id AS linkId, lt.long_link_phrase AS shortLinkPhrase, lt.id AS linkTypeId, rg1.gid AS releaseGroupId1, rg1.id AS releaseGroupTableId1, rn1.name AS releaseName1, an0.name as artistName0, an1.name as artistName1 " +
		"FROM musicbrainz.l_release_group_release_group AS l_rg_rg, musicbrainz.link AS l, musicbrainz.link_type AS lt, musicbrainz.release_group AS rg0, musicbrainz.release_name AS rn0, musicbrainz.release_group AS rg1, musicbrainz.release_name AS rn1, musicbrainz.artist_credit AS ac0, musicbrainz.artist_name as an0, musicbrainz.artist_credit AS ac1, musicbrainz.artist_name as an1 " +
		"WHERE l_rg_rg.link=l.id AND l.link_type=lt.id AND l_rg_rg.entity0=rg0.id AND rg0.name=rn0.id AND l_rg_rg.entity1=rg1.id AND rg1.name=rn1.id AND rg0.artist_credit=ac0.id AND ac0.name=an0.id AND rg1.artist_credit=ac1.id AND ac1.name=an1.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
		
		pstmt.setFetchSize(10000);
        pstmt.execute();
        
        Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        
        ResultSet resultSet = pstmt.getResultSet();
        
        Integer i = 0;

        while (resultSet.next()) 
        {
        	String strReleaseName0   = resultSet.getString("releaseName0");
        	String strReleaseGroupId0     = resultSet.getString("releaseGroupId0");
        	String strReleaseGroupTableId0 = resultSet.getString("releaseGroupTableId0");
        	String strArtistName0 = resultSet.getString("artistName0");
        	
        	Integer iLinkId = resultSet.getInt("linkId");
        	String strLongLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
        	if(StringUtils.nullOrWhitespace(strLongLinkPhrase))
        		strLongLinkPhrase = formatLinkPhrase(resultSet.getString("shortLinkPhrase"), null);
        	
        	long lLinkTypeId = resultSet.getLong("linkTypeId");
        	
        	String strReleaseName1   = resultSet.getString("releaseName1");
        	String strReleaseGroupId1     = resultSet.getString("releaseGroupId1");
        	String strReleaseGroupTableId1 = resultSet.getString("releaseGroupTableId1");
        	String strArtistName1 = resultSet.getString("artistName1");

        	MultiValueHashMap<String, String> hsAtt2Value = new MultiValueHashMap<String, String>();
			hsAtt2Value.add("artistName", strArtistName0);
			Long lNodeId0 = getOrCreateNode(strReleaseGroupId0, strReleaseGroupTableId0, "releasegroup", strReleaseName0, hsAtt2Value);

			hsAtt2Value = new MultiValueHashMap<String, String>();
			hsAtt2Value.add("artistName", strArtistName1);
			Long lNodeId1 = getOrCreateNode(strReleaseGroupId1, strReleaseGroupTableId1, "releasegroup", strReleaseName1, hsAtt2Value);

        	createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strLongLinkPhrase);
            
            if(i%100000==0)
            	Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info(i.toString());
            i++;
			
			// max reached?
			if(i>=m_iMaxSQLResults2HandleCount)
				break;
        }

		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info(i.toString());

		resultSet.close();
		pstmt.close();
	}

	/**
	 * Load all l_release_release links.
	 *
	 * @throws SQLException the sQL exception
	 */
	public void loadL_release_release() throws SQLException
	{
		// Both releases are replaced by their release groups, and rows whose two groups are the
		// same are skipped, since they would link a group to itself. Here i is incremented before
		// that check, so skipped rows count toward the row limit and the progress log, and a
		// skipped row bypasses the limit check for that pass.
		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will load l_release_release");
		
        PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT rg0.gid AS releaseGroupId0, rg0.id AS releaseGroupTableId0, rn0.name AS releaseGroupName0, l.id AS linkId, lt.long_link_phrase AS shortLinkPhrase, lt.id AS linkTypeId, rg1.gid AS releaseGroupId1, rg1.id AS releaseGroupTableId1, rn1.name AS releaseGroupName1, an0.name as artistName0, an1.name as artistName1 " +
		"FROM musicbrainz.l_release_release AS l_r_r, musicbrainz.link AS l, musicbrainz.link_type AS lt, musicbrainz.release AS r0, musicbrainz.release_name AS rn0, musicbrainz.release_group AS rg0, musicbrainz.release AS r1, musicbrainz.release_name AS rn1, musicbrainz.release_group AS rg1, musicbrainz.artist_credit AS ac0, musicbrainz.artist_name as an0, musicbrainz.artist_credit AS ac1, musicbrainz.artist_name as an1 " +
		"WHERE l_r_r.link=l.id AND l.link_type=lt.id AND l_r_r.entity0=r0.id AND r0.release_group=rg0.id AND rg0.name=rn0.id AND l_r_r.entity1=r1.id AND r1.release_group=rg1.id AND rg1.name=rn1.id AND rg0.artist_credit=ac0.id AND ac0.name=an0.id AND rg1.artist_credit=ac1.id AND ac1.name=an1.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
		
		pstmt.setFetchSize(10000);
        pstmt.execute();
        
        Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        
        ResultSet resultSet = pstmt.getResultSet();
        
        Integer i = 0;

        while (resultSet.next()) 
        {
        	String strReleaseGroupName0   = resultSet.getString("releaseGroupName0");
        	String strReleaseGroupId0     = resultSet.getString("releaseGroupId0");
        	String strReleaseGroupTableId0 = resultSet.getString("releaseGroupTableId0");
        	String strArtistName0 = resultSet.getString("artistName0");
        	
        	Integer iLinkId = resultSet.getInt("linkId");
        	String strLongLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
        	if(StringUtils.nullOrWhitespace(strLongLinkPhrase))
        		strLongLinkPhrase = formatLinkPhrase(resultSet.getString("shortLinkPhrase"), null);
        	
        	long lLinkTypeId = resultSet.getLong("linkTypeId");
        	
        	String strReleaseGroupName1   = resultSet.getString("releaseGroupName1");
        	String strReleaseGroupId1     = resultSet.getString("releaseGroupId1");
        	String strReleaseGroupTableId1 = resultSet.getString("releaseGroupTableId1");
        	String strArtistName1 = resultSet.getString("artistName1");

            // Incremented before the skip, so with a limit of 10 the loop stops after the tenth
            // row counted, whether or not every counted row produced a relation.
            i++;

        	// skip if it is the same releasegroup
        	if(strReleaseGroupId0.equals(strReleaseGroupId1))
        		continue;

        	MultiValueHashMap<String, String> hsAtt2Value = new MultiValueHashMap<String, String>();
			hsAtt2Value.add("artistName", strArtistName0);
			Long lNodeId0 = getOrCreateNode(strReleaseGroupId0, strReleaseGroupTableId0, "releasegroup", strReleaseGroupName0, hsAtt2Value);

			hsAtt2Value = new MultiValueHashMap<String, String>();
			hsAtt2Value.add("artistName", strArtistName1);
			Long lNodeId1 = getOrCreateNode(strReleaseGroupId1, strReleaseGroupTableId1, "releasegroup", strReleaseGroupName1, hsAtt2Value);

        	createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strLongLinkPhrase);
            
            if(i%100000==0)
            	Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info(i.toString());
			
			// max reached?
			if(i>=m_iMaxSQLResults2HandleCount)
				break;
        }

		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info(i.toString());

		resultSet.close();
		pstmt.close();
	}

	/**
	 * Load all l_url_work links.
	 *
	 * @throws SQLException the sQL exception
	 */
	public void loadL_url_work() throws SQLException
	{
		// The URL is the start node here, the reverse of loadL_recording_url. A URL reached by
		// both loaders is one node, because both use the type 'url' and the URL table id.
		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will load l_url_work");
		
        PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT u.gid AS urlId0, u.id AS urlTableId0, u.url AS url0, l.id AS linkId, lt.long_link_phrase AS shortLinkPhrase, lt.id AS linkTypeId, w.gid AS workId1, w.id AS workTableId1, wn.name AS workName1 " +
		"FROM musicbrainz.l_url_work AS l_u_w, musicbrainz.link AS l, musicbrainz.link_type AS lt, musicbrainz.url AS u, musicbrainz.work AS w, musicbrainz.work_name AS wn " +
		"WHERE l_u_w.link=l.id AND l.link_type=lt.id AND l_u_w.entity0=u.id AND l_u_w.entity1=w.id AND w.name=wn.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
		
		pstmt.setFetchSize(10000);
        pstmt.execute();
        
        Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        
        ResultSet resultSet = pstmt.getResultSet();
        
        Integer i = 0;

        while (resultSet.next()) 
        {
        	String strUrl0   = resultSet.getString("url0");
        	String strUrlId0     = resultSet.getString("urlId0");
        	String strUrlTableId0 = resultSet.getString("urlTableId0");
        	
        	Integer iLinkId = resultSet.getInt("linkId");
        	String strLongLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
        	if(StringUtils.nullOrWhitespace(strLongLinkPhrase))
        		strLongLinkPhrase = formatLinkPhrase(resultSet.getString("shortLinkPhrase"), null);
        	
        	long lLinkTypeId = resultSet.getLong("linkTypeId");
        	
        	String strWorkName1 = resultSet.getString("workName1");
        	String strWorkId1   = resultSet.getString("workId1");
        	String strWorkTableId1 = resultSet.getString("workTableId1");
        	
        	Long lNodeId0 = getOrCreateNode(strUrlId0, strUrlTableId0, "url", strUrl0, null);
        	Long lNodeId1 = getOrCreateNode(strWorkId1, strWorkTableId1, "work", strWorkName1, null);

        	createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strLongLinkPhrase);
            
            if(i%100000==0)
            	Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info(i.toString());
            i++;
			
			// max reached?
			if(i>=m_iMaxSQLResults2HandleCount)
				break;
        }

		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info(i.toString());

		resultSet.close();
		pstmt.close();
	}

	/**
	 * Load all l_work_work links.
	 *
	 * @throws SQLException the sQL exception
	 */
	public void loadL_work_work() throws SQLException
	{
		// Links works to each other. Works created here have no artistName value unless another
		// loader queues one.
		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will load l_work_work");
		
        PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT w0.gid AS workId0, w0.id AS workTableId0, wn0.name AS workName0, l.id AS linkId, lt.long_link_phrase AS shortLinkPhrase, lt.id AS linkTypeId, w1.gid AS workId1, w1.id AS workTableId1, wn1.name AS workName1 " +
		"FROM musicbrainz.l_work_work AS l_w_w, musicbrainz.link AS l, musicbrainz.link_type AS lt, musicbrainz.work AS w0, musicbrainz.work_name AS wn0, musicbrainz.work AS w1, musicbrainz.work_name AS wn1 " +
		"WHERE l_w_w.link=l.id AND l.link_type=lt.id AND l_w_w.entity0=w0.id AND w0.name=wn0.id AND l_w_w.entity1=w1.id AND w1.name=wn1.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
		
		pstmt.setFetchSize(10000);
        pstmt.execute();
        
        Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        
        ResultSet resultSet = pstmt.getResultSet();
        
        Integer i = 0;

        while (resultSet.next()) 
        {
        	String strWorkName0   = resultSet.getString("workName0");
        	String strWorkId0     = resultSet.getString("workId0");
        	String strWorkTableId0 = resultSet.getString("workTableId0");
        	
        	Integer iLinkId = resultSet.getInt("linkId");
        	String strLongLinkPhrase = hsLinkId2BeautyLinkPhrase.get(iLinkId);
        	if(StringUtils.nullOrWhitespace(strLongLinkPhrase))
        		strLongLinkPhrase = formatLinkPhrase(resultSet.getString("shortLinkPhrase"), null);
        	
        	long lLinkTypeId = resultSet.getLong("linkTypeId");
        	
        	String strWorkName1 = resultSet.getString("workName1");
        	String strWorkId1   = resultSet.getString("workId1");
        	String strWorkTableId1 = resultSet.getString("workTableId1");
        	
        	Long lNodeId0 = getOrCreateNode(strWorkId0, strWorkTableId0, "work", strWorkName0, null);
        	Long lNodeId1 = getOrCreateNode(strWorkId1, strWorkTableId1, "work", strWorkName1, null);

        	createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strLongLinkPhrase);
            
            if(i%100000==0)
            	Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info(i.toString());
            i++;
			
			// max reached?
			if(i>=m_iMaxSQLResults2HandleCount)
				break;
        }

		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info(i.toString());

		resultSet.close();
		pstmt.close();
	}

	/**
	 * Load all label=>release relations through ReleaseGroups.
	 *
	 * @throws SQLException the sQL exception
	 */
	public void loadLabels_Releases() throws SQLException
	{
		// Builds label relations from release_label. Each label is linked to the release group of
		// every release it appears on, with the generated type -5 and the phrase 'produced'. Many
		// releases of one group from one label give a single relation.
		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("will load label=>release relations");
		
		// all relevant label for release group relations
		PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT la.gid AS labelId0, la.id AS labelTableId0, ln.name AS labelName0, rg.gid AS releaseGroupId1, rg.id AS releaseGroupTableId1, rn.name AS releaseGroupName1, an.name AS artistName1 " +
		"FROM musicbrainz.label AS la, musicbrainz.label_name AS ln, musicbrainz.release_label AS rl, musicbrainz.release_name AS rn, musicbrainz.release_group as rg, musicbrainz.release AS r, musicbrainz.artist_credit AS ac, musicbrainz.artist_name as an " +
		"WHERE rl.label=la.id AND la.name=ln.id AND rl.release=r.id AND r.release_group=rg.id AND rg.name=rn.id AND rg.artist_credit=ac.id AND ac.name=an.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
		
		pstmt.setFetchSize(10000);
        pstmt.execute();
        
        Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        
        ResultSet resultSet = pstmt.getResultSet();
        
        Integer i = 0;

        while (resultSet.next()) 
        {
        	String strLabelName0           = resultSet.getString("labelName0");
        	String strLabelId0             = resultSet.getString("labelId0");
        	String strLabelTableId0        = resultSet.getString("labelTableId0");

        	String strLongLinkPhrase        = "produced";
            long lLinkTypeId                = -5;
            
            String strReleaseGroupName1     = resultSet.getString("releaseGroupName1");
            String strReleaseGroupId1       = resultSet.getString("releaseGroupId1");
            String strReleaseGroupTableId1  = resultSet.getString("releaseGroupTableId1");
            
            String strArtistName1  = resultSet.getString("artistName1");
            
            Long lNodeId0 = getOrCreateNode(strLabelId0, strLabelTableId0, "label", strLabelName0, null);
            MultiValueHashMap<String, String> hsAtt2Value = new MultiValueHashMap<String, String>();
            hsAtt2Value.add("artistName", strArtistName1);
            Long lNodeId1 = getOrCreateNode(strReleaseGroupId1, strReleaseGroupTableId1, "releasegroup", strReleaseGroupName1, hsAtt2Value);
            createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strLongLinkPhrase);
            
            if(i%100000==0)
            	Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info(i.toString());
            i++;
			
			// max reached?
			if(i>=m_iMaxSQLResults2HandleCount)
				break;
        }

		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info(i.toString());

        resultSet.close();
		pstmt.close();
	}

	/**
	 * Load link phrases.
	 * From the link and link_attribute tables.
	 * Load attribute type names and put them inside the link phrase
	 *
	 * @throws SQLException the sQL exception
	 */
	protected void loadLinkPhrases() throws SQLException
	{
		// Builds hsLinkId2BeautyLinkPhrase in two passes. The first pass builds an id-to-name
		// table of all link attribute types. The second reads one row per link attribute, groups
		// the rows by link id and expands each link's template with its attribute names. Both
		// passes read every row and ignore the row limit.
		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("will load link=>phrases table");
		
		PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT lat.id AS linkAttTypeId, lat.name AS linkAttTypeName " +
		"FROM musicbrainz.link_attribute_type as lat", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
		
		pstmt.setFetchSize(10000);
        pstmt.execute();
        
        ResultSet resultSet = pstmt.getResultSet();
        // Turns an attribute's root type id into the name that appears as a placeholder inside
        // templates.
        HashMap<Integer, String> hsAttTypeId2AttTypeName = new HashMap<Integer, String>();
        
        while(resultSet.next())
        {
        	Integer iAttTypeId = resultSet.getInt("linkAttTypeId");
        	String strAttTypeName = resultSet.getString("linkAttTypeName");

        	hsAttTypeId2AttTypeName.put(iAttTypeId, strAttTypeName);
        }

        resultSet.close();
		pstmt.close();
		
		// The inner join with link_attribute returns only links that have attributes. All other
		// links get their phrase later from the per-row fallback in the loaders.
		pstmt = musicbrainzSqlConnection.prepareStatement("SELECT l.id AS linkId, lat.name, lt.long_link_phrase AS shortLinkPhrase, lat.root AS attTypeRootId " +
		"FROM musicbrainz.link as l, musicbrainz.link_type as lt, musicbrainz.link_attribute as la, musicbrainz.link_attribute_type as lat " +
		"WHERE l.link_type=lt.id and l.id=la.link and la.attribute_type=lat.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
		
		pstmt.setFetchSize(10000);
        pstmt.execute();
        
        Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        
        resultSet = pstmt.getResultSet();
        
        Integer i = 0;
        
        // Integer.MIN_VALUE stands for no current link, so the first row always starts a new
        // group.
        Integer   iId4CurrentNames = Integer.MIN_VALUE;
        String strLongLinkPhrase4CurrentNames = null;
		Map<String, String> hsAttName2AttTypeRootName4Link = new HashMap<String, String>();

        while (resultSet.next()) 
        {
        	Integer   iLinkId = resultSet.getInt("linkId");
        	Integer iRootId = resultSet.getInt("attTypeRootId");
        	String strAttributeName = resultSet.getString("name");

        	// A new link id closes the previous group: its template is formatted with the
        	// collected attributes and stored under its id. Rows of one link are combined only
        	// while they arrive one after another.
        	if(!iLinkId.equals(iId4CurrentNames))
        	{
        		// finish naming for the last before
        		if(hsAttName2AttTypeRootName4Link.isEmpty()==false)
            	{
        			String strBeautyLinkPhrase = formatLinkPhrase(strLongLinkPhrase4CurrentNames, hsAttName2AttTypeRootName4Link);
	        		hsLinkId2BeautyLinkPhrase.put(iId4CurrentNames, strBeautyLinkPhrase);
            	}

        		hsAttName2AttTypeRootName4Link.clear();
        		iId4CurrentNames = iLinkId;
            	strLongLinkPhrase4CurrentNames = resultSet.getString("shortLinkPhrase");
        	}
        	
        	// The root type name is what the template's placeholder must match. When the root id
        	// has no name, the attribute's own name is used. The map is keyed by attribute name,
        	// so repeated attribute names within one link collapse into one entry.
        	String strRootName = hsAttTypeId2AttTypeName.get(iRootId);
        	if(StringUtils.nullOrWhitespace(strRootName))
        		strRootName = strAttributeName;
        	
        	hsAttName2AttTypeRootName4Link.put(strAttributeName, strRootName);
        	i++;
        }

		// The last group has no following link id to close it, so it is finished here. An empty
		// result leaves the map empty and stores nothing.
		if(hsAttName2AttTypeRootName4Link.isEmpty()==false)
    	{
			String strBeautyLinkPhrase = formatLinkPhrase(strLongLinkPhrase4CurrentNames, hsAttName2AttTypeRootName4Link);
    		hsLinkId2BeautyLinkPhrase.put(iId4CurrentNames, strBeautyLinkPhrase);
    	}

		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info(i.toString());

        resultSet.close();
		pstmt.close();
	}

	/**
	 * Load release artist=>track relations.
	 *
	 * @throws SQLException the sQL exception
	 */
	public void loadReleaseArtists_Tracks() throws SQLException
	{
		// Links artists credited on a release to every recording on that release's media, with the
		// generated type -4. A pair already recorded by loadArtists_Tracks or
		// loadL_artist_recording is skipped.
		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will load release artist=>track relations");
		
		// all release artist for recording relations
		PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT an.name AS artistname, a.gid AS artistId, a.id AS artistTableId, a.type as artistTypeId, tn.name AS trackname, rec.gid AS recordingId, rec.id AS recordingTableId, reln.name as releaseName " +
		"FROM  musicbrainz.artist AS a, musicbrainz.artist_credit AS ac, musicbrainz.artist_name AS an, musicbrainz.artist_credit_name AS acn, musicbrainz.release AS rel, musicbrainz.release_name as reln, musicbrainz.medium AS m, musicbrainz.track AS t, musicbrainz.recording AS rec, musicbrainz.track_name AS tn " +
		"WHERE rel.artist_credit=ac.id AND acn.artist_credit=ac.id AND acn.name=an.id AND acn.artist=a.id AND m.release=rel.id AND rel.name=reln.id AND m.id=t.medium AND t.recording=rec.id AND rec.name=tn.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
		
		pstmt.setFetchSize(10000);
        pstmt.execute();
        
        Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        
        ResultSet resultSet = pstmt.getResultSet();
        
        Integer i = 0;

        while (resultSet.next()) 
        {
        	String strArtistname           = resultSet.getString("artistname");
        	String strArtistType           = hsArtistTypeId2ArtistTypeName.get(resultSet.getInt("artistTypeId"));
        	if(StringUtils.nullOrWhitespace(strArtistType))
        		strArtistType = "artist";
        	String strArtistId             = resultSet.getString("artistId");
        	String strArtistTableId        = resultSet.getString("artistTableId");
        	
        	String strReleaseName = resultSet.getString("releaseName");
        	// The phrase names the release; for example, release 'X' gives the phrase "created the
        	// release 'X' with the track". The relation key ignores the phrase, so the same artist
        	// and recording on a second release gets no second relation, and the first release's
        	// name is kept.
        	String strLongLinkPhrase        = "created the release '" + strReleaseName + "' with the track";
            long lLinkTypeId                = -4;

        	String strTrackname = resultSet.getString("trackname");
        	String strRecordingId   = resultSet.getString("recordingId");
        	String strRecordingTableId = resultSet.getString("recordingTableId");

        	// The artist name here comes from artist_credit_name, the credited form, and it
        	// reaches createNode only when this row creates the artist node.
        	Long lNodeId0 = getOrCreateNode(strArtistId, strArtistTableId, strArtistType, strArtistname, null);
			MultiValueHashMap<String, String> hsAtt2Value = new MultiValueHashMap<String, String>();
			hsAtt2Value.add("artistName", strArtistname);
			Long lNodeId1 = getOrCreateNode(strRecordingId, strRecordingTableId, "recording", strTrackname, hsAtt2Value);
			
			// is there a relation, and did we added it before?
			boolean bBetterRelationExists = hsArtistId2RecordingIds.containsValue(lNodeId0, lNodeId1);
			// add only if the better recording repository relation was not found
        	if(bBetterRelationExists==false)
        	{
        		// The check compares node ids, so a recording redirected to a work or merged node
        		// matches the pair recorded for that node by the earlier loaders.
        		createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strLongLinkPhrase);
        	}

        	if(i%100000==0)
            	Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info(i.toString());
            i++;
			
			// max reached?
			if(i>=m_iMaxSQLResults2HandleCount)
				break;
        }

		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info(i.toString());

        resultSet.close();
		pstmt.close();
	}

	/**
	 * Load release groupIds2 release ids mappings.
	 *
	 * @throws SQLException the sQL exception
	 */
	public void loadReleaseIds2ReleaseGroupIds() throws SQLException
	{
		// Attaches the gid of every release to its release group node as an extra musicBrainzId
		// value, because releases have no nodes of their own in this class. It reads all rows and
		// ignores the row limit.
		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("will load releaseId=>releaseGroupId mappings");

		// all release to release group mappings
		PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT r.gid as releaseId, rg.gid as releasegroupId, rg.id as releasegroupTableId  " +
		"FROM musicbrainz.release as r, musicbrainz.release_group as rg " +
		"WHERE r.release_group=rg.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
		
		pstmt.setFetchSize(10000);
        pstmt.execute();
        
        Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        
        ResultSet resultSet = pstmt.getResultSet();

		HashMap<Long, MultiValueHashMap<String,String>> hsNodeId2MusicBrainzIds = new HashMap<Long, MultiValueHashMap<String,String>>();
        
        Integer i = 0;

        while (resultSet.next()) 
        {
        	String strReleaseId = resultSet.getString("releaseId");
        	String strReleaseGroupId = resultSet.getString("releasegroupId");
        	String strReleaseGroupTableId = resultSet.getString("releasegroupTableId");
        	
        	if(i%100000==0)
            	Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info(i.toString());
            // Counted before the skip, so the logged total includes releases whose gid equals
            // their group's gid.
            i++;
			
        	// skip, if the ids are the same
        	if(strReleaseId.equals(strReleaseGroupId))
        		continue;
        	
			// save the release id for the release group node
			Long lNodeId = getNodeId4MusicBrainzTableId(strReleaseGroupTableId, "releasegroup");
			// getNodeId4MusicBrainzTableId returns null for a release group that no loader
			// created. HashMap accepts a null key, so the gids of such releases are gathered under
			// the null key and passed on with the rest.
			MultiValueHashMap<String,String> hsMbIds4Node = hsNodeId2MusicBrainzIds.get(lNodeId);
			if(hsMbIds4Node==null)
			{
				hsMbIds4Node = new MultiValueHashMap<String, String>();
				hsNodeId2MusicBrainzIds.put(lNodeId, hsMbIds4Node);
			}
			hsMbIds4Node.add("musicBrainzId", strReleaseId);
        }
        
		// put metadata into creator
		addAdditionalMetadata(hsNodeId2MusicBrainzIds);
		// The map is handed over in one call after the loop, before the result set is closed.
		hsNodeId2MusicBrainzIds = null;
        
		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info(i.toString());

        resultSet.close();
		pstmt.close();
	}

	/**
	 * Load all tracks=>release relations through releasegrups.
	 *
	 * @throws SQLException the sQL exception
	 */
	public void loadTracks_Releases() throws SQLException
	{
		// Links each recording to the release group of every release that contains it, with the
		// generated type -3 and the phrase 'is on release'. A recording on several releases of one
		// group collapses into one relation.
		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("Will load release=>track relations");
		
		// all recording for release group relations
		// we have to use "distinct", as we have different artist_credits for recording and release_group, when both have more than one artist
		PreparedStatement pstmt = musicbrainzSqlConnection.prepareStatement("SELECT distinct rec.gid AS recordingId0, rec.id AS recordingTableId0, tn.name AS trackName0, rg.gid AS releaseGroupId1, rg.id AS releaseGroupTableId1, rn.name AS releaseGroupName1, an0.name as artistName0, an1.name as artistName1 " +
		"FROM musicbrainz.release AS r, musicbrainz.release_name AS rn, musicbrainz.release_group AS rg, musicbrainz.track AS t, musicbrainz.track_name AS tn, musicbrainz.medium AS m, musicbrainz.recording AS rec, musicbrainz.artist_credit AS ac0, musicbrainz.artist_name as an0, musicbrainz.artist_credit AS ac1, musicbrainz.artist_name as an1 " +
		"WHERE rg.name=rn.id AND r.release_group=rg.id AND r.id=m.release AND m.id=t.medium AND t.recording=rec.id AND rec.name=tn.id AND rec.artist_credit=ac0.id AND ac0.name=an0.id AND rg.artist_credit=ac1.id AND ac1.name=an1.id", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
		
		pstmt.setFetchSize(10000);
        pstmt.execute();
        
        Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info("database select processing finished");
        
        ResultSet resultSet = pstmt.getResultSet();
        
        Integer i = 0;

        while (resultSet.next()) 
        {
        	String strTrackName0   = resultSet.getString("trackName0");
        	String strRecordingId0     = resultSet.getString("recordingId0");
        	String strRecordingTableId0 = resultSet.getString("recordingTableId0");
        	
        	String strArtistName0 = resultSet.getString("artistName0");
        	
        	
        	String strLongLinkPhrase = "is on release";
        	long lLinkTypeId = -3;
        	
        	
        	String strReleaseGroupName1     = resultSet.getString("releaseGroupName1");
            String strReleaseGroupId1       = resultSet.getString("releaseGroupId1");
            String strReleaseGroupTableId1  = resultSet.getString("releaseGroupTableId1");

            String strArtistName1 = resultSet.getString("artistName1");
            
        	MultiValueHashMap<String, String> hsAtt2Value = new MultiValueHashMap<String, String>();
			hsAtt2Value.add("artistName", strArtistName0);
			// Redirects apply here too, so a recording folded into a work links that work node to
			// the release group.
			Long lNodeId0 = getOrCreateNode(strRecordingId0, strRecordingTableId0, "recording", strTrackName0, hsAtt2Value);
			hsAtt2Value = new MultiValueHashMap<String, String>();
			hsAtt2Value.add("artistName", strArtistName1);
        	Long lNodeId1 = getOrCreateNode(strReleaseGroupId1, strReleaseGroupTableId1, "releasegroup", strReleaseGroupName1, hsAtt2Value);

        	createRelationshipGeneral(lNodeId0, lNodeId1, lLinkTypeId, strLongLinkPhrase);
            
            if(i%100000==0)
            	Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info(i.toString());
            i++;
			
			// max reached?
			if(i>=m_iMaxSQLResults2HandleCount)
				break;
        }

		Logger.getLogger(MusicBrainzDB2Graph.class.getName()).info(i.toString());

        resultSet.close();
		pstmt.close();
	}

	/**
	 * Sets the m_i max sq l results2 handle count.
	 *
	 * @param maxSQLResults2HandleCount the new m_i max sq l results2 handle count
	 */
	public void setMaxSQLResults2HandleCount(int maxSQLResults2HandleCount)
	{
		// Applies to loaders started after the call. With a limit of 0 or less, most loaders break
		// right after handling their first row, because the check runs after the counter is
		// incremented.
		this.m_iMaxSQLResults2HandleCount = maxSQLResults2HandleCount;
	}

}
